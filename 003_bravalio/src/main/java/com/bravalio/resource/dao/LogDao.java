/*
 * Spring Data repository for Log rows keyed by LogPK.
 */
package com.bravalio.resource.dao;

import com.bravalio.resource.model.Log;
import com.bravalio.resource.model.LogPK;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository of eb_resources_log. deleteById takes a resource ID and removes every row of that resource.
 */
public interface LogDao extends CrudRepository<Log, LogPK> {

	/**
	 * The JPQL matches only the id part of the key, so every row of a resource goes at once. This
	 * overloads the inherited deleteById(LogPK), which removes a single row.
	 */
	@Modifying
	@Transactional
	@Query("delete from Log where id = ?1")
	void deleteById(String resourceId);
}
