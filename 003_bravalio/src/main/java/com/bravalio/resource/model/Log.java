/*
 * JPA entity for rows of eb_resources_log, the per-resource event history. The primary key
 * combines resource id, flag and occur time through LogPK. The flag is stored as the ordinal of
 * Behavior, so the native inserts in ResourceInternalDao that write 0 or 1 read back as ONLINE or
 * OFFLINE.
 */
package com.bravalio.resource.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 日志Model
 * 
 * 
 */
@Entity
@Table(name = "eb_resources_log")
@NamedQuery(name = "Log.findAll", query = "SELECT e FROM Log e")
@IdClass(LogPK.class)
public class Log implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 资源ID
	 * 
	 * @see com.bravalio.resource.model.Log#setId(String)
	 */
	@Id
	@Column(name = "resource_id")
	private String id;

	/**
	 * 日志标志位
	 * @see com.bravalio.resource.model.Log.Behavior
	 */
	@Id
	@Enumerated(EnumType.ORDINAL)
	private Behavior flag;

	/**
	 * 日志发生时间
	 * 
	 * @see com.bravalio.resource.model.Log#setOccurTime(Date)
	 */
	@Id
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "occur_time")
	private Date occurTime;

	/**
	 * 额外数据
	 * 
	 * @see com.bravalio.resource.model.Log#setAdditional(String)
	 */
	private String additional;

	/**
	 * 描述
	 * 
	 * @see com.bravalio.resource.model.Log#setDescription(String)
	 */
	private String description;

	/**
	 * No-argument constructor for JPA, which fills the fields when it loads a row.
	 */
	public Log() {
	}

	/**
	 * Leaves additional and description null.
	 */
	public Log(String id, Behavior flag, Date occurTime) {
		this(id, flag, occurTime, null, null);
	}

	public Log(String id, Behavior flag, Date occurTime, String description) {
		this(id, flag, occurTime, null, description);
	}

	/**
	 * All other constructors delegate here. occurTime is part of the key, so two logs of one
	 * resource with the same flag and time share one primary key.
	 */
	public Log(String id, Behavior flag, Date occurTime, String additional, String description) {
		super();
		this.id = id;
		this.flag = flag;
		this.occurTime = occurTime;
		this.additional = additional;
		this.description = description;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Behavior getFlag() {
		return this.flag;
	}

	/**
	 * Because the flag is persisted by ordinal, reordering Behavior constants or inserting new
	 * ones changes how stored rows are read.
	 */
	public void setFlag(Behavior flag) {
		this.flag = flag;
	}

	public Date getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public String getAdditional() {
		return this.additional;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 日志标志
	 * 
	 * 
	 */
	public enum Behavior {
		/**
		 * 设备上线
		 */
		ONLINE,

		/**
		 * 设备离线
		 */
		OFFLINE,

		/**
		 * 广播开启
		 */
		BROADCAST_OPEN,

		/**
		 * 广播关闭
		 */
		BROADCAST_CLOSE,

		/**
		 * 终端故障发生
		 */
		FAILURE_OCCUR,

		/**
		 * 终端故障恢复
		 */
		FAILURE_RECOVER,

		/**
		 * 注册
		 */
		REGISTERED,

		/**
		 * 资源属性变更
		 */
		AMEND
	}
}
