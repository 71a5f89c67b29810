/*
 * Records a received package by id and name, together with its EBD type and an audit status, both
 * stored by ordinal. id and name have no setters, so they come only from the two-argument
 * constructor or from a loaded row; JPA uses the no-argument constructor. A new instance stays
 * UNAUDITED until setStatus changes it.
 */
package com.bravalio.linkage.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the la_receive_tar database table: one received package, keyed by
 * the id its tar file name carries.
 */
@Entity
@Table(name = "la_receive_tar")
public class ReceiveTar implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 审核状态，新收到的包未审核
	 */
	public enum Status {
		UNAUDITED, AUDITED
	}

	@Id
	private String id;

	private String name;

	@Column(name = "ebd_type")
	@Enumerated
	private EBDType ebdType;

	@Enumerated
	private Status status = Status.UNAUDITED;

	public ReceiveTar() {
	}

	public ReceiveTar(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public EBDType getEbdType() {
		return ebdType;
	}

	public void setEbdType(EBDType ebdType) {
		this.ebdType = ebdType;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
