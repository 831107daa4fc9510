/*
 * Builds a two-column grid of users and handles two paid actions started from it. Each load first
 * asks for the feed state and sets isInFeed, period, created_at and feed_price from it. Only then,
 * on success or on error, does it ask for the explore list, so the adapter is built with the feed
 * values just gathered. Local broadcasts drive the rest: "custom-explore_active" opens the feed
 * dialogs and "custom-message-explore" sends a paid greeting. Buying feed days goes through a
 * counter dialog that posts the day count and the new balance; on success it stores the balance
 * and reloads the grid.
 */
package app.chat.LivDat.call.Explore;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.ExploreListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Explore grid: the own card first (with the "get featured" button), then the users of
 * get_explore_list.php. A paid "hi" is charged here and lands in the user's chat.
 */
public class Explore_screen extends BaseActivity {
    RecyclerView explore_list;
    SwipeRefreshLayout pullToRefresh;
    ApplicationController applicationController;
    /**
     * Read once in onCreate and sent as client_id in every request made here.
     */
    String client_id;
    /**
     * True only when the last feed-state response listed an entry whose username equals the stored
     * KEY_USERNAME. It is reset to false on each such response.
     */
    boolean isInFeed = false;
    /**
     * feed_price stays "10" until a feed-state response's first object carries feed_price. period
     * and created_at are overwritten only when the own entry carries them; otherwise they keep
     * earlier values.
     */
    String period = "", feed_price = "10", created_at = "";
    /**
     * These are the countdown views of the most recently opened purchase dialog, so the timer
     * writes to whichever dialog set them last.
     */
    TextView days, hours, minutes, seconds;
    /**
     * Only one countdown runs at a time. A new purchase dialog cancels the previous timer, and
     * onDestroy cancels the last one.
     */
    CountDownTimer mCountDownTimerr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_screen);
        applicationController = ApplicationController.getInstance();
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        explore_list = (RecyclerView) findViewById(R.id.explore_list);
        // Two columns. The adapter is only set once the explore list arrives in getexplorelist.
        explore_list.setLayoutManager(new GridLayoutManager(this, 2));
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        // A pull runs the same two-step load. The spinner is turned off by the explore response or
        // its error, or right away when offline.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both receivers are registered before the first load and removed in onDestroy, so
        // broadcasts reach this screen only while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(activeReceiver, new IntentFilter("custom-explore_active"));
        LocalBroadcastManager.getInstance(this).registerReceiver(hiReceiver, new IntentFilter("custom-message-explore"));
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(activeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hiReceiver);
        // Cancelling here stops ticks from writing into dialog views after the activity is gone.
        if (mCountDownTimerr != null) {
            mCountDownTimerr.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void load() {
        // Offline, no request is sent and so no response would stop the spinner; it is stopped
        // here instead.
        if (ConnectivityReceiver.isConnected()) {
            getfeedstate();
        } else {
            pullToRefresh.setRefreshing(false);
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The own featured state (in the feed or not, days bought, end of the slot, price per day)
     * comes from get_feed_people.php, as in the other featured strips.
     */
    private void getfeedstate() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_feed_people.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response feed", response);
                        // Reset before parsing, so a response without the own entry, or one that
                        // fails to parse, leaves the user outside the feed.
                        isInFeed = false;
                        try {
                            JSONArray array = new JSONArray(response);
                            // The price is taken from the first object only, and only when that
                            // key exists.
                            if (array.length() > 0 && array.getJSONObject(0).has("feed_price")) {
                                feed_price = array.getJSONObject(0).getString("feed_price");
                            }
                            String me = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
                            // Entries are searched only when the first object's error field is
                            // "1"; any other value leaves isInFeed false.
                            if (array.length() > 0 && array.getJSONObject(0).optString("error").equalsIgnoreCase("1")) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject user = array.getJSONObject(i);
                                    // Matching is by exact username against the stored
                                    // KEY_USERNAME. If several entries match, the last one's
                                    // period and created_at are kept.
                                    if (user.optString("username").equals(me)) {
                                        isInFeed = true;
                                        if (user.has("period")) {
                                            period = user.getString("period");
                                        }
                                        if (user.has("created_at")) {
                                            created_at = user.getString("created_at");
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The explore list is requested only after this response, so the adapter
                        // built there gets the feed values just set.
                        getexplorelist();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed feed request still loads the grid, using whatever feed values
                        // the fields already hold.
                        getexplorelist();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    private void getexplorelist() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app-host.example/apis/get_explore_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response explore", response);
                        // The spinner stops as soon as any response arrives, before parsing, so a
                        // parse failure does not leave it spinning.
                        pullToRefresh.setRefreshing(false);
                        try {
                            JSONArray array = new JSONArray(response);
                            // n stays 0 unless the first object's error field is "1". Any other
                            // response therefore sets an adapter with empty arrays, which clears
                            // the grid.
                            int n = 0;
                            if (array.length() > 0 && array.getJSONObject(0).optString("error").equalsIgnoreCase("1")) {
                                n = array.length();
                            }
                            String[] friend_client_id = new String[n];
                            String[] username = new String[n];
                            String[] gifts = new String[n];
                            String[] image = new String[n];
                            String[] status = new String[n];
                            String[] country = new String[n];
                            String[] gender = new String[n];
                            String[] is_block = new String[n];
                            String[] hi_image = new String[n];
                            String[] hi_charge = new String[n];
                            String[] chat_visible = new String[n];
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < n; i++) {
                                JSONObject user = array.getJSONObject(i);
                                // friend_client_id and username are required. A missing one throws
                                // JSONException, which skips setAdapter and leaves the previous
                                // grid in place.
                                friend_client_id[i] = user.getString("friend_client_id");
                                username[i] = user.getString("username");
                                // Optional fields fall back to defaults: gifts "0", is_block
                                // "false", chat_visible "true", and "" for the rest.
                                gifts[i] = user.optString("gifts", "0");
                                image[i] = user.optString("image");
                                status[i] = user.optString("status");
                                country[i] = user.optString("country");
                                gender[i] = user.optString("gender");
                                is_block[i] = user.optString("is_block", "false");
                                hi_image[i] = user.optString("hi_image");
                                hi_charge[i] = user.optString("hi_charge");
                                chat_visible[i] = user.optString("chat_visible", "true");
                                // list holds only the usernames, one per entry, in response order,
                                // parallel to the arrays.
                                list.add(username[i]);
                            }
                            // Besides the parallel arrays, the adapter is given isInFeed, period
                            // and feed_price as getfeedstate left them.
                            explore_list.setAdapter(new ExploreListAdapter(list, friend_client_id, username, gifts, image,
                                    client_id, status, Explore_screen.this, country, gender, is_block, hi_image, hi_charge,
                                    isInFeed, period, feed_price, chat_visible));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, only the spinner is stopped; the grid keeps its previous
                        // adapter.
                        pullToRefresh.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    public BroadcastReceiver activeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Already in the feed, the purchase dialog opens directly to add days. Otherwise the
            // feed dialog shows the daily cost first and can lead on to the purchase dialog.
            if (isInFeed) {
                showDialog_purchase(Explore_screen.this, feed_price);
            } else {
                showDialog_feed(Explore_screen.this, feed_price);
            }
        }
    };

    /**
     * A paid "hi": the balance after the charge becomes the stored balance and the greeting is
     * posted into both copies of the chat with that user.
     */
    public BroadcastReceiver hiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // friend_client_id and image go into the chat message. amt is sent as coin and, on
            // success, stored as the balance.
            send_hi(intent.getStringExtra("friend_client_id"), intent.getStringExtra("image"), intent.getStringExtra("amt"));
        }
    };

    /**
     * Posts client_id and coin=amt to update_coins.php. The chat writes happen only after that
     * response reports success.
     */
    private void send_hi(final String friend_client_id, final String image, final String amt) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app-host.example/apis/update_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response hi", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // Only an error field of "1" stores the balance and writes the
                            // greeting. Anything else shows error_msg, or a default text when
                            // error_msg is absent.
                            if (mainObject.optString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", amt);
                                // An id of "1" is written as "A" in chat paths. For example,
                                // client 5 and friend 1 give the paths 5_A and A_5.
                                String cid = client_id.equalsIgnoreCase("1") ? "A" : client_id;
                                String fid = friend_client_id.equalsIgnoreCase("1") ? "A" : friend_client_id;
                                // The Firebase client needs the Android context set before the
                                // references below are created.
                                Firebase.setAndroidContext(Explore_screen.this);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("message", "Hi");
                                map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                // The time is written as weekday, year, month and day, then
                                // 12-hour time with AM/PM, in the device's default locale and time
                                // zone.
                                map.put("time", new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a").format(new Date()));
                                map.put("image", image);
                                // The message is tagged "gift" and carries the image passed in
                                // with the broadcast.
                                map.put("type", "gift");
                                // push() adds a new child under each path, so the same map lands
                                // in both copies of the conversation without overwriting earlier
                                // messages.
                                new Firebase("https://chatapp-db.example/messages/" + cid + "_" + fid).push().setValue(map);
                                new Firebase("https://chatapp-db.example/messages/" + fid + "_" + cid).push().setValue(map);
                                Toast.makeText(Explore_screen.this, "Hi sent!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Explore_screen.this, mainObject.optString("error_msg", "Something went wrong!"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Explore_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("coin", amt);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Non-cancelable dialog showing the price per day. Get opens the purchase dialog with the same
     * price and closes this one; the later text only closes it.
     */
    public void showDialog_feed(Activity activity, final String coins) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_apply_dialog);
        // Clears the window's default background so only the layout itself is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView amount_txt = dialog.findViewById(R.id.amount_txt);
        TextView later_txt = dialog.findViewById(R.id.later_txt);
        amount_txt.setText("Costs " + coins + " coins/ day");
        later_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        Button btn_get = dialog.findViewById(R.id.get_btn);
        btn_get.setVisibility(View.VISIBLE);
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_purchase(Explore_screen.this, coins);
                dialog.cancel();
            }
        });
        // show() throws BadTokenException when the activity's window is no longer valid; the
        // dialog is then simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
        }
    }

    /**
     * Non-cancelable dialog: count_txt holds the number of days, and coin_txt the total, kept at
     * price per day times days by the two buttons.
     */
    public void showDialog_purchase(Activity activity, final String coins) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_purchase_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView count_txt = (TextView) dialog.findViewById(R.id.count_txt);
        days = dialog.findViewById(R.id.days);
        hours = dialog.findViewById(R.id.hours);
        minutes = dialog.findViewById(R.id.minutes);
        seconds = dialog.findViewById(R.id.seconds);
        ImageView cross_img = dialog.findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView minus_txt = dialog.findViewById(R.id.minus_txt);
        TextView add_txt = dialog.findViewById(R.id.add_txt);
        TextView coin_user_txt = dialog.findViewById(R.id.coin_user_txt);
        final TextView coin_txt = dialog.findViewById(R.id.coin_txt);
        // coin_txt starts at the price of a single day, as passed in.
        coin_txt.setText(coins);
        // Shows the stored balance exactly as read from preferences.
        coin_user_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
        minus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer count = Integer.valueOf(count_txt.getText().toString());
                // The count never drops below 1. For example, with price 10 and count 3, minus
                // gives count 2 and total 20.
                if (count > 1) {
                    count = count - 1;
                    count_txt.setText(String.valueOf(count));
                    coin_txt.setText(String.valueOf(Integer.valueOf(coins) * count));
                }
            }
        });
        add_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound. Each tap adds a day and recomputes the total; for
                // example, price 10 and count 2 becomes 3 and 30.
                Integer count = Integer.valueOf(count_txt.getText().toString()) + 1;
                count_txt.setText(String.valueOf(count));
                coin_txt.setText(String.valueOf(Integer.valueOf(coins) * count));
            }
        });
        // The countdown runs only for users in the feed with a known created_at. That value is
        // parsed as yyyy-MM-dd'T'HH:mm:ss in the device's time zone, and a parse failure leaves d1
        // null so no timer starts.
        if (isInFeed && !TextUtils.isEmpty(created_at)) {
            Date d1 = null;
            try {
                d1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d1 != null) {
                // Cancels the previous timer so it stops writing into these shared views.
                if (mCountDownTimerr != null) {
                    mCountDownTimerr.cancel();
                }
                // The duration is the parsed instant minus now, ticking once per second.
                mCountDownTimerr = new CountDownTimer(d1.getTime() - System.currentTimeMillis(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds are split into days, hours, minutes and seconds. For
                        // example, 90061000 ms is 90061 s, giving 1 D; the 3661 s left give 1 H,
                        // then 1 M and 1 S.
                        long mSec = millisUntilFinished / 1000;
                        days.setText(String.format("%d", mSec / (24 * 60 * 60)) + "D :");
                        hours.setText(String.format("%d", (mSec % (24 * 60 * 60)) / 3600) + "H :");
                        minutes.setText(String.format("%d", ((mSec % (24 * 60 * 60)) % 3600) / 60) + "M :");
                        seconds.setText(String.format("%d", ((mSec % (24 * 60 * 60)) % 3600) % 60) + "S");
                    }

                    public void onFinish() {
                        // When the timer finishes, only the days view is hidden; hours, minutes
                        // and seconds keep their last text.
                        days.setVisibility(View.GONE);
                    }
                }.start();
            }
        }
        Button purchase_btn = dialog.findViewById(R.id.purchase_btn);
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance check and deduction happen locally. For example, balance 50 and
                // total 30 send the count and 20; the stored balance changes only after
                // setfeedlist's response confirms.
                Integer remaining_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                if (remaining_coins >= Integer.valueOf(coin_txt.getText().toString())) {
                    remaining_coins = remaining_coins - Integer.valueOf(coin_txt.getText().toString());
                    setfeedlist(count_txt.getText().toString(), String.valueOf(remaining_coins));
                } else {
                    Toast.makeText(Explore_screen.this, "You don't have enough balance to purchase this.", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the purchase was sent.
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
        }
    }

    /**
     * Sends the day count, with the balance after deduction as coin, to set_feed_people.php.
     */
    private void setfeedlist(final String count, final String coins) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/set_feed_people.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // getString throws when error is missing, which ends in the catch with
                            // no message. When error is "1", the new balance is stored, the
                            // server's error_msg is shown, and load reruns so the feed state and
                            // grid update.
                            if (jsonObj.getString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                                Toast.makeText(Explore_screen.this, jsonObj.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                load();
                            } else {
                                Toast.makeText(Explore_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Explore_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("count", count);
                params.put("coin", coins);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }
}
