/*
 * Carries three string parameters, RptStartTime, RptEndTime and RptType, as an anonymous JAXB type
 * that OMDRequest nests; fields are bound directly and written in the listed order.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rptStartTime",
    "rptEndTime",
    "rptType"
})
public class Params {

    @XmlElement(name = "RptStartTime", required = true)
    protected String rptStartTime;
    @XmlElement(name = "RptEndTime", required = true)
    protected String rptEndTime;
    // Unlike the two time fields, this element is not marked required, so the schema lets it be
    // absent.
    @XmlElement(name = "RptType")
    protected String rptType;

    public String getRptStartTime() {
        return rptStartTime;
    }

    public void setRptStartTime(String value) {
        this.rptStartTime = value;
    }

    public String getRptEndTime() {
        return rptEndTime;
    }

    public void setRptEndTime(String value) {
        this.rptEndTime = value;
    }

    public String getRptType() {
        return rptType;
    }

    public void setRptType(String value) {
        this.rptType = value;
    }

}
