/*
 * Binds the Attachment XML element to fields with JAXB. propOrder fixes the child order on output,
 * and only attURL and digest are required by nothing yet still use their own element names.
 */
package com.bravalio.gdj083.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attName", "attDescription", "attSize",
		"attType", "attSuffix", "attURL", "digest" })
@XmlRootElement(name = "Attachment")
public class Attachment {

	// CollapsedStringAdapter trims the value and collapses runs of whitespace to one space on
	// unmarshal. So " a  b " is read as "a b", while the value is written out unchanged.
	@XmlElement(name = "AttName", required = false)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String attName;
	@XmlElement(name = "AttDescription", required = false)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String attDescription;
	// The size is held as collapsed text, not a number, so nothing here checks that it is numeric.
	@XmlElement(name = "AttSize", required = false)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String attSize;
	// BigInteger accepts any integer length; an absent element leaves it null.
	@XmlElement(name = "AttType", required = false)
	protected BigInteger attType;
	@XmlElement(name = "AttSuffix", required = false)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String attSuffix;
	// These map to the lowercase element names "attURL" and "digest" and get no whitespace
	// collapsing, unlike the fields above.
	@XmlElement(name = "attURL")
	protected String attURL;
	@XmlElement(name="digest")
	protected String digest;
	
	public String getAttURL() {
		return attURL;
	}
	public void setAttURL(String attURL) {
		this.attURL = attURL;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public String getAttName() {
		return attName;
	}
	public void setAttName(String value) {
		this.attName = value;
	}
	public String getAttDescription() {
		return attDescription;
	}
	public void setAttDescription(String value) {
		this.attDescription = value;
	}
	public String getAttSize() {
		return attSize;
	}
	public void setAttSize(String value) {
		this.attSize = value;
	}
	public BigInteger getAttType() {
		return attType;
	}
	public void setAttType(BigInteger value) {
		this.attType = value;
	}
	public String getAttSuffix() {
		return attSuffix;
	}
	public void setAttSuffix(String value) {
		this.attSuffix = value;
	}

}
