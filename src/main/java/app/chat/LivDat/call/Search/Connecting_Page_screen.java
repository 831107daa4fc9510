/*
 * Drives a timed matchmaking poll tied to the activity's visibility: onResume sets the shared
 * KEY_is_connecting flag to "true" and starts a CountDownTimer whose ticks send search requests,
 * and the first reply reporting a match opens Friend_Search_Video_screen with the room and partner
 * ids. The flag doubles as a stop signal, since each tick cancels the timer once it no longer
 * reads "true". onPause cancels the timer, clears the flag unless a match was made, and finishes
 * the screen, so a search never outlives leaving it.
 */
package app.chat.LivDat.call.Search;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Search.New_search.Friend_Search_Video_screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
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
 * Random search from the dashboard's search button: asks search.php every 4 seconds for 32 seconds
 * with the chosen gender and region, and opens the match screen as soon as a partner is paired
 * (by the reply, or by the "search" push while KEY_is_connecting is "true").
 */
public class Connecting_Page_screen extends BaseActivity {
    CountDownTimer counts;
    TextView searching_txt;
    ApplicationController applicationController;
    /**
     * Set once a match reply is handled; it blocks a second launch from replies still in flight
     * and keeps onFinish and onPause from resetting the flag.
     */
    boolean matched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting__page_screen);
        applicationController = ApplicationController.getInstance();
        searching_txt = (TextView) findViewById(R.id.searching_txt);
        CircleImageView profile_img = (CircleImageView) findViewById(R.id.profile_img);
        // The placeholder, shown while KEY_profile loads or if it fails, depends on the user's own
        // gender: "female" in any letter case picks girl_two, anything else picks man.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("female")) {
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.girl_two).into(profile_img);
        } else {
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                    .placeholder(R.drawable.man).into(profile_img);
        }
        TextView filter_txt = (TextView) findViewById(R.id.filter_txt);
        filter_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_gender") + " · "
                + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region"));
        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the connectivity check, so it is "true" even when the screen finishes at once
        // for lack of network; onPause then resets it to "false".
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "true");
        if (ConnectivityReceiver.isConnected()) {
            searching_txt.setText("Searching...");
            // 32000 ms total with a 4000 ms interval: the first tick fires at start and then
            // roughly every 4 seconds, so about eight search requests go out before onFinish.
            counts = new CountDownTimer(32000, 4000) {
                public void onTick(long millisUntilFinished) {
                    // Re-read on every tick so a change made elsewhere to KEY_is_connecting stops
                    // polling before the next request is sent.
                    if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_connecting").equalsIgnoreCase("true")) {
                        user_searching();
                    } else {
                        counts.cancel();
                    }
                }

                public void onFinish() {
                    if (!matched) {
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
                        Toast.makeText(Connecting_Page_screen.this, "No User active right now, Please Try again after sometime. ", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            };
            counts.start();
        } else {
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (counts != null) {
            counts.cancel();
        }
        if (!matched) {
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
        }
        // Finishing here means the search cannot resume when the app returns to the foreground;
        // the user has to start it again.
        finish();
    }

    private void user_searching() {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/search.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                // Replies arriving after the screen has finished, for example after a match or a
                // cancel, are dropped.
                if (isFinishing())
                    return;
                try {
                    JSONObject mainObject = new JSONObject(response);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_searching", "true");
                    // A reply without an "error" key ends the search at once as no user found;
                    // "error" of "1" is a match; any other value is ignored and the next tick
                    // polls again.
                    if (!mainObject.has("error")) {
                        counts.cancel();
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
                        Toast.makeText(Connecting_Page_screen.this, "No User active right now, Please Try again after sometime. ", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (mainObject.getString("error").equalsIgnoreCase("1") && !matched) {
                        matched = true;
                        counts.cancel();
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
                        Intent video_intent = new Intent(getApplicationContext(), Friend_Search_Video_screen.class);
                        video_intent.putExtra("roomid", mainObject.getString("room_id"));
                        video_intent.putExtra("friend_id", mainObject.getString("friend_id"));
                        video_intent.putExtra("id", mainObject.getString("id"));
                        video_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // CLEAR_TOP removes activities above an existing
                        // Friend_Search_Video_screen in the task before it is shown.
                        video_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(video_intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network failures are ignored; the next tick simply sends another request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read from preferences when Volley builds the body, so each poll sends the
                // current client id and filters.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_gender"));
                params.put("country", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region"));
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }
}
