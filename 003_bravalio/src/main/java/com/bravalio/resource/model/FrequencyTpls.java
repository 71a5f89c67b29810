/*
 * Embeds a reference to a frequency template by type and template id. There are no setters, so
 * values come from the mapped row. The type is stored by ordinal, FM as 0 and TS as 1.
 */
package com.bravalio.resource.model;

import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.Enumerated;

/**
 * 频率模板引用，存于 eb_resources_tpls：类型及模板ID
 */
@Embeddable
public class FrequencyTpls implements Cloneable {

	public enum Type {
		FM, TS
	}

	@Enumerated
	private Type type;

	private Integer tid;

	public Type getType() {
		return type;
	}

	public Integer getTid() {
		return tid;
	}

	@Override
	public FrequencyTpls clone() throws CloneNotSupportedException {
		return (FrequencyTpls) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FrequencyTpls)) {
			return false;
		}
		FrequencyTpls other = (FrequencyTpls) obj;
		// Enum constants are compared by identity, and tid by null-aware equality, matching the
		// fields that hashCode uses.
		return type == other.type && Objects.equals(tid, other.tid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, tid);
	}
}
