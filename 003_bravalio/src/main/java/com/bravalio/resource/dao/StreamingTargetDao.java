/*
 * Spring Data repository for StreamingTarget entities keyed by Integer, adding specification
 * queries to the standard CRUD and paging methods.
 */
package com.bravalio.resource.dao;

import com.bravalio.resource.model.StreamingTarget;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface StreamingTargetDao extends JpaSpecificationExecutor<StreamingTarget>,
		JpaRepository<StreamingTarget, Integer> {
}
