/*
 * Stand-in for the streaming SDK (com.veldano.streaming.source.R5Publisher): the sink of a
 * publishing stream's sources. Encoded packet groups are queued per source for PublishRunnable,
 * which writes them to the stream in time order.
 */
package com.veldano.streaming.source;

import com.veldano.streaming.R5Stream;
import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.media.IDataSink;

import java.util.concurrent.ConcurrentLinkedQueue;

class R5Publisher implements IDataSink {

    final R5Stream stream;
    volatile boolean doRun;
    R5VideoSource videosource;
    R5Microphone audiosource;
    final ConcurrentLinkedQueue<PacketDataGroup> videoQueue = new ConcurrentLinkedQueue<PacketDataGroup>();
    final ConcurrentLinkedQueue<PacketDataGroup> audioQueue = new ConcurrentLinkedQueue<PacketDataGroup>();
    volatile boolean videoMuted;
    volatile boolean audioMuted;
    final SDPTrack audioTrack = new SDPTrack();

    private volatile long startTimeUS = -1;
    private volatile long lastSentTimeUS;

    R5Publisher(R5Stream stream) {
        this.stream = stream;
        audioTrack.format.sampleRate = stream.audioController.sampleRate;
    }

    @Override
    public void write(PacketDataGroup group) {
        if (startTimeUS < 0) {
            startTimeUS = group.timeUS;
        }
        if (group.source != null && group.source == videosource) {
            videoQueue.add(group);
        } else {
            audioQueue.add(group);
        }
    }

    @Override
    public void videoCodecReady() {
    }

    @Override
    public boolean networkIsReady() {
        return stream.getNetworkIsReady();
    }

    @Override
    public void updateStreamMeta() {
    }

    void trySendRPC(long timeUS) {
        if (timeUS > lastSentTimeUS) {
            lastSentTimeUS = timeUS;
        }
    }

    long adjustVideoTime(long timeUS) {
        return startTimeUS < 0 ? timeUS : timeUS - startTimeUS;
    }

    long adjustAudioTime(long timeUS) {
        return startTimeUS < 0 ? timeUS : timeUS - startTimeUS;
    }
}
