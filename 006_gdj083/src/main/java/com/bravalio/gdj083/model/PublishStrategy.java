/*
 * Maps the PublishStrategy root element as eight child elements, bound directly from fields and
 * written in the propOrder sequence, with BoradcastStyles nested as its own bound type. The
 * getters and setters only read and write the fields; JAXB skips them because access is by field.
 * Seven elements are marked required and OverDateTime is optional, but required only shapes the
 * generated schema, so a null field is left out when marshalled rather than rejected.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not element names; renaming a field without updating this list
 * makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "publishRegion",
        "boradcastDateTime",
        "overDateTime",
        "boradcastStyles",
        "publishMeans",
        "presentation",
        "publishFrequence",
        "rollFrequency"
})
@XmlRootElement(name = "PublishStrategy")
public class PublishStrategy {

    @XmlElement(name = "PublishRegion", required = true)
    protected String publishRegion;
    @XmlElement(name = "BoradcastDateTime", required = true)
    protected String boradcastDateTime;
    // Marked required = false, so a document may leave out OverDateTime while still carrying
    // BoradcastDateTime.
    @XmlElement(name = "OverDateTime", required = false)
    protected String overDateTime;
    @XmlElement(name = "BoradcastStyles", required = true)
    protected BoradcastStyles boradcastStyles;

    // These four elements use lowercase-initial names, unlike the capitalised ones above, so
    // documents must spell them exactly as written here.
    @XmlElement(name = "publishMeans", required = true)
    protected String publishMeans;
    @XmlElement(name = "presentation", required = true)
    protected String presentation;
    @XmlElement(name = "publishFrequence", required = true)
    protected String publishFrequence;
    @XmlElement(name = "rollFrequency", required = true)
    protected String rollFrequency;


    public String getPublishMeans() {
        return publishMeans;
    }

    public void setPublishMeans(String publishMeans) {
        this.publishMeans = publishMeans;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getPublishFrequence() {
        return publishFrequence;
    }

    public void setPublishFrequence(String publishFrequence) {
        this.publishFrequence = publishFrequence;
    }

    public String getRollFrequency() {
        return rollFrequency;
    }

    public void setRollFrequency(String rollFrequency) {
        this.rollFrequency = rollFrequency;
    }

    public String getPublishRegion() {
        return publishRegion;
    }

    public void setPublishRegion(String value) {
        this.publishRegion = value;
    }

    public String getBoradcastDateTime() {
        return boradcastDateTime;
    }

    public void setBoradcastDateTime(String value) {
        this.boradcastDateTime = value;
    }

    public String getOverDateTime() {
        return overDateTime;
    }

    public void setOverDateTime(String value) {
        this.overDateTime = value;
    }

    public BoradcastStyles getBoradcastStyles() {
        return boradcastStyles;
    }

    public void setBoradcastStyles(BoradcastStyles value) {
        this.boradcastStyles = value;
    }

}
