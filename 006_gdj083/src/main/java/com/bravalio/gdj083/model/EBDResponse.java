/*
 * Binds a response's ResultCode and ResultDesc elements directly to its fields, code first as
 * propOrder fixes. JAXB needs the empty constructor to unmarshal, and code builds responses with
 * the two-argument one, whose int code is boxed.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 应答结果
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "resultCode", "resultDesc" })
public class EBDResponse {

	@XmlElement(name = "ResultCode", required = true)
	protected Integer resultCode;
	@XmlElement(name = "ResultDesc", required = true)
	protected String resultDesc;

	public EBDResponse() {

	}

	public EBDResponse(int resultCode, String resultDesc) {
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}
}
