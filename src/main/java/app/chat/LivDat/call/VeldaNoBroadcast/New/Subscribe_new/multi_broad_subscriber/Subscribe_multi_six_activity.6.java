package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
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
 * Activity that plays up to four remote Red5 Pro streams, numbered two to five, each in its own
 * video view. It also loads the friend list used for sharing. It receives connection events for
 * all of these streams.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {


    Button confirm_freind;
    RecyclerView recycler_friends;
    TextView deselect_all_txt;
    ApplicationController applicationController;
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is mapped
     * to false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Binds the share views, hides "deselect all" and starts with confirm disabled. The friend
     * list is requested only when checkConnection() passes; otherwise the list stays empty.
     */
    private void share_frind() {

        deselect_all_txt =  findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);


        recycler_friends = (RecyclerView)findViewById(R.id.recycler_friends);

        confirm_freind = (Button)findViewById(R.id.confirm_freind);


        confirm_freind .setEnabled(false);
        if(checkConnection()) {
            getfriendlist_share();
        }


        // Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver,
                new IntentFilter("custom-message_share_friend"));


    }


    LinearLayoutManager layoutManager2;
    private void getfriendlist_share(){


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/apis/list_friends.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            //converting the string to json array object
                            JSONArray user = new JSONArray(response);
                            JSONObject country_obj = user.getJSONObject(0);
                            // The response must be a JSON array whose first element carries an
                            // "error" field. Only the value "1" (case-insensitive) fills the list.
                            // A missing array or field drops to the outer catch.
                            String status_code = country_obj.getString("error").toString();


                            if (status_code.equalsIgnoreCase("1")) {

                                // These are parallel arrays sized to the whole response. Index i
                                // in every array describes the same friend, and element 0 is read
                                // as a friend row too.
                                String  user_name_chat[] = new String[user.length()];
                                String  mobile_no_name_chat[] = new String[user.length()];
                                String  sender_id[] = new String[user.length()];
                                String  gender[] = new String[user.length()];
                                String  image[] = new String[user.length()];
                                String  status[] = new String[user.length()];
                                String  countryCode[] = new String[user.length()];
                                String  sent_by[] = new String[user.length()];
                                String  is_block[] = new String[user.length()];
                                String  is_online[] = new String[user.length()];
                                String  is_live[] = new String[user.length()];
                                String  count_message[] = new String[user.length()];


                                for (int index=0;index<user_name_chat.length;index++) {

                                    // A row missing a field is logged and skipped without stopping
                                    // the loop. Fields read before the failure keep their values,
                                    // and the rest stay null at that index.
                                    try {

                                        JSONObject json_chat_obj = user.getJSONObject(index);

                                        user_name_chat [index]= json_chat_obj.getString("username").toString();
                                        mobile_no_name_chat [index]= json_chat_obj.getString("mobile_number");
                                        sender_id[index] = json_chat_obj.getString("friend_id");
                                        gender[index] = json_chat_obj.getString("gender");
                                        countryCode[index] = json_chat_obj.getString("country");
                                        status[index] = json_chat_obj.getString("status");
                                        sent_by[index] = json_chat_obj.getString("sentby");
                                        image[index] = json_chat_obj.getString("image");
                                        is_block[index] = json_chat_obj.getString("is_block");
                                        is_online[index] = json_chat_obj.getString("is_online");
                                        is_live[index] = json_chat_obj.getString("is_live");
                                        count_message[index] = json_chat_obj.getString("count_message");


                                        // The literal "NULL" or an empty image value becomes "",
                                        // so the adapter gets one form for "no image".
                                        if(image[index].equalsIgnoreCase("NULL")||image[index].equalsIgnoreCase("")) {
                                            image[index] = "";


                                        }


                                    } catch(JSONException e){
                                        e.printStackTrace();
                                    }

                                    layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                    recycler_friends.setLayoutManager(layoutManager2);
                                    recycler_friends.setItemAnimator(new DefaultItemAnimator());
                                    String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                                    // The confirm button is passed in after being disabled in
                                    // share_frind, so it stays disabled until something enables
                                    // it.
                                    FriendList_shareAdapter adapter5 = new FriendList_shareAdapter(card_item, user_name_chat, mobile_no_name_chat,sender_id,gender,countryCode,status,sent_by,client_id,getApplicationContext(),image,is_block,count_message,is_live,is_online,confirm_freind);
                                    recycler_friends.setAdapter(adapter5);


                                }


                            }


                        } catch (JSONException e) {

                            // This only fires when the outer parse fails, for example when the
                            // body is not a JSON array. It does not fire when "error" is anything
                            // other than "1".
                            Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Subscribe_multi_six_activity.this.getApplicationContext(), "KEY_client_id"));

                params.put("type", "All");
                return params;
            }
        };

        applicationController.addToRequestQueue(postRequest);

    }
    String s[]={"1","2","5","10","20","50"};
    private ArrayList<String> card_item = new ArrayList<>();

    R5VideoView videoView_two,videoView_three,videoView_four,videoView_five;


    //redpro

    protected R5Stream subscribe2;

    /**
     * Subscribe3, Subscribe4 and Subscribe5 repeat these steps with their own stream field and
     * view. Each call builds a new connection and overwrites subscribe2.
     */
    public void Subscribe2(String publishName) {


        // .5 goes through the string "0.5" and becomes 0.5f as the bitrate argument.
        Float bitrate = Float.valueOf(String.valueOf(.5));
        // RTSP on port 8554. Host and context come from string resources, so each build points
        // where its resources say.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        // The license key is read from preferences on every call, and the bundle ID is this app's
        // package name.
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe2 = new R5Stream(connection);

        subscribe2.audioController =  new R5AudioController();
        // 44100 Hz audio playback rate for this stream.
        subscribe2.audioController.sampleRate = 44100;

        // Using this activity as both client and listener sends every stream's connection events
        // to this class's single R5ConnectionListener handler.
        subscribe2.client = this;

        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        // The stream is attached to its view before play() so that the first frames have a surface
        // to render into.
        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);

        // The view is shown only when a subscription starts.
        videoView_two.setVisibility(View.VISIBLE);


        subscribe2.play(publishName);


    }



    protected R5Stream subscribe3;

    public void Subscribe3(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController =  new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;

        subscribe3.setListener(this);
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);

        videoView_three.setVisibility(View.VISIBLE);


        subscribe3.play(publishName);


    }


    protected R5Stream subscribe4;

    public void Subscribe4(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe4 = new R5Stream(connection);

        subscribe4.audioController =  new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;

        subscribe4.setListener(this);
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);

        videoView_four.setVisibility(View.VISIBLE);


        subscribe4.play(publishName);


    }


    protected R5Stream subscribe5;

    public void Subscribe5(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe5 = new R5Stream(connection);

        subscribe5.audioController =  new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;

        subscribe5.setListener(this);
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);

        videoView_five.setVisibility(View.VISIBLE);


        subscribe5.play(publishName);


    }


}
