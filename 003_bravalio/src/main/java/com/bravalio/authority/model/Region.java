/*
 * JPA entity for ad_region. Ids are strings chosen by the caller. The parent is kept as a plain
 * parent_id string rather than a join, so walking up the tree takes a fresh lookup at each level.
 * Coordinates are stored as decimals with a fixed scale.
 */
package com.bravalio.authority.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 行政区域。ID 为 2、4、6、9 或 12 位，根区域的 parentId 等于自身 ID。
 */
@Entity
@Table(name = "ad_region")
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the caller; ResourceTest saves town regions whose ids are the licensed region
	 * followed by three digits.
	 */
	@Id
	private String id;

	/**
	 * With no entity mapping, JPA neither loads nor checks the parent row.
	 */
	@Column(name = "parent_id")
	private String parentId;

	private String code;

	private String name;

	@Column(name = "full_name")
	private String fullName;

	/**
	 * Boxed, so it stays null when unset.
	 */
	private Integer level;

	private Boolean valid;

	/**
	 * Precision 12 with scale 9 leaves nine digits after the point and three before, so
	 * 123.456789012 fits and a longitude of 180 still fits.
	 */
	@Column(precision = 12, scale = 9)
	private BigDecimal longitude;

	@Column(precision = 12, scale = 9)
	private BigDecimal latitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Boolean getValid() {
		return valid;
	}

	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}
}
