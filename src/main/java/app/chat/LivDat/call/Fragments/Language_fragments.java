/*
 * Shows a two-column grid of entries fetched by a form POST, filtered by the fragment's language
 * argument, the search box text and flags read from shared preferences. A fetch starts when the
 * view is created, on pull-to-refresh, and on each keystroke in the search box, but only while
 * ConnectivityReceiver reports a connection. The progress dialog is shown before the first fetch
 * and before refresh fetches, and it is dismissed when a response or an error arrives. A local
 * "custom-message-search" broadcast reveals the search bar and the cancel button hides it. The
 * receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package app.chat.LivDat.call.Fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.GoddessListAdapter;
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

/**
 * Built through a constructor with arguments, which keeps language in the fragment's arguments; it
 * is sent as the "language" parameter of every list request.
 */
@SuppressLint("ValidFragment")
public class Language_fragments extends Fragment {
    TextView text;
    View v;
    RecyclerView coin_list;
    LinearLayoutManager layoutManager2;
    String language;
    SwipeRefreshLayout pullToRefresh;
    private ArrayList<String> card_item = new ArrayList<String>();
    GoddessListAdapter card_adapter;
    String gender, is_show_online;
    String client_id;
    CustomDialog progressBar;
    ApplicationController applicationController;
    EditText edit_search;
    LinearLayout search_layout_id;
    Button cancel_btn;

    /**
     * Used when the framework recreates the fragment; language then comes only from the arguments
     * it restores.
     */
    public Language_fragments() {
    }

    @SuppressLint("ValidFragment")
    public Language_fragments(String language, String mail) {

        // Keeping the value in the arguments rather than a field lets it survive recreation
        // through the no-argument constructor; the mail parameter is not stored.
        Bundle args = new Bundle();
        args.putString("language", language);
        setArguments(args);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set, as the two-argument constructor does; getParams sends
        // this value.
        language = getArguments().getString("language");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_language_fragments, container, false);
        // Reads the same preference key that getParams sends as "gender"; the local gender array
        // in onResponse hides this field there.
        gender = SharedPreferencesHelper.getKey(getActivity(), "KEY_goddess_language");
        Log.e("value of language frag", language);
        // Captured once per view creation, so the online filter in onResponse ignores later
        // changes until the view is rebuilt, even though getParams re-reads the key for each
        // request.
        is_show_online = SharedPreferencesHelper.getKey(getActivity(), "KEY_goddess_is_shown_friend_online");
        Log.e("value is_show_online::", is_show_online);
        pullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.pullToRefresh);
        client_id = SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(getActivity(),true);
        progressBar.setCancelable(true);
        applicationController = ApplicationController.getInstance();
        coin_list = (RecyclerView) v.findViewById(R.id.coin_list);
        edit_search = (EditText) v.findViewById(R.id.edit_search);


        // The isShowing check also keeps a second dialog-backed fetch from starting while one is
        // pending.
        if (checkConnection()) {
            if (progressBar != null) {
                if (!progressBar.isShowing()) {
                    progressBar.show();
                    getfriendlist();

                }
            }

        } else {
            Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }


        //to refresh the list
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (checkConnection()) {
                    if (progressBar != null) {
                        if (!progressBar.isShowing()) {
                            progressBar.show();
                            getfriendlist();

                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }

                // The swipe spinner stops at once; the progress dialog shows the fetch instead.
                pullToRefresh.setRefreshing(false);
            }
        });
        //set Search layout
        search_layout_id = (LinearLayout) v.findViewById(R.id.search_layout_id);
        edit_search = (EditText) v.findViewById(R.id.edit_search);
        cancel_btn = (Button) v.findViewById(R.id.cancel_btn);
        // Registered on every view creation and paired with the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message-search"));
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only hides the bar; the text stays, so later fetches still send it as the search
                // term.
                search_layout_id.setVisibility(View.GONE);
                edit_search.setCursorVisible(false);

            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change fetches without the dialog, so several requests can be in flight,
                // and whichever response arrives last sets the list.
                if (checkConnection()) {
                    getfriendlist();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        return v;

    }


    /**
     * Posts the current filters, then rebuilds the grid from a JSON array of objects, one object
     * per entry.
     */
    private void getfriendlist() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/get_goddess_list.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON array throws here, before setAdapter(null), so the
                    // catch below keeps the previous list on screen.
                    JSONArray array = new JSONArray(response);

                    Log.e("value of response", response);
                    if (progressBar != null) {
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }

                    // Clears the grid first, so an empty array or an error-marker reply leaves it
                    // blank.
                    coin_list.setAdapter(null);
                    // Parallel arrays that share one index per entry, in response order; every
                    // adapter gets all of them.
                    String[] friend_id = new String[array.length()];
                    String[] username = new String[array.length()];
                    String[] coin = new String[array.length()];
                    String[] gift = new String[array.length()];
                    String[] image = new String[array.length()];
                    String[] status = new String[array.length()];
                    String[] country = new String[array.length()];
                    String[] gender = new String[array.length()];

                    // An empty array skips the loop, so the list stays empty.
                    for (int i = 0; i < username.length; i++) {

                        // With the error marker present, no adapter is set and the list stays
                        // empty.
                        if (!array.getJSONObject(0).has("error")) {
                            JSONObject user = null;
                            try {
                                // A missing key throws at that field, so the rest of that entry's
                                // fields stay null and the loop moves on.
                                user = array.getJSONObject(i);

                                friend_id[i] = user.getString("friend_client_id");

                                username[i] = user.getString("username");

                                coin[i] = user.getString("coins");

                                gift[i] = user.getString("gifts");

                                image[i] = user.getString("image");

                                country[i] = user.getString("country");

                                status[i] = user.getString("status");

                                gender[i] = user.getString("gender");


                                // "NULL" in any letter case and the empty string both become "",
                                // so the adapter sees one marker for no image.
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                    image[i] = "";
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // With the online-only flag set, the status check only decides whether
                            // an adapter is set. Example: statuses "0","1","0" set an adapter at
                            // i=1, built over the full arrays. Statuses "0","0" set none, so the
                            // list stays empty.
                            if (is_show_online.equalsIgnoreCase("true")) {
                                Log.e("key status[i]::::", status[i]);
                                if (status[i].equalsIgnoreCase("1")) {

                                    // The same view as the coin_list field; the lookup repeats on
                                    // every qualifying entry.
                                    coin_list = (RecyclerView) v.findViewById(R.id.coin_list);

                                    layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    // Replaces the linear manager built on the line above, so only
                                    // the two-column grid takes effect.
                                    layoutManager2 = new GridLayoutManager(getActivity(), 2);
                                    coin_list.setLayoutManager(layoutManager2);
                                    coin_list.setItemAnimator(new DefaultItemAnimator());

                                    // A new adapter is built for each qualifying entry, so three
                                    // unfiltered entries create three adapters. The one kept is
                                    // set at i=2, after every index has been filled.
                                    card_adapter = new GoddessListAdapter(card_item, friend_id, username, coin, gift, image, client_id, status, getActivity(), country, gender);
                                    coin_list.setAdapter(card_adapter);
                                }
                            } else {
                                // Without the filter, every entry rebuilds the grid, as in the
                                // online branch.
                                coin_list = (RecyclerView) v.findViewById(R.id.coin_list);

                                layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                layoutManager2 = new GridLayoutManager(getActivity(), 2);
                                coin_list.setLayoutManager(layoutManager2);
                                coin_list.setItemAnimator(new DefaultItemAnimator());

                                card_adapter = new GoddessListAdapter(card_item, friend_id, username, coin, gift, image, client_id, status, getActivity(), country, gender);
                                coin_list.setAdapter(card_adapter);
                            }

                        }
                    }

                } catch (JSONException e) {
                    if (progressBar != null) {
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the current list unchanged, because setAdapter(null)
                // runs only after a parsed reply.
                if (progressBar != null) {
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when the request is sent, so the search text and preference values are
                // current. client_id was captured in onCreateView.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("language", language);
                params.put("search", edit_search.getText().toString());
                params.put("is_profile", SharedPreferencesHelper.getKey(getActivity(), "KEY_goddess_is_profile"));
                params.put("gender", SharedPreferencesHelper.getKey(getActivity(), "KEY_goddess_language"));
                params.put("is_show_online", SharedPreferencesHelper.getKey(getActivity(), "KEY_goddess_is_shown_friend_online"));
                Log.e("value of genderssssssss", String.valueOf(params));
                return params;
            }
        };

        // The application-wide queue sends the request and delivers the reply to the listeners
        // above.
        applicationController.addToRequestQueue(request);

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so broadcasts no longer reach the destroyed
        // search views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    private boolean checkConnection() {

        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Each broadcast only shows the bar and cursor; fetching waits for the next text change.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            search_layout_id.setVisibility(View.VISIBLE);
            edit_search.setCursorVisible(true);
        }
    };
}
