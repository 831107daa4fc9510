/*
 * Stand-in for com.google.firebase.storage.UploadTask (see FirebaseStorage). The upload runs in steps
 * posted to the main looper: read the content, write it in chunks (a progress event after each),
 * then success, or failure with the exception. Listeners are called on the main thread; one added
 * after the task ended is called with the outcome at once (posted).
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a Task subclass, so only these three listener methods exist, unlike Firebase's UploadTask,
 * which is a Task.
 */
public class UploadTask {

    private static final int CHUNK = 256 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<OnSuccessListener<? super TaskSnapshot>>();
    private final List<OnFailureListener> failureListeners = new ArrayList<OnFailureListener>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<OnProgressListener<? super TaskSnapshot>>();
    private final File target;
    private byte[] content;
    private long transferred;
    private OutputStream out;
    private TaskSnapshot result;
    private Exception failure;

    public class TaskSnapshot {

        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return content == null ? -1 : content.length;
        }
    }

    /**
     * Reads all the content and writes the file on the main thread in posted steps, where Firebase
     * does its transfer work off the main thread.
     */
    UploadTask(final Uri uri, File target) {
        this.target = target;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    content = read(uri);
                    UploadTask.this.target.getParentFile().mkdirs();
                    out = new FileOutputStream(UploadTask.this.target);
                    mainHandler.post(writeStep);
                } catch (IOException | RuntimeException e) {
                    // Listeners get the raw IOException or RuntimeException here, where Firebase
                    // hands failure listeners a StorageException.
                    fail(e);
                }
            }
        });
    }

    private final Runnable writeStep = new Runnable() {
        @Override
        public void run() {
            try {
                int length = (int) Math.min(CHUNK, content.length - transferred);
                out.write(content, (int) transferred, length);
                transferred += length;
                TaskSnapshot snapshot = new TaskSnapshot(transferred);
                for (OnProgressListener<? super TaskSnapshot> listener : new ArrayList<OnProgressListener<? super TaskSnapshot>>(progressListeners)) {
                    listener.onProgress(snapshot);
                }
                if (transferred < content.length) {
                    mainHandler.post(this);
                    return;
                }
                out.close();
                result = snapshot;
                for (OnSuccessListener<? super TaskSnapshot> listener : new ArrayList<OnSuccessListener<? super TaskSnapshot>>(successListeners)) {
                    listener.onSuccess(result);
                }
            } catch (IOException e) {
                fail(e);
            }
        }
    };

    private void fail(Exception e) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            target.delete();
        }
        failure = e;
        for (OnFailureListener listener : new ArrayList<OnFailureListener>(failureListeners)) {
            listener.onFailure(e);
        }
    }

    private static byte[] read(Uri uri) throws IOException {
        InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    public UploadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (result != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public UploadTask addOnFailureListener(final OnFailureListener listener) {
        failureListeners.add(listener);
        if (failure != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(failure);
                }
            });
        }
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }
}
