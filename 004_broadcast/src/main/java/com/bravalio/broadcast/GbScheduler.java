package com.bravalio.broadcast;

import com.bravalio.broadcast.model.Broadcast;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GbScheduler implements Scheduler {

    private static final Logger logger = LoggerFactory.getLogger(Scheduler.class);

    private final Map<String, Broadcast>    m_Broadcasts;

    /** 用于同步内部广播集合操作的访问锁 */
    private Object lock = new Object();

    public GbScheduler() {
        // The timeout handler sets FAILURE on the broadcast before close removes it, so any holder
        // of the reference still sees the failed status.
        m_Broadcasts    = new BroadcastMap() {
            @Override
            public void fireOuttime(Broadcast broadcast) {

                // 更新广播状态
                broadcast.setStatus(Broadcast.Status.FAILURE);
                logger.error("广播调度超时: {}", broadcast.getId());

                // 关闭广播
                GbScheduler.this.close(broadcast.getId(), Broadcast.Status.FAILURE, new Exception("广播调度超时"));
            }
        };
    }

    @Override
    public Map<String, Broadcast> getBroadcasts() {
        return m_Broadcasts;
    }

    @Override
    public Broadcast getBroadcast(String messageId) {
        return m_Broadcasts.get(messageId);
    }

    @Override
    public Broadcast add(Broadcast task) throws BroadcastException {
        return null;
    }

    @Override
    public Broadcast close(String msgID) {
        return null;
    }

    @Override
    public Broadcast close(String messageID, Broadcast.Status status, Throwable cause) {
        // The lock spans get and remove, so when two closes race on one id, only one receives the
        // broadcast and the other gets null, as does an unknown id.
        synchronized (this.lock) {
            Broadcast broadcast    = this.m_Broadcasts.get(messageID);

            // 在管理中移除广播
            this.m_Broadcasts.remove(messageID);

            return broadcast;
        }
    }
}
