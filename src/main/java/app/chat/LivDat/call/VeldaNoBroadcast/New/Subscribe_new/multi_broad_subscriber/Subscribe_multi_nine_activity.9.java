package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.app.Activity;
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
 * Subscriber screen for a multi-broadcast. Besides the stream connection, it handles a friend's
 * profile sheet, gift purchase and sending, following, notifications, reporting and blocking, all
 * through form-encoded POST requests.
 */
public class Subscribe_multi_nine_activity extends BaseActivity  implements R5ConnectionListener {
    ApplicationController applicationController;
    Firebase reference1;
    SimpleDateFormat sdf;
    ScrollView scrollView;
    RelativeLayout layout_purchase_gift;
    RelativeLayout gift_count_layout;
    TextView coins_total_txt,quee_txt;
    RecyclerView recycler_items;
    ProgressBar progress_bar_purchase;
    String onexit_str="0";
    String gift_gifts_image,gift_client_id,gift_client_name,gift_amount;
    String local_coins;
    String broad_id;
    String cli_friend_id,cli_image,chatwith,friend_name;
    String is_block,status,gender;

    String[] s={"1","2","5","10","20","50"};

    BottomSheetBehavior behavior;
    TextView friend_name_txt,friend_uni_id,friends_count_txt,following_count_txt;
    TextView fans_count_txt,follow_btn_frend_txt;
    CircleImageView profile_friend_img;
    Boolean is_follow=false;
    ImageView follow_btn,notification_alert_img;
    LinearLayout follow_btn_layout;
    Boolean is_join_noti=false;

    /**
     * Loads the purchasable items for the current client_id and passes their images, coin costs
     * and names to setUpViewPager, in response order.
     */
    private void getfriendlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray resp = new JSONArray(response);
                            // The progress bar is hidden only once the body parses as a JSON
                            // array. After a parse failure or a network error it stays visible.
                            progress_bar_purchase.setVisibility(View.GONE);
                            String[] desc,icon,coins,name;
                            desc =new String[resp.length()];
                            icon =new String[resp.length()];
                            coins =new String[resp.length()];
                            name =new String[resp.length()];
                            final List<String> data_desc=new ArrayList<String>();
                            final List<String> data_coins=new ArrayList<String>();
                            final List<String> data_name=new ArrayList<String>();
                            // coins.length equals resp.length(), so the loop runs once per element
                            // of the response.
                            for(int i=0;i<coins.length;i++){
                                JSONObject objects = null;
                                try {
                                    // An element that lacks one of the three keys throws here, and
                                    // the rest of that element is skipped. The loop then continues
                                    // with the next element.
                                    objects = resp.getJSONObject(i);
                                    data_desc.add(objects.getString("purchase_image"));
                                    data_coins.add(objects.getString("coins_needed"));
                                    data_name.add(objects.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items=(RecyclerView)findViewById(R.id.recycler_items);
                            }

                            setUpViewPager(data_desc,data_coins,data_name);

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON array, an empty body included.
                            Toast.makeText(Subscribe_multi_nine_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The client id comes from preferences at send time, not from a field of this
                // activity.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Sends a gift of the chosen amount to gift_client_id within the current broadcast. On
     * success, values becomes the stored balance and a gift message is pushed to reference1.
     */
    private void send_coins(Integer values,String amounts,String multi,String broad_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_gift_ratio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("value of coin response:",response);
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error"))
                            {
                                String error_status = mainObject.getString("error");
                                // Here an error value of "1" marks success. Only then is the local
                                // balance replaced and the gift posted to chat. Any other value
                                // shows the server's error_msg and leaves the purchase panel open.
                                if (error_status.equalsIgnoreCase("1")) {
                                    String values_str=String.valueOf(values);
                                    // values is stored as the new coin balance and replaces
                                    // KEY_coins outright, with no subtraction. The gift_send
                                    // handler reads this key to fill coins_total_txt.
                                    SharedPreferencesHelper.putKey(Subscribe_multi_nine_activity.this.getApplicationContext(), "KEY_coins",values_str);
                                    checkConnection();
                                    Map<String, Object> map = new HashMap<>();

                                    Log.e("gift_gifts_image:::",gift_gifts_image);

                                    String sd = sdf.format(new Date());
                                    map.put("message", "Sent gift to " + gift_client_name);
                                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    map.put("gift_gifts_image", gift_gifts_image);
                                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    map.put("time", sd);
                                    map.put("type","gift");
                                    // multi travels only in the chat message and is not among the
                                    // request parameters.
                                    map.put("gift_multi",multi);
                                    // push() adds a child under a new unique key, so gift messages
                                    // never overwrite each other. sdf and reference1 must be set
                                    // before a success reply arrives.
                                    reference1.push().setValue(map);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                }else {
                                    String text = mainObject.getString("error_msg");
                                    Toast.makeText(Subscribe_multi_nine_activity.this, text, Toast.LENGTH_SHORT).show();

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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String,String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // getParams runs when Volley builds the request body, so gift_client_id and the
                // other fields are read at send time, not at the moment send_coins was called.
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(values));
                params.put("amount", amounts);
                // The qualified name reads the field because the broad_id parameter of send_coins
                // shadows it. The parameter's value is not what goes into the request.
                params.put("broadcast_id", Subscribe_multi_nine_activity.this.broad_id);

                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Notifies gift_client_id that a gift was sent. The reply is only logged and changes nothing
     * on screen.
     */
    private void sent_notify() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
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
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Subscribe_multi_nine_activity.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");

                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Wires the friend bottom sheet and its buttons. It must run after the layout holding
     * design_bottom_sheet is set, because every view here is looked up by id and used without a
     * null check.
     */
    public void chat_profile_follow(){

        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.e("STATE_DRAGGING","1");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Friend data is reloaded on every expansion, but only while a connection
                        // is available.
                        if(checkConnection()) {
                            getfriendlistdata();
                        }
                        Log.e("STATE_EXPANDED","1");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("STATE_COLLAPSED","1");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("STATE_SETTLING","1");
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

        profile_friend_img=(CircleImageView)findViewById(R.id.profile_friend_img);
        friend_name_txt=(TextView)findViewById(R.id.friend_name_txt);
        friend_uni_id=(TextView)findViewById(R.id.friend_uni_id);
        friends_count_txt=(TextView)findViewById(R.id.friends_count_txt);
        following_count_txt=(TextView)findViewById(R.id.following_count_txt);
        fans_count_txt=(TextView)findViewById(R.id.fans_count_txt);
        follow_btn=(ImageView)findViewById(R.id.follow_btn_frend);
        follow_btn_layout=(LinearLayout)findViewById(R.id.follow_btn_layout);
        follow_btn_frend_txt=(TextView)findViewById(R.id.follow_btn_frend_txt);

        ImageView cross_bottom_layout=(ImageView)findViewById(R.id.cross_bottom_layout);
        cross_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        ImageView send_img_gift=(ImageView)findViewById(R.id.gift_send);
        send_img_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the previous gift target and amount before the purchase panel opens, so a
                // new selection has to set them again.
                gift_count_layout.setVisibility(View.GONE);
                gift_amount="";
                gift_client_id="";

                if (checkConnection()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);

                    scrollView.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    quee_txt.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                    // Both requests run at once, and their responses can arrive in either order.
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
                // When not following, this sends a follow request with "0". When already
                // following, it asks for confirmation before unfollowing.
                if(is_follow==false){
                    Log.e("clicfollow_btnk","inside");
                    sendfriendfollow("0");

                }else{
                    showDialog_unfollow(Subscribe_multi_nine_activity.this);
                }
            }
        });

        profile_friend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving the broadcast screen, whether through picture-in-picture or a
                // new activity.
                onexit_str="1";
                // On API 26 and later the activity enters picture-in-picture instead of opening
                // the profile, and KEY_pip_activity records that the profile was the target.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // The aspect ratio follows the display, e.g. 1080x1920 gives 1080/1920 =
                    // 0.5625. Android rejects picture-in-picture ratios outside about 1:2.39 to
                    // 2.39:1 with an IllegalArgumentException, so a 1080x2640 display (0.409)
                    // would fail here.
                    Rational screen_ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(screen_ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());
                }else{
                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                    String friend_id=cli_friend_id;
                    // the id "A" is sent to the server as "1"
                    if(friend_id.equalsIgnoreCase("A")){
                        friend_id="1";
                    }
                    intent.putExtra("client_id", friend_id);
                    startActivity(intent);
                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        LinearLayout chat_btn_frend=(LinearLayout) findViewById(R.id.chat_btn_frend);
        chat_btn_frend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // Chat uses a fixed square 1:1 window. Unlike the profile branch, this branch
                    // does not write KEY_pip_activity.
                    Rational screen_ratio = new Rational(1000, 1000);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(screen_ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());
                } else {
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

        notification_alert_img=(ImageView)findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                    // The flag is flipped before sendfriend_notification runs, and only when a
                    // connection exists. Without a connection it keeps its value.
                    is_join_noti=!is_join_noti;
                    sendfriend_notification();
                }else{
                    Toast.makeText(Subscribe_multi_nine_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout manage_layout=(LinearLayout)findViewById(R.id.manage_layout);
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe_multi_nine_activity.this);
                builder.setTitle("Manage");
                // The position of each option is its case value in the switch below, so reordering
                // one means reordering the other.
                String[] options = {"Profile", "Report","Block", "Cancel"};
                builder.setCancelable(true);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case 0:
                                Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                String friend_id=cli_friend_id;
                                // This is the same "A" to "1" mapping used by the profile image
                                // handler and by addfriendstatus, and the three must stay in step.
                                if(friend_id.equalsIgnoreCase("A")){
                                    friend_id="1";
                                }
                                intent.putExtra("client_id", friend_id);
                                startActivity(intent);
                                break;
                            case 1:
                                showDialog_report(Subscribe_multi_nine_activity.this);
                                dialog.dismiss();

                                break;
                            case 2:
                                // The raw id is passed here because addfriendstatus applies the
                                // "A" mapping itself.
                                addfriendstatus(cli_friend_id,friend_name);
                                break;
                            case 3:
                                dialog.cancel();
                                break;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Sends a Blocked status for friend_id. Only an error value of "1" shows the blocked toast,
     * and every other case shows error_msg. A reply without error_msg ends in the caught
     * JSONException and shows no message.
     */
    private void addfriendstatus(String friend_id,String username) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error"))
                            {
                                String error_status = mainObject.getString("error");
                                if (error_status.equalsIgnoreCase("1")) {

                                    Toast.makeText(Subscribe_multi_nine_activity.this, username+" has been Blocked", Toast.LENGTH_SHORT).show();
                                } else if (error_status.equalsIgnoreCase("0")) {
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscribe_multi_nine_activity.this, error_msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscribe_multi_nine_activity.this, error_msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String error_msg = mainObject.getString("error_msg");
                                Toast.makeText(Subscribe_multi_nine_activity.this, error_msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                if(friend_id.equalsIgnoreCase("A")){
                    params.put("friend_id","1");
                }else{
                    params.put("friend_id", friend_id);
                }
                params.put("status","Blocked");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

}
