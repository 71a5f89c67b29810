/*
 * Composite key of Log whose equality and hash cover all three parts, so two log rows differ when
 * resource id, flag or occurrence time differs. The time is compared to the millisecond, as Date
 * does.
 */
package com.bravalio.resource.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Key of Log: resource id, flag and occur time.
 */
public class LogPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Log.Behavior flag;

	private Date occurTime;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LogPK)) {
			return false;
		}
		LogPK other = (LogPK) obj;
		return Objects.equals(id, other.id) && flag == other.flag && Objects.equals(occurTime, other.occurTime);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, flag, occurTime);
	}
}
