package com.veldano.streaming.source;

import android.util.Log;

import com.veldano.streaming.media.IDataSink.PacketData;
import com.veldano.streaming.media.IDataSink.PacketDataGroup;

/**
 * The Runnable responsible for primarily writing audio and video data through transport.
 *
 */
class PublishRunnable implements Runnable {

    final R5Publisher publisher;

    PublishRunnable(R5Publisher pub) {
        publisher = pub;
    }

    /**
     * The execution of the publish runnable where we check:
     * 1. Connection is ready
     * 2. Video data is ready
     * 3. Audio data is ready
     * 4. Audio to Video comparison for canvas time
     */
    @Override
    public void run() {
        Log.d("publisher", "starting mux");
        // doRun is forced true here, so clearing it elsewhere only ends the loop at the top of a
        // later pass.
        publisher.doRun = true;
        try {
            long startTime = System.currentTimeMillis();
            mainLoop:
            while (publisher.doRun) {
                boolean ready = publisher.stream.getNetworkIsReady();
                // set once a video frame has been handled in this pass
                boolean written = false;
                while (true) {
                    // If any unmuted source has an empty queue, sleep 3 ms and start a new pass,
                    // so network readiness is read again.
                    if (publisher.videosource != null && publisher.videoQueue.peek() == null && !publisher.videoMuted || // Waiting for video to be ready unless video is muted
                            publisher.audiosource != null && publisher.audioQueue.peek() == null && !publisher.audioMuted) { // Waiting for audio to be ready unless audio is muted
                        try {
                            Thread.sleep(3);
                        }
                        catch (InterruptedException e) {
                            // An interrupt ends the runnable without stopping the stream.
                            return;
                        }
                        break;
                    }
                    // Idle time when neither audio source or video source set
                    else if (publisher.videosource == null && publisher.audiosource == null) {
                        try {
                            // Only sleep
                            Thread.sleep(10);
                        }
                        catch (InterruptedException e) {
                            return;
                        }
                        // figure out the offset
                        long ts = (System.currentTimeMillis() - startTime) * 1000;
                        // publish the time to the server
                        publisher.trySendRPC(ts);
                        break;
                    }
                    else if (publisher.videoMuted && publisher.audioMuted) {
                        // nothing is muxed: drop everything queued and publish the latest time
                        long video_ts = 0;
                        while (publisher.videosource != null && publisher.videoQueue.peek() != null) {
                            video_ts = ((PacketDataGroup) publisher.videoQueue.poll()).timeUS;
                        }
                        long audio_ts = 0;
                        while (publisher.audiosource != null && publisher.audioQueue.peek() != null) {
                            audio_ts = ((PacketDataGroup) publisher.audioQueue.poll()).timeUS;
                        }
                        // Sends the later of the two drained times, or 0 when both queues were
                        // empty.
                        if (video_ts <= audio_ts) {
                            video_ts = audio_ts;
                        }
                        publisher.trySendRPC(video_ts);
                        break;
                    }
                    else {
                        // time of the next queued video frame
                        long video_ts = 0;
                        if (!publisher.videoMuted && publisher.videosource != null) {
                            if (publisher.videoQueue.peek() != null)
                                video_ts = ((PacketDataGroup) publisher.videoQueue.peek()).timeUS;
                        }
                        // this will be the last acceptable audio time
                        long max_audio_video_ts = publisher.adjustVideoTime(video_ts);

                        // we write all of the audio up to the point of the video
                        while (true) {
                            // Audio stops once the queue is empty or the next adjusted audio time
                            // passes the video cutoff. This check runs only when video is unmuted
                            // and present; otherwise audio drains until poll returns null.
                            if (!publisher.videoMuted && publisher.videosource != null && (publisher.audioQueue.peek() == null || publisher.adjustAudioTime(((PacketDataGroup) publisher.audioQueue.peek()).timeUS) > max_audio_video_ts)) {
                                max_audio_video_ts = 0;
                                // The cutoff becomes the adjusted time of the next queued audio,
                                // or 0 if there is none, so video is written only up to where
                                // audio resumes.
                                if (!publisher.audioMuted && publisher.audiosource != null && publisher.audioQueue.peek() != null) {
                                    max_audio_video_ts = publisher.adjustAudioTime(((PacketDataGroup) publisher.audioQueue.peek()).timeUS);
                                }
                                break;
                            }

                            PacketDataGroup packetGroup = (PacketDataGroup) publisher.audioQueue.poll();
                            // Empty queue (reachable only when video is muted or absent) restarts
                            // the outer pass when there is no video, else moves on to the video queue.
                            if (packetGroup == null) {
                                if (publisher.videosource == null)
                                    continue mainLoop;
                                break;
                            }
                            // Converts microseconds to sample units, e.g. 1.5 s at 44100 Hz gives
                            // 66150.
                            long ts = (long) ((double) packetGroup.timeUS / 1000000.0 * (double) publisher.audioTrack.format.sampleRate);
                            long total = packetGroup.timeUS;
                            long timePassed = System.currentTimeMillis() - startTime;

                            long timeStuff = total / 1000;
                            // publish the time to the server
                            publisher.trySendRPC(packetGroup.timeUS);

                            // Audio bytes go out only after 200 ms have passed since start and if
                            // the network was ready at the start of this pass. The time RPC is
                            // sent either way.
                            if (timePassed > 200 && ready && !publisher.audioMuted) {
                                for (int i = 0; i < packetGroup.packets.size(); i++) {
                                    PacketData pd = (PacketData) packetGroup.packets.get(i);
                                    publisher.stream.write(packetGroup.source, pd.outData, 0, pd.outData.length, ts, 1);
                                }
                            }
                        }

                        // loop to add as many frames as we can without running over the max_audio_video_ts mark
                        while (publisher.videoQueue.peek() != null
                                && (publisher.videoMuted || publisher.audioMuted || publisher.audiosource == null || publisher.adjustVideoTime(((PacketDataGroup) publisher.videoQueue.peek()).timeUS) < max_audio_video_ts)
                        ) {
                            PacketDataGroup packetGroup = (PacketDataGroup) publisher.videoQueue.poll();
                            // Uses a 90 kHz clock, e.g. 0.5 s (500000 us) gives 45000.
                            long ts = (long) ((double) packetGroup.timeUS / 1000000.0 * 90000);

                            // publish the time to the server
                            publisher.trySendRPC(packetGroup.timeUS);

                            if (!publisher.videoMuted) {
                                for (int i = 0; i < packetGroup.packets.size(); i++) {
                                    PacketData pd = (PacketData) packetGroup.packets.get(i);
                                    // Only the last packet of a group is flagged as the end of the
                                    // frame.
                                    boolean eof = i == (packetGroup.packets.size() - 1);
                                    publisher.stream.write(packetGroup.source, pd.outData, 0, pd.outData.length, ts, 0, eof);
                                }
                            }

                            written = true;
                            PacketDataGroup nextGroup = (PacketDataGroup) publisher.videoQueue.peek();
                            // Groups with the same timestamp are written together. The loop stops
                            // at the first new timestamp so audio can be interleaved before it.
                            if (nextGroup == null || nextGroup.timeUS == packetGroup.timeUS) {
                                continue;
                            }

                            break;
                        }

                        // Nothing was written this pass, so back off 3 ms before re-checking.
                        if (!written) {
                            Thread.sleep(3);
                        }
                        break;
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any exception ends publishing and stops the stream.
            Log.e("R5Publisher", "Exception publishing: " + ex.getMessage());
            ex.printStackTrace();
            publisher.stream.stop();
        }
    }

}
