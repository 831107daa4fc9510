/*
 * Lists gift-to-coin conversion offers from the server and lets the user buy one with their gift
 * balance. onCreate reads the client id and the balance from SharedPreferences, fetches the offers
 * into CoinsConvertListAdaptor, and registers a local broadcast receiver. Offer choices arrive as
 * "custom-message_coin_conv" broadcasts carrying coins, offer id and required gifts. The receiver
 * compares the required gifts with the cached balance and opens either a confirmation dialog or a
 * shortfall dialog. Confirming posts the conversion, and a success reply writes the new coin and
 * gift totals to preferences and to the screen.
 */
package app.chat.LivDat.call.Coins;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.CoinsConvertListAdaptor;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.RecieverManager;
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

public class Convert_to_coins extends BaseActivity {
    ApplicationController applicationController;
    RecyclerView diamond_list;
    LinearLayoutManager layoutManager2;
    CustomDialog progressBar;
    ImageView close_img;
    TextView amount_txt;
    CoinsConvertListAdaptor card_adapter;
    /**
     * client_id is read once in onCreate and is sent by both the listing and the conversion
     * requests.
     */
    String client_id, diamond;
    RecieverManager recieverManager;
    private ArrayList<String> card_item = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_convert_to_coins);

        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        // A snapshot of the gift balance. The receiver compares requests against this field, and
        // it is refreshed from preferences on resume and after a successful conversion.
        diamond = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_diamonds");

        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        diamond_list = (RecyclerView) findViewById(R.id.diamond_list);
        amount_txt = (TextView) findViewById(R.id.amount_txt);
        close_img = (ImageView) findViewById(R.id.close_img);
        amount_txt.setText(diamond);

        // Finishes first, then unregisters so no broadcast is handled while the activity closes.
        // The catch covers an unregister that rejects the receiver, and onDestroy unregisters
        // again.
        close_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                try {
                    if (null != mMessageReceiver) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
                    }

                } catch (IllegalArgumentException ie) {
                    ie.printStackTrace();
                }
            }
        });

        if (checkConnection()) {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }

            Get_show_diamonds();

        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

        // Listens for "custom-message_coin_conv" until the activity is destroyed, and the close
        // button, back and onDestroy unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-message_coin_conv"));

    }

    /**
     * Our handler for received Intents. This will be called whenever an Intent
     * with an action named "custom-message_coin_conv" is broadcasted.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String cash = intent.getStringExtra("coin");
            String diamond_id = intent.getStringExtra("coin_id");
            String diamonds = intent.getStringExtra("diamond");

            // Both the extra and the cached balance must be integer strings, because
            // Integer.valueOf throws otherwise. For example, an offer needing 500 with a balance
            // of 300 gives need_dia 200 and a dialog of type "intent". A balance of 800 gives a
            // "convert" confirmation.
            if (Integer.valueOf(diamonds) > Integer.valueOf(diamond)) {
                Integer need_dia = Integer.valueOf(diamonds) - Integer.valueOf(diamond);
                showDialog_diamond(Convert_to_coins.this, diamond_id, "You dont have enough Gifts !", "Need " + need_dia + " more gift balance", "intent");
            } else {
                showDialog_diamond(Convert_to_coins.this, diamond_id, "Are you sure!", "You want to convert " + diamonds + " gifts to " + cash + " coins", "convert");
            }
        }
    };

    /**
     * type selects both the button label and its action: "convert" (case-insensitive) posts the
     * conversion, and any other value opens Convert_to_diamond_screen. The dialog cannot be
     * cancelled by back or an outside tap, so one of its two buttons must close it.
     */
    public void showDialog_diamond(Activity activity, final String diamond_id, String title, String msg, final String type) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_nocoins);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_file_path);
        TextView txt_title = (TextView) dialog.findViewById(R.id.title_txt);
        txt_msg.setText(msg);
        txt_title.setText(title);

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

        if (type.equalsIgnoreCase("convert")) {
            btn_ok.setText("Convert");
        } else {
            btn_ok.setText("Buy Gifts");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("convert")) {
                    // The conversion is posted only when connected, and the dialog closes either
                    // way, with no message if offline.
                    if (checkConnection()) {
                        diamond_convert(diamond_id);
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), Convert_to_diamond_screen.class));

                }
                dialog.cancel();

            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // The activity window is gone; the dialog is skipped
        }
    }

    /**
     * POSTs client_id and expects a JSON array whose objects carry no_of_coins, diamonds_needed
     * and converted_coin_id.
     */
    private void Get_show_diamonds() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/show_converted_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            String[] no_of_coins = new String[jsonArray.length()];
                            String[] no_of_diamonds = new String[jsonArray.length()];
                            String[] convert_diamond_id = new String[jsonArray.length()];
                            for (int i = 0; i < no_of_coins.length; i++) {
                                try {
                                    // Get current json object
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    no_of_coins[i] = jsonobject.getString("no_of_coins");
                                    no_of_diamonds[i] = jsonobject.getString("diamonds_needed");
                                    convert_diamond_id[i] = jsonobject.getString("converted_coin_id");
                                } catch (JSONException e) {
                                    // A row missing a key keeps whatever fields were read before
                                    // the failure, leaves the rest null, and stays in the arrays.
                                    e.printStackTrace();
                                }
                                // The layout manager and adapter are rebuilt for every row. After
                                // the last pass the adapter spans the full arrays, and with an
                                // empty array the loop never runs, so no adapter is set.
                                diamond_list = (RecyclerView) findViewById(R.id.diamond_list);
                                layoutManager2 = new LinearLayoutManager(Convert_to_coins.this, LinearLayoutManager.VERTICAL, false);
                                diamond_list.setLayoutManager(layoutManager2);
                                diamond_list.setItemAnimator(new DefaultItemAnimator());
                                card_adapter = new CoinsConvertListAdaptor(Convert_to_coins.this, card_item, no_of_coins, no_of_diamonds, convert_diamond_id);

                                diamond_list.setAdapter(card_adapter);
                            }

                        } catch (JSONException e) {

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            Toast.makeText(Convert_to_coins.this, "No Friend Added!", Toast.LENGTH_SHORT).show();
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
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts client_id and the chosen offer id as coin_id. The reply is a JSON object with an
     * "error" field, where "1" leads to the balance update and any other value only shows
     * error_msg.
     */
    private void diamond_convert(final String diamond_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/buy_converted_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without an "error" key changes nothing, and a reply that is
                            // not a JSON object only reaches the catch below.
                            if (jsonObject.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    String msg = jsonObject.getString("error_msg");
                                    String coin = jsonObject.getString("coin");
                                    String diamonds = jsonObject.getString("diamonds");
                                    // The new coin and gift totals are written to preferences, so
                                    // other screens and onResume read the updated values.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coin);
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", jsonObject.getString("diamonds"));
                                    // The cached balance is updated too, so the receiver's next
                                    // check uses the post-conversion figure. For example, 800
                                    // minus a 500 offer gives 300, if the server returns 300.
                                    diamond = diamonds;
                                    amount_txt.setText(diamonds);
                                    Toast.makeText(Convert_to_coins.this, msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    String msg = jsonObject.getString("error_msg");
                                    Toast.makeText(Convert_to_coins.this, msg, Toast.LENGTH_SHORT).show();
                                }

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
                // coin_id carries the offer's converted_coin_id, which arrives in the broadcast's
                // "coin_id" extra.
                params.put("client_id", client_id);
                params.put("coin_id", diamond_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the receiver is then removed so no
        // further broadcasts open dialogs.
        super.onBackPressed();
        try {
            if (null != mMessageReceiver) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            }

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here means a return from Convert_to_diamond_screen after buying gifts is
        // compared against the new balance.
        diamond = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_diamonds");
        amount_txt.setText(diamond);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which covers exits that bypass the close button and
        // back, such as a system finish.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
