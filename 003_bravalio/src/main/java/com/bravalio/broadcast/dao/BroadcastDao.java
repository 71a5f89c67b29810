/*
 * Repository for Broadcast records keyed by String id, combining derived and JPQL finders with
 * native queries that resolve target ids to display names through ad_region and eb_resources.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.Broadcast;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;

public interface BroadcastDao extends PagingAndSortingRepository<Broadcast, String>, JpaSpecificationExecutor<Broadcast> {

	/**
	 * Keeps status 1 and compares the part of source starting at position 5 (1-based), as long as
	 * serverId, with serverId; for example, serverId "AB" is checked against characters 5 and 6 of
	 * source.
	 */
	@Query("from Broadcast p where status = 1 and SUBSTRING(source, 5, LENGTH(?1)) = ?1")
	public List<Broadcast> findBySource(String serverId);

	public List<Broadcast> findByStatus(Broadcast.Status status);

	public List<Broadcast> findByExtendId(String extendId);

	@Query("from Broadcast where createTime between ?1 and ?2")
	public List<Broadcast> findByCreateTimeBetween(Date startDate, Date endDate);

	/**
	 * Bulk update of status and endTime in its own transaction; it returns the row count, which is
	 * 0 when no broadcast has that id.
	 */
	@Transactional
	@Modifying
	@Query("update Broadcast set status = ?1,endTime=?2 where id = ?3")
	public int setFixedStatusFor(Broadcast.Status status, Date endTime, String id);
	
	/**
	 * Looks each id up among both region ids and resource codes, then joins the matching names
	 * with commas into one string; UNION keeps identical id and name pairs only once.
	 */
	@Query(value = "select array_to_string(array(select name from (select id,name from ad_region UNION select code,name from eb_resources) a where id in (?1)),',')", nativeQuery = true)
	public String findTargetsName(String... ids);

	/**
	 * One Object[] per broadcast with status 2: source resolved to a resource name, targets split
	 * on ':' and resolved to names as above, and its auxiliaries rendered as a bracketed list of
	 * {type:..,value:'..'} strings.
	 */
	@Query(value = "select a.id, type, creator, a.create_time,begin_time,end_time,event_level,event_type, b.name source,"
			+ "array_to_string(array(select name from (select id,name from ad_region UNION select code,name from eb_resources) a where id in (select REGEXP_SPLIT_TO_TABLE(targets, ':'))),',') targets,"
			+ "a.status, CONCAT('[',array_to_string(array(select  CONCAT('{type:', c.type,',value:''',c.value, '''}') from eb_broadcast_auxiliaries c where c.message_id=a.id),','),']')"
			+ "from eb_broadcast a left join eb_resources b on (a.source=b.code) where a.status=2", nativeQuery = true)
	public List<Object[]> findRecords();


	/**
	 * Newest first, capped at limit rows.
	 */
	@Query(value = "select * from eb_broadcast where create_time between ?1 and ?2 order by create_time desc limit ?3", nativeQuery = true)
	public List<Broadcast> findAndOrderByCreateTimeBetween(Date startDate, Date endDate, Integer limit);
}
