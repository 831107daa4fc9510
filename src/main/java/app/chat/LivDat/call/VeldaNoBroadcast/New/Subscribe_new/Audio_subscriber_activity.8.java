package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {

    String Stringfriend_client_id;
    ApplicationController applicationController;
    BottomSheetBehavior behavior;
    String broad_id,fab_val="add",image;
    RelativeLayout layout_purchase_gift;
    LinearLayout fab_icon;
    ImageView follow_btn_img;
    TextView coins_total_txt;
    TextView quee_txt;
    TextView message_text;
    TextView message_user;
    CircleImageView profile_image;
    private LinearLayout llPagerDots;
    private ViewPager viewPager;
    private ArrayList<String> card_item = new ArrayList<>();
    String onexit_str= "0";
    LinearLayout chat_layout_txt,menu_layout_txt;
    EditText messageArea;
    SimpleDateFormat sdf;
    ScrollView scrollView;
    Firebase reference1;
    String name, friend_name, friend_id, local_coins, gift_amount,gift_client_id,gift_client_name,gift_client_image;
    private ImageView[] ivArrayDotsPager;
    LinearLayout layout;
    RelativeLayout gift_count_layout;
    public void addGift_MessageBox(final String user, String message, String image_url, String amount) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.send_in_gift_message, null);
        final TextView user_t = (TextView) v.findViewById(R.id.message_user);
        TextView message_t = (TextView) v.findViewById(R.id.message_text);
        ImageView message_icon = (ImageView) v.findViewById(R.id.gift_text_img);
        TextView x_val = (TextView) v.findViewById(R.id.message_x_text);
        user_t.setText(user);
        message_t.setText(message);
        Picasso.with(getApplicationContext()).load(image_url).into(message_icon);
        x_val.setText(amount);
        layout.addView(v);

        // make sure scrollview is at the bottom
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void sendgift(String gift_id) {
        String gift_id_str = gift_multiple_spinner;
        String gift_id_str_final=String.valueOf(Integer.valueOf(gift_id)*Integer.valueOf(gift_id_str));
        if (!gift_id_str_final.isEmpty()) {
            Log.e("amount:::::",gift_id_str_final);
            if (checkConnection()) {
                Integer Edit_val = Integer.valueOf(gift_id_str_final);
                Integer t_val = Integer.valueOf(local_coins);
                if (Edit_val>t_val)
                {
                    new AlertDialog.Builder(this)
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
                                    Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                    startActivity(i);
                                    finish();
                                }
                            })

                            .show();
                }
                else
                {
                    if (checkConnection()) {
                        String local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                        Integer new_coins = Integer.valueOf(local_coins) - Integer.valueOf(gift_id_str_final);
                        if (new_coins>=0)
                        {
                            layout_purchase_gift.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            send_coins(new_coins,gift_id_str_final,gift_id_str,gift_id);
                        }
                    }
                }
            } else {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }
    }

    String gift_multiple_spinner="1";
    String[] s = {
            "1",
            "2",
            "5",
            "10",
            "20",
            "50"
    };
    RecyclerView recycler_people_gift;

    public void setUpViewPager(List<String> amount,List<String> message,List<String> image) {

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        Gift_ViewPagerAdapter viewPagerAdapter = new Gift_ViewPagerAdapter(this,amount,message,image,llPagerDots);
        viewPager.setAdapter(viewPagerAdapter);

    }

    private void setupPagerIndidcatorDots(List<String> list) {
        int dotscount = list.size();
        ivArrayDotsPager = new ImageView[0];

        ivArrayDotsPager = new ImageView[dotscount];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {

            ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAlpha((float) 1.0);
                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }
    }
    public void addGiftMessageBox(String user, final String type) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.send_in_share_gift_message, null);
        LinearLayout main_layout = (LinearLayout) v.findViewById(R.id.layout_se);
        ImageView share_img = (ImageView) v.findViewById(R.id.image_gift_share);
        CircleImageView circleImageView = (CircleImageView) v.findViewById(R.id.profile_image);
        final TextView user_t = (TextView) v.findViewById(R.id.message_user);
        TextView message_t = (TextView) v.findViewById(R.id.message_text);
        final TextView join_t = (TextView) v.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);
        user_t.setText(user);
        circleImageView.setVisibility(View.GONE);
        if (type.equalsIgnoreCase("gift")) {
            share_img.setBackgroundResource(R.drawable.gift);
        } else if (type.equalsIgnoreCase("share")) {
            share_img.setBackgroundResource(R.drawable.share_broad);
        } else if (type.equalsIgnoreCase("follow")) {
            share_img.setBackgroundResource(R.drawable.add_broad);
            circleImageView.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load("https://api.example/images/"+image).into(circleImageView);
        } else if (type.equalsIgnoreCase("join")) {
            share_img.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("chat")) {
            share_img.setBackgroundResource(R.drawable.chat_broad);
        } else {
            share_img.setBackgroundResource(R.drawable.gift);
        }
        main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("gift")) {
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount = "";
                    gift_client_id ="";
                    if (checkConnection()) {

                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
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
                } else if (type.equalsIgnoreCase("share")) {
                    onexit_str = "1";
                    String sAux = "I am now watching "+name+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,sAux);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else if (type.equalsIgnoreCase("follow")) {
                    if (follow_btn_img.isEnabled()) {
                        Stringfriend_client_id = friend_id;
                        follow_btn_img.setEnabled(false);
                        sendfriendfollow("0");
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        sdf = new SimpleDateFormat("hh:mm a");


                        Map<String, String> map = new HashMap<String, String>();
                        String currentDateandTime = sdf.format(new Date());
                        map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                        map.put("user", "");
                        map.put("time", currentDateandTime);
                        map.put("type", "message_follow");
                        reference1.push().setValue(map);
                    }

                } else if (type.equalsIgnoreCase("join")) {
                    if (fab_icon.getVisibility() == View.VISIBLE) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            int minimum = 1;
                            int maximum = 3;
                            int range = maximum - minimum + 1;
                            int randomNum = new Random().nextInt(range) + minimum;
                            if (randomNum == 1) {
                                add_search_users("one", "add");
                            } else if (randomNum == 2) {
                                add_search_users("two", "add");
                            } else if (randomNum == 3) {
                                add_search_users("three", "add");
                            } else {
                                add_search_users("one", "add");
                            }
                        } else {
                            showDialog(Audio_subscriber_activity.this);
                        }
                    } else {
                        Toast.makeText(Audio_subscriber_activity.this, "User Already Joined!", Toast.LENGTH_SHORT).show();
                    }
                } else if (type.equalsIgnoreCase("chat")) {
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    messageArea.setText("Hi");

                }
            }
        });

        layout.addView(v);

        // make sure scrollview is at the bottom
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void addMessageBox_follow(final String user, String message) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.send_in_message_follow, null);
        TextView user_t = (TextView) v.findViewById(R.id.message_user);
        TextView message_t = (TextView) v.findViewById(R.id.message_text);
        user_t.setText(user);
        message_t.setText(message);
        layout.addView(v);

        // make sure scrollview is at the bottom
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        user_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user.equalsIgnoreCase("Me:")) {
                } else {
                    if (user.contains(":")) {
                        friend_name = user.replace(":", "");
                    } else {
                        friend_name = user;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }
    int mesage_added = 0;

    public void addMessageBox(final String user, String message) {
        ++mesage_added;
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater li = LayoutInflater.from(this);
        View v = li.inflate(R.layout.send_in_message, null);
        TextView user_t = (TextView) v.findViewById(R.id.message_user);
        TextView message_t = (TextView) v.findViewById(R.id.message_text);
        user_t.setText(user);
        message_t.setText(message);
        if(user.equalsIgnoreCase(":")){
            user_t.setText("");
        }

        LinearLayout text_layout = (LinearLayout) v.findViewById(R.id.text_layout);
        Log.e("value of userName:::",user);
        if (user.equalsIgnoreCase(":")){
            text_layout.setBackgroundResource(android.R.color.transparent);
        }else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_t = (TextView) v.findViewById(R.id.host_user);
        if (user.equalsIgnoreCase(name + ":")) {
            host_t.setVisibility(View.VISIBLE);
        } else {
            host_t.setVisibility(View.GONE);
        }
        layout.addView(v);

        // make sure scrollview is at the bottom
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user.equalsIgnoreCase("Me:")||user.equalsIgnoreCase(":")) {
                } else {
                    if (user.contains(":")) {
                        friend_name = user.replace(":", "");
                    } else {
                        friend_name = user;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        if (mesage_added>8)
        {
            mesage_added = 0;
        }
    }
    private void getfriend_gift_list() {
        String url = "https://api.example/apis/get_user_gift.php";

        Log.e("value of url::", url);
        //Creating a string request
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json array
                            JSONArray jsonArray = new JSONArray(response);
                            Log.e("value of response::", response);
                            String[] friend_client_id = new String[jsonArray.length()];
                            String[] client_image = new String[jsonArray.length()];
                            String[] client_name = new String[jsonArray.length()];
                            String[] title = new String[jsonArray.length()];
                            //looping through all the elements in json array
                            for (int i = 0; i < friend_client_id.length; i++) {

                                //getting json object from the json array
                                JSONObject obj = null;
                                try {
                                    obj = jsonArray.getJSONObject(i);
                                    friend_client_id[i] = obj.getString("friend_client_id");
                                    client_image[i] = obj.getString("client_image");
                                    client_name[i] = obj.getString("client_name");
                                    title[i] = obj.getString("title");


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recycler_people_gift = (RecyclerView)findViewById(R.id.recycler_people_gift);
                                if (!friend_client_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))) {
                                    final TextView to_txt = (TextView)findViewById(R.id.to_txt);
                                    if (friend_client_id.length==1)
                                    {
                                        to_txt.setVisibility(View.GONE);
                                        recycler_people_gift.setVisibility(View.GONE);
                                        gift_client_id = friend_client_id[0];
                                        gift_client_name = client_name[0];
                                        gift_client_image = client_image[0];
                                    }else {
                                        to_txt.setVisibility(View.VISIBLE);
                                        recycler_people_gift.setVisibility(View.VISIBLE);
                                    }

                                    Gift_Users_itemsListAdapter itemsListAdapter = new Gift_Users_itemsListAdapter(card_item,friend_client_id,client_image,title,client_name,Audio_subscriber_activity.this,to_txt);
                                    LinearLayoutManager horizontalLayoutManagaer
                                            = new LinearLayoutManager(Audio_subscriber_activity.this, LinearLayoutManager.HORIZONTAL, false);
                                    recycler_people_gift.setLayoutManager(horizontalLayoutManagaer);
                                    recycler_people_gift.setAdapter(itemsListAdapter);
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

}
