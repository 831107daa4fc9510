/*
 * Shows the signed-in client's coin rewards, fetched once when the screen opens. onCreate reads
 * the stored client id and picks one of two reward endpoints. It shows a non-cancelable progress
 * dialog and, if the connectivity check passes, calls gettransactionlist. That method posts the
 * client id through the app-wide Volley queue. Its response listener dismisses the dialog and
 * binds each element's coin, type and date to a vertical RecyclerView; its error listener only
 * dismisses the dialog.
 */
package app.chat.LivDat.call.Coins.lucky_wheel;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Lucky_rewardsListAdapter;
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

public class Lucky_draw_rewards_screen extends BaseActivity {

    private ArrayList<String> card_item = new ArrayList<String>();
    LinearLayoutManager layoutManager2;

    RecyclerView recycler_list;
    Lucky_rewardsListAdapter card_adapter;
    String client_id;
    CustomDialog progressBar;
    ApplicationController applicationController;
    ImageView close_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_rewards_screen);
        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read from shared preferences and later sent as the only POST parameter in getParams.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        // Non-cancelable so the user cannot close it while the request is pending; only the
        // response and error listeners dismiss it.
        progressBar = new CustomDialog(Lucky_draw_rewards_screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        String url_reward = "";
        // Only the presence of the "reward" extra matters, not its value: present selects the
        // lucky-wheel rewards endpoint, absent selects the lucky-draw rewards endpoint.
        if (getIntent().hasExtra("reward")){
            url_reward = "https://api.chatapp.example/apis/get_lucky_wheel_rewards.php";
        }else{
            url_reward = "https://api.chatapp.example/apis/get_lucky_draw_rewards.php";
        }
        // When offline, no request is made and the dialog is never shown, so the list simply stays
        // empty.
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            gettransactionlist(url_reward);
        }
    }


    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Volley delivers both listener callbacks on the main thread, which is why views are looked up
     * and bound directly inside onResponse.
     */
    private void gettransactionlist(final String url_reward) {

        StringRequest strReq = new StringRequest(Request.Method.POST, url_reward,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // parse json response

                        try {
                            JSONArray jObj = new JSONArray(response);

                            Log.e("value::", response);

                            // Dismissed before the error flag is checked, so the dialog closes for
                            // both the records case and the no-records case.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            // The first element's "error" field decides the whole response: "1"
                            // means rows follow, any other value shows the toast. An empty array
                            // makes getJSONObject(0) throw, which lands in the outer catch.
                            if (jObj.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                                String[] user_id = new String[jObj.length()];
                                String[] layout = new String[jObj.length()];
                                String[] sub_category = new String[jObj.length()];
                                String[] mail = new String[jObj.length()];
                                String[] phone = new String[jObj.length()];
                                // Row i fills index i of the coin, type and date arrays; if a
                                // field is missing, the inner catch leaves that row's later
                                // entries null and the loop carries on.
                                for (int i = 0; i < user_id.length; i++) {
                                    try {

                                        JSONObject json1 = jObj.getJSONObject(i);
                                        user_id[i] = json1.getString("reward_coin");
                                        layout[i] = json1.getString("reward_type");
                                        sub_category[i] = json1.getString("date");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The view, layout manager and adapter are set on each pass.
                                    // The adapter left in place after the last pass refers to
                                    // arrays that by then hold every row.
                                    recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
                                    layoutManager2 = new LinearLayoutManager(Lucky_draw_rewards_screen.this, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    // Argument order is dates, coins, types, each array indexed by
                                    // row.
                                    card_adapter = new Lucky_rewardsListAdapter(card_item, sub_category, user_id, layout, Lucky_draw_rewards_screen.this);
                                    recycler_list.setAdapter(card_adapter);
                                }
                            } else {
                                Toast.makeText(Lucky_draw_rewards_screen.this, "No Record found!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            // Reached for a malformed body or an empty array; the dialog closes
                            // and no message is shown.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // JSON error
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure only closes the dialog, with no retry and no
                // message.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley form-encodes this map as the POST body.
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);
                return params;
            }

        };

        // Queued on the shared request queue; the method returns at once and the result arrives in
        // the listeners above.
        applicationController.addToRequestQueue(strReq);

    }
}
