/*
 * Shows one tab's transaction history in a pull-to-refresh list, loaded from a web endpoint. The
 * constructor stores the tab type in the arguments, and onCreateView reads it back along with the
 * saved client id. onResume and each pull-to-refresh call getfriendlist, which POSTs the client id
 * and type through the shared Volley queue. The JSON array reply is split into parallel per-field
 * arrays. Each amount is prefixed with a sign that depends on the tab type, and the arrays are
 * handed to History_trans_ListAdapter.
 */
package app.chat.LivDat.call.Profile.History;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.History_trans_ListAdapter;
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
 * The lint suppression is needed because a constructor takes the history type as an argument. It
 * keeps the type in the arguments, which the system hands back when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class History_trans_frangnent extends Fragment {
    View v;
    Context context;
    String type;
    private ArrayList<String> card_item = new ArrayList<>();
    ApplicationController applicationController;
    SwipeRefreshLayout pullToRefresh;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager2;
    String client_id;

    CustomDialog progressBar;

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it; the type
     * then comes back from the arguments that were saved earlier.
     */
    public History_trans_frangnent() {
    }

    @SuppressLint("ValidFragment")
    public History_trans_frangnent(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_history_trans_frangnent, container, false);
        // The type drives both the POST parameter and the sign added to amounts, so it must be set
        // before onResume fires a request.
        type = getArguments().getString("type");

        // The client id is read once per view creation and later sent as the client_id form field
        // of every request.
        client_id= SharedPreferencesHelper.getKey(getActivity(),"KEY_client_id");
        Log.e("value of clientid::::",client_id);


        progressBar = new CustomDialog(getActivity(), true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        pullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.pullToRefresh);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (checkConnection()== true) {

                    // The fetch runs only when the dialog is not already showing, so repeated
                    // pulls while a request is open start no new request.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        String URL="https://api.example/apis/get_history_trans_recharge.php";
                        if (type.equalsIgnoreCase("Recharge"))
                        {
                          URL="https://api.example/apis/get_history_trans_recharge.php";
                        }
                        else if (type.equalsIgnoreCase("Income"))
                        {
                            URL="https://api.example/apis/get_history_trans_recharge.php";
                        }
                        else if (type.equalsIgnoreCase("Outcome"))
                        {
                            URL="https://api.example/apis/get_history_trans_recharge.php";
                        }

                        getfriendlist(URL);

                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner is stopped at once on every path, and the modal dialog shows
                // the loading state instead.
                pullToRefresh.setRefreshing(false);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume fetches on every return to the fragment without showing the dialog, whereas a
        // pull-to-refresh shows it.
        if (checkConnection()== true) {
            String URL="https://api.example/apis/get_history_trans_recharge.php";
            if (type.equalsIgnoreCase("Recharge"))
            {
                URL="https://api.example/apis/get_history_trans_recharge.php";
            }
            else if (type.equalsIgnoreCase("Income"))
            {
                URL="https://api.example/apis/get_history_trans_recharge.php";
            }
            else if (type.equalsIgnoreCase("Outcome"))
            {
                URL="https://api.example/apis/get_history_trans_recharge.php";
            }

            getfriendlist(URL);
        } else {
            Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void getfriendlist(String URL) {

        // Volley runs the callbacks below on the main thread, so they can touch views and show
        // toasts directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value","-"+History_trans_frangnent.this.type+"::"+response);
                        try {


                            // A reply that is not a JSON array throws here and falls into the
                            // catch, which shows the toast.
                            JSONArray jsonObject = new JSONArray(response);
                            // The dialog closes as soon as the array parses, before the error flag
                            // is checked.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            // Rows are read only when the first element's error field equals "1",
                            // ignoring case. For an empty array, getJSONObject(0) throws and the
                            // catch shows the toast.
                            if (jsonObject.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {


                                // This local array shadows the field type, which is why the code
                                // below reaches the tab type through History_trans_frangnent.this.
                                String[] type = new String[jsonObject.length()];
                                String[] amount = new String[jsonObject.length()];
                                String[] note = new String[jsonObject.length()];
                                String[] balance = new String[jsonObject.length()];
                                String[] payment_type = new String[jsonObject.length()];
                                String[] created_at = new String[jsonObject.length()];

                                // Each index i fills one slot of all six arrays, so the arrays
                                // stay aligned row by row for the adapter.
                                for (int i = 0; i < type.length; i++) {
                                    try {
                                        JSONObject report = jsonObject.getJSONObject(i);
                                        type[i] = report.getString("type");
                                        amount[i] = report.getString("amount");
                                        note[i] = report.getString("note");
                                        balance[i] = report.getString("balance");
                                        payment_type[i] = report.getString("payment_type");
                                        created_at[i] = report.getString("created_at");


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                    recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
                                    layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager2);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                                    // Recharge and income amounts are shown as credits, everything else as debits
                                    if (History_trans_frangnent.this.type.equalsIgnoreCase("Recharge"))
                                    {
                                        // For example, an amount of "50" shows as "+50" on the
                                        // Recharge or Income tab and as "-50" on the Outcome tab.
                                        amount[i]="+"+amount[i];

                                    }
                                    else if (History_trans_frangnent.this.type.equalsIgnoreCase("Income"))
                                    {
                                        amount[i]="+"+amount[i];
                                    }
                                    else
                                    {
                                        amount[i]="-"+amount[i];
                                    }

                                    History_trans_ListAdapter recyclerAdapter = new History_trans_ListAdapter(card_item, type, amount,note,balance,created_at,client_id, getActivity(), payment_type);
                                    recyclerView.setAdapter(recyclerAdapter);

                                }


                            }


                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(getActivity(), "No Friend Added!", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network or server error only closes the dialog; no message is shown and
                    // the list keeps its earlier content.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The form body carries client_id and the tab type; in this anonymous subclass,
                // type refers to the fragment's field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("type", type);
                return params;
            }
        };
        // The request goes onto the queue of the application-wide ApplicationController singleton.
        applicationController.addToRequestQueue(postRequest);
    }



    private boolean checkConnection() {

        // The connection state is logged before it is returned, so each check produces a log
        // entry.
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());

        return ConnectivityReceiver.isConnected();


    }
}
