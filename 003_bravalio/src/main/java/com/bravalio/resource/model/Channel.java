/*
 * Embeds a numbered, named channel with value equality, so a set of channels holds each number and
 * name pair once.
 */
package com.bravalio.resource.model;

import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * 通道，存于 eb_resources_channels
 */
@Embeddable
public class Channel implements Cloneable {

	private Integer number;

	private String name;

	@Override
	public Channel clone() throws CloneNotSupportedException {
		// Object.clone copies both fields, and since Integer and String are immutable the copy
		// shares no mutable state.
		return (Channel) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Channel)) {
			return false;
		}
		Channel other = (Channel) obj;
		return Objects.equals(number, other.number) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(number, name);
	}
}
