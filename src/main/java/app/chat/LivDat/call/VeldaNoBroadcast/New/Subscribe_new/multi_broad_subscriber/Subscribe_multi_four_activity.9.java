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

public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    ApplicationController applicationController;
    SimpleDateFormat sdf;
    ScrollView scrollView;
    TextView quee_txt;

    Firebase reference1;
    ProgressBar progress_bar_purchase;

    RecyclerView recycler_items;
    String gift_client_id,gift_amount,gift_gifts_image,cli_friend_id,friend_name,gift_client_name,broad_id;
    String chatwith,cli_image,gender,status,is_block;

    String[] s = {"1", "2", "5", "10","20","50"};
    RelativeLayout layout_purchase_gift,gift_count_layout;
    String local_coins;
    TextView coins_total_txt;

    private void getfriendlist(){
        StringRequest getusersuggesList = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            progress_bar_purchase.setVisibility(View.GONE);

                            String[] purchase_image = new String[jsonArray.length()];
                            String[] purchase_name = new String[jsonArray.length()];
                            String[] coin_needed = new String[jsonArray.length()];
                            String[] purchase_image_ = new String[jsonArray.length()];

                            List<String> test_names = new ArrayList<>();
                            List<String> test_descriptions = new ArrayList<>();
                            List<String> test_images = new ArrayList<String>();

                            for (int i = 0; i < purchase_name.length; i++) {

                                try {

                                    JSONObject mainObject = jsonArray.getJSONObject(i);

                                    String image = mainObject.getString("purchase_image");
                                    test_images.add(image);

                                    String test_name = mainObject.getString("purchase_name");
                                    test_descriptions.add(test_name);

                                    String coins = mainObject.getString("coins_needed");
                                    test_names.add(coins);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recycler_items = findViewById(R.id.recycler_items);
                            }

                            setUpViewPager(test_images,test_names, test_descriptions);


                        }catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_four_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // basically this method will get call,when some error have happened
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(getusersuggesList);
    }

    private void send_coins( final Integer coin,final String amount,final String gift_multi,final String broadcast_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/send_gift_ratio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.e("value of coin response:", response);

                            JSONObject mainObject = new JSONObject(response);

                            String errormsg;

                            if (mainObject.has("error")) {

                                String error = mainObject.getString("error");

                                if (error.equalsIgnoreCase("1")) {

                                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coin));

                                    checkConnection();

                                    Map<String, String> message = new HashMap<String, String>();

                                    Log.e("gift_gifts_image:::",gift_gifts_image);
                                    String date = sdf.format(new Date());

                                    message.put("message","Sent gift to "+gift_client_name);
                                    message.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                                    message.put("gift_gifts_image",gift_gifts_image);
                                    message.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),
                                            "KEY_USERNAME"));
                                    message.put("time",date);
                                    message.put("type","gift");
                                    message.put("gift_multi",gift_multi);

                                    reference1.push().setValue(message);

                                    layout_purchase_gift.setVisibility(View.GONE);

                                } else {
                                    errormsg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscribe_multi_four_activity.this, errormsg, Toast.LENGTH_SHORT).show();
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
                        // error
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_client_id"));
                params.put("friend_id",gift_client_id);
                params.put("coin",String.valueOf(coin));
                params.put("amount",amount);
                params.put("broadcast_id",broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    private void sent_notify() {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/send_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::",response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            mainObject.has("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(Subscribe_multi_four_activity.this,
                        "KEY_client_id"));
                params.put("friend_id",gift_client_id);
                params.put("message","sent you gift");
                return params;
            }
        };
        //Adding our request to the queue
        applicationController.addToRequestQueue(postRequest);
    }

    String onexit_str = "0";
    CircleImageView profile_friend_img;
    TextView friend_name_txt, friend_uni_id, friends_count_txt, following_count_txt, fans_count_txt,follow_btn_frend_txt;

    ImageView follow_btn,notification_alert_img;
    LinearLayout follow_btn_layout;
    Boolean is_follow = false;
    BottomSheetBehavior behavior;
    public void chat_profile_follow() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int it) {
                switch (it) {
                    case 1:
                        Log.e("STATE_DRAGGING", "1");
                        break;
                    case 2:
                        Log.e("STATE_SETTLING", "1");
                        break;
                    case 3:
                        if (checkConnection()) {
                            getfriendlistdata();
                        }
                        Log.e("STATE_EXPANDED", "1");
                        break;
                    case 4:
                        Log.e("STATE_COLLAPSED", "1");
                        break;
                    case 5:
                        Log.e("STATE_HIDDEN", "1");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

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
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });

        ImageView gift_send = (ImageView) findViewById(R.id.gift_send);
        gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gift_count_layout.setVisibility(View.GONE);
                gift_amount="";
                gift_client_id="";
                if (checkConnection()) {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(getCurrentFocus()!=null) {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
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
            public void onClick(View view) {

                Log.e("click","outside");
                if (!is_follow) {
                    Log.e("click","inside");
                    sendfriendfollow("0");
                } else {
                    showDialog_unfollow(Subscribe_multi_four_activity.this);
                }

            }
        });

        profile_friend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str= "1";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");
                    Display display = getWindowManager().getDefaultDisplay();
                    // Load the resolution into a Point object
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    Rational aspectRatio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    Subscribe_multi_four_activity.this.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                } else {
                    Intent showprofile = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                    String cli_id = cli_friend_id;
                    if (cli_friend_id.equalsIgnoreCase("A")) {
                        cli_id = "1";
                    }
                    showprofile.putExtra("client_id", cli_id);
                    startActivity(showprofile);
                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        LinearLayout chat_btn_frend = (LinearLayout) findViewById(R.id.chat_btn_frend);
        chat_btn_frend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str= "1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Display display = getWindowManager().getDefaultDisplay();
                    // Load the resolution into a Point object
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    Rational aspectRatio = new Rational(1000, 1000);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    Subscribe_multi_four_activity.this.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                } else {
                    Intent chatintent = new Intent(getApplicationContext(), Chat.class);
                    chatintent.putExtra("chatwith",chatwith);
                    chatintent.putExtra("image",cli_image);
                    chatintent.putExtra("friend_id",cli_friend_id);
                    chatintent.putExtra("gender",gender);
                    chatintent.putExtra("status",status);
                    chatintent.putExtra("is_block",is_block);

                    startActivity(chatintent);
                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection()) {
                    is_join_noti = !is_join_noti;
                    sendfriend_notification();
                } else {
                    Toast.makeText(Subscribe_multi_four_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        LinearLayout manage_layout = (LinearLayout) findViewById(R.id.manage_layout);
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe_multi_four_activity.this);
                builder.setTitle("Manage");
                builder.setCancelable(true);
                String items[] = {"Profile", "Report", "Block","Cancel"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Intent showprofile = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                String cli_id = cli_friend_id;
                                if (cli_friend_id.equalsIgnoreCase("A")) {
                                    cli_id = "1";
                                }
                                showprofile.putExtra("client_id", cli_id);
                                startActivity(showprofile);
                                break;
                            case 1:

                                showDialog_report(Subscribe_multi_four_activity.this);
                                dialogInterface.dismiss();

                                break;
                            case 2:
                                addfriendstatus(cli_friend_id,friend_name);
                                break;
                            case 3:
                                dialogInterface.cancel();
                                break;

                        }
                    }
                });
                builder.create().show();

            }
        });


    }
    Boolean is_join_noti = false;

    private void addfriendstatus(final String friend_id, final String friend_name) {

        StringRequest getusersuggesList = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject mainObject = new JSONObject(response);

                            String errormsg;

                            if(mainObject.has("error")) {

                                String error = mainObject.getString("error");

                                if (error.equalsIgnoreCase("1")){
                                    Toast.makeText(Subscribe_multi_four_activity.this, ""+friend_name+" has been Blocked", Toast.LENGTH_SHORT).show();

                                }else {

                                    errormsg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscribe_multi_four_activity.this, errormsg, Toast.LENGTH_SHORT).show();

                                }
                            }else{
                                errormsg = mainObject.getString("error_msg");
                                Toast.makeText(Subscribe_multi_four_activity.this, errormsg, Toast.LENGTH_SHORT).show();
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // basically this method will get call,when some error have happened
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_client_id"));
                // a friend id of "A" is sent as client "1"
                String cli_id = friend_id;
                if (friend_id.equalsIgnoreCase("A")) {
                    cli_id = "1";
                }
                params.put("friend_id", cli_id);
                params.put("status", "Blocked");
                return params;
            }
        };
        applicationController.addToRequestQueue(getusersuggesList);
    }
}
