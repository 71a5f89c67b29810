/*
 * Maps one timer task row whose start and end dates are plain strings, so no date is parsed or
 * checked here. The id has no generator and must be set before the entity is saved.
 */
package com.bravalio.broadcast.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 定时任务，起止日期以文本存储
 */
@Entity
@Table(name = "eb_timer_task")
public class TimerTask {

	@Id
	private String id;

	@Column(name = "start_date")
	private String startDate;

	@Column(name = "end_date")
	private String endDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
