/*
 * A checked exception for broadcast scheduling failures that carries only a message.
 */
package com.bravalio.broadcast;

/**
 * 广播调度异常
 */
public class BroadcastException extends Exception {

    private static final long serialVersionUID = 1L;

    public BroadcastException(String message) {
        super(message);
    }
}
