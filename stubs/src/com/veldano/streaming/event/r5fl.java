/*
 * Stand-in for the streaming SDK (com.veldano.streaming.event.r5fl): told the encoder's output
 * format.
 */
package com.veldano.streaming.event;

import android.media.MediaFormat;

public interface r5fl {

    void omf(MediaFormat format);
}
