/*
 * Caches the full scheme list, highest priority first, in schemeCache and clears that cache after
 * every saveAll or deleteAll and on an explicit clear. Reads stay current only while writes go
 * through this service rather than the repository.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.Scheme;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class SchemeDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private SchemeRepository repository;

	@Cacheable("schemeCache")
	public List<Scheme> findAll() {
		logger.info("从数据库中读取...");
		return repository.findAllOrderByPriorityDesc();
	}

	@CacheEvict(value = "schemeCache", allEntries = true)
	public void deleteAll(Iterable<Scheme> entities) {
		logger.info("从数据库中删除...");
		repository.deleteAll(entities);
	}

	@CacheEvict(value = "schemeCache", allEntries = true)
	public Iterable<Scheme> saveAll(Iterable<Scheme> entities) {
		logger.info("更新到数据库中...");
		return repository.saveAll(entities);
	}

	/**
	 * The body only logs; the annotation evicts every entry once the method returns.
	 */
	@CacheEvict(value = "schemeCache", allEntries = true)
	public void clear() {
		logger.info("从缓存中清除...");
	}
}
