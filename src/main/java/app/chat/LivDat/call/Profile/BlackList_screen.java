/*
 * Shows the user's blacklist in a RecyclerView and lets the user restore an entry. getfriendlist
 * fetches the list with a Volley POST. It runs on creation and on pull-to-refresh, but only when
 * ConnectivityReceiver reports a connection and the progress dialog is not already showing. A
 * local broadcast on "custom-friend_blacklist" carries friend_id and friend_name and opens a
 * Recover dialog. Confirming calls addfriendstatus, and when its reply has an "error" of "1", the
 * list is fetched again. The progress dialog is shown before each request and closed by that
 * request's listeners.
 */
package app.chat.LivDat.call.Profile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendBlacklistListAdapter;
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

public class BlackList_screen extends BaseActivity {
    private ArrayList<String> card_item = new ArrayList<String>();
    LinearLayoutManager layoutManager2;
    RecyclerView recyclerView;
    String client_id;
    /**
     * Non-cancelable busy dialog; whether it is showing decides if a new list fetch may start.
     */
    CustomDialog progressBar;
    ApplicationController applicationController;
    SwipeRefreshLayout pullToRefresh;
    ImageView close_img;
    FriendBlacklistListAdapter card_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list_screen);
        progressBar = new CustomDialog(this, true);
        // Back presses cannot close the dialog, so only a response or error listener ends the busy
        // state.
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        close_img=findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pullToRefresh = findViewById(R.id.pullToRefresh);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // With no connection, no request is queued and the list stays empty until a later refresh
        // succeeds.
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
                getfriendlist();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }

        // Paired with the unregister in onDestroy so the manager does not keep this finished
        // activity reachable.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-friend_blacklist"));

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkConnection()) {
                    // Skips a second fetch while one started here is still waiting for its reply.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        getfriendlist();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
                // Stops the swipe spinner at once; the progress dialog stands in for it while the
                // request runs.
                pullToRefresh.setRefreshing(false);
            }
        });

    }



    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Each matching broadcast opens a fresh Recover dialog for the id and name it carries;
     * dismissing the dialog sends nothing.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String friend_id = intent.getStringExtra("friend_id");
            final String friend_name = intent.getStringExtra("friend_name");

            if (checkConnection()) {
                new AlertDialog.Builder(BlackList_screen.this, 5)
                        .setCancelable(true)
                        .setTitle("Blacklist")
                        .setPositiveButton("Recover", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if (progressBar != null && !progressBar.isShowing()) {
                                    progressBar.show();
                                }

                                // Called whether or not the dialog was already showing, so a
                                // restore can overlap a running list fetch.
                                addfriendstatus(friend_id,friend_name);
                                }
                        }).show();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
            }


        }
    };


    /**
     * Posts the client id from preferences, the friend id and the status "Accepted" to the block
     * endpoint. The dialog is dismissed once the reply parses as a JSON object. An "error" of "1"
     * (any case) refetches the list and toasts that the name was unblocked. Any other value, or a
     * missing "error", toasts the reply's error_msg.
     */
    private void addfriendstatus(final String friend_id,final String friend_name) {
        StringRequest jr = new StringRequest(Request.Method.POST, "https://api.example/apis/block_user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    if (jsonObject.has("error")) {
                        if (jsonObject.getString("error").equalsIgnoreCase("1")) {

                            // Reloads from the server rather than removing the row locally, so the
                            // list matches the server's state.
                            getfriendlist();
                            Toast.makeText(BlackList_screen.this, friend_name+" has been Unblocked", Toast.LENGTH_SHORT).show();
                        } else {
                            // getString throws if error_msg is absent; the catch below then only
                            // logs the trace.
                            Toast.makeText(BlackList_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(BlackList_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", friend_id);
                params.put("status", "Accepted");

                return params;
            }
        };
        applicationController.addToRequestQueue(jr);
    }

    /**
     * Posts only the stored client id and expects a JSON array in reply. Whether the list shows
     * depends on the "error" field of the first element alone.
     */
    private void getfriendlist() {
        Log.e("url:::", "https://api.example/apis/user_blacklist.php");
        StringRequest jr = new StringRequest(Request.Method.POST, "https://api.example/apis/user_blacklist.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e("response:::", response);

                try {
                    JSONArray jsonObject = new JSONArray(response);

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    // An empty array "[]" makes getJSONObject(0) throw, which lands in the catch
                    // and shows "No Friend Added!".
                    if (jsonObject.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {

                        recyclerView.setVisibility(View.VISIBLE);
                        // The five arrays are index-aligned: slot i of each holds one field of the
                        // i-th array element, and all are handed to the adapter together.
                        String friendusername[] = new String[jsonObject.length()];
                        String friend_Id[] = new String[jsonObject.length()];
                        String friend_img[] = new String[jsonObject.length()];
                        String friend_country[] = new String[jsonObject.length()];
                        String friend_gender[] = new String[jsonObject.length()];


                        // Each element is read in its own try, so an element missing a field
                        // leaves its later slots null and the loop moves on to the next one.
                        for (int i = 0; i < friendusername.length; i++) {
                            try {
                                JSONObject OBJ = jsonObject.getJSONObject(i);
                                friendusername[i] = OBJ.getString("username");
                                friend_Id[i] = OBJ.getString("friend_id");
                                friend_img[i] = OBJ.getString("image");
                                friend_country[i] = OBJ.getString("country");
                                friend_gender[i] = OBJ.getString("gender");

                                // Values such as "NULL", "null" or "" all become "", giving the
                                // adapter one marker for "no image".
                                if (friend_img[i].equalsIgnoreCase("NULL")||friend_img[i].equalsIgnoreCase("")){
                                    friend_img[i] ="";
                                }

                            } catch (JSONException e1) {

                                e1.printStackTrace();
                            }
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager2); // set LayoutManager to RecyclerView

                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            card_adapter = new FriendBlacklistListAdapter(card_item, friendusername, friend_Id, getApplicationContext(),friend_img,friend_country,friend_gender);
                            recyclerView.setAdapter(card_adapter);

                        }
                    }else {
                        // A first element whose "error" is not "1" hides the list and leaves the
                        // old adapter unchanged.
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {

                    // Also closes the dialog here, because a reply that is not a JSON array skips
                    // the dismissal above.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                return params;
            }
        };
        applicationController.addToRequestQueue(jr);
    }

    /**
     * Delegates to the static ConnectivityReceiver.isConnected() and logs its value first.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
