/*
 * Spring Data JPA repository for Organization entities with specification support, adding lookups
 * by name, by region id and a count of organizations sharing a name.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.Organization;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface OrganizationDao extends JpaRepository<Organization, Integer>, JpaSpecificationExecutor<Organization> {

	Organization findByName(String name);

	/**
	 * The query uses like, so the caller supplies the pattern itself; passing "ab%" gives a prefix
	 * match, while a value without a wildcard behaves like equality.
	 */
	@Query("from Organization where region.id like ?1")
	List<Organization> findByRegionIdStartingWith(String regionId);

	/**
	 * Returns only ids; the argument is a like pattern, as above.
	 */
	@Query("select id from Organization where region.id like ?1")
	List<Integer> findIDByRegionId(String regionId);

	@Query("from Organization where region.id=?1")
	List<Organization> findByRegionId(String regionId);

	Integer countByName(String name);
}
