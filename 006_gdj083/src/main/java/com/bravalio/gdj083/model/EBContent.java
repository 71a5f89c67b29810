/*
 * JAXB-bound bean for one EBContent element: it holds the language, code set, headline, event
 * description, an optional program number and signer, and the attachment list. Field access means
 * JAXB reads and writes the protected fields directly and bypasses the accessors, and propOrder
 * fixes the order of the child elements on output. The accessors only store and return references,
 * with no checks or defaults, so every field stays null until it is set or unmarshalled.
 */
package com.bravalio.gdj083.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 应急广播内容。 <p>
 * 
 * <pre>
 * &lt;complexType name="EBContent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Language" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element name="LanguageCode" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element name="CodeSet" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element name="Headline" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element name="EventDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ProgramNum" type="{http://cebnet.gov.cn/2013/EBI/}ProgramNum" minOccurs="0"/>
 *         &lt;element name="Signer" type="{http://cebnet.gov.cn/2013/EBI/}Signer" minOccurs="0"/>
 *         &lt;element name="Attachment" type="{http://cebnet.gov.cn/2013/EBI/}Attachment" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "language", "languageCode", "codeSet", "headline", "eventDescription", "programNum",
	"signer", "attachment" })
@XmlRootElement(name = "EBContent")
public class EBContent {

    // On unmarshal, CollapsedStringAdapter trims the value and shrinks each run of inner
    // whitespace to one space, so "  zh   CN " is read as "zh CN"; the same applies to the next
    // three NCName fields.
    @XmlElement(name = "Language", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String language;
    @XmlElement(name = "LanguageCode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String languageCode;
    @XmlElement(name = "CodeSet", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String codeSet;
    @XmlElement(name = "Headline", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String headline;
    // No adapter here, so the description keeps its whitespace and line breaks exactly as
    // received.
    @XmlElement(name = "EventDescription", required = true)
    protected String eventDescription;
    // When this field or signer is null, no element is written for it.
    @XmlElement(name = "ProgramNum", required = false)
    protected ProgramNum programNum;
    @XmlElement(name = "Signer", required = false)
    protected Signer signer;
    // The required flag only affects schema generation; a null list produces no Attachment
    // elements rather than an error.
    @XmlElement(name = "Attachment", required = true)
    protected List<Attachment> attachment;

    /**
     * Gets the value of the language property.
     */
    public String getLanguage() {
	return language;
    }

    public void setLanguage(String value) {
	this.language = value;
    }

    public String getLanguageCode() {
	return languageCode;
    }

    public void setLanguageCode(String value) {
	this.languageCode = value;
    }
    public String getCodeSet() {
	return codeSet;
    }

    public void setCodeSet(String value) {
	this.codeSet = value;
    }

    public String getHeadline() {
	return headline;
    }

    public void setHeadline(String value) {
	this.headline = value;
    }

    public String getEventDescription() {
	return eventDescription;
    }

    public void setEventDescription(String value) {
	this.eventDescription = value;
    }

    public ProgramNum getProgramNum() {
	return programNum;
    }

    public void setProgramNum(ProgramNum value) {
	this.programNum = value;
    }

    public Signer getSigner() {
	return signer;
    }

    public void setSigner(Signer value) {
	this.signer = value;
    }

    // Returns the stored list or null, and does not create a list on demand the way EBM does, so a
    // caller must set a list before adding attachments.
    public List<Attachment> getAttachment() {
	return attachment;
    }

    // Stores the caller's list itself, so later changes to that list show up when this object is
    // marshalled.
    public void setAttachment(List<Attachment> value) {
	this.attachment = value;
    }

}
