/*
 * Persists an upgrade description in eb_resources_upgrading with a provider-generated id. It holds
 * the file name, an MD5 byte array, a target list stored through a custom Hibernate type, the
 * version, the category and subcategory by ordinal, an immediate flag and an operation time. A
 * transient nested Tsuploader carries numeric transmission settings. Those settings travel with
 * the object but are never stored. The category getters use CategoryJsonSerializer for fastjson
 * output.
 */
package com.bravalio.resource.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * 升级文件
 */
@Entity
@Table(name = "eb_resources_upgrading")
@NamedQuery(name = "Upgrading.findAll", query = "SELECT u FROM Upgrading u")
public class Upgrading implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * AUTO lets the persistence provider choose how ids are generated.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Integer id;
	private String file;
	private byte[] md5;
	/**
	 * The String array is mapped by the custom type com.bravalio.utils.model.StringArrayField,
	 * which decides the column format.
	 */
	@Type(type = "com.bravalio.utils.model.StringArrayField")
	private String[] targets;
	private String version;
	/**
	 * Both enums are stored by ordinal, so their constant order must stay stable.
	 */
	@Enumerated(EnumType.ORDINAL)
	private Category category;
	@Enumerated(EnumType.ORDINAL)
	private Subcategory subcategory;
	/**
	 * A primitive, so it is false unless set and can never be null.
	 */
	private boolean immediate;
	private Timestamp oprationTime;
	
	/**
	 * Transient and public: reachable directly or through the accessors, but not written to the
	 * table.
	 */
	@Transient
	public Tsuploader tsuploader;
	
	/**
	 * Plain holder of nullable Integer settings; no field has a default.
	 */
	public static class Tsuploader {
		private Integer type;
		private Integer freq;
		private Integer symrate;
		private Integer QAM;
		private Integer PID;
		private Integer tableId;
		public Integer getType() {
			return type;
		}
		public void setType(Integer type) {
			this.type = type;
		}
		public Integer getFreq() {
			return freq;
		}
		public void setFreq(Integer freq) {
			this.freq = freq;
		}
		public Integer getSymrate() {
			return symrate;
		}
		public void setSymrate(Integer symrate) {
			this.symrate = symrate;
		}
		public Integer getQAM() {
			return QAM;
		}
		public void setQAM(Integer qAM) {
			QAM = qAM;
		}
		public Integer getPID() {
			return PID;
		}
		public void setPID(Integer pID) {
			PID = pID;
		}
		public Integer getTableId() {
			return tableId;
		}
		public void setTableId(Integer tableId) {
			this.tableId = tableId;
		}
	}
	
	/**
	 * JPA needs a no-argument constructor to instantiate loaded rows.
	 */
	public Upgrading() {
		
	}

	/**
	 * Sets the main fields in one call; oprationTime and tsuploader are left null.
	 */
	public Upgrading(Integer id, String file, byte[] md5, String[] targets,
			String version, Category category, Subcategory subcategory,
			String adapterCode, boolean immediate) {
		super();
		this.id = id;
		this.file = file;
		this.md5 = md5;
		this.targets = targets;
		this.version = version;
		this.category = category;
		this.subcategory = subcategory;
		this.immediate = immediate;
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public byte[] getMd5() {
		return md5;
	}
	public void setMd5(byte[] md5) {
		this.md5 = md5;
	}
	public String[] getTargets() {
		return targets;
	}
	public void setTargets(String[] targets) {
		this.targets = targets;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * fastjson writes the category through CategoryJsonSerializer, and the subcategory getter
	 * below does the same.
	 */
	@JSONField(serializeUsing = CategoryJsonSerializer.class)
	public Category getCategory() {
		return category;
	}
	public void setCategory(Category category) {
		this.category = category;
	}
	@JSONField(serializeUsing = CategoryJsonSerializer.class)
	public Subcategory getSubcategory() {
		return subcategory;
	}
	public void setSubcategory(Subcategory subcategory) {
		this.subcategory = subcategory;
	}
	public boolean isImmediate() {
		return immediate;
	}
	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public Tsuploader getTsuploader() {
		return tsuploader;
	}

	public void setTsuploader(Tsuploader tsuploader) {
		this.tsuploader = tsuploader;
	}

	public Timestamp getOprationTime() {
		return oprationTime;
	}

	public void setOprationTime(Timestamp oprationTime) {
		this.oprationTime = oprationTime;
	}
}
