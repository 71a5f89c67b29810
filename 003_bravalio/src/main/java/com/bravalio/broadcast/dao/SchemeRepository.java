/*
 * CRUD repository for Scheme with one JPQL query that returns every scheme, highest priority
 * first.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.Scheme;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface SchemeRepository extends CrudRepository<Scheme, Integer> {
	@Query(value = "select e from Scheme e order by priority desc")
	List<Scheme> findAllOrderByPriorityDesc();
}
