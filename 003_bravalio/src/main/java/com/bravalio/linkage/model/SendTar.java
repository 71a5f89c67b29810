/*
 * JPA entity for la_send_tar with one row per sent message, keyed by ebdid, which
 * SendTarDao.findByEbdid looks up. The constructor records the destination, type and publish time
 * when a message is sent. resultCode and resultDesc stay null until the setters fill them in
 * later.
 */
package com.bravalio.linkage.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the la_send_tar database table.
 * 
 */
@Entity
@Table(name = "la_send_tar")
@NamedQuery(name = "SendTar.findAll", query = "SELECT l FROM SendTar l")
public class SendTar implements Serializable {

	/**
	 * Fixed so the serialized form of saved instances stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 主键
	@Id
	private String ebdid;

	/**
	 * Column names for the multi-word fields are given explicitly, in snake case.
	 */
	@Column(name = "dest_id")
	private String destId;// destId

	/**
	 * Stored as plain text, not as EBDType, so values are not checked against the enum.
	 */
	@Column(name = "ebd_type")
	private String ebdType;// ebdType

	private Timestamp pubdate;

	/**
	 * Integer rather than int, so it can be null until a result arrives.
	 */
	@Column(name = "result_code")
	private Integer resultCode;

	@Column(name = "result_desc")
	private String resultDesc;// description

	/**
	 * The no-argument constructor is required by JPA to build instances from rows.
	 */
	public SendTar() {
	}

	/**
	 * Leaves the result fields null.
	 */
	public SendTar(String ebdid, String destId, String ebdType, Timestamp pubdate) {
		super();
		this.destId = destId;
		this.ebdType = ebdType;
		this.ebdid = ebdid;
		this.pubdate = pubdate;
	}

	public String getDestId() {
		return destId;
	}

	public void setDestId(String destId) {
		this.destId = destId;
	}

	public String getEbdType() {
		return ebdType;
	}

	public void setEbdType(String ebdType) {
		this.ebdType = ebdType;
	}

	public String getEbdid() {
		return ebdid;
	}

	public void setEbdid(String ebdid) {
		this.ebdid = ebdid;
	}

	public Timestamp getPubdate() {
		return pubdate;
	}

	public void setPubdate(Timestamp pubdate) {
		this.pubdate = pubdate;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

}
