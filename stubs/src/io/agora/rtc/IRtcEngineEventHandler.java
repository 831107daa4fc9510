/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler (the Agora video engine is native and its service
 * can't be had here); see RtcEngine for when each event comes.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
