/*
 * Stand-in for the streaming SDK (com.veldano.streaming.event.R5ConnectionListener).
 */
package com.veldano.streaming.event;

public interface R5ConnectionListener {

    void onConnectionEvent(R5ConnectionEvent event);
}
