/*
 * Records raw encoded video and audio into two files in the app files directory, then hands them
 * to an Mp4FileBuilder thread that produces one mp4 in the public Movies folder. Callers pass
 * packet groups to writeVideoGroup and writeAudioGroup, which join each group's packets and append
 * them to lazily opened streams. A shared fileIndex keeps both raw files of one recording on the
 * same "(n)" suffix. Disk space is checked on each video key frame, and finish() runs once, either
 * from the caller or from the disk check.
 */
package com.veldano.streaming.source;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.googlecode.mp4parser.util.Matrix;
import com.veldano.streaming.media.IDataSink.PacketData;
import com.veldano.streaming.media.IDataSink.PacketDataGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class VideoWriter {

    private static final String LOG_TAG = "R5 Video Writer";
    private static final String VIDEO_EXTENSION = ".h264";
    private static final String AUDIO_EXTENSION = ".aac";
    private static final String FILE_EXTENSION = ".mp4";

    /**
     * Preset orientations chosen by setRotation; orientation starts at MATRIX_180.
     */
    private static final Matrix MATRIX_180 = new Matrix(-1, 0, 0, -1, 0, 0, 1, 0, 0);
    private static final Matrix MATRIX_90 = new Matrix(0, 1, -1, 0, 0, 0, 1, 0, 0);
    private static final Matrix MATRIX_0 = new Matrix(1, 0, 0, 1, 0, 0, 1, 0, 0);
    private static final Matrix MATRIX_270 = new Matrix(0, -1, 1, 0, 0, 0, 1, 0, 0);

    private FileOutputStream videoStream;
    private FileOutputStream audioStream;

    private Context context;
    private File filesDir;

    /**
     * Suffix in the raw file names, raised when the first stream opens until no earlier raw file
     * uses the same index.
     */
    private int fileIndex = 0;
    protected String baseName;
    protected String outputPath;
    /**
     * Total raw bytes across both streams; finish() skips building the mp4 when this is still
     * zero.
     */
    protected long bytesWritten = 0;
    /**
     * Bytes written since the last key-frame disk check.
     */
    protected int bytesSinceCheck = 0;
    /**
     * Largest byte count seen between two disk checks, used as headroom for the next chunk.
     */
    private float maxChunkBytes = 0;

    /**
     * Once set, every write and disk check is ignored and finish() returns at once.
     */
    private boolean finished = false;

    Matrix orientation = MATRIX_180;
    int frameRate = 15;

    /**
     * Checked only by writeAudio; opening the video stream sets it back to false.
     */
    boolean audioDisabled = false;

    /**
     * Gets the given path, and associated files dir
     * @param context
     * @param path
     */
    VideoWriter(Context context, String path) {
        this.context = context;
        // The base name drops leading slashes and everything from the first dot, e.g.
        // "/clips/demo.mp4" gives si 1, e 11 and "clips/demo"; a path with no dot past index 0 is
        // kept whole.
        int e = path.indexOf(".");
        int si = 0;
        while (path.charAt(si) == '/') {
            si++;
        }
        baseName = (e > 0) ? path.substring(si, e) : path;
        filesDir = context.getFilesDir();
    }

    protected String buildFilePath(String extension) {
        // Raw files sit flat in the files directory, e.g. baseName "clips/demo" with fileIndex 0
        // gives ".../demo(0).h264".
        return filesDir.getAbsolutePath() + "/" + getUniqueBaseName() + extension;
    }

    protected String getUniqueBaseName() {
        int split = baseName.lastIndexOf('/');
        // Only the part after the last slash is used, so subfolders in baseName affect the final
        // mp4 path only.
        return baseName.substring(split + 1) + "(" + fileIndex + ")";
    }

    protected boolean fileExists(String extension) {
        File f = new File(buildFilePath(extension));
        return f.exists();
    }

    /**
     * Closes the raw output files and builds the final mp4 file
     * from them on a separate thread.
     */
    public void finish() {
        // The flag is set before anything else, so a second call, including one from
        // checkDiskSpace, does nothing.
        if (finished) {
            return;
        }
        finished = true;

        // Which raw files exist depends on which write methods ever opened a stream.
        final boolean write_video = videoStream != null;
        final boolean write_audio = audioStream != null;

        // The getOutputPath call here computes and caches outputPath, which may create subfolders
        // under Movies.
        Log.d(LOG_TAG, "Writing final file to " + getOutputPath() + "; with video? " + write_video + ", with audio?" + write_audio + ", with size? " + bytesWritten);

        if (!(write_video || write_audio)) {
            return;
        }

        // Streams are closed and cleared before the builder thread reads the files, so their data
        // is flushed to disk.
        try {
            if (write_video) {
                videoStream.close();
                videoStream = null;
            }
            if (write_audio) {
                audioStream.close();
                audioStream = null;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // With nothing written there is nothing to build, though the empty raw files stay on disk.
        if (bytesWritten < 1) {
            return;
        }

        final String videoFile = write_video ? buildFilePath(VIDEO_EXTENSION) : "";
        final String audioFile = write_audio ? buildFilePath(AUDIO_EXTENSION) : "";
        Log.d(LOG_TAG, "Writing from: " + videoFile + ", " + audioFile);

        // Building runs on its own thread so finish() returns without waiting; the file paths are
        // fixed now, since fileIndex is read by buildFilePath.
        Thread t = new Thread(new Mp4FileBuilder(this, write_video, videoFile, write_audio, audioFile));
        t.start();
    }

    protected void scanMedia() {
        MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
    }

    protected String getOutputPath() {
        if (outputPath == null || outputPath.isEmpty()) {
            // The mp4 goes under the public Movies directory, with any subfolders of baseName
            // created first.
            StringBuilder fullPath = new StringBuilder(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                            .getAbsolutePath());
            int loc = baseName.lastIndexOf('/');
            if (loc > 0) {
                String subFolderPath = fullPath.toString() + "/" + baseName.substring(0, loc);
                File subFolder = new File(subFolderPath);
                if (!subFolder.isDirectory()) {
                    subFolder.mkdirs();
                }
            }
            fullPath.append('/').append(baseName);

            File fileCheck = new File(fullPath.toString() + FILE_EXTENSION);

            // On a name clash the smallest free "(n)" suffix from 1 up is taken, e.g. demo.mp4 and
            // demo(1).mp4 taken gives demo(2).mp4.
            if (fileCheck.exists()) {
                int indexer = 1;
                fileCheck = new File(fullPath.toString() + "(" + indexer + ")" + FILE_EXTENSION);
                while (fileCheck.exists()) {
                    indexer++;
                    fileCheck = new File(fullPath.toString() + "(" + indexer + ")" + FILE_EXTENSION);
                }
                fullPath.append('(');
                fullPath.append(indexer);
                fullPath.append(')');
            }

            // Cached, so later calls return the same path without searching again.
            outputPath = fullPath.append(FILE_EXTENSION).toString();
        }
        Log.d(LOG_TAG, "Setting video output path to: " + outputPath);
        return outputPath;
    }

    /**
     * Writes out a byte[] representing a group of video data.
     *
     * @param group PacketDataGroup
     */
    public void writeVideoGroup(PacketDataGroup group) {
        int size = 0;
        // First pass sums packet lengths so the packets can be copied end to end into one array.
        for (int i = 0; i < group.packets.size(); i++) {
            size += ((PacketData) group.packets.get(i)).outData.length;
        }
        byte[] video = new byte[size];
        int offset = 0;
        for (int i = 0; i < group.packets.size(); i++) {
            System.arraycopy(((PacketData) group.packets.get(i)).outData, 0, video, offset, ((PacketData) group.packets.get(i)).outData.length);
            offset += ((PacketData) group.packets.get(i)).outData.length;
        }
        writeVideo(video, group.isKeyFrame());
    }

    /**
     * Writes out a byte[] representing a group of audio data.
     *
     * @param group PacketDataGroup
     */
    public void writeAudioGroup(PacketDataGroup group) {
        // Same joining as writeVideoGroup, but audio writes never trigger a disk check.
        int size = 0;
        for (int i = 0; i < group.packets.size(); i++) {
            size += ((PacketData) group.packets.get(i)).outData.length;
        }
        byte[] audio = new byte[size];
        int offset = 0;
        for (int i = 0; i < group.packets.size(); i++) {
            System.arraycopy(((PacketData) group.packets.get(i)).outData, 0, audio, offset, ((PacketData) group.packets.get(i)).outData.length);
            offset += ((PacketData) group.packets.get(i)).outData.length;
        }
        writeAudio(audio);
    }

    /**
     * Writes out audio data to file.
     * @param audio
     */
    void writeAudio(byte[] audio) {
        // Audio writes are dropped after finish() or while audioDisabled is set.
        if (finished || audioDisabled) {
            return;
        }

        if (audioStream == null) {
            // When the video file is already open, the audio file reuses its index instead of
            // searching again.
            while (videoStream == null && (fileExists(VIDEO_EXTENSION) || fileExists(AUDIO_EXTENSION))) {
                fileIndex++;
            }
            try {
                audioStream = new FileOutputStream(new File(buildFilePath(AUDIO_EXTENSION)));
                Log.d(LOG_TAG, "Created audio file to: " + buildFilePath(AUDIO_EXTENSION));
            }
            catch (IOException ex) {
                Log.e(LOG_TAG, "There was a problem creating an audio file output");
                ex.printStackTrace();
                return;
            }
        }

        try {
            audioStream.write(audio);
            bytesWritten += audio.length;
            bytesSinceCheck += audio.length;
        }
        catch (IOException ex) {
            Log.e(LOG_TAG, "There was a problem writing audio data");
            ex.printStackTrace();
        }
    }

    /**
     * Writes out video data.
     * @param video
     * @param isKeyFrame
     */
    void writeVideo(byte[] video, boolean isKeyFrame) {
        if (finished) {
            return;
        }

        // on key frames, stop writing if we run out of disk space
        if (isKeyFrame && !checkDiskSpace()) {
            return;
        }

        if (videoStream == null) {
            // Unless an audio file is already open, fileIndex is raised until neither raw file
            // exists, so the video and audio files of one recording share an index.
            while (audioStream == null && (fileExists(VIDEO_EXTENSION) || fileExists(AUDIO_EXTENSION))) {
                fileIndex++;
            }

            // Opening a video file re-enables audio for this recording.
            audioDisabled = false;

            try {
                videoStream = new FileOutputStream(new File(buildFilePath(VIDEO_EXTENSION)));
                Log.d(LOG_TAG, "Created video file to: " + buildFilePath(VIDEO_EXTENSION));
            }
            catch (IOException ex) {
                Log.e(LOG_TAG, "There was a problem creating a video file output");
                ex.printStackTrace();
                return;
            }
        }

        try {
            videoStream.write(video);
            bytesWritten += video.length;
            bytesSinceCheck += video.length;
        }
        catch (IOException ex) {
            Log.e(LOG_TAG, "There was a problem writing video data");
            ex.printStackTrace();
        }
    }

    /**
     * Checks available space on the app files directory.
     * Returns false and finalizes the file when the space left
     * may not hold what has been written plus the largest chunk.
     *
     * @return boolean
     */
    private boolean checkDiskSpace() {
        if (finished) {
            return false;
        }

        // Because checks happen only on key frames, this records the largest run of bytes between
        // two key frames.
        if (bytesSinceCheck > maxChunkBytes) {
            maxChunkBytes = bytesSinceCheck;
        }
        bytesSinceCheck = 0;

        StatFs fi = new StatFs(filesDir.getAbsolutePath());
        // Both factors are cast to long so the product of block count and block size cannot
        // overflow an int.
        long availableSpace = (long)fi.getAvailableBlocks() * (long)fi.getBlockSize();

        // Example: 50 MB written, largest chunk 2 MB and 51 MB free gives 51 < 52, so the
        // recording is finished and this key frame is not written.
        if (availableSpace < bytesWritten + maxChunkBytes) {
            finish();
            return false;
        }

        return true;
    }

    /**
     * Set the rotation for the video output
     * @param rotation
     */
    public void setRotation(int rotation) {
        // Angles that are not a multiple of 90 fall back to the default orientation.
        if ((rotation % 90) != 0) {
            orientation = MATRIX_180;
            return;
        }

        // Brings the angle into 0 to 360, e.g. -90 becomes 270 and 450 becomes 90; 360 stays 360.
        while (rotation < 0) {
            rotation += 360;
        }
        while (rotation > 360) {
            rotation -= 360;
        }

        // 0 and 360 reach the default and get MATRIX_180, while 180 gets MATRIX_0.
        switch (rotation) {
            case 90:
                orientation = MATRIX_90;
                break;
            case 180:
                orientation = MATRIX_0;
                break;
            case 270:
                orientation = MATRIX_270;
                break;
            default:
                orientation = MATRIX_180;
                break;
        }
    }
}
