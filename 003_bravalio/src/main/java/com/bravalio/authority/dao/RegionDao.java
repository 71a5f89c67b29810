/*
 * Wraps RegionRepository in a Spring service so that every read goes through the shared
 * regionCache and every write clears it. The reads are @Cacheable and delegate one-to-one to the
 * repository, logging only when the body actually runs. save, saveAll and deleteAll evict the
 * whole cache once they return normally, and clearCache evicts it on demand. Writes must go
 * through this class rather than straight to the repository, or cached results keep the old data.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.Region;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class RegionDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Field-injected; every method here only delegates to it, adding caching and logging.
	 */
	@Autowired
	private RegionRepository repository;

	/**
	 * Entries are keyed by the method and its argument; the debug line runs only on a cache miss, because a hit
	 * skips the method body.
	 */
	@Cacheable("regionCache")
	public Region findByCode(String code) {
		logger.debug("从数据库中读取...findByCode<{}>", code);
		return repository.findByCode(code);
	}

	@Cacheable("regionCache")
	public Region findByName(String name) {
		logger.debug("从数据库中读取...findByName<{}>", name);
		return repository.findByName(name);
	}

	@Cacheable("regionCache")
	public List<Region> findByParentId(String parentId) {
		logger.debug("从数据库中读取...findByParentId<{}>", parentId);
		return repository.findByParentId(parentId);
	}

	/**
	 * Unlike the other reads, this one has no debug line, so a database read here is not logged.
	 */
	@Cacheable("regionCache")
	public List<Region> findLikeId(String root) {
		return repository.findLikeId(root);
	}

	@Cacheable("regionCache")
	public List<Region> findByIdStartingWith(String code) {
		logger.debug("从数据库中读取...findByIdStartingWith<{}>", code);
		return repository.findByIdStartingWith(code);
	}

	/**
	 * The root is the row whose id equals its parentId, per the repository query.
	 */
	@Cacheable("regionCache")
	public Region findRoot() {
		logger.debug("从数据库中读取...findRoot");
		return repository.findRoot();
	}

	@Cacheable("regionCache")
	public List<List<String>> findForCombo(String rootId) {
		logger.debug("从数据库中读取...findForCombo<{}>", rootId);
		return repository.findForCombo(rootId);
	}

	@Cacheable("regionCache")
	public List<List<String>> findForAll() {
		logger.debug("从数据库中读取...findForAll");
		return repository.findForAll();
	}

	@Cacheable("regionCache")
	public Integer countByCode(String code) {
		logger.debug("从数据库中读取...countByCode<{}>", code);
		return repository.countByCode(code);
	}

	@Cacheable("regionCache")
	public Integer countByName(String name) {
		logger.debug("从数据库中读取...countByName<{}>", name);
		return repository.countByName(name);
	}

	@Cacheable("regionCache")
	public Optional<Region> findById(String id) {
		logger.debug("从数据库中读取...findById<{}>", id);
		return repository.findById(id);
	}

	@Cacheable("regionCache")
	public boolean existsById(String id) {
		logger.debug("从数据库中读取...existsById<{}>", id);
		return repository.existsById(id);
	}

	@Cacheable("regionCache")
	public Iterable<Region> findAll() {
		logger.debug("从数据库中读取...findAll");
		return repository.findAll();
	}

	/**
	 * allEntries clears every cached result, not only those for this id, because list results such
	 * as findByParentId or findForCombo may include the saved region.
	 */
	@CacheEvict(value = "regionCache", allEntries = true)
	public Region save(Region region) {
		logger.debug("更新到数据库中...save<{}>", region.getId());
		return repository.save(region);
	}

	@CacheEvict(value = "regionCache", allEntries = true)
	public Iterable<Region> saveAll(Iterable<Region> regions) {
		// The ids are joined only for the debug message, giving for example "a,b," with a trailing
		// comma; regions is iterated here and again by saveAll, so it must be iterable more than
		// once.
		StringBuffer keys = new StringBuffer();
		for (Region region : regions) {
			keys.append(region.getId()).append(",");
		}
		logger.debug("更新到数据库中...saveAll<{}>", keys);
		return repository.saveAll(regions);
	}

	/**
	 * Eviction runs only after a normal return, so if the delete throws, the cache keeps its
	 * entries.
	 */
	@CacheEvict(value = "regionCache", allEntries = true)
	public void deleteAll(Iterable<Region> regions) {
		StringBuffer keys = new StringBuffer();
		for (Region region : regions) {
			keys.append(region.getId()).append(",");
		}
		logger.debug("从数据库中删除...deleteAll<{}>", keys);
		repository.deleteAll(regions);
	}

	/**
	 * The body only logs; beforeInvocation makes the eviction happen before the log line and
	 * regardless of how the method ends.
	 */
	@CacheEvict(value = "regionCache", allEntries = true, beforeInvocation = true)
	public void clearCache() {
		logger.debug("从缓存中清除...");
	}
}
