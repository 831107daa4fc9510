/*
 * Stand-in for the streaming SDK (com.veldano.streaming.event.R5FrameListener): receives each
 * encoded-side frame as packed RGB bytes.
 */
package com.veldano.streaming.event;

public interface R5FrameListener {

    void onBytesReceived(byte[] rgb, int width, int height);
}
