/*
 * Runs a lucky-wheel screen: the user spins a six-slice coin wheel, then claims the won coins
 * either by watching a rewarded video or directly. On each resume it fetches from the server the
 * winning amount (rewarded_coins), the values of the other five slices and the per-spin cost, and
 * rebuilds the wheel from them. The first spin is free unless the launching intent carries a
 * "freebie" extra. After any spin lands, freebie becomes "1", and every later spin deducts
 * coins_daily from the stored balance and reports the new total. Balances live in
 * SharedPreferences under KEY_coins; they are changed there first and then sent with Volley POST
 * requests through ApplicationController's queue. The go and claim buttons are locked during a
 * spin or claim and unlocked in the wheel's landing callback or when the server rejects the
 * update.
 */
package app.chat.LivDat.call.Coins.lucky_wheel;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import app.chat.LivDat.call.utilities.ViewDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server values are kept as strings and parsed with Integer.valueOf wherever arithmetic is needed,
 * so each must hold integer text before a spin or a claim uses it.
 */
public class Lucky_wheel_screen extends BaseActivity {

    /**
     * Audience Network rewarded video. Closing it calls update_coin, and the claim button shows it
     * only once it reports itself loaded.
     */
    private com.facebook.ads.RewardedVideoAd rewardedVideoAd;

    RelativeLayout rules_layout, get_point_layout;
    ImageView close_rules, back_img, coins_id;
    TextView rules_txt, rules_point_txt, charge_txt, records_view, day_txt, coin_txt, daily_txt;
    ApplicationController applicationController;
    Button getpoint_btn;
    /**
     * rewarded_coins is the amount credited on a claim, whatever slice the wheel shows. loc_one to
     * loc_five label the other slices, and all of them stay "0" until getcoin_point answers. days
     * is only forwarded to getcoin_point. freebie "0" means the next spin is free, and "1" means
     * it costs coins_daily.
     */
    String rewarded_coins = "0", loc_one = "0", loc_two = "0", loc_three = "0", loc_four = "0", loc_five = "0",days,freebie;
    private LuckyWheel lw;
    List<WheelItem> wheelItems;
    Boolean is_finish = false;
    private Animation mShakeAnimation;
    CustomDialog progressBar;
    View go_btn;
    TextView textpoint, text_coint_txt;
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Cost of a paid spin, filled in by set_daily_coins. While it is still "0", a paid spin passes
     * the balance check for any non-negative balance and deducts nothing.
     */
    String coins_daily = "0";
    AdView adView;
    /**
     * Position that a paid spin rotates to. It equals the target 5 set in generateWheelItems and
     * the literal used for free spins.
     */
    int setpos = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_screen);
        applicationController = ApplicationController.getInstance();
        // Initializing the progress dialog
        progressBar = new CustomDialog(Lucky_wheel_screen.this, true);
        // Not cancelable, so the back key cannot close it while a request started by the claim
        // button is pending.
        progressBar.setCancelable(false);
        rules_point_txt = findViewById(R.id.rules_point_txt);

        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value: any value, even "0", makes the
        // first spin a paid one.
        if (intent.hasExtra("freebie"))
        {
            freebie = "1";
        }
        else
        {
            freebie = "0";
        }
        // Defaults to "1" when the launcher passes none.
        if (intent.hasExtra("days"))
        {
            days = intent.getStringExtra("days");
        }
        else
        {
            days = "1";
        }

        charge_txt = findViewById(R.id.charge_txt);


        records_view = findViewById(R.id.records_view);
        // Opens the rewards history screen, tagged "luckywheel" so it lists wheel rewards.
        records_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Lucky_draw_rewards_screen.class);
                intent.putExtra("reward", "luckywheel");
                startActivity(intent);
            }
        });
        // LuckyWheel instance
        generateWheelItems();

        text_coint_txt = findViewById(R.id.text_coint_txt);


        rules_txt = findViewById(R.id.rules_txt);
        rules_layout = findViewById(R.id.rules_layout);

        rules_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rules_layout.setVisibility(View.VISIBLE);
                // The rules panel opens even offline. Its text is fetched only when connected, so
                // offline it keeps whatever it showed before.
                if (checkConnection()) {
                    getrules_point();
                }
            }
        });

        close_rules = findViewById(R.id.close_rules);
        close_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rules_layout.setVisibility(View.GONE);
            }
        });

        applicationController = ApplicationController.getInstance();

        // Audience Network is initialized here, before Ads_function_facebook creates and loads the
        // rewarded video.
        AudienceNetworkAds.initialize(this);
        Ads_function_facebook();

        get_point_layout = findViewById(R.id.get_point_layout);
        getpoint_btn = findViewById(R.id.getpoint_btn);

        getpoint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress dialog covers the claim. On the ad path it is dismissed just before
                // the ad shows. On the direct path, the response or error of insert_reward
                // dismisses it.
                if (progressBar != null && !progressBar.isShowing()) {
                    progressBar.show();
                }

                if (checkConnection()) {

                    // Disabling stops a second claim of the same reward while requests are in
                    // flight. send_otpnumber re-enables it only when the server rejects the update
                    // or the request fails; otherwise it stays off until onReachTarget after the
                    // next spin.
                    getpoint_btn.setEnabled(false);

                    // With a loaded ad, coins are credited only when the ad is closed, because
                    // onRewardedVideoClosed calls update_coin. Without one, they are credited at
                    // once.
                    if (rewardedVideoAd.isAdLoaded()) {

                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                        rewardedVideoAd.show();

                    } else {

                        update_coin();
                    }

                } else {

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    Toast.makeText(Lucky_wheel_screen.this, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        go_btn = findViewById(R.id.go_btn);
        textpoint = findViewById(R.id.textpoint);

        // Before getcoin_point answers, this shows the default "0"; onReachTarget rewrites it with
        // the fetched amount.
        textpoint.setText(Html.fromHtml("<font color='#FFFFFF'>Congratulations! You \n Won </font> <font color='#f9bc03'>" + rewarded_coins + "</font> <font color='#FFFFFF'> coins.</font> "));
        text_coint_txt.setText(rewarded_coins);


        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        day_txt = findViewById(R.id.day_txt);
        coins_id = findViewById(R.id.coins_id);
        coins_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
            }
        });

        coin_txt = findViewById(R.id.coin_txt);
        coin_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
            }
        });


        // The balance shown comes from the locally stored KEY_coins, not from the server.
        coin_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

        day_txt.setText("First spin for free everyday");

        // Banner ad setup. The listener only logs each ad event.
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Loaded", "Successfull");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Failed to load", "Successfull");
            }

            @Override
            public void onAdOpened() {
                Log.e("open ad", "Successfull");
            }

            @Override
            public void onAdClicked() {
                Log.e("clicked ads", "Successfull");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ad left application", "Successfull");
            }

            @Override
            public void onAdClosed() {
                Log.e("ad closed", "Successfull");
            }
        });
        daily_txt = findViewById(R.id.daily_txt);

        go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // freebie "1" means a paid spin: the stored balance must be at least coins_daily,
                // or else the recharge dialog opens. Example: a balance of 30 with coins_daily 50
                // shows the dialog. A balance of 50 spins, and the 50 is deducted when the wheel
                // stops.
                if (freebie.equalsIgnoreCase("1")) {

                    Integer coins_val = Integer.valueOf(coins_daily);

                    // Integer.valueOf throws NumberFormatException unless KEY_coins holds integer
                    // text, and coins_daily above has the same requirement.
                    Integer user_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

                    if (user_coin >= coins_val) {

                        lw.rotateWheelTo(setpos);
                        // Taps during the spin are ignored until onReachTarget makes the button
                        // clickable again.
                        go_btn.setClickable(false);

                    } else {

                        showDialogs(Lucky_wheel_screen.this, coins_daily);
                    }
                } else {


                    // A free spin skips the balance check. When it stops, it records the spin day
                    // instead of charging coins.
                    lw.rotateWheelTo(5);
                    go_btn.setClickable(false);

                }


            }
        });

    }


    /**
     * Builds the insufficient-balance dialog, showing the spin cost as "N/Spin". Back and outside
     * taps cannot dismiss it; only the cross or the recharge button can, and recharge also opens
     * the coin purchase screen.
     */
    public void showDialogs(Activity activity,String coins) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_img = dialog.findViewById(R.id.cross_img);

        TextView amount_txt = dialog.findViewById(R.id.amount_txt);
        amount_txt.setText(coins+"/Spin");

        Button recharge_btn = dialog.findViewById(R.id.recharge_btn);

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
                dialog.cancel();


            }
        });

        // BadTokenException is ignored, so if the activity's window is no longer valid the dialog
        // is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes the wheel values and the spin cost, but only when
        // connected; offline, the previous values stay.
        if (checkConnection()) {

            getcoin_point();

            set_daily_coins();
        }
    }

    /**
     * Credits rewarded_coins: it adds the amount to the stored balance, shows the new total, and
     * sends that total to the server. If that request fails, send_otpnumber subtracts the same
     * reward again. Example: a balance of 100 and rewarded_coins 20 store and send 120, which
     * reverts to 100 on a network error.
     */
    public void update_coin() {
        int coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

        int coin_reward = Integer.valueOf(rewarded_coins);

        Integer total_coins = coins + coin_reward;

        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(total_coins));

        coin_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

        send_otpnumber(String.valueOf(total_coins), Lucky_wheel_screen.this);


        // The reward record is written only when online; the balance update above is queued either
        // way.
        if (checkConnection()) {
            // record the won coins as a reward
            String type = "coin";
            insert_reward(rewarded_coins, type);
        }
    }


    /**
     * Logs a reward row on the server, with type "coin" for a claimed win or "charge" for a paid
     * spin's cost. The response is only checked to be JSON and logged. Success, bad JSON and
     * network errors all just dismiss the progress dialog.
     */
    private void insert_reward(final String points, final String type) {

        String url = "https://coins-app.example/apis/set_lucky_wheel_rewards.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // only checks that the response is valid JSON
                    new JSONObject(response);

                    Log.e("value::", response);

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                } catch (JSONException e) {

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Hiding the progress dialog after all task complete.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("reward_price", points);
                params.put("reward_type", type);


                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Fetches this user's wheel for the given days (rewarded_coins and the five other slice
     * values), then rebuilds the wheel from them.
     */
    private void getcoin_point() {

        String url = "https://coins-app.example/apis/lucky_wheel_rewards.php";

        Log.e("url:::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // Hiding the progress dialog after all task complete.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    JSONObject mainObject = new JSONObject(response);

                    Log.e("mainObject:::", String.valueOf(mainObject));

                    // The presence of rewarded_coins marks success. Otherwise the server's
                    // error_msg is shown, and the wheel is rebuilt with the values already held.
                    if (mainObject.has("rewarded_coins")) {

                        String result = mainObject.getString("rewarded_coins");
                        // getString throws JSONException if a loc key is missing. The catch then
                        // rebuilds the wheel with whichever loc values were already assigned, and
                        // rewarded_coins keeps its old value because it is set only after all
                        // five.
                        loc_one = mainObject.getString("loc_one");
                        loc_two = mainObject.getString("loc_two");
                        loc_three = mainObject.getString("loc_three");
                        loc_four = mainObject.getString("loc_four");
                        loc_five = mainObject.getString("loc_five");

                        rewarded_coins = result;

                        Log.e("result:::", result);

                        generateWheelItems();


                    } else {

                        // If error_msg is also absent, getString throws and the catch block
                        // rebuilds the wheel instead.
                        String error_msg = mainObject.getString("error_msg");
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();


                        generateWheelItems();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    generateWheelItems();

                }

            }
        }, new Response.ErrorListener() {
            // On a network failure, the wheel is not rebuilt and keeps its previous values.
            @Override
            public void onErrorResponse(VolleyError error) {

                // Hiding the progress dialog after all task complete.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("days", days);
                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Loads the rules text (type "Rules") into the rules panel as HTML. An empty result leaves the
     * current text, and network errors are ignored.
     */
    private void getrules_point() {

        String url = "https://coins-app.example/apis/show_lucky_wheel_rules.php";

        Log.e("url:::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject mainObject = new JSONObject(response);

                    if (mainObject.has("result")) {

                        String result = mainObject.getString("result");

                        Log.e("result:::", result);

                        if (!result.isEmpty()) {

                            rules_point_txt.setText(Html.fromHtml(result));
                        }

                    } else {

                        String error_msg = mainObject.getString("error_msg");
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();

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
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "Rules");

                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Sends the new total balance after a claim. On error "1" with a nonzero reward, it hides the
     * claim panel and calls getcoin_point with the progress dialog shown, so the next spin uses
     * fresh values. Any other error code shows error_msg and re-enables the claim button.
     */
    private void send_otpnumber(final String coin, final Activity activity) {

        // The reward is captured now, so a rollback subtracts the amount that was actually added
        // even if getcoin_point has replaced rewarded_coins by then.
        final String reward = rewarded_coins;

        String url = "https://coins-app.example/apis/update_coins.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    JSONObject obj = new JSONObject(response);
                    // A response without an "error" key changes nothing, and the claim button
                    // stays disabled.
                    if (obj.has("error")) {

                        String errorcode = obj.getString("error");

                        if (errorcode.equalsIgnoreCase("1")) {

                            // This checks the current field, not the captured reward. A zero
                            // reward leaves the claim panel visible and skips the refresh.
                            if (!rewarded_coins.equalsIgnoreCase("0")) {

                                Toast.makeText(Lucky_wheel_screen.this, rewarded_coins + " points added", Toast.LENGTH_SHORT).show();

                                get_point_layout.setVisibility(View.GONE);

                                if (progressBar != null && !progressBar.isShowing()) {
                                    progressBar.show();
                                }

                                getcoin_point();

                            }


                            is_finish = true;

                        } else {

                            String error_msg = obj.getString("error_msg");

                            Toast.makeText(activity, error_msg, Toast.LENGTH_SHORT).show();
                            getpoint_btn.setEnabled(true);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure undoes the local credit: the stored balance drops by the
                // captured reward, e.g. from 120 back to 100 for a reward of 20. The claim button
                // is then enabled for a retry.
                int current = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(current - Integer.valueOf(reward)));
                coin_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                getpoint_btn.setEnabled(true);
                Toast.makeText(activity, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(activity, "KEY_client_id"));
                params.put("coin", coin);
                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Reports the balance after a paid spin's deduction to the same endpoint that send_otpnumber
     * uses. Success only redisplays the stored balance. A server error shows error_msg and a
     * network error is ignored; in neither case is the local deduction undone.
     */
    private void send_coins(final String coins) {

        String url = "https://coins-app.example/apis/update_coins.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    Log.e("value of coin response:", response);

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("error")) {

                        String error = jsonObject.getString("error");

                        if (error.equalsIgnoreCase("1")) {

                            coin_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

                        } else {

                            String error_msg = jsonObject.getString("error_msg");

                            Toast.makeText(Lucky_wheel_screen.this, error_msg, Toast.LENGTH_SHORT).show();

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
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin", coins);


                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Reads the paid-spin cost from reward_coin when error is "1". The cost label shows "Free
     * Spin" while freebie is "0", and otherwise shows "N coins / Spin".
     */
    private void set_daily_coins() {

        String url = "https://coins-app.example/apis/get_daily_bonus.php";

        Log.e("url:::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject mainObject = new JSONObject(response);

                    if (mainObject.has("error")) {

                        String result = mainObject.getString("error");

                        Log.e("result:::", String.valueOf(mainObject));

                        if (result.equalsIgnoreCase("1")) {

                            coins_daily = mainObject.getString("reward_coin");

                            if(freebie.equalsIgnoreCase("0"))
                            {
                                charge_txt.setText("Free Spin");

                            }
                            else
                            {
                                charge_txt.setText(coins_daily + " coins / Spin");
                            }
                            Log.e("value of setpos","###################" + String.valueOf(setpos));

                        }

                    } else {

                        String error_msg = mainObject.getString("error_msg");
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();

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
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Cycles the background of daily_txt white, red, white every 1500 ms and repeats without end.
     * ArgbEvaluator makes the animator blend colours channel by channel instead of interpolating
     * the packed ints as plain numbers.
     */
    private void manageBlinkEffect() {
        ObjectAnimator anim = ObjectAnimator.ofInt(daily_txt, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    /**
     * After 3000 ms, posts the win dialog with rewarded_coins. The isFinishing check skips it if
     * the activity is closing by then.
     */
    public void splash() {
        // shows the reward dialog after a delay of 3 seconds
        int t = 3000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing()) {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(Lucky_wheel_screen.this, rewarded_coins, "You Won " + rewarded_coins + " coins.");
                }

            }
        }, t);


    }


    /**
     * Rebuilds the six slices from the current string fields in two alternating colours, then
     * re-attaches the landing listener. loc_two to loc_five are added first, then rewarded_coins
     * as the fifth item and loc_one as the sixth. It runs at creation with every value "0" and
     * again after each getcoin_point response.
     */
    private void generateWheelItems() {

        wheelItems = new ArrayList<>();
        wheelItems.add(new WheelItem(Color.parseColor("#f9bc03"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), loc_two + " \n Coins"));
        wheelItems.add(new WheelItem(Color.parseColor("#fef2c2"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), loc_three + " \n Coins"));
        wheelItems.add(new WheelItem(Color.parseColor("#f9bc03"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), loc_four + " \n Coins"));
        wheelItems.add(new WheelItem(Color.parseColor("#fef2c2"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), loc_five + " \n Coins"));
        wheelItems.add(new WheelItem(Color.parseColor("#f9bc03"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), rewarded_coins + " \n Coins"));
        wheelItems.add(new WheelItem(Color.parseColor("#fef2c2"), BitmapFactory.decodeResource(getResources(), R.drawable.coin_new), loc_one + " \n Coins"));

        lw = findViewById(R.id.lwv);
        lw.addWheelItems(wheelItems);
        // The target is fixed at 5, and both spin paths rotate to 5, so every spin lands on the
        // same position.
        lw.setTarget(5);

        // When the wheel stops, the win text shows rewarded_coins and the spin is settled: a day
        // count for a free spin, a coin deduction for a paid one. The buttons and the claim panel
        // are then re-enabled.
        lw.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
            @Override
            public void onReachTarget() {
                Log.e("value of freebie:::::", freebie);

                textpoint.setText(Html.fromHtml("<font color='#FFFFFF'>Congratulations! You \n Won </font> <font color='#f9bc03'>" + rewarded_coins + "</font> <font color='#FFFFFF'> coins.</font> "));
                text_coint_txt.setText(rewarded_coins);

                // A free spin increments KEY_wheel_day and stores the current time in
                // KEY_Lucky_wheel_duration. Integer.valueOf requires KEY_wheel_day to hold integer
                // text.
                if (freebie.equalsIgnoreCase("0")) {

                    String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                    Log.e("currentDate:::", String.valueOf(currentDate));

                    String count = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_wheel_day");
                    int wheel_day = Integer.valueOf(count);
                    wheel_day = wheel_day + 1;
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_wheel_day", String.valueOf(wheel_day));
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Lucky_wheel_duration", currentDate);


                } else {
                    // A paid spin deducts coins_daily locally, e.g. 120 − 50 = 70. It shows 70,
                    // sends it through send_coins and, when online, logs a "charge" of 50.
                    String coin = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    int coins_val = Integer.valueOf(coin);

                    int deduct = Integer.valueOf(coins_daily);
                    int coins = coins_val - deduct;

                    Log.e("coin","################" + coin);
                    Log.e("coins_daily","################" + coins_daily);
                    Log.e("coins_val","################" + coins);

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coins));
                    coin_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

                    send_coins(String.valueOf(coins));

                    if (checkConnection()) {

                        insert_reward(coins_daily, "charge");
                    }

                }


                // These lines undo the locks set in the go and claim click handlers, and the claim
                // panel slides in to offer the reward.
                go_btn.setClickable(true);
                getpoint_btn.setEnabled(true);
                get_point_layout.setVisibility(View.VISIBLE);
                get_point_layout.startAnimation(AnimationUtils.loadAnimation(Lucky_wheel_screen.this, R.anim.right_in));


                // From here on, every spin on this screen is paid, and the label shows its cost.
                freebie="1";
                charge_txt.setText(coins_daily + " coins / Spin");



            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Connectivity comes from the static isConnected of ConnectivityReceiver, and the result is
     * logged on each check.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Creates the rewarded video, attaches its listener and starts loading it. Load failures are
     * only logged.
     */
    private void Ads_function_facebook() {

        // call this method to load ad
        rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(this, "YOUR_PLACEMENT_ID");

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load

                Log.e("eror",""+ad.getPlacementId());
                Log.e("eror2",""+adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {


                Log.e("load",""+ad);

                // Rewarded video ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.e("click",""+ad);

                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing

                Log.e("log",""+ad);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
            }

            // Coins are credited on close whether or not the video reached its end, since
            // onRewardedVideoCompleted does nothing.
            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.

                update_coin();
            }
        };

        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        rewardedVideoAd.loadAd();


    }

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed before the activity itself; the null checks skip any that
        // were never created.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();


    }
}
