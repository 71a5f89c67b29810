package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class EBMStateRequest {
    /**
     * This field is written as an EBM element holding one EBMID child. It is left out when null.
     */
    @XmlElement(name = "EBM")
    protected EBMID ebm;

    /**
     * get EBM content
     *
     * @return id of the requested ebm
     */
    public EBMID getEbm() {
        return ebm;
    }

    /**
     * set ebm property
     * @param ebm id of the requested ebm
     */
    public void setEbm(final EBMID ebm) {
        this.ebm = ebm;
    }

}
