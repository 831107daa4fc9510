package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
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
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that plays a host stream and up to three room streams over RTSP. It implements
 * R5ConnectionListener so every stream it starts reports connection events back to this activity.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    ApplicationController applicationController;
    String broad_id;
    CountDownTimer counts;
    LinearLayout fab_icon;
    R5VideoView preview;
    R5VideoView videoView_one, videoView_two, videoView_three;
    TextView livdat_id_txt, host_name_txt, room_one_name_txt, room_two_name_txt, room_three_name_txt, status_txt;
    RelativeLayout relative_room_one, relative_room_two, relative_room_three, room_one_profile_layout,
            room_two_profile_layout, room_three_profile_layout;
    LinearLayout room_one_audio_layout, room_two_audio_layout, room_three_audio_layout;
    CircleImageView join_img;
    TextView join_txt, quee_txt;
    String[] s = {"1", "2", "5", "10", "20", "50"};

    /**
     * Posts client_id and broad_id, then syncs the three room slots with the stream names in the
     * reply. An empty name means the room is vacant, and a non-empty one is a stream to play.
     */
    private void search_users() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://streamly.example/apis/search_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // A reply without an "error" key only shows a toast. A reply whose
                            // "error" is anything but "1" changes nothing, so the room state is
                            // updated only when "error" equals "1".
                            if (mainObject.has("error")) {
                               String check_error=mainObject.getString("error");
                                if(check_error.equalsIgnoreCase("1")) {
                                    String livdat_id=mainObject.getString("id");
                                    livdat_id_txt=findViewById(R.id.livdat_id_txt);
                                    livdat_id_txt.setText("Streamly "+livdat_id);
                                    String resOne = mainObject.getString("room_one");
                                    String resTwo = mainObject.getString("room_two");
                                    String resThree = mainObject.getString("room_three");
                                    String res_status = mainObject.getString("viewers");
                                    String res_host = mainObject.getString("room_host_name");
                                    String res_room_one = mainObject.getString("room_one_name");
                                    String res_room_two = mainObject.getString("room_two_name");
                                    String res_room_three = mainObject.getString("room_three_name");
                                    host_name_txt.setText(res_host);
                                    room_one_name_txt.setText(res_room_one);
                                    room_two_name_txt.setText(res_room_two);
                                    room_three_name_txt.setText(res_room_three);
                                    // On "Inactive" the timer is cancelled and the end handling
                                    // runs, but the room sync below still runs for this same
                                    // reply.
                                    String res_room_status = mainObject.getString("status");
                                    if(res_room_status.equalsIgnoreCase("Inactive")){
                                        counts.cancel();
                                        String duration=mainObject.getString("duration");
                                        broadcast_ends(duration);
                                    }

                                    //screen shot restriction

                                    if(mainObject.has("screen_shot")){
                                        // FLAG_SECURE is only ever set here, never cleared. Once
                                        // one reply carries "1", screenshots stay blocked for the
                                        // life of this window.
                                        String val_screen_shot=mainObject.getString("screen_shot");
                                        if(val_screen_shot.equalsIgnoreCase("1")){
                                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                    WindowManager.LayoutParams.FLAG_SECURE);
                                        }
                                    }

                                    status_txt.setText(res_status);

                                    Log.e("value idoe_bool_one::",String.valueOf(vidoe_bool_one+"2"+vidoe_bool_two+"3"+vidoe_bool_three+"cam::"+cam));
                                    //room 1
                                    if (vidoe_bool_one == false) {
                                        // Room one is idle and now has a name. The flag is set
                                        // before subscribing so the next reply does not start a
                                        // second stream, and tapping the room is disabled while it
                                        // plays.
                                        if (resOne.length() > 0) {

                                            vidoe_bool_one = true;
                                            relative_room_one.setEnabled(false);
                                            Subscribe1(resOne);

                                        } else {

                                            // Room one is idle and vacant. This branch also runs
                                            // on the reply after a playing room went empty,
                                            // because the else branch below only clears the flag.
                                            // The old stream is stopped here, one reply later.
                                            vidoe_bool_one = false;
                                            Log.e("val yes it subscribe1::",String.valueOf(publish));
                                            if(subscribe1!=null){

                                                subscribe1.stop();
                                                subscribe1 = null;

                                                room_one_audio_layout.setVisibility(View.GONE);
                                                room_one_profile_layout.setVisibility(View.GONE);
                                                videoView_one.setVisibility(View.GONE);

                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));

                                            }
                                            // The camera is released only if this user publishes
                                            // in room one (pub_room "one"). Otherwise cam stays
                                            // set and only the room one views are hidden.
                                            if(cam!=null){
                                                //publishing
                                                if (pub_room.equalsIgnoreCase("one")) {

                                                    cam.stopPreview();
                                                    cam = null;

                                                    pub_room = "0";

                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    // Returns the join controls to their "add" state if
                                                    // they showed the leave option while this user held
                                                    // the room.
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";

                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                // These views are hidden whenever a camera exists,
                                                // even when pub_room names another room.
                                                room_one_audio_layout.setVisibility(View.GONE);
                                                room_one_profile_layout.setVisibility(View.GONE);
                                                videoView_one.setVisibility(View.GONE);


                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            // Room one can be tapped again once it is vacant.
                                            relative_room_one.setEnabled(true);
                                        }
                                    } else {
                                        // While room one is playing, only an empty name counts. A
                                        // different non-empty name is ignored, and the stream is
                                        // not stopped until the next reply.
                                        if (resOne.length() == 0) {

                                            relative_room_one.setEnabled(true);
                                            vidoe_bool_one = false;
                                            room_one_profile_layout.setVisibility(View.GONE);
                                        }
                                    }


                                    //room2

                                    if (vidoe_bool_two == false) {
                                        // Same sync as room one. The camera is only released when
                                        // pub_room is "two".
                                        if (resTwo.length() > 0) {

                                            vidoe_bool_two = true;
                                            relative_room_two.setEnabled(false);
                                            Subscribe2(resTwo);

                                        } else {

                                            vidoe_bool_two = false;
                                            if(subscribe2!=null){

                                                subscribe2.stop();
                                                subscribe2 = null;

                                                room_two_audio_layout.setVisibility(View.GONE);
                                                room_two_profile_layout.setVisibility(View.GONE);
                                                videoView_two.setVisibility(View.GONE);

                                            }
                                            if(cam!=null){
                                                if (pub_room.equalsIgnoreCase("two")) {

                                                    cam.stopPreview();
                                                    cam = null;
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    pub_room = "0";

                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_icon.setVisibility(View.VISIBLE);
                                                        fab_val = "add";

                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                room_two_audio_layout.setVisibility(View.GONE);
                                                room_two_profile_layout.setVisibility(View.GONE);
                                                videoView_two.setVisibility(View.GONE);


                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            relative_room_two.setEnabled(true);
                                        }
                                    } else {
                                        if (resTwo.length() == 0) {
                                            relative_room_two.setEnabled(true);
                                            vidoe_bool_two = false;
                                            room_two_profile_layout.setVisibility(View.GONE);
                                        }
                                    }

                                    //room3

                                    if (vidoe_bool_three == false) {
                                        // Same sync as room one. The camera is only released when
                                        // pub_room is "three".
                                        if (resThree.length() > 0) {

                                            vidoe_bool_three = true;
                                            relative_room_three.setEnabled(false);
                                            Subscribe3(resThree);

                                        } else {

                                            vidoe_bool_three = false;
                                            if(subscribe3!=null){

                                                subscribe3.stop();
                                                subscribe3 = null;

                                                room_three_audio_layout.setVisibility(View.GONE);
                                                room_three_profile_layout.setVisibility(View.GONE);
                                                videoView_three.setVisibility(View.GONE);

                                            }
                                            if(cam!=null){

                                                if (pub_room.equalsIgnoreCase("three")) {

                                                    cam.stopPreview();
                                                    cam = null;
                                                    pub_room = "0";

                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_icon.setVisibility(View.VISIBLE);
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                room_three_audio_layout.setVisibility(View.GONE);

                                                videoView_three.setVisibility(View.GONE);
                                                room_three_profile_layout.setVisibility(View.GONE);

                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            relative_room_three.setEnabled(true);
                                        }
                                    } else {
                                        if (resThree.length() == 0) {
                                            relative_room_three.setEnabled(true);
                                            vidoe_bool_three = false;
                                            room_three_profile_layout.setVisibility(View.GONE);
                                        }
                                    }


                                }

                            } else {

                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();


                            }
                        } catch (JSONException e) {
                            // getString throws when a key is absent. That ends the whole update
                            // midway, and any text or room changes already made before the missing
                            // key are kept.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are dropped silently, so a failed request leaves every
            // room as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                // The client id comes from shared preferences. Its value is sent as stored, with
                // no check for absence.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);

    }

    //subscribe the host
    protected R5Stream subscribe_host;

    /**
     * Plays the host stream into the preview view. The new R5Stream replaces the subscribe_host
     * field, and nothing is stopped first.
     */
    public void Subscribe_host(String stream_name) {

        Log.e("room Name::", stream_name);
        // This yields 0.5f, passed as the last constructor argument. All four subscribe methods
        // share the same RTSP port 8554, host, context and value.
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        // The license key is read from shared preferences on every call, and the bundle ID is set
        // to this app's package name.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe_host = new R5Stream(connection);


        // Each stream gets its own audio controller at 44100 Hz.
        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;

        // Setting both client and listener to this activity sends callbacks and connection events
        // from every stream to one handler. That handler receives events from the host and from
        // all three rooms.
        subscribe_host.client = this;
        subscribe_host.setListener(this);
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The stream is attached to the view before play() so the first frames have a surface to
        // render on.
        preview.attachStream(subscribe_host);
        preview.showDebugView(false);

        subscribe_host.play(stream_name);
    }

    //subscribe room one

    protected R5Stream subscribe1;

    /**
     * Plays a room one stream and makes its view visible. search_users calls this only when room
     * one's flag was false, and it sets the flag before the call.
     */
    public void Subscribe1(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe1 = new R5Stream(connection);


        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;

        subscribe1.client = this;
        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);

        subscribe1.play(stream_name);
    }

    //subscribe room two

    protected R5Stream subscribe2;

    /**
     * Room two counterpart of Subscribe1, bound to videoView_two.
     */
    public void Subscribe2(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe2 = new R5Stream(connection);


        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;
        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);
        videoView_two.setVisibility(View.VISIBLE);

        subscribe2.play(stream_name);
    }

    //subscribe room three

    protected R5Stream subscribe3;

    /**
     * Room three counterpart of Subscribe1, bound to videoView_three.
     */
    public void Subscribe3(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;
        subscribe3.setListener(this);
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);
        videoView_three.setVisibility(View.VISIBLE);

        subscribe3.play(stream_name);
    }

    /**
     * True while a room slot has a stream started. Only search_users sets and clears these.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false;
    /**
     * pub_room holds "0" when this user publishes in no room, or "one", "two" or "three" for the
     * room whose camera is in use. fab_val switches between "add" and "delete", and search_users
     * resets it to "add" when the user's room goes vacant.
     */
    String pub_room = "0", fab_val = "add";
    protected Camera cam;
    protected R5Stream publish;

    /**
     * Works for any package name. getPackageInfo with flags 0 throws NameNotFoundException when
     * the package is absent, and that is mapped to false.
     */
    private boolean isPackageInstalled(String facebook_app_id, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(facebook_app_id, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    RecyclerView recycler_friends;
    Button confirm_freind;
    TextView deselect_all_txt;

    /**
     * Sets up the friend-share list with confirm disabled and "deselect all" hidden. It fetches
     * the list only when connected, but registers the local receiver either way.
     */
    private void share_frind() {
        deselect_all_txt = findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);
        recycler_friends = findViewById(R.id.recycler_friends);
        confirm_freind = findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);

        //load friend lists


        if (checkConnection()) {

            getfriendlist_share();
        }


        //get the message from broadcastreceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver, new IntentFilter("custom-message_share_friend"));
    }

}
