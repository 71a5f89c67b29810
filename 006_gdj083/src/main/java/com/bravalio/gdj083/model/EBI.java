package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="EBI">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBI/}EBMainInfo"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBI/}EBContents"/>
 *         &lt;element ref="{http://cebnet.gov.cn/2013/EBI/}PublishStrategy"/>
 *         &lt;element name="area" type="{http://cebnet.gov.cn/2013/EBI/}Area" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ebMainInfo",
    "ebContents",
    "publishStrategy",
    "area"
})
@XmlRootElement(name = "EBI")
public class EBI {

    // The schema requires main info, contents and publish strategy. area is optional and uses the
    // lowercase element name "area", unlike the others.
    @XmlElement(name = "EBMainInfo", required = true)
    protected EBMainInfo ebMainInfo;
    @XmlElement(name = "EBContents", required = true)
    protected EBContents ebContents;
    @XmlElement(name = "PublishStrategy", required = true)
    protected PublishStrategy publishStrategy;
    @XmlElement(name = "area")
    protected ExtendInfo area;

    // Returns null when no area element was read or set.
    public ExtendInfo getArea() {
		return area;
	}

	public void setArea(ExtendInfo area) {
		this.area = area;
	}
    
    /**
     * EBI MainInfo
     * 
     * @return
     *     possible object is
     *     {@link EBMainInfo }
     *     
     */
    public EBMainInfo getEBMainInfo() {
        return ebMainInfo;
    }

    /**
     * Sets the value of the ebMainInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link EBMainInfo }
     *     
     */
    public void setEBMainInfo(EBMainInfo value) {
        this.ebMainInfo = value;
    }

    /**
     * EBI Contents
     * 
     * @return
     *     possible object is
     *     {@link EBContents }
     *     
     */
    public EBContents getEBContents() {
        return ebContents;
    }

    /**
     * Sets the value of the ebContents property.
     * 
     * @param value
     *     allowed object is
     *     {@link EBContents }
     *     
     */
    public void setEBContents(EBContents value) {
        this.ebContents = value;
    }

    /**
     * Gets the value of the publishStrategy property.
     * 
     * @return
     *     possible object is
     *     {@link PublishStrategy }
     *     
     */
    public PublishStrategy getPublishStrategy() {
        return publishStrategy;
    }

    /**
     * Sets the value of the publishStrategy property.
     * 
     * @param value
     *     allowed object is
     *     {@link PublishStrategy }
     *     
     */
    public void setPublishStrategy(PublishStrategy value) {
        this.publishStrategy = value;
    }
    
   // Returns the EBIID of the main info. It throws NullPointerException when EBMainInfo is unset,
   // and returns null when the main info has no EBIID.
   public String getebiid()
   {
	   return this.getEBMainInfo().getEBIID();
   }
    
}
