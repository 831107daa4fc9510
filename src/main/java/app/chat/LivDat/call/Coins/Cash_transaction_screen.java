/*
 * Shows the user's cash transaction history with a summary of the total transaction count and cash
 * reward. onCreate reads the client id from shared preferences and, when online, posts it to the
 * transactions endpoint. The response listener parses a JSON array into parallel arrays, shortens
 * each timestamp to its date part, and fills the two summary texts from the first element. It then
 * binds TransactionListAdapter to the list. A network error dismisses the progress dialog and
 * shows a toast.
 */
package app.chat.LivDat.call.Coins;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.TransactionListAdapter;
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

public class Cash_transaction_screen extends BaseActivity {


    LinearLayoutManager layoutManager2;
    ApplicationController applicationController;
    CustomDialog progressBar;
    String client_id;
    ImageView close_img;
    RecyclerView recycler_list;
    /**
     * The summary views show total_transactions and cash_reward taken from the first element of
     * the reply.
     */
    TextView total_trans_txt ,cash_reward_txt;
    private ArrayList<String> card_item = new ArrayList<>();
    TransactionListAdapter card_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_transaction_screen);


        total_trans_txt = (TextView) findViewById(R.id.total_trans_txt);
        cash_reward_txt = (TextView) findViewById(R.id.cash_reward_txt);
        // This id is the only POST parameter sent with the transaction request.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);

        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();


        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);


        // With no connection, no request is sent and the summary texts keep their layout values.
        if (checkConnection()) {

            gettransactionlist();

        }
    }


    /**
     * Posts client_id and builds the history. Each element must be an object with date, amount,
     * status, total_transactions and cash_reward.
     */
    private void gettransactionlist() {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://app.example/apis/all_transactions.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONArray test;
                        try {
                            test = new JSONArray(response);
                            Log.e("value::", response);
                            if(progressBar!=null && progressBar.isShowing()){
                                progressBar.dismiss();
                            }

                            String[] gateway_id_arr ;
                            String[] payment_gateway_id_arr ;
                            String[] date_arr ;
                            String[] total_transac_arr ;
                            String[] cash_reward_arr ;
                            // One slot per element. Index i in every array is the same
                            // transaction.
                            gateway_id_arr = new String[test.length()];
                            date_arr = new String[test.length()];
                            payment_gateway_id_arr = new String[test.length()];
                            total_transac_arr = new String[test.length()];
                            cash_reward_arr = new String[test.length()];
                            for(int i=0;i< gateway_id_arr.length;i++){
                                try {
                                    JSONObject object1  = test.getJSONObject(i);
                                    // gateway_id_arr receives the date, date_arr the amount and
                                    // payment_gateway_id_arr the status. The adapter takes them in
                                    // that order.
                                    gateway_id_arr[i]= object1.getString("date");
                                    date_arr[i] = object1.getString("amount");
                                    payment_gateway_id_arr[i] = object1.getString("status");
                                    total_transac_arr[i] = object1.getString("total_transactions");
                                    cash_reward_arr[i] = object1.getString("cash_reward");
                                    // keep only the date part of the timestamp
                                    if(gateway_id_arr[i].contains(" ")){
                                        String[] separated = gateway_id_arr[i].split(" ");
                                        gateway_id_arr[i] = separated[0];
                                    }


                                    // The text "null" becomes "0", so the summary reads "$ 0"
                                    // rather than "$ null".
                                    if(cash_reward_arr[i].equalsIgnoreCase("null")){
                                        cash_reward_arr[i] = "0";

                                    }

                                }
                                catch (JSONException e)

                                {
                                    // A missing key leaves that element's later fields null.
                                    // Fields read before it stay set.
                                    e.printStackTrace();

                                }

                                // Both summary texts always come from element 0. If element 0
                                // failed to parse, the reward text becomes "$ null" by string
                                // concatenation. An empty array skips the loop, leaving the texts
                                // and the list untouched.
                                cash_reward_txt.setText("$ "+cash_reward_arr[0]);
                                total_trans_txt.setText(total_transac_arr[0]);

                                recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
                                layoutManager2 = new LinearLayoutManager(Cash_transaction_screen.this, LinearLayoutManager.VERTICAL, false);
                                recycler_list.setLayoutManager(layoutManager2);

                                recycler_list.setItemAnimator(new DefaultItemAnimator());


                                // A new adapter is built on every pass over the full-length
                                // arrays. After the final pass it holds every row.
                                card_adapter = new TransactionListAdapter(card_item,gateway_id_arr,date_arr,payment_gateway_id_arr, Cash_transaction_screen.this);

                                recycler_list.setAdapter(card_adapter);

                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array only closes the dialog and prints
                            // the trace.
                            if(progressBar!=null && progressBar.isShowing()){
                                progressBar.dismiss();
                            }
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

                if(progressBar!=null && progressBar.isShowing()){
                    progressBar.dismiss();
                }
                // Unlike a parse failure, a Volley error is reported to the user.
                Toast.makeText(Cash_transaction_screen.this, "Unable to load transactions. Please try again.", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the form-encoded POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);

                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }
    /**
     * Returns ConnectivityReceiver's static connection check. The log line calls it a second time.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());

        return ConnectivityReceiver.isConnected();

    }


}
