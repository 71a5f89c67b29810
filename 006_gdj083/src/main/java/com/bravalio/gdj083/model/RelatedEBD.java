/*
 * Wraps a single required EBDID string as an anonymous JAXB type; JAXB uses the no-argument
 * constructor when unmarshalling, and the one-argument one fills the ID directly.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "ebdid"
})
public class RelatedEBD {

    public RelatedEBD() {

    }

    public RelatedEBD(String ebdid) {
        this.ebdid = ebdid;
    }

    @XmlElement(name = "EBDID", required = true)
    protected String ebdid;

    public String getEBDID() {
        return ebdid;
    }

    public void setEBDID(String value) {
        this.ebdid = value;
    }

}
