/*
 * Persists a device record in table eb_resources and declares a secondary table,
 * eb_resources_leds. Scalar columns and ordinal-stored enums sit beside five eagerly loaded
 * element collections: integer-keyed string attributes, channels, QAMs, PIDs and frequency
 * templates. Runtime-only state (status, online code, broadcast ID, heartbeat time) is marked
 * transient, so it starts fresh on each loaded instance. Several getters turn a null column into a
 * default. Add methods create their collection on first use. clone gives the copy its own four
 * sets of cloned elements. fastjson controls the JSON form through the type-level ignores and
 * CategoryJsonSerializer.
 */
package com.bravalio.resource.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.bravalio.utils.BCD;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.NamedQuery;
import javax.persistence.SecondaryTable;
import javax.persistence.SecondaryTables;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * fastjson leaves the listed property names out of JSON output and orders "code" first.
 */
@JSONType(ignores = { "hibernateLazyInitializer", "children", "flag" }, orders = { "code" })
@Entity
@Table(name = "eb_resources")
@NamedQuery(name = "Resource.findAll", query = "SELECT r FROM Resource r")
@SecondaryTables(@SecondaryTable(name = "eb_resources_leds"))
public class Resource implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	// No generated value is declared, so the caller must set the id before the entity is
	// persisted.
	@Id
	private String id;//唯一编号
	private String name;
	// Precision 12 with scale 9 leaves 3 integer digits, so values up to 999.999999999 fit, which
	// covers the ±180 range of a coordinate, e.g. 116.397128000.
	@Column(precision = 12, scale = 9)
	private BigDecimal latitude;//GPS纬度

	@Column(precision = 12, scale = 9)
	private BigDecimal longitude;//GPS经度

	// A stored null is kept as null here; getVolume reports 90 for it and volumeIsNull tells the
	// two cases apart.
	private Integer volume;//音量，默认为90

	@Column(name = "isself")
	private Boolean isSelf;

	@Column(name = "isparent")
	private Boolean isParent;//是否有子设备
	
	// Stored by ordinal, so reordering or inserting constants in Category would change the meaning
	// of existing rows; the same holds for every ORDINAL enum below.
	@Enumerated(EnumType.ORDINAL)
	private Category category;//类
	
	@Enumerated(EnumType.ORDINAL)
	private Subcategory subcategory;//子类
	
	private String code;//子设备序列号
	
	@Column(name = "region_id")
	private String regionId;
	
	@Column(name = "organ_id")
	private Integer organId;
	
	// Written only on insert; calling setCreateTime on an already persisted entity does not change
	// the column.
	@Column(name = "create_time", updatable = false)
	private Timestamp createTime;
	@Column(name = "hardware_version")
	private String hardwareVersion;
	@Column(name = "software_version")
	private String softwareVersion;
	private Integer electricity;
	private Integer voltage;
	
	@Enumerated(EnumType.ORDINAL)
	private DeviceCategory deviceCategory = DeviceCategory.DEFAULT;
	private String memo;

	// Also insert-only, so later calls to setOffline affect the in-memory value and
	// getOffDuration, not the stored column.
	@Column(updatable = false)
	private Timestamp offline;
	@Enumerated(EnumType.ORDINAL)
	private Protocol protocol = Protocol.NONE;
	private Boolean enable;
	
	// Not persisted: every new or loaded instance starts as OFFLINE until setStatus is called.
	@Transient
	private Status status = Status.OFFLINE;
	private String certificate;
	private Integer streamingId;
	
	// Each map entry becomes a row in eb_resources_attribute, with the key in column "attribute"
	// and the text in "value"; loaded together with the resource.
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_resources_attribute", joinColumns = @JoinColumn(name = "resource_id"))
	@MapKeyColumn(name="attribute")
	@Column(name="value")
	private Map<Integer, String> attributes;
	
	// A HashSet of value elements; whether two channels count as duplicates depends on Channel's
	// equals and hashCode.
	@ElementCollection(targetClass = Channel.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_resources_channels", joinColumns = @JoinColumn(name = "resource_id"))
	private Set<Channel> channels;
	
	@ElementCollection(targetClass = QAM.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_resources_qams", joinColumns = @JoinColumn(name = "resource_id"))
	private Set<QAM> qams;
	
	@ElementCollection(targetClass = PID.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_resources_pids", joinColumns = @JoinColumn(name = "resource_id"))
	private Set<PID> pids;
	
	@ElementCollection(targetClass = FrequencyTpls.class, fetch = FetchType.EAGER)
	@CollectionTable(name = "eb_resources_tpls", joinColumns = @JoinColumn(name = "resource_id"))
	private Set<FrequencyTpls> frequencyList;

	// With no EnumType given, JPA defaults to ORDINAL here as well.
	@Enumerated
	private LED led;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public boolean noCategory() {
		return category == null;
	}

	@JSONField(serializeUsing = CategoryJsonSerializer.class)
	public Category getCategory() {
		return category;
	}
	
	// Returns an empty string instead of null when no category is set, so callers can concatenate
	// or compare it directly.
	public String getCategoryCode() {
		if(noCategory()) {
			return "";
		}
		return category.getCode();
	}
	
	public Integer getStreamingId() {
		return streamingId;
	}

	public void setStreamingId(Integer streamingId) {
		this.streamingId = streamingId;
	}
	
	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	@JSONField(serializeUsing = CategoryJsonSerializer.class)
	public Subcategory getSubcategory() {
		return subcategory;
	}
	
	// Dereferences subcategory without a check, so a subcategory must be set before this is
	// called.
	public String getSubcategoryCode() {
		return subcategory.getCode();
	}

	public void setSubcategory(Subcategory subcategory) {
		this.subcategory = subcategory;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public BigDecimal getLatitude() {
		return latitude;
	}
	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}
	public BigDecimal getLongitude() {
		return longitude;
	}
	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}
	// A null volume reads as 90; e.g. a fresh record with no volume reports 90.
	public Integer getVolume() {
		return volume==null?90:volume;
	}
	
	public Boolean volumeIsNull() {
		return volume==null;
	}
	
	public void setVolume(Integer volume) {
		this.volume = volume;
	}
	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public Integer getElectricity() {
		return electricity;
	}
	public void setElectricity(Integer electricity) {
		this.electricity = electricity;
	}
	public Integer getVoltage() {
		return voltage;
	}
	public void setVoltage(Integer voltage) {
		this.voltage = voltage;
	}
	public DeviceCategory getDeviceCategory() {
		return deviceCategory;
	}
	public void setDeviceCategory(DeviceCategory deviceCategory) {
		this.deviceCategory = deviceCategory;
	}
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public Integer getOrganId() {
		return organId;
	}

	public void setOrganId(Integer organId) {
		this.organId = organId;
	}

	public Status getStatus() {
		return status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}

	// Null reads as false here and in getIsParent.
	public Boolean getIsSelf() {
		return isSelf==null?false:isSelf;
	}
	public void setIsSelf(Boolean isSelf) {
		this.isSelf = isSelf;
	}
	public Boolean getIsParent() {
		return isParent==null?false:isParent;
	}
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
	
	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}
	// Persisted by ordinal, so new protocols must be appended at the end to keep stored values
	// valid.
	public static enum Protocol {
		NONE, INTERNAL, AMQP, EB_LINKAGE, EB_IP, HTTP, TS_RDS, EB_ADAPTER
	}

	// Null reads as true, so records without a stored value count as enabled.
	public Boolean getEnable() {
		return enable==null?true:enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	/**
	 * 获得设备属性
	 */
	public Map<Integer, String> getAttributes() {
		return attributes;
	}
	
	// Null both when no map exists yet and when the key is absent.
	public String getAttribute(Integer key) {
		if(attributes != null) {
			return attributes.get(key);
		}
		return null;
	}

	public void setAttributes(Map<Integer, String> attributes) {
		this.attributes = attributes;
	}
	
	// Each typed overload turns the value into text with String.valueOf and delegates to the
	// String overload; e.g. addAttribute(5, 2.5) stores "2.5" under key 5.
	public void addAttribute(Integer key, int value) {
		addAttribute(key, String.valueOf(value));
	}

	public void addAttribute(Integer key, long value) {
		addAttribute(key, String.valueOf(value));
	}

	public void addAttribute(Integer key, float value) {
		addAttribute(key, String.valueOf(value));
	}

	public void addAttribute(Integer key, double value) {
		addAttribute(key, String.valueOf(value));
	}

	public void addAttribute(Integer key, boolean value) {
		addAttribute(key, String.valueOf(value));
	}

	// Byte arrays are stored as the text that BCD.encode returns.
	public void addAttribute(Integer key, byte[] value) {
		addAttribute(key, BCD.encode(value));
	}

	// Calls toString on the value, so a null argument throws NullPointerException.
	public void addAttribute(Integer key, Object value) {
		addAttribute(key, value.toString());
	}
	
	// Creates the map on first use, so the other overloads need no null check.
	public void addAttribute(Integer key, String value) {
		if(attributes == null) {
			attributes = new HashMap<>();
		}
		getAttributes().put(key, value);
	}

	public Timestamp getOffline() {
		return offline;
	}
	
	// Seconds elapsed since the offline timestamp, truncated toward zero; e.g. an offline time
	// 90,500 ms ago gives 90. With no timestamp it returns 0.
	public int getOffDuration() {
		if(offline != null) {
			return (int) ((System.currentTimeMillis() - offline.getTime()) / 1000);
		}
		return 0;
	}

	public void setOffline(Timestamp offline) {
		this.offline = offline;
	}

	/**
	 * 获取通道列表
	 */
	public Set<Channel> getChannels() {
		// Never returns null: an empty set is created and kept on first access. getQams, getPids
		// and getFrequencyList can return null.
		if(channels == null) {
			channels = new HashSet<>();
		}
		return channels;
	}

	public void setChannels(Set<Channel> channels) {
		this.channels = channels;
	}
	
	public void clearChannels() {
		// A null set stays null; clearing only empties an existing set.
		if(channels != null) {
			channels.clear();
		}
	}
	
	public void addChannel(Channel channel) {
		if(channels == null) {
			channels = new HashSet<>();
		}
		channels.add(channel);
	}

	/**
	 * 获取QAM列表
	 */
	public Set<QAM> getQams() {
		return qams;
	}

	public void setQams(Set<QAM> qams) {
		this.qams = qams;
	}
	
	public void clearQams() {
		if(qams != null) {
			qams.clear();
		}
	}
	
	public void addQam(QAM qam) {
		if(qams == null) {
			qams = new HashSet<>();
		}
		qams.add(qam);
	}

	/**
	 * 获取PID列表
	 */
	public Set<PID> getPids() {
		return pids;
	}

	public void setPids(Set<PID> pids) {
		this.pids = pids;
	}
	
	public void clearPids() {
		if(pids != null) {
			pids.clear();
		}
	}
	
	public void addPid(PID pid) {
		if(pids == null) {
			pids = new HashSet<>();
		}
		pids.add(pid);
	}
	
	// Collects the tid of every FM template; the order follows HashSet iteration and is
	// unspecified, and the list is empty when there are no templates.
	public List<Integer> queryFMFrequencyList(){
		List<Integer> list = new ArrayList<>();
		if(frequencyList == null) {
			return list;
		}
		for(FrequencyTpls frequency : frequencyList) {
			if(frequency.getType() == FrequencyTpls.Type.FM) {
				list.add(frequency.getTid());
			}
		}
		return list;
	}

	// Same as the FM query, but picks TS templates.
	public List<Integer> queryTSFrequencyList(){
		List<Integer> list = new ArrayList<>();
		if(frequencyList == null) {
			return list;
		}
		for(FrequencyTpls frequency : frequencyList) {
			if(frequency.getType() == FrequencyTpls.Type.TS) {
				list.add(frequency.getTid());
			}
		}
		return list;		
	}
	
	/**
	 * 获取频率模板列表
	 */
	public Set<FrequencyTpls> getFrequencyList() {
		return frequencyList;
	}

	public void setFrequencyList(Set<FrequencyTpls> frequencyList) {
		this.frequencyList = frequencyList;
	}

	public void addFrequencyList(FrequencyTpls frequency) {
		if(frequencyList == null) {
			frequencyList = new HashSet<>();
		}
		frequencyList.add(frequency);
	}

	public LED getLed() {
		return led;
	}

	public void setLed(LED led) {
		this.led = led;
	}

	/**
	 * 克隆 包括通道 QAM PID 频率模板
	 */
	@Override
	public Resource clone() throws CloneNotSupportedException {
		// Object.clone copies every field shallowly, so the attributes map, led and the transient
		// fields are shared with the original.
		Resource copy = (Resource) super.clone();
		if(channels != null) {
			// A new set must be installed before adding: after super.clone the copy still points
			// at the original's set, and addChannel would otherwise add the clones to it. The same
			// holds for the three blocks below.
			copy.setChannels(new HashSet<>());
			for(Channel channel : channels) {
				copy.addChannel(channel.clone());
			}
		}
		if(qams != null) {
			copy.setQams(new HashSet<>());
			for(QAM qam : qams) {
				copy.addQam(qam.clone());
			}
		}
		if(pids != null) {
			copy.setPids(new HashSet<>());
			for(PID pid : pids) {
				copy.addPid(pid.clone());
			}
		}
		if(frequencyList != null) {
			copy.setFrequencyList(new HashSet<>());
			for(FrequencyTpls frequency : frequencyList) {
				copy.addFrequencyList(frequency.clone());
			}
		}
		return copy;
	}

	@Transient
	private String onlineCode = null;	//设备代码
	
	@Transient
	private String broadcastID = null;	//播发ID
	
	@Transient
    private long heartbeatTime;			//心跳时间
	
	public String getOnlineCode() {
		return onlineCode;
	}

	public void setOnlineCode(String onlineCode) {
		this.onlineCode = onlineCode;
	}

	public String getBroadcastID() {
		return broadcastID;
	}

	public void setBroadcastID(String broadcastID) {
		this.broadcastID = broadcastID;
	}

	public long getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(long heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	public static enum Status {
		OFFLINE, IDLE, BROADCAST, FAILURE;
		
		/**
		 * Maps 0 to 3 onto the constants in declaration order and returns null for any other
		 * number, e.g. valueOf(2) gives BROADCAST and valueOf(7) gives null.
		 */
		public static Status valueOf(int value) {
			switch (value) {
			case 0:
				return OFFLINE;
			case 1:
				return IDLE;
			case 2:
				return BROADCAST;
			case 3:
				return FAILURE;
			default:
				return null;
			}
		}
	}
}
