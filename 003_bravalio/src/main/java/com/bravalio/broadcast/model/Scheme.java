/*
 * Persists a named dispatch scheme in eb_schemes with two string-keyed maps, conditions and
 * contents. Each map is loaded eagerly from its own table, where every value sits in a single text
 * column. PersistenceConverter writes each map value as a type-tagged string and reads it back, so
 * integers, strings, enums, arrays and TimeQuantum values share that column. isPerfect compares
 * the scheme's conditions with a task's conditions and reports whether every condition found a
 * match. The getters replace null flags, maps and priority with defaults; the flag and map getters
 * also store that default in the field.
 */
package com.bravalio.broadcast.model;

import com.alibaba.fastjson.JSONArray;
import com.bravalio.utils.model.TimeQuantum;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.AttributeConverter;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发、发布方案.
 */

@Entity
@Table(name = "eb_schemes")
@NamedQuery(name = "Scheme.findAll", query = "SELECT e FROM Scheme e")
public class Scheme implements Serializable {
    /**
     * Used only when a stored map value fails to decode.
     */
    private final static Logger logger = LoggerFactory.getLogger(Scheme.class);
    private static final long serialVersionUID = 1L;

    public enum ValueKey {
        /**
         * Keys
         */
        TYPE, EVENT_LEVEL, EVENT_TYPE, MEDIA_TYPE, TIME_QUANTUM, TRANSMIT_CHANNEL, VOLUME, TARGETS;

        /**
         * Maps 0 to 7 to the constant with that ordinal; for example, 4 gives TIME_QUANTUM. Any
         * other number returns null, so a caller that switches on the result must check for null
         * first.
         */
        public static ValueKey valueOf(int i) {
            switch (i) {
                case 0:
                    return TYPE;
                case 1:
                    return EVENT_LEVEL;
                case 2:
                    return EVENT_TYPE;
                case 3:
                    return MEDIA_TYPE;
                case 4:
                    return TIME_QUANTUM;
                case 5:
                    return TRANSMIT_CHANNEL;
                case 6:
                    return VOLUME;
                case 7:
                    return TARGETS;
            }
            return null;
        }
    }

    public static class PersistenceConverter implements AttributeConverter<Object, String> {

        @Override
        public String convertToDatabaseColumn(Object attribute) {
            // Checks run in order and the first match wins; for example, 42 becomes "I42" and
            // "abc" becomes "Sabc". A null, or a type not listed such as Long or Boolean, is
            // written as an empty string.
            if (attribute != null) {
                if (attribute instanceof Integer) {
                    return "I" + attribute.toString();
                } else if (attribute instanceof String) {
                    return "S" + attribute;
                } else if (attribute instanceof Enum) {
                    // Writes the class name and the constant text; for example, ValueKey.VOLUME
                    // becomes "Ecom.bravalio.broadcast.model.Scheme$ValueKey:VOLUME". Reading goes
                    // through Enum.valueOf, so the value round-trips only when toString returns
                    // the constant name.
                    return "E" + attribute.getClass().getName() + ":" + attribute.toString();
                } else if (attribute instanceof TimeQuantum) {
                    // No tag is added here, so on reading only text that starts with T reaches
                    // TimeQuantum.parse.
                    return attribute.toString();
                } else if (attribute instanceof JSONArray) {
                    return array2Str(((JSONArray) attribute).toArray());
                } else if (attribute.getClass().isArray()) {
                    return array2Str((Object[]) attribute);
                }
            }
            return "";
        }

        /**
         * Joins each element's toString with commas after an A and drops the trailing comma; for
         * example, [1, 2] gives "A1,2". A null or empty array gives null.
         */
        private String array2Str(Object[] attributes) {
            if (attributes != null && attributes.length > 0) {
                final StringBuilder tsb = new StringBuilder("A");
                Arrays.stream(attributes).forEach(a -> {
                    tsb.append(a).append(',');
                });
                return tsb.substring(0, tsb.length() - 1);
            }
            return null;
        }

        /**
         * Dispatches on the first character. Arrays are split back into strings, so "A1,2" returns
         * {"1", "2"} rather than Integers.
         */
        @Override
        public Object convertToEntityAttribute(String value) {
            try {
                if (value == null) return null;

                if (value.startsWith("I")) {
                    return Integer.parseInt(value.substring(1));
                } else if (value.startsWith("S")) {
                    return value.substring(1);
                } else if (value.startsWith("E")) {
                    // Splits at every colon, so the text must contain exactly one colon; any other
                    // count gives null.
                    final String[] vals = value.substring(1).split(":");
                    if (vals.length == 2) {
                        // Class.forName loads the enum class by its stored name, so renaming or
                        // moving the class makes rows that hold the old name fail to decode.
                        return Enum.valueOf((Class) Class.forName(vals[0]), vals[1]);
                    }
                    return null;
                } else if (value.startsWith("T")) {
                    return TimeQuantum.parse(value);
                } else if (value.startsWith("A")) {
                    return value.substring(1).split(",");
                }
                // Text with no known prefix decodes to null.
                return null;
            } catch (Exception e) {
                // Any parse or lookup failure, such as "Iabc" throwing NumberFormatException, is
                // logged and yields null instead of failing the load.
                logger.error(e.getMessage());
                return null;
            }
        }
    }

    /**
     * AUTO lets the persistence provider choose how ids are generated; the id is null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;

    private String name;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    private Date createTime;

    /**
     * 是否强制
     */
    private Boolean enforce;

    /**
     * 是否可用
     */
    private Boolean usable;

    /**
     * 说明
     */
    private String memo;

    /**
     * 运行优先级
     */
    private Integer priority;

    /**
     * 播控方案条件
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "eb_scheme_conditions", joinColumns = @JoinColumn(name = "id"))
    @MapKeyColumn(name = "key")
    @Column(name = "value")
    @Convert(attributeName = "value", converter = PersistenceConverter.class)
    private Map<String, Object> conditions;

    /**
     * 播控方案内容
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "eb_scheme_contents", joinColumns = @JoinColumn(name = "id"))
    @MapKeyColumn(name = "key")
    @Column(name = "value")
    @Convert(attributeName = "value", converter = PersistenceConverter.class)
    private Map<String, Object> contents;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null flag becomes false and is written back to the field, so after this call the entity
     * holds false instead of null.
     */
    public Boolean isEnforce() {
        if (enforce == null) {
            enforce = false;
        }
        return enforce;
    }

    public void setEnforce(Boolean enforce) {
        this.enforce = enforce;
    }

    /**
     * Same as isEnforce: null turns into a stored false.
     */
    public Boolean isUsable() {
        if (usable == null) {
            usable = false;
        }
        return usable;
    }

    public void setUsable(Boolean usable) {
        this.usable = usable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Creates and keeps an empty HashMap when none is set, so callers can put entries straight
     * into the returned map.
     */
    public Map<String, Object> getConditions() {
        if (conditions == null) {
            conditions = new HashMap<>();
        }
        return conditions;
    }

    public void setConditions(Map<String, Object> conditions) {
        this.conditions = conditions;
    }

    public Map<String, Object> getContents() {
        if (contents == null) {
            contents = new HashMap<>();
        }
        return contents;
    }

    public void setContents(Map<String, Object> contents) {
        this.contents = contents;
    }

    /**
     * Null reads as 0, and the setter also turns null into 0, so the field is null only if it was
     * never set or was loaded as null.
     */
    public Integer getPriority() {
        return priority == null ? 0 : priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority == null ? 0 : priority;
    }

    /**
     * Each condition key counts down once if the task's value for that key equals the scheme's
     * value, or if the task holds a Set that contains it. The scheme matches only if every key
     * counted down.
     */
    public boolean isPerfect(Map<String, Object> taskConditions) {
        // An empty condition map leaves count at 0 and so matches any task.
        int count = conditions.size();

        for (String key : conditions.keySet()) {

            Object value = conditions.get(key);
            Object taskValue = taskConditions.get(key);


            // Set entries are compared by equals against the decoded value, so Integer 2 matches a
            // condition stored as "I2" but not one stored as "S2".
            if (taskValue instanceof Set) {
                final Set<Integer> set = (Set<Integer>) taskValue;
                for (Integer v : set) {
                    if (v.equals(value)) {
                        --count;
                        break;
                    }
                }
            } else if(taskValue.equals(value)) {
                --count;
            }
        }

        // Example: conditions {TYPE: 1, EVENT_LEVEL: 2} against a task with TYPE {1, 3} and
        // EVENT_LEVEL 4. Only TYPE matches, so count goes from 2 to 1 and the result is false.
        if (count == 0) {
            return true;
        }
        return false;
    }
}
