/*
 * Maps one row of eb_broadcast_adapter through JPA: broadcast identifiers, platform, task type and
 * state, program source, message class and level, start and end times, volume, input and output
 * channels, phone number, resource codes and a file name. Nested enums name the codes these
 * columns hold. Their int-taking valueOf factories turn a raw code into a constant and fall back
 * to a default instead of throwing. The persistence provider fills the fields through the
 * annotations, and the getters and setters are plain field access, so no method depends on another
 * or on call order.
 */
package com.bravalio.broadcast.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Entity broadcast
 *
 */

@Entity
@Table(name = "eb_broadcast_adapter")
@NamedQuery(name = "BroadcastAdapter.findAll", query = "SELECT e FROM BroadcastAdapter e")
public class BroadcastAdapter {

    // platform types
    public enum PlatformType {
        NONE, PLATFORM_SOFTWARE, EMERGENCY_DEVICE;
    }

    // task types
    public enum TaskType {
        /**
         * Also stored by ordinal: NONE is 0, TASK_REPORT_BEGIN 1 and TASK_REPORT_END 2.
         */
        NONE, TASK_REPORT_BEGIN, TASK_REPORT_END;
    }

    // task states
    public enum TaskState {
        UNTREATED,
        WAITING,
        BROADCASTING,
        BROADCAST_SUCCEED,
        BROADCAST_FAILURE,
        BROADCAST_CANCEL;

        /**
         * Maps a numeric code to a state in declaration order, so for 0 to 5 the result's ordinal
         * equals the input; for example, 2 gives BROADCASTING. Any other number, negative or above
         * 5, falls back to UNTREATED rather than throwing.
         */
        public static TaskState valueOf(int i) {
            switch (i) {
                case 0:
                    return UNTREATED;
                case 1:
                    return WAITING;
                case 2:
                    return BROADCASTING;
                case 3:
                    return BROADCAST_SUCCEED;
                case 4:
                    return BROADCAST_FAILURE;
                case 5:
                    return BROADCAST_CANCEL;
            }
            return UNTREATED;
        }
    }

    /**
     * Ordinals 1 to 5 line up with the numbered list on the programResource column, and NONE sits
     * at 0.
     */
    public enum ProgramResource {
        NONE, PLATFORM, INPUT_CHANNEL, TELEPHONE, SHORT_MESSAGE, OTHER;

        /**
         * Only 1 to 4 map to a named source. 0, 5 and every other number give OTHER, so this
         * factory never returns NONE, although a stored ordinal 0 still loads as NONE.
         */
        public static ProgramResource valueOf(int i) {
            switch (i) {
                case 1:
                    return PLATFORM;
                case 2:
                    return INPUT_CHANNEL;
                case 3:
                    return TELEPHONE;
                case 4:
                    return SHORT_MESSAGE;
            }
            return OTHER;
        }
    }

    /*
    * Rds调频广播 1
    * 有线数字电视广播    2
    * 地面数字电视广播    3
    * IP网络  4
    * 其他
    */
    public enum OutputChannelType {
        /**
         * Ordinals match the numbers in the list above, from RDS_RADIO at 1 to IP at 4, with NONE
         * at 0.
         */
        NONE, RDS_RADIO, CABLE_DIGITAL_TELEVISION, TERRESTRIAL_DIGITAL_TELEVISION, IP;

        /**
         * Codes 1 to 4 return the constant with that ordinal; for example, 3 gives
         * TERRESTRIAL_DIGITAL_TELEVISION. 0 and every unlisted number give NONE.
         */
        public static OutputChannelType valueOf(int i) {
            switch (i) {
                case 1:
                    return RDS_RADIO;
                case 2:
                    return CABLE_DIGITAL_TELEVISION;
                case 3:
                    return TERRESTRIAL_DIGITAL_TELEVISION;
                case 4:
                    return IP;
            }
            return NONE;
        }
    }


    /**
     * The database assigns this on insert (IDENTITY), so it is null on a new object until the
     * object is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "front_code")
    private String frontCode;

    @Column(name = "region_id")
    private String regionId;

    @Column(name = "ebm_id")
    private String ebmId;

    @Column(name = "broadcast_id")
    private String broadcastId;

    @Column(name = "platform_type")
    private PlatformType platformType;

    /**
     * 任务类型：{@code TASK_REPORT_BEGIN - 任务上报开始, TASK_REPORT_END - 任务上报结束}
     */
    @Column(name = "task_type")
    private TaskType taskType;

    /**
     * 任务状态
     */
    @Column(name = "task_state")
    @Enumerated(EnumType.ORDINAL)
    private TaskState taskState;

    /**
     * 节目资源
     * 1、数字广播平台
     * 2、本地节目源（直接广播）
     * 3、固定电话
     * 4、短消息
     * 5、其它资源
     */
    @Column(name = "program_resource")
    @Enumerated(EnumType.ORDINAL)
    private ProgramResource programResource;

    /**
     * Stores the ordinal of Broadcast.Type, so this column depends on the declaration order of
     * that enum.
     */
    @Column(name = "ebm_class")
    @Enumerated(EnumType.ORDINAL)
    private Broadcast.Type ebmClass;

    /**
     * Stores the ordinal of Broadcast.EventLevel, with the same dependence on declaration order.
     */
    @Column(name = "ebm_level")
    @Enumerated(EnumType.ORDINAL)
    private Broadcast.EventLevel ebmLevel;

    @Column(name = "ebm_type")
    private String ebmType;

    /**
     * These are primitive ints, so an unset start or end time is 0, not null.
     */
    @Column(name = "start_time")
    private int startTime;

    @Column(name = "end_time")
    private int endTime;

    @Column(name = "volume")
    private int volume;


    /**
     * Primitive int, so an object with no input channel set holds 0.
     */
    @Column(name = "input_channel_id")
    private int inputChannelId;

    /**
     * One column holds the whole array. The StringArrayField Hibernate type converts it both ways,
     * so that type defines the stored element format.
     */
    @Column(name = "output_channel_ids")
    @Type(type = "com.bravalio.utils.model.StringArrayField")
    private String[] outputChannelIds;

    @Column(name = "output_channel_types")
    @Type(type = "com.bravalio.utils.model.StringArrayField")
    private String[] outputChannelTypes;

    @Column(name = "tel_number")
    private String telNumber;

    @Column(name = "resource_codes")
    @Type(type = "com.bravalio.utils.model.StringArrayField")
    private String[] resourceCodes;

    @Column(name = "filename")
    private String filename;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFrontCode() {
        return frontCode;
    }

    public void setFrontCode(String frontCode) {
        this.frontCode = frontCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getEbmId() {
        return ebmId;
    }

    public void setEbmId(String ebmId) {
        this.ebmId = ebmId;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public ProgramResource getProgramResource() {
        return programResource;
    }

    public void setProgramResource(ProgramResource programResource) {
        this.programResource = programResource;
    }

    public Broadcast.Type getEbmClass() {
        return ebmClass;
    }

    public void setEbmClass(Broadcast.Type ebmClass) {
        this.ebmClass = ebmClass;
    }

    public Broadcast.EventLevel getEbmLevel() {
        return ebmLevel;
    }

    public void setEbmLevel(Broadcast.EventLevel ebmLevel) {
        this.ebmLevel = ebmLevel;
    }

    public String getEbmType() {
        return ebmType;
    }

    public void setEbmType(String ebmType) {
        this.ebmType = ebmType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getInputChannelId() {
        return inputChannelId;
    }

    public void setInputChannelId(int inputChannelId) {
        this.inputChannelId = inputChannelId;
    }

    public String[] getOutputChannelIds() {
        return outputChannelIds;
    }

    public void setOutputChannelIds(String[] outputChannelIds) {
        this.outputChannelIds = outputChannelIds;
    }

    public String[] getOutputChannelTypes() {
        return outputChannelTypes;
    }

    public void setOutputChannelTypes(String[] outputChannelTypes) {
        this.outputChannelTypes = outputChannelTypes;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    /**
     * Returns a new empty array when the field is null, so callers can loop without a null check.
     * The field itself stays null, and a non-null array is returned as is, so writes to it change
     * this entity.
     */
    public String[] getResourceCodes() {
        return resourceCodes == null ? new String[0] : resourceCodes;
    }

    public void setResourceCodes(String[] resourceCodes) {
        this.resourceCodes = resourceCodes;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
