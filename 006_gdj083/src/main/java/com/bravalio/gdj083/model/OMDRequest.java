/*
 * Holds a JAXB-bound request: a required OMDType string followed by an optional Params element,
 * written in that order through direct field access.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "omdType",
    "params"
})
public class OMDRequest {

    // Required only shapes the generated schema; a null value is left out when marshalling, not
    // rejected.
    @XmlElement(name = "OMDType", required = true)
    protected String omdType;
    @XmlElement(name = "Params")
    protected Params params;

    public String getOMDType() {
        return omdType;
    }

    public void setOMDType(String value) {
        this.omdType = value;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params value) {
        this.params = value;
    }

}
