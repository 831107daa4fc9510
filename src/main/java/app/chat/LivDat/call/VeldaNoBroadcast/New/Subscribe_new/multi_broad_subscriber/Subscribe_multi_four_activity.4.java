package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    protected R5Stream subscribe_host;

    R5VideoView videoView_one, videoView_two, videoView_three, preview;

    String room_id;
    LinearLayout fab_icon,room_one_audio_layout,room_two_audio_layout,room_three_audio_layout;

    /**
     * One flag per guest room, cleared when that room's views are hidden after leaving a seat.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false;

    protected R5Stream publish;

    String room_number = "";

    ApplicationController applicationController;

    CountDownTimer counts;
    String  broad_id,broadcast_join_id="",fab_val = "add";
    Boolean is_pipshow = false;

    TextView join_txt;

    Boolean is_fabshow = false;
    TextView quee_txt;
    CircleImageView join_img;

    String onexit_str = "0";


    String[] s = new String[]{
            "1", "2", "5",
            "10", "20", "50"
    };


    private void exit_broadcast(final String join) {
        String url = "https://api.example/apis/start_broadcast.php";
        Log.e("value of url:exit:::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value mainObject exit::", response);
                        JSONObject mainObject = null;
                        try {
                            mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                // The server reports success as error "1"; every other value, or a
                                // missing key, is shown as a failure.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    // After leaving a seat only that room's publish stream and
                                    // views are cleared; the host subscription stays up.
                                    if (join.equalsIgnoreCase("cross")){

                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }

                                        if (room_number.equalsIgnoreCase("one")){
                                            vidoe_bool_one = false;
                                            room_one_audio_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                        }else if (room_number.equalsIgnoreCase("two")){
                                            vidoe_bool_two = false;
                                            room_two_audio_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("three")){
                                            vidoe_bool_three = false;
                                            room_three_audio_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                        }

                                        Toast.makeText(Subscribe_multi_four_activity.this,"Disconnected !",Toast.LENGTH_SHORT).show();

                                    }else {

                                        // The host subscription is stopped only when the server
                                        // includes "error_exit" in a successful reply.
                                        if (mainObject.has("error_exit")){

                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }

                                            subscribe_host.stop();
                                        }

                                    }

                                }else {
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }

                            }else {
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
        }) {

            // Responses without headers get an empty header map before parsing
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response.headers == null
                        ? new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs)
                        : response);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);

                // Mode decides the request: "join" registers a view, "cross" leaves the room seat
                // without leaving the broadcast, and any other value leaves with the join id as
                // well.
                if (join.equalsIgnoreCase("join")) {
                    params.put("view", "1");

                }else if (join.equalsIgnoreCase("cross")){
                    params.put("exit", "1");
                    params.put("not_view", "1");
                    params.put("room_number", room_number);
                }else {
                    params.put("exit","1");
                    params.put("room_number", room_number);
                    params.put("broadcast_join_id", broadcast_join_id);
                }


                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // counts is only assigned in searchjoin_user, so that method must have run before the
        // first onResume or this start throws a NullPointerException.
        counts.start();

        // onexit_str "1" marks a temporary leave in which onPause stopped the subscription, so it
        // is rebuilt here; resetting to "0" afterwards makes the next ordinary pause end the
        // broadcast.
        if (onexit_str.equalsIgnoreCase("1")){
            Subscribe_host(room_id);
        }

        onexit_str = "0";

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nothing is torn down while picture-in-picture is showing, so the stream keeps playing in
        // the small window.
        if (is_pipshow == false){
            // A temporary leave only stops the subscription, detaches the preview and stops
            // polling, so onResume can resubscribe to room_id.
            if (onexit_str.equalsIgnoreCase("1")){
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }

                if (preview != null) {
                    preview.attachStream(null);
                }
                counts.cancel();
            }else {

                // Any other pause ends the screen for good and tells the server this viewer has
                // left, sending room_number and broadcast_join_id.
                finish();
                counts.cancel();
                exit_broadcast("exit");
            }
        }
    }

    public void searchjoin_user(){

        // The timer runs for Long.MAX_VALUE milliseconds, so in practice it never finishes and
        // works as an endless poll calling search_users every 5000 ms until cancelled.
        counts = new CountDownTimer(Long.MAX_VALUE, 5*1000) {

            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {

                counts.cancel();
                finish();
            }

        }.start();

    }

    private void add_search_users(final  String room, final String type) {

        // room_number is set before the request is sent, so a later exit_broadcast reports this
        // room even if the request fails.
        room_number = room;

        Toast.makeText(this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();

        String url = "https://api.example/apis/add_request_boardcast.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        JSONObject mainObject = null;
                        try {
                            mainObject = new JSONObject(response);


                            if (mainObject.has("error")) {
                                // Error "1" means the request was accepted; the returned join id
                                // is kept for later withdraw and exit calls.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    is_fabshow = true;

                                    broadcast_join_id = mainObject.getString("join_broadcasts_id");

                                    fab_icon.setVisibility(View.VISIBLE);

                                    // fab_val toggles between "add" and "delete", so the button
                                    // text and image change only on the first acceptance and a
                                    // repeated "1" reply leaves them as they are.
                                    if (fab_val.equalsIgnoreCase("add")){
                                        join_txt.setText("Applied");
                                        fab_val = "delete";

                                        if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("female")){
                                            // The current image is cleared first, so the old one
                                            // is not shown while the profile picture loads.
                                            join_img.setImageDrawable(null);
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                        }else {
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                        }

                                        quee_txt.setVisibility(View.GONE);
                                    }

                                    setclickable_false();
                                }else if (mainObject.getString("error").equalsIgnoreCase("2")) {

                                    if (fab_val.equalsIgnoreCase("delete")){
                                        fab_val = "add";
                                        Picasso.with(getApplicationContext()).load("https://api.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                        join_txt.setText("Join");
                                        quee_txt.setText("Join Request");
                                    }

                                    quee_txt.setVisibility(View.GONE);

                                    Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                    setclickable_true();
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

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // room_no joins the two strings with no separator; for example room_id "45" and
                // room "two" give "45two".
                params.put("room_no", room_id+room);
                params.put("room_type", room);


                // The join id from an earlier accepted request is sent only when withdrawing.
                if (type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id", broadcast_join_id);
                }



                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


}
