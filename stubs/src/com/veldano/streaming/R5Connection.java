/*
 * Stand-in for the streaming SDK (com.veldano.streaming.R5Connection): keeps the configuration a
 * stream is built on; it opens no socket.
 */
package com.veldano.streaming;

import com.veldano.streaming.config.R5Configuration;

public class R5Connection {

    private final R5Configuration configuration;

    public R5Connection(R5Configuration configuration) {
        this.configuration = configuration;
    }
}
