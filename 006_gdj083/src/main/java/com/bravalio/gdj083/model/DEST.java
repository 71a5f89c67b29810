/*
 * Wraps one required EBRID element naming a destination.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ebrid" })
public class DEST {

	@XmlElement(name = "EBRID", required = true)
	protected String ebrid;

	public DEST() {

	}

	public DEST(String ebrid) {
		this.ebrid = ebrid;
	}

	// Accessors use the uppercase name EBRID while the field is lowercase.
	public String getEBRID() {
		return ebrid;
	}

	public void setEBRID(String value) {
		this.ebrid = value;
	}

}
