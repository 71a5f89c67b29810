/*
 * Binds a coverage report with a rate, an area code and a ResBrdStat value, written in that order.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "coverageRate", "areaCode", "resbrdstat" })
public class Coverage {

	// A primitive float reads back as 0 when the element is absent, so an absent rate cannot be
	// told apart from a rate of 0. It is always written.
	@XmlElement(name = "CoverageRate")
	protected float coverageRate;
	@XmlElement(name = "AreaCode", required = true)
	protected String areaCode;
	@XmlElement(name = "ResBrdStat", required = true)
	protected String resbrdstat;

	public String getResbrdstat() {
		return resbrdstat;
	}

	public void setResbrdstat(String resbrdstat) {
		this.resbrdstat = resbrdstat;
	}

	public Coverage() {

	}

	// Leaves resbrdstat null, so it must be set separately before output.
	public Coverage(float coverageRate, String areaCode) {
		this.coverageRate = coverageRate;
		this.areaCode = areaCode;
	}

	public float getCoverageRate() {
		return coverageRate;
	}

	public void setCoverageRate(float value) {
		this.coverageRate = value;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String value) {
		this.areaCode = value;
	}

}
