package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio room screen that plays one host stream plus up to eight slot streams. It registers itself
 * as the listener on each stream, so every connection event arrives here.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {

    Button confirm_freind;
    ApplicationController applicationController;


    LinearLayoutManager layoutManager2;


    /**
     * The same list object goes to every adapter built from the friend list, so its entries carry
     * over when the adapter is replaced.
     */
    private ArrayList<String> card_item = new ArrayList<>();


    TextView deselect_all_txt;
    RecyclerView recycler_friends;


    TextView one_name_txt, two_name_txt, three_name_txt, four_name_txt, five_name_txt, six_name_txt, seven_name_txt, eight_name_txt;

    String[] s = {"1", "2", "5", "10", "20","50"};

    protected R5Stream subscribe_host,subscribe1, subscribe2, subscribe3,subscribe4,subscribe5,subscribe6,subscribe7,subscribe8;

    protected R5Stream    publish;



    /**
     * Builds its own connection and stream for the host. Calling it again overwrites
     * subscribe_host with a new stream.
     */
    public void Subscribe_host(String roomName) {
        Log.e("room Name::", roomName);

        // Comes out as 0.5f, the buffer time handed to the configuration.
        Float float_scale = Float.valueOf(String.valueOf(0.5));

        // RTSP on port 8554. The host and context name come from string resources, so all nine
        // subscribe methods reach the same server.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        // The license key is read from preferences on every call, so a key saved later takes
        // effect on the next subscribe.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe_host = new R5Stream(connection);

        // Each stream gets its own audio controller at 44100 Hz. Streams do not share playback
        // settings.
        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;



        // Stream callbacks are delivered to this activity.
        subscribe_host.client = this;

        // The listener is set before play(), so events raised while connecting are not lost.
        subscribe_host.setListener(this);
        // enable Stream logging:
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe_host.play(roomName);
    }


    /**
     * Same setup as Subscribe_host, but it fills slot field subscribe1. Subscribe2 to Subscribe8
     * repeat this for their own fields.
     */
    public void Subscribe1(String roomName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe1 = new R5Stream(connection);

        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;



        subscribe1.client = this;

        subscribe1.setListener(this);
        // enable Stream logging:
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe1.play(roomName);
    }


    public void Subscribe2(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe2 = new R5Stream(connection);

        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;

        subscribe2.setListener(this);
        // enable Stream logging:
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe2.play(streamName);
    }


    public void Subscribe3(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;

        subscribe3.setListener(this);
        // enable Stream logging:
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe3.play(streamName);
    }

    public void Subscribe4(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe4 = new R5Stream(connection);

        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;

        subscribe4.setListener(this);
        // enable Stream logging:
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe4.play(streamName);
    }

    public void Subscribe5(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe5 = new R5Stream(connection);

        subscribe5.audioController = new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;

        subscribe5.setListener(this);
        // enable Stream logging:
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe5.play(streamName);
    }



    public void Subscribe6(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe6 = new R5Stream(connection);

        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        subscribe6.client = this;

        subscribe6.setListener(this);
        // enable Stream logging:
        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe6.play(streamName);
    }

    public void Subscribe7(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe7 = new R5Stream(connection);

        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        subscribe7.client = this;

        subscribe7.setListener(this);
        // enable Stream logging:
        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe7.play(streamName);
    }


    public void Subscribe8(String streamName) {

        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe8 = new R5Stream(connection);

        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        subscribe8.client = this;

        subscribe8.setListener(this);
        // enable Stream logging:
        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe8.play(streamName);
    }


    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    /**
     * Sets up the share-with-friends panel. The confirm button starts disabled and is handed to
     * the adapter, which controls it from then on.
     */
    private void share_frind() {
        deselect_all_txt = (TextView) findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);

        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button) findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);

        // The list is fetched only when connected. The broadcast receiver below is registered
        // either way.
        if (checkConnection()) {
            getfriendlist_share();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
                shareMessageReceiver, new IntentFilter("custom-message_share_friend"));
    }


    /**
     * POSTs client_id and type=All, then rebuilds the friend list from a JSON array response.
     */
    private void getfriendlist_share() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/list_friends.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray obj_ary = new JSONArray(response);

                    // The first element's "error" field is the status flag for the whole response.
                    // An empty array makes this throw, which leads to the "No Friend Added!"
                    // toast.
                    JSONObject jsonobject = obj_ary.getJSONObject(0);
                    String error = jsonobject.getString("error");

                    // Only "1" counts as success, compared without regard to case. Any other value
                    // leaves the list as it was.
                    if (error.toString().equalsIgnoreCase("1")) {
                        // Every array is sized to the full response length, so index i matches the
                        // i-th JSON element.
                        String[] user_name = new String[obj_ary.length()];
                        String[] mobile = new String[obj_ary.length()];
                        String[] friend_id = new String[obj_ary.length()];
                        String[] gender = new String[obj_ary.length()];
                        String[] country = new String[obj_ary.length()];
                        String[] status = new String[obj_ary.length()];
                        String[] sentby = new String[obj_ary.length()];
                        String[] image = new String[obj_ary.length()];
                        String[] block = new String[obj_ary.length()];
                        String[] live = new String[obj_ary.length()];
                        String[] count_message = new String[obj_ary.length()];
                        String[] online = new String[obj_ary.length()];

                        for (int i = 0; i < user_name.length; i++) {

                            // A missing field in one entry is caught here. That index keeps the
                            // values read before the failure and null for the rest, and the loop
                            // moves on.
                            try {
                                jsonobject = obj_ary.getJSONObject(i);

                                user_name[i] = jsonobject.getString("username").toString();
                                mobile[i] = jsonobject.getString("mobile_number");
                                friend_id[i] = jsonobject.getString("friend_id");
                                gender[i] = jsonobject.getString("gender");
                                country[i] = jsonobject.getString("country");
                                status[i] = jsonobject.getString("status");
                                sentby[i] = jsonobject.getString("sentby");
                                image[i] = jsonobject.getString("image");
                                block[i] = jsonobject.getString("is_block");
                                online[i] = jsonobject.getString("is_online");
                                live[i] = jsonobject.getString("is_live");
                                count_message[i] = jsonobject.getString("count_message");

                                // The server may send the literal text "NULL" for no image. It is
                                // turned into "" so later code sees one form of "no image".
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                    image[i] = "";
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                            layoutManager2 = new LinearLayoutManager(Audio_subscriber_activity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());
                            // The client id is read again here rather than reused from the request
                            // parameters, so it reflects the stored value when the response
                            // arrives.
                            String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

                            FriendList_shareAdapter mAdapter1 = new FriendList_shareAdapter(card_item, user_name, mobile,
                                    friend_id,
                                    gender, country, status, sentby,
                                    client_id, getApplicationContext(), image, block, count_message, live, online, confirm_freind);
                            recycler_friends.setAdapter(mAdapter1);

                        }
                    }
                } catch (JSONException e) {
                    // This runs when the body is not a JSON array or the first element has no
                    // "error" field.
                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();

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
                // Sent as form fields because this overrides getParams on a POST StringRequest.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "All");
                return params;
            }
        };


        // The request runs on the shared queue. The response is handled on the main thread, which
        // is why views are touched directly above.
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Acts only when the slot named by stream_name ("one" to "eight", any case) shows the same
     * username stored for this user. Every other slot's event is ignored.
     */
    protected void check_mic_mute(Boolean isMuted, String stream_name) {

        Log.e("yes its here inside ",  "##########" + stream_name);
        Log.e("yes its here inside ",  "###########trueeeeeee" );
        Log.e("yes its here is_m",  "" + isMuted);
        String username1 = "";

        // Each slot name maps to the TextView that shows that slot's user. An unmatched name
        // leaves username1 empty.
        if (stream_name.equalsIgnoreCase("one")) {
            username1 = one_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("two")) {
            username1 = two_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("three")) {
            username1 = three_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("four")) {
            username1 = four_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("five")) {
            username1 = five_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("six")) {
            username1 = six_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("seven")) {
            username1 = seven_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("eight")) {
            username1 = eight_name_txt.getText().toString();
        }
        Log.e("yes its here username",  "###########" + username1);


        // This compares display text with the stored username, so the slot's label must show
        // exactly the stored username for the mic to change.
        if (username1.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {

            // When the flag is true the mic is attached. Otherwise the publish stream's mic is set
            // to null.
            if (isMuted) {
                attachMic();
            } else {
                publish.attachMic(null);
            }
        }

    }

}
