/*
 * Stand-in for the streaming SDK (com.veldano.streaming.source.Mp4FileBuilder): builds a
 * VideoWriter's .mp4 from its raw .h264 and .aac files with the isoparser, at the writer's frame
 * rate and orientation, then removes the raw files and has the media scanned.
 */
package com.veldano.streaming.source;

import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;

class Mp4FileBuilder implements Runnable {

    private final VideoWriter writer;
    private final boolean writeVideo;
    private final String videoFile;
    private final boolean writeAudio;
    private final String audioFile;

    Mp4FileBuilder(VideoWriter writer, boolean writeVideo, String videoFile, boolean writeAudio, String audioFile) {
        this.writer = writer;
        this.writeVideo = writeVideo;
        this.videoFile = videoFile;
        this.writeAudio = writeAudio;
        this.audioFile = audioFile;
    }

    @Override
    public void run() {
        try {
            Movie movie = new Movie();
            if (writeVideo) {
                movie.addTrack(new H264TrackImpl(new FileDataSourceImpl(videoFile), "eng", writer.frameRate * 1000L, 1000));
            }
            if (writeAudio) {
                movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(audioFile)));
            }
            movie.setMatrix(writer.orientation);
            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream out = new FileOutputStream(writer.getOutputPath());
            try {
                container.writeContainer(out.getChannel());
            } finally {
                out.close();
                for (Track track : movie.getTracks()) {
                    track.close();
                }
            }
            if (writeVideo) {
                new File(videoFile).delete();
            }
            if (writeAudio) {
                new File(audioFile).delete();
            }
            writer.scanMedia();
        } catch (Exception e) {
            Log.e("Mp4FileBuilder", "Could not build " + writer.getOutputPath() + ": " + e.getMessage());
        }
    }
}
