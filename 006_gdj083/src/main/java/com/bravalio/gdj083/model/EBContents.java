package com.bravalio.gdj083.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Contents of a EBI instance. Each instance firstly includes general content, secondly special content for CAP file. 
 *         
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBI/}EBContent" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ebContent" })
@XmlRootElement(name = "EBContents")
public class EBContents {

    // Each entry is written as one EBContent element in list order. The general content must come
    // before the CAP-specific content.
    @XmlElement(name = "EBContent", required = true)
    protected List<EBContent> ebContent;

    /**
     * Gets the value of the ebContent property, which may be null.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EBContent }
     * 
     * 
     */
    public List<EBContent> getEBContent() {

	// Returns the stored list itself, so changes made through it show up on the next marshal. It
	// is null until set or unmarshalled.
	return ebContent;
    }

    public void setEBContent(List<EBContent> value) {
	this.ebContent = value;
    }

}
