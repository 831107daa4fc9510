/*
 * Loads the payment gateways from the server and shows only those offered in the user's country,
 * so the user can pick one to receive a cash amount. onCreate reads the cash and gift amounts from
 * the launching Intent and the client id from shared preferences, then posts the request if the
 * device is online. The response listener parses a JSON array into parallel per-field arrays. It
 * filters them by each gateway's country field and hands the surviving rows, together with the
 * amounts, to Payment_optionListAdapter. Network and parse errors only dismiss the progress
 * dialog.
 */
package app.chat.LivDat.call.Coins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.LivDat.call.Adaptor.Payment_optionListAdapter;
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

public class Cash_choose_gateway_scree extends BaseActivity {


    LinearLayoutManager layoutManager2;
    ApplicationController applicationController;
    CustomDialog progressBar;
    String client_id;
    ImageView close_img;
    RecyclerView recycler_list;
    /**
     * The amounts arrive as Intent extras and are passed unchanged to the adapter. They are null
     * when the launching Intent did not carry them.
     */
    String cash_amount;
    String gift_amount;
    String payment_type;
    private ArrayList<String> card_item = new ArrayList<>();
    Payment_optionListAdapter card_adapter;
    LinearLayout bhim_layout, paypal_layout, paytm_layout, g_wallet_layout, skrill_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_choose_gateway_scree);


        Intent intent_card_choose = getIntent();
        // Get extra data included in the Intent
        cash_amount = intent_card_choose.getStringExtra("cash_amount");
        gift_amount = intent_card_choose.getStringExtra("gift_amount");


        // This id is the only POST parameter sent with the gateway request.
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


        g_wallet_layout = (LinearLayout) findViewById(R.id.g_wallet_layout);
        bhim_layout = (LinearLayout) findViewById(R.id.bhim_layout);
        paytm_layout = (LinearLayout) findViewById(R.id.paytm_layout);
        paypal_layout = (LinearLayout) findViewById(R.id.paypal_layout);
        skrill_layout = (LinearLayout) findViewById(R.id.skrill_layout);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);


        // With no connection nothing is requested, and the list stays without an adapter and with
        // no message.
        if (checkConnection()) {

            gettransactionlist();

        }
    }


    /**
     * Posts client_id and builds the list from the reply. Each array element must be an object
     * with payment_gateway_id, gateway_name, status, gateway_image, type, currency_rate and
     * country.
     */
    private void gettransactionlist() {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://app.example/apis/show_payment_gateway.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONArray test;
                        try {
                            // A reply that is not a JSON array throws here and goes to the outer
                            // catch, so no adapter is set.
                            test = new JSONArray(response);
                            Log.e("value::", response);
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            String[] gateway_id_arr;
                            String[] gateway_status_arr;
                            String[] gateway_image_arr;
                            String[] gateway_name_arr;
                            String[] gateway_type_arr;
                            String[] currency_rate_arr;
                            String[] gateway_country_arr;
                            String[] newgateway_id_arr;
                            String[] newgateway_status_arr;
                            String[] newgateway_image_arr;
                            String[] newgateway_name_arr;
                            String[] newgateway_type_arr;
                            String[] newcurrency_rate_arr;
                            Boolean isadd;
                            // One slot per response element. Index i in every array describes the
                            // same gateway.
                            gateway_id_arr = new String[test.length()];
                            gateway_name_arr = new String[test.length()];
                            gateway_status_arr = new String[test.length()];
                            gateway_image_arr = new String[test.length()];
                            gateway_type_arr = new String[test.length()];
                            currency_rate_arr = new String[test.length()];
                            gateway_country_arr = new String[test.length()];
                            isadd = false;
                            ArrayList<String> newgateway_id_arr_list = new ArrayList<String>();
                            ArrayList<String> newgateway_name_arr_list = new ArrayList<String>();
                            ArrayList<String> newgateway_status_arr_list = new ArrayList<String>();
                            ArrayList<String> newgateway_image_arr_list = new ArrayList<String>();
                            ArrayList<String> newgateway_type_arr_list = new ArrayList<String>();
                            ArrayList<String> newcurrency_rate_arr_list = new ArrayList<String>();
                            int newcash = 0;
                            // The loop reads one gateway, resolves its image path, applies the
                            // country filter and, if accepted, copies its fields into the filtered
                            // lists.
                            for (int i = 0; i < gateway_id_arr.length; i++) {
                                isadd = false;
                                // Fields are read in order, so a missing key stops the reads for
                                // that element. Fields read before it stay set and later ones stay
                                // null. If country is among the null ones, the element is skipped
                                // below.
                                try {
                                    JSONObject object1 = test.getJSONObject(i);
                                    gateway_id_arr[i] = object1.getString("payment_gateway_id");
                                    gateway_name_arr[i] = object1.getString("gateway_name");
                                    gateway_status_arr[i] = object1.getString("status");
                                    gateway_image_arr[i] = object1.getString("gateway_image");
                                    gateway_type_arr[i] = object1.getString("type");
                                    currency_rate_arr[i] = object1.getString("currency_rate");
                                    gateway_country_arr[i] = object1.getString("country");
                                    // A bare file name such as "a.png" becomes the images base
                                    // path plus "a.png". An empty value or the text "null" is left
                                    // as it is.
                                    if (!gateway_image_arr[i].equalsIgnoreCase("") && !gateway_image_arr[i].equalsIgnoreCase("null")) {
                                        gateway_image_arr[i] = "https://app.example/images/" + gateway_image_arr[i];
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // The layout manager and animator are set again on every pass of
                                // the loop, before the country filter runs.
                                recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
                                layoutManager2 = new LinearLayoutManager(Cash_choose_gateway_scree.this, LinearLayoutManager.VERTICAL, false);
                                recycler_list.setLayoutManager(layoutManager2);

                                recycler_list.setItemAnimator(new DefaultItemAnimator());

                                // a gateway is offered when its country list is "null" or contains the user's country
                                String test_value = gateway_country_arr[i];
                                // A null country means the element failed to parse, so it never
                                // reaches the filtered lists.
                                if (test_value == null) {
                                    continue;
                                }
                                if (!test_value.equalsIgnoreCase("null")) {
                                    Log.e("contry:#######", test_value);


                                    // Only ", " counts as a separator. For "IN, US" with
                                    // KEY_country "us", the split gives "IN" and "US", and the
                                    // case-insensitive match on "US" accepts the gateway. "IN,US"
                                    // without a space falls to the whole-string comparison
                                    // instead.
                                    if (test_value.contains(", ")) {
                                        String[] separated = test_value.split(", ");


                                        for (int k = 0; k < separated.length; k++) {
                                            Log.e("separated:#######", separated[k]);

                                            // The stored country is read from preferences on each
                                            // comparison. If it is null, equalsIgnoreCase returns
                                            // false and nothing matches.
                                            if (separated[k].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"))) {

                                                Log.e("yes inside sep:#######", separated[k]);

                                                isadd = true;
                                            }

                                        }
                                    } else {
                                        Log.e("yes contry:#######", test_value);

                                        if (test_value.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"))) {
                                            Log.e("yesinsidecontry:#######", test_value);

                                            isadd = true;
                                        }


                                    }
                                } else {
                                    // The text "null" in the country field marks a gateway offered
                                    // in every country.
                                    Log.e("yeselsecontry##:#######", test_value);
                                    isadd = true;
                                }


                                Log.e("value of addded", String.valueOf(isadd));
                                // Accepted rows are appended to all six lists together, so the
                                // lists stay index-aligned in response order. newcash counts them.
                                if (isadd) {
                                    newcash++;
                                    newgateway_id_arr_list.add(gateway_id_arr[i]);
                                    newgateway_name_arr_list.add(gateway_name_arr[i]);
                                    newgateway_status_arr_list.add(gateway_status_arr[i]);
                                    newgateway_image_arr_list.add(gateway_image_arr[i]);
                                    newgateway_type_arr_list.add(gateway_type_arr[i]);
                                    newcurrency_rate_arr_list.add(currency_rate_arr[i]);
                                }

                            }
                            // Each array is sized to its list, so toArray fills and returns that
                            // same array.
                            newgateway_id_arr = new String[newgateway_id_arr_list.size()];
                            newgateway_name_arr = new String[newgateway_name_arr_list.size()];
                            newgateway_status_arr = new String[newgateway_status_arr_list.size()];
                            newgateway_image_arr = new String[newgateway_image_arr_list.size()];
                            newgateway_type_arr = new String[newgateway_type_arr_list.size()];
                            newcurrency_rate_arr = new String[newcurrency_rate_arr_list.size()];

                            newgateway_id_arr = newgateway_id_arr_list.toArray(newgateway_id_arr);
                            newgateway_name_arr = newgateway_name_arr_list.toArray(newgateway_name_arr);
                            newgateway_status_arr = newgateway_status_arr_list.toArray(newgateway_status_arr);
                            newgateway_image_arr = newgateway_image_arr_list.toArray(newgateway_image_arr);
                            newgateway_type_arr = newgateway_type_arr_list.toArray(newgateway_type_arr);
                            newcurrency_rate_arr = newcurrency_rate_arr_list.toArray(newcurrency_rate_arr);
                            Log.e("value of newcash", "##############" + newcash);

                            // The adapter gets only the filtered rows plus the amounts from the
                            // Intent. If no gateway matched, the arrays are empty and the list
                            // shows nothing.
                            card_adapter = new Payment_optionListAdapter(card_item, newgateway_id_arr, newgateway_name_arr, newgateway_status_arr, newgateway_image_arr, cash_amount, gift_amount, newgateway_type_arr, Cash_choose_gateway_scree.this, newcurrency_rate_arr);

                            recycler_list.setAdapter(card_adapter);


                        } catch (JSONException e) {
                            // On a parse failure, only the dialog is closed and the trace printed.
                            // Any earlier adapter stays in place.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            e.printStackTrace();


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

                // Volley errors only close the dialog. The user gets no message.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }) {
            // Volley sends these pairs as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);

                return params;
            }
        };

        // The request goes on the queue held by the ApplicationController singleton, not one owned
        // by this screen.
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
