package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscriber screen for a multi-host broadcast. Chat, gift and system rows are inflated into
 * `layout` inside `scrollView`, and each new row scrolls the list to the bottom.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {
LinearLayout chat_layout_txt, menu_layout_txt, fab_icon;
    TextView coins_total_txt;
    private ViewPager viewPager;
    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;
    String broad_id, onexit_str = "0", friend_name, image, Stringfriend_client_id, local_coins, friend_id, fab_val = "add";
String[] s = {"1", "2", "5", "10", "20", "50"};
    LinearLayout layout;
    ScrollView scrollView;
    TextView quee_txt;
    RelativeLayout gift_count_layout, layout_purchase_gift;
    String name, gift_client_id, gift_client_name, gift_client_image, gift_amount;
    private ArrayList<String> card_item = new ArrayList<String>();
    RecyclerView recycler_people_gift;
    BottomSheetBehavior behavior;
    ApplicationController applicationController;
    SimpleDateFormat sdf;
    TextView spinner_gift_txt;
    TextView message_text, message_user;
    CircleImageView profile_image;
    ImageView follow_btn_img;
    EditText messageArea;
    int mesage_added = 0;
    Firebase reference1;

    public void addGift_MessageBox(String userName, String Message, String Image, String amount_gift) {

        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(Subscribe_multi_four_activity.this);
        View view = inflater.inflate(R.layout.send_in_gift_message, null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        ImageView image_gift = (ImageView) view.findViewById(R.id.gift_text_img);
        TextView message_x = (TextView) view.findViewById(R.id.message_x_text);

        message_user.setText(userName);
        message_text.setText(Message);
        Picasso.with(getApplicationContext()).load(Image).into(image_gift);
        message_x.setText(amount_gift);
        layout.addView(view);
        // The scroll is posted so it runs after the layout pass that measures the new row.
        // Scrolling right away would stop at the old bottom and leave the new row hidden.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The gift total is `pos` times the number shown in `spinner_gift_txt`. For example, pos "5"
     * and text "10" give "50". Both must parse as integers, or `Integer.valueOf` throws
     * `NumberFormatException` before any dialog appears.
     */
    public void sendgift(String pos) {

        String balance_coins = spinner_gift_txt.getText().toString();
        String amount_coins = String.valueOf(Integer.valueOf(pos) * Integer.valueOf(balance_coins));
        if (!amount_coins.isEmpty()) {

            Log.e("amount:::::", amount_coins);
            if (checkConnection()) {

                // This compares against `local_coins`, which the "gift" row click refreshes from
                // `KEY_coins`. A gift sent before that click has ever run would meet a null
                // `local_coins` here.
                if (Integer.valueOf(amount_coins) > Integer.valueOf(local_coins)) {
                    new AlertDialog.Builder(Subscribe_multi_four_activity.this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The purchase and share paths set this flag to "1" before
                                    // leaving this screen.
                                    onexit_str = "1";
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    // Picture-in-picture needs API 26. `KEY_pip_activity` is
                                    // written before entering it. Older devices open the coin
                                    // screen as a normal activity.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                                        Display display = getWindowManager().getDefaultDisplay();
                                        Point size = new Point();
                                        display.getSize(size);
                                        int width = size.x;
                                        int height = size.y;
                                        // The aspect ratio is the full display size, for example
                                        // 1080x1920. The platform rejects ratios more extreme than
                                        // about 2.39:1 in either direction with
                                        // `IllegalArgumentException`.
                                        Rational ratio = new Rational(width, height);

                                        PictureInPictureParams.Builder picture = new PictureInPictureParams.Builder();
                                        picture.setAspectRatio(ratio);
                                        picture.build();
                                        enterPictureInPictureMode(picture.build());
                                    } else {
                                        Intent recharge = new Intent(Subscribe_multi_four_activity.this.getApplicationContext(), Coins_screen_activity.class);
                                        Subscribe_multi_four_activity.this.startActivity(recharge);
                                    }
                                }
                            })
                            .show();
                } else {
                    if (checkConnection()) {
                        Integer amount = Integer.valueOf(amount_coins);
                        // The balance is read again from preferences and the gift is only sent if
                        // it stays non-negative. For example, 120 stored coins and a 50-coin gift
                        // pass 70 on to `send_coins`.
                        Integer total_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - amount;

                        if (total_coins >= 0) {
                            layout_purchase_gift.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            send_coins(total_coins, amount_coins, balance_coins, pos);
                        }
                    }

                }
            } else {
                Toast.makeText(Subscribe_multi_four_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Subscribe_multi_four_activity.this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The pager adapter gets the dots layout, so the adapter updates the indicator.
     */
    public void setUpViewPager(List<String> card_name,
                               List<String> card_image, List<String> card_amount) {

        viewPager = (ViewPager) Subscribe_multi_four_activity.this
                .findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) Subscribe_multi_four_activity.this
                .findViewById(R.id.pager_dots);
        List<String> top_card_ads = new ArrayList<String>();
        top_card_ads.add("");
        top_card_ads.add("");
        viewPager.setAdapter(new Gift_ViewPagerAdapter(
                Subscribe_multi_four_activity.this, card_name, card_image,
                card_amount, llPagerDots));

    }

    /**
     * Adds one unselected dot per list entry. `llPagerDots` is not cleared first, so calling this
     * twice shows duplicate dots.
     */
    private void setupPagerIndidcatorDots(List<String> top_card_ads) {
        ivArrayDotsPager = new ImageView[0];
        ivArrayDotsPager = new ImageView[top_card_ads.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(
                    getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i]
                    .setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    view.setAlpha(1.0f);

                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);

            llPagerDots.bringToFront();

        }

    }
    /**
     * `Message` picks both the row icon and the click action, compared case-insensitively. An
     * unknown value still shows the gift icon but does nothing when tapped.
     */
    public void addGiftMessageBox(String userName, String Message) {

        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(Subscribe_multi_four_activity.this);
        View view = inflater.inflate(R.layout.send_in_share_gift_message, null);
        LinearLayout layout_se = (LinearLayout) view.findViewById(R.id.layout_se);
        ImageView image_share_gift = (ImageView) view.findViewById(R.id.image_gift_share);
        CircleImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        TextView join_t = (TextView) view.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);
        message_user.setText(userName);
        profile_image.setVisibility(View.GONE);

        if (Message.equalsIgnoreCase("gift")) {
            image_share_gift.setBackgroundResource(R.drawable.gift);
        } else if (Message.equalsIgnoreCase("share")) {
            image_share_gift.setBackgroundResource(R.drawable.share_broad);
        } else if (Message.equalsIgnoreCase("follow")) {
            image_share_gift.setBackgroundResource(R.drawable.add_broad);
            profile_image.setVisibility(View.VISIBLE);

            // For "follow" rows, the avatar URL is the field `image` appended to the image base
            // path.
            Picasso.with(getApplicationContext()).load("https://streamapp.example/images/" + image).into(profile_image);
        } else if (Message.equalsIgnoreCase("join")) {
            image_share_gift.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);
        } else if (Message.equalsIgnoreCase("chat")) {
            image_share_gift.setBackgroundResource(R.drawable.chat_broad);
        } else {
            image_share_gift.setBackgroundResource(R.drawable.gift);
        }

        layout.addView(view);

        layout_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous recipient and amount are cleared before the recipient list reloads,
                // so an earlier choice is not carried into the new gift. `local_coins` is
                // refreshed here, and this is the value `sendgift` checks against.
                if (Message.equalsIgnoreCase("gift")) {
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount = "";
                    gift_client_id = "";
                    if (checkConnection()) {
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(), 0);
                        }
                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                        coins_total_txt.setText(local_coins);
                        scrollView.setVisibility(View.GONE);
                        layout_purchase_gift.setVisibility(View.VISIBLE);
                        quee_txt.setVisibility(View.GONE);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();
                    }

                } else if (Message.equalsIgnoreCase("share")) {
                    onexit_str = "1";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I am now watching " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMAPP App BROADCAST > SUBSCRIBE. check out the StreamApp app at https://play.google.com/store/apps/details?id=com.example.streamapp&hl=en");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else if (Message.equalsIgnoreCase("follow")) {

                    // The button is disabled before the request so repeated taps cannot send a
                    // second follow. The Firebase entry has an empty user, type "message_follow"
                    // and a 12-hour time such as "07:05 PM".
                    if (follow_btn_img.isEnabled()) {
                        Stringfriend_client_id = friend_id;
                        follow_btn_img.setEnabled(false);
                        sendfriendfollow("0");
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        sdf = new SimpleDateFormat("hh:mm a");
                        Map<String, String> map = new HashMap<String, String>(); //HashMap is used for adding new data to firebase
                        String currentDateandTime = sdf.format(new Date());

                        String comment = "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.";
                        map.put("message", comment);
                        map.put("user", "");
                        map.put("time", currentDateandTime);
                        map.put("type", "message_follow");
                        reference1.push().setValue(map);
                    }
                } else if (Message.equalsIgnoreCase("join")) {

                    // Joining is only offered while `fab_icon` is visible. When `fab_val` is
                    // "add", a slot is chosen at random.
                    if (fab_icon.getVisibility() == View.VISIBLE) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            Random r = new Random();
                            int Low = 1;
                            int High = 4;
                            // `nextInt(3) + 1` gives 1, 2 or 3, which map to "one", "two" and
                            // "three". This local `broad_id` hides the field of the same name.
                            int a = r.nextInt(High - Low) + Low;
                            String broad_id = "one";
                            if (a == 2) {
                                broad_id = "two";
                            } else if (a == 3) {
                                broad_id = "three";
                            }
                            add_search_users(broad_id, "add");
                        } else {

                            showDialog(Subscribe_multi_four_activity.this);
                        }
                    } else {
                        Toast.makeText(Subscribe_multi_four_activity.this, "User Already Joined!", Toast.LENGTH_SHORT).show();
                    }

                } else if (Message.equalsIgnoreCase("chat")) {
                    if (checkConnection()) {

                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);

                    // The chat box opens prefilled with "Hi".
                    messageArea.setText("Hi");
                }

            }
        });
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


    }

    public void addMessageBox_follow(String userName, String Message) {

        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(Subscribe_multi_four_activity.this);
        View view = inflater.inflate(R.layout.send_in_message_follow, null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);

        message_user.setText(userName);
        message_text.setText(Message);

        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        chat_profile_follow();
        message_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Me:" marks the user's own rows, which do not open the profile sheet. `replace`
                // strips every colon, not just the trailing one, so "A:B:" becomes "AB".
                if (!userName.equalsIgnoreCase("Me:")) {
                    if (userName.contains(":")) {
                        friend_name = userName.replace(":", "");
                    } else {
                        friend_name = userName;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }
        });
    }

    public void addMessageBox(String userName, String Message) {
        mesage_added++;
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(Subscribe_multi_four_activity.this);
        View view = inflater.inflate(R.layout.send_in_message, null);

        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(userName);
        message_text.setText(Message);

        // A userName of ":" marks a row with no sender. It gets no name and a transparent
        // background, and tapping it does nothing.
        if (userName.equalsIgnoreCase(":")) {
            message_user.setText("");
        }

        LinearLayout text_layout = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::", userName);
        if (userName.equalsIgnoreCase(":")) {
            text_layout.setBackgroundResource(android.R.color.transparent);
        } else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_user = (TextView) view.findViewById(R.id.host_user);
        // The host label shows only when the sender equals the broadcaster `name` plus a colon.
        // For example, name "Ann" matches "ann:" because the check ignores case.
        if (userName.equalsIgnoreCase(name + ":") && !userName.equalsIgnoreCase(":")) {
            host_user.setVisibility(View.VISIBLE);
        } else {
            host_user.setVisibility(View.GONE);
        }
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!userName.equalsIgnoreCase("Me:") && !userName.equalsIgnoreCase(":")) {
                    if (userName.contains(":")) {
                        friend_name = userName.replace(":", "");
                    } else {
                        friend_name = userName;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // After the ninth message the counter returns to 0, so between calls it holds 0 to 8.
        if (mesage_added > 8) {
            mesage_added = 0;
        }

    }
    /**
     * Loads the people who can receive a gift in this broadcast. A single recipient is chosen
     * automatically and the picker is hidden. With several, the horizontal picker is shown.
     * Network errors are ignored, so the panel keeps its previous state.
     */
    private void getfriend_gift_list() {

        String url = "https://streamapp.example/apis/get_user_gift.php";
        Log.e("value of url::", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray ar = new JSONArray(response);
                    Log.e("value of response::", response);
                    String friend_ids[] = new String[ar.length()];
                    String client_image[] = new String[ar.length()];
                    String client_name[] = new String[ar.length()];
                    String image_title[] = new String[ar.length()];
                    // Each object needs "friend_client_id", "client_image", "client_name" and
                    // "title". If a key is missing, the exception is printed and that slot stays
                    // null.
                    for (int i = 0; i < friend_ids.length; i++) {
                        try {
                            JSONObject jsonObject = ar.getJSONObject(i);
                            friend_ids[i] = jsonObject.getString("friend_client_id");
                            client_image[i] = jsonObject.getString("client_image");
                            client_name[i] = jsonObject.getString("client_name");
                            image_title[i] = jsonObject.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        recycler_people_gift = (RecyclerView) Subscribe_multi_four_activity.this.findViewById(R.id.recycler_people_gift);

                        // Entries matching the user's own client id do not set up the list. The
                        // adapter is rebuilt for every other entry with the full arrays, so the
                        // last build is the one left in place.
                        if (!friend_ids[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            TextView to_txt = (TextView) Subscribe_multi_four_activity.this.findViewById(R.id.to_txt);
                            if (friend_ids.length == 1) {
                                to_txt.setVisibility(View.GONE);
                                recycler_people_gift.setVisibility(View.GONE);
                                gift_client_id = friend_ids[0];
                                gift_client_name = client_name[0];
                                gift_client_image = client_image[0];
                            } else {
                                to_txt.setVisibility(View.VISIBLE);
                                recycler_people_gift.setVisibility(View.VISIBLE);
                            }
                            Gift_Users_itemsListAdapter gift_users_itemsListAdapter = new Gift_Users_itemsListAdapter(card_item,
                                    friend_ids, client_image, image_title, client_name, Subscribe_multi_four_activity.this, to_txt);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(Subscribe_multi_four_activity.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(layoutManager);
                            recycler_people_gift.setAdapter(gift_users_itemsListAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // A `friend_id` of "A" is sent as "1". Any other value is passed through
                // unchanged.
                map.put("friend_id", (friend_id.equalsIgnoreCase("A")) ? "1" : friend_id);
                map.put("broad_id", broad_id);
                return map;
            }
        };
        applicationController.addToRequestQueue(request);

    }

}
