/*
 * Lists the signed-in client's friends for one tab, chosen by a "type" argument. "All" also shows
 * an admin notification row that opens Admin_chat_screen, and "Request" shows pending requests.
 * The friend list is posted with the client id, tab type and search text, and is reloaded on
 * resume, on pull-to-refresh, on every search keystroke and when either of two local broadcasts
 * arrives. A sequence counter makes sure only the newest list response is applied. A second
 * request fills the admin row's latest message and date. The unread badge is driven by a count
 * kept in shared preferences, which Admin_chat_screen resets to "0". Both receivers live from
 * onCreateView to onDestroyView.
 */
package app.chat.LivDat.call.Chat;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendListAdapter;
import app.chat.LivDat.call.Adaptor.FriendListPendingAdapter;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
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
 * The lint check is suppressed because the class also has a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class All_online_fragment extends Fragment{
    CustomDialog progressBar;
    ApplicationController applicationController;
    String client_id;
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager2;
    View rootView;
    String type;
    SwipeRefreshLayout pullToRefresh;
    EditText edit_search;
    Button cancel_btn;
    LinearLayout livdat_layout;
    TextView admin_date_txt,admin_text;
    TextView count_admin;

    private ArrayList<String> card_item = new ArrayList<String>();
    /**
     * Incremented by every getfriendlist call and captured by that call's listener. Only the
     * listener holding the current value applies its response.
     */
    private int friendlistRequestSeq;

    public All_online_fragment() {
    }

    /**
     * The type is stored in the arguments Bundle rather than in a field. Android restores
     * arguments when it recreates a fragment through the empty constructor, so onCreateView can
     * still read "type" then.
     */
    @SuppressLint("ValidFragment")
    public All_online_fragment(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * Listens for "custom-friend_reload_request". The list reloads only when the "reload" extra is
     * "1". With no network, a toast is shown instead.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() { @Override public void onReceive(Context context, Intent intent) {
        String res = intent.getStringExtra("reload");
        if (res.equalsIgnoreCase("1"))
        {
            if (checkConnection())
            {
                getfriendlist("");
            }
            else
            {
                Toast.makeText(getActivity(), "No Internet connection!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    } };
    /**
     * Listens for "custom-admin_notification". Its "count" extra decides what happens to the
     * badge, while the admin preview and the friend list are both refreshed for every broadcast.
     */
    public BroadcastReceiver mMessageReceivercount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String res = intent.getStringExtra("count");
            // The badge text comes from preferences, not from the intent. The extra only says
            // whether to show the badge, hide it or leave it alone.
            String count = SharedPreferencesHelper.getKey(getActivity(), "KEY_admin_message_count");

            if (checkConnection())
            {
                getAdmin_value();
            }
            if (res.equalsIgnoreCase("1"))
            {
                count_admin.setVisibility(View.VISIBLE);
                count_admin.setText(count);
            }
            else if (res.equalsIgnoreCase("2"))
            {
                // "2" leaves the badge as it is
            }
            else
            {
                count_admin.setVisibility(View.GONE);
            }
            // Runs on every broadcast whatever the count value, and without the connection check
            // used above.
            getfriendlist("");

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_all_online_fragment, container, false);
        // "All" shows the admin row below. getfriendlist checks for "Request" to choose the
        // pending adapter, and the value is also sent to both endpoints.
        type = getArguments().getString("type");

        client_id= SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id");
        Log.e("value of clientid::::",client_id);
        progressBar = new CustomDialog(getActivity(), true);
        progressBar.setCancelable(false);
        applicationController=ApplicationController.getInstance();
        pullToRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.pullToRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Registered here and removed in onDestroyView, so the receiver lives exactly as long as
        // the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-friend_reload_request"));
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkConnection())
                {
                    // When the dialog is already showing, a pull does nothing beyond stopping the
                    // spinner, so requests do not pile up.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        getfriendlist("");
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "No Internet connection!",
                            Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner stops at once in every case, and the progress dialog stands in
                // for it while the request runs.
                pullToRefresh.setRefreshing(false);
            }
        });
        livdat_layout=(LinearLayout)rootView.findViewById(R.id.livdat_layout);
        livdat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Admin_chat_screen.class));
            }
        });
        count_admin=(TextView)rootView.findViewById(R.id.count_admin);
        // Any type other than "All", compared without regard to case, hides the admin notification
        // row.
        if (type.equalsIgnoreCase("All"))
        {
            livdat_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            livdat_layout.setVisibility(View.GONE);
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceivercount, new IntentFilter("custom-admin_notification"));
        admin_date_txt=(TextView)rootView.findViewById(R.id.admin_date_txt);
        admin_text=(TextView)rootView.findViewById(R.id.admin_text);
         edit_search=(EditText)rootView.findViewById(R.id.edit_search);
         cancel_btn=(Button)rootView.findViewById(R.id.cancel_btn);
         // The cursor stays hidden until the field is tapped. The tap also reveals the cancel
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

                cancel_btn.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which reloads the full list with an empty
                // search when online.
                edit_search.setText("");
                edit_search.setCursorVisible(false);
                try {
                    // getCurrentFocus() returns null when nothing has focus. The catch absorbs the
                    // resulting exception, so the keyboard is simply left alone.
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            0);
                }
                catch (Exception ignored){}
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke sends its own request. The sequence check in getfriendlist keeps
                // a slow reply for an older prefix from replacing the newer results.
                if (checkConnection())
                {
                    getfriendlist(edit_search.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes both receivers registered in onCreateView, so broadcasts no longer reach views
        // that are being torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceivercount);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The list and the admin preview are fetched on each return to the screen, for example
        // after Admin_chat_screen closes.
        super.onResume();

        if (checkConnection())
        {
            getfriendlist("");
            getAdmin_value();
        }
        else
        {
            Toast.makeText(getActivity(), "No Internet connection!",
                    Toast.LENGTH_SHORT).show();
        }

        count_admin=(TextView)rootView.findViewById(R.id.count_admin);
        // Admin_chat_screen writes "0" when it loads. For example, after the user opens the admin
        // notifications and comes back, this check hides the badge. Any other stored value is
        // shown as the badge text.
        if (!SharedPreferencesHelper.getKey(getActivity(), "KEY_admin_message_count").equalsIgnoreCase("0"))
        {
            count_admin.setText(SharedPreferencesHelper.getKey(getActivity(), "KEY_admin_message_count"));
            count_admin.setVisibility(View.VISIBLE);
        }
        else
        {
            count_admin.setVisibility(View.GONE);
        }
    }

    /**
     * Posts client_id and type and expects a single JSON object. If it has a "message" key, that
     * message and its date fill the admin row.
     */
    private void getAdmin_value() {
        final StringRequest jsObjRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://chatapp.example/apis/get_admin_value.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value", "-" + type + "::" + response);

                        // This call also closes the shared progress dialog, even when the dialog
                        // was opened for a friend list request.
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        try
                        {

                             JSONObject obj = new JSONObject(response);

                            // Without a "message" key the two views keep whatever text they had
                            // before.
                            if (obj.has("message")){
                              // The message is parsed as HTML, so markup in it is rendered instead
                              // of shown as tags.
                              admin_text.setText(Html.fromHtml(obj.getString("message")));
                                admin_date_txt.setText(obj.getString("date"));
                            }



                        }
                        catch (JSONException e)
                        {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // Any reply that is not a JSON object shows this toast, whose text is
                            // the same one the friend list uses.
                            Toast.makeText(getActivity(), "No Friend Added!",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("type", type);

                return params;
            }
        };

        applicationController.addToRequestQueue(jsObjRequest);
    }

    /**
     * Posts client_id, type and search_txt, then fills the RecyclerView from the returned array of
     * friend objects. The adapter depends on the tab type.
     */
    private void getfriendlist(final String search_txt) {
        // Example: typing "a" and then "ab" sends request 1 and then request 2. If reply 1 arrives
        // last, 1 differs from 2 and that reply is dropped.
        final int requestSeq = ++friendlistRequestSeq;
        final StringRequest jsObjRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://chatapp.example/apis/list_friends.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value", "-" + type + "::" + response);
                        // The check runs before the dialog is dismissed, so a dropped reply leaves
                        // the dialog to the newer request's callbacks.
                        if (requestSeq != friendlistRequestSeq) {
                            return;
                        }

                        try
                        {
                            JSONArray arr = new JSONArray(response);

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                                // The first element's "error" field must be "1" for anything to be
                                // listed. Any other value leaves the current adapter in place. An
                                // empty array makes getJSONObject(0) throw, which leads to the "No
                                // Friend Added!" toast.
                                JSONObject obj = arr.getJSONObject(0);
                                if (obj.getString("error").equalsIgnoreCase("1"))
                                {
                                    String[] username_Array = new String[arr.length()];
                                    String[] mobile_number_Array = new String[arr.length()];
                                    String[] friend_id_Array = new String[arr.length()];
                                    String[] gender_Array = new String[arr.length()];
                                    String[] country_Array = new String[arr.length()];
                                    String[] status_Array = new String[arr.length()];
                                    String[] sentby_Array = new String[arr.length()];
                                    String[] image_Array= new String[arr.length()];
                                    String[] is_block_Array= new String[arr.length()];
                                    String[] count_msg_Array= new String[arr.length()];
                                    String[] is_live_Array= new String[arr.length()];
                                    String[] is_online_Array= new String[arr.length()];

                                    String[] time_Array= new String[arr.length()];
                                    String[] message_Array= new String[arr.length()];

                                    // All fourteen arrays share the response's indices. An object
                                    // missing any key is skipped and its slot stays null in each
                                    // array.
                                    for (int i=0;i<username_Array.length;i++) {

                                        try {
                                            JSONObject obj1=arr.getJSONObject(i);
                                            username_Array[i]=obj1.getString("username");
                                            mobile_number_Array[i]=obj1.getString("mobile_number");
                                            friend_id_Array[i]=obj1.getString("friend_id");
                                            gender_Array[i]=obj1.getString("gender");
                                            country_Array[i]=obj1.getString("country");
                                            status_Array[i]=obj1.getString("status");
                                            sentby_Array[i]=obj1.getString("sentby");

                                            image_Array[i]=obj1.getString("image");
                                            is_block_Array[i]=obj1.getString("is_block");
                                            is_online_Array[i]=obj1.getString("is_online");
                                            is_live_Array[i]=obj1.getString("is_live");

                                            time_Array[i]=obj1.getString("time");
                                            message_Array[i]=obj1.getString("message");

                                            count_msg_Array[i]=obj1.getString("count_message");

                                            // The literal "NULL", in any case, and the empty
                                            // string both become "", so the adapter sees a single
                                            // value for no image.
                                            if (image_Array[i].equalsIgnoreCase("NULL") || image_Array[i].equalsIgnoreCase(""))
                                                image_Array[i]="";

                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

                                        layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        recyclerView.setLayoutManager(layoutManager2);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                                        // In the Request tab the pending adapter always receives
                                        // the full arrays. It is attached only on rows whose
                                        // sender is not the stored client id, so a reply where
                                        // every row was sent by this client sets no new adapter.
                                        if (type.equalsIgnoreCase("Request"))
                                        {
                                            // Only requests sent by others are listed as pending
                                            if (!sentby_Array[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id")))
                                            {
                                                FriendListPendingAdapter card_adapter = new FriendListPendingAdapter(card_item, username_Array, mobile_number_Array,friend_id_Array,gender_Array,country_Array,status_Array,sentby_Array, client_id,getActivity(), image_Array, is_block_Array);
                                                recyclerView.setAdapter(card_adapter);
                                            }
                                        }
                                        else
                                        {
                                            // Every other tab attaches a new FriendListAdapter on
                                            // each parsed row. Each one gets the full arrays,
                                            // including the message, time, online and live fields.
                                            FriendListAdapter card_adapter = new FriendListAdapter(card_item, username_Array, mobile_number_Array,friend_id_Array,gender_Array,country_Array,status_Array,sentby_Array, client_id,getActivity(), image_Array, is_block_Array,count_msg_Array,is_live_Array,is_online_Array,message_Array,time_Array);
                                            recyclerView.setAdapter(card_adapter);
                                        }

                                    }
                                }


                        }
                        catch (JSONException e)
                        {
                            // A reply that is not a JSON array, or whose first element lacks
                            // "error", ends up here.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(getActivity(), "No Friend Added!",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request only closes the dialog. The list keeps its last
                        // contents.
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("type", type);
                // An empty search_txt is still sent, and it is what the reload paths in this class
                // pass to request the unfiltered list.
                params.put("search", search_txt);

                return params;
            }
        };

        applicationController.addToRequestQueue(jsObjRequest);
    }
    /**
     * Returns the static connectivity flag held by ConnectivityReceiver and logs it. No network
     * probe is made.
     */
    private boolean checkConnection()
    {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
