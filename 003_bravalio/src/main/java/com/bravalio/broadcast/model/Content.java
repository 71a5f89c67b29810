/*
 * Holds one auxiliary content of a broadcast: its media type, its encoding and its value as text.
 * Type and encoding are stored by ordinal, so their enum order must not change;
 * Broadcast.getContent picks entries by type.
 */
package com.bravalio.broadcast.model;

import com.bravalio.media.model.Encode;
import com.bravalio.media.model.MediaType;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.Enumerated;

/**
 * 广播附属内容，存于 eb_broadcast_auxiliaries
 */
@Embeddable
public class Content implements Serializable {
	private static final long serialVersionUID = 1L;

	@Enumerated
	private MediaType type;

	@Enumerated
	private Encode encode;

	private String value;

	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public Encode getEncode() {
		return encode;
	}

	public void setEncode(Encode encode) {
		this.encode = encode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
