/*
 * Lists the current user's referral transactions in a RecyclerView, with a running total. onCreate
 * reads client_id from preferences, wires the back button and, only when connected, posts it to
 * the transaction endpoint. The response must be a JSON array. Each entry carries its own "error"
 * flag, and entries flagged "1" fill the same index in parallel name, amount, status and date
 * arrays that are handed to Refer_earnListAdapter. Other entries leave their slots null and
 * trigger a single "No Data Available!" toast.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Refer_earnListAdapter;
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

public class View_all_Refer_screen extends BaseActivity {
    private ArrayList<String> card_item = new ArrayList<String>();
    Refer_earnListAdapter card_adapter;
    RecyclerView recycler_list;
    CustomDialog progressBar;
    ImageView back_img;
    ApplicationController applicationController;
    /**
     * Read once in onCreate and sent by getParams, so a preference change during the screen's life
     * is not picked up.
     */
    String client_id;
    TextView total_amount_txt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all__refer_screen);
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        total_amount_txt = (TextView) findViewById(R.id.total_amount_txt);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (checkConnection()) {
            get_refer_Api();
        }
    }

    private void get_refer_Api() {
        String url = "https://backend.example/apis/get_refer_transaction.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A response that is not a JSON array throws here and lands in the outer
                    // catch, which shows "No User available!".
                    JSONArray jsonArray = new JSONArray(response);


                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // Parallel arrays sized to the entry count, so index i in each describes the
                    // same entry. A slot stays null when its entry is not flagged "1" or fails to
                    // parse.
                    String[] profileList = new String[jsonArray.length()];
                    String[] ammount = new String[jsonArray.length()];
                    String[] status = new String[jsonArray.length()];
                    String[] description = new String[jsonArray.length()];
                    String[] date = new String[jsonArray.length()];
                    String[] errorrArray = new String[jsonArray.length()];


                    // Keeps the toast to one per response. For example, three unflagged entries
                    // still produce a single toast.
                    boolean noDataShown = false;
                    for (int i = 0; i < ammount.length; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            errorrArray[i] = jsonObject.getString("error");
                            if (errorrArray[i].equalsIgnoreCase("1")) {

                                profileList[i] = jsonObject.getString("name");
                                ammount[i] = jsonObject.getString("amount");
                                date[i] = jsonObject.getString("date");
                                status[i] = "";
                                status[i] = jsonObject.getString("status");
                                // Any entry may carry total_amount, and each one found overwrites
                                // the header, so the last such entry wins.
                                if (jsonObject.has("total_amount")) {
                                    total_amount_txt.setText("Total Amount : " + jsonObject.getString("total_amount"));


                                }
                            } else {

                                if (!noDataShown) {
                                    Toast.makeText(View_all_Refer_screen.this, "No Data Available!", Toast.LENGTH_SHORT).show();
                                    noDataShown = true;
                                }
                            }


                        } catch (JSONException e) {
                            // A bad entry is only logged. The loop goes on and the adapter is
                            // still rebuilt for that index.
                            e.printStackTrace();
                        }

                        // The adapter is rebuilt on every pass with the same arrays. The last pass
                        // sees every filled slot, so the final list is complete. An empty array
                        // skips the loop, so no adapter is set and no toast appears.
                        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(View_all_Refer_screen.this, LinearLayoutManager.VERTICAL, false);
                        recycler_list.setLayoutManager(layoutManager);
                        recycler_list.setItemAnimator(new DefaultItemAnimator());
                        card_adapter = new Refer_earnListAdapter(card_item, profileList, status, ammount, View_all_Refer_screen.this, date);
                        recycler_list.setAdapter(card_adapter);

                    }


                } catch (JSONException e) {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    Toast.makeText(View_all_Refer_screen.this, "No User available!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a parse failure, a network failure shows "Unable to load data!" and
                // leaves the list unset.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                Toast.makeText(View_all_Refer_screen.this, "Unable to load data!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);


                return params;

            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Returns ConnectivityReceiver's current state and logs it. The fetch in onCreate runs only
     * when this is true.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


}
