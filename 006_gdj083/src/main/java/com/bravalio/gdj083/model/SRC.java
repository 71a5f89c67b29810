/*
 * Binds a required EBRID string and an optional URL as an anonymous JAXB type, with constructors
 * taking neither, the ID alone, or both.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ebrid",
    "url"
})
public class SRC {

    public SRC() {

    }

    public SRC(String ebrid) {
        this.ebrid = ebrid;
    }

    // The second argument is stored as URL; with the one-argument constructor URL stays null and
    // is omitted from the output.
    public SRC(String ebrid, String src) {
        this.ebrid = ebrid;
        this.url = src;
    }

    @XmlElement(name = "EBRID", required = true)
    protected String ebrid;
    @XmlElement(name = "URL")
    protected String url;

    public String getEBRID() {
        return ebrid;
    }

    public void setEBRID(String value) {
        this.ebrid = value;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String value) {
        this.url = value;
    }

}
