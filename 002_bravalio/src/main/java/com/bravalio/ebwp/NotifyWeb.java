/*
 * Callbacks that push broadcast openings, faults, closings, terminal status changes and plain
 * messages to the web page.
 */
package com.bravalio.ebwp;

import com.bravalio.broadcast.model.Broadcast;

/**
 * 通知网页广播信息
 */
public interface NotifyWeb {
    void openBroadcast(Broadcast broadcast);

    void broadcastFault(String name);

    void closeBroadcast(String broadcastId);

    void changTerminalStatus(String tid, int status);

    void sendMessage(String msg);
}
