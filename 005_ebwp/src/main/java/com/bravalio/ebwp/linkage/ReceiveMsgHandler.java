/*
 * Callback contract that is notified with a message type, a code and an EBDResponse.
 */
package com.bravalio.ebwp.linkage;

import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.linkage.model.EBDType;

public interface ReceiveMsgHandler {
	public void notify(EBDType type, String code, EBDResponse response);
}
