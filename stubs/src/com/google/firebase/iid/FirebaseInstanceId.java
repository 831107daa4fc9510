/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (the push service can't be had): the token
 * is made once per install and kept in the app's private preferences; deleteInstanceId drops it and
 * the topics, and the next getToken makes a new one.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {

    public static final String PREFERENCES = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences(PREFERENCES, 0));
        }
        return instance;
    }

    public synchronized String getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = randomId(8) + ":APA91b" + randomId(100);
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        preferences.edit().clear().commit();
    }

    private static String randomId(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
