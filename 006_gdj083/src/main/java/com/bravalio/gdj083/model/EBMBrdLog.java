package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * &lt;complexType name="EBMBrdLog">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Params">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Keyword" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="ReqLevel" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="EBMBrdItem" type="{http://www.w3.org/2001/XMLSchema}anyType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "params", "ebmBrdItem" })
public class EBMBrdLog {

    // A null Params writes no Params element. Reading through getParams creates one, so a later
    // marshal writes it even if none of its values were set.
    @XmlElement(name = "Params")
    protected Params params;

    /**
     * Gets the value of the params property, creating it if absent.
     * 
     * @return possible object is
     * {@link Params }
     * 
     */
    public Params getParams() {
	// Params is created on first read, so this getter never returns null.
	if (params == null) {
	    params = new Params();
	}
	return params;
    }

    /**
     * Sets the value of the params property.
     * 
     * @param value
     * allowed object is
     * {@link Params }
     * 
     */
    public void setParams(Params value) {
	this.params = value;
    }

    // This field is declared after the Params accessors, but propOrder fixes the written order:
    // Params first, then the items.
    @XmlElement(name = "EBMBrdItem")
    protected List<EBMBrdItem> ebmBrdItem;

    /**
     * Gets the value of the ebmBrdItem property. <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEBMBrdItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EBMBrdItem }
     * 
     * 
     */
    public List<EBMBrdItem> getEBMBrdItem() {
	// The list is created on first read. An empty list writes no EBMBrdItem elements, which the
	// schema allows.
	if (ebmBrdItem == null) {
	    ebmBrdItem = new ArrayList<EBMBrdItem>();
	}
	return this.ebmBrdItem;
    }

    /**
     * One broadcast record: the EBM, the units involved, the broadcast state,
     * the coverage and the resource broadcast info.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class EBMBrdItem {

	/**
	 * Each item carries a full EBM, not just its ID.
	 */
	@XmlElement(name = "EBM", required = true)
	protected EBM ebm;
	/**
	 * Units sit inside a UnitInfo wrapper. A null list leaves out the wrapper entirely, while an
	 * empty list writes an empty UnitInfo element. getUnit creates such an empty list on its first
	 * call.
	 */
	@XmlElementWrapper(name = "UnitInfo")
	@XmlElement(name = "Unit")
	protected List<Unit> units;
	/**
	 * Boxed so that an unset code stays null and is left out when marshalling.
	 */
	@XmlElement(name = "BrdStateCode", required = true)
	protected Integer brdStateCode;
	@XmlElement(name = "BrdStateDesc", required = true)
	protected String brdStateDesc;
	@XmlElement(name = "Coverage")
	protected Coverage coverage;
	@XmlElement(name = "ResBrdInfo")
	protected ResBrdInfo resBrdInfo;

	/**
	 * @return Value of the ebm property.
	 * 
	 */
	public EBM getEBM() {
	    return ebm;
	}

	/**
	 * Sets the value of the ebm property.
	 * 
	 * @param value
	 * allowed object is
	 * {@link EBM }
	 * 
	 */
	public void setEBM(EBM value) {
	    this.ebm = value;
	}

	/**
	 * This is the only accessor for units, so callers add units through the returned list.
	 */
	public List<Unit> getUnit() {
	    if (units == null) {
		units = new ArrayList<Unit>();
	    }
	    return this.units;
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

	public Coverage getCoverage() {
	    return coverage;
	}

	public void setCoverage(Coverage value) {
	    this.coverage = value;
	}

	public ResBrdInfo getResBrdInfo() {
	    return resBrdInfo;
	}

	public void setResBrdInfo(ResBrdInfo value) {
	    this.resBrdInfo = value;
	}
	/**
	 * Each unit is written with its EBRPS element carrying an EBRID, followed by the unit and
	 * person fields.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Unit {
	    @XmlElement(name = "EBRPS", required = true)
	    protected EBRID ebrps;
	    @XmlElement(name = "UnitId", required = true)
	    protected String unitId;
	    @XmlElement(name = "UnitName", required = true)
	    protected String unitName;
	    @XmlElement(name = "PersonID", required = true)
	    protected String personID;
	    @XmlElement(name = "PersonName", required = true)
	    protected String personName;

	    public EBRID getEBRPS() {
		return ebrps;
	    }

	    public void setEBRPS(EBRID value) {
		this.ebrps = value;
	    }

	    public String getUnitId() {
		return unitId;
	    }

	    public void setUnitId(String value) {
		this.unitId = value;
	    }

	    public String getUnitName() {
		return unitName;
	    }

	    public void setUnitName(String value) {
		this.unitName = value;
	    }

	    public String getPersonID() {
		return personID;
	    }

	    public void setPersonID(String value) {
		this.personID = value;
	    }

	    public String getPersonName() {
		return personName;
	    }

	    public void setPersonName(String value) {
		this.personName = value;
	    }

	}
    }

}
