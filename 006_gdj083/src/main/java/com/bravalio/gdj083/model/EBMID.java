package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The ID is nested in its own EBMID child element, so a parent field named EBM writes it as an
 * EBMID inside an EBM element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EBMID {
    @XmlElement(name="EBMID", required = true)
    protected String ebmid;

    /**
     * JAXB needs this constructor to create the object when unmarshalling.
     */
    public EBMID(){
    	
    }
    public EBMID(String ebmid){
        this.ebmid = ebmid;
    }

    /**
     * get ebmid content
     *
     * @return ebmid
     */
    public String getEbmid() {
        return ebmid;
    }

    /**
     * set value of ebmid property
     * @param ebmid id of the ebm
     */
    public void setEbmid(final String ebmid) {
        this.ebmid = ebmid;
    }

}
