/*
 * Holds the single RptTime element of a connection check report.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(value=XmlAccessType.FIELD)
public class ConnectionCheck {
	/**
	 * The capitalised field name is bound only through the explicit element name, because access
	 * is by field.
	 */
	@XmlElement(name="RptTime",required=true)
	private String RptTime;

	public ConnectionCheck() {

	}

	public ConnectionCheck(String rptTime) {
		RptTime = rptTime;
	}

	public String getRptTime() {
		return RptTime;
	}

	public void setRptTime(String rptTime) {
		RptTime = rptTime;
	}


}
