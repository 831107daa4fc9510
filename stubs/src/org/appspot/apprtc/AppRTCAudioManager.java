/*
 * Stand-in for org.appspot.apprtc.AppRTCAudioManager (from the AppRTC demo, not a published library):
 * the app only declares a field of this type.
 */
package org.appspot.apprtc;

public class AppRTCAudioManager {

    private AppRTCAudioManager() {
    }
}
