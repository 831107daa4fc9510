package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-room broadcast screen with a host and up to eight subscribed rooms.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {
    /**
     * Sent with every exit request and shown on the end screen.
     */
    String duration;
    ApplicationController applicationController;
    String broad_id;
    TextView room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt,room_six_name_txt,room_seven_name_txt,room_eight_name_txt,host_name_txt;
    TextView count_text;
    RelativeLayout room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;
    LinearLayout room_one_hang_layout,room_two_hang_layout,room_three_hang_layout,room_four_hang_layout,room_five_hang_layout,room_six_hang_layout,room_seven_hang_layout,room_eight_hang_layout;
    CountDownTimer counts;
    TextView status_txt;
    /**
     * These are set to null after a room is removed, so a null field means no active subscription
     * for that slot.
     */
    protected R5Stream subscribe1;
    protected R5Camera camera;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream publish;
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,videoView_six,videoView_seven,videoView_eight;
    /**
     * Read only by the "remove" path of exit_broadcast, which compares it with "one" and "two".
     */
    String room_number;
    /**
     * The flags are boxed Booleans, so they need these initial false values. Otherwise the
     * unboxing in search_users would throw on the first poll.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two = false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;
    Boolean vidoe_bool_six = false;
    Boolean vidoe_bool_seven = false;
    Boolean vidoe_bool_eight = false;
    String[] s = {"1","2", "5", "10", "20", "50"};

    /**
     * The exit argument selects the mode: "remove" detaches room_number, "duration" reports the
     * duration and keeps the screen open, and any other value also finishes the activity once the
     * server answers with error "1".
     */
    private void exit_broadcast(final String exit) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            if (mainObject.has("error")) {
                                // Any reply that has an error key hides the end screen before the
                                // value is checked.
                                RelativeLayout endLayout = (RelativeLayout) Multi_nine_screen.this.findViewById(R.id.broad_end_layout);
                                endLayout.setVisibility(View.GONE);
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    // "remove" detaches a single room and keeps the host
                                    // publishing. Every other value stops the host's own publish
                                    // and the timer.
                                    if (!exit.equalsIgnoreCase("remove")) {
                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }
                                        // counts is used without a null check. Any non-remove exit
                                        // that gets a successful reply needs the timer to exist
                                        // already.
                                        counts.cancel();
                                        // "duration" leaves the activity open so the end screen
                                        // stays visible. "exit" finishes it.
                                        if(!exit.equalsIgnoreCase("duration")){
                                            finish();
                                        }
                                    } else {
                                        // Only rooms "one" and "two" stop a local stream on
                                        // removal. For other room numbers, the server is told, but
                                        // nothing stops locally. room_number must be non-null when
                                        // this mode is used.
                                        if (room_number.equalsIgnoreCase("two") && subscribe2 != null) {
                                            subscribe2.stop();
                                            subscribe2 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("one") && subscribe1 != null) {
                                            subscribe1.stop();
                                            subscribe1 = null;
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
                }, new Response.ErrorListener() {
            // Network failures are ignored. When the request does not reach the server, nothing is
            // stopped and the activity is not finished.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                params.put("duration", duration);
                // Only "remove" adds exit, room_number and not_view. "exit" and "duration" send
                // just client_id, broad_id and duration.
                if(exit.equalsIgnoreCase("remove")){
                    params.put("exit", "1");
                    params.put("room_number", room_number);
                    params.put("not_view", "0");
                    Log.e("params:::::", String.valueOf(params));
                }

                return params;
            }
        };

        applicationController.addToRequestQueue(strRequest);
    }

    /**
     * Refreshes the names, viewer status, request badge and eight room slots for broad_id.
     * Repeated calls only start a subscription for slots whose flag is false.
     */
    private void search_users(){
        String url = "https://broadcast-api.example/apis/search_user_broadcast.php";
        Log.e("url of broad search::", url);
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            if (mainObject.has("error")) {

                                // Every key is read with getString before any view changes. If one
                                // key is missing, a JSONException is thrown and none of this
                                // update is applied. An error value other than "1" is dropped
                                // without a message.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    String room_one = mainObject.getString("room_one");
                                    String room_two = mainObject.getString("room_two");
                                    String room_three = mainObject.getString("room_three");
                                    String room_four = mainObject.getString("room_four");
                                    String room_five = mainObject.getString("room_five");
                                    String room_six = mainObject.getString("room_six");
                                    String room_seven = mainObject.getString("room_seven");
                                    String room_eight = mainObject.getString("room_eight");
                                    String viewers = mainObject.getString("viewers");
                                    String request_user = mainObject.getString("request_user");
                                    String room_host_name = mainObject.getString("room_host_name");
                                    String room_one_name = mainObject.getString("room_one_name");
                                    String room_two_name = mainObject.getString("room_two_name");
                                    String room_three_name = mainObject.getString("room_three_name");
                                    String room_four_name = mainObject.getString("room_four_name");
                                    String room_five_name = mainObject.getString("room_five_name");
                                    String room_six_name = mainObject.getString("room_six_name");
                                    String room_seven_name = mainObject.getString("room_seven_name");
                                    String room_eight_name = mainObject.getString("room_eight_name");
                                    host_name_txt.setText(room_host_name);
                                    room_one_name_txt.setText(room_one_name);
                                    room_two_name_txt.setText(room_two_name);
                                    room_three_name_txt.setText(room_three_name);
                                    room_four_name_txt.setText(room_four_name);
                                    room_five_name_txt.setText(room_five_name);
                                    room_six_name_txt.setText(room_six_name);
                                    room_seven_name_txt.setText(room_seven_name);
                                    room_eight_name_txt.setText(room_eight_name);
                                    status_txt.setText(viewers);
                                    // The badge is hidden for "0", but its text is updated either
                                    // way.
                                    if(request_user.equalsIgnoreCase("0")) {
                                        count_text.setVisibility(View.GONE);
                                    }else{
                                        count_text.setVisibility(View.VISIBLE);
                                    }
                                    count_text.setText(request_user);

                                    // Each slot works as a small state machine driven by polling.
                                    // If its flag is false and the name is non-empty, it
                                    // subscribes. If its flag is false and the name is empty, it
                                    // hides the slot. If its flag is true and the name is empty,
                                    // it only clears the flag. For example, poll 1 with room_one
                                    // "a" subscribes. Poll 2 with "" clears the flag, and the view
                                    // stays visible. Poll 3 with "" hides it. While the flag is
                                    // true, a change to a different non-empty name does not
                                    // resubscribe.
                                    if(!vidoe_bool_one) {
                                        if (room_one.length() > 0) {
                                            vidoe_bool_one = true;
                                            Subscribe1(room_one);
                                        }else{
                                            vidoe_bool_one = false;
                                            room_one_hang_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                            room_one_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        // Clearing the flag here neither stops subscribe1 nor
                                        // hides the views. Both wait for the next poll that still
                                        // reports an empty name.
                                        if(room_one.length()==0){
                                            vidoe_bool_one = false;
                                        }
                                    }

                                    if(!vidoe_bool_two) {
                                        if (room_two.length() > 0) {
                                            vidoe_bool_two = true;
                                            Subscribe2(room_two);
                                        }else{
                                            vidoe_bool_two = false;
                                            room_two_hang_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                            room_two_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_two.length()==0){
                                            vidoe_bool_two = false;
                                        }
                                    }

                                    if(!vidoe_bool_three) {
                                        if (room_three.length() > 0) {
                                            vidoe_bool_three = true;
                                            Subscribe3(room_three);
                                        }else{
                                            vidoe_bool_three = false;
                                            room_three_hang_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                            room_three_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_three.length()==0){
                                            vidoe_bool_three = false;
                                        }
                                    }

                                    if(!vidoe_bool_four) {
                                        if (room_four.length() > 0) {
                                            vidoe_bool_four = true;
                                            Subscribe4(room_four);
                                        }else{
                                            vidoe_bool_four = false;
                                            room_four_hang_layout.setVisibility(View.GONE);
                                            videoView_four.setVisibility(View.GONE);
                                            room_four_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_four.length()==0){
                                            vidoe_bool_four = false;
                                        }
                                    }

                                    if(!vidoe_bool_five) {
                                        if (room_five.length() > 0) {
                                            vidoe_bool_five = true;
                                            Subscribe5(room_five);
                                        }else{
                                            vidoe_bool_five = false;
                                            room_five_hang_layout.setVisibility(View.GONE);
                                            videoView_five.setVisibility(View.GONE);
                                            room_five_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_five.length()==0){
                                            vidoe_bool_five = false;
                                        }
                                    }

                                    if(!vidoe_bool_six) {
                                        if (room_six.length() > 0) {
                                            vidoe_bool_six = true;
                                            Subscribe6(room_six);
                                        }else{
                                            vidoe_bool_six = false;
                                            room_six_hang_layout.setVisibility(View.GONE);
                                            videoView_six.setVisibility(View.GONE);
                                            room_six_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_six.length()==0){
                                            vidoe_bool_six = false;
                                        }
                                    }

                                    if(!vidoe_bool_seven) {
                                        if (room_seven.length() > 0) {
                                            vidoe_bool_seven = true;
                                            Subscribe7(room_seven);
                                        }else{
                                            vidoe_bool_seven = false;
                                            room_seven_hang_layout.setVisibility(View.GONE);
                                            videoView_seven.setVisibility(View.GONE);
                                            room_seven_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_seven.length()==0){
                                            vidoe_bool_seven = false;
                                        }
                                    }

                                    if(!vidoe_bool_eight) {
                                        if (room_eight.length() > 0) {
                                            vidoe_bool_eight = true;
                                            Subscribe8(room_eight);
                                        }else{
                                            vidoe_bool_eight = false;
                                            room_eight_hang_layout.setVisibility(View.GONE);
                                            videoView_eight.setVisibility(View.GONE);
                                            room_eight_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_eight.length()==0){
                                            vidoe_bool_eight = false;
                                        }
                                    }


                                    // "status" is read without a has() check. If it is missing,
                                    // the exception comes after all eight slots were already
                                    // updated, and the screen_shot step is skipped.
                                    if(mainObject.getString("status").equalsIgnoreCase("Inactive")){
                                        broadcast_ends();
                                    }

                                    // FLAG_SECURE is only ever set here, never cleared. Once a
                                    // poll turns it on, it stays on for this window.
                                    if(mainObject.has("screen_shot") && mainObject.getString("screen_shot").equalsIgnoreCase("1")){
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                    }




                                }

                            } else {
                                // This message appears only when the reply has no error key.
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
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
     * Shows the end screen with the stored username, profile image and duration. It then reports
     * the duration with "duration", which stops publishing without finishing. Leaving happens only
     * through the back button.
     */
    public void broadcast_ends(){
        counts.cancel();
        RelativeLayout endLayout = (RelativeLayout) Multi_nine_screen.this.findViewById(R.id.broad_end_layout);
        CircleImageView profile = (CircleImageView)  Multi_nine_screen.this.findViewById(R.id.profile_end_img);
        TextView username = (TextView)  Multi_nine_screen.this.findViewById(R.id.end_name_txt);
        Button back_btn = (Button) Multi_nine_screen.this.findViewById(R.id.back_end_btn);
        endLayout.setVisibility(View.VISIBLE);
        username.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        ImageView backgroung_profile = (ImageView)  Multi_nine_screen.this.findViewById(R.id.background_profile);
        TextView duration_txt = (TextView)  Multi_nine_screen.this.findViewById(R.id.duration_txt);
        duration_txt.setText(duration);
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).
                placeholder(R.drawable.man)
                .fit()
                .centerCrop()
                .into(backgroung_profile);
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).
                placeholder(R.drawable.man)
                .into(profile);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stream is stopped before its camera is released, so the stream no longer
                // reads from a released camera. The cast assumes the video source is an R5Camera.
                if (publish != null) {
                    publish.stop();
                    if (publish.getVideoSource() != null) {
                        final Camera camera = ((R5Camera) publish.getVideoSource()).getCamera();
                        camera.stopPreview();
                        camera.release();
                    }
                    // Nulling publish makes the "exit" reply skip a second stop() on the same
                    // stream.
                    publish = null;
                }
                // A reply with error "1" for "exit" finishes the activity.
                exit_broadcast("exit");
                Toast.makeText(Multi_nine_screen.this, "Broadcast finished !",Toast.LENGTH_SHORT).show();
            }
        });
        exit_broadcast("duration");

    }

    /**
     * Each call builds a new connection and stream and assigns it to subscribe1 without stopping
     * the previous one. The flag check in search_users is what keeps a slot from subscribing
     * twice.
     */
    public void Subscribe1(String stream) {
        // Converting through a String yields the Float 0.5f. This is the buffer time passed to the
        // configuration.
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        // The license key comes from stored preferences. Each subscriber reads it again at connect
        // time.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        subscribe1 = new R5Stream(connection);
        subscribe1.audioController = new R5AudioController();
        // The audio controller runs at 44100 Hz.
        subscribe1.audioController.sampleRate = 44100;
        // Client and listener both point at this activity, so connection events for every slot
        // arrive at the same listener.
        subscribe1.client = this;
        //set Listener
        subscribe1.setListener(this);
        //set Log
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);
        subscribe1.play(stream);
    }



    /**
     * Same as Subscribe1, but it fills subscribe2 and videoView_two.
     */
    public void Subscribe2(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        subscribe2 = new R5Stream(connection);
        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;
        subscribe2.client = this;
        //set Listener
        subscribe2.setListener(this);
        //set Log
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);
        videoView_two.setVisibility(View.VISIBLE);
        subscribe2.play(stream);
    }


    /**
     * Same as Subscribe1, but it fills subscribe3 and videoView_three.
     */
    public void Subscribe3(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        subscribe3 = new R5Stream(connection);
        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;
        subscribe3.client = this;
        //set Listener
        subscribe3.setListener(this);
        //set Log
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);
        videoView_three.setVisibility(View.VISIBLE);
        subscribe3.play(stream);
    }

    /**
     * Same as Subscribe1, but it fills subscribe4 and videoView_four.
     */
    public void Subscribe4(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        subscribe4 = new R5Stream(connection);
        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;
        subscribe4.client = this;
        //set Listener
        subscribe4.setListener(this);
        //set Log
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);
        videoView_four.setVisibility(View.VISIBLE);
        subscribe4.play(stream);
    }

}
