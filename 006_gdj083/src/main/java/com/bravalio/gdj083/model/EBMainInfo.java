package com.bravalio.gdj083.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 存放所有EBI所需要的信息，除了Contents。
 * <p>
 * Java class for EBMainInfo complex type.
 * <p>
 * <pre>
 * &lt;complexType name="EBMainInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InfoID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="EBIVersion" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="EBIID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="Identifier" type="{http://www.w3.org/2001/XMLSchema}NCName" minOccurs="0"/>
 *         &lt;element name="Sender" type="{http://www.w3.org/2001/XMLSchema}NCName" minOccurs="0"/>
 *         &lt;element name="SenderCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="EventType" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN"/>
 *         &lt;element name="EventLevel" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="InfoType" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="InfoStatus" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="ReferenceID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Instructions" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence maxOccurs="unbounded">
 *                   &lt;element name="Instruction" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="IsMediaRes" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="IsTTS" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "infoID", "ebiVersion", "ebiid", "identifier", "sender", "senderCode",
	"eventType", "eventLevel", "infoType", "infoStatus", "referenceID", "instructions", "isMediaRes",
	"isTTS" })
@XmlRootElement(name = "EBMainInfo")
public class EBMainInfo {

    // InfoID, EBIVersion and EBIID are integers in the schema but are kept as Strings here. They
    // are written exactly as stored, so leading zeros survive and any text is accepted.
    @XmlElement(name = "InfoID", required = true)
    protected String infoID;
    @XmlElement(name = "EBIVersion", required = true)
    protected String ebiVersion;
    @XmlElement(name = "EBIID", required = true)
    protected String ebiid;
    // Optional fields stay null when absent and are left out when marshalling. On unmarshal,
    // CollapsedStringAdapter trims this value and folds inner whitespace runs to a single space.
    @XmlElement(name = "Identifier", required = false)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String identifier;
    @XmlElement(name = "Sender", required = false)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String sender;
    // SenderCode has no adapter, so its whitespace is kept as read.
    @XmlElement(name = "SenderCode", required = false)
    protected String senderCode;
    // EventType is an NMTOKEN in the schema. The adapter collapses its whitespace on unmarshal,
    // but the token's characters are not checked here.
    @XmlElement(name = "EventType", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String eventType;
    // BigInteger has no size limit, so large levels, types and statuses read without overflow. A
    // null value leaves the element out.
    @XmlElement(name = "EventLevel", required = true)
    protected BigInteger eventLevel;
    @XmlElement(name = "InfoType", required = true)
    protected BigInteger infoType;
    @XmlElement(name = "InfoStatus", required = true)
    protected BigInteger infoStatus;
    @XmlElement(name = "ReferenceID", required = false)
    protected String referenceID;
    // Null when the document has no Instructions element, so check for null before reading any
    // instruction.
    @XmlElement(name = "Instructions", required = false)
    protected Instructions instructions;
    // IsMediaRes is optional.
    @XmlElement(name = "IsMediaRes", required = false)
    protected BigInteger isMediaRes;
    // "required" only shapes the generated schema. A null IsTTS is still simply omitted when
    // marshalling.
    @XmlElement(name = "IsTTS", required = true)
    protected BigInteger isTTS;

    /**
     * Gets the value of the infoID property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getInfoID() {
	return infoID;
    }

    /**
     * Sets the value of the infoID property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setInfoID(String value) {
	this.infoID = value;
    }

    /**
     * Gets the value of the ebiVersion property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBIVersion() {
	return ebiVersion;
    }

    /**
     * Sets the value of the ebiVersion property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBIVersion(String value) {
	this.ebiVersion = value;
    }

    /**
     * Gets the value of the ebiid property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBIID() {
	// EBI.getebiid reads this value. It is null until set or read.
	return ebiid;
    }

    /**
     * Sets the value of the ebiid property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBIID(String value) {
	// Any String is accepted here; the value is not checked to be an integer.
	this.ebiid = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getIdentifier() {
	return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setIdentifier(String value) {
	this.identifier = value;
    }

    /**
     * Gets the value of the sender property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getSender() {
	return sender;
    }

    /**
     * Sets the value of the sender property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setSender(String value) {
	this.sender = value;
    }

    /**
     * Gets the value of the senderCode property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getSenderCode() {
	return senderCode;
    }

    /**
     * Sets the value of the senderCode property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setSenderCode(String value) {
	this.senderCode = value;
    }

    /**
     * Gets the value of the eventType property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEventType() {
	return eventType;
    }

    /**
     * Sets the value of the eventType property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEventType(String value) {
	this.eventType = value;
    }

    /**
     * Gets the value of the eventLevel property.
     * 
     * @return possible object is
     * {@link BigInteger }
     * 
     */
    public BigInteger getEventLevel() {
	return eventLevel;
    }

    /**
     * Sets the value of the eventLevel property.
     * 
     * @param value
     * allowed object is
     * {@link BigInteger }
     * 
     */
    public void setEventLevel(BigInteger value) {
	// Any BigInteger is accepted, including negative values; no range is checked here.
	this.eventLevel = value;
    }

    /**
     * Gets the value of the infoType property.
     * 
     * @return possible object is
     * {@link BigInteger }
     * 
     */
    public BigInteger getInfoType() {
	return infoType;
    }

    /**
     * Sets the value of the infoType property.
     * 
     * @param value
     * allowed object is
     * {@link BigInteger }
     * 
     */
    public void setInfoType(BigInteger value) {
	this.infoType = value;
    }

    /**
     * Gets the value of the infoStatus property.
     * 
     * @return possible object is
     * {@link BigInteger }
     * 
     */
    public BigInteger getInfoStatus() {
	return infoStatus;
    }

    /**
     * Sets the value of the infoStatus property.
     * 
     * @param value
     * allowed object is
     * {@link BigInteger }
     * 
     */
    public void setInfoStatus(BigInteger value) {
	this.infoStatus = value;
    }

    /**
     * Gets the value of the referenceID property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getReferenceID() {
	return referenceID;
    }

    /**
     * Sets the value of the referenceID property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setReferenceID(String value) {
	this.referenceID = value;
    }

    /**
     * Gets the value of the instructions property.
     * 
     */
    public Instructions getInstructions() {
	// Unlike the list getters in EBM, this creates nothing and returns null when Instructions is
	// absent.
	return instructions;
    }

    /**
     * Sets the value of the instructions property.
     * 
     * @param value
     * allowed object is
     * {@link Instructions }
     * 
     */
    public void setInstructions(Instructions value) {
	this.instructions = value;
    }

    /**
     * Gets the value of the isMediaRes property.
     * 
     * @return possible object is
     * {@link BigInteger }
     * 
     */
    public BigInteger getIsMediaRes() {
	return isMediaRes;
    }

    /**
     * Sets the value of the isMediaRes property.
     * 
     * @param value
     * allowed object is
     * {@link BigInteger }
     * 
     */
    public void setIsMediaRes(BigInteger value) {
	this.isMediaRes = value;
    }

    /**
     * Gets the value of the isTTS property.
     * 
     * @return possible object is
     * {@link BigInteger }
     * 
     */
    public BigInteger getIsTTS() {
	return isTTS;
    }

    /**
     * Sets the value of the isTTS property.
     * 
     * @param value
     * allowed object is
     * {@link BigInteger }
     * 
     */
    public void setIsTTS(BigInteger value) {
	this.isTTS = value;
    }

}
