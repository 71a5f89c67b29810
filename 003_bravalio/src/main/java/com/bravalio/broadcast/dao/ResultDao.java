/*
 * JPA repository for Result keyed by String id with specification support; it declares no queries
 * of its own.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.Result;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ResultDao extends JpaRepository<Result, String>, JpaSpecificationExecutor<Result> {
}
