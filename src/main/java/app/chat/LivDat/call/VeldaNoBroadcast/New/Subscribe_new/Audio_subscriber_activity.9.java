package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for stream connection events. The shown code covers the friend bottom sheet, gifting,
 * following, notifications and blocking.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {


    SimpleDateFormat sdf;

    String broad_id,friend_name,gender,status,is_block;

    ApplicationController applicationController;

    BottomSheetBehavior behavior;

    CircleImageView profile_friend_img;
    TextView friend_name_txt,friend_uni_id, friends_count_txt,following_count_txt,fans_count_txt;
    ImageView follow_btn;
    TextView follow_btn_frend_txt;
    ImageView notification_alert_img;
    LinearLayout follow_btn_layout;
    Boolean is_follow = false;
    Boolean is_join_noti = false;
    Firebase reference1;

    String cli_image,cli_friend_id,chatwith;

    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;

    TextView quee_txt;
    ScrollView scrollView;
    /**
     * Starts at "0" and becomes "1" when the profile image or chat button is used.
     */
    String onexit_str = "0";

    //*********************Gift Layout******************************
    RelativeLayout gift_count_layout;
    String gift_client_name;
    String gift_client_id;
    String gift_gifts_image;
    String gift_amount;
    String local_coins;
    TextView coins_total_txt;

    RecyclerView recycler_items;
    String[] s = {"1", "2", "5", "10", "20", "50"};



    /**
     * Fetches the items the current client can buy and passes their images, coin costs and names
     * to setUpViewPager, in response order.
     */
    private void getfriendlist() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,  "https://app.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainObject = new JSONArray(response);
                            // This runs only after the response parses as an array. On a parse
                            // failure the bar stays visible and only the toast below appears.
                            progress_bar_purchase.setVisibility(View.GONE);

                            String[] purchase_id = new String[mainObject.length()];
                            String[] purchase_image = new String[mainObject.length()];
                            String[] coins_needed = new String[mainObject.length()];
                            String[] purchase_name = new String[mainObject.length()];

                            List<String> mArrayPurchase_image = new ArrayList<>();
                            List<String> mArrayPurchase_coin = new ArrayList<>();
                            List<String> mArrayPurchase_name = new ArrayList<>();

                            // An entry whose fields fail to read is logged, and the loop moves on
                            // to the rest.
                            for (int i = 0; i < purchase_image.length; i++) {

                                try {

                                    JSONObject object = mainObject.getJSONObject(i);

                                    mArrayPurchase_image.add(object.getString("purchase_image"));
                                    mArrayPurchase_coin.add(object.getString("coins_needed"));
                                    mArrayPurchase_name.add(object.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items = (RecyclerView)findViewById(R.id.recycler_items);

                            }


                            setUpViewPager(mArrayPurchase_image,mArrayPurchase_coin,mArrayPurchase_name);



                        } catch (JSONException e) {
                            Toast.makeText(Audio_subscriber_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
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
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts a gift for the selected recipient in this broadcast. On success it saves the new
     * balance, posts a gift message to reference1 and hides the purchase panel.
     */
    private void send_coins(final Integer coin_gift, final String gift_amount, final String gift_multi, final String amount_send) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_gift_ratio.php" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.e("value of coin response:", response);
                            JSONObject mainObject = new JSONObject(response);

                            // If the response has no "error" key, nothing happens: the panel stays
                            // open and the stored balance is unchanged.
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    // Reached only when "error" equals "1", which this endpoint
                                    // uses for success. The same value posted as "coin" then
                                    // becomes the stored balance that the gift panel shows next
                                    // time it opens.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin_gift));

                                    checkConnection();
                                    Map<String, String> dataMap = new HashMap<String, String>();

                                    Log.e("gift_gifts_image:::", gift_gifts_image);

                                    String curTime = sdf.format(new Date());

                                    dataMap.put("message", "Sent gift to " + gift_client_name);
                                    dataMap.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    dataMap.put("gift_gifts_image", gift_gifts_image);
                                    dataMap.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    dataMap.put("time", curTime);
                                    dataMap.put("type", "gift");
                                    dataMap.put("gift_multi", gift_multi);

                                    // push() adds a new child under a unique key, so every gift
                                    // becomes its own message and never overwrites an earlier one.
                                    reference1.push().setValue(dataMap);

                                    layout_purchase_gift.setVisibility(View.GONE);

                                } else {

                                    String msg = mainObject.getString("error_msg");
                                    Toast.makeText(Audio_subscriber_activity.this, msg, Toast.LENGTH_SHORT).show();

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // gift_client_id is cleared to "" each time the gift panel opens, so a recipient
                // must be chosen again before this runs.
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin_gift));
                // This "amount" is the method parameter, which shadows the gift_amount field; the
                // field is never posted here.
                params.put("amount", gift_amount);
                params.put("broadcast_id", broad_id);


                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Tells the current gift recipient, gift_client_id, that a gift arrived. The response is only
     * parsed and logged, and nothing changes on screen.
     */
    private void sent_notify() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_notification.php" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {

                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(Audio_subscriber_activity.this, "KEY_client_id"));
                // This reads the gift_client_id field, so it must be called before the next gift
                // panel opening clears the field.
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");


                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Looks up views with findViewById, so it must run after the content view is set. The bottom
     * sheet, profile, chat, gift, follow, notification and Manage handlers are all bound here.
     */
    public void chat_profile_follow() {


        // get the bottom sheet view
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));

        // set callback for changes
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING: {
                        Log.e("STATE_DRAGGING", "1");
                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING: {
                        Log.e("STATE_SETTLING", "1");
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        // Every expansion fetches the data again, and only when a connection is
                        // available; collapsing fetches nothing.
                        if (checkConnection())

                        {
                            getfriendlistdata();

                        }

                        Log.e("STATE_EXPANDED", "1");
                        break;

                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Log.e("STATE_COLLAPSED", "1");
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        Log.e("STATE_HIDDEN", "1");
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        profile_friend_img = (CircleImageView) findViewById(R.id.profile_friend_img);
        friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
        friend_uni_id = (TextView) findViewById(R.id.friend_uni_id);
        friends_count_txt = (TextView) findViewById(R.id.friends_count_txt);
        following_count_txt = (TextView) findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView) findViewById(R.id.fans_count_txt);
        follow_btn = (ImageView) findViewById(R.id.follow_btn_frend);
        follow_btn_layout = (LinearLayout) findViewById(R.id.follow_btn_layout);
        follow_btn_frend_txt = (TextView) findViewById(R.id.follow_btn_frend_txt);
        ImageView cross_bottom_layout = (ImageView) findViewById(R.id.cross_bottom_layout);
        cross_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });


        ImageView gift_send = (ImageView) findViewById(R.id.gift_send);
        gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous selection so a gift is never sent with an amount or
                // recipient left over from an earlier pick.
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";

                if (checkConnection()) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // Reads the balance that send_coins last stored, not a fresh server value.
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    quee_txt.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    // Both lists load asynchronously. The sheet collapses right away without
                    // waiting for them.
                    getfriend_gift_list();
                    getfriendlist();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        follow_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "outside");
                // Following needs no confirmation, but unfollowing goes through a dialog first.
                if (!is_follow) {
                    Log.e("click", "inside");
                    sendfriendfollow("0");
                } else {

                    showDialog_unfollow(Audio_subscriber_activity.this);

                }


            }
        });


        profile_friend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set to "1" on both branches, before either picture-in-picture or the activity
                // switch.
                onexit_str = "1";
                // From API 26 on, this click enters picture-in-picture instead of opening the
                // profile screen. "profile" is recorded under KEY_pip_activity first; the chat
                // button never writes this key.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");

                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int screenHeight = size.y;

                    // The ratio comes from the full display size; for example, 1080 x 2160 gives
                    // 1:2. The platform only accepts ratios between 1:2.39 and 2.39:1, and
                    // enterPictureInPictureMode throws for anything outside that range.
                    Rational rat = new Rational(screenWidth, screenHeight);
                    Rational mAspectRatio = rat;
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();

                    // and the most important one, enter Picture-in-Picture mode.
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());


                } else {

                    Intent i1 = new Intent(getApplicationContext(),  Show_profile_detials_screen.class);
                    // An id of "A" (matched ignoring case, so "a" too) is sent as "1"; any other
                    // id passes through unchanged. The same mapping is repeated in the Manage menu
                    // and in addfriendstatus, so all three must change together.
                    i1.putExtra("client_id", (cli_friend_id.equalsIgnoreCase("A") ? "1" : cli_friend_id));
                    startActivity(i1);

                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        LinearLayout chat_btn = (LinearLayout) findViewById(R.id.chat_btn_frend);
        chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str = "1";
                // Same version split as the profile image: API 26+ goes to picture-in-picture, and
                // older versions open Chat with the friend's details.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Calculate the aspect ratio of the PiP screen.
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int screenHeight = size.y;

                    Rational rat = new Rational(screenWidth, screenHeight);
                    Rational mAspectRatio = rat;
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();

                    // and the most important one, enter Picture-in-Picture mode.
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());


                } else {

                    //Start activity
                    Intent i = new Intent(getApplicationContext(), Chat.class);
                    i.putExtra("chatwith", chatwith);
                    i.putExtra("image", cli_image);
                    i.putExtra("friend_id", cli_friend_id);
                    i.putExtra("gender", gender);
                    i.putExtra("status", status);
                    i.putExtra("is_block", is_block);
                    startActivity(i);

                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });

        notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (checkConnection()) {
                    // The flag is flipped before the request is made, so sendfriend_notification
                    // runs with the new value.
                    is_join_noti = !is_join_noti;

                    sendfriend_notification();


                } else {

                    Toast.makeText(Audio_subscriber_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        LinearLayout manage_layout = (LinearLayout) findViewById(R.id.manage_layout);
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positions here must match the switch cases below: 0 Profile, 1 Report, 2
                // Block, 3 Cancel.
                final String[] relationOptions = {"Profile","Report", "Block",  "Cancel",};


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Audio_subscriber_activity.this);
                builder.setTitle("Manage");
                builder.setCancelable(true);
                builder.setItems(relationOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {

                            case 0:
                                Intent i12 = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                i12.putExtra("client_id", (cli_friend_id.equalsIgnoreCase("A") ? "1" : cli_friend_id));
                                startActivity(i12);
                                break;
                            case 1:
                                showDialog_report(Audio_subscriber_activity.this);

                                // Picking an item from a setItems list already dismisses the
                                // dialog, so the other cases skip this call.
                                dialog.dismiss();
                                break;
                            case 2:
                                // Blocking starts immediately, with no confirmation step.
                                addfriendstatus(cli_friend_id,friend_name);

                                break;
                            case 3:
                                dialog.cancel();

                                break;

                        }

                    }
                });
                builder.create().show();


            }
        });


    }


    /**
     * Posts a "Blocked" status for friend_id. The friend_name parameter is used only in the
     * success toast.
     */
    private void addfriendstatus(final String friend_id,final String friend_name) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                // Here "1" means the block succeeded; any other value shows the
                                // server's error_msg.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    Toast.makeText(Audio_subscriber_activity.this, friend_name + " has been Blocked" , Toast.LENGTH_SHORT).show();

                                }
                                else {

                                    Toast.makeText(Audio_subscriber_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                                }


                            } else {

                                // If there is no "error" key, error_msg is read instead. If that
                                // is missing too, the JSONException is only logged and no toast
                                // appears.
                                Toast.makeText(Audio_subscriber_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", (friend_id.equalsIgnoreCase("A") ? "1" : friend_id));
                params.put("status", "Blocked");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);

    }



}
