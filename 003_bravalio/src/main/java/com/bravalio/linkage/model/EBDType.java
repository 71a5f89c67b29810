/*
 * Lists the emergency-broadcast data message types that ReceiveTarDao queries by and that
 * ReceiveInfo records.
 */
package com.bravalio.linkage.model;

public enum EBDType {
	EBM, EBMStateRequest, EBMStateResponse, OMDRequest, EBRPSInfo, EBRSTInfo, EBRASInfo, EBRBSInfo, EBRDTInfo, EBRPSState, EBRASState, EBRBSState, EBRDTState, EBMBrdLog, ConnectionCheck, EBDResponse, OTHER, EBI;
}
