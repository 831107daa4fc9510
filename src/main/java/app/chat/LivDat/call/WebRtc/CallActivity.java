package app.chat.LivDat.call.WebRtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.appspot.apprtc.CpuMonitor;
import org.webrtc.RendererCommon;

/**
 * One-to-one video call opened by BaseActivity.connectToRoom, for the caller (extra is_cal "yes")
 * after send_fcm_call.php and for the callee after answering. The caller sees a ringing panel
 * until the friend's video arrives; a "decline" push or the cancel button ends it.
 */
public class CallActivity extends Activity implements CallFragment.OnCallEvents {
    private static final String TAG = "CallActivity";
    private CallFragment callFragment;
    private HudFragment hudFragment;
    private CpuMonitor cpuMonitor;
    private RtcEngine mRtcEngine;
    private FrameLayout mLocalContainer;
    private SurfaceView mLocalView;
    private RelativeLayout mRemoteContainer;
    private SurfaceView mRemoteView;
    FrameLayout call_fragment_container, hud_fragment_container;
    RelativeLayout blur_img, client_blur_img, calling_layout;
    Firebase reference1;
    String roomId, friend_id, friend_name, friend_image, blur_bool;
    boolean is_caller, connected = false, mCallEnd = false, mMuted = false;
    Boolean callControlFragmentVisible = true;
    ApplicationController applicationController;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callConnected();
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CallActivity.this, "Call ended", Toast.LENGTH_SHORT).show();
                    endCall();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        setContentView(R.layout.activity_call);
        applicationController = ApplicationController.getInstance();

        final Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        friend_id = intent.getStringExtra("friend_id");
        friend_name = intent.getStringExtra("friend_name");
        friend_image = intent.getStringExtra("friend_image");
        blur_bool = intent.getStringExtra("blur_bool");
        is_caller = "yes".equals(intent.getStringExtra("is_cal"))
                || SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_calling").equalsIgnoreCase("true");
        if (roomId == null || roomId.length() == 0) {
            Log.e(TAG, "Incorrect room ID in intent!");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        mLocalContainer = findViewById(R.id.local_video_view_container);
        mRemoteContainer = findViewById(R.id.remote_video_view_container);
        call_fragment_container = findViewById(R.id.call_fragment_container);
        hud_fragment_container = findViewById(R.id.hud_fragment_container);
        blur_img = findViewById(R.id.blur_img);
        client_blur_img = findViewById(R.id.client_blur_img);
        calling_layout = findViewById(R.id.calling_layout);
        mRemoteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCallControlFragmentVisibility();
            }
        });

        callFragment = new CallFragment();
        hudFragment = new HudFragment();
        if (CpuMonitor.isSupported()) {
            cpuMonitor = new CpuMonitor(this);
            hudFragment.setCpuMonitor(cpuMonitor);
        }
        callFragment.setArguments(intent.getExtras());
        hudFragment.setArguments(intent.getExtras());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.call_fragment_container, callFragment);
        ft.add(R.id.hud_fragment_container, hudFragment);
        ft.commit();

        if (is_caller) {
            calling_layout.setVisibility(View.VISIBLE);
            call_fragment_container.setVisibility(View.GONE);
            hud_fragment_container.setVisibility(View.GONE);
            TextView calling_txt = findViewById(R.id.calling_txt);
            calling_txt.setText("Calling " + (friend_name == null ? "" : friend_name) + "...");
            CircleImageView calling_img = findViewById(R.id.calling_img);
            if (friend_image != null && !friend_image.isEmpty()) {
                Picasso.with(getApplicationContext()).load("https://videochat.example/images/" + friend_image)
                        .placeholder(R.drawable.man).into(calling_img);
            }
            Button cancel_call_btn = findViewById(R.id.cancel_call_btn);
            cancel_call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCall();
                    endCall();
                }
            });
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mDeclineReceiver,
                    new IntentFilter("custom-decline_notification"));
        } else {
            calling_layout.setVisibility(View.GONE);
        }

        blurChannel();
        initEngineAndJoinChannel();
    }

    /**
     * Each side posts its blur choice under goddess/room_id; the other side's choice covers the
     * remote video, the own choice covers the own preview.
     */
    private void blurChannel() {
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://your-firebase-project.firebaseio.com/goddess/" + roomId);
        final String me = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
        Map<String, String> model = new HashMap<>();
        model.put("is_blur", "true".equalsIgnoreCase(blur_bool) ? "true" : "false");
        model.put("user", me);
        model.put("time", new SimpleDateFormat("hh:mm a").format(new Date()));
        reference1.push().setValue(model);
        reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Map model = dataSnapshot.getValue(Map.class);
                if (model == null || !model.containsKey("is_blur") || !model.containsKey("user")) {
                    return;
                }
                boolean blur = model.get("is_blur").toString().equalsIgnoreCase("true");
                if (model.get("user").toString().equalsIgnoreCase(me)) {
                    client_blur_img.setVisibility(blur ? View.VISIBLE : View.GONE);
                } else {
                    blur_img.setVisibility(blur ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e(TAG, "blur listener cancelled");
            }
        });
    }

    private void initEngineAndJoinChannel() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        String token = getString(R.string.agora_access_token);
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null;
        }
        mRtcEngine.joinChannel(token, roomId, "Extra Optional Data", 0);
    }

    private void setupRemoteVideo(int uid) {
        if (mRemoteView != null) {
            return;
        }
        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(mRemoteView, 0);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRemoteView.setTag(uid);
    }

    private void callConnected() {
        connected = true;
        calling_layout.setVisibility(View.GONE);
        call_fragment_container.setVisibility(View.VISIBLE);
        hud_fragment_container.setVisibility(View.VISIBLE);
    }

    private void endCall() {
        if (mCallEnd) {
            return;
        }
        mCallEnd = true;
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
            mLocalView = null;
        }
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
            mRemoteView = null;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_calling", "false");
        finish();
    }

    /**
     * The caller gives up before the friend answered: the server tells the callee's ringing screen
     * to close.
     */
    private void cancelCall() {
        if (!is_caller || connected || friend_id == null) {
            return;
        }
        StringRequest sr = new StringRequest(Request.Method.POST, "https://videochat.example/apis/decline_call_fcm_close.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("decline_close::", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_client_id", friend_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    public BroadcastReceiver mDeclineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("decline") && !connected) {
                Toast.makeText(CallActivity.this, "User busy or not available", Toast.LENGTH_SHORT).show();
                endCall();
            }
        }
    };

    private void toggleCallControlFragmentVisibility() {
        if (!connected) {
            return;
        }
        callControlFragmentVisible = !callControlFragmentVisible;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (callControlFragmentVisible) {
            ft.show(callFragment);
            ft.show(hudFragment);
        } else {
            ft.hide(callFragment);
            ft.hide(hudFragment);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @TargetApi(19)
    private static int getSystemUiVisibility() {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }

    @Override
    public void onBackPressed() {
        cancelCall();
        endCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Is_inCall", "true");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Is_inCall", "false");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mDeclineReceiver);
        if (!mCallEnd && mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
    }

    @Override
    public void onCallHangUp() {
        cancelCall();
        endCall();
    }

    @Override
    public void onCameraSwitch() {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    @Override
    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {
    }

    @Override
    public void onCaptureFormatChange(int width, int height, int framerate) {
    }

    @Override
    public boolean onToggleMic() {
        mMuted = !mMuted;
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(mMuted);
        }
        return mMuted;
    }
}
