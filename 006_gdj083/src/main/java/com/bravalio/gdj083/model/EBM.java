/*
 * JAXB-bound bean for an emergency broadcast message: version, id, optional related and basic
 * info, one or more message contents and optional dispatch entries. It has no root-element
 * annotation, so it is marshalled only as a nested element, for example as the EBM choice of EBD's
 * content. The two lists have no setters; callers fill them through their getters.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Emergency broadcast message carried in an EBD.
 * <pre>
 * &lt;complexType name="EBM">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EBMVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EBMID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBM/}RelatedInfo" minOccurs="0"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBM/}MsgBasicInfo" minOccurs="0"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBM/}MsgContent" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBM/}Dispatch" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ebmVersion", "ebmid", "relatedInfo", "msgBasicInfo", "msgContent", "dispatch" })
public class EBM {

    @XmlElement(name = "EBMVersion", required = true)
    protected String ebmVersion;
    @XmlElement(name = "EBMID", required = true)
    protected String ebmid;
    @XmlElement(name = "RelatedInfo")
    protected RelatedInfo relatedInfo;
    @XmlElement(name = "MsgBasicInfo")
    protected MsgBasicInfo msgBasicInfo;
    @XmlElement(name = "MsgContent", required = true)
    protected List<MsgContent> msgContent;
    @XmlElement(name = "Dispatch")
    protected List<Dispatch> dispatch;

    public String getEBMVersion() {
	return ebmVersion;
    }

    public void setEBMVersion(String value) {
	this.ebmVersion = value;
    }

    public String getEBMID() {
	return ebmid;
    }

    public void setEBMID(String value) {
	this.ebmid = value;
    }
    
    public RelatedInfo getRelatedInfo() {
	return relatedInfo;
    }

    public void setRelatedInfo(RelatedInfo value) {
	this.relatedInfo = value;
    }

    public MsgBasicInfo getMsgBasicInfo() {
	return msgBasicInfo;
    }

    public void setMsgBasicInfo(MsgBasicInfo value) {
	this.msgBasicInfo = value;
    }

    /**
     * @return The msgContent.
     * 
     */
    public List<MsgContent> getMsgContent() {
	// Creates the list on first access and returns the same instance afterwards, so
	// getMsgContent().add(item) is kept and marshalled.
	if (msgContent == null) {
	    msgContent = new ArrayList<MsgContent>();
	}
	return this.msgContent;
    }

    // An empty dispatch list writes no Dispatch elements, so calling this getter on a message
    // without dispatches does not change its XML.
    public List<Dispatch> getDispatch() {
	if (dispatch == null) {
	    dispatch = new ArrayList<Dispatch>();
	}
	return this.dispatch;
    }

}
