/*
 * Models a device information report for event broadcast publishing services as a JAXB tree: the
 * root holds an optional Params block and a list of EBRBS entries. Each entry carries a report
 * time and type, up to three related-record links as EBRID objects, an identity and location,
 * coverage figures, a language and an equipment room. It also has optional nested radio, TV and
 * weekly schedule blocks. Fields are bound directly by JAXB, so getters and setters matter only to
 * Java code, and lists are created on first access and filled in place.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//事件广播发布服务设备信息上报
@XmlAccessorType(XmlAccessType.FIELD)
public class EBRBSInfo {

    /**
     * Optional; when left null, no Params element is written.
     */
    @XmlElement(name = "Params")
    protected Params params;
    @XmlElement(name = "EBRBS")
    protected List<EBRBS> ebrbs;

    /**
     * Returns null when no Params element was read or set.
     */
    public Params getParams() {
        return params;
    }

    public void setParams(Params value) {
        this.params = value;
    }

    /**
     * Returns the live list, creating it if null, so additions made through it are marshalled.
     * After setEbrbs(null), the next call starts a fresh empty list.
     */
    public List<EBRBS> getEBRBS() {
        if (ebrbs == null) {
            ebrbs = new ArrayList<EBRBS>();
        }
        return this.ebrbs;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this object
     * and the reverse.
     */
    public void setEbrbs(List<EBRBS> ebrbs) {
        this.ebrbs = ebrbs;
    }

    /**
     * An empty propOrder declares no order, unlike the other classes in this package. Adding a
     * field therefore needs no entry here, but the order in which children are written is not
     * fixed by this annotation.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class EBRBS {

        // RptTime and URL are not required here, unlike RptType and EBRID. An absent element
        // leaves the field null.
        @XmlElement(name = "RptTime")
        protected String rptTime;
        @XmlElement(name = "RptType", required = true)
        protected String rptType;
        // Each related link is an EBRID object, written as the named element wrapping an EBRID
        // child and an optional URL child.
        @XmlElement(name = "RelatedEBRPS")
        protected EBRID relatedEBRPS;
        @XmlElement(name = "RelatedEBRST")
        protected EBRID relatedEBRST;
        @XmlElement(name = "RelatedEBRAS")
        protected EBRID relatedEBRAS;
        @XmlElement(name = "EBRID", required = true)
        protected String ebrid;
        @XmlElement(name = "EBRName", required = true)
        protected String ebrName;
        @XmlElement(name = "URL")
        protected String url;
        @XmlElement(name = "Longitude", required = true)
        protected String longitude;
        @XmlElement(name = "Latitude", required = true)
        protected String latitude;
        // Square, like Longitude and Latitude, is kept as text, so no numeric parsing or range
        // check happens on binding.
        @XmlElement(name = "Square", required = true)
        protected String square;
        // The field is named areacode while its accessors use AreaCode. JAXB binds the field, so
        // the element name comes from this annotation.
        @XmlElement(name = "AreaCode", required = true)
        protected String areacode;
        // A primitive float, so it is always marshalled, as 0.0 when unset. An absent Population
        // element also reads as 0.0 and cannot be told apart from an explicit zero.
        @XmlElement(name = "Population")
        protected float population;
        @XmlElement(name = "LanguageCode", required = true)
        protected String languageCode;
        @XmlElement(name = "EquipRoom", required = true)
        protected String equipRoom;
        // The radio, TV and schedule blocks are optional, and each is written only when non-null.
        @XmlElement(name = "RadioParams")
        protected EBRBSInfo.EBRBS.RadioParams radioParams;
        // Both channel blocks may be present at once; nothing in this class makes RadioParams and
        // TVParams exclusive.
        @XmlElement(name = "TVParams")
        protected EBRBSInfo.EBRBS.TVParams tvParams;
        @XmlElement(name = "Schedule")
        protected EBRBSInfo.EBRBS.Schedule schedule;

        public String getRptTime() {
            return rptTime;
        }

        public void setRptTime(String value) {
            this.rptTime = value;
        }

        public String getRptType() {
            return rptType;
        }

        public void setRptType(String value) {
            this.rptType = value;
        }

        public EBRID getRelatedEBRPS() {
            return relatedEBRPS;
        }

        public void setRelatedEBRPS(EBRID value) {
            this.relatedEBRPS = value;
        }

        public EBRID getRelatedEBRST() {
            return relatedEBRST;
        }

        public void setRelatedEBRST(EBRID value) {
            this.relatedEBRST = value;
        }

        public EBRID getRelatedEBRAS() {
            return relatedEBRAS;
        }

        public void setRelatedEBRAS(EBRID value) {
            this.relatedEBRAS = value;
        }

        public String getEBRID() {
            return ebrid;
        }

        public void setEBRID(String value) {
            this.ebrid = value;
        }

        public String getEBRName() {
            return ebrName;
        }

        public void setEBRName(String value) {
            this.ebrName = value;
        }

        public String getURL() {
            return url;
        }

        public void setURL(String value) {
            this.url = value;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String value) {
            this.longitude = value;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String value) {
            this.latitude = value;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String value) {
            this.square = value;
        }

        public String getAreaCode() {
            return areacode;
        }

        // Unlike the other setters, the parameter shares the field's name, so this.areacode is
        // needed to reach the field.
        public void setAreaCode(String areacode) {
            this.areacode = areacode;
        }

        // Returns 0.0 both when the value was never set and when the document held zero.
        public float getPopulation() {
            return population;
        }

        public void setPopulation(float value) {
            this.population = value;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String value) {
            this.languageCode = value;
        }

        public String getEquipRoom() {
            return equipRoom;
        }

        public void setEquipRoom(String value) {
            this.equipRoom = value;
        }

        // Returns the live nested object, so changes made through it are marshalled with this
        // entry.
        public EBRBSInfo.EBRBS.RadioParams getRadioParams() {
            return radioParams;
        }

        public void setRadioParams(EBRBSInfo.EBRBS.RadioParams value) {
            this.radioParams = value;
        }

        public EBRBSInfo.EBRBS.TVParams getTVParams() {
            return tvParams;
        }

        public void setTVParams(EBRBSInfo.EBRBS.TVParams value) {
            this.tvParams = value;
        }

        public EBRBSInfo.EBRBS.Schedule getSchedule() {
            return schedule;
        }

        public void setSchedule(EBRBSInfo.EBRBS.Schedule value) {
            this.schedule = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "areaCode"
        })
        public static class Coverage {

            @XmlElement(name = "AreaCode", required = true)
            protected String areaCode;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String value) {
                this.areaCode = value;
            }

        }

        // Integer wrappers let each numeric element be omitted when null, even though all except
        // Experiment are marked required in the schema sense.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "channelName",
                "freq",
                "power",
                "backup",
                "autoSwitch",
                "remoteControl",
                "experiment"
        })
        public static class RadioParams {

            @XmlElement(name = "ChannelName", required = true)
            protected String channelName;
            // Freq and Power are bound as plain integers with no conversion, so the number in the
            // document is stored as it is.
            @XmlElement(name = "Freq", required = true)
            protected Integer freq;
            @XmlElement(name = "Power", required = true)
            protected Integer power;
            @XmlElement(name = "Backup", required = true)
            protected Integer backup;
            @XmlElement(name = "AutoSwitch", required = true)
            protected Integer autoSwitch;
            @XmlElement(name = "RemoteControl", required = true)
            protected Integer remoteControl;
            @XmlElement(name = "Experiment")
            protected Integer experiment;

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String value) {
                this.channelName = value;
            }

            public Integer getFreq() {
                return freq;
            }

            public void setFreq(Integer value) {
                this.freq = value;
            }

            public Integer getPower() {
                return power;
            }

            public void setPower(Integer value) {
                this.power = value;
            }

            public Integer getBackup() {
                return backup;
            }

            public void setBackup(Integer value) {
                this.backup = value;
            }

            public Integer getAutoSwitch() {
                return autoSwitch;
            }

            public void setAutoSwitch(Integer value) {
                this.autoSwitch = value;
            }

            public Integer getRemoteControl() {
                return remoteControl;
            }

            public void setRemoteControl(Integer value) {
                this.remoteControl = value;
            }

            public Integer getExperiment() {
                return experiment;
            }

            public void setExperiment(Integer value) {
                this.experiment = value;
            }

        }

        // Wraps a list of Switch entries, written as repeated Switch elements. The leading
        // underscore avoids the Java keyword switch, and propOrder must name the field as _switch.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "_switch"
        })
        public static class Schedule {

            @XmlElement(name = "Switch")
            protected List<EBRBSInfo.EBRBS.Schedule.Switch> _switch;

            // Created on first call, so entries can be appended directly. An empty list writes no
            // Switch elements and leaves an empty Schedule element.
            public List<EBRBSInfo.EBRBS.Schedule.Switch> getSwitch() {
                if (_switch == null) {
                    _switch = new ArrayList<EBRBSInfo.EBRBS.Schedule.Switch>();
                }
                return this._switch;
            }

            // One schedule window: a Weekday number plus start and end times held as strings.
            // Nothing here parses the times or checks that the start comes before the end.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "weekday",
                    "startTime",
                    "endTime"
            })
            public static class Switch {

                // Integer rather than int, so a missing Weekday stays null instead of becoming 0.
                @XmlElement(name = "Weekday", required = true)
                protected Integer weekday;
                @XmlElement(name = "StartTime", required = true)
                protected String startTime;
                @XmlElement(name = "EndTime", required = true)
                protected String endTime;

                public Integer getWeekday() {
                    return weekday;
                }

                public void setWeekday(Integer value) {
                    this.weekday = value;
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

        }

        // Holds TV channel parameters. Freq is numeric, while ProgramNum and ChannelNum are kept
        // as text, so leading zeros in them survive a round trip.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "channelName",
                "freq",
                "programNum",
                "channelNum"
        })
        public static class TVParams {

            @XmlElement(name = "ChannelName", required = true)
            protected String channelName;
            @XmlElement(name = "Freq", required = true)
            protected Integer freq;
            @XmlElement(name = "ProgramNum", required = true)
            protected String programNum;
            @XmlElement(name = "ChannelNum", required = true)
            protected String channelNum;

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String value) {
                this.channelName = value;
            }

            public Integer getFreq() {
                return freq;
            }

            public void setFreq(Integer value) {
                this.freq = value;
            }

            public String getProgramNum() {
                return programNum;
            }

            public void setProgramNum(String value) {
                this.programNum = value;
            }

            public String getChannelNum() {
                return channelNum;
            }

            public void setChannelNum(String value) {
                this.channelNum = value;
            }

        }

    }

}
