/*
 * Read-only view of a received message and its audit details. The all-arguments constructor fills
 * every field, and after that only name can change. status reuses the Status type nested in
 * ReceiveTar.
 */
package com.bravalio.linkage.model;

import java.util.Date;

public class ReceiveInfo {

	private String id;

	private Date createTime;

	private String resourceCode;

	private Integer type;

	private ReceiveTar.Status status;

	private Date auditTime;

	private String auditUser;

	private String auditDesc;

	private String auditDepar;

	private EBDType ebdType;

	private String name;

	/**
	 * Leaves every field null; only name can be set later.
	 */
	public ReceiveInfo() {
	}

	/**
	 * Arguments follow the field order, with ebdType passed next to last.
	 */
	public ReceiveInfo(String id, Date createTime, String resourceCode, Integer type, ReceiveTar.Status status, Date auditTime,
			String auditUser, String auditDesc, String auditDepar, EBDType ebdType, String name) {
		super();
		this.id = id;
		this.createTime = createTime;
		this.resourceCode = resourceCode;
		this.type = type;
		this.ebdType = ebdType;
		this.status = status;
		this.auditTime = auditTime;
		this.auditUser = auditUser;
		this.auditDesc = auditDesc;
		this.auditDepar = auditDepar;
		this.ebdType = ebdType;
		this.name = name;
	}

	/**
	 * Prints the fields as key = value pairs in brackets, leaving out ebdType.
	 */
	@Override
	public String toString() {
		return "[id = " + id + " createTime = " + createTime + " resourceCode = " + resourceCode + " type = " + type
				+ " status = " + status + " auditTime = " + auditTime + " auditUser = " + auditUser + " auditDesc = "
				+ auditDesc + " auditDepar = " + auditDepar + " name = " + name + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public Integer getType() {
		return type;
	}

	public ReceiveTar.Status getStatus() {
		return status;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public String getAuditUser() {
		return auditUser;
	}

	public String getAuditDesc() {
		return auditDesc;
	}

	public String getAuditDepar() {
		return auditDepar;
	}

	public EBDType getEbdType() {
		return ebdType;
	}

}
