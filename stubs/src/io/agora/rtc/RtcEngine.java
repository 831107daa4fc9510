/*
 * Stand-in for io.agora.rtc.RtcEngine (the Agora video engine is native and its service can't be had
 * here). No media flows; channels are kept per process so the events the app waits for still come:
 * on joining, onJoinChannelSuccess, then onFirstRemoteVideoDecoded for each other engine in the
 * channel (and for this one in theirs); on leaving, onUserOffline in the others. Events are posted
 * to the main looper. As with the real engine, destroy() releases the engine made last.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new HashMap<String, List<RtcEngine>>();
    private static final Random RANDOM = new Random();
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Returns 0 and enables nothing in this stub, unlike Agora's engine, which turns on its video
     * module.
     */
    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    /**
     * The canvas is ignored in this stub, so no local preview is drawn in its view, unlike Agora's
     * engine.
     */
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    /**
     * The canvas is ignored here too, so no remote video is ever drawn.
     */
    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -17;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<RtcEngine>();
                channels.put(channelName, members);
            }
            final String joined = channelName;
            final int ownUid = uid;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(joined, ownUid, 0);
                }
            });
            for (RtcEngine other : members) {
                post(this, other.uid, true);
                post(other, uid, true);
            }
            members.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            for (RtcEngine other : members) {
                post(other, uid, false);
            }
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            channel = null;
        }
        return 0;
    }

    private static void post(final RtcEngine to, final int remoteUid, final boolean joined) {
        to.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (joined) {
                    // Width and height are always 640x360 in this stub, whereas Agora reports the
                    // decoded stream's real size.
                    to.handler.onFirstRemoteVideoDecoded(remoteUid, 640, 360, 0);
                } else {
                    to.handler.onUserOffline(remoteUid, 0);
                }
            }
        });
    }
}
