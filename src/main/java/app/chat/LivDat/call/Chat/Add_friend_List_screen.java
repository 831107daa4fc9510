/*
 * Shows the user's followed-people list with a search box, fetching it from a search endpoint
 * keyed by the stored client_id. Loads start on create, on every text change, on pull-to-refresh
 * and on each local "custom-message_FOLLOW" broadcast, each time through getfriendlist with the
 * field's current text. getfriendlist posts the text and client_id with Volley and drops any
 * response whose search no longer matches the field. When the reply is a JSON array whose first
 * object has error "1", it builds parallel per-person arrays for a new FollowedListAdapter; any
 * other error value hides the list. The receiver is registered in onCreate and removed in
 * onDestroy.
 */
package app.chat.LivDat.call.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FollowedListAdapter;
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

public class Add_friend_List_screen extends BaseActivity {
    ApplicationController applicationController;
    FollowedListAdapter card_adapter;
    RecyclerView following_list;
    private ArrayList<String> card_item = new ArrayList<>();
    LinearLayoutManager layoutManager2;
    EditText edit_search;
    Button cancel_btn;
    String client_id;
    ImageView close_img;
    SwipeRefreshLayout pullToRefresh;
    CustomDialog progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend__list_screen);


        // Read from shared preferences; every request includes this value as client_id.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();


        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });


        // client_id, progressBar and applicationController are assigned again here. From this
        // point the dialog in use is the one built with the application context.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(getApplicationContext(), true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);


        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        following_list = (RecyclerView) findViewById(R.id.following_list);

        edit_search = (EditText) findViewById(R.id.edit_search);
        // The cursor stays hidden until the field is tapped, and that tap also shows the cancel
        // button.
        edit_search.setCursorVisible(false);





        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search.setCursorVisible(true);
                cancel_btn.setVisibility(View.VISIBLE);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_list.setVisibility(View.VISIBLE);
                cancel_btn.setVisibility(View.GONE);
                edit_search.setCursorVisible(false);
                // getCurrentFocus returns null when no view has focus. The catch absorbs the
                // resulting exception so the rest of cancel still takes effect.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }

            }
        });

        following_list = (RecyclerView) findViewById(R.id.following_list);
        edit_search = (EditText) findViewById(R.id.edit_search);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every edit sends a request with the whole current text. Responses can arrive out
                // of order, and only one for the text still in the field sets the list.
                if (checkConnection()) {

                    // No toast appears here when offline, so edits made without a connection skip
                    // their load without any message.
                    getfriendlist(edit_search.getText().toString());


                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkConnection()) {
                    if (checkConnection()) {

                        getfriendlist(edit_search.getText().toString());

                    }
                } else {

                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
                // The spinner stops as soon as the request is queued, not when its response
                // arrives.
                pullToRefresh.setRefreshing(false);
            }
        });

        if (checkConnection()) {

            // An empty search makes getParams omit the search key, so the first load sends
            // client_id alone.
            getfriendlist("");


        } else {

            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }

        // The receiver reloads with the field's current text, so a follow change announced by
        // broadcast refreshes the list under the same search.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message_FOLLOW"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume only warns about being offline; it does not reload the list.
        if (!checkConnection()) {

            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            getfriendlist(edit_search.getText().toString());

        }
    };

    private void getfriendlist(final String search) {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/search_user_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Returning here also skips dismissing progressBar, so only a response for
                        // the current text dismisses it. For example, typing "ab" then "abc" sends
                        // two requests; if the "ab" reply arrives last, the field reads "abc" and
                        // that reply is ignored.
                        if (!search.equals(edit_search.getText().toString())) {
                            return;
                        }

                        try {


                            // A reply that is not a JSON array, or an empty array reaching
                            // getJSONObject(0), throws JSONException. The catch below handles it
                            // by dismissing the dialog only.
                            JSONArray jsonArray = new JSONArray(response);


                            if (progressBar != null && progressBar.isShowing()) {

                                progressBar.dismiss();
                            }

                            // The first element's "error" field decides the whole reply. "1" is
                            // the case that carries rows, and each element, including the first,
                            // is then read for person fields.
                            String check = jsonArray.getJSONObject(0).getString("error");
                            if (check.equalsIgnoreCase("1")) {
                                following_list.setVisibility(View.VISIBLE);

                                // These arrays are parallel, with one slot per array element, and
                                // go to FollowedListAdapter as a set that shares that index.
                                String[] idds = new String[jsonArray.length()];
                                String[] name = new String[jsonArray.length()];
                                String[] images = new String[jsonArray.length()];
                                String[] gender = new String[jsonArray.length()];
                                String[] agee = new String[jsonArray.length()];
                                String[] follows = new String[jsonArray.length()];
                                String[] onlin = new String[jsonArray.length()];
                                String[] connects = new String[jsonArray.length()];
                                String[] client_names = new String[jsonArray.length()];
                                String[] friend_id = new String[jsonArray.length()];



                                for (int i = 0; i < idds.length; i++) {
                                    // A missing field throws partway through an element. Fields
                                    // read earlier for that slot stay set, later ones stay null,
                                    // and the loop continues with the next element.
                                    try {

                                        JSONObject json = jsonArray.getJSONObject(i);
                                        idds[i] = json.getString("friend_client_id");
                                        name[i] = json.getString("username");
                                        images[i] = json.getString("profile_pic");
                                        gender[i] = json.getString("gender");
                                        agee[i] = json.getString("age");
                                        follows[i] = json.getString("follow");
                                        onlin[i] = json.getString("is_online");
                                        connects[i] = json.getString("is_live");
                                        client_names[i] = json.getString("client_name");
                                        friend_id[i] = json.getString("id");

                                        // "NULL" in any case and the empty string both become "",
                                        // which gives the adapter one value meaning no picture.
                                        // For example, "null" becomes "".
                                        if (images[i].equalsIgnoreCase("NULL") || images[i].equalsIgnoreCase("")) {
                                            images[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // This setup runs inside the loop, once per element. Each pass
                                    // gives a fresh adapter the same full arrays, so the adapter
                                    // set on the last pass is the one that stays shown.
                                    following_list = (RecyclerView) findViewById(R.id.following_list);
                                    layoutManager2 = new LinearLayoutManager(getApplicationContext(),
                                            LinearLayoutManager.VERTICAL, false);
                                    following_list.setLayoutManager(layoutManager2);
                                    following_list.setItemAnimator(new DefaultItemAnimator());

                                    card_adapter = new FollowedListAdapter(card_item, idds, name, images, gender, agee, follows, onlin, connects, getApplicationContext(), friend_id, client_names);
                                    following_list.setAdapter(card_adapter);
                                }
                            } else {

                                // Any error value other than "1" hides the list but leaves the
                                // previous adapter attached.
                                following_list.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing()) {

                                progressBar.dismiss();
                            }
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or server error only dismisses the dialog, so the list keeps
                        // its previous contents.
                        if (progressBar != null && progressBar.isShowing()) {

                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The search key is sent only for non-empty text, while client_id is always sent.
                if (!search.equalsIgnoreCase("")) {

                    params.put("search", search);
                }
                params.put("client_id", client_id);
                return params;
            }
        };
        // The request is queued on the shared Volley queue, so getfriendlist returns at once and
        // the listeners above run when the reply arrives.
        applicationController.addToRequestQueue(myReq);
    }

    private boolean checkConnection() {
        // Logs and returns the static connectivity flag from ConnectivityReceiver, reading it
        // fresh on each call.
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the slide-out animation match the exit used
        // by the close button.
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
