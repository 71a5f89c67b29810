/*
 * Models a list of ResBrdItem entries for JAXB, each holding three EBRID references (EBRPS, EBRST,
 * EBRAS) plus an EBRBS record of times, a state code and a description. Code builds an item by
 * passing three ID strings and a ready EBRBS to the ResBrdItem constructor, then adds it to the
 * list returned by getResBrdItem. JAXB fills and reads the fields directly, in the propOrder
 * sequences, so the accessors matter only to Java callers.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "resBrdItem"
})
public class ResBrdInfo {

    // Each list entry becomes one repeated ResBrdItem element with no wrapper; the field stays
    // null until the getter or unmarshalling creates it.
    @XmlElement(name = "ResBrdItem")
    protected List<ResBrdItem> resBrdItem;

    // Creates an empty ArrayList on the first call and returns the live list, so callers add items
    // to it directly; there is no setter, and an empty list marshals to no ResBrdItem elements.
    public List<ResBrdItem> getResBrdItem() {
        if (resBrdItem == null) {
            resBrdItem = new ArrayList<ResBrdItem>();
        }
        return this.resBrdItem;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "ebrps",
            "ebrst",
            "ebras",
            "ebrbs"
    })
    public static class ResBrdItem {

        public ResBrdItem() {
        }

        // Passes each ID string to a new EBRID, so all three references are non-null objects even
        // if an ID is null; the EBRBS is stored as given and may be null.
        public ResBrdItem(String ebrpsId, String ebrstId, String ebrasId, EBRBS ebrbs) {
            this.ebrps = new EBRID(ebrpsId);
            this.ebrst = new EBRID(ebrstId);
            this.ebras = new EBRID(ebrasId);
            this.ebrbs = ebrbs;
        }

        @XmlElement(name = "EBRPS")
        protected EBRID ebrps;
        @XmlElement(name = "EBRST")
        protected EBRID ebrst;
        @XmlElement(name = "EBRAS")
        protected EBRID ebras;
        @XmlElement(name = "EBRBS")
        protected EBRBS ebrbs;

        public EBRID getEBRPS() {
            return ebrps;
        }

        public void setEBRPS(EBRID value) {
            this.ebrps = value;
        }

        public EBRID getEBRST() {
            return ebrst;
        }

        public void setEBRST(EBRID value) {
            this.ebrst = value;
        }

        public EBRID getEBRAS() {
            return ebras;
        }

        public void setEBRAS(EBRID value) {
            this.ebras = value;
        }

        public EBRBS getEBRBS() {
            return ebrbs;
        }

        // Returns the value it has just stored, so the assignment can be used inside an
        // expression.
        public EBRBS setEBRBS(EBRBS value) {

            return this.ebrbs = value;
        }

        // Holds one state report; the three constructors differ only in how BrdSysInfo and FileURL
        // get their values.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "rptTime",
                "brdSysInfo",
                "startTime",
                "endTime",
                "fileURL",
                "brdStateCode",
                "brdStateDesc"
        })
        public static class EBRBS {

            public EBRBS() {
            }

            // Sets BrdSysInfo and FileURL to empty strings, so new EBRBS(1, desc, rpt, start, end)
            // marshals both as empty elements rather than leaving them out.
            public EBRBS(Integer brdstatecode, String brdstatedesc, String rpttime, String starttime, String endtime) {
                this.rptTime = rpttime;
                this.brdSysInfo = "";
                this.startTime = starttime;
                this.endTime = endtime;
                this.fileURL = "";
                this.brdStateCode = brdstatecode;
                this.brdStateDesc = brdstatedesc;
            }

            // Does not assign brdSysInfo, so it keeps its field initializer "" and still marshals
            // as an empty BrdSysInfo element.
            public EBRBS(Integer brdstatecode, String brdstatedesc, String rpttime, String starttime, String endtime, String fileurl) {
                this.rptTime = rpttime;
                this.startTime = starttime;
                this.endTime = endtime;
                this.fileURL = fileurl;
                this.brdStateCode = brdstatecode;
                this.brdStateDesc = brdstatedesc;
            }


            // Sets all seven fields from the arguments; a null here replaces the empty-string
            // default, and that element is then left out of the output.
            public EBRBS(Integer brdstatecode, String brdstatedesc, String rpttime, String starttime, String endtime, String fileurl, String brdsysinfo) {
                this.rptTime = rpttime;
                this.brdSysInfo = brdsysinfo;
                this.startTime = starttime;
                this.endTime = endtime;
                this.fileURL = fileurl;
                this.brdStateCode = brdstatecode;
                this.brdStateDesc = brdstatedesc;
            }

            // rptTime, brdStateCode and brdStateDesc have no initializers, so after the
            // no-argument constructor that JAXB uses they stay null until set or read from the
            // document.
            @XmlElement(name = "RptTime", required = true)
            protected String rptTime;
            // These empty-string defaults also apply after the no-argument constructor, so the
            // four elements appear even when never set.
            @XmlElement(name = "BrdSysInfo", required = true)
            protected String brdSysInfo = "";
            @XmlElement(name = "StartTime", required = true)
            protected String startTime = "";
            @XmlElement(name = "EndTime", required = true)
            protected String endTime = "";
            @XmlElement(name = "FileURL", required = true)
            protected String fileURL = "";
            @XmlElement(name = "BrdStateCode", required = true)
            protected Integer brdStateCode;
            @XmlElement(name = "BrdStateDesc", required = true)
            protected String brdStateDesc;

            public String getRptTime() {
                return rptTime;
            }

            public void setRptTime(String value) {
                this.rptTime = value;
            }

            public String getBrdSysInfo() {
                return brdSysInfo;
            }

            public void setBrdSysInfo(String value) {
                this.brdSysInfo = value;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String value) {
                this.startTime = value;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String value) {
                this.endTime = value;
            }

            public String getFileURL() {
                return fileURL;
            }

            public void setFileURL(String value) {
                this.fileURL = value;
            }

            public Integer getBrdStateCode() {
                return brdStateCode;
            }

            public void setBrdStateCode(Integer value) {
                this.brdStateCode = value;
            }

            public String getBrdStateDesc() {
                return brdStateDesc;
            }

            public void setBrdStateDesc(String value) {
                this.brdStateDesc = value;
            }

        }

    }
}
