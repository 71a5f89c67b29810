/*
 * Models an EBRDT information report as a JAXB tree: a root with an optional Params block and a
 * list of EBRDT entries. Each entry gives a report time and type, an optional related EBRPS link,
 * an identity, coordinates and an open-ended parameter block. The nested Params keeps its child
 * elements as raw DOM nodes, so callers read or build them with the DOM API rather than through
 * typed fields.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
public class EBRDTInfo {

    /**
     * This Params is a different type from the nested EBRDT.Params, which is in scope only inside
     * EBRDT. When it is null, no Params element is written.
     */
    @XmlElement(name = "Params")
    protected Params params;
    @XmlElement(name = "EBRDT")
    protected List<EBRDT> ebrdt;

    public Params getParams() {
        return params;
    }

    public void setParams(Params value) {
        this.params = value;
    }

    /**
     * Returns the live list, creating it on first call, so entries added through it are
     * marshalled.
     */
    public List<EBRDT> getEBRDT() {
        if (ebrdt == null) {
            ebrdt = new ArrayList<EBRDT>();
        }
        return this.ebrdt;
    }

    /**
     * propOrder fixes the order of marshalled children. Every bound field must be listed, or JAXB
     * refuses the class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "rptTime",
            "rptType",
            "relatedEBRPS",
            "ebrid",
            "ebrName",
            "longitude",
            "latitude",
            "params"
    })
    public static class EBRDT {

        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "RptType", required = true)
        protected String rptType;
        // Optional link, written as RelatedEBRPS wrapping an EBRID child and an optional URL
        // child.
        @XmlElement(name = "RelatedEBRPS")
        protected EBRID relatedEBRPS;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        @XmlElement(name = "EBRName", required = true)
        protected String ebrName;
        @XmlElement(name = "Longitude", required = true)
        protected String longitude;
        @XmlElement(name = "Latitude", required = true)
        protected String latitude;
        @XmlElement(name = "Params")
        protected EBRDTInfo.EBRDT.Params params;

        public String getRptTime() {
            return rptTime;
        }

        public void setRptTime(String value) {
            this.rptTime = value;
        }

        public String getRptType() {
            return rptType;
        }

        public void setRptType(String value) {
            this.rptType = value;
        }

        public EBRID getRelatedEBRPS() {
            return relatedEBRPS;
        }

        public void setRelatedEBRPS(EBRID value) {
            this.relatedEBRPS = value;
        }

        public String getEBRID() {
            return ebrid;
        }

        public void setEBRID(String value) {
            this.ebrid = value;
        }

        public String getEBRName() {
            return ebrName;
        }

        public void setEBRName(String value) {
            this.ebrName = value;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String value) {
            this.longitude = value;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String value) {
            this.latitude = value;
        }

        public EBRDTInfo.EBRDT.Params getParams() {
            return params;
        }

        public void setParams(EBRDTInfo.EBRDT.Params value) {
            this.params = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "any"
        })
        public static class Params {

            // XmlAnyElement without lax gathers every child of Params as an org.w3c.dom.Element,
            // left unparsed. To add one, build it with a DOM Document and add it to the list
            // returned by getAny.
            @XmlAnyElement
            protected List<Element> any;

            public List<Element> getAny() {
                if (any == null) {
                    any = new ArrayList<Element>();
                }
                return this.any;
            }

        }

    }

}
