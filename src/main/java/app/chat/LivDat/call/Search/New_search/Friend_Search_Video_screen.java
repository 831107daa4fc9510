/*
 * Shows a freshly paired partner and starts the match call. onCreate reads the room and the
 * partner id from the intent, then sends two independent Volley requests: add_search_history logs
 * the pairing, and get_partner loads the partner's name, country, gender icon and photo into the
 * header. Whether that lookup succeeds, fails on the network or returns unreadable JSON,
 * start_call passes the room and whatever details were read to connectToSearchRoom. The
 * call_started flag makes sure the call is started at most once, and once it is set, onStop closes
 * the activity.
 */
package app.chat.LivDat.call.Search.New_search;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A random-search match: shows who was found, records the partner in the search history and
 * opens the match call (Search_CallActivity) on the room the server paired both users in.
 * Started by Search_new_Screen {roomid, friend_id, id = session} and by the "search" push
 * {roomid, id = friend id}.
 */
public class Friend_Search_Video_screen extends BaseActivity {
    /**
     * The room the call joins and the partner's id, both read from the launching intent in
     * onCreate.
     */
    String roomid, friend_id;
    TextView friend_name_txt, location_txt;
    CircleImageView friend_profile_pic;
    ImageView gender_icon;
    /**
     * Set by start_call so that the success path, the error path or a late response cannot start
     * the call twice. onStop also reads it.
     */
    boolean call_started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend__search__video_screen);
        roomid = getIntent().getStringExtra("roomid");
        friend_id = getIntent().getStringExtra("friend_id");
        // Falls back to id only when friend_id is missing or empty. A launcher that sets neither
        // leaves friend_id null, and the check below then closes the screen.
        if (friend_id == null || friend_id.isEmpty()) {
            friend_id = getIntent().getStringExtra("id");
        }
        friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
        location_txt = (TextView) findViewById(R.id.location_txt);
        friend_profile_pic = (CircleImageView) findViewById(R.id.friend_profile_pic);
        gender_icon = (ImageView) findViewById(R.id.gender_icon);
        // Cleared before the validity check, so the connecting flag is reset even when the screen
        // closes right away.
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
        // Needs a non-empty room and a non-null partner id. Otherwise neither request is sent and
        // the activity ends.
        if (roomid == null || roomid.isEmpty() || friend_id == null) {
            finish();
            return;
        }
        add_search_history();
        get_partner();
    }

    /**
     * Posts the partner id under both client_id and c_id. The success and error listeners both end
     * in start_call, so a failed lookup still starts the call, with empty details.
     */
    private void get_partner() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apis/get_user_details.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                String name = "", image = "", gender = "";
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Profile fields are read only when the reply has an error key. Otherwise
                    // name, image and gender stay empty and the call starts without them.
                    if (mainObject.has("error")) {
                        name = mainObject.optString("name");
                        image = mainObject.optString("image");
                        gender = mainObject.optString("gender");
                        friend_name_txt.setText(name);
                        location_txt.setText(mainObject.optString("country"));
                        // Any gender other than Female, including an empty one, gets the male icon
                        // and placeholder. The photo is loaded by appending its file name to the
                        // images path.
                        if (gender.equalsIgnoreCase("Female")) {
                            gender_icon.setBackgroundResource(R.drawable.female_pink);
                            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.girl_two).into(friend_profile_pic);
                        } else {
                            gender_icon.setBackgroundResource(R.drawable.male_blue);
                            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.man).into(friend_profile_pic);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try so that a reply which fails to parse still starts the
                // call, with empty details.
                start_call(name, image, gender);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                start_call("", "", "");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", friend_id);
                params.put("c_id", friend_id);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sr);
    }

    private void start_call(String name, String image, String gender) {
        // isFinishing keeps a response that arrives after the user has left from opening the call.
        if (call_started || isFinishing()) {
            return;
        }
        call_started = true;
        connectToSearchRoom(roomid, false, false, false, 0, friend_id, name, image, gender, "0");
    }

    /**
     * Records the pairing under the current user's client id. The reply is only logged and errors
     * are ignored, so this request never holds up the call.
     */
    private void add_search_history() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apis/add_search_history.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("add_search_history::", response);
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
                params.put("friend_id", friend_id);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(sr);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After start_call, any stop finishes this screen so the match header does not remain
        // behind the call. Before that, a stop leaves it alive so that a pending response can
        // still start the call.
        if (call_started) {
            finish();
        }
    }
}
