/*
 * Spring Data CRUD repository for Region keyed by a String id, mixing derived finders with JPQL
 * and native queries over a region tree whose root row has id equal to parentId.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.Region;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface RegionRepository extends CrudRepository<Region, String> {

	Region findByCode(String code);

	Region findByName(String name);

	/**
	 * Excludes the root, whose parentId is itself, so asking for the root's children does not
	 * return the root again.
	 */
	@Query("from Region where id<>parentId and parentId=?1")
	List<Region> findByParentId(String parentId);

	/**
	 * Native query on ad_region; the argument is a like pattern supplied by the caller.
	 */
	@Query(value = "SELECT * FROM ad_region WHERE ID LIKE ?1 ORDER BY ID,level", nativeQuery = true)
	List<Region> findLikeId(String root);

	List<Region> findByIdStartingWith(String id);

	@Query("from Region where id=parentId")
	Region findRoot();

	/**
	 * Projection that returns id, name and level per row instead of entities; the argument is a
	 * like pattern.
	 */
	@Query("select id,name,level from Region where id like ?1 order by id")
	List<List<String>> findForCombo(String rootId);

	@Query("select id,name,level from Region order by id")
	List<List<String>> findForAll();

	Integer countByCode(String code);

	Integer countByName(String name);
}
