/*
 * Spring Data repository for Record rows keyed by RecordPK.
 */
package com.bravalio.resource.dao;

import com.bravalio.resource.model.Record;
import com.bravalio.resource.model.RecordPK;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository of eb_resources_records. deleteById takes a resource ID and removes every row of that resource.
 */
public interface RecordDao extends CrudRepository<Record, RecordPK> {

	@Modifying
	@Transactional
	@Query("delete from Record where id = ?1")
	void deleteById(String resourceId);
}
