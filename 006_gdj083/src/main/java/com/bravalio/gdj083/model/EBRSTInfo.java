/*
 * Maps a second query response to XML through JAXB field binding: a Params block and a list of
 * EBRST records. Each record has the same elements, in the same order, as a record of the EBRPS
 * info response, minus URL. The two classes are therefore built and read the same way.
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
public class EBRSTInfo {

	/**
	 * If left null, the Params element is omitted on marshal.
	 */
	@XmlElement(name = "Params")
    protected Params params;
	
    @XmlElement(name = "EBRST")
    protected List<EBRST> ebrst;
    
    public Params getParams() {
        return params;
    }
    
    public void setParams(Params value) {
        this.params = value;
    }

    /**
     * Returns the live backing list, creating it on first access. There is no setter, so adding to
     * this list is how records get into the response. An absent EBRST element yields an empty list
     * rather than null.
     */
    public List<EBRST> getEBRST() {
        if (ebrst == null) {
        	ebrst = new ArrayList<EBRST>();
        }
        return this.ebrst;
    }

    /**
     * propOrder lists all ten fields and sets their XML order. A new field must be added here as
     * well, or JAXB rejects the class.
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
        "latitude"
    })
    public static class EBRST {

        // Times and types are plain strings, so their format is whatever the caller supplies.
        @XmlElement(name = "RptTime", required = true)
        protected String rptTime;
        @XmlElement(name = "RptType", required = true)
        protected String rptType;
        // An optional element typed with the separate EBRID class; when null it is left out of the
        // output.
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
        // Longitude and Latitude are text too; nothing here parses them or checks their range.
        @XmlElement(name = "Longitude", required = true)
        protected String longitude;
        @XmlElement(name = "Latitude", required = true)
        protected String latitude;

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

    }
}
