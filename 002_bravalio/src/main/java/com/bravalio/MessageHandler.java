/*
 * Combines broadcast and resource callbacks into one listener type for both.
 */
package com.bravalio;

public interface MessageHandler extends BroadcastHandler, ResourceHandler {
}
