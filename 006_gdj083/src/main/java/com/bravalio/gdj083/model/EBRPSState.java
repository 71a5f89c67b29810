/*
 * Maps a state report to XML through JAXB field binding as a list of EBRPS entries. Each entry
 * carries a report time, an EBRID, a numeric state code and a description, in that element order.
 * Unlike the info response, it has no Params block.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 查询接口返回包
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRPSState {

    @XmlElement(name = "EBRPS")
    protected List<EBRPS> ebrps;

    /**
     * Creates the list lazily, so a document without EBRPS elements yields an empty list. Entries
     * are added through the returned list.
     */
    public List<EBRPS> getEBRPS() {
        if (ebrps == null) {
            ebrps = new ArrayList<EBRPS>();
        }
        return this.ebrps;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rptTime",
        "ebrid",
        "stateCode",
        "stateDesc"
    })
    public static class EBRPS {

        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        // Because this is a primitive int, the element is always written, and it reads as 0 when
        // StateCode is missing.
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
