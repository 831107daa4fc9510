/*
 * Stand-in for org.appspot.apprtc.UnhandledExceptionHandler (from the AppRTC demo, not a published
 * library): it logs the uncaught exception and passes it on to the handler that was installed before.
 */
package org.appspot.apprtc;

import android.app.Activity;
import android.util.Log;

public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppRTCMobileActivity";

    private final Thread.UncaughtExceptionHandler previous;

    public UnhandledExceptionHandler(Activity activity) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "Fatal error in " + thread.getName(), e);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, e);
        }
    }
}
