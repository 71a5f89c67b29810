/*
 * Holds one row of streaming targets as a single comma-joined string, which callers split and join
 * themselves. The id is generated with the AUTO strategy and has no setter.
 */
package com.bravalio.resource.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 流媒体服务的播发目标：以逗号连接的资源编码
 */
@Entity
@Table(name = "eb_streaming_target")
public class StreamingTarget {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Integer id;

	private String targets;

	public Integer getId() {
		return id;
	}

	public String getTargets() {
		return targets;
	}

	public void setTargets(String targets) {
		this.targets = targets;
	}
}
