/*
 * Runs the host side of a live broadcast. onCreate wires the controls, joins the Firebase chat
 * room with the title as its first line, and starts the on-screen clock. onResume publishes camera
 * and mic, and starts a 5-second poll that plays guest streams in two tiles and ends the session
 * when the server reports Inactive. The chat room carries both text and control messages, and the
 * listener shows only the text. The ended flag and the playing_one and playing_two names keep the
 * pause, quit, poll and server-end paths from repeating work, and any pause of the screen ends the
 * broadcast.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendRequestBroadListAdapter;
import app.chat.LivDat.call.BaseActivity;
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
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.media.R5AudioController;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.view.R5VideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-host live broadcast, opened by Live_broadcast_scren after start_broadcast.php. The host
 * publishes room_id (spaces as '+'), seats viewers' requests in guest rooms "one" and "two" (the
 * viewers then publish room_id + seat), talks with the room through broadcast_chat/room_id, and
 * ends the broadcast through start_broadcast.php.
 */
public class Broad_Cast_new_screen extends BaseActivity implements R5ConnectionListener {
    /**
     * publish_text is the stream name and the chat room key. duration is the m:ss string that the
     * clock runnable keeps current and that exit_broadcast sends to the server.
     */
    String publish_text, broad_id, title_rew, duration = "0:00";
    /**
     * One outgoing stream, plus one incoming stream per guest tile. Each is null whenever that
     * stream is not running.
     */
    R5Stream publish, subscribe1, subscribe2;
    protected R5Camera camera;
    Camera cam;
    /**
     * currentCamMode 1 means the front camera and 0 the back camera. camOrientation is the sensor
     * orientation of the camera openCamera opened last.
     */
    int camOrientation, currentCamMode = 1;
    R5VideoView preview, room_one_view, room_two_view;
    TextView viewers_txt, time_txt, request_count_txt, room_one_name_txt, room_two_name_txt, host_name_txt, end_duration_txt;
    RelativeLayout room_one_layout, room_two_layout, broad_end_layout;
    LinearLayout chat_layout;
    ScrollView scrollView;
    EditText messageArea;
    ImageView mic_admin, room_host_aud_vid_img;
    /**
     * playing_one and playing_two hold the stream name each tile is showing, or empty when none,
     * so search_users restarts a tile only when the server names a different stream. room_number
     * is the seat chosen by the last hang-up tap.
     */
    String playing_one = "", playing_two = "", room_number = "";
    /**
     * ended is set by the pause, quit or server-end path. It blocks repeat exit requests from
     * onPause, stops onResume from republishing and makes search_users ignore replies.
     * bool_aud_layout is true while the host's camera is marked off for viewers.
     */
    Boolean is_mic = true, bool_aud_layout = false, ended = false;
    Firebase reference1;
    ChildEventListener chatListener;
    /**
     * A 12-hour time stamp with AM/PM, added to every chat message this screen pushes.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
    CountDownTimer counts;
    Handler handler = new Handler();
    /**
     * uptimeMillis taken in onCreate. The clock counts from here, so time spent in deep sleep is
     * not included.
     */
    long StartTime;
    ApplicationController applicationController;
    Dialog dialog;
    RecyclerView recycler_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broad__cast_new_screen);
        applicationController = ApplicationController.getInstance();
        final Intent i = getIntent();
        // The '+' form is used for the published stream, the chat path and the request adapter, so
        // all three agree.
        publish_text = i.getStringExtra("room_id").replace(" ", "+");
        broad_id = i.getStringExtra("broad_id");
        title_rew = i.getStringExtra("title_rew");

        preview = (R5VideoView) findViewById(R.id.videoPreview);
        room_one_view = (R5VideoView) findViewById(R.id.room_one_view);
        room_two_view = (R5VideoView) findViewById(R.id.room_two_view);
        room_one_layout = (RelativeLayout) findViewById(R.id.room_one_layout);
        room_two_layout = (RelativeLayout) findViewById(R.id.room_two_layout);
        room_one_name_txt = (TextView) findViewById(R.id.room_one_name_txt);
        room_two_name_txt = (TextView) findViewById(R.id.room_two_name_txt);
        viewers_txt = (TextView) findViewById(R.id.viewers_txt);
        time_txt = (TextView) findViewById(R.id.time_txt);
        request_count_txt = (TextView) findViewById(R.id.request_count_txt);
        host_name_txt = (TextView) findViewById(R.id.host_name_txt);
        host_name_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        broad_end_layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
        end_duration_txt = (TextView) findViewById(R.id.end_duration_txt);
        chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        messageArea = (EditText) findViewById(R.id.messageArea);

        findViewById(R.id.room_one_hang_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before exit_broadcast, which captures it as the seat to free.
                room_number = "one";
                exit_broadcast("remove");
            }
        });
        findViewById(R.id.room_two_hang_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_number = "two";
                exit_broadcast("remove");
            }
        });
        findViewById(R.id.reqest_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_request();
            }
        });
        findViewById(R.id.camera_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        mic_admin = (ImageView) findViewById(R.id.mic_admin);
        mic_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When publishing, a new R5Microphone turns the mic on and null detaches it. When
                // not publishing, only the flag changes, and publish() reads it later.
                is_mic = !is_mic;
                if (publish != null) {
                    if (is_mic) {
                        publish.attachMic(new R5Microphone());
                    } else {
                        publish.attachMic(null);
                    }
                }
                mic_admin.setAlpha(is_mic ? 1.0f : 0.4f);
                Toast.makeText(Broad_Cast_new_screen.this, is_mic ? "Mic on" : "Mic off", Toast.LENGTH_SHORT).show();
                send_mic_layout("host", is_mic);
            }
        });
        room_host_aud_vid_img = (ImageView) findViewById(R.id.room_host_aud_vid_img);
        room_host_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit_dialog();
            }
        });
        findViewById(R.id.back_end_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = messageArea.getText().toString();
                // Blank or whitespace-only text is not sent. A sent message reaches chat_layout
                // through the child listener like any other, not by being added here.
                if (!messageText.trim().isEmpty()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", sdf.format(new Date()));
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("type", "message");
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);
                    messageArea.setText("");
                }
            }
        });

        // The Firebase client needs its Android context before the first reference is created.
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://broadcast-chat-db.example/broadcast_chat/" + publish_text);
        Map<String, String> ma = new HashMap<>();
        // The title may contain HTML, which Html.fromHtml turns into plain text. It is pushed with
        // an empty user, so addMessage shows it without a name prefix.
        ma.put("message", String.valueOf(Html.fromHtml(title_rew == null ? "" : title_rew)));
        ma.put("user", "");
        ma.put("time", sdf.format(new Date()));
        ma.put("type", "message");
        reference1.push().setValue(ma);
        // chatListener is kept so onDestroy can detach it. When attached, onChildAdded also fires
        // for children already in the room, so earlier messages and the title just pushed are
        // shown as well.
        reference1.addChildEventListener(chatListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                Map map = snapshot.getValue(Map.class);
                // Entries without both a message and a type are skipped.
                if (map == null || !map.containsKey("message") || !map.containsKey("type")) {
                    return;
                }
                String type = map.get("type").toString();
                // Control messages share the room with chat, including this screen's own audio and
                // mic notices, and are dropped here so that only text is shown.
                if (type.equalsIgnoreCase("audio") || type.equalsIgnoreCase("mic") || type.equalsIgnoreCase("kickout")
                        || type.equalsIgnoreCase("block") || type.equalsIgnoreCase("unblock")) {
                    return;
                }
                String user = map.containsKey("user") ? map.get("user").toString() : "";
                addMessage(user, map.get("message").toString());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // The extra is a string, and only "true" in any case switches camera-off mode on. Because
        // bool_aud_layout starts false, send_audio_layout flips it to true and announces it.
        if ("true".equalsIgnoreCase(i.getStringExtra("bool_aud_layout"))) {
            send_audio_layout();
        }
        // Timing starts here, so the clock counts from creation rather than from when publishing
        // begins.
        StartTime = SystemClock.uptimeMillis();
        handler.post(runnable);
        // A length of Long.MAX_VALUE turns this into a repeating 5-second ticker. It runs only
        // between the start in onResume and a cancel.
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {
            }
        };
    }

    /**
     * Reposts itself every second and rewrites duration as minutes:seconds; for example, 125 s
     * gives 2:05. Minutes are not wrapped into hours, so 3725 s shows 62:05.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            int seconds = (int) ((SystemClock.uptimeMillis() - StartTime) / 1000);
            duration = (seconds / 60) + ":" + String.format("%02d", seconds % 60);
            time_txt.setText(duration);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Appends one white text row, prefixed with the sender unless user is empty. The scroll is
     * posted so it runs after the new row is laid out, keeping that row in view.
     */
    private void addMessage(String user, String message) {
        TextView row = new TextView(this);
        row.setTextColor(Color.WHITE);
        row.setPadding(8, 4, 8, 4);
        row.setText(user.isEmpty() ? message : user + ": " + message);
        chat_layout.addView(row);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Camera off/on for the viewers: they show the host's picture instead of the video.
     */
    public void send_audio_layout() {
        // The flag flips first, so the icon alpha (dimmed while the camera is marked off) and the
        // pushed audio_layout value always agree. This screen always sends room host.
        bool_aud_layout = !bool_aud_layout;
        room_host_aud_vid_img.setAlpha(bool_aud_layout ? 0.4f : 1.0f);
        Map<String, String> map = new HashMap<>();
        map.put("message", "audio setting " + bool_aud_layout);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", sdf.format(new Date()));
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "audio");
        map.put("audio_layout", String.valueOf(bool_aud_layout));
        map.put("room", "host");
        reference1.push().setValue(map);
    }

    /**
     * Announces a mic change for the given tile id as a mic-type chat entry, with the state in
     * is_mic and the tile in room. This screen's own listener hides it.
     */
    public void send_mic_layout(String id, Boolean mic) {
        Map<String, String> map = new HashMap<>();
        map.put("message", (mic ? "Host has unmuted the mic of room " : "Host has muted the mic of room ") + id);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", sdf.format(new Date()));
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        map.put("is_mic", String.valueOf(mic));
        map.put("room", id);
        reference1.push().setValue(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the broadcast has ended, coming back to the screen neither republishes nor restarts
        // polling.
        if (!ended) {
            publish();
            counts.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause stops polling and releases the camera and streams. Only the first pause asks
        // the server to end the broadcast, and either reply to that request finishes the screen.
        counts.cancel();
        stopStreams();
        if (!ended) {
            // Quit and server-end set ended first, so the pause that follows their finish sends no
            // second exit request.
            ended = true;
            exit_broadcast("exit");
            Toast.makeText(this, "Broadcast finished !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock and detaches the chat listener so that neither touches views after
        // destruction.
        handler.removeCallbacks(runnable);
        reference1.removeEventListener(chatListener);
    }

    /**
     * Each resource is stopped and nulled only if present, so repeated calls are harmless.
     * Clearing the playing names lets the next poll restart any guest stream.
     */
    private void stopStreams() {
        if (publish != null) {
            publish.stop();
            publish = null;
        }
        if (cam != null) {
            cam.stopPreview();
            cam.release();
            cam = null;
        }
        if (subscribe1 != null) {
            subscribe1.stop();
            subscribe1 = null;
        }
        if (subscribe2 != null) {
            subscribe2.stop();
            subscribe2 = null;
        }
        playing_one = "";
        playing_two = "";
    }

    /**
     * Creates the outgoing stream with the stored license key and the package id, adds the mic
     * only when is_mic is set, adds the camera matching currentCamMode, and publishes under
     * publish_text. The camera preview starts last, after publishing begins.
     */
    protected void publish() {
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554, "live", 0.5f);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());
        publish = new R5Stream(new R5Connection(configuration));
        // Audio is captured at a 44.1 kHz sample rate.
        publish.audioController.sampleRate = 44100;
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        if (is_mic) {
            publish.attachMic(new R5Microphone());
        }
        preview.attachStream(publish);
        // If no camera facing the wanted way opens, the broadcast still publishes, with audio
        // only.
        cam = openCamera(currentCamMode == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        if (cam != null) {
            // The front camera adds 180 degrees. For example, a sensor orientation of 270 gives
            // (270 + 180) % 360 = 90, and a back camera at 90 stays at 90.
            cam.setDisplayOrientation((camOrientation + (currentCamMode == 1 ? 180 : 0)) % 360);
            camera = new R5Camera(cam, 200, 350);
            camera.setBitrate(750);
            camera.setOrientation(camOrientation);
            camera.setFramerate(24);
            publish.attachCamera(camera);
        }
        preview.showDebugView(false);
        publish.setListener(this);
        publish.publish(publish_text, R5Stream.RecordType.Live);
        if (cam != null) {
            cam.startPreview();
        }
    }

    /**
     * Walks the device cameras in index order and returns the first one facing the wanted way that
     * opens without throwing. A camera that throws is skipped, and its orientation is stored in
     * camOrientation only on success. Returns null when none opens.
     */
    private Camera openCamera(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == facing) {
                try {
                    Camera c = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    return c;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Needs a running publisher with an attached camera. The current camera is released before the
     * other one is opened. If the other facing fails to open, currentCamMode stays unchanged and
     * no camera runs until the next publish().
     */
    private void switchCamera() {
        if (publish == null || camera == null) {
            return;
        }
        int target = currentCamMode == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (cam != null) {
            cam.stopPreview();
            cam.release();
            cam = null;
        }
        Camera targetCam = openCamera(target);
        if (targetCam != null) {
            currentCamMode = currentCamMode == 1 ? 0 : 1;
            cam = targetCam;
            cam.setDisplayOrientation((camOrientation + (currentCamMode == 1 ? 180 : 0)) % 360);
            // The same R5Camera is pointed at the new hardware camera, so the stream continues
            // without republishing.
            camera.setCamera(cam);
            camera.setOrientation(camOrientation);
            cam.startPreview();
        }
    }

    /**
     * Builds an incoming stream for one guest tile, using the app's context string instead of
     * live. It attaches the stream to the tile's view and plays it by name, and the caller keeps
     * the returned stream so it can stop it later.
     */
    private R5Stream play(String stream, R5VideoView view) {
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554, getString(R.string.context), 0.5f);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());
        R5Stream subscribe = new R5Stream(new R5Connection(configuration));
        // Each guest stream gets its own audio controller at 44.1 kHz.
        subscribe.audioController = new R5AudioController();
        subscribe.audioController.sampleRate = 44100;
        subscribe.client = this;
        subscribe.setListener(this);
        subscribe.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        view.attachStream(subscribe);
        view.showDebugView(false);
        subscribe.play(stream);
        return subscribe;
    }

    /**
     * Receives events from the publisher and from every guest stream. Only a license error gets a
     * response: an alert posted to the main looper so that it is built on the UI thread.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {
        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);
        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Broad_Cast_new_screen.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("License is Invalid");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Seats and room state every 5 seconds: the guests' streams are played in their tiles, the
     * request badge and viewers are shown, and "Inactive" ends the broadcast.
     */
    private void search_users() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/search_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        // A reply that lands after the broadcast has ended is ignored, so it
                        // cannot restart streams that were already stopped.
                        if (ended) {
                            return;
                        }
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            // Here error "1" means success. A reply without an error key shows a
                            // toast, and any other value is ignored.
                            if (!mainObject.has("error")) {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            } else if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                viewers_txt.setText(mainObject.getString("viewers"));
                                String request_user = mainObject.optString("request_user", "0");
                                request_count_txt.setText(request_user);
                                // The badge is hidden when the count is "0" or empty. The
                                // optString default covers a missing key.
                                request_count_txt.setVisibility(request_user.equals("0") || request_user.isEmpty() ? View.GONE : View.VISIBLE);
                                String room_one = mainObject.getString("room_one");
                                String room_two = mainObject.getString("room_two");
                                room_one_name_txt.setText(mainObject.optString("room_one_name"));
                                room_two_name_txt.setText(mainObject.optString("room_two_name"));
                                // A tile is touched only when the server names a different stream
                                // than playing_one. For example, "" to "a1" starts playback, "a1"
                                // to "" stops it and the line below hides the tile, and an
                                // unchanged name leaves the stream running.
                                if (!room_one.equals(playing_one)) {
                                    if (subscribe1 != null) {
                                        subscribe1.stop();
                                        subscribe1 = null;
                                    }
                                    playing_one = room_one;
                                    if (room_one.length() > 0) {
                                        subscribe1 = play(room_one, room_one_view);
                                    }
                                }
                                room_one_layout.setVisibility(room_one.length() > 0 ? View.VISIBLE : View.GONE);
                                if (!room_two.equals(playing_two)) {
                                    if (subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                    }
                                    playing_two = room_two;
                                    if (room_two.length() > 0) {
                                        subscribe2 = play(room_two, room_two_view);
                                    }
                                }
                                room_two_layout.setVisibility(room_two.length() > 0 ? View.VISIBLE : View.GONE);
                                // Once the server asks for it, FLAG_SECURE blocks screenshots and
                                // recording of this window. Nothing here clears it again.
                                if (mainObject.optString("screen_shot").equalsIgnoreCase("1")) {
                                    getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
                                            android.view.WindowManager.LayoutParams.FLAG_SECURE);
                                }
                                // A server-side end runs the same teardown as quitting, but the
                                // end panel with the final duration stays on screen. The server
                                // receives only the duration, not an exit, so the screen stays
                                // open.
                                if (mainObject.getString("status").equalsIgnoreCase("Inactive")) {
                                    ended = true;
                                    counts.cancel();
                                    handler.removeCallbacks(runnable);
                                    stopStreams();
                                    end_duration_txt.setText(duration);
                                    broad_end_layout.setVisibility(View.VISIBLE);
                                    exit_broadcast("duration");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(strRequest);
    }

    /**
     * "exit" ends the broadcast and closes the screen, "duration" reports the length after the
     * server ended it, "remove" frees guest room room_number.
     */
    private void exit_broadcast(final String exit) {
        // room_number is copied now because another hang-up tap could change it before getParams
        // or the reply runs.
        final String room = room_number;
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            // Success is error "1". For remove, only the named seat's stream is
                            // stopped and its tile hidden, and its playing name is cleared so a
                            // later poll can seat someone again. The duration mode needs no local
                            // action.
                            if (mainObject.has("error") && mainObject.getString("error").equalsIgnoreCase("1")) {
                                if (exit.equalsIgnoreCase("remove")) {
                                    if (room.equalsIgnoreCase("one") && subscribe1 != null) {
                                        subscribe1.stop();
                                        subscribe1 = null;
                                        playing_one = "";
                                        room_one_layout.setVisibility(View.GONE);
                                    }
                                    if (room.equalsIgnoreCase("two") && subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                        playing_two = "";
                                        room_two_layout.setVisibility(View.GONE);
                                    }
                                } else if (exit.equalsIgnoreCase("exit")) {
                                    finish();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed exit still closes the screen, so the host is not left on a
                // broadcast they chose to quit. Failed remove and duration calls are silent.
                if (exit.equalsIgnoreCase("exit")) {
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every mode sends the current duration. Only remove adds exit, room_number and
                // not_view.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                params.put("duration", duration);
                if (exit.equalsIgnoreCase("remove")) {
                    params.put("exit", "1");
                    params.put("room_number", room);
                    params.put("not_view", "0");
                }
                return params;
            }
        };
        applicationController.addToRequestQueue(strRequest);
    }

    /**
     * Builds the request dialog, hides its ratio image and cancel button, and shows it at once.
     * getreqestlist fills recycler_list when its reply arrives, and the close image cancels the
     * dialog.
     */
    public void showDialog_request() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.ratio_alert_img).setVisibility(View.GONE);
        dialog.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button btn_bt = (Button) dialog.findViewById(R.id.cancel_Btn);
        btn_bt.setVisibility(View.GONE);
        getreqestlist();
        dialog.show();
    }

    /**
     * Pending seat requests; accepting one in the "single" list seats the viewer and tells the
     * room through broadcast_chat.
     */
    private void getreqestlist() {
        // The first array element's error decides the outcome: "1" fills the list, and anything
        // else shows "No User Request to Connect". An empty array or a non-array reply throws and
        // shows "No User Added!".
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/get_request_boardcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                        int n = jArray.length();
                        String[] friend_client_id = new String[n];
                        String[] user_name_list = new String[n];
                        String[] country_list = new String[n];
                        String[] profile_picture_list = new String[n];
                        String[] gender_list = new String[n];
                        String[] broad_ids = new String[n];
                        String[] room_no = new String[n];
                        String[] room_type = new String[n];
                        ArrayList<String> card_item = new ArrayList<>();
                        // Fills parallel arrays with one slot per request, which the adapter reads
                        // by position. An image of "NULL" in any case becomes empty.
                        for (int i = 0; i < n; i++) {
                            JSONObject json = jArray.getJSONObject(i);
                            friend_client_id[i] = json.getString("friend_client_id");
                            user_name_list[i] = json.getString("username");
                            country_list[i] = json.getString("country");
                            profile_picture_list[i] = json.getString("image");
                            gender_list[i] = json.getString("gender");
                            broad_ids[i] = json.getString("broad_id");
                            room_no[i] = json.getString("room_no");
                            room_type[i] = json.getString("room_type");
                            if (profile_picture_list[i].equalsIgnoreCase("NULL")) {
                                profile_picture_list[i] = "";
                            }
                            card_item.add(user_name_list[i]);
                        }
                        recycler_list.setVisibility(View.VISIBLE);
                        recycler_list.setLayoutManager(new LinearLayoutManager(Broad_Cast_new_screen.this, LinearLayoutManager.VERTICAL, false));
                        recycler_list.setItemAnimator(new DefaultItemAnimator());
                        // card_item holds only the usernames. The adapter also receives the
                        // parallel arrays, this screen, publish_text and the dialog.
                        recycler_list.setAdapter(new FriendRequestBroadListAdapter(card_item, friend_client_id, user_name_list, country_list,
                                profile_picture_list, gender_list, broad_ids, room_no, room_type, Broad_Cast_new_screen.this, "1",
                                publish_text, dialog, "single"));
                    } else {
                        recycler_list.setVisibility(View.GONE);
                        Toast.makeText(Broad_Cast_new_screen.this, "No User Request to Connect", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Broad_Cast_new_screen.this, "No User Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Yes ends the broadcast locally first (ended, polling, streams) and then asks the server, and
     * the screen finishes on the reply or on a network error. No only closes the dialog.
     */
    private void quit_dialog() {
        new AlertDialog.Builder(this)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        ended = true;
                        counts.cancel();
                        stopStreams();
                        exit_broadcast("exit");
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves a live broadcast directly. When the end panel is showing, back closes
        // the screen; otherwise it goes through quit_dialog. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (broad_end_layout.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                quit_dialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
