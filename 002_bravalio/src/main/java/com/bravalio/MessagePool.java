/*
 * Fans each broadcast and resource event out to every registered listener, running each listener
 * call as its own task on one cached thread pool shared by all instances. setHandlers sorts the
 * supplied objects into a broadcast set and a resource set, so one object can receive both kinds
 * of event. A fire call returns once the tasks are queued and does not wait for listeners, and
 * tasks for different events have no fixed order between them.
 */
package com.bravalio;

import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.resource.model.Resource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessagePool implements MessageHandler {

    /**
     * Static, so every MessagePool shares it; the cached pool reuses idle threads and creates new
     * ones when all are busy.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();

    private final Set<BroadcastHandler> bcdHandlers = new HashSet<>();

    private final Set<ResourceHandler> resHandlers = new HashSet<>();

    /**
     * Adds to the existing sets rather than replacing them; a set keeps one copy of an object
     * registered twice, and objects implementing neither interface are ignored.
     */
    public void setHandlers(List<Object> handlers) {
        // 一个对象可以监听广播和资源
        for (Object handler : handlers) {
            if (handler instanceof MessageHandler) {
                bcdHandlers.add((BroadcastHandler) handler);
                resHandlers.add((ResourceHandler) handler);
            } else if (handler instanceof BroadcastHandler) {
                bcdHandlers.add((BroadcastHandler) handler);
            }
            if (handler instanceof ResourceHandler) {
                resHandlers.add((ResourceHandler) handler);
            }
        }
    }


    @Override
    public void fireBroadcastStart(Broadcast broadcast) {
        bcdHandlers.forEach(handler -> {
            executorService.execute(() -> {
                // An Exception from one listener is caught here, so it reaches neither the caller
                // nor the other listeners.
                try {
                    handler.fireBroadcastStart(broadcast);
                }catch (Exception e){

                }
            });
        });
    }

    @Override
    public void fireBroadcastTerminate(Broadcast broadcast, Throwable throwable) {
        bcdHandlers.forEach(item -> {
            executorService.execute(() -> {
                try {
                    item.fireBroadcastTerminate(broadcast, throwable);
                }catch (Exception e){

                }
            });
        });
    }

    @Override
    public void fireResourceChange(Resource resource) {
        resHandlers.forEach(handler -> {
            executorService.execute(() -> {
                try {
                    handler.fireResourceChange(resource);
                }catch (Exception e){

                }
            });
        });
    }

    @Override
    public void fireResourceStatus(Resource resource) {
        resHandlers.forEach(handler -> {
            executorService.execute(() -> {
                try {
                    handler.fireResourceStatus(resource);
                }catch (Exception e){

                }
            });
        });
    }
}
