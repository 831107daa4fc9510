/*
 * Shows the user's coin balance and the coin packs on sale, and buys a pack through in-app
 * billing. When opened with the "freebie" value, it also offers coins for watching a rewarded
 * video. Packs come from a POST that returns a JSON array; each becomes an inflated row whose
 * button launches the billing flow. A successful payment is then posted back with its order id.
 * The shown balance is kept in shared preferences under KEY_coins and rewritten whenever a
 * purchase or video reward returns a new total. All requests go through the ApplicationController
 * queue with the stored client id, and the blocking dialog covers only the pack list and purchase
 * calls.
 */
package app.chat.LivDat.call.Coins;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.App_in_purchase.Util.IabResult;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.vending.billing.Billing;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coins_screen_activity extends BaseActivity {
    ImageView close_img;
    TextView amount_txt, free_coins_txt;
    LinearLayout coins_list, free_coins_layout;
    Button watch_video_btn;
    CustomDialog progressBar;
    ApplicationController applicationController;
    String client_id;
    /**
     * Created by loadRewardedVideo and replaced on every reload. onDestroy frees the last one.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_screen_activity);
        // Read once here. All four requests post this value as client_id.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        applicationController = ApplicationController.getInstance();
        progressBar = new CustomDialog(Coins_screen_activity.this, true);
        // Not cancelable by the user; only dismissProgress closes it, from the success or error
        // listener of the call that showed it.
        progressBar.setCancelable(false);

        close_img = (ImageView) findViewById(R.id.close_img);
        amount_txt = (TextView) findViewById(R.id.amount_txt);
        coins_list = (LinearLayout) findViewById(R.id.coins_list);
        free_coins_layout = (LinearLayout) findViewById(R.id.free_coins_layout);
        free_coins_txt = (TextView) findViewById(R.id.free_coins_txt);
        watch_video_btn = (Button) findViewById(R.id.watch_video_btn);

        // Shows the cached balance at once. Server values replace it when a purchase or reward
        // succeeds.
        amount_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Comparing from the literal side means a missing "value" extra (null) does not throw; it
        // simply counts as not freebie.
        if ("freebie".equalsIgnoreCase(intent.getStringExtra("value"))) {
            free_coins_layout.setVisibility(View.VISIBLE);
            // The ad SDK starts and the first video is requested only on this path. Otherwise
            // rewardedVideoAd stays null, which is why onDestroy checks it.
            AudienceNetworkAds.initialize(this);
            loadRewardedVideo();
            watch_video_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // rewardedVideoAd was set by loadRewardedVideo just above, before this
                    // listener can run. If the ad is not ready, the tap starts a fresh load and
                    // asks the user to retry.
                    if (rewardedVideoAd.isAdLoaded()) {
                        rewardedVideoAd.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Videos take time to load. Please retry now", Toast.LENGTH_SHORT).show();
                        loadRewardedVideo();
                    }
                }
            });
            // Fetches the freebie offer text separately from the pack list, without the progress
            // dialog.
            if (checkConnection()) {
                getReward();
            }
        } else {
            free_coins_layout.setVisibility(View.GONE);
        }

        // The pack list loads on every path. Without a connection the list stays empty and a toast
        // explains why.
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            get_show_coins();
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from preferences so a balance changed elsewhere while this screen was paused
        // shows on return.
        amount_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
    }

    @Override
    protected void onDestroy() {
        // Frees the last ad made by loadRewardedVideo. The null check covers the non-freebie path,
        // where none was made.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Checked both ways so the success and error listeners can call it even when the dialog is
     * already gone.
     */
    private void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    private void get_show_coins() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/show_coins_new.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            // Expects an array of objects with coin_id, no_of_coins and price.
                            // Rows are cleared first so a repeated load does not duplicate packs.
                            JSONArray result = new JSONArray(response);
                            coins_list.removeAllViews();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject pack = result.getJSONObject(i);
                                addPack(pack.getString("coin_id"), pack.getString("no_of_coins"), pack.getString("price"));
                            }
                        } catch (JSONException e) {
                            // A parse error partway leaves the packs already added in place and
                            // shows this toast.
                            Toast.makeText(Coins_screen_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog closes and the list is left as it was, with no
                // message.
                dismissProgress();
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
     * coin_id is final so the button listener can capture it, and each row buys its own pack. The
     * row is inflated against coins_list for its layout params, but addView attaches it rather
     * than the inflater.
     */
    private void addPack(final String coin_id, String no_of_coins, String price) {
        View row = LayoutInflater.from(this).inflate(R.layout.custom_coins_pack_list, coins_list, false);
        TextView coins_txt = (TextView) row.findViewById(R.id.coins_txt);
        TextView price_txt = (TextView) row.findViewById(R.id.price_txt);
        Button buy_btn = (Button) row.findViewById(R.id.buy_btn);
        // For example, no_of_coins "500" shows "500 coins". The price is shown exactly as the
        // server sent it.
        coins_txt.setText(no_of_coins + " coins");
        price_txt.setText(price);
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchase(coin_id);
            }
        });
        coins_list.addView(row);
    }

    private void purchase(final String coin_id) {
        Billing.launchPurchaseFlow(this, coin_id, new Billing.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(int response, String orderId) {
                // IabResult.isSuccess treats response code 0 as success. The message text is
                // chosen by comparing against Billing's OK constant.
                IabResult result = new IabResult(response,
                        response == Billing.BILLING_RESPONSE_RESULT_OK ? "Payment successful" : "Payment not completed");
                if (!result.isSuccess()) {
                    Toast.makeText(Coins_screen_activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (checkConnection()) {
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                    }
                    buy_coins(coin_id, orderId);
                }
            }
        });
    }

    /**
     * Posts the pack id, the billing order id and a fixed payment type for the stored client.
     */
    private void buy_coins(final String coin_id, final String order_id) {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/buy_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // This endpoint signals success with error "1"; only then is the
                            // returned coin total stored and shown. error_msg is toasted in every
                            // parsed case, success or not.
                            if (jsonObject1.getString("error").equalsIgnoreCase("1")) {
                                String coins = jsonObject1.getString("coin");
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                                amount_txt.setText(coins);
                            }
                            Toast.makeText(Coins_screen_activity.this, jsonObject1.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("client_id", client_id);
                map.put("coin_id", coin_id);
                map.put("order_id", order_id);
                map.put("payment_type", "Google Play");
                return map;
            }
        };
        applicationController.addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Asks the server for the freebie offer. Error "1" shows "Get " plus the returned coins, for
     * example "Get 10". Code "3" is ignored silently, and any other code shows error_msg. A
     * response without "error" changes nothing.
     */
    private void getReward() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_ads_reward.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                String error_code = mainObject.getString("error");
                                if (error_code.equalsIgnoreCase("1")) {
                                    free_coins_txt.setText("Get " + mainObject.getString("coins"));
                                } else if (!error_code.equalsIgnoreCase("3")) {
                                    Toast.makeText(Coins_screen_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, and the offer text keeps its layout default.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Called after a rewarded video finishes, using the same codes as getReward. On "1", the new
     * coin total is stored under KEY_coins and shown, and the toast uses rewarded_coins, for
     * example "10 points added".
     */
    private void send_video_reward() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_video_reward.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                String error_code = mainObject.getString("error");
                                if (error_code.equalsIgnoreCase("1")) {
                                    String coins = mainObject.getString("coins");
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                                    amount_txt.setText(coins);
                                    Toast.makeText(Coins_screen_activity.this, mainObject.getString("rewarded_coins") + " points added", Toast.LENGTH_SHORT).show();
                                } else if (!error_code.equalsIgnoreCase("3")) {
                                    Toast.makeText(Coins_screen_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Destroys any previous ad before making a new one, so each retry from the button leaves a
     * single live ad object.
     */
    private void loadRewardedVideo() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_PLACEMENT_ID");
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load and playback errors are only logged. The button's isAdLoaded check then
                // reports not ready and reloads.
                Log.e("eror", String.valueOf(adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The reward is claimed only with a connection. Offline, a completed video credits
                // nothing.
                if (checkConnection()) {
                    send_video_reward();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
            }
        });
        // Loading is asynchronous, so isAdLoaded stays false until the SDK finishes.
        rewardedVideoAd.loadAd();
    }
}
