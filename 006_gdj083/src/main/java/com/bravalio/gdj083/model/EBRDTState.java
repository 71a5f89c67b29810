/*
 * Carries status reports for EBRDT entries as a root list of items, bound by field through JAXB.
 * Each item has a report time, an identifier, an integer state code and an optional description.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//数据接收终端状态信息
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRDTState {

    @XmlElement(name = "EBRDT")
    protected List<EBRDTState.EBRDT> ebrdt;

    /**
     * Created on first call and returned live, so callers can add entries. An empty list writes no
     * EBRDT elements.
     */
    public List<EBRDTState.EBRDT> getEBRDT() {
        if (ebrdt == null) {
            ebrdt = new ArrayList<EBRDTState.EBRDT>();
        }
        return this.ebrdt;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "rptTime",
            "ebrid",
            "stateCode",
            "stateDesc"
    })
    public static class EBRDT {

        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        // A primitive int, so StateCode is always written, as 0 when unset. A missing element also
        // reads as 0.
        @XmlElement(name = "StateCode", required = true)
        protected int stateCode;
        // Not required, unlike the other three fields. A missing StateDesc leaves the field null,
        // and a null value is not written.
        @XmlElement(name = "StateDesc")
        protected String stateDesc;

        public String getRptTime() {
            return rptTime;
        }

        public void setRptTime(String value) {
            this.rptTime = value;
        }

        public String getEBRID() {
            return ebrid;
        }

        public void setEBRID(String value) {
            this.ebrid = value;
        }

        public int getStateCode() {
            return stateCode;
        }

        public void setStateCode(int value) {
            this.stateCode = value;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String value) {
            this.stateDesc = value;
        }

    }

}
