/*
 * Logs at info level the type and code of each received package, with the result code and text of
 * its response.
 */
package com.bravalio.ebwp.linkage;

import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.linkage.model.EBDType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 记录收到的每个数据包及其应答
 */
public class LogReceiveMsgHandler implements ReceiveMsgHandler {

	private static final Logger logger = LoggerFactory.getLogger(LogReceiveMsgHandler.class);

	@Override
	public void notify(EBDType type, String code, EBDResponse response) {
		// A null response is logged as two nulls instead of throwing.
		logger.info("收到消息包 {}({}) 应答: {} {}", type, code,
				response == null ? null : response.getResultCode(), response == null ? null : response.getResultDesc());
	}
}
