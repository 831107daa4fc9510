/*
 * Runs one video call between the local user and a matched partner, then sends the user back to
 * Search_new_Screen. onCreate reads the room ID and partner details from the intent, subscribes to
 * a Firebase node for that room, and joins an Agora channel of the same name. The first decoded
 * remote frame calls callConnected, which hides the search panel and starts a 30 s countdown and a
 * 15 s timer that opens TimerDailog. Room messages carry either a blur flag, which toggles the
 * matching overlay, or a continue flag, which stops both timers and starts a once-a-minute
 * commission loop through GetCommssion and callTimer. The hang-up buttons, the partner leaving,
 * the 30 s timeout and the dialog's end choice all run endCall, which removes video, leaves the
 * channel, cancels timers and finishes the activity.
 */
package app.chat.LivDat.call.Search.New_search;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.WebRtc.CallFragment;
import app.chat.LivDat.call.WebRtc.HudFragment;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import app.chat.LivDat.call.utilities.TimerDailog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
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

import javax.annotation.Nullable;

import org.appspot.apprtc.AppRTCAudioManager;
import org.appspot.apprtc.CpuMonitor;
import org.appspot.apprtc.UnhandledExceptionHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFileRenderer;

/**
 * Implements CallFragment.OnCallEvents for the in-call control buttons, and TimerDailog's two
 * callbacks: call() when the user chooses to continue and end() when they stop.
 */
public class Search_CallActivity extends Activity implements CallFragment.OnCallEvents, TimerDailog.ContinueCall,
        TimerDailog.EndDialog {
    TextView friend_name_txt, location_txt;
    CircleImageView friend_profile_pic;
    Button next_person_btn;
    LinearLayout search_layout;
    /**
     * Holds the "id" intent extra, read in search_screen.
     */
    String id;
    TextView counter_thirty_txt;
    /**
     * Thirty-second countdown started on connect; its tick writes the seconds left into
     * counter_thirty_txt and its finish ends the call.
     */
    CountDownTimer counts_text;
    AdView adView;
    ImageView exit_broad,room_host_full_profile;
    private static Intent mediaProjectionPermissionResultData;
    private static int mediaProjectionPermissionResultCode;

    @Nullable
    private AppRTCAudioManager audioManager = null;
    @Nullable
    private SurfaceViewRenderer pipRenderer;
    @Nullable
    private SurfaceViewRenderer fullscreenRenderer;
    @Nullable
    private VideoFileRenderer videoFileRenderer;

    private boolean isSwappedFeeds;
    private CallFragment callFragment;
    private HudFragment hudFragment;
    private CpuMonitor cpuMonitor;
    FrameLayout call_fragment_container, hud_fragment_container;
    private RtcEngine mRtcEngine;
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Set in joinChannel and subtracted in callConnected to log how long the first remote frame
     * took to arrive.
     */
    private long callStartedTimeMs = 0;
    private boolean micEnabled = true;
    private boolean screencaptureEnabled = false;
    /**
     * mMuted is flipped by onToggleMic; mCallEnd is read in onDestroy to decide whether the
     * channel still needs leaving.
     */
    private boolean mCallEnd,
            mMuted;
    Switch active_chat_switch;
    private FrameLayout mLocalContainer;
    private SurfaceView mLocalView;
    private RelativeLayout mRemoteContainer;
    private SurfaceView mRemoteView;
    private RelativeLayout clockLayout;
    private static final String TAG = "CallRTCClient";
    Firebase reference1;
    private ChildEventListener roomListener;
    /**
     * roomId names both the Agora channel and the Firebase child node; is_blur holds the local
     * blur flag sent in the first room message.
     */
    String roomId,is_blur,friend_id,friend_name,friend_image;
    ImageView button_call_disconnect,client_img;
    // Offsets used while dragging the local preview.
    private int xDelta;
    private int yDelta;
    /**
     * Agora reports these events on its own thread, so each handler moves to the UI thread before
     * touching views or timers.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Room ID ###################################################: "+roomId);
                    // Connection handling comes before the view setup: it starts the timers and
                    // hides the search panel, then the remote stream gets its renderer.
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
                    // endCall already removes the remote view and finishes this activity, so
                    // onRemoteUserLeft finds mRemoteView null and does nothing more; the new
                    // intent then returns the user to the search screen.
                    endCall();
                    onRemoteUserLeft();
                    Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
                    startActivity(intent);
                }
            });
        }
    } ;
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET"};

    private static final String[] REQUESTED_PERMISSIONS = {
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    ImageView menu_layout_img;
    CircleImageView client_img_circle,host_profile_img;
    TextView charges_txt;
    /**
     * Starts false, so the first tap on the remote video runs the show branch of
     * toggleCallControlFragmentVisibility.
     */
    Boolean callControlFragmentVisible=false;
    Boolean next=false;
    /**
     * counts is built by callTimer and drives the per-minute commission loop; dailogcounter waits
     * 15 s after connect and then opens TimerDailog.
     */
    private CountDownTimer counts,dailogcounter;

    /**
     * Attaches a renderer for one remote uid; each renderer is tagged with its uid, so a repeated
     * call for the same user is detected by scanning the container's children.
     */
    private void setupRemoteVideo(int uid) {
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            // Only Integer tags are compared, so children without a uid tag are passed over.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        // A renderer already exists for this uid, so nothing is added; without this check a second
        // decode event would stack another SurfaceView.
        if (view != null) {
            return;
        }

        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(mRemoteView);
        // RENDER_MODE_HIDDEN fills the view and crops whatever overflows the stream's aspect
        // ratio.
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The tag is set after setup so the next scan can match this uid.
        mRemoteView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        removeRemoteVideo();
    }

    /**
     * Repeated calls do nothing further, because the first one leaves mRemoteView null.
     */
    private void removeRemoteVideo() {
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set window styles for fullscreen-window size. Needs to be done before
        // adding content.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Hides the status and navigation bars using the flags built in getSystemUiVisibility.
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        setContentView(R.layout.activity_search__call);
        exit_broad = findViewById(R.id.exit_broad);
        button_call_disconnect = findViewById(R.id.button_call_disconnect);
        mLocalContainer = findViewById(R.id.local_video_view_container);
        mRemoteContainer = findViewById(R.id.remote_video_view_container);
        charges_txt=findViewById(R.id.charges_txt);
        clockLayout=findViewById(R.id.clock_layout);
        clockLayout.setVisibility(View.VISIBLE);
        callFragment = new CallFragment();
        hudFragment = new HudFragment();
        active_chat_switch=findViewById(R.id.switch_blur);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCallControlFragmentVisibility();
            }
        };
        // Tapping the remote video shows or hides the call controls and HUD together.
        mRemoteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCallControlFragmentVisibility();
            }
        });

        // Get Intent parameters.
        final Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        friend_name = intent.getStringExtra("friend_name");
        // The local user always starts unblurred; the switch pushes later changes.
        is_blur="false";
        friend_image = intent.getStringExtra("friend_image");
        friend_id= intent.getStringExtra("friend_id");
        Log.d(TAG, "Room ID ###################################################: "+roomId);
        // Without a room ID there is no channel or Firebase node to join, so the activity ends
        // with RESULT_CANCELED before any engine, timer or listener is created; the null checks in
        // onDestroy cover this early exit.
        if (roomId == null || roomId.length() == 0) {
            Log.e(TAG, "Incorrect room ID in intent!");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The CPU monitor is only created where supported, and the HUD receives it through
        // setCpuMonitor.
        if (CpuMonitor.isSupported()) {
            cpuMonitor = new CpuMonitor(this);
            hudFragment.setCpuMonitor(cpuMonitor);
        }
        // Both fragments receive the full intent extras as their arguments.
        callFragment.setArguments(intent.getExtras());
        hudFragment.setArguments(intent.getExtras());

        // The two fragments are added once here; later visibility changes call show and hide on
        // these same instances.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.call_fragment_container, callFragment);
        ft.add(R.id.hud_fragment_container, hudFragment);
        ft.commit();

        call_fragment_container = findViewById(R.id.call_fragment_container);
        hud_fragment_container = findViewById(R.id.hud_fragment_container);
        final RelativeLayout blur_img =  findViewById(R.id.blur_img);
        room_host_full_profile = findViewById(R.id.room_host_full_profile);
        host_profile_img = findViewById(R.id.host_profile_img);
        final RelativeLayout client_blur_img =  findViewById(R.id.client_blur_img);
        client_img=findViewById(R.id.client_img);
        client_img_circle=findViewById(R.id.client_img_circle);
        // The local user's own picture fills client_img and client_img_circle; the stored gender
        // only chooses the placeholder shown while the image loads.
        String gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender");
        if(gender.equalsIgnoreCase("female")) {
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.girl_two).fit().centerCrop().into(client_img);
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.girl_two).into(client_img_circle);
        }else{
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.man).fit().centerCrop().into(client_img);
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.man).into(client_img_circle);
        }
        // The Firebase context must be set before the room reference is built.
        Firebase.setAndroidContext(this);
        // Each room has its own child node keyed by roomId, and both parties push their messages
        // into it.
        reference1 = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com/goddess/" + roomId);
        String time;
        // finalModel is shared with the switch listener below, which overwrites its three entries
        // before each push.
        final Map<String, String> finalModel = new HashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
        time = f.format(new Date());

        finalModel.put("is_blur", is_blur);
        finalModel.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        finalModel.put("time", time);
        // The first message announces this user's blur state as false so the other side hides its
        // overlay.
        reference1.push().setValue(finalModel);
        // The listener is kept in roomListener so onDestroy can detach it. onChildAdded fires once
        // for each child already under the node and then for each new push, including this
        // client's own messages.
        reference1.addChildEventListener(roomListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.e("dataSnapshot:::", "" + dataSnapshot.getKey());

                String key = dataSnapshot.getKey();
                // Each message is read as a map; a message either has an is_continue key or is
                // treated as a blur update that must carry is_blur and user.
                Map model = dataSnapshot.getValue(Map.class);

                if(model.containsKey("is_continue")){
                    // When either party continues, the countdown UI is hidden, both connect timers
                    // stop, and billing starts; callTimer builds the 60 s timer first so the
                    // commission response has a timer to start.
                    if(model.get("is_continue").toString().equalsIgnoreCase("true") && !isFinishing()) {
                        charges_txt.setVisibility(View.GONE);
                        clockLayout.setVisibility(View.GONE);
                        counts_text.cancel();
                        dailogcounter.cancel();
                        callTimer();
                        GetCommssion(friend_id,"comm");
                    }
                }else {
                    String is_active = model.get("is_blur").toString();

                    // Messages from the other user drive blur_img over the remote video, and the
                    // local user's own messages drive client_blur_img over the local preview; for
                    // example a remote push with is_blur "true" shows blur_img. Users are told
                    // apart only by username.
                    if (!model.get("user").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey
                            (getApplicationContext(), "KEY_USERNAME"))) {

                        if (is_active.equalsIgnoreCase("true")) {
                            blur_img.setVisibility(View.VISIBLE);
                        } else {
                            blur_img.setVisibility(View.GONE);
                        }
                    } else {

                        if (model.get("is_blur").toString().equalsIgnoreCase("true")) {

                            client_blur_img.setVisibility(View.VISIBLE);
                        } else {
                            client_blur_img.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Only additions matter to this room protocol; the other callbacks just log.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_changed");
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error", "child_remove");
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_moved");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error", "child_canceled");
            }
        });

        // Each toggle pushes a fresh message with the new blur flag instead of editing the old
        // one, so the most recently added child sets the overlay on both devices.
        active_chat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String getTime;
                if (active_chat_switch.isChecked()) {

                    SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
                    getTime = f.format(new Date());

                    finalModel.put("is_blur", "true");
                    finalModel.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    finalModel.put("time", getTime);
                    reference1.push().setValue(finalModel);
                    // setChecked with the state the switch already has does not fire this listener
                    // again, so the call causes no loop.
                    active_chat_switch.setChecked(true);
                } else {
                    SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
                    getTime = f.format(new Date());
                    finalModel.put("is_blur", "false");
                    finalModel.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    finalModel.put("time", getTime);
                    reference1.push().setValue(finalModel);
                    active_chat_switch.setChecked(false);
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The controller must be assigned before GetUserDetails queues its request.
        applicationController = ApplicationController.getInstance();
        GetUserDetails(friend_id);
        client_img_circle_shadow = findViewById(R.id.client_img_circle_shadow);
        // All three local images share one drag handler shape, and each drag moves only the
        // touched view.
        client_img.setOnTouchListener(onTouchListener());
        client_img_circle.setOnTouchListener(onTouchListener());
        client_img_circle_shadow.setOnTouchListener(onTouchListener());
        counter_thirty_txt = (TextView) findViewById(R.id.counter_thirty_txt);

        // Thirty ticks of one second; onTick shows whole seconds left, so 29999 ms left shows 29.
        counts_text = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                counter_thirty_txt.setText("" + millisUntilFinished / 1000);
            }

            // If no one continues within 30 s, the call ends and the search screen opens again.
            public void onFinish() {
                counts_text.cancel();
                charges_txt.setVisibility(View.GONE);
               endCall();
                Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
                startActivity(intent);

            }

        };
        // Fires 15 s after connect, halfway through the 30 s window, and offers the continue or
        // end choice; TimerDailog gets this activity for both of its callbacks.
        dailogcounter=new CountDownTimer(15000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dailogcounter.cancel();
                TimerDailog timerDailog;
                timerDailog=new TimerDailog(Search_CallActivity.this,Search_CallActivity.this,Search_CallActivity.this);
                timerDailog.show();

            }
        };
        // This button ends the call and finishes without opening the search screen, unlike
        // button_call_disconnect.
        exit_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall();
            }
        });
        button_call_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall();
                Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
                startActivity(intent);
            }
        });
        // The engine joins after all views, timers and listeners exist, since its callbacks use
        // them.
        initEngineAndJoinChannel();
        // The partner's name, image and gender come straight from the intent extras.
        search_screen(intent.getStringExtra("friend_name"),intent.getStringExtra("friend_image"),
                intent.getStringExtra("friend_gender"));
    }
    /**
     * Order matters: the engine must exist before video is enabled, and the local renderer is set
     * up before joining so the first frames have a view.
     */
    private void initEngineAndJoinChannel() {
        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();
    }
    private void initializeEngine() {
        try {
            // A creation failure is logged and rethrown as a RuntimeException, so the activity
            // does not go on without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }
    private void setupVideoConfig() {
        mRtcEngine.enableVideo();

        // Encodes at 640x360 and 15 fps, with orientation locked to portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }
    private void setupLocalVideo() {
        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
        // The local SurfaceView is marked as a media overlay so it draws above the remote
        // SurfaceView.
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
        // uid 0 in the canvas refers to the local user.
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }
    private void joinChannel() {
        String token = getString(R.string.agora_access_token);
        // An empty token resource, or one still holding the template text, means the channel is
        // joined with a null token.
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null; // default, no token
        }
        Log.e("value of roomId####","new###############################"+roomId);
        callStartedTimeMs = System.currentTimeMillis();
        // The channel name is roomId, and uid 0 lets the engine assign one; callStartedTimeMs
        // marks when the join began.
        mRtcEngine.joinChannel(token, roomId, "Extra Optional Data", 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channel is left here only when mCallEnd is false; the listener and all three timers
        // are also stopped so no callback reaches this activity after it is destroyed.
        if (!mCallEnd && mRtcEngine != null) {
            leaveChannel();
        }
        // The engine is destroyed even after the early exit from onCreate.
        RtcEngine.destroy();
        if (reference1 != null && roomListener != null) {
            reference1.removeEventListener(roomListener);
        }
        if (dailogcounter != null) {
            dailogcounter.cancel();
        }
        if (counts_text != null) {
            counts_text.cancel();
        }
        if (counts != null) {
            counts.cancel();
        }
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }
    /**
     * Sets up the local preview again and rejoins the roomId channel.
     */
    private void startCall() {
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Central teardown: views are removed before leaving the channel, every timer that exists is
     * cancelled so none fires after finish, and the activity is finished. Callers that return to
     * searching start Search_new_Screen themselves afterwards.
     */
    private void endCall() {
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
        if (counts_text != null) {
            counts_text.cancel();
        }
        if (dailogcounter != null) {
            dailogcounter.cancel();
        }
        if (counts != null) {
            counts.cancel();
        }
        finish();
    }
    private void removeLocalVideo() {
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        mLocalView = null;
    }
    View client_img_circle_shadow;
    /**
     * Builds a new listener for each view; all of them share xDelta and yDelta, which assumes one
     * drag at a time.
     */
    private View.OnTouchListener onTouchListener(){
        return new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // On touch-down the finger's offset from the margins is recorded; for
                        // example rawX 300 with leftMargin 100 gives xDelta 200.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        xDelta = x - lParams.leftMargin;
                        yDelta = y - lParams.topMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // The view follows the finger by keeping that offset: moving to rawX 350
                        // gives leftMargin 350 - 200 = 150. Right and bottom margins are cleared
                        // so only left and top place the view.
                        layoutParams.leftMargin = x - xDelta;
                        layoutParams.topMargin = y - yDelta;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                client_img_circle.invalidate();
                client_img_circle_shadow.invalidate();
                client_img.invalidate();
                // Returning true consumes ACTION_DOWN, which the view needs in order to receive
                // the following MOVE events.
                return true;
            }
        };
    }
    /**
     * Returns the index of the first front-facing camera, or -1 when the device has none.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    ApplicationController applicationController;


    /**
     * Fetches the partner's profile by ID and shows the host image; the request goes on the shared
     * ApplicationController queue.
     */
    public void GetUserDetails(final String client_id) {

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apis/get_user_details.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                JSONObject mainObject = null;
                try {
                    mainObject = new JSONObject(response);

                    // Any response with an error key is handled as a success and must also hold
                    // image and country; if either is missing, getString throws and the catch
                    // below only logs it.
                    if (mainObject.has("error")) {
                                String image=  mainObject.getString("image");
                                String country=  mainObject.getString("country");
                                // A screen_shot value of "1" sets FLAG_SECURE, which blocks
                                // screenshots and screen recording of this window.
                                if(mainObject.has("screen_shot")){
                                    if(mainObject.getString("screen_shot").equalsIgnoreCase("1")){
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                WindowManager.LayoutParams.FLAG_SECURE);
                                    }
                                }
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+image)
                                .placeholder(R.drawable.man).fit().centerCrop().into(room_host_full_profile);
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+image)
                                .placeholder(R.drawable.man).into(host_profile_img);
                    } else {

                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network failures leave the placeholders in place.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Both client_id and c_id carry the partner's ID, and friend_c_id carries the
                // local user's ID.
                params.put("client_id", client_id);
                params.put("c_id", client_id);
                params.put("friend_c_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("is_online", "2");
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }
    @TargetApi(17)
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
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
    protected void onResume() {
        super.onResume();
        // KEY_Is_inCall is true only while this screen is in the foreground.
        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_Is_inCall","true");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_Is_inCall","false");
    }

    @Override
    public void onCallHangUp() {
        endCall();
        Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
        startActivity(intent);
    }

    @Override
    public void onCameraSwitch() {
        mRtcEngine.switchCamera();
    }
    @Override
    public boolean onToggleMic() {
        // Returns the new muted state, so the first toggle returns true because mMuted starts
        // false.
        mMuted = !mMuted;
        mRtcEngine.muteLocalAudioStream(mMuted);
        return mMuted;
    }
    /**
     * Shows or hides both fragments in one faded transaction.
     */
    private void toggleCallControlFragmentVisibility() {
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
    /**
     * Starts the 30 s countdown and the 15 s dialog timer, shows the control and HUD containers,
     * and hides the search panel that search_screen looked up.
     */
    private void callConnected() {

        counts_text.start();
        dailogcounter.start();
        call_fragment_container.setVisibility(View.VISIBLE);
        hud_fragment_container.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);

        // Logs the join-to-first-frame delay; joining at 1000 ms and decoding at 3500 ms logs
        // delay=2500ms.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        Log.i(TAG, "Call connected: delay=" + delta + "ms");
    }

    public void hideSoftKeyboard(){
        // Keeps the soft keyboard hidden whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Fills the search panel shown before the call connects with the partner's name, picture and
     * gender icon, and loads a banner ad into it.
     */
    public void search_screen(String name,String image,String gender){

        search_layout=findViewById(R.id.search_layout);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Loaded", "Successfull");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Failed to load", "Successfull");
            }

            @Override
            public void onAdOpened() {
                Log.e("open ad", "Successfull");
            }

            @Override
            public void onAdClicked() {
                Log.e("clicked ads", "Successfull");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ad left application", "Successfull");
            }

            @Override
            public void onAdClosed() {
                Log.e("ad closed", "Successfull");
            }
        });
        id = getIntent().getStringExtra("id");
        next_person_btn = (Button) findViewById(R.id.next_person_btn);
        // Skipping to the next person tears the call down and reopens the search screen.
        next_person_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall();
                Intent intent=new Intent(getApplicationContext(),Search_new_Screen.class);
                startActivity(intent);
            }
        });
        friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
        location_txt = (TextView) findViewById(R.id.location_txt);
        friend_profile_pic = (CircleImageView) findViewById(R.id.friend_profile_pic);
        ImageView gender_icon=(ImageView) findViewById(R.id.gender_icon);

        // Partner details are filled only when ConnectivityReceiver reports a connection;
        // otherwise the layout's defaults stay.
        if (checkConnection()) {

           // Gender picks both the placeholder and the icon; any value other than female gets the
           // male ones.
           if(gender.equalsIgnoreCase("Female")){
               Picasso.with(getApplicationContext()).load("https://api.example/images/"+image).placeholder(R.drawable.girl_two).into(friend_profile_pic);
               gender_icon.setBackgroundResource(R.drawable.female_pink);
           }else {
               Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.man).into(friend_profile_pic);
               gender_icon.setBackgroundResource(R.drawable.male_blue);
           }
            friend_name_txt.setText(name);
        }
    }
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    /**
     * Builds, without starting, a 60 s timer whose finish sends another commission request;
     * GetCommssion's success response starts it, so each successful charge schedules the next one
     * a minute later.
     */
    public void callTimer(){
      counts = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                counts.cancel();
                GetCommssion(friend_id,"comm");
            }

        };
    }
    @Override
    public void onCaptureFormatChange(int width, int height, int framerate) {

    }

    @Override
    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {

    }

    /**
     * Posts a commission request for the partner with the given type; an error value of "1" counts
     * as success.
     */
    public void GetCommssion(final String client_id, final String type) {

        Log.e(" of url########::::", "" + "https://api.example/apis/set_comission.php"+"  "+client_id);
        Log.w(" of url########::::", "" + "https://api.example/apis/set_comission.php");
        Log.d(" of url########::::", "" + "https://api.example/apis/set_comission.php");

        // The controller is fetched again here so the queue is available whenever this runs.
        applicationController = ApplicationController.getInstance();
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apis/set_comission.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                JSONObject mainObject = null;
                try {
                    mainObject = new JSONObject(response);

                    if (mainObject.has("error")) {
                          if (mainObject.getString("error").equalsIgnoreCase("1")) {
                              // Restarting counts on success keeps the once-a-minute loop going;
                              // it is skipped while the activity is finishing.
                              if (!isFinishing()) {
                                  counts.start();
                              }
                              // An empty coins value leaves the stored balance unchanged.
                              if(!mainObject.getString("coins").equalsIgnoreCase("")){
                                  SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",mainObject.getString("coins"));
                              }
                          }else {
                              // Any other error value shows the server's error_msg and does not
                              // restart counts, so billing pauses until another is_continue
                              // message arrives.
                              Toast.makeText(Search_CallActivity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                          }


                    } else {

                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure also leaves counts stopped.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("friend_id", client_id);
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("type", type);
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    @Override
    public void call() {
        Map<String, String> model=null;
        String time;
        model=new HashMap<>();
        final Map<String, String> finalModel = model;
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
        time = f.format(new Date());
        finalModel.put("is_continue", "true");
        finalModel.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        finalModel.put("time", time);
        reference1.push().setValue(finalModel);
    }

    @Override
    public void end() {
        clockLayout.setVisibility(View.GONE);
        counts_text.cancel();
        dailogcounter.cancel();
        endCall();
        Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
        startActivity(intent);
    }

}
