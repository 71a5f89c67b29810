/*
 * JPA entity for ad_menu. Each menu can point through parent_id to another menu row, which builds
 * a tree, and priority is a number kept for ordering.
 */
package com.bravalio.authority.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 菜单，子菜单按 priority 排序
 */
@Entity
@Table(name = "ad_menu")
public class Menu implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is not generated, so it must be set before the row is saved.
	 */
	@Id
	private Integer id;

	/**
	 * Loaded as a whole Menu entity, so reaching up the tree follows these references.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Menu parent;

	private Integer priority;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Menu getParent() {
		return parent;
	}

	public void setParent(Menu parent) {
		this.parent = parent;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
