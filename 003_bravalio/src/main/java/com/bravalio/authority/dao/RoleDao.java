/*
 * Spring Data CRUD repository for Role with derived lookups by name, authority and category, its
 * negation, and a count of roles with a given name.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.Role;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface RoleDao extends CrudRepository<Role, Integer> {

	Role findByName(String name);
	Role findByAuthority(String authority);

	List<Role> findByCategory(int category);
	List<Role> findByCategoryNot(int category);
	Integer countByName(String name);
}
