/*
 * Holds an identifier with an optional URL and serves as the content of the Related link elements,
 * where it is written as EBRID and URL child elements.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class EBRID {

    @XmlElement(name = "EBRID", required = true)
    protected String ebrid;

    @XmlElement(name = "URL", required = false)
    protected String url;

    /**
     * JAXB needs this no-arg constructor to create instances while unmarshalling.
     */
    public EBRID() {
    }

    public EBRID(String ebrid) {
        this.ebrid = ebrid;
        this.url=null;
    }
    public EBRID(String ebrid, String url) {

        this.ebrid = ebrid;
        this.url=url;
    }


    public String getEbrid() {
        return ebrid;
    }

    public void setEbrid(String ebrid) {
        this.ebrid = ebrid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Returns the bare identifier without the URL, or null if it was never set.
     */
    @Override
    public String toString() {
        return ebrid;
    }


}
