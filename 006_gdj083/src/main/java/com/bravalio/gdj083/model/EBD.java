package com.bravalio.gdj083.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * EBD, Emergency Broadcast Data.
 * 
 * <pre>
 * &lt;complexType name="EBD">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EBDVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EBDID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="EBDType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBD/}SRC"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBD/}DEST" minOccurs="0"/>
 *         &lt;element name="EBDTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBD/}RelatedEBD" minOccurs="0"/>
 *         &lt;choice>
 *           &lt;element ref="{http://cebnet.gov.cn/2013/EBM/}EBM"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBMStateRequest"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBMStateResponse"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}OMDRequest"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRPSInfo"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRSTInfo"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRASInfo"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRBSInfo"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRDTInfo"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRPSState"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRASState"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRBSState"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBRDTState"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBMBrdLog"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}ConnectionCheck"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBDNotify"/>
 *           &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}EBDResponse"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ebdVersion", "ebdid", "ebdType", "src", "dest", "ebdTime", "relatedEBD", "content" })
@XmlRootElement(name = "EBD")
public class EBD {

    // Objects built in code default to "1.0". Unmarshalling replaces it with whatever EBDVersion
    // the document holds.
    @XmlElement(name = "EBDVersion", required = true)
    protected String ebdVersion = "1.0";
    // Kept as a String, so the ID is written exactly as stored.
    @XmlElement(name = "EBDID", required = true)
    protected String ebdid;
    @XmlElement(name = "EBDType", required = true)
    protected String ebdType;
    @XmlElement(name = "SRC", required = true)
    protected SRC src;
    @XmlElement(name = "DEST")
    protected DEST dest;
    @XmlElement(name = "EBDTime", required = true)
    protected String ebdTime;
    @XmlElement(name = "RelatedEBD")
    protected RelatedEBD relatedEBD;
    // Exactly one of these elements is written, chosen by the runtime class of content. Each
    // element name equals its class's simple name, which keeps ebdType in line with the element
    // written.
    @XmlElements({
	    @XmlElement(name = "EBM", type = EBM.class),
	    @XmlElement(name = "EBMStateRequest", type = EBMStateRequest.class),
	    @XmlElement(name = "EBMStateResponse", type = EBMStateResponse.class),
	    @XmlElement(name = "OMDRequest", type = OMDRequest.class),
	    @XmlElement(name = "EBRPSInfo", type = EBRPSInfo.class),
	    @XmlElement(name = "EBRSTInfo", type = EBRSTInfo.class),
	    @XmlElement(name = "EBRASInfo", type = EBRASInfo.class),
	    @XmlElement(name = "EBRBSInfo", type = EBRBSInfo.class),
	    @XmlElement(name = "EBRDTInfo", type = EBRDTInfo.class),
	    @XmlElement(name = "EBRPSState", type = EBRPSState.class),
	    @XmlElement(name = "EBRASState", type = EBRASState.class),
	    @XmlElement(name = "EBRBSState", type = EBRBSState.class),
	    @XmlElement(name = "EBRDTState", type = EBRDTState.class),
	    @XmlElement(name = "EBMBrdLog", type = EBMBrdLog.class),
	    @XmlElement(name = "ConnectionCheck", type = ConnectionCheck.class),
	    @XmlElement(name = "EBDNotify", type = EBDNotify.class),
	    @XmlElement(name = "EBDResponse", type = EBDResponse.class) })
    protected Object content;

    // JAXB uses this constructor when unmarshalling. It sets nothing beyond the ebdVersion
    // default.
    public EBD() {
    }
    
    // Neither content nor src may be null, because both are dereferenced here. EBDType comes from
    // the content's simple class name, so a ConnectionCheck payload gives "ConnectionCheck".
    public EBD(SRC src,
    	Object content) { // EBD without a dest
	    this.ebdType = content.getClass().getSimpleName();

	    // The time is local to the JVM's default time zone, with second precision. A new
	    // SimpleDateFormat is made on each call because that class is not thread-safe when shared.
	    this.ebdTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
	    this.content = content;
	    this.src = src;
	    // Heartbeats get their ID from a different generator call than all other EBDs. Both calls
	    // are keyed by the source's EBR ID.
	    if (content instanceof com.bravalio.gdj083.model.ConnectionCheck) { // Heartbeat EBD
		this.ebdid = IDGenerator.getHeartbeatID(src.getEBRID());
	    } else { // General EBD
		this.ebdid = IDGenerator.getGeneralEBDID(src.getEBRID());
	    }
    }
    
    // A null or empty destEbrId leaves dest null, so no DEST element is written.
    public EBD(SRC src, String destEbrId,
    	Object content) { // EBD with defined dest
    	// This call must run first: it sets type, time, ID and content, and dest is only added on
    	// top.
    	this(src, content);

    	if(destEbrId != null  && !destEbrId.isEmpty()) {
    		this.dest = new DEST(destEbrId);
    	}
    }
    
    // A null or empty relatedEbdId leaves RelatedEBD out. dest follows the same rule as in the
    // three-argument constructor.
    public EBD(SRC src, String destEbrId, String relatedEbdId,
        	Object content) { // EBD with defined dest and related ebd
    	this(src, destEbrId, content);

    	if(relatedEbdId != null  && !relatedEbdId.isEmpty()) {
    		this.relatedEBD = new RelatedEBD(relatedEbdId);
    	}
    }

    /**
     * Gets the value of the ebdVersion property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBDVersion() {
	return ebdVersion;
    }

    /**
     * Sets the value of the ebdVersion property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBDVersion(String value) {
	this.ebdVersion = value;
    }

    /**
     * Gets the value of the ebdid property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBDID() {
	return ebdid;
    }

    /**
     * Sets the value of the ebdid property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBDID(String value) {
	this.ebdid = value;
    }

    /**
     * Gets the value of the ebdType property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBDType() {
	return ebdType;
    }

    /**
     * Sets the value of the ebdType property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBDType(String value) {
	// Setting this without changing content can make EBDType disagree with the element written for
	// content.
	this.ebdType = value;
    }

    /**
     * Gets the value of the src property.
     * 
     * @return possible object is
     * {@link SRC }
     * 
     */
    public SRC getSRC() {
	return src;
    }

    /**
     * Sets the value of the src property.
     * 
     * @param value
     * allowed object is
     * {@link SRC }
     * 
     */
    public void setSRC(SRC value) {
	this.src = value;
    }

    /**
     * Gets the value of the dest property.
     * 
     * @return possible object is
     * {@link DEST }
     * 
     */
    public DEST getDEST() {
	return dest;
    }

    /**
     * Sets the value of the dest property.
     * 
     * @param value
     * allowed object is
     * {@link DEST }
     * 
     */
    public void setDEST(DEST value) {
	this.dest = value;
    }

    /**
     * Gets the value of the ebdTime property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEBDTime() {
	return ebdTime;
    }

    /**
     * Sets the value of the ebdTime property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     * 
     */
    public void setEBDTime(String value) {
	this.ebdTime = value;
    }

    /**
     * Gets the value of the relatedEBD property.
     * 
     * @return possible object is
     * {@link RelatedEBD }
     * 
     */
    public RelatedEBD getRelatedEBD() {
	return relatedEBD;
    }

    /**
     * Sets the value of the relatedEBD property.
     * 
     * @param value
     * allowed object is
     * {@link RelatedEBD }
     * 
     */
    public void setRelatedEBD(RelatedEBD value) {
	this.relatedEBD = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return possible object is
     * {@link EBM }
     * {@link EBMStateRequest }
     * {@link EBMStateResponse }
     * {@link OMDRequest }
     * {@link EBRPSInfo }
     * {@link EBRSTInfo }
     * {@link EBRASInfo }
     * {@link EBRBSInfo }
     * {@link EBRDTInfo }
     * {@link EBRPSState }
     * {@link EBRASState }
     * {@link EBRBSState }
     * {@link EBRDTState }
     * {@link EBMBrdLog }
     * {@link ConnectionCheck }
     * {@link EBDNotify }
     * {@link EBDResponse }
     * 
     */
    public Object getContent() {
	return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param content
     * allowed object is
     * {@link EBM }
     * {@link EBMStateRequest }
     * {@link EBMStateResponse }
     * {@link OMDRequest }
     * {@link EBRPSInfo }
     * {@link EBRSTInfo }
     * {@link EBRASInfo }
     * {@link EBRBSInfo }
     * {@link EBRDTInfo }
     * {@link EBRPSState }
     * {@link EBRASState }
     * {@link EBRBSState }
     * {@link EBRDTState }
     * {@link EBMBrdLog }
     * {@link ConnectionCheck }
     * {@link EBDNotify }
     * {@link EBDResponse }
     * 
     */
    public void setContent(Object content) {
    	// This keeps EBDType in step with the payload. A null content throws NullPointerException
    	// before either field changes.
    	this.ebdType = content.getClass().getSimpleName();
	this.content = content;
    }

}
