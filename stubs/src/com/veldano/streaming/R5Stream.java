/*
 * Stand-in for the streaming SDK (com.veldano.streaming.R5Stream). Nothing is streamed: the stream
 * keeps what the app attaches and configures, and reports to its listener, asynchronously on the
 * main looper, the connection events a successful stream reports: START_STREAMING after play() or
 * publish(); on stop(), BUFFER_FLUSH_START and BUFFER_FLUSH_EMPTY (publishing streams only), then
 * DISCONNECTED. No licence key is needed or checked.
 */
package com.veldano.streaming;

import android.os.Handler;
import android.os.Looper;

import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.media.R5AudioController;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.source.R5VideoSource;

public class R5Stream {

    public static final int LOG_LEVEL_DEBUG = 3;

    public enum RecordType {
        Live
    }

    public R5AudioController audioController = new R5AudioController();
    public Object client;

    private final R5Connection connection;
    private volatile R5ConnectionListener listener;
    private int logLevel;
    private R5Microphone microphone;
    private R5VideoSource videoSource;
    private String streamName;
    private RecordType recordType;
    private boolean publishing;
    private volatile boolean streaming;

    public R5Stream(R5Connection connection) {
        this.connection = connection;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setListener(R5ConnectionListener listener) {
        this.listener = listener;
    }

    public void attachMic(R5Microphone mic) {
        microphone = mic;
    }

    public void attachCamera(R5Camera camera) {
        videoSource = camera;
    }

    public R5VideoSource getVideoSource() {
        return videoSource;
    }

    public synchronized void play(String streamName) {
        this.streamName = streamName;
        publishing = false;
        start();
    }

    public synchronized void publish(String streamName, RecordType type) {
        this.streamName = streamName;
        recordType = type;
        publishing = true;
        start();
    }

    public synchronized void stop() {
        if (!streaming) {
            return;
        }
        streaming = false;
        if (publishing) {
            deliver(R5ConnectionEvent.BUFFER_FLUSH_START);
            deliver(R5ConnectionEvent.BUFFER_FLUSH_EMPTY);
        }
        deliver(R5ConnectionEvent.DISCONNECTED);
    }

    public boolean getNetworkIsReady() {
        return streaming;
    }

    public void write(Object source, byte[] data, int offset, int length, long timestamp, int kind) {
        write(source, data, offset, length, timestamp, kind, true);
    }

    public void write(Object source, byte[] data, int offset, int length, long timestamp, int kind, boolean endOfFrame) {
    }

    private void start() {
        streaming = true;
        deliver(R5ConnectionEvent.START_STREAMING);
    }

    private void deliver(final R5ConnectionEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                R5ConnectionListener l = listener;
                if (l != null) {
                    l.onConnectionEvent(event);
                }
            }
        });
    }
}
