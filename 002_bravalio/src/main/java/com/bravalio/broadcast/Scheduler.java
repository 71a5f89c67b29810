/*
 * Declares how broadcasts are added, listed, looked up and closed by string id, with one close
 * form taking a status and a cause.
 */
package com.bravalio.broadcast;

import com.bravalio.broadcast.model.Broadcast;

import java.util.Map;

public interface Scheduler {

    Map<String, Broadcast> getBroadcasts();

    Broadcast add(Broadcast broadcast) throws BroadcastException;

    Broadcast close(String broadcastId);

    Broadcast close(String broadcastId, Broadcast.Status status, Throwable cause);

    public Broadcast getBroadcast(String broadcastId);
}
