/*
 * Stand-in for org.webrtc.VideoFileRenderer (WebRTC's native video library can't run here): the app
 * only declares a field of this type.
 */
package org.webrtc;

public class VideoFileRenderer {

    private VideoFileRenderer() {
    }
}
