/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (the push service can't be had): the
 * topics subscribed are kept with the instance token (FirebaseInstanceId's preferences), so
 * deleting the instance id drops them too.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String KEY_TOPICS = "topics";
    private static FirebaseMessaging instance;

    private final SharedPreferences preferences;

    private FirebaseMessaging(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences(FirebaseInstanceId.PREFERENCES, 0));
        }
        return instance;
    }

    /**
     * Only records the topic in the app's preferences, unlike Firebase, where subscribing also
     * registers the topic with the messaging server.
     */
    public synchronized void subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<String>(preferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet(KEY_TOPICS, topics).commit();
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<String>(preferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
        topics.remove(topic);
        preferences.edit().putStringSet(KEY_TOPICS, topics).commit();
    }
}
