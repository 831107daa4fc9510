package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.veldano.streaming.view.R5VideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each subscribe field plays into the view with the matching number word, so subscribe5 plays into
 * videoView_five. This activity is the listener and client for all four streams.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener{

    //video6,7,8,9
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;

    R5VideoView videoView_five;
    R5VideoView videoView_six;
    R5VideoView videoView_seven;
    R5VideoView videoView_eight;

    RecyclerView recycler_friends;
    LinearLayoutManager layoutManager2;
    ApplicationController applicationController;
    Button confirm_freind;
    TextView deselect_all_txt;
    private ArrayList<String> card_item = new ArrayList<>();


    String[] s = {"1", "2", "5", "10", "20", "50"};


    /**
     * Each call builds a new configuration, connection and stream and reassigns subscribe5.
     * videoView_five must already be bound, or attachStream throws. id is the stream name handed
     * to play.
     */
    public void Subscribe5(String id) {
        // String.valueOf(0.5) gives "0.5", and Float.valueOf turns that into 0.5f, the buffer time
        // passed to the configuration.
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        // The license key is read from shared preferences under "KEY_redpro", and the bundle ID
        // sent is this app's package name.
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        subscribe5 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe5.audioController = new R5AudioController();
        // Sets the subscriber's audio controller to a 44100 Hz sample rate.
        subscribe5.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe5.client = this;

        // Attach Play stream events to our event handler.
        subscribe5.setListener(this);
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);
        videoView_five.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe5.play(id);

    }

    /**
     * Same steps as Subscribe5, for subscribe6 and videoView_six.
     */
    public void Subscribe6(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        subscribe6 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe6.client = this;

        // Attach Play stream events to our event handler.
        subscribe6.setListener(this);
        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_six.attachStream(subscribe6);
        videoView_six.showDebugView(false);
        videoView_six.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe6.play(id);

    }

    /**
     * Same steps as Subscribe5, for subscribe7 and videoView_seven.
     */
    public void Subscribe7(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        subscribe7 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe7.client = this;

        // Attach Play stream events to our event handler.
        subscribe7.setListener(this);
        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_seven.attachStream(subscribe7);
        videoView_seven.showDebugView(false);
        videoView_seven.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe7.play(id);

    }

    /**
     * Same steps as Subscribe5, for subscribe8 and videoView_eight.
     */
    public void Subscribe8(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        subscribe8 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe8.client = this;

        // Attach Play stream events to our event handler.
        subscribe8.setListener(this);
        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // Bind our video view with a stream.
        videoView_eight.attachStream(subscribe8);
        videoView_eight.showDebugView(false);
        videoView_eight.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe8.play(id);
    }



    /**
     * Returns true only when the package manager knows the name. Flags 0 asks for no extra detail.
     */
    private boolean isPackageInstalled(String packagename, PackageManager
            packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Binds the share views and starts the fetch only when checkConnection() passes. The receiver
     * is registered either way, once on every call.
     */
    private void share_frind() {
        deselect_all_txt = (TextView) findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);
        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button) findViewById(R.id.confirm_freind);
        // The button starts disabled and is handed to the adapter together with the list.
        confirm_freind.setEnabled(false);
        if (checkConnection()) {
            getfriendlist_share();
        }
        LocalBroadcastManager.getInstance(this).
                registerReceiver(shareMessageReceiver,
                        new IntentFilter("custom-message_share_friend"));

    }

    private void getfriendlist_share() {

        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST,
                "https://chat.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonarray;
                try {
                    jsonarray = new JSONArray(response);
                    // The first element's "error" field, compared case-insensitively to "1", gates
                    // the whole list; an empty array makes getJSONObject(0) throw and lands in the
                    // toast below.
                    if (jsonarray.getJSONObject(0).getString("error").toString().equalsIgnoreCase("1")) {
                        // The arrays span the whole response, element 0 included; a slot whose
                        // entry fails to parse stays null.
                        String[] names = new String[jsonarray.length()];
                        String[] mobile_number = new String[jsonarray.length()];
                        String[] friend_id = new String[jsonarray.length()];
                        String[] gender = new String[jsonarray.length()];
                        String[] country = new String[jsonarray.length()];
                        String[] status = new String[jsonarray.length()];
                        String[] sentby = new String[jsonarray.length()];
                        String[] image = new String[jsonarray.length()];
                        String[] isblock = new String[jsonarray.length()];
                        String[] isonline = new String[jsonarray.length()];
                        String[] islive = new String[jsonarray.length()];
                        String[] countmessage = new String[jsonarray.length()];
                        // The bound is names.length, which equals the response array length.
                        for (int i = 0; i < names.length; i++) {
                            // A malformed entry is skipped; the list is still shown.
                            try {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                names[i] = jsonobject.getString("username").toString();
                                mobile_number[i] = jsonobject.getString("mobile_number");
                                friend_id[i] = jsonobject.getString("friend_id");
                                gender[i] = jsonobject.getString("gender");
                                country[i] = jsonobject.getString("country");
                                status[i] = jsonobject.getString("status");
                                sentby[i] = jsonobject.getString("sentby");
                                image[i] = jsonobject.getString("image");
                                isblock[i] = jsonobject.getString("is_block");
                                isonline[i] = jsonobject.getString("is_online");
                                islive[i] = jsonobject.getString("is_live");
                                countmessage[i] = jsonobject.getString("count_message");
                                // The literal text "NULL" and the empty string both become "", so
                                // the adapter gets one marker for a missing image.
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                    image[i] = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This block runs once per entry, so the layout manager and adapter
                            // are rebuilt on every pass; each adapter shares the same arrays, so
                            // the one left after the last pass sees every parsed entry.
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());


                            FriendList_shareAdapter friendAdapter = new FriendList_shareAdapter(card_item, names, mobile_number, friend_id, gender, country, status, sentby, SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"), getApplicationContext(),
                                    image, isblock, countmessage, islive, isonline, confirm_freind);
                            recycler_friends.setAdapter(friendAdapter);
                        }
                    }
                } catch (JSONException e) {
                    // Shown for any parse failure: a body that is not an array, an empty array, or
                    // a first element without "error".
                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped with no message and no retry.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The same "KEY_client_id" value is also passed to the adapter.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "All");
                return params;
            }

        };
        applicationController.addToRequestQueue(jsonArrayRequest);

    }

}
