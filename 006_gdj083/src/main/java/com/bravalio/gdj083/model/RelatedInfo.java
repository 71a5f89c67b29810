/*
 * Pairs two optional strings, EBIID then EBMID, as an anonymous JAXB type bound by field; with
 * only the default constructor, callers fill each one through its setter.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ebiid",
    "ebmid"
})
public class RelatedInfo {

    // Both elements are optional; a null one is omitted when marshalled.
    @XmlElement(name = "EBIID")
    protected String ebiid;
    @XmlElement(name = "EBMID")
    protected String ebmid;

    public String getEBIID() {
        return ebiid;
    }

    public void setEBIID(String value) {
        this.ebiid = value;
    }

    public String getEBMID() {
        return ebmid;
    }

    public void setEBMID(String value) {
        this.ebmid = value;
    }
}
