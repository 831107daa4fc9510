/*
 * Stand-in for org.appspot.apprtc.CpuMonitor (from the AppRTC demo, not a published library). As in
 * the demo, reading /proc CPU figures is supported only on Android 4.4 to 6.
 */
package org.appspot.apprtc;

import android.content.Context;
import android.os.Build;

public class CpuMonitor {

    public CpuMonitor(Context context) {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
