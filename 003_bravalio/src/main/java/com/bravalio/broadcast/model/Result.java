/*
 * Maps one row of eb_broadcast_result, which records a broadcast's outcome: type, event level and
 * type, originator and region, targets, creation, begin and end times, creator and status. The
 * contents list is an eager element collection read from eb_broadcast_auxiliaries by message_id
 * and loaded together with the result. The id has no generator, so the caller sets it before the
 * entity is persisted. Apart from the mapping annotations, the class holds only field accessors
 * and a serialization version.
 */
package com.bravalio.broadcast.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 播发结果.
 *
 */

@Entity
@Table(name = "eb_broadcast_result")
@NamedQuery(name = "Result.findAll", query = "SELECT e FROM Result e")
public class Result implements Serializable {
	/**
	* ID
	*/
	@Id
    private String id;
	/**
	* 类型
	*/
	@Enumerated
    private Broadcast.Type type;

    /** 事件级别 */
	@Column(name = "event_level")
    @Enumerated
    private Broadcast.EventLevel eventLevel;

    /** 事件类型 */
	@Column(name = "event_type")
    private String eventType;

    /** 发起人 */
    private String source;

    /** 发起人名称 */
	@Column(name = "source_name")
    private String sourceName;

    /** 发起人行政区划代码 */
    @Column(name = "region_code")
    private String regionCode;

    /** 广播对象 */
    private String targets;

    /** 广播对象姓名 */
	@Column(name = "targets_name")
    private String targetsName;

    /** 创建时间 */
	@Column(name = "create_time")
    private Timestamp createTime;

    /** 开始时间 */
	@Column(name = "begin_time")
    private Timestamp beginTime;

    /** 结束时间 */
	@Column(name = "end_time")
    private Timestamp endTime;

    /** 创建人 */
	@Column(name = "creator_id")
    private Integer creatorId;

    /** 创建人名称 */
	@Column(name = "creator_name")
    private String creatorName;

    /** 状态 */
    @Enumerated(EnumType.ORDINAL)
    private Broadcast.Status status;

	/**
	* 广播附属列表
	*/
	@ElementCollection(targetClass = Content.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_broadcast_auxiliaries", joinColumns = @JoinColumn(name = "message_id"),
			foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private List<Content> contents;

    /**
     * Returns whatever string setId was given; nothing here generates or checks it.
     */
    public String getId() {
        return id;
    }

    public Broadcast.Type getType() {
        return type;
    }

    /**
     * The event level is stored by ordinal in the event_level column.
     */
    public Broadcast.EventLevel getEventLevel() {
        return eventLevel;
    }

    public String getEventType() {
        return eventType;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getTargets() {
        return targets;
    }

    public String getTargetsName() {
        return targetsName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Timestamp getBeginTime() {
        return beginTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Status is stored by ordinal, so reordering Broadcast.Status changes what saved rows mean.
     */
    public Broadcast.Status getStatus() {
        return status;
    }

    /**
     * Returns the held list itself, so edits through it change the entity's collection. On a new
     * object it is null until setContents is called.
     */
    public List<Content> getContents() {
        return contents;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(Broadcast.Type type) {
        this.type = type;
    }

    public void setEventLevel(Broadcast.EventLevel eventLevel) {
        this.eventLevel = eventLevel;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public void setTargetsName(String targetsName) {
        this.targetsName = targetsName;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public void setBeginTime(Timestamp beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setStatus(Broadcast.Status status) {
        this.status = status;
    }

    /**
     * Replaces the whole list. Element rows are linked to this result only through message_id, and
     * no database foreign key is generated for them.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * Version number for Java serialization; changing it makes instances serialized under the old
     * number unreadable.
     */
    private static final long serialVersionUID = 1L;

}
