/*
 * Maps a broadcast message's basic header to XML through JAXB field binding. The element order is
 * MsgType, SenderName, SenderCode, SendTime, EventType, Severity, StartTime, EndTime. The class
 * has no root element of its own.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 广播消息基本信息
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "msgType",
    "senderName",
    "senderCode",
    "sendTime",
    "eventType",
    "severity",
    "startTime",
    "endTime"
})
public class MsgBasicInfo {

    // A boxed Integer, so null means absent: the element is omitted on marshal and stays null when
    // missing on unmarshal. Callers that unbox it must handle null.
    @XmlElement(name = "MsgType", required = true)
    protected Integer msgType;
    @XmlElement(name = "SenderName", required = true)
    protected String senderName;
    @XmlElement(name = "SenderCode", required = true)
    protected String senderCode;
    // Times are plain strings. No format is parsed or checked, and nothing compares StartTime with
    // EndTime.
    @XmlElement(name = "SendTime", required = true)
    protected String sendTime;
    // EventType is a free string with no checked set of values.
    @XmlElement(name = "EventType", required = true)
    protected String eventType;
    // Has the same null handling as MsgType, and no range is enforced on the value.
    @XmlElement(name = "Severity", required = true)
    protected Integer severity;
    @XmlElement(name = "StartTime", required = true)
    protected String startTime;
    @XmlElement(name = "EndTime", required = true)
    protected String endTime;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer value) {
        this.msgType = value;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String value) {
        this.senderName = value;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String value) {
        this.senderCode = value;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String value) {
        this.sendTime = value;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String value) {
        this.eventType = value;
    }

    public Integer getSeverity() {
        return severity;
    }

    public void setSeverity(Integer value) {
        this.severity = value;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String value) {
        this.startTime = value;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String value) {
        this.endTime = value;
    }

}
