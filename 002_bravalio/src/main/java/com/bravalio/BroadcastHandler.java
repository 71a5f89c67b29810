package com.bravalio;

import com.bravalio.broadcast.model.Broadcast;

/**
 * 广播接口
 *
 */
public interface BroadcastHandler {

    /**
     * 广播开始
     * @param broadcast
     */
    void fireBroadcastStart(Broadcast broadcast);

    /**
     * 广播结束
     * @param broadcast
     * @param throwable
     */
    void fireBroadcastTerminate(Broadcast broadcast, Throwable throwable);
}
