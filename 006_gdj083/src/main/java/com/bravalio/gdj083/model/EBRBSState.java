/*
 * Carries status reports for event broadcast publishing entries as a root list of EBRBS items,
 * bound to XML by field through JAXB. Each item has a report time, an identifier, a state code and
 * a description.
 */
package com.bravalio.gdj083.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//事件广播服务发布状态信息
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRBSState {

    @XmlElement(name = "EBRBS")
    protected List<EBRBSState.EBRBS> ebrbs;

    /**
     * Created lazily and returned live, so callers append status entries to it. An empty list
     * writes no EBRBS elements.
     */
    public List<EBRBSState.EBRBS> getEBRBS() {
        if (ebrbs == null) {
            ebrbs = new ArrayList<EBRBSState.EBRBS>();
        }
        return this.ebrbs;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "rptTime",
            "ebrid",
            "stateCode",
            "stateDesc"
    })
    public static class EBRBS {

        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        // BigInteger holds an integer of any width and stays null when unset, in which case no
        // StateCode element is written. A document value such as 3 unmarshals to BigInteger 3.
        @XmlElement(name = "StateCode", required = true)
        protected BigInteger stateCode;
        @XmlElement(name = "StateDesc", required = true)
        protected String stateDesc;

        public String getRptTime() {
            return rptTime;
        }
        // Times are plain strings, so their format is neither parsed nor checked.
        public void setRptTime(String value) {
            this.rptTime = value;
        }

        public String getEBRID() {
            return ebrid;
        }

        public void setEBRID(String value) {
            this.ebrid = value;
        }

        public BigInteger getStateCode() {
            return stateCode;
        }

        public void setStateCode(BigInteger value) {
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
