/*
 * Stand-in for the streaming SDK (com.veldano.streaming.source.PacketBufferPool): a pool of
 * packet buffers, each 2 header bytes plus max_packet_size - 1 payload bytes.
 */
package com.veldano.streaming.source;

import java.util.ArrayDeque;

class PacketBufferPool {

    static final int BUFFER_SIZE = 2 + R5VideoSource.max_packet_size - 1;
    private static final int MAX_POOLED = 256;
    private static final ArrayDeque<byte[]> free = new ArrayDeque<byte[]>();

    static synchronized void reserve(int count) {
        while (free.size() < count && free.size() < MAX_POOLED) {
            free.push(new byte[BUFFER_SIZE]);
        }
    }

    static synchronized byte[] obtain() {
        byte[] buffer = free.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

}
