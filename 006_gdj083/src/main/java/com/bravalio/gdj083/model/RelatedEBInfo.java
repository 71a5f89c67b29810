/*
 * Wraps one required EBInfoID string for JAXB with field access; JAXB needs the empty constructor
 * to unmarshal, while code building a message can pass the ID straight to the second constructor.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "ebInfoID"
})
public class RelatedEBInfo {

    public RelatedEBInfo() {

    }

    public RelatedEBInfo(String ebInfoID) {
        this.ebInfoID = ebInfoID;
    }

    @XmlElement(name = "EBInfoID", required = true)
    protected String ebInfoID;

    public String getEBInfoID() {
        return ebInfoID;
    }

    public void setEBInfoID(String value) {
        this.ebInfoID = value;
    }
}
