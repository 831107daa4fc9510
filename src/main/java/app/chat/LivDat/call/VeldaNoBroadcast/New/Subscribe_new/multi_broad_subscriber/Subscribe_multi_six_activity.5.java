package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
 * Watches a broadcast with a host stream and five numbered room slots. Each call to search_users()
 * refreshes names, viewer count and slot occupancy from the server, and starts or tears down the
 * per-slot subscriptions to match.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {
    ApplicationController applicationController;

    /**
     * Non-null only while this device is previewing its own camera in a slot. The slot it occupies
     * is named by pub_room.
     */
    protected Camera cam;
    CountDownTimer counts;
    CircleImageView join_img;
    protected R5Stream publish;

    RelativeLayout relative_room_one, relative_room_two, relative_room_three, relative_room_four, relative_room_five;
    LinearLayout room_one_audio_layout, room_two_audio_layout, room_three_audio_layout, room_four_audio_layout, room_five_audio_layout;
    R5VideoView preview, videoView_one, videoView_two, videoView_three, videoView_four, videoView_five;

    /**
     * One flag per slot. It is true once a subscription for that slot has been started, and is
     * cleared when the server reports the slot empty. While it is true, the slot is not subscribed
     * again.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two = false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;

    RelativeLayout room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout;
    RelativeLayout room_five_profile_layout;
    LinearLayout fab_icon;

    TextView host_name_txt,room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt;
    TextView join_txt,status_txt,quee_txt;

    /**
     * "0" when this device holds no slot. Otherwise it holds the slot word ("one" to "five") that
     * the teardown branches compare against.
     */
    String pub_room = "0";

    /**
     * Either "add" or "delete". Teardown resets it to "add" only when it was "delete", together
     * with the join button's image and labels.
     */
    String fab_val = "add";

    String broad_id;

    String[] s = {"1", "2", "5", "10", "20",  "50"};

    TextView livdat_id_txt;

    /**
     * Posts client_id and broad_id and applies the reply. Only a reply whose "error" is "1" is
     * applied. Any other "error" value is ignored, and a reply without "error" shows a toast. A
     * missing field makes getString throw. The JSONException is caught, so every step after that
     * field is skipped for this reply.
     */
    private void search_users() {

        StringRequest stringRequest_coins = new StringRequest(Request.Method.POST, "https://app.example/apis/search_user_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {

                        String error = mainObject.getString("error");

                        if (error.equalsIgnoreCase("1")) {
                            String u_id = mainObject.getString("id");
                            livdat_id_txt = (TextView) findViewById(R.id.livdat_id_txt);
                            livdat_id_txt.setText("Vidora "+u_id);
                            String room_one = mainObject.getString("room_one");
                            String room_two = mainObject.getString("room_two");
                            String room_three = mainObject.getString("room_three");
                            String room_four = mainObject.getString("room_four");
                            String room_five = mainObject.getString("room_five");
                            String viewers = mainObject.getString("viewers");

                            String room_host_name = mainObject.getString("room_host_name");
                            String room_one_name = mainObject.getString("room_one_name");
                            String room_two_name = mainObject.getString("room_two_name");
                            String room_three_name = mainObject.getString("room_three_name");
                            String room_four_name = mainObject.getString("room_four_name");
                            String room_five_name = mainObject.getString("room_five_name");

                            host_name_txt.setText(room_host_name);
                            room_one_name_txt.setText(room_one_name);
                            room_two_name_txt.setText(room_two_name);
                            room_three_name_txt.setText(room_three_name);
                            room_four_name_txt.setText(room_four_name);
                            room_five_name_txt.setText(room_five_name);

                            String status = mainObject.getString("status");
                            // An "Inactive" status cancels the timer and hands the duration to
                            // broadcast_ends(). Processing then continues, so the slot handling
                            // below still runs on this reply.
                            if (status.equalsIgnoreCase("Inactive")) {
                                counts.cancel();
                                String duration = mainObject.getString("duration");
                                broadcast_ends(duration);
                            }
                            // The secure flag is only ever set here, never cleared. Once a reply
                            // carries "1", screenshots stay blocked for the rest of this window's
                            // life.
                            if (mainObject.has("screen_shot")){
                                String screen_balue = mainObject.getString("screen_shot");
                                if (screen_balue.equalsIgnoreCase("1")){
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                            WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }

                            status_txt.setText(viewers);

                            // Slot logic, repeated for all five slots. An empty room string means
                            // the slot is free. When the flag is already true and the room becomes
                            // empty, this reply only clears the flag. The stop and hide work in
                            // the else branch below runs on the next reply that still reports the
                            // slot empty.
                            if (!vidoe_bool_one) {
                                if (room_one.length() > 0) {
                                    vidoe_bool_one = true;
                                    // The slot's tap target is disabled while someone occupies it,
                                    // and re-enabled once it is seen empty.
                                    relative_room_one.setEnabled(false);
                                    Subscribe1(room_one);
                                } else {
                                    vidoe_bool_one = false;
                                    Log.e("val yes it subscribe1::", String.valueOf(publish));
                                    // Stopping and nulling the stream keeps a later non-empty
                                    // reply from leaving an old stream attached. Subscribe1()
                                    // builds a fresh one.
                                    if (subscribe1 != null) {
                                        subscribe1.stop();
                                        subscribe1 = null;
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    // The camera is released only if this device's own slot is the
                                    // one that emptied. The slot's views are hidden whenever any
                                    // local camera is active, even when pub_room names a different
                                    // slot.
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("one")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            // The join control is restored only when it was
                                            // showing the "delete" state. An "add" state is
                                            // already correct.
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    relative_room_one.setEnabled(true);
                                }
                            }else {
                                if(room_one.length() == 0){
                                    vidoe_bool_one = false;
                                }
                            }

                            if (!vidoe_bool_two) {
                                if (room_two.length() > 0) {
                                    vidoe_bool_two = true;
                                    relative_room_two.setEnabled(false);
                                    Subscribe2(room_two);
                                } else {
                                    vidoe_bool_two = false;
                                    if (subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("two")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_two.setEnabled(true);
                                }
                            }else {
                                if(room_two.length() == 0){
                                    vidoe_bool_two = false;
                                }
                            }
                            if (!vidoe_bool_three) {
                                if (room_three.length() > 0) {
                                    vidoe_bool_three = true;
                                    relative_room_three.setEnabled(false);
                                    Subscribe3(room_three);
                                } else {
                                    vidoe_bool_three = false;
                                    if (subscribe3 != null) {
                                        subscribe3.stop();
                                        subscribe3 = null;
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("three")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_three.setEnabled(true);
                                }
                            }else {
                                if(room_three.length() == 0){
                                    vidoe_bool_three = false;
                                }
                            }

                            if (!vidoe_bool_four) {
                                if (room_four.length() > 0) {
                                    vidoe_bool_four = true;
                                    relative_room_four.setEnabled(false);
                                    Subscribe4(room_four);
                                } else {
                                    vidoe_bool_four = false;
                                    if (subscribe4 != null) {
                                        subscribe4.stop();
                                        subscribe4 = null;
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("four")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_four.setEnabled(true);
                                }
                            }else {
                                if(room_four.length() == 0){
                                    vidoe_bool_four = false;
                                }
                            }


                            if (!vidoe_bool_five) {
                                if (room_five.length() > 0) {
                                    vidoe_bool_five = true;
                                    relative_room_five.setEnabled(false);
                                    Subscribe5(room_five);
                                } else {
                                    vidoe_bool_five = false;
                                    if (subscribe5 != null) {
                                        subscribe5.stop();
                                        subscribe5 = null;
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("five")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_five.setEnabled(true);
                                }
                            }else {
                                if(room_five.length() == 0){
                                    vidoe_bool_five = false;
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


        }, new Response.ErrorListener() {
            // Network and server errors are ignored. The screen keeps its last state until another
            // response arrives.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest_coins);
    }

    /**
     * One stream per remote slot plus the host. Each is null while its slot is not subscribed.
     */
    protected R5Stream subscribe1, subscribe2, subscribe3, subscribe4, subscribe5, subscribe_host;

    /**
     * Plays the host stream into the preview view. The parameter shadows the pub_room field, so
     * the field is left unchanged.
     */
    public void Subscribe_host(String pub_room) {
        Log.e("room Name::", pub_room);

        // The double 0.5 is converted through a String into a Float. It is passed as the float
        // argument of the configuration.
        Float number = Float.valueOf(String.valueOf(0.5));

        // An RTSP connection on port 8554, to the host and context named in string resources.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                number);
        // The license key is read from shared preferences on every call.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection jj = new R5Connection(config);
        subscribe_host = new R5Stream(jj);
        // Each stream gets its own audio controller at 44100 Hz.
        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;
        // Stream callbacks go to this activity, and connection events reach this activity as the
        // R5ConnectionListener.
        subscribe_host.client = this;
        subscribe_host.setListener(this);
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The view is attached before play() so the stream has a render target from its first
        // frame.
        preview.attachStream(subscribe_host);
        preview.showDebugView(false);
        subscribe_host.play(pub_room);


    }

    /**
     * Builds and plays slot one's stream in videoView_one. It has the same settings as the host
     * stream. Any earlier subscribe1 reference is overwritten without being stopped here.
     */
    public void Subscribe1(String room_one_name) {

        Float number = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                number);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection jj = new R5Connection(config);
        subscribe1 = new R5Stream(jj);
        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;
        subscribe1.client = this;
        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        // The view is made visible here. The teardown branch in search_users() is what hides it
        // again.
        videoView_one.setVisibility(View.VISIBLE);
        subscribe1.play(room_one_name);


    }

}
