/*
 * Keeps broadcasts by id along with the time each was stored, and discards those still in NEW
 * status once they have waited out the timeout. Each instance starts its own daemon thread, which
 * wakes once per timeout period, calls fireOuttime for each overdue NEW entry and then removes it.
 * get, put, remove and the sweep all lock the inner map, and subclasses supply fireOuttime, which
 * runs with that lock held.
 */
package com.bravalio.broadcast;

import com.bravalio.broadcast.model.Broadcast;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BroadcastMap extends AbstractMap<String, Broadcast> {

    /**
     * 30 000 ms, which is also the default pause between sweeps.
     */
    private static final long DEFAULT_TIMEOUT = 1000 * 30;

    private long cacheTimeout;

    private Map<String, CacheEntry> map = new HashMap<String, CacheEntry>();

    public BroadcastMap() {
        this(DEFAULT_TIMEOUT);
    }

    /**
     * The timeout in milliseconds is both the age limit and the pause between sweeps, so an entry
     * can live almost twice as long: stored 1 ms after a sweep with 30 000, it is 29 999 ms old at
     * the next sweep and goes only at the one after.
     */
    public BroadcastMap(long timeout) {
        this.cacheTimeout = timeout;
        new ClearThread().start();
    }

    @Override
    public Set<Entry<String, Broadcast>> entrySet() {
        // Returns a fresh copy, so removing through the returned set leaves the map unchanged;
        // AbstractMap methods such as size and containsKey read through this copy.
        Set<Entry<String, Broadcast>> entrySet = new HashSet<Entry<String, Broadcast>>();
        synchronized (map) {
            Set<Entry<String, CacheEntry>> wrapEntrySet = map.entrySet();
            for (Map.Entry<String, CacheEntry> entry : wrapEntrySet) {
                entrySet.add(entry.getValue());
            }
        }
        return entrySet;
    }

    @Override
    public Broadcast get(Object key) {
        CacheEntry entry = null;
        synchronized (map) {
            entry = map.get(key);
        }
        return entry == null ? null : entry.value;
    }

    @Override
    public Broadcast put(String key, Broadcast value) {
        // A new entry resets the stored time, so putting a key again restarts its timeout; the
        // return is the value just stored.
        CacheEntry entry = new CacheEntry(key, value);
        synchronized (map) {
            map.put(key, entry);
        }
        return value;
    }

    @Override
    public Broadcast remove(Object key) {
        CacheEntry entry = null;
        synchronized (map) {
            entry = map.remove(key);
        }
        return entry == null ? null : entry.value;
    }

    /**
     * 新建广播超时未开始时触发
     */
    public abstract void fireOuttime(Broadcast broadcast);

    /**
     * The time is the creation moment in milliseconds, and setValue changes the value but not the
     * time; equals and hashCode are not overridden, so entries compare by identity.
     */
    private class CacheEntry implements Map.Entry<String, Broadcast> {

        String key;
        Broadcast value;
        long time;

        CacheEntry(String key, Broadcast value) {
            this.value = value;
            this.key = key;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public Broadcast getValue() {
            return this.value;
        }

        @Override
        public Broadcast setValue(Broadcast value) {
            this.value = value;
            return value;
        }

    }

    private class ClearThread extends Thread {

        ClearThread() {
            this.setName("BroadcastMap daemon");
            this.setDaemon(true);
        }

        @Override
        public void run() {
            for (; ; ) {
                // Any exception ends the current pass, and the outer loop keeps the thread
                // running.
                try {
                    long now = System.currentTimeMillis();
                    String[] keys;
                    synchronized (map) {
                        // The keys are copied under the lock and then visited one by one, so other
                        // threads can use the map during a pass.
                        keys = map.keySet().toArray(new String[0]);
                    }
                    for (String key : keys) {
                        CacheEntry entry = null;
                        synchronized (map) {
                            entry = map.get(key);
                        }

                        // Only NEW broadcasts expire; entries with any other status stay until
                        // they are removed explicitly.
                        if (Broadcast.Status.NEW.equals(entry.getValue().getStatus()) &&
                                now - entry.time >= cacheTimeout) {
                            // fireOuttime runs while holding the map lock, so put and remove wait
                            // until it returns. The entry goes even when fireOuttime throws.
                            synchronized (map) {
                                try {
                                    fireOuttime(entry.getValue());
                                } finally {
                                    map.remove(key);
                                }
                            }
                        }
                    }
                    Thread.sleep(cacheTimeout);
                } catch (Exception e) {

                }
            }
        }
    }
}
