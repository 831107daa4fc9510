package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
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

public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {
    RecyclerView recycler_items;
    CircleImageView profile_friend_img;
    TextView friend_name_txt,coins_total_txt,quee_txt;
    TextView friend_uni_id;
    TextView friends_count_txt;
    TextView following_count_txt;
    TextView fans_count_txt;
    TextView follow_btn_frend_txt;
    String gift_amount;
    String gift_client_id;
    String gift_client_name;
    String gift_gifts_image;
    LinearLayout follow_btn_layout;
    RelativeLayout layout_purchase_gift,gift_count_layout;
    ImageView follow_btn,notification_alert_img;
    Firebase reference1;
    SimpleDateFormat sdf;
    ApplicationController applicationController;
    ProgressBar progress_bar_purchase;
    String[] s = {"1", "2", "5", "10", "20","50"};
    String status,is_block;
    Boolean is_follow= false;
    ScrollView scrollView;
    String onexit_str="0";
    String friend_name;
    String cli_image,chatwith,cli_friend_id;
    Boolean is_join_noti = false;
    String gender,local_coins;
    String broad_id;
    BottomSheetBehavior behavior;

    private void send_coins(Integer coin, String amount,String gift_multi,String count) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/send_gift_ratio.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //converting response to json object
                    Log.e("value of coin response:", response);
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("error")) {
                        if (obj.getString("error").equalsIgnoreCase("1")) {
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));
                            checkConnection();
                            Map<String, String> map = new HashMap<String, String>();
                            Log.e("gift_gifts_image:::", gift_gifts_image);
                            String time = sdf.format(new Date());
                            map.put("message", "Sent gift to " + gift_client_name);
                            map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                            map.put("gift_gifts_image", gift_gifts_image);
                            map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                            map.put("time", time);
                            map.put("type", "gift");
                            map.put("gift_multi", gift_multi);
                            reference1.push().setValue(map);
                            layout_purchase_gift.setVisibility(View.GONE);
                        } else {
                            String error_msg = obj.getString("error_msg");
                            Toast.makeText(Subscribe_multi_six_activity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin));
                params.put("amount", amount);
                params.put("broadcast_id", broad_id);
                //returning parameters
                return params;

            }
        };

        //Adding requests to the queue
        applicationController.addToRequestQueue(stringRequest);
    }

    private void getfriendlist() {
        StringRequest stringRequest = null;
        stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            progress_bar_purchase.setVisibility(View.GONE);
                            String[] values = new String[jsonArray.length()];
                            String[] items = new String[values.length];
                            String[] image = new String[values.length];
                            String[] text = new String[values.length];
                            List<String> image_icon = new ArrayList();
                            List<String> coins_icon = new ArrayList();
                            List<String> name_icon = new ArrayList();
                            //traversing through all the object
                            for (int i = 0; i < items.length; i++) {
                                try {
                                    JSONObject result = jsonArray.getJSONObject(i);
                                    image_icon.add(result.getString("purchase_image"));
                                    coins_icon.add(result.getString("coins_needed"));
                                    name_icon.add(result.getString("purchase_name"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recycler_items = findViewById(R.id.recycler_items);
                            }
                            setUpViewPager(image_icon,coins_icon,name_icon);
                        } catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    private void sent_notify() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/send_notification.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::",response);
                //converting response to json object
                try {
                    JSONObject obj = new JSONObject(response);
                    obj.has("error");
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
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("client_id", SharedPreferencesHelper.getKey(Subscribe_multi_six_activity.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");
                //returning parameters
                return params;

            }
        };
        //Adding requests to the queue
        applicationController.addToRequestQueue(stringRequest);
    }

    public void chat_profile_follow()
    {
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.e("STATE_DRAGGING","1");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("STATE_SETTLING","1");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:

                        if(checkConnection())
                        {
                            getfriendlistdata();
                        }
                        Log.e("STATE_EXPANDED","1");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("STATE_COLLAPSED","1");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.e("STATE_HIDDEN","1");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        profile_friend_img = (CircleImageView) findViewById(R.id.profile_friend_img);
        friend_name_txt = (TextView)findViewById(R.id.friend_name_txt);
        friend_uni_id = (TextView)findViewById(R.id.friend_uni_id);
        friends_count_txt = (TextView)findViewById(R.id.friends_count_txt);
        following_count_txt = (TextView)findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView)findViewById(R.id.fans_count_txt);
        follow_btn = (ImageView)findViewById(R.id.follow_btn_frend);
        follow_btn_layout = (LinearLayout) findViewById(R.id.follow_btn_layout);
        follow_btn_frend_txt = (TextView)findViewById(R.id.follow_btn_frend_txt);

        ImageView cross_bottom = (ImageView)findViewById(R.id.cross_bottom_layout);
        cross_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        ImageView gift_send = (ImageView)findViewById(R.id.gift_send);
        gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";
                if (checkConnection()) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    quee_txt.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });

        follow_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click","outside");
                if(is_follow==false) {
                    Log.e("click","inside");
                    sendfriendfollow("0");
                }
                else
                {

                    showDialog_unfollow(Subscribe_multi_six_activity.this);
                }
            }
        });
        /// Clicks ///////
        profile_friend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str = "1";
                if(Build.VERSION.SDK_INT>=26) {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    Rational aspectRatio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                }
                else
                {
                    Intent profile_details = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                    profile_details.putExtra("client_id",cli_friend_id.equalsIgnoreCase("A")?"1":cli_friend_id);
                    startActivity(profile_details);
                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        //////// Chat Click
        LinearLayout chat_layout_frend = (LinearLayout)findViewById(R.id.chat_btn_frend);
        chat_layout_frend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str = "1";
                if(Build.VERSION.SDK_INT>=26) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    Rational aspectRatio = new Rational(1000, 1000);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                }
                else
                {
                    Intent chat_new = new Intent(getApplicationContext(), Chat.class);
                    chat_new.putExtra("chatwith",chatwith);
                    chat_new.putExtra("image",cli_image);
                    chat_new.putExtra("friend_id",cli_friend_id);
                    chat_new.putExtra("gender",gender);
                    chat_new.putExtra("status",status);
                    chat_new.putExtra("is_block",is_block);
                    startActivity(chat_new);
                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });
        notification_alert_img = (ImageView)findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(checkConnection()) {
                    is_join_noti=!is_join_noti;
                    sendfriend_notification();
                }
                else
                {
                    Toast.makeText(Subscribe_multi_six_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout manage_layout = (LinearLayout)findViewById(R.id.manage_layout);
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe_multi_six_activity.this);
                builder.setTitle("Manage");
                builder.setCancelable(true);

                String[] item = new String[]{"Profile", "Report", "Block","Cancel"};
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                Intent profile_details = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                profile_details.putExtra("client_id",cli_friend_id.equalsIgnoreCase("A")?"1":cli_friend_id);
                                startActivity(profile_details);
                                break;
                            case 1:
                                showDialog_report(Subscribe_multi_six_activity.this);
                                dialog.dismiss();
                                break;
                            case 2:
                                addfriendstatus(cli_friend_id,friend_name);
                                break;
                            case 3:
                                dialog.cancel();

                                break;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void addfriendstatus(String friend_id,String friend_name) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/block_user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // converting response to json object
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("error")) {
                        if (obj.getString("error").equalsIgnoreCase("1")) {
                            Toast.makeText(Subscribe_multi_six_activity.this, friend_name + " has been Blocked", Toast.LENGTH_SHORT).show();
                        } else {
                            String error_msg = obj.getString("error_msg");
                            Toast.makeText(Subscribe_multi_six_activity.this, error_msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String error_msg = obj.getString("error_msg");
                        Toast.makeText(Subscribe_multi_six_activity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", friend_id.equalsIgnoreCase("A")?"1":friend_id);
                params.put("status", "Blocked");
                //returning parameters
                return params;

            }
        };
        //Adding requests to the queue
        applicationController.addToRequestQueue(stringRequest);
    }
}
