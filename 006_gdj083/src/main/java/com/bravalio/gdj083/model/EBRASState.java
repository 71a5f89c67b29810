/*
 * Carries status reports for event broadcast service entries as a root list of EBRAS items, bound
 * to XML by field through JAXB. Each item has a report time, an identifier, a numeric state code
 * and a description.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//事件广播服务状态信息
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRASState {

    @XmlElement(name = "EBRAS")
    protected List<EBRASState.EBRAS> ebras;

    /**
     * Created on first call, so callers can append status entries directly to the returned list.
     */
    public List<EBRASState.EBRAS> getEBRAS() {
        if (ebras == null) {
            ebras = new ArrayList<EBRASState.EBRAS>();
        }
        return this.ebras;
    }


    /**
     * Elements are written in this propOrder sequence: RptTime, EBRID, StateCode, StateDesc.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "rptTime",
            "ebrid",
            "stateCode",
            "stateDesc"
    })
    public static class EBRAS {

        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        // As a primitive int, this field is always marshalled, as 0 when never set. It also reads
        // as 0 when the element is absent from the input.
        @XmlElement(name = "StateCode", required = true)
        protected int stateCode;
        @XmlElement(name = "StateDesc", required = true)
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
