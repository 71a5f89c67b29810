/*
 * Maps a broadcast message's content to XML through JAXB field binding: language, title,
 * description and area code, an optional program number, and any number of Auxiliary entries. Each
 * Auxiliary entry gives a type, a description, a size and a digest. Entries are added through the
 * live list returned by getAuxiliary().
 */
package com.bravalio.gdj083.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 广播消息内容
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "languageCode",
    "msgTitle",
    "msgDesc",
    "areaCode",
    "programNum",
    "auxiliary"
})
public class MsgContent {

    @XmlElement(name = "LanguageCode", required = true)
    protected String languageCode;
    @XmlElement(name = "MsgTitle", required = true)
    protected String msgTitle;
    @XmlElement(name = "MsgDesc", required = true)
    protected String msgDesc;
    @XmlElement(name = "AreaCode", required = true)
    protected String areaCode;
    // One of two optional elements in this class; when null it is omitted on marshal.
    @XmlElement(name = "ProgramNum")
    protected String programNum;
    // Each list entry becomes one repeated Auxiliary element, in list order.
    @XmlElement(name = "Auxiliary")
    protected List<Auxiliary> auxiliary;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String value) {
        this.languageCode = value;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String value) {
        this.msgTitle = value;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String value) {
        this.msgDesc = value;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String value) {
        this.areaCode = value;
    }

    public String getProgramNum() {
        return programNum;
    }

    public void setProgramNum(String value) {
        this.programNum = value;
    }

    // Creates the list on first use, so a message without Auxiliary elements gives an empty list,
    // not null. There is no setter, so entries are added to the returned list.
    public List<Auxiliary> getAuxiliary() {
        if (auxiliary == null) {
            auxiliary = new ArrayList<Auxiliary>();
        }
        return this.auxiliary;
    }

    // propOrder fixes the child order as AuxiliaryType, AuxiliaryDesc, Size, Digest.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "auxiliaryType",
        "auxiliaryDesc",
        "size",
        "digest"
    })
    public static class Auxiliary {

        // A boxed Integer; null leaves this required element out of the output.
        @XmlElement(name = "AuxiliaryType", required = true)
        protected Integer auxiliaryType;
        @XmlElement(name = "AuxiliaryDesc", required = true)
        protected String auxiliaryDesc;
        // BigInteger has no upper bound, so a size beyond the long range still round-trips. A null
        // size drops the element.
        @XmlElement(name = "Size")
        protected BigInteger size;
        // Stored as given; this class neither computes the digest nor checks it against any
        // content.
        @XmlElement(name = "Digest")
        protected String digest;

        public Integer getAuxiliaryType() {
            return auxiliaryType;
        }

        public void setAuxiliaryType(Integer value) {
            this.auxiliaryType = value;
        }

        public String getAuxiliaryDesc() {
            return auxiliaryDesc;
        }

        public void setAuxiliaryDesc(String value) {
            this.auxiliaryDesc = value;
        }

        public BigInteger getSize() {
            return size;
        }
        
        public void setSize(BigInteger value) {
            this.size = value;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String value) {
            this.digest = value;
        }

    }

}
