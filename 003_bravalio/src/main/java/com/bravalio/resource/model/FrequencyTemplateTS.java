/*
 * JPA entity for rows of eb_frequency_template_ts, holding one template's integer settings with
 * plain getters and setters; a named query loads all rows.
 */
package com.bravalio.resource.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="eb_frequency_template_ts")
@NamedQuery(name="FrequencyTemplateTS.findAll", query="select f from FrequencyTemplateTS f")
public class FrequencyTemplateTS {

	/**
	 * No generated-value strategy is declared, so the id must be set before the entity is
	 * persisted.
	 */
	@Id
	private Integer id;
	
	@Column(name="singal_mode")
	private Integer singalMode;

	private Integer freq;

	@Column(name="symbol_rate")
	private Integer symbolRate;

	private Integer qam;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSingalMode() {
		return singalMode;
	}

	public void setSingalMode(Integer singalMode) {
		this.singalMode = singalMode;
	}

	public Integer getFreq() {
		return freq;
	}

	public void setFreq(Integer freq) {
		this.freq = freq;
	}

	public Integer getSymbolRate() {
		return symbolRate;
	}

	public void setSymbolRate(Integer symbolRate) {
		this.symbolRate = symbolRate;
	}

	public Integer getQam() {
		return qam;
	}

	public void setQam(Integer qam) {
		this.qam = qam;
	}
	
	
	
}
