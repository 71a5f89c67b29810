/*
 * Spring Data repository for Resource, keyed by String id and visible only within its package.
 * Beyond derived and specification queries, its native SQL pairs each status change on
 * eb_resources with a row appended to eb_resources_log, and both statements run in one
 * transaction.
 */
package com.bravalio.resource.dao;

import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

interface ResourceInternalDao extends CrudRepository<Resource, String>, JpaSpecificationExecutor<Resource> {

	/**
	 * 获取指定类型下的资源
	 * 
	 * @param category 子类型对象
	 * @return 资源对象实例集合
	 */
	Collection<Resource> findBySubcategory(Subcategory category);
	
	/**
	 * Each row holds a resource's code, then its name.
	 */
	@Query("select code,name from Resource")
	List<List<String>> findForCombo();
	
	/**
	 * Per region, offline counts status 3 or 4 and all counts any status other than 0: statuses 1,
	 * 3, 4 and 0 give 2 and 3, and a region with no match gets null, not 0.
	 */
	@Query(value = "SELECT r.region_id,(SELECT SUM(1) from eb_resources er where er.status in (3,4) and er.region_id=r.region_id GROUP BY er.region_id ) as offline, (SELECT SUM(1) from eb_resources er where er.status !=0 and er.region_id=r.region_id GROUP BY er.region_id ) as all from eb_resources r GROUP BY r.region_id ", nativeQuery = true)
	List<List<String>> findOffAndAll();
	

	/**
	 * 设置指定ID的资源为离线状态
	 * 
	 * @param id 资源ID 
	 * @return 影响的条数
	 */
	@Modifying
	@Transactional
	@Query(value = "update eb_resources set offline=now(), status=4 where id=?1 ;"
				+ "insert into eb_resources_log(resource_id, flag, occur_time,description) values(?1,1,now(),'离线')",
			nativeQuery = true)
	int setFixedOffline(String id);

	/**
	 * 设置指定ID的资源上线状态
	 * 
	 * @param id 资源ID
	 * @return 影响的条数
	 */
	@Modifying
	@Transactional
	@Query(value = "update eb_resources set offline=null,echo=true,status=1 where id=?1  ;"
				+ "insert into eb_resources_log(resource_id, flag, occur_time,description) values(?1,0,now(),'上线')",
			nativeQuery = true)
	int setFixedOnline(String id);

	/**
	 * Sets status 3, which findOffAndAll counts as offline, and clears the offline time.
	 */
	@Modifying
	@Transactional
	@Query(value = "update eb_resources set offline=null,echo=true,status=3 where id=?1  ;"
			+"insert into eb_resources_log(resource_id, flag, occur_time,description) values(?1,0,now(),'故障')",
			nativeQuery = true)
	int setFixedFailure(String id);
}
