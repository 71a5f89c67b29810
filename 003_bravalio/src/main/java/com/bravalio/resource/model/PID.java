/*
 * Embeds one program PID with value equality, so equal PIDs collapse in a set and two null pids
 * count as equal.
 */
package com.bravalio.resource.model;

import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * 节目 PID，存于 eb_resources_pids
 */
@Embeddable
public class PID implements Cloneable {

	private Integer pid;

	@Override
	public PID clone() throws CloneNotSupportedException {
		return (PID) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PID && Objects.equals(pid, ((PID) obj).pid);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(pid);
	}
}
