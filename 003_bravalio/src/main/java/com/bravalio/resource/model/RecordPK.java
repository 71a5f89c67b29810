/*
 * Composite key of Record, where resource id, flag and message id together pick a row. equals and
 * hashCode cover all three, while RecordDao.deleteById matches only the id and may remove many
 * rows.
 */
package com.bravalio.resource.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of Record: resource id, flag and message id.
 */
public class RecordPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Record.Type flag;

	private String messageId;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RecordPK)) {
			return false;
		}
		RecordPK other = (RecordPK) obj;
		return Objects.equals(id, other.id) && flag == other.flag && Objects.equals(messageId, other.messageId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, flag, messageId);
	}
}
