/*
 * Tracks the broadcasts that are currently playing, keyed by id, and ends each one through an
 * explicit close, a duration timer or the map's timeout callback. add stamps and saves a
 * broadcast, registers it, and announces its start through the message pool. If the broadcast has
 * a positive duration in seconds, add also schedules a daemon timer that later closes it normally.
 * close removes the entry under the shared lock, records the status and end time through the DAO,
 * and announces termination.
 */
package com.bravalio.broadcast;

import com.bravalio.MessagePool;
import com.bravalio.broadcast.dao.BroadcastDao;
import com.bravalio.broadcast.model.Broadcast;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GbScheduler implements Scheduler {

    private static final Logger logger = LoggerFactory.getLogger(Scheduler.class);

    private final Map<String, Broadcast>    m_Broadcasts;

    /** 用于同步内部广播集合操作的访问锁 */
    private Object lock = new Object();

    @Autowired
    private BroadcastDao m_BroadcastDao;

    @Autowired
    private MessagePool m_MessagePool;

    /** 到时长后关闭广播 */
    private final Timer m_Timer = new Timer("GbScheduler duration", true);

    public GbScheduler() {
        // The timeout hook marks the broadcast FAILURE and routes it through the outer close, so
        // it leaves the map and the DAO and listeners see a failure with an exception cause.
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
        if (task == null) {
            throw new BroadcastException("广播不能为空");
        }
        synchronized (this.lock) {
            // Only a task that already has an id is checked for duplicates; a null id passes
            // because the DAO assigns one on save.
            if (task.getId() != null && this.m_Broadcasts.containsKey(task.getId())) {
                throw new BroadcastException("广播已在调度中: " + task.getId());
            }
            task.setCreateTime(new Date());
            task.setStatus(Broadcast.Status.PLAYING);
            // 保存后由 IDGenerator 生成广播ID
            task = this.m_BroadcastDao.save(task);
            // The map is keyed by the instance that save returns, so later lookups see the saved
            // object.
            this.m_Broadcasts.put(task.getId(), task);
        }
        logger.info("广播开始: {}", task.getId());
        this.m_MessagePool.fireBroadcastStart(task);

        // Duration is in seconds: 30 gives a 30000 ms timer delay, while a null or non-positive
        // value means no automatic close.
        if (task.getDuration() != null && task.getDuration() > 0) {
            final String broadcastId = task.getId();
            this.m_Timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // If the broadcast was already closed, this close finds no entry and returns
                    // null.
                    GbScheduler.this.close(broadcastId);
                }
            }, task.getDuration() * 1000L);
        }
        return task;
    }

    @Override
    public Broadcast close(String msgID) {
        // A normal end is recorded as PLAYED with no cause.
        return this.close(msgID, Broadcast.Status.PLAYED, null);
    }

    @Override
    public Broadcast close(String messageID, Broadcast.Status status, Throwable cause) {
        synchronized (this.lock) {
            Broadcast broadcast    = this.m_Broadcasts.get(messageID);

            // 在管理中移除广播
            this.m_Broadcasts.remove(messageID);

            if (broadcast == null) {
                return null;
            }
            broadcast.setStatus(status);
            broadcast.setEndTime(new Date());
            this.m_BroadcastDao.setFixedStatusFor(status, broadcast.getEndTime(), messageID);
            logger.info("广播结束: {} {}", messageID, status);
            this.m_MessagePool.fireBroadcastTerminate(broadcast, cause);
            return broadcast;
        }
    }
}
