/*
 * Loads the diamond packages offered for the signed-in client, lists them, and converts the
 * client's coins into a chosen package. onCreate reads the client id and coin balance from shared
 * preferences, shows a progress dialog and calls Get_show_diamonds when online, then registers
 * mMessageReceiver for the local "custom-message_diamond" action. Each broadcast carries a
 * package's coin cost, id and diamond count; the receiver compares the cost with the `coins` field
 * and opens showDialog_diamond either as a confirmation or as a not-enough-coins prompt.
 * Confirming calls diamond_convert, whose success reply replaces `coins`, the stored coin and
 * diamond totals, and the balance label.
 */
package app.chat.LivDat.call.Coins;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import app.chat.LivDat.call.Adaptor.DiamondsListAdaptor;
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

public class Convert_to_diamond_screen extends BaseActivity {
    RecyclerView diamond_list;
    /**
     * Stays empty in this class; it is handed to every DiamondsListAdaptor built in
     * Get_show_diamonds.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    DiamondsListAdaptor card_adapter;
    CustomDialog progressBar;
    LinearLayoutManager layoutManager2;
    ApplicationController applicationController;
    ImageView close_img;
    TextView amount_txt;
    /**
     * `coins` holds the balance as text: read in onCreate, replaced after a successful conversion,
     * and parsed as an integer by mMessageReceiver for each comparison.
     */
    String client_id,coins;
    RecieverManager recieverManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_to_diamond_screen);
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(Convert_to_diamond_screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        diamond_list = (RecyclerView) findViewById(R.id.diamond_list);
        amount_txt = (TextView) findViewById(R.id.amount_txt);
        close_img = (ImageView) findViewById(R.id.close_img);
        // Shows the balance as stored, before any server call.
        amount_txt.setText(coins);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The close icon finishes and unregisters the receiver itself; any
                // IllegalArgumentException from that call is only logged. onDestroy unregisters
                // again.
                try {
                    if (mMessageReceiver != null) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
                    }}
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            }
        });
        // The progress dialog is opened only when a request is actually queued; the listeners of
        // Get_show_diamonds dismiss it.
        if (checkConnection()) {
            if (progressBar != null) {
                if (!progressBar.isShowing()) {
                    progressBar.show();
                }
            }

            Get_show_diamonds();
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
        // Registered after the list request is queued, on the app-local broadcast manager, so only
        // local broadcasts with this action reach mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message_diamond"));
    }

    /**
     * Builds a non-cancelable dialog that puts `text` in the title_txt view and `file_path` in the
     * txt_file_path view. With type "convert" (any case) the OK button is relabelled and starts
     * diamond_convert; any other type makes OK open Coins_screen_activity. Both buttons close the
     * dialog.
     */
    public void showDialog_diamond(Activity activity, final String diamond_id, String text, String file_path, final String type) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_nocoins);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleTxt = (TextView) dialog.findViewById(R.id.txt_file_path);
        TextView txt_file_title = (TextView) dialog.findViewById(R.id.title_txt);
        titleTxt.setText(file_path);
        txt_file_title.setText(text);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        if (type.equalsIgnoreCase("convert")) {
            btnOk.setText("Convert");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("convert")) {
                    // When offline the click sends nothing and only closes the dialog.
                    if (checkConnection()) {
                        diamond_convert(diamond_id);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(intent);
                }
                dialog.cancel();
            }
        });
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        // A BadTokenException from show, raised when the activity's window can no longer host a
        // dialog, is dropped and no dialog appears.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }


    /**
     * Posts client_id and expects a JSON array of objects with no_of_diamonds, coins_needed and
     * diamond_id. Each object fills the same index of three parallel arrays, which go with
     * card_item to DiamondsListAdaptor; a two-object reply gives arrays of length 2.
     */
    private void Get_show_diamonds() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/show_diamonds.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        try {
                            JSONArray result = new JSONArray(jsonObject);
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            final String diamonds_list[] = new String[result.length()];
                            String coins_needed[] = new String[result.length()];
                            String diamond_id[] = new String[result.length()];
                            for (int i = 0; i < diamonds_list.length; i++) {
                                try {
                                    JSONObject jsonObject1 = result.getJSONObject(i);
                                    String id = jsonObject1.getString("no_of_diamonds");
                                    diamonds_list[i] = id;
                                    coins_needed[i] = jsonObject1.getString("coins_needed");
                                    diamond_id[i] = jsonObject1.getString("diamond_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Each pass installs a new layout manager and adapter over the
                                // same arrays, so the adapter from the last pass sees every filled
                                // index. An empty array skips the loop and no adapter is set.
                                diamond_list = (RecyclerView) findViewById(R.id.diamond_list);
                                layoutManager2 = new LinearLayoutManager(Convert_to_diamond_screen.this, LinearLayoutManager.VERTICAL, false);
                                diamond_list.setLayoutManager(layoutManager2);
                                diamond_list.setItemAnimator(new DefaultItemAnimator());
                                card_adapter = new DiamondsListAdaptor(Convert_to_diamond_screen.this, card_item, diamonds_list, coins_needed, diamond_id);
                                diamond_list.setAdapter(card_adapter);
                            }

                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Convert_to_diamond_screen.this, "No Friend Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the progress dialog and leaves the list empty,
                // with no message.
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
        applicationController.addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reads extras coin, diamond_id and diamond. If the cost exceeds the balance, for example cost
     * "500" against balance "300", it opens the prompt with type "intent" and the difference 200.
     * Otherwise, equal amounts included, it opens the "convert" confirmation naming the coins and
     * the diamond count.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String coine_new = intent.getStringExtra("coin");
            String diamond_new = intent.getStringExtra("diamond_id");
            String show_diamind = intent.getStringExtra("diamond");
            if (Integer.valueOf(coine_new) > Integer.valueOf(coins)) {
                Integer cointdfg = (Integer.valueOf(coine_new)) - Integer.valueOf(coins);
                showDialog_diamond(Convert_to_diamond_screen.this, diamond_new, "You dont have enough coin !", "Need " + cointdfg + " more coins to convert to Diamond", "intent");
            } else {
                showDialog_diamond(Convert_to_diamond_screen.this, diamond_new, "Are you sure!", "You want to convert " + coine_new + " coins to " + show_diamind + " diamonds", "convert");
            }

        }
    };


    /**
     * Posts client_id and diamond_id. A reply with error "1" supplies the new coin balance and
     * diamond total, which are saved under KEY_coins and KEY_diamonds and shown, plus error_msg as
     * a toast. Any other error value shows only error_msg. A reply without an "error" key, or one
     * that cannot be parsed, changes nothing.
     */
    private void diamond_convert(final String diamond_id) {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/buy_diamonds.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(jsonObject);
                            if (jsonObject1.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                String error = jsonObject1.getString("error");
                                if (error.equalsIgnoreCase("1")) {
                                    String error_msg = jsonObject1.getString("error_msg");
                                    coins = jsonObject1.getString("coin");
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", jsonObject1.getString("diamonds"));
                                    amount_txt.setText(coins);
                                    Toast.makeText(Convert_to_diamond_screen.this, error_msg, Toast.LENGTH_SHORT).show();

                                } else {
                                    String error_msg = jsonObject1.getString("error_msg");
                                    Toast.makeText(Convert_to_diamond_screen.this, error_msg, Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                map.put("client_id", client_id);
                map.put("diamond_id", diamond_id);
                return map;
            }
        };
        applicationController.addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // The receiver is unregistered here before finish, and again in onDestroy; an
        // IllegalArgumentException from the unregister is only logged.
        super.onBackPressed();
        try {
            if (mMessageReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            }}
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Logs the connectivity state, then returns ConnectivityReceiver.isConnected(); the three
     * network entry points here are guarded by it.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

}
