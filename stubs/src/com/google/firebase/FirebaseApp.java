/*
 * Stand-in for com.google.firebase.FirebaseApp: the real one learns the application context from a
 * content provider its library adds to the manifest; here the other Firebase stand-ins ask the
 * running ActivityThread for it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Context application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application == null) {
                    throw new IllegalStateException("No application is running");
                }
                instance = new FirebaseApp(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
