/*
 * Runs the signed-in user's account screen. It sends taps to other activities, shows profile, coin
 * and gift values cached in shared preferences, and refreshes them with Volley POST requests. A
 * free-coins dialog offers four rewarded-video slots in order. The current slot is kept in
 * KEY_video_ads_number and a next-day reset time in KEY_video_time_date, while a one-second
 * CountDownTimer shows the time left. A completed ad reopens the dialog and calls send_coins,
 * which credits coins and preloads the next ad. A picked picture is uploaded as a multipart body
 * on a worker thread, logout marks the user offline before clearing stored keys, and onResume
 * rebinds the changeable state so edits made on other screens appear on return.
 */
package app.chat.LivDat.call.Profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Add_friend_List_screen;
import app.chat.LivDat.call.Chat.Friend_list_screen;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Coins.lucky_wheel.Lucky_wheel_draw_screen;
import app.chat.LivDat.call.Coins.lucky_wheel.Lucky_wheel_screen;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.Explore.Explore_screen;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_new_search;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_sceen;
import app.chat.LivDat.call.Login.LoginActivity;
import app.chat.LivDat.call.Matching.Matching_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Fan_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Following_Page_screen;
import app.chat.LivDat.call.Profile.History.History_trans_screen;
import app.chat.LivDat.call.Profile.Profile_new.Profile_pic_screen;
import app.chat.LivDat.call.Profile.Refer_and_earn.ReferEarnActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadCast_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.Subscribe_main_screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.Filepath;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.scwang.wave.MultiWaveHeader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * onCreate binds every view field except count_admin, which onResume binds, and the dialog views,
 * which dialog_ads rebinds each time it builds a dialog.
 */
public class Profile_screen extends BaseActivity {
    /**
     * Request code that showFileChooser passes to startActivityForResult; onActivityResult
     * compares against it to recognise the picker's reply.
     */
    private static final int PICK_FILE_REQUEST = 42;
    /**
     * Response stream of the latest upload, held as a field and closed in uploadFile's inner
     * finally block.
     */
    InputStream ins;
    private static final String TAG = Profile_screen.class.getSimpleName();
    LinearLayout video_call;
    ApplicationController applicationController;
    TextView logout_txt,dob_txt;
    ImageView profile_pic;
    TextView total_coins_txt,coins_txt,total_diamonds_txt;
    TextView account_text,home_inactive;
    TextView name_txt, username_txt,count_admin;
    LinearLayout gift_layout,daily_layout,fan_layout,coin_layout,faq_layout,share_layout,lucky_layout;
    /**
     * Countdown created by timer(). onDestroy cancels it only while istimer reports it running.
     */
    CountDownTimer t;
    /**
     * Seconds part of the reset countdown. dialog_ads seeds it and each timer tick lowers it,
     * while elapsedHours and elapsedMinutes below hold the rest of the same clock.
     */
    int sec=0;
    /**
     * Set true on every tick and false when the countdown ends. dialog_ads checks it so that
     * reopening the dialog does not start a second timer.
     */
    Boolean istimer = false;
    LinearLayout edit_profile,browser_button;
    LinearLayout buy_coins_layout,support_layout;
    LinearLayout friends;
    ImageView search_img;
    LinearLayout home_button,followinf_layout,subscribe_layout,matches_call;
    LinearLayout convert_layout;
    LinearLayout history_layout;
    TextView friends_txt,fans_txt,following_txt;
    ImageView setting_img;
    ImageView gender_icon;
    GifImageView goddes_img;


    String username,name,profile,dob,gender;
    CustomDialog progressBar;
    /**
     * Prefix for the countdown label, set to "Resets in: " before the timer starts.
     */
    String dummy;
    MultiWaveHeader waveHeader;
    /**
     * Parts of the gap between now and the stored reset time. Days are computed, but the countdown
     * label shows only hours, minutes and seconds.
     */
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    long elapsedSeconds;
    /**
     * timer_tv through collect_btn_four point at views inside the newest free-coins dialog. Each
     * dialog_ads call rebinds them, so getReward and the timer write to the dialog opened last.
     */
    TextView timer_tv;
    ImageView cut_dialog_img;
    LinearLayout ads_layout;
    RelativeLayout first_layout,third_layout,second_layout,fourth_layout;
    TextView numberofCoins1,numberofCoins2,numberofCoins3,numberofCoins4;
    Button collect_btn_1,collect_btn_2,collect_btn_three,collect_btn_four;

    /**
     * Filesystem path of the picked file, resolved from its content Uri in onActivityResult and
     * handed to the upload thread.
     */
    private String selectedFilePath;

    /**
     * Current rewarded ad. Ads_function_facebook destroys the old instance before replacing it,
     * and the collect buttons poll isAdLoaded on whichever instance is here.
     */
    private RewardedVideoAd rewardedVideoAd;
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_profile_screen);
        // Initialises the ad SDK before onResume creates the first RewardedVideoAd.
        AudienceNetworkAds.initialize(this);
        dob_txt = findViewById(R.id.dob_txt);
        browser_button = findViewById(R.id.browser_button);
        // Most handlers below just open another screen. Where overridePendingTransition follows
        // startActivity, it sets the animation for that transition.
        browser_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Explore_screen.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);

            }
        });
        search_img = findViewById(R.id.search_img);
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Add_friend_List_screen.class);
                startActivity(in);

            }
        });

        daily_layout = findViewById(R.id.daily_layout);
        daily_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Lucky_wheel_screen.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);
            }
        });
        fan_layout = findViewById(R.id.fan_layout);
        fan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Fan_screen.class);
                startActivity(in);
            }
        });
        followinf_layout = findViewById(R.id.followinf_layout);
        followinf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Following_Page_screen.class);
                startActivity(in);
            }
        });
        subscribe_layout = findViewById(R.id.subscribe_layout);
        subscribe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Subscribe_main_screen.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);

            }
        });
        setting_img = findViewById(R.id.setting_img);
        setting_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Setting_screen.class);
                startActivity(in);
            }
        });

        support_layout = findViewById(R.id.support_layout);
        support_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Support_screen.class);
                startActivity(in);
            }
        });
        gender_icon = findViewById(R.id.gender_icon);
        fans_txt = findViewById(R.id.fans_txt);
        following_txt = findViewById(R.id.following_txt);
        friends_txt = findViewById(R.id.friends_txt);
        matches_call = findViewById(R.id.matches_call);
        matches_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i6 = new Intent(getApplicationContext(), Matching_screen.class);
                startActivity(i6);
                // Finishing here means back from the matching screen does not return to this one.
                finish();
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);

            }
        });
        // permitAll lifts StrictMode checks on this thread, so blocking disk or network calls made
        // on the main thread are not penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        applicationController = ApplicationController.getInstance();
        ads_layout = findViewById(R.id.ads_layout);
        gift_layout = findViewById(R.id.gift_layout);
        gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift tile and the convert tile further down open the same screen.
                startActivity(new Intent(getApplicationContext(),Choose_convert_Screem.class));
            }
        });
        coin_layout = findViewById(R.id.coin_layout);
        coin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

        // Opens the coins screen with the extra value=freebie, which sets this entry apart from
        // the plain coin and buy-coins taps that pass no extra.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                i.putExtra("value", "freebie");
                startActivity(i);

            }
        });
        // Read here for early use; onResume reads it again for display.
        username = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
        waveHeader = findViewById(R.id.waveHeader);
        waveHeader.start();
        // A single non-cancelable progress dialog is shared by the picture upload and
        // getfriendlist. Each path dismisses it only while it is showing.
        progressBar = new CustomDialog(Profile_screen.this, true);
        progressBar.setCancelable(false);
        total_coins_txt = findViewById(R.id.total_coins_txt);
        total_diamonds_txt= findViewById(R.id.total_diamonds_txt);
        goddes_img = findViewById(R.id.goddes_img);
        goddes_img.animate();

        LinearLayout goddesswall_layout = findViewById(R.id.goddesswall_layout);
       goddesswall_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent i = new Intent(getApplicationContext(), Goddess_wall_sceen.class);
               startActivity(i);
           }
       });

       friends = findViewById(R.id.friends);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Friend_list_screen.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);

            }
        });
        video_call = findViewById(R.id.video_call);
        video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), BroadCast_screen.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);

            }
        });



        home_button = findViewById(R.id.home_button);
        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Dashboard_screen.class);
                // No animation plus finish() makes Home replace this screen instead of stacking on
                // top of it, the same as onBackPressed.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        });
        convert_layout = findViewById(R.id.convert_layout);
        convert_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Choose_convert_Screem.class));
            }
        });
        lucky_layout = findViewById(R.id.lucky_layout);
        lucky_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Lucky_wheel_draw_screen.class));
            }
        });

        coins_txt = findViewById(R.id.coins_txt);
        account_text = findViewById(R.id.account_text);
        home_inactive = findViewById(R.id.home_inactive);
        // Marks the account tab as active in the bottom bar: the home label turns black and the
        // account label turns red.
        home_inactive.setTextColor(Color.parseColor("#000000"));
        account_text.setTextColor(Color.parseColor("#ff0000"));

        profile_pic = findViewById(R.id.profile_pic);
        name_txt = findViewById(R.id.name_txt);
        username_txt = findViewById(R.id.username_txt);
        logout_txt = findViewById(R.id.logout_txt);
        profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Profile_pic_screen.class);
                startActivity(i);
            }
        });
        edit_profile = findViewById(R.id.edit_profile);
        buy_coins_layout = findViewById(R.id.buy_coins_layout);
        faq_layout = findViewById(R.id.faq_layout);
        share_layout = findViewById(R.id.share_layout);
        faq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Faq_screen.class));
            }
        });

        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Edit_profile_screen.class));
            }
        });
        buy_coins_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });
        logout_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation, and setCancelable(false) stops back or outside taps from
                // closing the dialog.
                new AlertDialog.Builder(Profile_screen.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("Are you sure you want to Logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                               // Offline, Yes only closes the dialog. The session is cleared
                               // later, and only after the server reply confirms the offline call.
                               if ( checkConnection()){
                                   user_setofflines("0");
                               }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Asks for storage read access at runtime on API 23 and later, where it is not granted at
        // install. uploadFile opens the picked file directly by path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
            int REQUEST_CODE_PERMISSION_MULTIPLE = 100;
            requestPermissions(PERMISSIONS, REQUEST_CODE_PERMISSION_MULTIPLE);
        }
        // Shows the cached picture URL right away when one is stored; onResume loads it again with
        // a placeholder.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile") != "") {
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(profile_pic);
        }

        // Calls send_coins with "1", which adds check=1 to the request. The call made after a
        // watched ad passes "0" and leaves it out.
        if (checkConnection()){
           send_coins("1");
        }
        // Listens on the local action custom-admin_notification for badge updates; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-admin_notification"));
        history_layout = findViewById(R.id.history_layout);
        history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),History_trans_screen.class);
                startActivity(i);
            }
        });
    }

    /**
     * Updates the admin-message badge. Intents carrying country_name are ignored, count "1" shows
     * the stored KEY_admin_message_count, "2" shows an asterisk and any other value hides the
     * badge. count_admin is bound in onResume, which runs after onCreate registers this receiver.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.hasExtra("country_name")) {
                String count_number = intent.getStringExtra("count");
                String count = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_admin_message_count");
                if (count_number.equalsIgnoreCase("1")){
                    count_admin.setVisibility(View.VISIBLE);
                    count_admin.setText(count);
                }
                else if (count_number.equalsIgnoreCase("2")){
                    count_admin.setVisibility(View.VISIBLE);
                    count_admin.setText("*");
                }
                else {
                    count_admin.setVisibility(View.GONE);
                }
            }


        }
    };

    /**
     * Posts client_id with the given value as both is_goddess_active and is_online; logout passes
     * "0". An error field equal to "1" means success: the topic subscription, each session key and
     * the rest of the preferences are dropped and the login screen opens. A reply with no error
     * field, or a Volley failure, shows a toast and leaves the user signed in, and other error
     * values do nothing.
     */
    public void user_setofflines(String value)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/set_user_offline.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;

                        Log.e("value of mainObject::::", response);
                        try {
                            mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                String errorvalue = mainObject.getString("error");
                                if (errorvalue.equalsIgnoreCase("1")) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("Livdat_Broadcasts");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_client_id");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_USERNAME");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_name");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_profile");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_dob");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_gender");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_country");
                                    SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_ID");
                                    SharedPreferencesHelper.removeclear(getApplicationContext());
                                    // finish() is called before starting login, so this screen
                                    // does not stay underneath it.
                                    finish();
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley asks for the params when it sends the request, so the preferences are
                // read at send time.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("is_goddess_active", value);
                params.put("is_online", value);


                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Shortens a count to one group with a letter suffix. index is log10(value)/3 truncated to
     * int, the divisor is 1000^index, and the letter comes from " kmbt" at that index. For 1500,
     * index 1 gives 1.5 and "1.5k". For 12345, the result is "12.3k", which is over four
     * characters, so the decimal is stripped to "12k". Values under 1000 get a trailing space, so
     * 999 gives "999 ". index must stay within 0..4, so values from 10^15 up have no suffix slot,
     * and log10(0) has no usable index, so callers test for "0" first.
     */
    public static String formatValue(double value) {
        DecimalFormat myFormatter = new DecimalFormat("#,###.#");
        int index = (int) (Math.log10(value) / 3);

        /// 1000^index
        double mantissa = Math.pow(10, index * 3);
        double new_val = value / mantissa;
        String formatnotation = myFormatter.format(new_val) + " kmbt".charAt(index);
        String Coin = formatnotation;
        if (Coin.length() > 4) {

            // Removes a dot and the digits after it, so "12.3k" becomes "12k"; four-character
            // results such as "1.5k" or "2.5m" keep their decimal.
            return Coin.replaceAll("\\.[0-9]+", "");
        }
        return Coin;
    }
    /**
     * Asks the server for the per-slot coin amount, sending only client_id. Error "1" opens the
     * dialog and labels all four slots. "3" is silent, any other code toasts error_msg, and
     * network failures are dropped without notice.
     */
    private void getReward() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_ads_reward.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;

                        try {
                            mainObject = new JSONObject(response);
                            if (mainObject.has("error")){
                                String error_code = mainObject.getString("error");
                                Log.e("value of error:::", error_code);
                                if (error_code.equalsIgnoreCase("1")){
                                    // Opens the dialog first, so numberofCoins1..4 point at its
                                    // views before their labels are set to "Get <coins>".
                                    dialog_ads();
                                    numberofCoins1.setText("Get "+mainObject.getString("coins"));
                                    numberofCoins2.setText("Get "+mainObject.getString("coins"));
                                    numberofCoins3.setText("Get "+mainObject.getString("coins"));
                                    numberofCoins4.setText("Get "+mainObject.getString("coins"));
                                }
                                else if (error_code.equalsIgnoreCase("2")){
                                    Toast.makeText(Profile_screen.this,mainObject.getString("error_msg"),Toast.LENGTH_SHORT).show();
                                }
                                else if (!error_code.equalsIgnoreCase("3")){
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Profile_screen.this,error_msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e) {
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

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Profile_screen.this, "KEY_client_id"));
                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Builds and shows a new free-coins dialog on each call. All four collect buttons start
     * disabled, and then the stored reset time and the KEY_video_ads_number stage decide which one
     * to enable. Stages advance two → three → four → all, each by a click that shows a loaded ad.
     * The first click also stores a reset time one day ahead, and once that time has passed the
     * dialog clears it and enables slot one again.
     */
    @SuppressLint("ResourceType")
    public void dialog_ads(){
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.free_coins_dialog);
        dialog.show();
        timer_tv = dialog.findViewById(R.id.current_time);
        cut_dialog_img = dialog.findViewById(R.id.cut_dialog);
        first_layout = dialog.findViewById(R.id.first_layout);
        second_layout = dialog.findViewById(R.id.second_layout);
        third_layout = dialog.findViewById(R.id.third_layout);
        fourth_layout = dialog.findViewById(R.id.fourth_layout);
        collect_btn_1 = dialog.findViewById(R.id.collect_btn_1);
        collect_btn_2 = dialog.findViewById(R.id.collect_btn_2);
        collect_btn_three = dialog.findViewById(R.id.collect_btn_three);
        collect_btn_four = dialog.findViewById(R.id.collect_btn_four);
        collect_btn_1.setEnabled(false);
        collect_btn_2.setEnabled(false);
        collect_btn_three.setEnabled(false);
        collect_btn_four.setEnabled(false);

        numberofCoins1 = dialog.findViewById(R.id.tv_1_coins_number);
        numberofCoins2 = dialog.findViewById(R.id.tv_2_coins_number);
        numberofCoins3 = dialog.findViewById(R.id.tv_3_coins_number);
        numberofCoins4 = dialog.findViewById(R.id.tv_4_coins_number);


        // Captured by the first collect button, which adds one day to this moment to form the next
        // reset time.
        Calendar calendar = Calendar.getInstance();
        Date myDate = calendar.getTime();


        // An empty stored time means no reset is pending, so slot one can be collected.
        if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_time_date").equalsIgnoreCase("")){
            first_layout.setAlpha(Float.valueOf(String.valueOf("1")));
            collect_btn_1.setEnabled(true);
        }
        else {
            String date = SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_video_time_date");
            // The pattern matches Date.toString(), the form the first collect button writes
            // through String.valueOf(Date), so the stored text parses back.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
            try {
                Date curr_date = sdf.parse(date);
                // Stored reset time minus now, in milliseconds; positive while the reset is still
                // ahead.
                long different = curr_date.getTime() - myDate.getTime();

                System.out.println("startDate : " + myDate);
                System.out.println("endDate : " + curr_date);
                System.out.println("different : " + different);

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                 // Splits the gap by repeated division and remainder. For example, 7,510,000 ms
                 // gives 0 days, 2 hours (7,200,000), 5 minutes (300,000) and 10 seconds. A past
                 // reset gives zero or negative parts, because Java's % keeps the sign.
                 elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                 elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                 elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                 elapsedSeconds = different / secondsInMilli;

                System.out.printf(
                        "%d days, %d hours, %d minutes, %d seconds%n",
                        elapsedDays,
                        elapsedHours, elapsedMinutes, elapsedSeconds);
                dummy = "Resets in: ";
                // sec is an int copy of the seconds part, and timer() counts down from it.
                sec = Integer.valueOf(String.valueOf(elapsedSeconds));
                Log.e("value of sec:::::",String.valueOf(sec));
                // Starts a countdown only when none is running, so reopening the dialog keeps the
                // existing timer.
                if (!istimer){
                    timer();
                }


                // When every part is zero or negative the reset time has come: the stored time is
                // cleared, slot one is enabled and the countdown label is blanked.
                if (elapsedHours <= 0 && elapsedMinutes <= 0 && elapsedSeconds <= 0){

                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_time_date","");
                    first_layout.setAlpha(Float.valueOf(String.valueOf("1")));
                    collect_btn_1.setEnabled(true);
                    timer_tv.setText("");
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Stage overrides. The named slot gets full opacity and an enabled button, and earlier
        // slots show the check drawable with no text. "all" checks every slot and enables none
        // itself, and a missing or unknown stage changes nothing here.
        if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_ads_number").equalsIgnoreCase("one")){
            first_layout.setAlpha(Float.valueOf(String.valueOf("1")));
            collect_btn_1.setEnabled(true);
        }
        else if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_ads_number").equalsIgnoreCase("two")){
            second_layout.setAlpha(Float.valueOf(String.valueOf("1")));
            collect_btn_2.setEnabled(true);
            collect_btn_1.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_1.setText("");
        }
        else if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_ads_number").equalsIgnoreCase("three")){
            third_layout.setAlpha(Float.valueOf(String.valueOf("1")));
            collect_btn_three.setEnabled(true);
            collect_btn_1.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_1.setText("");
            collect_btn_2.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_2.setText("");
        }
        else if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_ads_number").equalsIgnoreCase("four")){
            fourth_layout.setAlpha(Float.valueOf(String.valueOf("1")));
            collect_btn_four.setEnabled(true);
            collect_btn_1.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_1.setText("");
            collect_btn_2.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_2.setText("");
            collect_btn_three.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_three.setText("");
        }
        else if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_video_ads_number").equalsIgnoreCase("all")){
            collect_btn_1.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_1.setText("");
            collect_btn_2.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_2.setText("");
            collect_btn_three.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_three.setText("");
            collect_btn_four.setBackgroundResource(R.drawable.check_drawable);
            collect_btn_four.setText("");
        }

        // Each collect button acts only once the current ad has loaded. Otherwise it toasts and
        // starts a fresh load, which replaces the ad object.
        collect_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd.isAdLoaded()){
                    rewardedVideoAd.show();
                    // The stage advances as soon as show() is called; the coins are requested
                    // later, from onRewardedVideoCompleted.
                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_ads_number","two");

                    // Next reset is the dialog's open time plus one day, stored as Date.toString()
                    // text for dialog_ads to parse.
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    Date curr_date = calendar.getTime();
                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_time_date", String.valueOf(curr_date));
                    dialog.dismiss();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Videos take time to load. Please retry now", Toast.LENGTH_SHORT).show();
                    Ads_function_facebook();
                }

            }
        });
        collect_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd.isAdLoaded()){
                    rewardedVideoAd.show();
                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_ads_number","three");
                    dialog.dismiss();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Videos take time to load. Please retry now", Toast.LENGTH_SHORT).show();
                    Ads_function_facebook();
                }
            }
        });
        collect_btn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd.isAdLoaded()){
                    rewardedVideoAd.show();
                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_ads_number","four");
                    dialog.dismiss();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Videos take time to load. Please retry now", Toast.LENGTH_SHORT).show();
                    Ads_function_facebook();
                }
            }
        });
        collect_btn_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedVideoAd.isAdLoaded()){
                    rewardedVideoAd.show();
                    SharedPreferencesHelper.putKey(getApplicationContext(),
                            "KEY_video_ads_number","all");
                    dialog.dismiss();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Videos take time to load. Please retry now", Toast.LENGTH_SHORT).show();
                    Ads_function_facebook();
                }
            }
        });

        // The close icon dismisses the dialog without changing any stored stage or time.
        cut_dialog_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Ticks once a second for up to a day, rolling the countdown held in sec, elapsedMinutes and
     * elapsedHours. When sec reaches 0 it becomes 60 and one minute is taken, borrowing an hour
     * when minutes are also 0. At 0h 0m 0s the timer cancels itself and blanks the label. From 2h
     * 5m 10s the next tick shows 2h 5m 9s; from 2h 0m 0s it shows 1h 59m 59s.
     */
    public void timer()
    {
        t=new CountDownTimer(DateUtils.DAY_IN_MILLIS, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.e("value of sec:::::",String.valueOf(sec));
                                istimer = true;
                                if (sec == 0){
                                    sec = 60;
                                    if (elapsedMinutes == 0){
                                        elapsedMinutes = 60;
                                        if (elapsedHours == 0){
                                            // t is the timer that is ticking, so this stops
                                            // further ticks, and resetting istimer lets a later
                                            // dialog start a new countdown.
                                            t.cancel();
                                            timer_tv.setText("");
                                            istimer = false;
                                            return;
                                        }
                                        else {
                                            elapsedHours = elapsedHours - 1;
                                        }
                                    }
                                    elapsedMinutes = elapsedMinutes - 1;
                                }
                                sec--;
                                // Writes through the shared timer_tv field, so the text lands in
                                // the dialog opened most recently.
                                timer_tv.setText(dummy+elapsedHours+"h "+elapsedMinutes+"m "+sec+"s");
                            }

                            // Runs when the one-day span ends without the in-tick stop having
                            // fired first.
                            public void onFinish() {
                                timer_tv.setText("");
                                istimer = false;
                            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (istimer)
        {
            t.cancel();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }

    }
    /**
     * Posts client_id and the user's own username as friend_name. It fills the following, fans and
     * friends counts and the age text from foll_no, fans_no, friend_no and age. All four fields
     * are read before any label is set, so one missing field throws JSONException and leaves every
     * label unchanged. On success, parse failure and network error alike, the shared progress
     * dialog is dismissed if it is showing.
     */
    private void getfriendlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;

                        try {
                            mainObject = new JSONObject(response);
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            String foll_no = mainObject.getString("foll_no");
                            String fans_no = mainObject.getString("fans_no");
                            String friend_no = mainObject.getString("friend_no");
                            String age = mainObject.getString("age");
                            dob_txt.setText(age);
                            following_txt.setText(foll_no);
                            fans_txt.setText(fans_no);
                            friends_txt.setText(friend_no);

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
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                return params;
            }

        };

        applicationController.addToRequestQueue(stringRequest);
    }
    private void Ads_function(){

    }

    /**
     * Replaces the rewarded ad. The previous instance is destroyed first, so at most one is held,
     * and then a new one gets a listener and starts loading. Load, click and impression callbacks
     * only log, and readiness is checked later through isAdLoaded. Completion, when online,
     * reopens the dialog and claims the reward through send_coins("0"). Closing reopens the dialog
     * only if completion has not already done so.
     */
    private void Ads_function_facebook() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_PLACEMENT_ID");
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            // Belongs to this listener, so each newly created ad starts with it false.
            private boolean rewardDialogShown = false;
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("eror",String.valueOf(ad.getPlacementId()));
                Log.e("eror2",String.valueOf(adError.getErrorMessage()));

            }
            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("load",String.valueOf(ad));
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.e("click",String.valueOf(ad));
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("log",String.valueOf(ad));
            }
            @Override
            public void onRewardedVideoCompleted() {
                if (checkConnection()){
                    // Set before dialog_ads, so the close callback that follows completion does
                    // not open a second dialog.
                    rewardDialogShown = true;
                    dialog_ads();
                    send_coins("0");
                }


            }
            @Override
            public void onRewardedVideoClosed() {
                Toast.makeText(Profile_screen.this,"User closed the ads",Toast.LENGTH_SHORT).show();
                if (!rewardDialogShown) {
                    dialog_ads();
                }
            }
        });
        rewardedVideoAd.loadAd();
    }
    /**
     * Gates network calls on ConnectivityReceiver's current state and logs the value.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * After the default finish, back opens the dashboard without animation, so the dashboard,
     * rather than the screen below, is shown next.
     */
    @Override
    public void onBackPressed () {
        super.onBackPressed ();

        Intent i1 = new Intent(getApplicationContext(), Dashboard_screen.class);
        i1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i1);
        finish();
    }

    /**
     * Opens a system chooser for any MIME type; the result comes back to onActivityResult under
     * PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FILE_REQUEST) {

                if (data == null) {
                    //no data present
                    return;
                }

                if (progressBar != null) {
                    progressBar.show();
                }

                Uri selectedFileUri = data.getData();
                selectedFilePath = Filepath.getPath(Profile_screen.this, selectedFileUri);
                Log.i(TAG, "Selected File Path:" + selectedFilePath);
                new Thread(new Runnable() {
                    public void run() {
                        uploadFile(selectedFilePath);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                            }
                        });
                    }
                }).start();


            }
        }
    }

    /**
     * Streams one file as a multipart body to the picture-upload endpoint, with client_id in the
     * query string. It returns the HTTP status code, or 0 when the path is not a regular file or
     * an exception happens before a status is read. The body is a boundary line, a
     * Content-Disposition header naming field image with the full path as filename, a blank line,
     * the file bytes and the closing boundary. It blocks, so it runs off the main thread and posts
     * UI work back with runOnUiThread.
     */
    public int uploadFile(final String selectedFilePath) {

        int serverResponseCode = 0;

        HttpURLConnection connection = null;
        DataOutputStream dataOutputStream = null;
        FileInputStream fileInputStream = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // Shared by the Content-Type header and the delimiter lines written below, which must
        // agree for the server to split the body.
        String boundary = "*****";


        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        // Caps one read at 50 MiB, which is 52,428,800 bytes.
        int maxBufferSize = 50 * 1024 * 1024;
        File selectedFile = new File(selectedFilePath);

        // A missing path or a directory returns 0 without opening a connection.
        if (!selectedFile.isFile()) {

            return 0;
        } else {
            try {
                fileInputStream = new FileInputStream(selectedFile);
                String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                // client_id goes in the query string and the file goes in the body.
                URL url = new URL("https://app.example/apis/upload_profile_pic.php?client_id=" + client_id);
                System.out.println("url:::::::" + url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                connection.setRequestProperty("image", selectedFilePath);
                Log.e("STRING", "" + connection.toString());
                Log.e("SERVER_URL", "" + url);

                dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\""
                        + selectedFilePath + "\"" + lineEnd);

                dataOutputStream.writeBytes(lineEnd);

                // The buffer is sized from available(), capped at maxBufferSize, and the loop
                // re-sizes each read until read() reports no more bytes.
                bytesAvailable = fileInputStream.available();

                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    dataOutputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();

                    bufferSize = Math.min(bytesAvailable, maxBufferSize);

                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }


                dataOutputStream.writeBytes(lineEnd);
                // The boundary followed by "--" marks the end of the multipart body.
                dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                // getResponseCode sends the request and waits for the reply.
                serverResponseCode = connection.getResponseCode();
                String serverResponseMessage = connection.getResponseMessage();
                Log.e("SERVER_RESPONSE_CODE", "" + serverResponseCode);
                Log.e("SERVER_RESPONSE_MESSAGE", "" + serverResponseMessage);
                Log.i(TAG, "Server Response is: " + serverResponseMessage + ": " + serverResponseCode);
                int i;
                try {
                    ins = connection.getInputStream();
                    // Reads the reply in 50 KiB chunks and parses each chunk as its own JSON
                    // object; a JSONException there is only logged.
                    byte[] bytes = new byte[50 * 1024];
                    while ((i = ins.read(bytes)) > 0) {
                        String ans = new String(bytes, 0, i, "utf-8");
                        System.out.println("response::::::::::::::::" + ans);
                        try {
                             JSONObject json_res = new JSONObject(new String(bytes, 0, i, "utf-8"));
                            // Success needs both error "1" and HTTP 200. Error "1" with any other
                            // status does nothing, and any other error value toasts a failure.
                            if (json_res.getString("error").equals("1")) {
                                if (serverResponseCode == 200) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {

                                            if (progressBar != null && progressBar.isShowing()) {
                                               progressBar.dismiss();
                                            }
                                            // When the reply names an image, its URL is stored as
                                            // KEY_profile and loaded into the avatar, so onResume
                                            // shows the new picture as well.
                                            if (json_res.has("image")) {
                                                try {
                                                    String url = "https://app.example/images/" + json_res.getString("image");
                                                    Log.e("url_image:::", url);
                                                    SharedPreferencesHelper.putKey(getApplicationContext(),
                                                         "KEY_profile", url);
                                                    gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender");

                                                    SharedPreferencesHelper.putKey(getApplicationContext(),
                                                            "KEY_profile",url);
                                                    gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender");

                                                    Picasso.with(getApplicationContext()).load(url).into(profile_pic);
                                                    if (progressBar != null && progressBar.isShowing()) {
                                                        progressBar.dismiss();
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            Toast.makeText(Profile_screen.this, "Profile pic Uploaded.", Toast.LENGTH_SHORT).show();


                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(Profile_screen.this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } finally {
                    // Closes ins even when parsing throws, before any outer catch runs.
                    if (ins != null) {
                        ins.close();
                    }
                }

                //close the streams
                fileInputStream.close();
                // Explicit closes on the success path. The outer finally closes the same streams
                // again quietly, which also covers exits by exception.
                dataOutputStream.flush();
                dataOutputStream.close();


            } catch (FileNotFoundException e) {


                // Each failure is logged and reported with a toast posted to the UI thread. The
                // returned code stays whatever was read, or 0 if none was.
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Profile_screen.this, "File Not Found", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (MalformedURLException e) {

                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Profile_screen.this, "URL error!", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (IOException e) {

                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Profile_screen.this, "Cannot Read/Write File!", Toast.LENGTH_SHORT).show();
                    }
                });

            } finally {
                // Runs on every exit, releasing both streams and the connection.
                closeQuietly(fileInputStream);
                closeQuietly(dataOutputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return serverResponseCode;

        }
    }
    /**
     * Null-safe close that logs an IOException instead of throwing it, so it can be called from
     * finally blocks.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Looked up and given a new listener on every resume; the new listener replaces the
        // earlier one.
        LinearLayout godes_img = findViewById(R.id.godes_img);
        // KEY_is_lucky and KEY_is_spin show their tiles only when set to "1". Any other stored
        // value hides them, and a null leaves the current visibility.
        if (SharedPreferencesHelper.getKey(getApplicationContext() , "KEY_is_lucky")!=null) {
            if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_lucky").equalsIgnoreCase("1")) {
                lucky_layout.setVisibility(View.VISIBLE);
            } else {
                lucky_layout.setVisibility(View.GONE);
            }
        }
        if (SharedPreferencesHelper.getKey(getApplicationContext() , "KEY_is_spin")!=null) {
            if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_spin").equalsIgnoreCase("1")) {
                daily_layout.setVisibility(View.VISIBLE);
            } else {
                daily_layout.setVisibility(View.GONE);
            }
        }
        // The tile is always shown, but a tap opens search only when online.
        godes_img.setVisibility(View.VISIBLE);
        godes_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()){
                    Intent in = new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                    startActivity(in);
                }

            }
        });
        // Bound on each resume; the admin broadcast receiver writes to the same view.
        count_admin = findViewById(R.id.count_admin);
        String count = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_admin_message_count");
        Log.e("val of,c::",count);
        // "0" hides the badge; any other stored count is shown as it is.
        if (count.equalsIgnoreCase("0")){
            count_admin.setVisibility(View.GONE);
        }
        else {
            count_admin.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_admin_message_count"));
            count_admin.setVisibility(View.VISIBLE);
        }


        name = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_name");
        username = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
        String id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_ID");
        profile = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile");
        dob = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_dob");
        gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender");
        // coins_txt shows the raw stored count, while total_coins_txt shows the short form, so
        // "12345" becomes "12k Coins".
        coins_txt.setText(""+ SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

        // The string "0" is handled before formatValue, which has no suffix index for zero; the
        // same holds for diamonds below.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins").equalsIgnoreCase("0")) {
            total_coins_txt.setText("0 Coin");
        } else {
            total_coins_txt.setText(formatValue(Double.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")))+" Coins");

        }

        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_diamonds").equalsIgnoreCase("0")) {
            total_diamonds_txt.setText("0 Gift");
        } else {
            total_diamonds_txt.setText(formatValue(Double.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_diamonds")))+" Gifts");

        }



        // name_txt gets the username, and username_txt gets the stored ID with an "ID: " prefix.
        name_txt.setText(username);
        username_txt.setText("ID: "+id);
        CircleImageView circleImageView = findViewById(R.id.accountImg_id);

        // Gender picks the icon and the placeholders. "Female" uses girl_two for both avatars with
        // the pink icon, and any other non-empty value uses the blue icon with man and boy. An
        // empty value leaves the icon unchanged and uses man and boy.
        if (!gender.equalsIgnoreCase("")){
            if (gender.equalsIgnoreCase("Female")){
                gender_icon.setBackgroundResource(R.drawable.female_pink);
                Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_profile")).placeholder(R.drawable.girl_two)
                        .into(profile_pic);
                Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_profile")).placeholder(R.drawable.girl_two)
                        .into(circleImageView);
            }
            else {
                gender_icon.setBackgroundResource(R.drawable.male_blue);
                Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_profile")).placeholder(R.drawable.man)
                        .into(profile_pic);
                Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                        "KEY_profile")).placeholder(R.drawable.boy)
                        .into(circleImageView);
            }
        }
        else {
            Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_profile")).placeholder(R.drawable.man)
                    .into(profile_pic);
            Picasso.with(getApplicationContext()).load( SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_profile")).placeholder(R.drawable.boy)
                    .into(circleImageView);
        }


        // The network refresh comes last, after the cached values are on screen.
        if (checkConnection()){
            getfriendlist();
            Ads_function_facebook();
        }





    }
    /**
     * Parses a dd/MM/yyyy date and returns the years since it, or 0 when it does not parse. The
     * birth month is moved one later before the day-of-year comparison. So a 15/03 birthday counts
     * as reached only once today's day of year reaches that of 15 April, and until then the year
     * difference is lowered by one.
     */
    private int getAge(String value){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) return 0;

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance(Locale.US);

        dob.setTime(date);

        int year = dob.get(Calendar.YEAR);
        int month = dob.get(Calendar.MONTH);
        int day = dob.get(Calendar.DAY_OF_MONTH);

        dob.set(year, month+1, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }
    /**
     * Posts client_id, plus check=1 when called with "1", to the video-reward endpoint. Error "1"
     * stores the returned coin total, updates both coin labels (lower-case "coin" or "coins"
     * here), toasts rewarded_coins and loads the next ad. "3" only loads the next ad, "2" and any
     * other code toast error_msg, and network failures or a reply with no error field are dropped
     * without notice.
     */
    private void send_coins(String check){
        Log.e("url::","https://app.example/apis/get_video_reward.php"+check);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_video_reward.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;

                        try {
                            mainObject = new JSONObject(response);
                            if (mainObject.has("error")){
                                String error_code = mainObject.getString("error");
                                Log.e("value of error:::", error_code);
                                if (error_code.equalsIgnoreCase("1")){
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins",
                                            ""+mainObject.getString("coins"));
                                    coins_txt.setText(""+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                                    if (SharedPreferencesHelper.getKey(getApplicationContext(),
                                            "KEY_coins").equalsIgnoreCase("0")) {
                                        total_coins_txt.setText("0 coin");
                                    } else {
                                        total_coins_txt.setText(formatValue(Double.valueOf(
                                                SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")))+" coins");

                                    }

                                    // The toast amount comes from rewarded_coins, separate from
                                    // the new total held in coins.
                                    showDialog(Profile_screen.this,mainObject.getString("rewarded_coins"));
                                    // Preloads the next ad right after a reward, so the next slot
                                    // can play without waiting for a load.
                                    Ads_function_facebook();
                                }
                                else if (error_code.equalsIgnoreCase("2")){
                                    Toast.makeText(Profile_screen.this,mainObject.getString("error_msg"),Toast.LENGTH_SHORT).show();
                                }
                                else if (error_code.equalsIgnoreCase("3")){
                                    Ads_function_facebook();

                                }  else {
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Profile_screen.this,error_msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e) {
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

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Profile_screen.this, "KEY_client_id"));
                // check is captured from the enclosing call; with "0" the request carries only
                // client_id.
                if (check.equalsIgnoreCase("1")){
                    params.put("check","1");
                }
                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Shows only a short toast: msg followed directly by "points added", so "5" gives "5points
     * added".
     */
    public void showDialog(Activity activity, String msg){
        Toast.makeText(activity,msg+"points added",Toast.LENGTH_SHORT).show();


    }
}
