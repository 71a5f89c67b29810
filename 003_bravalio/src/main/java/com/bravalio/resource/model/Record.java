/*
 * JPA entity for rows of eb_resources_records, recording either a task change or a broadcast
 * result for one resource and message. Its key combines resource id, type flag and message id
 * through RecordPK, with the flag stored as the ordinal of Type. The two public constructors
 * choose the type, and both stamp occurTime with the moment of creation. The resource id is left
 * out of fastjson output.
 */
package com.bravalio.resource.model;

import com.alibaba.fastjson.annotation.JSONField;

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
 * 播发记录Model
 * 
 * 
 */
@Entity
@Table(name = "eb_resources_records")
@NamedQuery(name = "Record.findAll", query = "SELECT e FROM Record e")
@IdClass(RecordPK.class)
public class Record implements Serializable {
    /**
     * Fixed serialization version for Serializable; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 资源ID
     * 
     * @see com.bravalio.resource.model.Record#setId(String)
     */
    @JSONField(serialize = false)
    @Id
    @Column(name = "resource_id")
    private String id;

    /**
     * 标志位
     * @see com.bravalio.resource.model.Record.Type
     */
    @Id
    @Enumerated(EnumType.ORDINAL)
    private Type flag;

    /**
     * 分发消息的编号
     * 
     * @see com.bravalio.resource.model.Record#setMessageId(String)
     */
    @Id
    @Column(name = "message_id")
    private String messageId;

    /**
     * 记录生成的时间
     * 
     * @see com.bravalio.resource.model.Record#setOccurTime(Date)
     */
    @Column(name = "occur_time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date occurTime;

    /**
     * 设备时间
     * 
     * @see com.bravalio.resource.model.Record#setDeviceTime(Date)
     */
    @Column(name = "device_time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deviceTime;

    /**
     * 开始播放时间
     * 
     * @see com.bravalio.resource.model.Record#setBeginTime(Date)
     */
    @Column(name = "begin_time")
    private Date beginTime;

    /**
     * 结束播放时间
     * 
     * @see com.bravalio.resource.model.Record#setEndTime(Date)
     */
    @Column(name = "end_time")
    private Date endTime;

    /**
     * 来源资源ID
     * 
     * @see com.bravalio.resource.model.Record#setSourceId(String)
     */
    @Column(name = "source_id")
    private String sourceId;

    /**
     * 处理结果代码
     * 
     * @see com.bravalio.resource.model.Record#setResult(Integer)
     */
    private Integer result;

    /**
     * 备注
     * 
     * @see com.bravalio.resource.model.Record#setDescription(String)
     */
    private String description;

    /**
     * No-argument constructor for JPA. Unlike the other constructors, it leaves occurTime null
     * until a row's value is loaded or setOccurTime is called.
     */
    public Record() {

    }

    /**
     * 新建一个任务变更记录
     * 
     * @param id 资源ID
     * @param deviceTime 设备时间
     * @param sourceId 来源资源的编号
     * @param messageId 消息的编号
     * @param result 处理结果代码
     * @param description 相关的描述信息
     */
    public Record(String id, Date deviceTime, String sourceId, String messageId, int result, String description) {
        // Task changes carry no play times, so beginTime and endTime stay null; the int result is
        // boxed into the Integer field.
        this(Type.TASK_CHANGE, id, deviceTime, sourceId, messageId, result, description, null, null);
    }

    /**
     * 新建一个播出情况
     * 
     * @param id 资源ID
     * @param deviceTime 设备时间
     * @param sourceId 来源资源的编号
     * @param messageId 消息的编号
     * @param result 消息处理结果代码
     * @param description 备注信息
     * @param broadcastTime 实际播出时间
     * @param endTime 实际结束时间
     */
    public Record(String id,
            Date deviceTime,
            String sourceId,
            String messageId,
            int result,
            String description,
            Date broadcastTime,
            Date endTime) {
        // The broadcastTime argument becomes beginTime. For example, a play from 10:00 to 10:05
        // stores those two times, while deviceTime separately keeps the device's own clock
        // reading.
        this(Type.BROADCAST_RESULT, id, deviceTime, sourceId, messageId, result, description, broadcastTime, endTime);
    }

    /**
     * Shared by both public constructors, which pass the type first. Keeping it private means
     * every record built with data has a type and an occurTime.
     */
    private Record(Type flag,
            String id,
            Date deviceTime,
            String sourceId,
            String messageId,
            Integer result,
            String description,
            Date broadcastTime,
            Date endTime) {
        this.id = id;
        this.flag = flag;
        this.deviceTime = deviceTime;
        // occurTime comes from the local clock at construction, separate from deviceTime, which
        // the caller supplies.
        this.occurTime = new Date();
        this.beginTime = broadcastTime;
        this.description = description;
        this.endTime = endTime;
        this.sourceId = sourceId;
        this.messageId = messageId;
        this.result = result;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Type getFlag() {
        return this.flag;
    }

    /**
     * Since the flag is stored by ordinal, TASK_CHANGE is saved as 0 and BROADCAST_RESULT as 1.
     */
    public void setFlag(Type flag) {
        this.flag = flag;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Date deviceTime) {
        this.deviceTime = deviceTime;
    }

    public Date getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * The message id is part of the key, so one resource holds at most one record of each type per
     * message.
     */
    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * The field is an Integer rather than an int, so a record loaded from a row without a result
     * code returns null.
     */
    public Integer getResult() {
        return this.result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        // Lists every field, including the id that fastjson output omits, so the text still
        // identifies the resource.
        return "Record [id=" + id + ", flag=" + flag + ", messageId=" + messageId + ", occurTime=" + occurTime
                + ", deviceTime=" + deviceTime + ", beginTime=" + beginTime + ", endTime=" + endTime + ", sourceId="
                + sourceId + ", result=" + result + ", description=" + description + "]";
    }

    
    /**
     * Order matters: each constant's position is the value stored in the flag column and in the
     * primary key. Adding a constant anywhere but the end changes how existing rows are read.
     */
    public enum Type {
        /**
         * 任务变更
         */
        TASK_CHANGE,

        /**
         * 广播结果
         */
        BROADCAST_RESULT
    }
}
