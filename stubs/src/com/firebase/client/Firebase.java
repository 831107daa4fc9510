/*
 * Stand-in for com.firebase.client.Firebase (the legacy realtime database client): its server can't be
 * had here. All references share one in-memory tree per process (Database), keyed by path with the
 * host ignored, so the placeholder hosts written in the app reach the same data.
 */
package com.firebase.client;

import android.content.Context;

public class Firebase {

    private final String base;
    private final String path;

    public Firebase(String url) {
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            base = slash < 0 ? url : url.substring(0, slash);
            path = Database.normalize(slash < 0 ? "" : url.substring(slash));
        } else {
            base = "";
            path = Database.normalize(url);
        }
    }

    private Firebase(String base, String path) {
        this.base = base;
        this.path = path;
    }

    public static void setAndroidContext(Context context) {
    }

    /** The tree lives in this process, so there is no connection to drop or restore. */
    public static void goOffline() {
    }

    public static void goOnline() {
    }

    public Firebase child(String pathString) {
        String sub = Database.normalize(pathString);
        return new Firebase(base, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** A new child location with a time-ordered unique key; nothing is written until setValue. */
    public Firebase push() {
        return child(Database.nextPushKey());
    }

    /** Writes the value (Map, String, Boolean, number or null, which removes the node). */
    public void setValue(Object value) {
        Database.get().write(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Database.get().listen(path, listener, null, false);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Database.get().listen(path, null, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Database.get().listen(path, null, listener, true);
    }

    public void removeEventListener(ChildEventListener listener) {
        Database.get().unlisten(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        Database.get().unlisten(path, listener);
    }

    @Override
    public String toString() {
        return path.isEmpty() ? base : base + "/" + path;
    }
}
