/*
 * Spring Data repository for Upgrading entities keyed by Integer, with standard CRUD, paging and
 * specification queries.
 */
package com.bravalio.resource.dao;

import com.bravalio.resource.model.Upgrading;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface UpgradingDao extends JpaSpecificationExecutor<Upgrading>, JpaRepository<Upgrading, Integer> {

}
