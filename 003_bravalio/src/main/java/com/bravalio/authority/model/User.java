/*
 * JPA entity for ad_users with a database-generated id, a name and username, several credential
 * strings, phone numbers, a category, and the owning organisation. The organisation is kept as a
 * plain org_id int rather than a join to Organization. Columns with underscored names are mapped
 * explicitly, and the others take their field names.
 */
package com.bravalio.authority.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户，属于一个机构（org_id）
 */
@Entity
@Table(name = "ad_users")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No setter exists, so the id is filled only when the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String name;

	private String username;

	/**
	 * This class stores and returns the value exactly as it is set.
	 */
	private String password;

	@Column(name = "phone_password")
	private String phonePassword;

	@Column(name = "mobile_phone")
	private String mobilePhone;

	@Column(name = "work_phone")
	private String workPhone;

	private String keybcd;

	private String keydbc;

	private String fingerprint;

	/**
	 * Primitive, so it defaults to 0 when not set.
	 */
	private int category;

	/**
	 * A plain int rather than a ManyToOne, so loading a user does not load its organisation, and
	 * an unset value is 0.
	 */
	@Column(name = "org_id")
	private int orgId;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhonePassword() {
		return phonePassword;
	}

	public void setPhonePassword(String phonePassword) {
		this.phonePassword = phonePassword;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getKeybcd() {
		return keybcd;
	}

	public void setKeybcd(String keybcd) {
		this.keybcd = keybcd;
	}

	public String getKeydbc() {
		return keydbc;
	}

	public void setKeydbc(String keydbc) {
		this.keydbc = keydbc;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
}
