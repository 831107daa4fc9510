/*
 * Stand-in for com.google.firebase.storage.StorageReference (see FirebaseStorage).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                sb.append(sb.length() > 0 ? "/" : "").append(segment);
            }
        }
        return new StorageReference(bucket, sb.toString());
    }

    /** Starts copying the content at the Uri to this location. */
    public UploadTask putFile(Uri uri) {
        // Writes to a local file under the app's files dir, where Firebase would upload the
        // content to the Cloud Storage bucket instead.
        File target = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(),
                "firebase-storage/" + bucket + "/" + path);
        return new UploadTask(uri, target);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
