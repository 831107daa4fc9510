/*
 * Loads a list of people from the server into a swipe deck and reacts to local broadcasts on three
 * channels: card actions (name, video call, chat, gift, menu), paid kisses, and gift selections.
 * Profiles are kept in a map keyed by friend id, so a broadcast that carries only an id can be
 * resolved back to its card's data. Gifts go through a bottom panel: a card's gift action opens it
 * and fetches the item list, an item broadcast fills the selection, and the send button either
 * charges coins or offers a recharge. Successful kisses and gifts update the stored coin balance
 * and push a gift message into both directions of the Firebase chat path.
 */
package app.chat.LivDat.call.Matching;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Purchase_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.TinderCard;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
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
import com.mindorks.placeholderview.SwipePlaceHolderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe cards of get_matching_people.php. The cards follow/reject by themselves; the screen acts
 * on what they ask for: call, chat, gift, the profile menu and paid kisses.
 */
public class Matching_screen extends BaseActivity {
    SwipePlaceHolderView mSwipeView;
    ApplicationController applicationController;
    /**
     * Filled from get_matching_people replies; cardReceiver ignores any broadcast whose friend id
     * is not in here. A repeated friend_id overwrites the earlier profile, but a card is still
     * added for each entry.
     */
    Map<String, Profile> profiles = new HashMap<>();
    TextView friend_name_txt, coins_total_txt;
    RelativeLayout layout_purchase_gift;
    RecyclerView recycler_items;
    /**
     * Gift panel state. The target is set when a card opens the panel, amount and image are
     * cleared at that point and refilled by purchaseReceiver, and an empty gift_amount means
     * nothing has been picked yet.
     */
    String gift_friend_id, gift_amount = "", gift_image = "";
    /**
     * Stored balance a user must have before a video call is started; the recharge dialog shows it
     * as a per-minute rate.
     */
    String call_charges = "15";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_screen);
        applicationController = ApplicationController.getInstance();
        mSwipeView = (SwipePlaceHolderView) findViewById(R.id.swipeView);
        friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        // Lays the gift items out in two rows that scroll sideways.
        recycler_items.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView cross_gift_img = (ImageView) findViewById(R.id.cross_gift_img);
        cross_gift_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        Button send_gift_btn = (Button) findViewById(R.id.send_gift_btn);
        send_gift_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gift_amount.isEmpty()) {
                    Toast.makeText(Matching_screen.this, "Please select a gift", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the stored balance with the gift price and passes the balance after
                // payment as the new balance; for example, 120 coins and a 50-coin gift send coin
                // "70" and amount "50".
                int coins = Integer.parseInt(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                int amount = Integer.parseInt(gift_amount);
                if (coins >= amount) {
                    send_gift(gift_friend_id, String.valueOf(coins - amount), gift_amount, gift_image);
                } else {
                    // When the balance is too low, opens the recharge dialog with the gift price
                    // as the amount.
                    showDialogs(gift_amount);
                }
            }
        });
        // The receivers are registered before the deck is filled, so cards can reach the screen as
        // soon as they exist; onDestroy unregisters all three.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(cardReceiver, new IntentFilter("custom-message_matching_friend_id"));
        lbm.registerReceiver(kissReceiver, new IntentFilter("custom-message-matching"));
        lbm.registerReceiver(purchaseReceiver, new IntentFilter("custom-message-purchase"));
        if (ConnectivityReceiver.isConnected()) {
            getmatchingpeople();
        } else {
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(cardReceiver);
        lbm.unregisterReceiver(kissReceiver);
        lbm.unregisterReceiver(purchaseReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel. Only a later back leaves, and it opens
        // Dashboard_screen explicitly rather than relying on the back stack.
        if (layout_purchase_gift.getVisibility() == View.VISIBLE) {
            layout_purchase_gift.setVisibility(View.GONE);
            return;
        }
        startActivity(new Intent(getApplicationContext(), Dashboard_screen.class));
        finish();
    }

    /**
     * Posts the stored client id; the reply is a JSON array of people whose first element also
     * carries the status flag.
     */
    private void getmatchingpeople() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/get_matching_people.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("matching people::", response);
                try {
                    JSONArray array = new JSONArray(response);
                    // Success is judged from element 0 alone: an empty array, or a first element
                    // whose error is not "1", shows the no-matches toast and adds no cards.
                    if (array.length() == 0 || !array.getJSONObject(0).optString("error").equalsIgnoreCase("1")) {
                        Toast.makeText(Matching_screen.this, "No matches right now, Please Try again after sometime.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject user = array.getJSONObject(i);
                        // Optional fields get defaults: follow "0", chat_visible "true", kiss_amnt
                        // "1". A missing friend_id or name throws and stops the loop, but cards
                        // added before it stay in the deck.
                        Profile profile = new Profile(user.getString("friend_id"), user.getString("name"), user.optString("image"),
                                user.optString("gender"), user.optString("is_online"), user.optString("follow", "0"),
                                user.optString("chat_visible", "true"), user.optString("location"), user.optString("kiss_amnt", "1"));
                        profiles.put(profile.getFriend_id(), profile);
                        mSwipeView.addView(new TinderCard(Matching_screen.this, profile, mSwipeView, applicationController));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Matching_screen.this, "Could not load matches, Please Try again after sometime.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    /**
     * Dispatches card actions by the type extra. A missing type or an unknown friend id is
     * ignored, and so are types other than the five handled below.
     */
    public BroadcastReceiver cardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            final String friend_id = intent.getStringExtra("friend_id");
            Profile profile = profiles.get(friend_id);
            if (type == null || profile == null) {
                return;
            }
            if (type.equalsIgnoreCase("name")) {
                friend_name_txt.setText(intent.getStringExtra("friend_name"));
            } else if (type.equalsIgnoreCase("video")) {
                // A call needs the stored balance to reach call_charges; for example, 10 coins
                // against 15 opens the recharge dialog showing "15/min".
                if (Integer.parseInt(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) >= Integer.valueOf(call_charges)) {
                    // Each call gets a fresh random room name.
                    String room = "Livdat-" + UUID.randomUUID();
                    user_send_call_FCM(room, friend_id, profile.getName(), profile.getImageUrl());
                } else {
                    showDialogs(call_charges + "/min");
                }
            } else if (type.equalsIgnoreCase("chat")) {
                Intent i = new Intent(getApplicationContext(), Chat.class);
                i.putExtra("chatwith", profile.getName());
                i.putExtra("image", profile.getImageUrl());
                i.putExtra("friend_id", friend_id);
                i.putExtra("gender", profile.getGender());
                i.putExtra("status", profile.getis_online());
                i.putExtra("is_block", "false");
                startActivity(i);
            } else if (type.equalsIgnoreCase("gift")) {
                // Opening the panel clears any earlier selection, so a gift chosen for a previous
                // card is not sent to this one.
                gift_friend_id = friend_id;
                gift_amount = "";
                gift_image = "";
                coins_total_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                layout_purchase_gift.setVisibility(View.VISIBLE);
                getgiftlist();
            } else if (type.equalsIgnoreCase("menu")) {
                showMenu(profile);
            }
        }
    };

    /**
     * A paid kiss: the balance after the kiss becomes the stored balance and the heart is posted
     * into the chat with that user.
     */
    public BroadcastReceiver kissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // amt is both posted as the coin parameter and, on success, stored as the balance, so
            // the sender must supply the post-kiss total rather than the kiss price.
            final String friend_id = intent.getStringExtra("friend_client_id");
            final String image = intent.getStringExtra("image");
            final String amt = intent.getStringExtra("amt");
            StringRequest sr = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/update_coins.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        if (mainObject.optString("error").equalsIgnoreCase("1")) {
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", amt);
                            post_chat_gift(friend_id, "Sent you a kiss", image);
                        } else {
                            Toast.makeText(Matching_screen.this, mainObject.optString("error_msg", "Something went wrong!"), Toast.LENGTH_SHORT).show();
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                    params.put("coin", amt);
                    return params;
                }
            };
            applicationController.addToRequestQueue(sr);
        }
    };

    /**
     * Each item broadcast overwrites the selection; nothing is sent until the send button is
     * tapped.
     */
    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gift_amount = intent.getStringExtra("coins");
            gift_image = intent.getStringExtra("gift_image");
        }
    };

    /**
     * Writes the same message under both cid_fid and fid_cid, so each side's conversation node
     * gets a copy. An id of "1" becomes "A" in the path; for example, client 1 and friend 42 write
     * to A_42 and 42_A.
     */
    private void post_chat_gift(String friend_id, String message, String image) {
        String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        String cid = client_id.equalsIgnoreCase("1") ? "A" : client_id;
        String fid = friend_id.equalsIgnoreCase("1") ? "A" : friend_id;
        // The Firebase Android client needs its context set before Firebase references are
        // created.
        Firebase.setAndroidContext(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("message", message);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        // The time is stored as a preformatted string on a 12-hour clock with an AM/PM marker,
        // using the device's default locale.
        map.put("time", new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a").format(new Date()));
        map.put("image", image);
        map.put("type", "gift");
        new Firebase("https://chatapp-db.example/messages/" + cid + "_" + fid).push().setValue(map);
        new Firebase("https://chatapp-db.example/messages/" + fid + "_" + cid).push().setValue(map);
    }

    /**
     * Fetches the gift catalog into parallel arrays that share an index, so item i has image
     * arr[i], price coin_pay[i] and name coins_name[i]; the names are also passed as a list.
     */
    private void getgiftlist() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/show_purchase.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    String[] arr = new String[array.length()];
                    String[] coin_pay = new String[array.length()];
                    String[] coins_name = new String[array.length()];
                    ArrayList<String> card_item = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        arr[i] = json.getString("purchase_image");
                        coin_pay[i] = json.getString("coins_needed");
                        coins_name[i] = json.getString("purchase_name");
                        card_item.add(coins_name[i]);
                    }
                    recycler_items.setAdapter(new Purchase_itemsListAdapter(card_item, arr, coin_pay, coins_name, Matching_screen.this));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    /**
     * coin is the balance after payment and amount is the gift price; the stored balance changes
     * only after the server replies with success.
     */
    private void send_gift(final String friend_id, final String coin, final String amount, final String image) {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/send_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    if (jsnobject.optString("error").equalsIgnoreCase("1")) {
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coin);
                        post_chat_gift(friend_id, "Sent " + amount + " gift", image);
                        // On success the panel closes; on a failure reply it stays open with the
                        // selection intact.
                        layout_purchase_gift.setVisibility(View.GONE);
                        Toast.makeText(Matching_screen.this, "Gift sent!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Matching_screen.this, jsnobject.optString("error_msg", "Something went wrong!"), Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", friend_id);
                params.put("coin", coin);
                params.put("amount", amount);
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    private void showMenu(final Profile profile) {
        // Any follow value other than "0" counts as followed, so the menu then offers Unfollow.
        final boolean followed = !profile.getfollow().equalsIgnoreCase("0");
        String[] items = {"View profile", followed ? "Unfollow" : "Follow", "Block", "Report"};
        new AlertDialog.Builder(this)
                .setTitle(profile.getName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The indexes match the items: 0 views the profile, 1 toggles follow, 2
                        // blocks, and anything else reports.
                        if (which == 0) {
                            Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                            intent.putExtra("client_id", profile.getFriend_id());
                            startActivity(intent);
                        } else if (which == 1) {
                            follow(profile, followed ? "0" : "1");
                        } else if (which == 2) {
                            block(profile);
                        } else {
                            report(profile);
                        }
                    }
                }).show();
    }

    /**
     * Sends the follow parameter only when unfollowing ("0"); a follow request leaves it out. On
     * success the profile's flag is updated so the next menu shows the opposite action, and a
     * follow broadcast is sent.
     */
    private void follow(final Profile profile, final String follow) {
        post("https://chatapp.example/apis/add_friend_follow.php", profile.getFriend_id(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject mainObject;
                try {
                    mainObject = new JSONObject(response);
                } catch (JSONException e) {
                    // A reply that cannot be parsed is dropped with no message.
                    return;
                }
                if (mainObject.optString("error").equalsIgnoreCase("1")) {
                    profile.setfollow(follow);
                    Toast.makeText(Matching_screen.this, follow.equals("1") ? "Followed!" : "Unfollowed!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("custom-message_FOLLOW");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
            }
        }, follow.equals("0") ? "0" : null);
    }

    private void block(final Profile profile) {
        Map<String, String> extra = new HashMap<>();
        extra.put("status", "Blocked");
        post("https://chatapp.example/apis/block_user.php", profile.getFriend_id(), extra, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.optString("error").equalsIgnoreCase("1")) {
                        Toast.makeText(Matching_screen.this, profile.getName() + " blocked", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Matching_screen.this, mainObject.optString("error_msg", "Something went wrong!"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private void report(final Profile profile) {
        final String[] reasons = {"Incorrect information", "Sexual content", "Harassment or repulsive language", "Unreasonable demands", "Others"};
        new AlertDialog.Builder(this)
                .setTitle("Report " + profile.getName())
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> extra = new HashMap<>();
                        // The reason is sent as its label text, with an empty detail.
                        extra.put("report_type", reasons[which]);
                        extra.put("report_detail", "");
                        post("https://chatapp.example/apis/add_friend_report.php", profile.getFriend_id(), extra, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The toast is shown for any reply; the body is not examined.
                                Toast.makeText(Matching_screen.this, "Report registered successfully!", Toast.LENGTH_SHORT).show();
                            }
                        }, null);
                    }
                }).show();
    }

    /**
     * Shared POST helper that adds client_id and friend_id, then the extra entries, then follow
     * when it is non-null. Later puts win, so an extra entry or follow would replace either id if
     * it used the same key.
     */
    private void post(String url, final String friend_id, final Map<String, String> extra, Response.Listener<String> listener, final String follow) {
        StringRequest sr = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Matching_screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", friend_id);
                if (extra != null) {
                    params.putAll(extra);
                }
                if (follow != null) {
                    params.put("follow", follow);
                }
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }

    /**
     * charges is shown as given, for example a gift price "50" or "15/min" for calls. Because the
     * dialog is not cancelable, back does not close it; only the cross or recharge button does.
     */
    public void showDialogs(String charges) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        amount_txt.setText(charges);
        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Coins_screen_activity.class));
                dialog.cancel();
            }
        });
        // A BadTokenException, raised when the activity's window is no longer valid, is swallowed,
        // so the dialog is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
