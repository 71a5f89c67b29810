/*
 * Holds a report of event broadcast service records as a JAXB-bound tree: a root with an optional
 * shared Params and a list of EBRAS entries. Each entry carries a report time and type, optional
 * links to related EBRPS and EBRST records, an identity, coordinates, a URL and its own list of
 * parameter strings. Access is FIELD, so JAXB reads and writes the protected fields directly and
 * the getters and setters serve only Java callers. The lists have no setters, so callers fill them
 * through the list that a getter returns.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//事件广播服务信息
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRASInfo {

    /**
     * Params here names a different type from the nested EBRAS.Params, because that one is in
     * scope only inside EBRAS. When this field is null, no Params element is written.
     */
    @XmlElement(name = "Params")
    protected Params params;
    @XmlElement(name = "EBRAS")
    protected List<EBRAS> ebras;

    public Params getParams() {
        return params;
    }

    public void setParams(Params value) {
        this.params = value;
    }

    /**
     * Creates the list on first call, so callers never get null and can add to it in place. An
     * empty list marshals to no EBRAS elements.
     */
    public List<EBRAS> getEBRAS() {
        if (ebras == null) {
            ebras = new ArrayList<EBRAS>();
        }
        return this.ebras;
    }


    /**
     * propOrder fixes the order of child elements when marshalling. A new bound field must also be
     * listed here, or JAXB rejects the class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "rptTime",
            "rptType",
            "relatedEBRPS",
            "relatedEBRST",
            "ebrid",
            "ebrName",
            "longitude",
            "latitude",
            "url",
            "params"
    })
    public static class EBRAS {
        // required marks these elements as mandatory only in a generated schema. By default,
        // unmarshalling does not reject a document that lacks them, and the field is then left
        // null.
        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "RptType", required = true)
        protected String rptType;
        // Each related link wraps an EBRID element, and optionally a URL element, inside the named
        // element.
        @XmlElement(name = "RelatedEBRPS")
        protected EBRID relatedEBRPS;
        @XmlElement(name = "RelatedEBRST")
        protected EBRID relatedEBRST;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        @XmlElement(name = "EBRName", required = true)
        protected String ebrName;
        @XmlElement(name = "Longitude", required = true)
        protected String longitude;
        @XmlElement(name = "Latitude", required = true)
        protected String latitude;
        @XmlElement(name = "URL", required = true)
        protected String url;

        @XmlElement(name = "Params")
        protected EBRASInfo.EBRAS.Params params;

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

        public EBRID getRelatedEBRST() {
            return relatedEBRST;
        }

        public void setRelatedEBRST(EBRID value) {
            this.relatedEBRST = value;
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

        public String getURL() {
            return url;
        }

        public void setURL(String value) {
            this.url = value;
        }


        public EBRASInfo.EBRAS.Params getParams() {
            return params;
        }

        public void setParams(EBRASInfo.EBRAS.Params value) {
            this.params = value;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "someParamName"
        })
        public static class Params {

            @XmlElement(name = "SomeParamName")
            protected List<String> someParamName;

            // Each SomeParamName child becomes one string, in document order. The list is created
            // lazily, like the outer lists.
            public List<String> getSomeParamName() {
                if (someParamName == null) {
                    someParamName = new ArrayList<String>();
                }
                return this.someParamName;
            }

        }

    }

}
