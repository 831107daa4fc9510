/*
 * Shows a two-column grid of wall members fetched from the server, and sends a coin update each
 * time a matching local broadcast arrives. onCreate shows the progress dialog and requests the
 * list when online, then registers mMessageReceiver for "custom-message-goddess" broadcasts. Each
 * broadcast with a non-empty username posts the stored coin balance minus 10. The receiver is
 * unregistered when the close icon is tapped, when back is pressed, and in onDestroy.
 */
package app.chat.LivDat.call.Goddess_Wall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.GoddessListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goddess_wall_search_screen extends BaseActivity {
    ApplicationController applicationController;
    CustomDialog progressBar;
    /**
     * Read once in onCreate and reused by getfriendlist's params and by the adapter; send_coins
     * reads the preference again instead.
     */
    String client_id;
    private ArrayList<String> card_item = new ArrayList<>();

    LinearLayoutManager layoutManager2;
    RecyclerView coin_list;
    GoddessListAdapter card_adapter;
    ImageView close_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_wall_search_screen);

        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        // Log.e with this value depends on the preference helper returning a non-null string when
        // no client id is stored.
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(Goddess_wall_search_screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        coin_list = (RecyclerView) findViewById(R.id.coin_list);
        close_img = (ImageView) findViewById(R.id.close_img);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the receiver in the same click so no further coin broadcasts are handled
                // while the screen closes. The slide animation is applied after finish() so it
                // governs the exit transition.
                finish();
                try {
                    if (mMessageReceiver != null) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        // The list is requested only when the dialog was not already showing, so each request is
        // paired with the dialog its response handlers dismiss.
        if (checkConnection()) {
            if (progressBar != null) {
                if (!progressBar.isShowing()) {
                    progressBar.show();
                    getfriendlist();
                }
            }
        } else {
            Toast.makeText(Goddess_wall_search_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }

        // Registered for the rest of the screen's life. Broadcasts sent before this line, or after
        // one of the three unregister points, are not handled.
        LocalBroadcastManager.getInstance(Goddess_wall_search_screen.this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message-goddess"));
    }

    /**
     * Reads the username and image extras. A missing username extra gives null and isEmpty would
     * throw, so senders must always include it. An empty username is ignored.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String amoutn = intent.getStringExtra("username");
            String image = intent.getStringExtra("image");

            if (!amoutn.isEmpty()) {
                Log.e("amount:::::", amoutn);
                if (checkConnection()) {
                    // Computes the balance to send, not the amount spent. For example, a stored
                    // KEY_coins of "50" gives 40, which is sent as "40". A stored value that is
                    // not a whole number makes Integer.valueOf throw.
                    Integer real_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - 10;
                    send_coins(String.valueOf(real_coin), amoutn, image);
                } else {
                    Toast.makeText(Goddess_wall_search_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    /**
     * Posts the client id and the new absolute coin balance. The local KEY_coins preference is not
     * updated here.
     */
    private void send_coins(final String coin, final String goddess_name, final String goddess_image) {
        String send_coin_url = "https://chatapp.example/apis/update_coins.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, send_coin_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                String success = mainObject.getString("error");
                                // Any error value other than "1" shows the server's error_msg as a
                                // toast. A reply with error "1", or with no error field, shows
                                // nothing.
                                if (!success.equalsIgnoreCase("1")) {
                                    String message = mainObject.getString("error_msg");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin", coin);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts the cached client id and expects a JSON array of member objects. Each member's fields
     * go into parallel arrays indexed by position, and those arrays are handed to
     * GoddessListAdapter.
     */
    private void getfriendlist() {
        String items_url = "https://chatapp.example/apis/get_goddess_list.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, items_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainObject = new JSONArray(response);

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // All eight arrays share the array's length, so index i in every array
                            // describes the same member.
                            String[] friend_client_id = new String[mainObject.length()];
                            String[] usernames = new String[mainObject.length()];
                            String[] coins = new String[mainObject.length()];
                            String[] gifts = new String[mainObject.length()];
                            String[] images = new String[mainObject.length()];
                            String[] genders = new String[mainObject.length()];
                            String[] country = new String[mainObject.length()];
                            String[] status = new String[mainObject.length()];

                            // With an empty array the loop never runs, so no adapter is set and
                            // the grid stays blank while the dialog closes.
                            for (int i = 0; i < usernames.length; i++) {
                                try {
                                    JSONObject jb = mainObject.getJSONObject(i);

                                    friend_client_id[i] = jb.getString("friend_client_id");
                                    usernames[i] = jb.getString("username");
                                    coins[i] = jb.getString("coins");
                                    gifts[i] = jb.getString("gifts");
                                    images[i] = jb.getString("image");
                                    country[i] = jb.getString("country");
                                    status[i] = jb.getString("status");
                                    genders[i] = jb.getString("gender");

                                    // A missing image arrives as "NULL" in any case, or as empty,
                                    // and is normalized to empty before reaching the adapter.
                                    if (images[i].equalsIgnoreCase("NULL") || images[i].equalsIgnoreCase("")) {
                                        images[i] = "";
                                    }
                                } catch (JSONException e) {
                                    // When a key is missing, the fields read before it keep their
                                    // values, and that element's later fields stay null.
                                    e.printStackTrace();
                                }

                                coin_list = (RecyclerView) findViewById(R.id.coin_list);
                                layoutManager2 = new LinearLayoutManager(Goddess_wall_search_screen.this, LinearLayoutManager.VERTICAL, false);
                                // The two-column GridLayoutManager replaces the linear one built
                                // on the line above, so the list is always shown as a grid.
                                layoutManager2 = new GridLayoutManager(Goddess_wall_search_screen.this, 2);
                                coin_list.setLayoutManager(layoutManager2);
                                coin_list.setItemAnimator(new DefaultItemAnimator());
                                card_adapter = new GoddessListAdapter(card_item, friend_client_id, usernames, coins, gifts, images, client_id, status, Goddess_wall_search_screen.this, country, genders);
                                coin_list.setAdapter(card_adapter);
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array closes the dialog and reports that
                            // no users are available.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            Toast.makeText(Goddess_wall_search_screen.this, "No User available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Uses the client id cached in onCreate.
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Same static connectivity query as on the wall screen. It guards the list request and each
     * broadcast-triggered coin update.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the receiver as the screen leaves by back press, matching the close icon's
        // handling.
        try {
            if (mMessageReceiver != null) {
                LocalBroadcastManager.getInstance(Goddess_wall_search_screen.this).unregisterReceiver(mMessageReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The last unregister point, covering exits that bypass both the close icon and the back
        // key.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(Goddess_wall_search_screen.this).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }
}
