package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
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

public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {
    LinearLayout fab_icon, layout, chat_layout_txt, menu_layout_txt;
    BottomSheetBehavior behavior;
    EditText messageArea;
    ScrollView scrollView;
    private ImageView[] ivArrayDotsPager;
    private ViewPager viewPager;
    private LinearLayout llPagerDots;
    Firebase reference1;
    RelativeLayout layout_purchase_gift, gift_count_layout;
    ApplicationController applicationController;
    TextView coins_total_txt, message_user, message_text, quee_txt;
    SimpleDateFormat sdf;
    String gift_amount, gift_client_id, gift_client_name, gift_client_image,
            local_coins, name, friend_name, broad_id, friend_id, onexit_str = "0", Stringfriend_client_id, image;
    RecyclerView recycler_people_gift;
    Boolean is_fabshow = false;
    CircleImageView profile_image;
    String fab_val = "add";
    private ArrayList<String> card_item = new ArrayList<>();
    String[] s = {"1", "2", "5", "10", "20", "50"};
    String gift_multiple_spinner = "1";
    ImageView follow_btn_img;
    int mesage_added = 0;

    public void addGift_MessageBox(String user, String massage, String url, String x) {
        scrollView.setVisibility(View.VISIBLE);
        View message = LayoutInflater.from(this).inflate(R.layout.send_in_gift_message, null);
        TextView message_user = (TextView) message.findViewById(R.id.message_user);
        TextView message_text = (TextView) message.findViewById(R.id.message_text);
        ImageView gift_text_img = (ImageView) message.findViewById(R.id.gift_text_img);
        TextView message_x_text = (TextView) message.findViewById(R.id.message_x_text);
        message_user.setText(user);
        message_text.setText(massage);
        Picasso.with(getApplicationContext()).load(url).into(gift_text_img);
        message_x_text.setText(x);

        layout.addView(message);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void sendgift(String amount) {
        int ALL = Integer.valueOf(amount) * Integer.valueOf(gift_multiple_spinner);
        String total_gift = String.valueOf(ALL);
        if (!total_gift.isEmpty()) {


            Log.e("amount:::::", total_gift);


            if (checkConnection()) {

                Integer total = Integer.valueOf(total_gift);
                Integer all = Integer.valueOf(local_coins);

                if (total > all) {

                    new AlertDialog.Builder(Subscribe_multi_six_activity.this).setTitle("Insufficient balance").setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);


                                    dialog.dismiss();
                                }
                            }).setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onexit_str = "1";

                            layout_purchase_gift.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                                Display display = getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                int width = size.x;
                                int height = size.y;
                                Rational ratio = new Rational(width, height);
                                PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
                                pipBuilder.setAspectRatio(ratio).build();
                                enterPictureInPictureMode(pipBuilder.build());

                            } else {
                                Intent inte = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                startActivity(inte);
                            }
                        }
                    }).show();
                    return;
                } else if ((checkConnection())) {
                    Integer all_gift = Integer.valueOf(total_gift);

                    Integer last_total = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - all_gift;
                    if (last_total >= 0) {

                        layout_purchase_gift.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        send_coins(last_total, total_gift, gift_multiple_spinner,amount);


                    }

                }
            } else {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }
    }


    /*set up view pager*/
    public void setUpViewPager(List<String> title, List<String> desc, List<String> images) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);


        List<String> title_valu = new ArrayList<>();
        title_valu.add("");
        title_valu.add("");

        Gift_ViewPagerAdapter viewPagerAdapter = new Gift_ViewPagerAdapter(Subscribe_multi_six_activity.this, title, desc, images, llPagerDots);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /*add dots here*/

    private void setupPagerIndidcatorDots(List<String> title_valu) {

        this.ivArrayDotsPager = new ImageView[0];

        this.ivArrayDotsPager = new ImageView[title_valu.size()];

        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1);
                }
            });
            llPagerDots.addView(this.ivArrayDotsPager[i]);
            llPagerDots.bringToFront();

        }
    }

    public void addGiftMessageBox(final String user, final String massage) {

        scrollView.setVisibility(View.VISIBLE);


        View message = LayoutInflater.from(this).inflate(R.layout.send_in_share_gift_message, null);
        LinearLayout layout_se = (LinearLayout) message.findViewById(R.id.layout_se);
        ImageView image_gift_share = (ImageView) message.findViewById(R.id.image_gift_share);
        CircleImageView profile_image = (CircleImageView) message.findViewById(R.id.profile_image);
        TextView message_user = (TextView) message.findViewById(R.id.message_user);
        TextView message_text = (TextView) message.findViewById(R.id.message_text);
        TextView join_t = (TextView) message.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);


        message_user.setText(user);

        profile_image.setVisibility(View.GONE);
        if (massage.equalsIgnoreCase("gift")) {
            image_gift_share.setBackgroundResource(R.drawable.gift);
        } else if (massage.equalsIgnoreCase("share")) {
            image_gift_share.setBackgroundResource(R.drawable.share_broad);
        } else if (massage.equalsIgnoreCase("follow")) {
            image_gift_share.setBackgroundResource(R.drawable.add_broad);
            profile_image.setVisibility(View.VISIBLE);

            Picasso.with(getApplicationContext())
                    .load("https://streamo.example/images/" + image)

                    .into(profile_image);
        } else if (massage.equalsIgnoreCase("join")) {

            image_gift_share.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);
        } else if (massage.equalsIgnoreCase("chat")) {

            image_gift_share.setBackgroundResource(R.drawable.chat_broad);
        } else {
            image_gift_share.setBackgroundResource(R.drawable.gift);
        }


        layout_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (massage.equalsIgnoreCase("gift")) {
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount = "";
                    gift_client_id = "";
                    if (checkConnection()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                        if (getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                        coins_total_txt.setText(local_coins);

                        scrollView.setVisibility(View.GONE);

                        layout_purchase_gift.setVisibility(View.VISIBLE);

                        quee_txt.setVisibility(View.GONE);

                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();

                    }


                } else if (massage.equalsIgnoreCase("share")) {
                    onexit_str = "1";

                    Intent sendIntent = new Intent();

                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "I am now watching " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMO App BROADCAST > SUBSCRIBE. check out the Streamo app at https://play.google.com/store/apps/details?id=app.example.streamo&hl=en");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);

                } else if (massage.equalsIgnoreCase("follow")) {

                    if (follow_btn_img.isEnabled()) {

                        Stringfriend_client_id = friend_id;
                        follow_btn_img.setEnabled(false);

                        sendfriendfollow("0");

                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        sdf = new SimpleDateFormat("hh:mm a");
                        Map<String, String> message = new HashMap<String, String>();

                        String message_send = sdf.format(new Date());
                        message.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                        message.put("user", "");
                        message.put("time", "" + message_send);
                        message.put("type", "message_follow");

                        reference1.push().setValue(message);
                    }


                } else if (massage.equalsIgnoreCase("join")) {

                    if (fab_icon.getVisibility() == View.VISIBLE) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            // pick one of the three rooms at random
                            String room_id = "";
                            final int max = 3;
                            int min = 1;
                            int in = new Random().nextInt(max) + min;
                            if (in == 2) {
                                room_id = "two";
                            } else if (in == 3) {
                                room_id = "three";
                            } else {
                                room_id = "one";
                            }
                            add_search_users(room_id, "add");
                        } else {
                            showDialog(Subscribe_multi_six_activity.this);
                        }

                    } else {
                        Toast.makeText(Subscribe_multi_six_activity.this, "User Already Joined!", Toast.LENGTH_SHORT).show();
                    }


                } else if (massage.equalsIgnoreCase("chat")) {
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    messageArea.setText("Hi");
                }
            }
        });


        layout.addView(message);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void addMessageBox_follow(final String userName, String message) {

        scrollView.setVisibility(View.VISIBLE);


        final View message_view = LayoutInflater.from(this).inflate(R.layout.send_in_message_follow, null);
        final TextView message_user = (TextView) message_view.findViewById(R.id.message_user);
        final TextView message_text_s = (TextView) message_view.findViewById(R.id.message_text);

        message_user.setText(userName);
        message_text_s.setText(message);

        layout.addView(message_view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


        chat_profile_follow();

        message_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

    public void addMessageBox(final String userName, String message) {

        ++mesage_added;
        scrollView.setVisibility(View.VISIBLE);


        final View message_view = LayoutInflater.from(this).inflate(R.layout.send_in_message, null);
        final TextView message_user = (TextView) message_view.findViewById(R.id.message_user);
        final TextView message_text_s = (TextView) message_view.findViewById(R.id.message_text);

        message_user.setText(userName);
        message_text_s.setText(message);
        if (userName.equalsIgnoreCase(":")) {
            message_user.setText("");
        }
        final LinearLayout text_layout = (LinearLayout) message_view.findViewById(R.id.text_layout);
        Log.e("value of userName:::", userName);
        if (userName.equalsIgnoreCase(":")) {
            text_layout.setBackgroundResource(android.R.color.transparent);
        } else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }


        TextView host_user = (TextView) message_view.findViewById(R.id.host_user);

        if (userName.equalsIgnoreCase(name + ":")) {
            host_user.setVisibility(View.VISIBLE);
        } else {
            host_user.setVisibility(View.GONE);
        }

        layout.addView(message_view);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        if (mesage_added > 8) {
            mesage_added = 0;
        }
    }

    private void getfriend_gift_list() {

        Log.e("value of url::", "https://streamo.example/apis/get_user_gift.php");

        StringRequest sr = new StringRequest(Request.Method.POST, "https://streamo.example/apis/get_user_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);


                    Log.e("value of response::", response);
                    final String[] friend_client_id = new String[array.length()];
                    final String[] image = new String[array.length()];
                    final String[] user_name = new String[array.length()];
                    final String[] client_name = new String[array.length()];
                    for (int i = 0; i < friend_client_id.length; i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            friend_client_id[i] = object.getString("friend_client_id");
                            image[i] = object.getString("client_image");
                            user_name[i] = object.getString("client_name");
                            client_name[i] = object.getString("title");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);
                        if (!friend_client_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            final TextView to_txt = (TextView) findViewById(R.id.to_txt);
                            if (friend_client_id.length == 1) {
                                to_txt.setVisibility(View.GONE);
                                recycler_people_gift.setVisibility(View.GONE);
                                gift_client_id = friend_client_id[0];
                                gift_client_name = user_name[0];
                                gift_client_image = image[0];
                            } else {
                                to_txt.setVisibility(View.VISIBLE);
                                recycler_people_gift.setVisibility(View.VISIBLE);
                            }
                            RecyclerView.Adapter adapterOnline = new Gift_Users_itemsListAdapter(card_item, friend_client_id, image, client_name, user_name
                                    , Subscribe_multi_six_activity.this, to_txt);

                            LinearLayoutManager horizontalLayoutManagaer
                                    = new LinearLayoutManager(Subscribe_multi_six_activity.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(horizontalLayoutManagaer);
                            recycler_people_gift.setAdapter(adapterOnline);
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String friend_id1 = null;
                if (friend_id.equalsIgnoreCase("A")) {
                    friend_id1 = "1";
                } else {
                    friend_id1 = friend_id;
                }

                params.put("friend_id", friend_id1);
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(sr);
    }
}
