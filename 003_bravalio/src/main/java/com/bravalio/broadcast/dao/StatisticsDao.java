/*
 * Native aggregate queries that count eb_broadcast rows whose begin_time falls in an inclusive
 * window, grouped by region, day, month, type, event level or event type. Broadcast only fills the
 * Repository type parameter; every method returns raw rows as List<?>, each row an Object[] of the
 * selected columns with the count last. Where a region argument exists, it is a like pattern on
 * region_code.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.Broadcast;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.Repository;

/*
 * statistics，统计类，用来做游离查询，没有实际对象与之匹配。
 * */
public interface StatisticsDao extends Repository<Broadcast, String>{

	/**
	 * Groups by region name, day (formatted yyyy-mm-dd), type, event level and event type, so each
	 * row is one such combination with its count.
	 */
	@Query(value = "select region_name, to_char(begin_time, 'yyyy-mm-dd'), type, event_level, event_type, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " and region_code like ?3"
			+ " group by region_name, to_char(begin_time, 'yyyy-mm-dd'), type, event_level, event_type", nativeQuery = true)
	List<?> findByTimeAndRegion(Date beginDate, Date endDate, String region);

	/**
	 * Joins ad_region on region_code so counts are reported per region name; broadcasts whose
	 * region_code has no ad_region row are left out.
	 */
	@Query(value = "select ar.name, count(eb.id) from eb_broadcast eb, ad_region ar"
			+ " where eb.begin_time between ?1 and ?2"
			+ " and eb.region_code like ?3"
			+ " and eb.region_code = ar.id group by ar.name", nativeQuery = true)
	List<?> findRegionNameByTimeAndRegion(Date beginDate, Date endDate, String region);

	/**
	 * Daily counts in ascending date order; the yyyy-mm-dd text sorts the same way as the dates
	 * themselves.
	 */
	@Query(value = "select to_char(begin_time, 'yyyy-mm-dd'), count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " and region_code like ?3"
			+ " group by to_char(begin_time, 'yyyy-mm-dd') order by to_char(begin_time, 'yyyy-mm-dd') asc", nativeQuery = true)
	List<?> findBeginTimeByTimeAndRegion(Date beginDate, Date endDate, String region);

	@Query(value = "select type, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " and region_code like ?3"
			+ " group by type", nativeQuery = true)
	List<?> findTypeByTimeAndRegion(Date beginDate, Date endDate, String region);

	@Query(value = "select event_level, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " and region_code like ?3"
			+ " group by event_level", nativeQuery = true)
	List<?> findEventLevelByTimeAndRegion(Date beginDate, Date endDate, String region);

	@Query(value = "select event_type, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " and region_code like ?3"
			+ " group by event_type", nativeQuery = true)
	List<?> findEventTypeByTimeAndRegion(Date beginDate, Date endDate, String region);

	/**
	 * Unlike the methods above, this has no region filter and counts per type across all regions.
	 */
	@Query(value = "select type, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			 + " group by type", nativeQuery = true)
	List<?> findTypeByTime(Date beginDate, Date endDate);

	/**
	 * Monthly buckets per type; a month with no broadcasts produces no row rather than a zero
	 * count.
	 */
	@Query(value = "select to_char(begin_time, 'yyyy-mm'), type, count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " group by to_char(begin_time, 'yyyy-mm'), type order by to_char(begin_time, 'yyyy-mm') asc", nativeQuery = true)
	List<?> findBeginTimeByTimeAndType(Date beginDate, Date endDate);

	@Query(value = "select to_char(begin_time, 'yyyy-mm'), count(id) from eb_broadcast"
			+ " where begin_time between ?1 and ?2"
			+ " group by to_char(begin_time, 'yyyy-mm') order by to_char(begin_time, 'yyyy-mm') asc", nativeQuery = true)
	List<?> findBeginTimeByTime(Date beginDate, Date endDate);
}
