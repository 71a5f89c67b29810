/*
 * Spring Data CRUD repository for Menu entities keyed by Integer, adding a lookup of one parent's
 * child menus sorted by ascending priority.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.Menu;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface MenuDao extends CrudRepository<Menu, Integer> {


	List<Menu> findByParentOrderByPriorityAsc(Menu parent);
}
