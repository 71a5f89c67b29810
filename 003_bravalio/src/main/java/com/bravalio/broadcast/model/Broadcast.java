/*
 * Maps one broadcast to eb_broadcast and its auxiliary contents to eb_broadcast_auxiliaries,
 * joined by message_id. Every enum field carries a bare @Enumerated, which stores it by ordinal,
 * so the constants of Status, Type, EventLevel, From and MediaContent.Source must keep their
 * order. The targets array goes through TargetsConverter as one colon-joined string. A new
 * instance starts as NEW with an empty, mutable contents list; getContent searches that list and
 * addContent appends to it.
 */
package com.bravalio.broadcast.model;

import com.bravalio.media.model.MediaContent;
import com.bravalio.media.model.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Convert;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 广播.
 */
@Entity
@Table(name = "eb_broadcast")
public class Broadcast implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 广播状态，按序号存储：1 播发中，2 已结束
	 */
	public enum Status {
		NEW, PLAYING, PLAYED, FAILURE
	}

	/**
	 * 广播类型
	 */
	public enum Type {
		DAILY, EMERGENT
	}

	/**
	 * 事件级别，序号即级别代码 0～4
	 */
	public enum EventLevel {
		NONE, RED, ORANGE, YELLOW, BLUE;

		/**
		 * Maps a level code to a constant by ordinal, since the ordinal is the code: 3 gives
		 * YELLOW and 4 gives BLUE, while 0, negatives and anything from 5 up give NONE. It
		 * overloads the generated valueOf(String) and leaves it in place.
		 */
		public static EventLevel valueOf(int level) {
			return level > 0 && level < values().length ? values()[level] : NONE;
		}
	}

	/**
	 * 广播来源
	 */
	public enum From {
		LINKAGE
	}

	/**
	 * 广播对象以 ':' 连接存储
	 */
	public static class TargetsConverter implements AttributeConverter<String[], String> {

		@Override
		public String convertToDatabaseColumn(String[] targets) {
			// A null array is stored as SQL NULL and reads back as null, not as an empty array;
			// {"a", "b"} is stored as "a:b".
			return targets == null ? null : String.join(":", targets);
		}

		@Override
		public String[] convertToEntityAttribute(String value) {
			// String.split drops trailing empty strings, so {"a", ""} is stored as "a:" and reads
			// back as {"a"}.
			return value == null ? null : value.split(":");
		}
	}

	/**
	 * On insert Hibernate fills the id through the generator named broadcastId, which is the
	 * IDGenerator class of this package.
	 */
	@Id
	@GeneratedValue(generator = "broadcastId")
	@GenericGenerator(name = "broadcastId", strategy = "com.bravalio.broadcast.model.IDGenerator")
	private String id;

	@Column(name = "extend_id")
	private String extendId;

	private String title;

	@Column(name = "region_code")
	private String regionCode;

	private String source;

	@Column(name = "from_type")
	@Enumerated
	private From from;

	@Convert(converter = TargetsConverter.class)
	private String[] targets;

	@Enumerated
	private Type type;

	@Column(name = "event_level")
	@Enumerated
	private EventLevel eventLevel;

	@Column(name = "event_type")
	private String eventType;

	private Integer volume;

	private Integer loop;

	@Column(name = "begin_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date beginTime;

	@Column(name = "end_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date endTime;

	private Integer duration;

	@Column(name = "organ_code")
	private String organCode;

	@Column(name = "organ_name")
	private String organName;

	@Column(name = "creator")
	private String creatorName;

	@Column(name = "create_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	/**
	 * Stored by ordinal, NEW is 0 and FAILURE is 3, next to the 1 and 2 that the enum's comment
	 * gives.
	 */
	@Enumerated
	private Status status = Status.NEW;

	@Column(name = "media_source")
	@Enumerated
	private MediaContent.Source mediaSource;

	@Column(name = "streaming_url")
	private String streamingUrl;

	/**
	 * No database foreign key backs message_id, so the auxiliary rows are tied to a broadcast only
	 * by this mapping. EAGER loads them with every broadcast.
	 */
	@ElementCollection(targetClass = Content.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_broadcast_auxiliaries", joinColumns = @JoinColumn(name = "message_id"),
			foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private List<Content> contents = new ArrayList<>();

	/**
	 * 获取指定类型的第一个内容，没有时返回 null
	 */
	public Content getContent(MediaType type) {
		// Scans in list order, so when several contents share one type the earliest one added
		// wins. type must not be null, since equals is called on it.
		for (Content content : contents) {
			if (type.equals(content.getType())) {
				return content;
			}
		}
		return null;
	}

	/**
	 * Appends without looking for an existing content of the same type; getContent keeps returning
	 * the first such content.
	 */
	public void addContent(Content content) {
		contents.add(content);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtendId() {
		return extendId;
	}

	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public From getFrom() {
		return from;
	}

	public void setFrom(From from) {
		this.from = from;
	}

	public String[] getTargets() {
		return targets;
	}

	public void setTargets(String[] targets) {
		this.targets = targets;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public EventLevel getEventLevel() {
		return eventLevel;
	}

	public void setEventLevel(EventLevel eventLevel) {
		this.eventLevel = eventLevel;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	public Integer getLoop() {
		return loop;
	}

	public void setLoop(Integer loop) {
		this.loop = loop;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public MediaContent.Source getMediaSource() {
		return mediaSource;
	}

	public void setMediaSource(MediaContent.Source mediaSource) {
		this.mediaSource = mediaSource;
	}

	public String getStreamingUrl() {
		return streamingUrl;
	}

	public void setStreamingUrl(String streamingUrl) {
		this.streamingUrl = streamingUrl;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it reach the mapped collection.
	 */
	public List<Content> getContents() {
		return contents;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}
}
