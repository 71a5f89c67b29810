/*
 * JAXB-bound bean reporting the broadcast state of one EBM: report time, EBM id, state code and
 * description, optional coverage and resource broadcast info. EBD accepts it as one content
 * choice, and EBD's constructor and setContent then set EBDType to "EBMStateResponse".
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class EBMStateResponse {
    @XmlElement(name = "RptTime", required = true)
    protected String rptTime;
    /**
     * The EBM element wraps an EBMID object whose own field writes an EBMID child, giving EBM
     * containing EBMID in the XML.
     */
    @XmlElement(name="EBM", required = true)
    protected EBMID ebmid;
    /**
     * A boxed Integer, so a null code omits the element rather than writing 0.
     */
    @XmlElement(name = "BrdStateCode", required = true)
    protected Integer brdStateCode;
    @XmlElement(name = "BrdStateDesc", required = true)
    protected String brdStateDesc;
    /**
     * Coverage is the only optional child; resBrdInfo below is marked required.
     */
    @XmlElement(name = "Coverage")
    protected Coverage coverage;
    @XmlElement(name = "ResBrdInfo", required = true)
    protected ResBrdInfo resBrdInfo;

    /**
     * get rptTime property
     *
     * @return rptTime
     */
    public String getRptTime() {
        return rptTime;
    }

    /**
     * set value of rptTime property
     * @param time string of rptTime time
     */
    public void setRptTime(final String time) {
        this.rptTime = time;
    }

    public EBMID getEbmId() {
        return ebmid;
    }

    public void setEbmId(final EBMID ebmid) {
        this.ebmid = ebmid;
    }

    public Integer getBrdStateCode() {
        return brdStateCode;
    }

    public void setBrdStateCode(final Integer brdStateCode) {
        this.brdStateCode = brdStateCode;
    }

    public String getBrdStateDesc() {
        return brdStateDesc;
    }

    public void setBrdStateDesc(final String brdStateDesc) {
        this.brdStateDesc = brdStateDesc;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public void setCoverage(final Coverage coverage) {
        this.coverage = coverage;
    }

    public ResBrdInfo getResBrdInfo() {
        return resBrdInfo;
    }

    public void setResBrdInfo(final ResBrdInfo resBrdInfo) {
        this.resBrdInfo = resBrdInfo;
    }

}
