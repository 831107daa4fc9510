/*
 * Stand-in for org.webrtc.RendererCommon (WebRTC's native video library can't run here).
 */
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }
}
