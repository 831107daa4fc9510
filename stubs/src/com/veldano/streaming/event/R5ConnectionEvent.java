/*
 * Stand-in for the streaming SDK (com.veldano.streaming.event.R5ConnectionEvent): the connection
 * events a stream reports to its R5ConnectionListener.
 */
package com.veldano.streaming.event;

public enum R5ConnectionEvent {
    LICENSE_ERROR("License is Invalid"),
    START_STREAMING("Started/Streaming"),
    BUFFER_FLUSH_START("Buffer flush started"),
    BUFFER_FLUSH_EMPTY("Buffer flushed"),
    DISCONNECTED("Disconnected");

    public String message;

    R5ConnectionEvent(String message) {
        this.message = message;
    }
}
