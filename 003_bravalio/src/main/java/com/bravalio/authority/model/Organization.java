/*
 * JPA entity for ad_organization with a database-generated id, a name, and its region loaded as a
 * Region entity through region_id. There is no id setter, so only persistence fills the id.
 */
package com.bravalio.authority.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 机构，属于一个行政区域
 */
@Entity
@Table(name = "ad_organization")
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY the id stays null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String name;

	/**
	 * Joined as an entity rather than kept as a raw id, so reading an organisation gives its
	 * Region's fields directly.
	 */
	@ManyToOne
	@JoinColumn(name = "region_id")
	private Region region;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
