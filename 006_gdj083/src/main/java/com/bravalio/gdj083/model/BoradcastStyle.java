/*
 * Binds one BoradcastStyle element with JAXB, holding four required children that are written in
 * propOrder order. The element name keeps the same spelling as the class.
 */
package com.bravalio.gdj083.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "publishMeans", "presentation",
		"publishFrequency", "rollFrequency" })
@XmlRootElement(name = "BoradcastStyle")
public class BoradcastStyle {

	// Integer codes are stored as BigInteger; an absent element leaves them null, not zero.
	@XmlElement(name = "PublishMeans", required = true)
	protected BigInteger publishMeans;
	@XmlElement(name = "Presentation", required = true)
	protected BigInteger presentation;
	// Both frequencies stay as text, so any conversion to numbers is up to callers.
	@XmlElement(name = "PublishFrequency", required = true)
	protected String publishFrequency;
	@XmlElement(name = "RollFrequency", required = true)
	protected String rollFrequency;

	public BigInteger getPublishMeans() {
		return publishMeans;
	}

	public void setPublishMeans(BigInteger value) {
		this.publishMeans = value;
	}

	public BigInteger getPresentation() {
		return presentation;
	}

	public void setPresentation(BigInteger value) {
		this.presentation = value;
	}

	public String getPublishFrequency() {
		return publishFrequency;
	}

	public void setPublishFrequency(String value) {
		this.publishFrequency = value;
	}

	public String getRollFrequency() {
		return rollFrequency;
	}

	public void setRollFrequency(String value) {
		this.rollFrequency = value;
	}

}
