/*
 * JPA repository for TimerTask whose start and end dates are passed as Strings, so the between and
 * greater-than finders compare them as text.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.TimerTask;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TimerTaskDao extends JpaRepository<TimerTask, String>, JpaSpecificationExecutor<TimerTask> {

	/**
	 * Returns tasks whose start lies between sd1 and sd2 or whose end lies between ed1 and ed2,
	 * with both bounds inclusive.
	 */
	List<TimerTask> findByStartDateBetweenOrEndDateBetween(String sd1, String sd2, String ed1, String ed2);

	List<TimerTask> findByEndDateGreaterThan(String endDate);

	List<TimerTask> findByStartDateGreaterThan(String startDate);
}
