/*
 * Embeds the freq, symbol rate and qam values of a modulation setting, with symbolRate in column
 * symbol_rate. Equality and hash cover all three values, and nulls equal nulls; clone copies the
 * immutable Integer fields.
 */
package com.bravalio.resource.model;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * QAM 调制参数，存于 eb_resources_qams
 */
@Embeddable
public class QAM implements Cloneable {

	private Integer freq;

	@Column(name = "symbol_rate")
	private Integer symbolRate;

	private Integer qam;

	@Override
	public QAM clone() throws CloneNotSupportedException {
		return (QAM) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof QAM)) {
			return false;
		}
		QAM other = (QAM) obj;
		return Objects.equals(freq, other.freq) && Objects.equals(symbolRate, other.symbolRate)
				&& Objects.equals(qam, other.qam);
	}

	@Override
	public int hashCode() {
		return Objects.hash(freq, symbolRate, qam);
	}
}
