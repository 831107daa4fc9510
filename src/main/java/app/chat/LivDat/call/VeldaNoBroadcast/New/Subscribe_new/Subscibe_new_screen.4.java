package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.media.R5AudioController;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Broadcast viewer screen: fetches broadcast status, starts and stops the room streams,
// sets up publishing with the front camera and its orientation, and loads the
// friend list for sharing.
public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {

    protected R5VideoView room_one, room_two;

    protected R5Camera camera;
    protected Camera cam;
    protected int camOrientation;

    protected R5Stream subscribe,subscribe1,subscribe2;
    protected R5Stream publish;
    /**
     * Both values are posted with the exit request for the default mode. Only room_number is
     * posted for "cross".
     */
    String broadcast_join_id = "",room_number = "";
    String fab_val = "add";

    String broad_id;
    /**
     * Each flag is true while its room has an active subscription started by search_users. This
     * keeps the same stream from being subscribed twice.
     */
    Boolean vidoe_bool_one = false,vidoe_bool_two = false;


    ApplicationController applicationController;
    /**
     * This is 0.5 as a Float, used as the last R5Configuration argument when publishing.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    CountDownTimer counts;

    LinearLayout fab_icon;
    TextView status_txt,room_one_name_txt,room_two_name_txt,coins_broad_txt;
    LinearLayoutManager layoutManager2;
    RecyclerView recycler_friends;
    Button confirm_freind;
    TextView deselect_all_txt;
    private ArrayList<String> card_item = new ArrayList<>();
    RelativeLayout room_one_layout,room_two_layout;
    TextView quee_txt,join_txt;
    CircleImageView join_img;
    String[] s = {"1", "2", "5", "10", "20", "50"};

    private void search_users() {

        StringRequest myReq = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/search_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);

                        try {
                            @SuppressWarnings("Convert2Diamond")
                            JSONObject mainObject = new JSONObject(response);

                            // The broadcast data is read only when error is "1". A reply without
                            // an error key shows the failure toast, and any other error value is
                            // ignored silently.
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {


                                    String viewers = mainObject.getString("viewers");
                                    String status = mainObject.getString("status");
                                    String coins = mainObject.getString("coins");
                                    String diamonds = mainObject.getString("diamonds");

                                    coins_broad_txt.setText(diamonds);

                                    // When the broadcast is inactive, the polling timer is
                                    // cancelled. broadcast_ends runs only while the activity is
                                    // not finishing, and it is given the server's duration. counts
                                    // must already be set, or this throws.
                                    if (status.equalsIgnoreCase("Inactive")) {

                                        counts.cancel();
                                        if(!isFinishing()) {

                                            String duration = mainObject.getString("duration");

                                            broadcast_ends(duration);
                                        }

                                    }

                                    if(mainObject.has("screen_shot")) {
                                        String Screen_Shot = mainObject.getString("screen_shot");
                                        // A value of "1" blocks screenshots and screen recording
                                        // of this window. The flag is not cleared anywhere in this
                                        // method.
                                        if (Screen_Shot.equalsIgnoreCase("1")) {

                                            Subscibe_new_screen.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                    WindowManager.LayoutParams.FLAG_SECURE);


                                        }
                                    }


                                    status_txt.setText(viewers);

                                    String id = mainObject.getString("id");

                                    TextView livdat_id_txt = (TextView)findViewById(R.id.livdat_id_txt);
                                    livdat_id_txt.setText("Chatcast "+id);


                                    String room_one = mainObject.getString("room_one");
                                    String room_two = mainObject.getString("room_two");

                                    String room_one_name = mainObject.getString("room_one_name");
                                    String room_two_name = mainObject.getString("room_two_name");

                                    room_one_name_txt.setText(room_one_name);
                                    room_two_name_txt.setText(room_two_name);


                                    // The flag makes sure a room is subscribed only when its
                                    // stream name first turns non-empty, not on every poll. An
                                    // empty name hides the room and clears the flag, so a later
                                    // name subscribes again.
                                    if (room_one.length() > 0) {

                                        if(!vidoe_bool_one) {

                                            vidoe_bool_one = true;
                                            room_one_layout.setVisibility(View.VISIBLE);
                                            Subscribe1(room_one);

                                        }

                                    } else {
                                        room_one_layout.setVisibility(View.GONE);
                                        vidoe_bool_one = false;
                                    }

                                    if (room_two.length() > 0) {

                                        if(!vidoe_bool_two) {

                                            vidoe_bool_two = true;
                                            room_two_layout.setVisibility(View.VISIBLE);
                                            Subscribe2(room_two);

                                        }

                                    } else {
                                        room_two_layout.setVisibility(View.GONE);
                                        vidoe_bool_two = false;
                                    }

                                    // When both rooms are empty while the local camera is active,
                                    // the preview stops and the join button goes back to its "add"
                                    // state.
                                    if(cam != null){
                                        if(room_two.length() == 0 && room_one.length() == 0) {

                                            cam.stopPreview();
                                            cam = null;

                                            fab_icon.setVisibility(View.VISIBLE);

                                            fab_val = "add";

                                            Picasso.with(getApplicationContext()).load("https://chatcast.example/").placeholder(R.drawable.chair_white).into(join_img);
                                            join_txt.setText("Join");

                                            quee_txt.setVisibility(View.GONE);
                                            quee_txt.setText("Join Request");

                                        }
                                    }



                                }


                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            // The same two keys are posted on every call. broad_id may still be null if it was
            // never assigned.
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                //here you pass params

                Map<String, String> my_map = new HashMap<String, String>();

                my_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                my_map.put("broad_id",broad_id);

                return my_map;
            }

        };
        applicationController.addToRequestQueue(myReq);


    }


    public void Subscribe1(String streamname) {
        Float val =  Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(Subscibe_new_screen.this.getPackageName());

        R5Connection connection = new R5Connection(config);

        // Each room builds its own connection and stream. Calling this again replaces subscribe1
        // without stopping the previous stream.
        subscribe1 = new R5Stream(connection);
        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;

        subscribe1.client =Subscibe_new_screen.this;

        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The view is attached before play, so the first frames have a target.
        room_one.attachStream(subscribe1);
        room_one.showDebugView(false);
        subscribe1.play(streamname);
    }

    public void Subscribe2(String streamname) {
        Float val =  Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(Subscibe_new_screen.this.getPackageName());
        R5Connection connection = new R5Connection(config);

        // This mirrors Subscribe1 but uses room two's view and the subscribe2 field.
        subscribe2 = new R5Stream(connection);
        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client =Subscibe_new_screen.this;

        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        room_two.attachStream(subscribe2);
        room_two.showDebugView(false);
        subscribe2.play(streamname);
    }

    /**
     * join selects the request: "join" posts view=1, and "cross" posts exit, not_view and
     * room_number. Any other value posts exit with room_number and broadcast_join_id.
     */
    private void exit_broadcast(final String join) {

        Log.e("value of url:exit:::", "https://chatcast.example/apis/start_broadcast.php" + "   " + room_number);
        StringRequest myReq = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value mainObject exit::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {

                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    // After "cross", only the publish stream is stopped and room
                                    // one is hidden. The subscribe streams keep running.
                                    if(join.equalsIgnoreCase("cross")){


                                        if(publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }

                                        room_one_layout.setVisibility(View.GONE);

                                        vidoe_bool_one = false;

                                        Toast.makeText(Subscibe_new_screen.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                                    }
                                    else {

                                        // For every mode other than "cross", including "join", an
                                        // error_exit key in the reply stops and clears all four
                                        // streams.
                                        if(mainObject.has("error_exit")) {

                                            if (subscribe != null) {
                                                subscribe.stop();
                                                subscribe = null;
                                            }

                                            if (subscribe1 != null) {
                                                subscribe1.stop();
                                                subscribe1 = null;
                                            }

                                            if (subscribe2 != null) {
                                                subscribe2.stop();
                                                subscribe2 = null;
                                            }

                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley's default parsing reads the response headers to pick a charset, so null
                // headers would throw there. They are replaced with an empty map, which falls back
                // to the default charset.
                if (response.headers == null)
                {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                //here you pass params

                Map<String, String> my_map = new HashMap<String, String>();

                my_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                my_map.put("broad_id",broad_id);

                if(join.equalsIgnoreCase("join")){


                    my_map.put("view","1");

                }
                else if(join.equalsIgnoreCase("cross")){


                    my_map.put("exit","1");
                    my_map.put("not_view","1");
                    my_map.put("room_number",room_number);

                }
                else{

                    my_map.put("exit", "1");
                    my_map.put("room_number", room_number);
                    my_map.put("broadcast_join_id", broadcast_join_id);

                }



                return my_map;
            }

        };
        applicationController.addToRequestQueue(myReq);


    }



    /**
     * The new stream is stored in the publish field, replacing any earlier one without stopping
     * it.
     */
    protected void publish( R5VideoView room, String streamname) {

        String publishKey = getPackageName();
        // The publish stream uses the fixed "live" context, while the subscribe streams read
        // theirs from R.string.context.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live",
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(publishKey);
        R5Connection connection = new R5Connection(config);

        publish = new R5Stream(connection);
        // The audioController here is not created first, unlike in the subscribe methods.
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The mic is attached before the view and camera, and the stream is published before the
        // preview starts.
        attachMic();

        room.attachStream(publish);
        attachCamera();

        room.showDebugView(false);

        publish.setListener(this);
        publish.publish(streamname, R5Stream.RecordType.Live);
        // cam was assigned by attachCamera above, so this call depends on that step having opened
        // a camera.
        cam.startPreview();

    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }


    protected void attachCamera() {

        // Sets camOrientation as a side effect, so it must run before either orientation call
        // below. If no front camera opens, this returns null and the next line fails.
        cam = openFrontFacingCameraGingerbread();

        // The preview is turned 180 degrees from the orientation given to R5Camera. Example:
        // sensor 270 gives a display orientation of 90.
        cam.setDisplayOrientation((camOrientation + 180) % 360);

        camera = new R5Camera(cam, 200, 350);
        // The capture is set to a 750 bitrate at 24 frames per second, with the orientation
        // matching the sensor value, not the flipped display value.
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);

        publish.attachCamera(camera);

    }

    // Opens the first front-facing camera that can be opened, or returns null.
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return cam;
    }

    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Maps display rotation to the opposite angle: ROTATION_90 gives 270 and ROTATION_270
        // gives 90. Any other value, including ROTATION_0, stays 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
            default:
                break;
        }

        // offset the rotations for landscape / portrait
        Rect size = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(size);
        float ratio =  1f * size.width() / (1f * size.height());
        // && binds tighter than ||, so 180 is added when a wide display reads 0 or 180 degrees, or
        // a tall display reads 90 or 270. Example: a device whose natural orientation is
        // landscape, at ROTATION_0, goes from 0 to 180 degrees.
        if(ratio > 1.0 && degrees % 180 == 0 || ratio < 1.0 && degrees % 180 > 0)
            degrees += 180;

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // apply rotation
        camOrientation += degrees;
        camOrientation %= 360;

    }



    /**
     * Flags 0 asks only for the basic package info. A missing package shows up as
     * NameNotFoundException and returns false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void share_frind() {
        deselect_all_txt = (TextView)findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);

        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button)findViewById(R.id.confirm_freind);
        // The confirm button starts disabled and is handed to the adapter, together with the
        // shared card_item list.
        confirm_freind.setEnabled(false);

        // The friend list is requested only when checkConnection passes. The receiver is
        // registered either way, and again on each call.
        if (checkConnection()) {

            getfriendlist_share();

        }

        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver,
                new IntentFilter("custom-message_share_friend"));


    }

    private void getfriendlist_share() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/list_friends.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray root = new JSONArray(response);
                            // The first entry's error field decides for the whole list. An empty
                            // array throws here, which leads to the "No Friend Added!" toast.
                            JSONObject object = root.getJSONObject(0);
                            String error = object.getString("error").toString();
                            if (!error.equalsIgnoreCase("1")) {
                                return;
                            }

                            // Each array has one slot per JSON entry. An entry that fails to parse
                            // keeps its earlier fields and nulls for the rest, while later entries
                            // still load.
                            String[] username = new String[root.length()];
                            String[] mobile_number = new String[root.length()];
                            String[] friend_id = new String[root.length()];
                            String[] gender = new String[root.length()];
                            String[] country = new String[root.length()];
                            String[] status = new String[root.length()];
                            String[] sentby = new String[root.length()];
                            String[] image = new String[root.length()];
                            String[] is_block = new String[root.length()];

                            String[] is_live = new String[root.length()];


                            String[] count_message = new String[root.length()];
                            String[] is_online = new String[root.length()];


                            JSONObject temp;
                            for (int i = 0; i < username.length; i++) {
                                try {

                                    temp = root.getJSONObject(i);
                                    username[i] = temp.getString("username").toString();
                                    mobile_number[i] = temp.getString("mobile_number");
                                    friend_id[i] = temp.getString("friend_id");
                                    gender[i] = temp.getString("gender");
                                    country[i] = temp.getString("country");
                                    status[i] = temp.getString("status");
                                    sentby[i] = temp.getString("sentby");
                                    image[i] = temp.getString("image");

                                    is_block[i] = temp.getString("is_block");
                                    is_online[i] = temp.getString("is_online");
                                    is_live[i] = temp.getString("is_live");

                                    count_message[i] = temp.getString("count_message");



                                    // "NULL" and empty image values are both turned into an empty
                                    // string, so the adapter only has one no-image case to handle.
                                    if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                        image[i] = "";

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // This runs on every pass through the loop. All the adapters share
                                // the same arrays, so the last one set sees every filled entry.
                                layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_friends.setLayoutManager(layoutManager2);
                                recycler_friends.setItemAnimator(new DefaultItemAnimator());
                                String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                                FriendList_shareAdapter mAdapter = new FriendList_shareAdapter(card_item, username, mobile_number, friend_id, gender,
                                        country, status, sentby, client_id, getApplicationContext(),
                                        image,is_block,count_message,is_live,is_online,confirm_freind);
                                recycler_friends.setAdapter(mAdapter);

                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {


                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                params.put("type", "All");

                return params;
            }
        };


        applicationController.addToRequestQueue(postRequest);


    }




}
