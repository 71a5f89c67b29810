/*
 * Maps a digital signature to a standalone Signature XML element. It holds the version, the
 * related object, the certificate serial number, the algorithm name and the signature value. The
 * constructors preset the version and the algorithm. The related object is written under an
 * element name chosen by its runtime class.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 数字签名
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "relatedObj",
    "certSN",
    "signatureAlgorithm",
    "signatureValue"
})
@XmlRootElement(name = "Signature")
public class EBSignature {

    @XmlElement(name = "Version", required = true)
    protected String version;
    @XmlElement(name = "CertSN", required = true)
    protected String certSN;
    @XmlElement(name = "SignatureAlgorithm", required = true)
    protected String signatureAlgorithm;
    @XmlElement(name = "SignatureValue", required = true)
    protected String signatureValue;
    // The element name follows the runtime type: a RelatedEBD instance is written as RelatedEBD,
    // and a RelatedEBInfo as RelatedEBInfo. Although this field is declared last, propOrder places
    // it second.
    @XmlElements({
        @XmlElement(name = "RelatedEBD", type = RelatedEBD.class),
        @XmlElement(name = "RelatedEBInfo", type = RelatedEBInfo.class)
    })
    protected Object relatedObj;

    // JAXB uses this constructor when unmarshalling, so these defaults stay if the XML lacks
    // Version or SignatureAlgorithm, and are overwritten when present.
    public EBSignature() {
    	this.version = "1";
        this.signatureAlgorithm = "SM2-SM3";
    }

    public EBSignature(String certSN, String signatureValue, Object relatedObj) {
        // Chains to the no-arg constructor, so the preset version and algorithm apply here as
        // well.
        this();
        this.certSN = certSN;
        this.signatureValue = signatureValue;
        this.relatedObj = relatedObj;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getCertSN() {
        return certSN;
    }

    public void setCertSN(String value) {
        this.certSN = value;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String value) {
        this.signatureAlgorithm = value;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String value) {
        this.signatureValue = value;
    }

    // Typed as Object, so callers need an instanceof check to tell the two related types apart.
    public Object getRelatedObj() {
        return relatedObj;
    }

    public void setRelatedObj(Object relatedObj) {
        this.relatedObj = relatedObj;
    }

}
