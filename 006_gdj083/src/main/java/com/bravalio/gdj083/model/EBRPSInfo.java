/*
 * Maps a query response to XML through JAXB field binding: a Params block followed by any number
 * of EBRPS records. Each record is a flat set of string elements plus an optional RelatedEBRPS
 * element typed EBRID. Because binding goes through the fields, the getters and setters play no
 * part in marshalling. Callers build a response by setting Params and adding records to the live
 * list from getEBRPS(). The outer class has no root element of its own, and no propOrder pins its
 * element order.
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
public class EBRPSInfo {

	/**
	 * Has no default, so if left null the Params element is omitted on marshal.
	 */
	@XmlElement(name = "Params")
    protected Params params;
    /**
     * Each list entry becomes one repeated EBRPS element, in list order.
     */
    @XmlElement(name = "EBRPS")
    protected List<EBRPS> ebrps;

    public Params getParams() {
        return params;
    }
    
    public void setParams(Params value) {
        this.params = value;
    }
    
    /**
     * Returns the live list, creating an empty one on first call, so a response without EBRPS
     * elements reads as empty rather than null. There is no setter, so records are added with
     * getEBRPS().add(...).
     */
    public List<EBRPS> getEBRPS() {
        if (ebrps == null) {
        	ebrps = new ArrayList<EBRPS>();
        }
        return this.ebrps;
    }

    /**
     * propOrder fixes the XML child order from RptTime through URL, whatever order the fields are
     * declared in. Every mapped field must be listed, so a new field has to be added here too or
     * JAXB rejects the class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rptTime",
        "rptType",
        "relatedEBRPS",
        "ebrid",
        "ebrName",
        "address",
        "contact",
        "phoneNumber",
        "longitude",
        "latitude",
        "url"
    })
    public static class EBRPS {

        // required = true marks the element mandatory in a generated schema only; without schema
        // validation a null value is simply left out.
        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "RptType", required = true)
        protected String rptType;
        // This is the record's only optional element. It is typed with the separate EBRID class,
        // not with the nested RelatedEBRPS class below.
        @XmlElement(name = "RelatedEBRPS")
        protected EBRID relatedEBRPS;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        @XmlElement(name = "EBRName", required = true)
        protected String ebrName;
        @XmlElement(name = "Address", required = true)
        protected String address;
        @XmlElement(name = "Contact", required = true)
        protected String contact;
        @XmlElement(name = "PhoneNumber", required = true)
        protected String phoneNumber;
        @XmlElement(name = "Longitude", required = true)
        protected String longitude;
        @XmlElement(name = "Latitude", required = true)
        protected String latitude;
        @XmlElement(name = "URL", required = true)
        protected String url;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String value) {
            this.address = value;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String value) {
            this.contact = value;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String value) {
            this.phoneNumber = value;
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


        // A nested wrapper that holds a single required EBRID string element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ebrid"
        })
        public static class RelatedEBRPS {

            @XmlElement(name = "EBRID", required = true)
            protected String ebrid;

            public String getEBRID() {
                return ebrid;
            }

            public void setEBRID(String value) {
                this.ebrid = value;
            }

        }

    }

}
