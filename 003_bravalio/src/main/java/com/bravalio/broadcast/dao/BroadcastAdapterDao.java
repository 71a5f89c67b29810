/*
 * Paging, sorting and specification repository for BroadcastAdapter keyed by String, with lookups
 * by ebm id, broadcast id, front code and a list of front codes.
 */
package com.bravalio.broadcast.dao;

import com.bravalio.broadcast.model.BroadcastAdapter;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface BroadcastAdapterDao extends PagingAndSortingRepository<BroadcastAdapter, String>, JpaSpecificationExecutor<BroadcastAdapter> {
    BroadcastAdapter findByEbmId(String ebmId);
    BroadcastAdapter findByBroadcastId(String broadcastId);
    List<BroadcastAdapter> findByFrontCodeAndEbmId(String frontCode, String ebmId);

    /**
     * Native query; the array is bound as the IN list, so adapters matching any of the given front
     * codes are returned.
     */
    @Query(value = "select * from eb_broadcast_adapter where front_code in (?1)", nativeQuery = true)
    List<BroadcastAdapter> selectByFrontCodes(String[] frontCodes);
}
