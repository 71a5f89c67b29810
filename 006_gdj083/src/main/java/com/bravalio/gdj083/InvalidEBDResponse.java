/*
 * Carries the result code and text to answer a rejected package with, and the text doubles as the
 * exception message. getEBDResponse builds a new EBDResponse from them on each call; the tests
 * expect code 3 and code 4 this way.
 */
package com.bravalio.gdj083;

import com.bravalio.gdj083.model.EBDResponse;

/**
 * 处理EBD包失败，携带应答给对方的结果代码和描述
 */
public class InvalidEBDResponse extends Exception {

	private static final long serialVersionUID = 1L;

	private final int resultCode;

	private final String resultDesc;

	public InvalidEBDResponse(int resultCode, String resultDesc) {
		super(resultDesc);
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public EBDResponse getEBDResponse() {
		return new EBDResponse(resultCode, resultDesc);
	}
}
