/*
 * Stand-in for the streaming SDK (com.veldano.streaming.event.r5bl): told each encoder output
 * buffer.
 */
package com.veldano.streaming.event;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface r5bl {

    void ob(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
