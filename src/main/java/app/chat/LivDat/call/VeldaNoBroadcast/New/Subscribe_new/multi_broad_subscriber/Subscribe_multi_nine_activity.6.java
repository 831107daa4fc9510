package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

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
import com.veldano.streaming.view.R5VideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a host stream in preview and up to eight more streams. Each slot from 1 to 8 pairs its own
 * R5Stream field with its own R5VideoView. The activity also loads a friend list for sharing.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {

    protected R5Stream subscribe_host;
    protected R5Stream subscribe1;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;

    Button confirm_freind;

    TextView deselect_all_txt;
    RecyclerView recycler_friends;
    LinearLayoutManager layoutManager2;
    ApplicationController applicationController;


    R5VideoView preview;
    R5VideoView videoView_one;
    R5VideoView videoView_two;
    R5VideoView videoView_three;
    R5VideoView videoView_four;
    R5VideoView videoView_five;
    R5VideoView videoView_six;
    R5VideoView videoView_seven;
    R5VideoView videoView_eight;

    private ArrayList<String> card_item = new ArrayList<>();


  String s[] = {"1", "2", "5", "10", "20", "50"};



    /**
     * Builds a new stream for the host and plays Streamname into preview, replacing any stream
     * held in subscribe_host.
     */
    public void Subscribe_host(String Streamname) {

        Log.e("room Name::", Streamname);

        // The String round trip yields 0.5f, the same value as a plain 0.5f literal.
        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        // Every stream gets its own configuration and connection: RTSP on port 8554, host and
        // context from string resources, the license key from preferences under "KEY_redpro", and
        // this package name as bundle ID.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe_host = new R5Stream(connection);

        subscribe_host.audioController = new R5AudioController();
        // The audio controller is new for each stream and uses a 44100 Hz sample rate.
        subscribe_host.audioController.sampleRate = 44100;

        // Both client and listener point at this activity, so connection events from all nine
        // streams arrive at this one R5ConnectionListener.
        subscribe_host.client = this;
        subscribe_host.setListener(this);

        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The view is attached before play() so it is already bound when playback starts. Unlike
        // the numbered slots, the preview's visibility is not changed here.
        preview.attachStream(subscribe_host);
        preview.showDebugView(false);

        subscribe_host.play(Streamname);
 }
    /**
     * Uses the same setup as Subscribe_host but for slot one, and also makes the view visible.
     * Subscribe2 to Subscribe8 repeat this, each with its matching field and view.
     */
    public void Subscribe1(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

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

        subscribe1.play(Stream_name);
    }

    public void Subscribe2(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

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

        subscribe2.play(Stream_name);
    }

    public void Subscribe3(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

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

        subscribe3.play(Stream_name);
    }

    public void Subscribe4(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe4 = new R5Stream(connection);

        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;
        subscribe4.setListener(this);

        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);
        videoView_four.setVisibility(View.VISIBLE);

        subscribe4.play(Stream_name);
    }
    public void Subscribe5(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe5 = new R5Stream(connection);


        subscribe5.audioController = new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;
        subscribe5.setListener(this);

        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);
        videoView_five.setVisibility(View.VISIBLE);

        subscribe5.play(Stream_name);


    }

    public void Subscribe6(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection5 = new R5Connection(config);
        subscribe6 = new R5Stream(connection5);

        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        subscribe6.client = this;
        subscribe6.setListener(this);

        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_six.attachStream(subscribe6);
        videoView_six.showDebugView(false);
        videoView_six.setVisibility(View.VISIBLE);

        subscribe6.play(Stream_name);

    }

    public void Subscribe7(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection7 = new R5Connection(config);
        subscribe7 = new R5Stream(connection7);

        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        subscribe7.client = this;
        subscribe7.setListener(this);

        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_seven.attachStream(subscribe7);
        videoView_seven.showDebugView(false);
        videoView_seven.setVisibility(View.VISIBLE);

        subscribe7.play(Stream_name);

    }

    public void Subscribe8(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe8 = new R5Stream(connection);

        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        subscribe8.client = this;
        subscribe8.setListener(this);

        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_eight.attachStream(subscribe8);
        videoView_eight.showDebugView(false);
        videoView_eight.setVisibility(View.VISIBLE);

        subscribe8.play(Stream_name);
    }



    /**
     * The package manager signals absence only by throwing NameNotFoundException, which maps to
     * false here. Flags 0 ask for no extra package info.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Binds the share views, hides the deselect-all text and starts with confirm disabled. The
     * same button is later passed to the adapter.
     */
    private void share_frind(){

        deselect_all_txt = (TextView) findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);
        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button) findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);


            // The friend request is sent only when checkConnection() passes, but the receiver
            // below is registered either way.
            if (checkConnection()) {
                getfriendlist_share();

            }
        // Registers through LocalBroadcastManager for the action "custom-message_share_friend", so
        // only broadcasts sent inside this app reach shareMessageReceiver. Each call of
        // share_frind registers it again.
        LocalBroadcastManager.getInstance(Subscribe_multi_nine_activity.this).registerReceiver((shareMessageReceiver), new IntentFilter("custom-message_share_friend"));

    }

    private void getfriendlist_share() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The list is built only when the first element's "error" field equals "1",
                    // ignoring case. Any other value leaves the view as it was. An empty array
                    // makes getJSONObject(0) throw, so the outer catch shows the toast.
                    if (jsonArray.getJSONObject(0).getString("error").toString().equalsIgnoreCase("1")) {


                        String[] id = new String[jsonArray.length()];
                        String[] name = new String[jsonArray.length()];
                        String[] mobileno = new String[jsonArray.length()];
                        String[] gender = new String[jsonArray.length()];
                        String[] image = new String[jsonArray.length()];
                        String[] city = new String[jsonArray.length()];
                        String[] status = new String[jsonArray.length()];
                        String[] sentby = new String[jsonArray.length()];
                        String[] is_block = new String[jsonArray.length()];
                        String[] count_msg = new String[jsonArray.length()];
                        String[] is_live = new String[jsonArray.length()];
                        String[] is_online = new String[jsonArray.length()];

                        for (int i = 0; i < id.length; i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The arrays do not hold what their names say: id takes
                                // "username", name takes "mobile_number", mobileno takes
                                // "friend_id" and city takes "country". The adapter receives them
                                // by position, so this mapping and the constructor's argument
                                // order must change together.
                                id[i] =jsonObject.getString("username").toString();
                                name[i] = jsonObject.getString("mobile_number");
                                mobileno[i] = jsonObject.getString("friend_id");
                                gender[i] = jsonObject.getString("gender");
                                city[i] = jsonObject.getString("country");
                                status[i] = jsonObject.getString("status");
                                sentby[i] = jsonObject.getString("sentby");
                                image[i] = jsonObject.getString("image");
                                is_block[i] = jsonObject.getString("is_block");
                                is_online[i] = jsonObject.getString("is_online");
                                is_live[i] = jsonObject.getString("is_live");
                                count_msg[i] = jsonObject.getString("count_message");
                                // The server's literal "NULL" is treated like an empty string, so
                                // both reach the adapter as "".
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase(""))
                                    image[i] = "";
                            } catch (JSONException e) {
                                // A malformed entry does not stop the loop. Fields read after the
                                // failing key stay null at that index, so the adapter has to cope
                                // with nulls.
                                e.printStackTrace();
                            }
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());
                            String sender_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                            // card_item is the same list instance every time an adapter is built
                            // here.
                            FriendList_shareAdapter com = new FriendList_shareAdapter(card_item, id, name, mobileno, gender, city, status, sentby, sender_id, getApplicationContext(), image,is_block,count_msg,is_live,is_online,confirm_freind);
                            recycler_friends.setAdapter(com);
                        }

                    }

                } catch (JSONException e) {
                    // Reached when the body is not a JSON array, when the array is empty, or when
                    // the first element has no "error" field.
                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are dropped without any message, and the list keeps whatever
            // it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Sent as POST form fields: the stored "KEY_client_id" value as client_id, and type
            // "All".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                params.put("client_id", id);
                params.put("type", "All");
                return params;
            }

        };
        // Volley delivers onResponse on the main thread, which is what lets the listener touch
        // recycler_friends directly.
        applicationController.addToRequestQueue(stringRequest);
    }

}
