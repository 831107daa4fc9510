/*
 * Shows a client's fans as a list you can search and refresh by pulling down. The client id comes
 * from stored preferences unless the launching intent carries a "client_id" extra. Four paths
 * reload the list and all end in getfriendlist: resuming the screen, typing in the search box,
 * pulling down, and a local broadcast with action "custom-message_FAN". getfriendlist posts the id
 * and any search text to the server, then turns the returned JSON array into parallel arrays for a
 * new Fan_ListAdapter. The search box and cancel button only toggle the list, cursor and keyboard;
 * the search text reaches the server only as the "search" parameter.
 */
package app.chat.LivDat.call.Profile.Fan_Following;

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

import app.chat.LivDat.call.Adaptor.Fan_ListAdapter;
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

public class Fan_screen extends BaseActivity {
    private ArrayList<String> card_item = new ArrayList<>();
    RecyclerView following_list;
    LinearLayoutManager layoutManager2;
    Fan_ListAdapter card_adapter;
    EditText edit_search;
    ImageView back_img;
    ApplicationController applicationController;
    CustomDialog progressBar;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Sent with every request. It is set once in onCreate and read again by getParams each time a
     * request is built.
     */
    String client_id;

    Button cancel_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_screen);

        // The stored preference is the default. An intent extra with the same name replaces it, so
        // another screen can open this list for a different client.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

        Intent intent = getIntent();

        if (intent.hasExtra("client_id")) {

            client_id = intent.getStringExtra("client_id");
        }
        Log.e("value of clientid::::", client_id);
        // Every response path dismisses this dialog only after checking isShowing(), so a dismiss
        // never runs on a dialog that is not showing.
        progressBar = new CustomDialog(getApplicationContext(), true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        following_list = (RecyclerView) findViewById(R.id.following_list);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_search = (EditText) findViewById(R.id.edit_search);
        // The cursor stays hidden until the field is tapped; the click handler below turns it on
        // as it enters search mode.
        edit_search.setCursorVisible(false);
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                edit_search.setCursorVisible(true);
                // Search mode hides the list. It reappears when cancel is pressed or when a
                // response with error "1" sets it visible again.
                following_list.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.VISIBLE);

            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                following_list.setVisibility(View.VISIBLE);
                cancel_btn.setVisibility(View.GONE);
                edit_search.setCursorVisible(false);

                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can return null when no view has focus. The resulting
                    // exception is swallowed, so cancel still restores the list and button even if
                    // the keyboard call fails.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }


            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This fires on every keystroke, so typing "ab" sends two requests, first for "a"
                // and then for "ab". Each response rebuilds the list when it arrives, so whichever
                // arrives last decides what is shown.
                if (checkConnection()) {
                    getfriendlist(edit_search.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (checkConnection()) {

                    getfriendlist(edit_search.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
                // The spinner stops right away instead of when the response arrives, because
                // getfriendlist only queues the request and returns.
                pullToRefresh.setRefreshing(false);
            }
        });
        // Other components can make this screen reload by sending a local broadcast with this
        // action. onDestroy undoes the registration.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver, new IntentFilter("custom-message_FAN"));

    }

    /**
     * Reloads using the current search text. Unlike the other reload paths, it does not check
     * connectivity first.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getfriendlist(edit_search.getText().toString());

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (checkConnection()) {

            // This runs on first display and on every return to the screen. It loads the
            // unfiltered list even if the search box still holds text.
            getfriendlist("");
        } else {

            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Posts client_id, plus the search text when edit is not empty. On success, the listener
     * copies each JSON row into ten parallel arrays and installs a new Fan_ListAdapter built from
     * them.
     */
    private void getfriendlist(final String edit) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/list_fan.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Two cases end in the outer catch, which shows "No Friend Added!": a
                            // body that is not a JSON array, and an empty array, because
                            // getJSONObject(0) then throws.
                            JSONArray jsonArray = new JSONArray(response);

                            String error = "0";
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();

                            // the server marks a returned list with error "1"
                            error = jsonArray.getJSONObject(0).getString("error");
                            // Element 0 is both the status carrier and the first row, since the
                            // loop below starts at index 0. Any value other than "1" hides the
                            // list.
                            if (error.equalsIgnoreCase("1")) {
                                following_list.setVisibility(View.VISIBLE);

                                // All ten arrays share one index, so row i of the adapter is array
                                // element i. A response with 3 elements gives arrays of length 3.
                                String[] arr_client_id = new String[jsonArray.length()];
                                String[] arr_username = new String[jsonArray.length()];
                                String[] arr_profile_pic = new String[jsonArray.length()];

                                String[] arr_gender = new String[jsonArray.length()];
                                String[] arr_age = new String[jsonArray.length()];
                                String[] arr_following = new String[jsonArray.length()];
                                String[] arr_is_online = new String[jsonArray.length()];
                                String[] arr_live = new String[jsonArray.length()];
                                String[] arr_follow_id = new String[jsonArray.length()];
                                String[] arr_client_name = new String[jsonArray.length()];


                                for (int i = 0; i < arr_client_id.length; i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        arr_client_id[i] = jsonObject.getString("friend_client_id");
                                        arr_username[i] = jsonObject.getString("username");
                                        arr_profile_pic[i] = jsonObject.getString("profile_pic");
                                        arr_gender[i] = jsonObject.getString("gender");
                                        arr_age[i] = jsonObject.getString("age");
                                        arr_following[i] = jsonObject.getString("follow");
                                        arr_is_online[i] = jsonObject.getString("is_online");
                                        arr_live[i] = jsonObject.getString("is_live");

                                        arr_follow_id[i] = jsonObject.getString("id");

                                        arr_client_name[i] = jsonObject.getString("client_name");


                                        // The literal text "NULL", in any case, and an empty value
                                        // are both stored as "", so there is one marker for a
                                        // missing picture.
                                        if (arr_profile_pic[i].equalsIgnoreCase("NULL") || arr_profile_pic[i].equalsIgnoreCase("")) {
                                            arr_profile_pic[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The layout manager and adapter are rebuilt on each pass. The
                                    // arrays are the same objects every time, so the adapter set
                                    // on the last pass sees every row that was filled.
                                    following_list = (RecyclerView) findViewById(R.id.following_list);
                                    layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                    following_list.setLayoutManager(layoutManager2);
                                    following_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new Fan_ListAdapter(card_item, arr_client_id, arr_username, arr_profile_pic, arr_gender, arr_age, arr_following, arr_is_online, arr_live, getApplicationContext(), arr_follow_id, arr_client_name);
                                    following_list.setAdapter(card_adapter);
                                }
                            } else {

                                following_list.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // The dialog is dismissed here as well, because the earlier dismiss is
                            // skipped when the JSONArray constructor itself throws.
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();
                            Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors only close the dialog; the list keeps whatever
                        // it showed before.
                        if (progressBar != null && progressBar.isShowing())
                            progressBar.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An empty string leaves out the "search" key entirely, so the "" passed by
                // onResume asks for the full list.
                if (!edit.equalsIgnoreCase(""))
                    params.put("search", edit);

                params.put("client_id", client_id);

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so a destroyed screen stops
        // receiving reload broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Reads the static connectivity flag from ConnectivityReceiver and logs it on every call.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();

    }


}
