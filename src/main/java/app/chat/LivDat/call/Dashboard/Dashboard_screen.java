/*
 * Runs the main home screen. onCreate reads any bonus extras from the launching intent, wires each
 * tile and button to open another screen, shows a live front-camera preview, and pops up a bonus
 * dialog when the extras ask for one. Region and gender filters are chosen in two dialogs that
 * write KEY_choose_region and KEY_choose_gender to shared preferences and mirror the choice on
 * global_btn and gender_btn; the search button and the left swipe save those labels again before
 * leaving. onResume and onPause reopen and release the camera, and onResume also decides from
 * stored lucky-wheel state whether bonus_icon shows. A local broadcast receiver and several POST
 * requests update the region, the admin badge, the coin balance and the charge data.
 */
package app.chat.LivDat.call.Dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Country_dashboardListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Add_friend_List_screen;
import app.chat.LivDat.call.Chat.Friend_list_screen;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Coins.lucky_wheel.Lucky_wheel_screen;
import app.chat.LivDat.call.Explore.Explore_screen;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_new_search;
import app.chat.LivDat.call.Matching.Matching_screen;
import app.chat.LivDat.call.Profile.Profile_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadCast_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.Subscribe_main_screen;
import app.chat.LivDat.call.Search.Connecting_Page_screen;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import app.chat.LivDat.call.Search.New_search.Search_new_Screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import pl.droidsonroids.gif.GifImageView;

/**
 * Views, camera objects and bonus state are kept as fields so that listeners, dialogs, network
 * callbacks and lifecycle methods created at different times all reach the same objects.
 */
public class Dashboard_screen extends BaseActivity {
    private static final int CAMERA_PERMISSION_CODE = 100;
    /**
     * Navigation tiles bound in onCreate; each one opens its own screen when tapped.
     */
    LinearLayout matches_call, godes_img, my_profile, friends, subscribe_layout, browser_button;
    ImageView gender_img, history_img, globl_img, search_img, bonus_icon, camera_rotate;
    /**
     * gender_btn and global_btn show the current filter choices, and their text is what the search
     * actions save as the filters.
     */
    Button gender_btn, global_btn, search_btn;
    PulsatorLayout pulsator;
    /**
     * The open camera, or null after onPause or releaseCameraAndPreview; onResume and changeCamera
     * reopen it and hand it to mPreview.
     */
    private android.hardware.Camera mCamera;
    private LinearLayout cameraPreview;
    /**
     * The preview view is created once in onCreate and added to cPreview; later camera swaps go
     * through refreshCamera or setCamera instead of building a new view.
     */
    private CameraPreview mPreview;
    /**
     * Looping frame animation set as bonus_icon's background in onCreate and started after a
     * delay.
     */
    AnimationDrawable Anim;
    private Camera.PictureCallback mPicture;
    private Context myContext;
    LinearLayout video_call;
    /**
     * Radio buttons of the country dialog, reassigned each time showDialog_global builds a new
     * dialog.
     */
    RadioButton radio_global, radio_current;
    /**
     * The country dialog built by showDialog_global; it is a field so mMessageReceiver can close
     * it when a country arrives by broadcast.
     */
    Dialog dialog;
    /**
     * gender_male and gender_female point into the open gender dialog, where getgenderPreference
     * writes the charges; count_admin is the admin message badge.
     */
    TextView gender_male, gender_female, count_admin;
    ApplicationController applicationController;
    /**
     * Country list inside the region dialog; get_country_list sets its layout manager and adapter
     * when the response arrives.
     */
    RecyclerView recycler_country;
    /**
     * Non-cancelable progress dialog; get_country_list dismisses it on success, parse failure and
     * network error if it is showing.
     */
    CustomDialog progressBar;
    public static Bitmap bitmap;
    /**
     * True while the front camera is open. findFrontFacingCamera sets it when it finds a front
     * lens, and changeCamera reads it to pick the next lens and then flips it.
     */
    private boolean cameraFront = false;
    Integer no_of_val = 0;
    ImageView finger_img;
    /**
     * Launch flag from the intent: "1" shows the welcome-back dialog, "2" shows the coin bonus
     * dialog, and the default "0" shows neither.
     */
    String is_bonus = "0";
    /**
     * Bonus details from the launch intent; they are filled only when the intent carries is_bonus,
     * and stay null otherwise.
     */
    String coins, from_user, bonus_type;
    /**
     * Timer that shakes finger_img; onPause cancels it.
     */
    CountDownTimer counts;

    /**
     * This list is only handed to each new Country_dashboardListAdapter; nothing in this class
     * adds to it.
     */
    private ArrayList<String> card_item = new ArrayList<String>();

    /**
     * Builds the screen in a fixed order. The bonus extras are read first so is_bonus is set
     * before the dialog check near the end; then every view and listener is bound, and the camera
     * is opened last so its preview attaches to the cPreview layout already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_screen);
        // Subscribes this device to the broadcast topic each time the screen is created.
        FirebaseMessaging.getInstance().subscribeToTopic("Livdat_Broadcasts");
        Intent intent = getIntent();
        // Only a launch carrying is_bonus replaces the "0" default; all four values come from
        // string extras.
        if (intent.hasExtra("is_bonus")) {
            is_bonus = intent.getStringExtra("is_bonus");
            coins = intent.getStringExtra("coins");
            from_user = intent.getStringExtra("from_user");
            bonus_type = intent.getStringExtra("bonus_type");


        }
        camera_rotate = (ImageView) findViewById(R.id.camera_rotate);
        browser_button = (LinearLayout) findViewById(R.id.browser_button);
        browser_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the explore screen with a slide-up transition and keeps this screen on the
                // back stack.
                Intent intent = new Intent(getApplicationContext(), Explore_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        bonus_icon = (ImageView) findViewById(R.id.bonus_icon);
        // Hidden at start; onResume decides from the stored lucky-wheel state whether it shows.
        bonus_icon.setVisibility(View.GONE);

        subscribe_layout = (LinearLayout) findViewById(R.id.subscribe_layout);
        subscribe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the subscription screen; this screen stays underneath.
                Intent intent = new Intent(getApplicationContext(), Subscribe_main_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });

        matches_call = (LinearLayout) findViewById(R.id.matches_call);
        matches_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Matching_screen.class);
                startActivity(intent);
                // Unlike the other tiles, this one finishes the dashboard, so it is no longer on
                // the back stack once the matching screen opens.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        history_img = (ImageView) findViewById(R.id.history_img);
        history_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history screen with the same slide-up transition as the other tiles.
                Intent intent = new Intent(getApplicationContext(), History_Screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        search_img = (ImageView) findViewById(R.id.search_img);
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon opens the add-friend list, not the video search.
                Intent intent = new Intent(getApplicationContext(), Add_friend_List_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        finger_img = (ImageView) findViewById(R.id.finger_img);
        final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // shake the finger hint every 4 seconds for 32 seconds
         counts=new CountDownTimer(32000,4000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With a 32000 ms span and a 4000 ms interval, onTick runs about eight times and
                // replays the shake each time.
                finger_img.startAnimation(shake);
            }

            @Override
            public void onFinish() {
                counts.cancel();
            }
        }. start();
       // Clears the in-call flag whenever the dashboard is created, so any value left by an
       // earlier call is reset to "false".
       SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_Is_inCall","false");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.e("token", "Refreshed token: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
        // Created non-cancelable so a back press cannot dismiss it while it is showing.
        progressBar = new CustomDialog(Dashboard_screen.this, true);
        progressBar.setCancelable(false);
        // Shared request queue holder; every POST request in this class is added through it.
        applicationController = ApplicationController.getInstance();

        GifImageView gifImageView = (GifImageView) findViewById(R.id.goddes_i);

        // The animated image opens the goddess wall directly, without the connectivity check that
        // godes_img uses.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                startActivity(intent);

            }

        });

        godes_img = (LinearLayout) findViewById(R.id.godes_img);
        godes_img.setVisibility(View.VISIBLE);
        godes_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the wall only when connected; with no connection the tap does nothing and
                // shows no message.
                if (checkConnection()) {
                    Intent intent = new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                    startActivity(intent);
                }
            }
        });


        gender_btn = (Button) findViewById(R.id.gender_btn);
        global_btn = (Button) findViewById(R.id.global_btn);
        globl_img = (ImageView) findViewById(R.id.globl_img);
        gender_img = (ImageView) findViewById(R.id.gender_img);
        // The globe icon and global_btn open the same region dialog.
        globl_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_global(Dashboard_screen.this);
            }
        });
        // The gender icon and gender_btn open the same gender dialog.
        gender_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_gender(Dashboard_screen.this);

            }
        });

        // Every onCreate resets the gender filter to Both, so a paid Male or Female choice lasts
        // only as long as this activity instance.
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", "Both");
        gender_btn.setText("Both");
        // Shows the stored region on global_btn so the label matches what the last search saved.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region") != "") {
            Log.e("valu of text country", "########################" + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region"));
            global_btn.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region"));
        }

        gender_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_gender(Dashboard_screen.this);
            }
        });
        global_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_global(Dashboard_screen.this);
            }
        });

        friends = (LinearLayout) findViewById(R.id.friends);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the friend list with a slide-up transition; the dashboard stays on the
                // back stack.
                Intent intent = new Intent(getApplicationContext(), Friend_list_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        video_call = (LinearLayout) findViewById(R.id.video_call);
        video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the broadcast screen, again keeping the dashboard underneath.
                Intent intent = new Intent(getApplicationContext(), BroadCast_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        my_profile = (LinearLayout) findViewById(R.id.my_profile);
        my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Profile_screen.class);
                // Opens the profile with no transition animation and finishes this screen, so
                // leaving the profile cannot return to this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);
                finish();

            }
        });

        // Keeps the display on while the dashboard, with its camera preview, is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myContext = this;

        cameraPreview = (LinearLayout) findViewById(R.id.cPreview);
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        // The pulse animation runs for as long as the activity lives; nothing here stops it.
        pulsator.start();
        // Builds the bonus animation from ten drawables at 200 ms each, so one loop lasts 10 × 200
        // = 2000 ms and repeats. Any failure, such as a drawable that is not a BitmapDrawable, is
        // swallowed and leaves the icon without the animation.
        try {
            final BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_1);
            final BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_2);
            final BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_3);
            final BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_4);
            final BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_5);
            final BitmapDrawable frame6 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_6);
            final BitmapDrawable frame7 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_7);
            final BitmapDrawable frame8 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_8);
            final BitmapDrawable frame9 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_9);
            final BitmapDrawable frame10 = (BitmapDrawable) getResources().getDrawable(R.drawable.nn_check_in_open_10);

            Anim = new AnimationDrawable();
            Anim.addFrame(frame1, 200);
            Anim.addFrame(frame2, 200);
            Anim.addFrame(frame3, 200);
            Anim.addFrame(frame4, 200);
            Anim.addFrame(frame5, 200);
            Anim.addFrame(frame6, 200);
            Anim.addFrame(frame7, 200);
            Anim.addFrame(frame8, 200);
            Anim.addFrame(frame9, 200);
            Anim.addFrame(frame10, 200);
            Anim.setOneShot(false);
            bonus_icon.setBackgroundDrawable(Anim);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Anim.start();

                }
            }, 3000);
        } catch (Exception e) {

        }
        bonus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wheel_value = "";
                // Passes the stored wheel day count to showDialogs, which colours that many day
                // tiles, e.g. "4" marks the first four.
                wheel_value = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_wheel_day");
                showDialogs(Dashboard_screen.this, wheel_value);
            }
        });

        search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Saves both button labels as the filters before opening the connecting screen, so
                // the stored filters match what is shown; with no connection only a toast appears.
                if (checkConnection()) {
                    Intent intent = new Intent(getApplicationContext(), Connecting_Page_screen.class);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", global_btn.getText().toString());
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", gender_btn.getText().toString());
                    startActivity(intent);
                }
                else{
                    {

                        Toast.makeText(Dashboard_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();




                    }
                }

            }
        });
        // A left swipe on the preview saves the same filters as the search button but opens the
        // other search screen, without a connectivity check.
        cameraPreview.setOnTouchListener(new OnSwipeTouchListener(Dashboard_screen.this) {
            public void onSwipeLeft() {
                Intent intent = new Intent(getApplicationContext(), Search_new_Screen.class);
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", global_btn.getText().toString());
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", gender_btn.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);


            }
        });
        camera_rotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Swaps between the front lens and camera 0; see changeCamera.
                changeCamera();
            }
        });
        count_admin = (TextView) findViewById(R.id.count_admin);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("custom-admin_notification"));
        CircleImageView img=(CircleImageView)findViewById(R.id.accountImg_id);
        // Picks the placeholder by the stored gender: Female, case ignored, gets the girl image,
        // and any other value gets the boy image while the profile photo loads.
        if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"))
                    .placeholder(R.drawable.girl_two)
                    .into(img);
        }
        else
        {
            Picasso.with(getApplicationContext())
                    .load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"))
                    .placeholder(R.drawable.boy)
                    .into(img);

        }
        Log.e("value of is_bonus###",is_bonus);
        // Bonus "1" shows the welcome-back dialog whose text is the coin amount, a space and
        // from_user, e.g. coins "50" and from_user "coins" gives "50 coins". Bonus "2" shows the
        // bonus dialog with from_user as its message.
        if(is_bonus.equalsIgnoreCase("1")) {
            showDialog_diamond(Dashboard_screen.this, coins, "Welcome Back", coins + " " + from_user);
        }
        else if(is_bonus.equalsIgnoreCase("2"))
        {
            showDialog_coinbonus(Dashboard_screen.this, coins, "Congratulations", from_user,bonus_type);
        }
        myContext = this;

        // Opens the front camera if there is one, else camera 0, rotates it 90 degrees for
        // portrait, and starts the preview inside cPreview.
        mCamera = Camera.open(findFrontFacingCamera());
        mCamera.setDisplayOrientation(90);

        cameraPreview = (LinearLayout) findViewById(R.id.cPreview);
        mPreview = new CameraPreview(myContext, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();
    }

    /**
     * Shows a non-cancelable bonus dialog with coins as the amount and msg as the text below;
     * c_name is not displayed. Receive sends the bonus only when connected, and the dialog closes
     * either way, so a tap while offline closes it with just a toast.
     */
    public void showDialog_coinbonus(Activity activity, final String coins, String c_name, String msg,final String bonus_type) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.congrats_new_bonus_dialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_file_path, text_too;
        txt_file_path = (TextView) dialog.findViewById(R.id.txt_file_path_new);
        text_too = (TextView) dialog.findViewById(R.id.text_too);
        ImageView close_btn=(ImageView)dialog.findViewById(R.id.close_btn);
        text_too.setText(msg);
        txt_file_path.setText(coins);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The receive button is made visible explicitly in case the layout hides it.
        Button buttonOk = (Button) dialog.findViewById(R.id.receive_btn);
        buttonOk.setVisibility(View.VISIBLE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkConnection()) {
                        send_coins_bonus(coins,"bonus",bonus_type);
                    }
                else
                {
                    Toast.makeText(Dashboard_screen.this, "No Internet Connections!", Toast.LENGTH_SHORT).show();
                }
                // Closes the dialog right after sending; the result of the request appears later
                // only as a toast.
                dialog.cancel();
            }
        });

        // The window manager throws BadTokenException when the activity's window is no longer
        // valid; it is swallowed here so the dialog is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
    /**
     * Shows a one-button dialog titled c_name with msg as its text. OK credits the bonus by
     * sending the new total balance, not the difference, to the server.
     */
    public void showDialog_diamond(Activity activity, final String coins, String c_name, String msg) {
        Button buttonOk;
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_nocoins);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_file_path;
        TextView c_name_txt;
        txt_file_path = (TextView) dialog.findViewById(R.id.txt_file_path);
        c_name_txt = (TextView) dialog.findViewById(R.id.title_txt);
        LinearLayout btn_cnncel= (LinearLayout) dialog.findViewById(R.id.btn_cancel_lin);


        txt_file_path.setText(msg);
        c_name_txt.setText(c_name);
        // Both the cancel row and the cancel button are hidden, so OK is the only way to close
        // this non-cancelable dialog.
        btn_cnncel.setVisibility(View.GONE);

        buttonOk = (Button) dialog.findViewById(R.id.btn_ok);
        ((Button) dialog.findViewById(R.id.btn_ok)).setText("Ok");
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkConnection()) {
                    // Adds the bonus to the stored balance before sending, e.g. stored "120" plus
                    // coins "30" sends "150". A missing or non-numeric value throws
                    // NumberFormatException inside this click handler.
                    Integer total_coin=Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) + Integer.valueOf(coins);
                    send_coins(String.valueOf(total_coin),"normal");
                    }
                else
                {
                    Toast.makeText(Dashboard_screen.this, "No Internet Connections!", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        ((Button) dialog.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Posts client_id and coin, plus type and bonus_type when type is "bonus", to the coin update
     * endpoint. An error field of "1" is treated as success and shows a "Received" toast; any
     * other value shows error_msg, and a response with no error field shows nothing. This path
     * never changes the local KEY_coins.
     */
    private void send_coins_bonus(final  String coins, final String type,final String bonus_type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/update_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("value of coin response:", response);

                            // A body that is not a JSON object lands in the JSONException catch
                            // and only prints the stack trace.
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                        // E.g. coins "20" and bonus_type "coins" toasts "Received
                                        // 20 coins".
                                        Toast.makeText(Dashboard_screen.this, "Received " + coins + " " + bonus_type, Toast.LENGTH_SHORT).show();

                                } else {

                                    String msg = mainObject.getString("error_msg");
                                    Toast.makeText(Dashboard_screen.this, msg, Toast.LENGTH_SHORT).show();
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
                        // Any network or server failure only shows this retry toast; nothing is
                        // queued for later.
                        Toast.makeText(Dashboard_screen.this, "Could not receive bonus, please try again!", Toast.LENGTH_SHORT).show();



                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The bonus fields are sent only for type "bonus"; showDialog_coinbonus always
                // passes "bonus".
                if(type.equalsIgnoreCase("bonus")) {
                    params.put("type", "bonus");
                    params.put("bonus_type", bonus_type);
                }
                params.put("coin", coins);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Posts the complete new balance as coin. Only when the server answers error "1" is KEY_coins
     * set to that same value, so the stored balance changes only after the server accepts it.
     * Network errors are ignored, leaving the stored balance as it was.
     */
    private void send_coins(final  String coins, final String type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/update_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("value of coin response:", response);

                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                        // coins here is the total computed in showDialog_diamond,
                                        // so it replaces the stored balance rather than adding to
                                        // it.
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);

                                } else {

                                    String msg = mainObject.getString("error_msg");
                                    Toast.makeText(Dashboard_screen.this, msg, Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // showDialog_diamond passes "normal", so that call sends no type field.
                if(type.equalsIgnoreCase("bonus")) {
                    params.put("type", "bonus");
                }
                params.put("coin", coins);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Builds a notification with title, body, timestamp and auto-cancel setting; the large icon
     * bitmap is read from largeIconResId, through getDrawable, only on Lollipop and later.
     */
    private NotificationCompat.Builder getGeneralNotificationBuilder(
            String str_title,
            String str_body,
            int smallIconResId,
            int largeIconResId,
            boolean shouldAutoCance, long milliseconds) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        final BitmapDrawable bd;

        builder.setSmallIcon(smallIconResId);

        bd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?(BitmapDrawable)getDrawable(largeIconResId):null;

        builder.setLargeIcon(bd.getBitmap());

        builder.setContentTitle(str_title);
        builder.setContentText(str_body);
        builder.setWhen(milliseconds);
        builder.setAutoCancel(shouldAutoCance);


        return builder;
    }

    /**
     * Stops the shake timer and releases the camera so other apps can use it while this screen is
     * hidden. Setting mCamera to null is what tells onResume to reopen it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        counts.cancel();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Returns the id of the first front-facing camera and sets cameraFront. With no front camera
     * it returns 0 and leaves cameraFront unchanged; e.g. with back camera 0 and front camera 1 it
     * returns 1.
     */
    private int findFrontFacingCamera() {
        int cameraId = 0;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Parses the stored lucky-wheel timestamp and counts whole days since then. A day or more
     * later, bonus_icon shows while KEY_wheel_day is 7 or less and hides otherwise; less than a
     * day later, freebie becomes "1" for showDialogs. A future timestamp changes nothing, and an
     * unparsable one only prints the ParseException.
     */
    public void timer_lucky_wheel() {
        String currentDateTimeString = "";
        currentDateTimeString = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Lucky_wheel_duration");
        // The stored value must match this pattern, e.g. "2000-01-01 13:05:00"; any other format
        // fails to parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date oldDate = dateFormat.parse(currentDateTimeString);
            System.out.println(oldDate);
            Date currentDate = new Date();
            // time elapsed since the stored lucky wheel date
            long diff = currentDate.getTime() - oldDate.getTime();
            // The divisions truncate: a gap of 90,000,000 ms gives 90,000 s, 1,500 min, 25 h and 1
            // day.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            Log.e("value of oldDate", "###########" + oldDate);
            Log.e("value of currentDate", "###########" + currentDate);

            Log.e("value of days", "###########" + days);

            if (oldDate.before(currentDate)) {
                if (days >= 1) {
                    // A non-numeric KEY_wheel_day throws NumberFormatException here, which the
                    // ParseException catch does not handle.
                    if (Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_wheel_day")) <= 7) {
                        bonus_icon.setVisibility(View.VISIBLE);


                    } else {
                        bonus_icon.setVisibility(View.GONE);
                    }
                } else {
                    freebie = "1";

                }
                Log.e("oldDate", "is previous date");
                Log.e("Difference: ", " seconds: " + seconds + " minutes: " + minutes
                        + " hours: " + hours + " days: " + days);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a seven-tile wheel dialog where tiles one to days get the same background colour; any
     * other value, including "0", colours only the first, e.g. "3" colours layout_one to
     * layout_three. Claim opens Lucky_wheel_screen with days, plus a freebie extra when that field
     * is "1".
     */
    public void showDialogs(Activity activity, final String days) {
        final Dialog dialog = new Dialog(activity);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_wheel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView close_btn = (ImageView) dialog.findViewById(R.id.close_btn);
        LinearLayout layout_one = (LinearLayout) dialog.findViewById(R.id.layout_one);
        LinearLayout layout_two = (LinearLayout) dialog.findViewById(R.id.layout_two);
        LinearLayout layout_three = (LinearLayout) dialog.findViewById(R.id.layout_three);
        LinearLayout layout_four = (LinearLayout) dialog.findViewById(R.id.layout_four);
        LinearLayout layout_five = (LinearLayout) dialog.findViewById(R.id.layout_five);
        LinearLayout layout_six = (LinearLayout) dialog.findViewById(R.id.layout_six);
        LinearLayout layout_seven = (LinearLayout) dialog.findViewById(R.id.layout_seven);
        if (days.equalsIgnoreCase("1")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));


        } else if (days.equalsIgnoreCase("2")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));

        } else if (days.equalsIgnoreCase("3")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_three.setBackgroundColor(Color.parseColor("#eef21f"));

        } else if (days.equalsIgnoreCase("4")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_three.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_four.setBackgroundColor(Color.parseColor("#eef21f"));

        } else if (days.equalsIgnoreCase("5")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_three.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_four.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_five.setBackgroundColor(Color.parseColor("#eef21f"));


        } else if (days.equalsIgnoreCase("6")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_three.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_four.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_five.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_six.setBackgroundColor(Color.parseColor("#eef21f"));


        } else if (days.equalsIgnoreCase("7")) {
            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_two.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_three.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_four.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_five.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_six.setBackgroundColor(Color.parseColor("#eef21f"));
            layout_seven.setBackgroundColor(Color.parseColor("#eef21f"));


        } else {

            layout_one.setBackgroundColor(Color.parseColor("#eef21f"));

        }

        // The claim button is the only way forward from this dialog; the close image just
        // dismisses it.
        Button buttonOk = (Button) dialog.findViewById(R.id.claim_btn);


        buttonOk.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), Lucky_wheel_screen.class);


                                            // Adds the freebie extra only after timer_lucky_wheel
                                            // has set the field to "1".
                                            if (freebie == "1") {
                                                intent.putExtra("freebie", "1");
                                            }
                                            intent.putExtra("days", days);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                            dialog.cancel();


                                        }

                                    }
        );
        ImageView img_btn = (ImageView) dialog.findViewById(R.id.close_btn);


        // Cancelling sends nothing and leaves the stored wheel state untouched.
        img_btn.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                           dialog.cancel();


                                       }

                                   }
        );
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Set to "1" by timer_lucky_wheel when less than a day has passed since the stored wheel time,
     * and read by the claim button in showDialogs.
     */
    String freebie = "0";

    /**
     * Unregisters the receiver registered in onCreate before the activity is torn down, so
     * broadcasts no longer reach it.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Refreshes state each time the screen returns: the admin badge, bonus_icon, the search flags,
     * the camera and the lucky-wheel check. The lucky-wheel check runs after the KEY_is_spin
     * check, so it can override the visibility set there.
     */
    @Override
    public void onResume() {
        super.onResume();
        count_admin = (TextView) findViewById(R.id.count_admin);
        // A count of "0" hides the badge; any other value, e.g. "3", is shown as it is.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_admin_message_count").equalsIgnoreCase("0")) {
            count_admin.setVisibility(View.GONE);
        } else {
            count_admin.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_admin_message_count"));
            count_admin.setVisibility(View.VISIBLE);
        }
        // bonus_icon follows KEY_is_spin: "1" shows it and any other stored value hides it; with
        // no stored value it keeps its current visibility.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_spin") != null) {
            if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_spin").equalsIgnoreCase("1")) {
                bonus_icon.setVisibility(View.VISIBLE);
            } else {
                bonus_icon.setVisibility(View.GONE);
            }
        }
        // Re-enables the search button and clears the searching and connecting flags each time
        // this screen is shown again.
        search_btn.setClickable(true);
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_searching", "false");
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
        Log.e("on resumecamera::::", String.valueOf(mCamera));

        // mCamera is null after onPause, so this reopens the front camera and gives it to the
        // existing preview. On the first onResume after onCreate the camera is already open, so
        // this is skipped.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
        }

        // With no stored wheel time, the wheel day count is reset to "0" and bonus_icon is shown.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Lucky_wheel_duration").equalsIgnoreCase("")) {

            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_wheel_day", "0");
            {
                bonus_icon.setVisibility(View.VISIBLE);
            }

        } else {
            // Otherwise the stored time decides visibility and freebie; see timer_lucky_wheel.
            timer_lucky_wheel();
        }

    }

    /**
     * Handles "custom-admin_notification" broadcasts in two forms. With country_name it stores and
     * shows the picked region and closes the country dialog; the charges extra is read but not
     * used. Otherwise count "1" shows the stored admin message count on the badge, "2" shows "*",
     * and anything else hides the badge.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("country_name")) {
                String country_name = intent.getStringExtra("country_name");
                String amount = intent.getStringExtra("charges");
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", country_name);
                Log.e("value of chose intent", "COuntry########" + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region"));

                global_btn.setText(country_name);
                // The dialog field is assigned only in showDialog_global, so that dialog must have
                // been opened before this branch runs.
                dialog.cancel();
            } else {
                String count = intent.getStringExtra("count");
                String message_count = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_admin_message_count");
                // A broadcast without country_name must carry count; otherwise equalsIgnoreCase is
                // called on null.
                if (count.equalsIgnoreCase("1")) {
                    count_admin.setVisibility(View.VISIBLE);
                    count_admin.setText(message_count);
                } else if (count.equalsIgnoreCase("2")) {
                    count_admin.setVisibility(View.VISIBLE);
                    count_admin.setText("*");
                } else {
                    count_admin.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Shows the region dialog with the coin balance, the user's stored country (India when empty)
     * and, when connected, a country list from the server. The radios start from
     * KEY_choose_region; choosing Global stores "global" and labels the button "Global", and
     * choosing the current country stores KEY_country or the shown text. Purchase opens the coin
     * store.
     */
    public void showDialog_global(Activity activity) {
        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String balance = SharedPreferencesHelper.getKey(activity, "KEY_coins");
        radio_global = (RadioButton) dialog.findViewById(R.id.radio_global);
        radio_current = (RadioButton) dialog.findViewById(R.id.radio_current);
        TextView balance_txt = (TextView) dialog.findViewById(R.id.balance_txt);
        final TextView current_country = (TextView) dialog.findViewById(R.id.current_country);
        TextView textGlobal = (TextView) dialog.findViewById(R.id.textGlobal);
        recycler_country = (RecyclerView) dialog.findViewById(R.id.recycler_country);
        // The list loads asynchronously; the dialog appears first and the recycler fills in when
        // the response arrives.
        if (checkConnection()) {
            get_country_list();
        }

        balance_txt.setText(balance);

        // Falls back to "India" both when the stored country is missing and when it is stored as
        // an empty string.
        if (SharedPreferencesHelper.getKey(activity, "KEY_country") != "") {
            current_country.setText(SharedPreferencesHelper.getKey(activity, "KEY_country"));
            if(current_country.getText().toString().isEmpty()){
                current_country.setText("India");
            }
        } else
        {
            current_country.setText("India");

        }
        // A stored region other than Global or India, case ignored, leaves both radios as the
        // layout sets them.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region") != "") {
            String choose_region = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region");
            if (choose_region.equalsIgnoreCase("Global")) {
                radio_global.setChecked(true);
                radio_current.setChecked(false);

            } else if (choose_region.equalsIgnoreCase("India")) {
                radio_global.setChecked(false);
                radio_current.setChecked(true);


            }

        } else {
            // With no stored region, Global is chosen and saved as the default.
            radio_global.setChecked(true);
            radio_current.setChecked(false);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "global");
            global_btn.setText("Global");
        }
        radio_global.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Acts only on becoming checked, so the unchecked callback caused by
                // setChecked(false) elsewhere is ignored.
                if (b) {
                    radio_global.setChecked(true);
                    radio_current.setChecked(false);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "global");
                    global_btn.setText("Global");
                    dialog.cancel();
                }

            }
        });
        radio_current.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                radio_global.setChecked(false);
                radio_current.setChecked(true);
                if (current_country.getText().toString() != "") {
                    // Prefers KEY_country; when that is empty, the shown current_country text,
                    // e.g. the default "India", is used for both the button and the stored region.
                    global_btn.setText(SharedPreferencesHelper.getKey(activity, "KEY_country"));
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", SharedPreferencesHelper.getKey(activity, "KEY_country"));
                    if (global_btn.getText().toString().isEmpty()) {
                        global_btn.setText(current_country.getText().toString());
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", current_country.getText().toString());
                    }
                } else {
                    global_btn.setText("India");
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "India");
                }
                dialog.cancel();

            }
        });
        textGlobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_global.setChecked(true);
                radio_current.setChecked(false);
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "global");
                global_btn.setText("Global");
                dialog.cancel();
            }
        });
        // Tapping the country label selects the current-country option the same way as its radio
        // button.
        current_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_global.setChecked(false);
                radio_current.setChecked(true);
                if (current_country.getText().toString() != "") {
                    global_btn.setText(SharedPreferencesHelper.getKey(activity, "KEY_country"));
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", SharedPreferencesHelper.getKey(activity, "KEY_country"));
                    if(global_btn.getText().toString().isEmpty()){
                        global_btn.setText(current_country.getText().toString());
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "India");

                    }
                }
                else {
                    global_btn.setText("India");
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_region", "India");
                }
                dialog.cancel();

            }
        });
        Button b = (Button) dialog.findViewById(R.id.purchase_btn);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coin store and closes the dialog, so coming back requires opening it
                // again to see the new balance.
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);

                startActivity(intent);
                dialog.cancel();
            }
        });

        ImageView cross_btn = (ImageView) dialog.findViewById(R.id.close_btn);
        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.cancel();

            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Loads the country list, a JSON array of objects with country_name and charges, and gives
     * both arrays to a new Country_dashboardListAdapter on recycler_country. An entry that fails
     * to parse leaves null at its index. The progress dialog is dismissed on success, parse
     * failure and network error.
     */
    private void get_country_list() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/get_country_list.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body that is not a JSON array goes to the outer catch, and the
                            // list stays empty.
                            JSONArray jsonArray = new JSONArray(response);
                            Log.e("value::", response);
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // Both arrays share one index, so values[i] and prices[i] always
                            // describe the same country.
                            String[] values = new String[jsonArray.length()];
                            String[] prices = new String[jsonArray.length()];

                            for (int i = 0; i < values.length; i++) {
                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    values[i] = jsonObject.getString("country_name");
                                    prices[i] = jsonObject.getString("charges");


                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                                // The layout manager and adapter are rebuilt on every loop pass,
                                // and the last pass, with the fully filled arrays, is the one that
                                // remains. With an empty array the loop never runs and no adapter
                                // is set.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(Dashboard_screen.this, LinearLayoutManager.VERTICAL, false);
                                recycler_country.setLayoutManager(mLayoutManager);
                                recycler_country.setItemAnimator(new DefaultItemAnimator());
                                Country_dashboardListAdapter recycleradapter = new Country_dashboardListAdapter(card_item, values, Dashboard_screen.this, prices);
                                recycler_country.setAdapter(recycleradapter);
                            }

                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }


                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // client_id is the only parameter; the server picks the list from it.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Shows the gender filter dialog with the coin balance and the male and female charges from
     * the server. Both is always selectable; Female or Male is accepted only when the balance is
     * at least its charge, e.g. balance 40 against charge 50 shows the insufficient-balance toast
     * and keeps the dialog open. The choice is stored in KEY_choose_gender and shown on
     * gender_btn.
     */
    public void showDialog_gender(Activity activity) {
        final Dialog dialog = new Dialog(activity);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_gender);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The balance is read once when the dialog opens, so a purchase made through it is only
        // seen when the dialog is opened again.
        final String balance = SharedPreferencesHelper.getKey(activity, "KEY_coins");
        final RadioButton radio_both = (RadioButton) dialog.findViewById(R.id.radio_both);
        final RadioButton radio_female = (RadioButton) dialog.findViewById(R.id.radio_female);
        final RadioButton radio_male = (RadioButton) dialog.findViewById(R.id.radio_male);
        TextView balance_txt = (TextView) dialog.findViewById(R.id.balance_txt);
        // Stored in fields so getgenderPreference can write the charges into them when its
        // response arrives.
        gender_male = (TextView) dialog.findViewById(R.id.gender_male);
        gender_female = (TextView) dialog.findViewById(R.id.gender_female);


        balance_txt.setText(balance);
        if (checkConnection()) {
            getgenderPreference();
        }
        // Sets the radios from the stored choice; an unknown stored value leaves them as the
        // layout sets them.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_gender") != "") {
            String gender_type = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_gender");
            if (gender_type.equalsIgnoreCase("Both")) {
                radio_both.setChecked(true);
                radio_female.setChecked(false);
                radio_male.setChecked(false);

            } else if (gender_type.equalsIgnoreCase("Female")) {
                radio_both.setChecked(false);
                radio_female.setChecked(true);
                radio_male.setChecked(false);

            } else if (gender_type.equalsIgnoreCase("Male")) {
                radio_both.setChecked(false);
                radio_female.setChecked(false);
                radio_male.setChecked(true);

            }
        } else {

            // With no stored choice, Both is selected and saved as the default.
            radio_both.setChecked(true);
            radio_female.setChecked(false);
            radio_male.setChecked(false);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", "Both");
            gender_btn.setText("Both");

        }

        // Both costs nothing, so it needs no balance check.
        radio_both.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                radio_both.setChecked(true);
                radio_female.setChecked(false);
                radio_male.setChecked(false);
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", "Both");

                gender_btn.setText("Both");
                dialog.cancel();


            }
        });
        radio_female.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Compares against the charge text now in the dialog; until getgenderPreference
                // fills it the layout's text is used, and a non-numeric balance or charge throws
                // NumberFormatException.
                if ((Integer.valueOf(balance)) >= Integer.valueOf(gender_female.getText().toString())) {
                    radio_both.setChecked(false);
                    radio_female.setChecked(true);
                    radio_male.setChecked(false);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", "Female");
                    gender_btn.setText("Female");
                    dialog.cancel();
                } else {
                    Toast.makeText(Dashboard_screen.this, "Insufficient Balance, Please purchase coins!", Toast.LENGTH_SHORT).show();
                }


            }
        });
        radio_male.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Integer.valueOf(balance) >= Integer.valueOf(gender_male.getText().toString())) {
                    radio_both.setChecked(false);
                    radio_female.setChecked(false);
                    radio_male.setChecked(true);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_choose_gender", "Male");
                    gender_btn.setText("Male");
                    dialog.cancel();
                } else {
                    Toast.makeText(Dashboard_screen.this, "Insufficient Balance, Please purchase coins!", Toast.LENGTH_SHORT).show();

                }

            }
        });


        ((Button) dialog.findViewById(R.id.purchase_btn)).setOnClickListener(new View.OnClickListener() {
                                                                                 public void onClick(View v) {
                                                                                     Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);

                                                                                     // Opens the coin store and closes the dialog; the
                                                                                     // gender choice is left unchanged.
                                                                                     startActivity(intent);
                                                                                     dialog.cancel();

                                                                                 }

                                                                             }
        );
        ImageView img_btn = (ImageView) dialog.findViewById(R.id.close_btn);

        img_btn.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                           dialog.cancel();

                                       }

                                   }
        );
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Fetches male_charge and female_charge and writes them into the open gender dialog when error
     * is "1". A response without an error field shows a failure toast; other error values and
     * network errors leave the texts unchanged.
     */
    public void getgenderPreference() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/get_gender_preference.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {

                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    String female_charge = mainObject.getString("female_charge");
                                    String male_charge = mainObject.getString("male_charge");

                                    // These views belong to the most recently built gender dialog,
                                    // so a late response updates that dialog only.
                                    gender_male.setText(male_charge);
                                    gender_female.setText(female_charge);

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Could not fetch data of Gender preferences!", Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                return params;
            }
        };
        // The request is queued without showing a progress dialog; the gender dialog is usable
        // while it runs.
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Releases the current camera, then opens the other lens: the front one via
     * findFrontFacingCamera when cameraFront is false, camera 0 otherwise, and flips cameraFront.
     * On a device with no front camera both branches open camera 0.
     */
    public void changeCamera() {
        releaseCameraAndPreview();

        if (!cameraFront) {
            mCamera = Camera.open(findFrontFacingCamera());
            mCamera.setDisplayOrientation(90);
            // The existing preview is given the new camera instead of being replaced.
            mPreview.refreshCamera(mCamera);
            cameraFront = true;
        } else {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            cameraFront = false;
        }

    }
    /**
     * Detaches the camera from the preview before releasing it, so the preview does not keep using
     * a released camera.
     */
    private void releaseCameraAndPreview() {
        mPreview.setCamera(null);
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * Consumes Back and asks for confirmation instead of closing at once; all other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Yes finishes this activity; No only closes the alert and leaves the dashboard as it was.
     */
    protected void exitByBackKey() {

        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        finish();
                    }
                })


                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                })
                .show();
    }

    /**
     * Returns the connectivity state kept by ConnectivityReceiver; the network actions and several
     * screen launches above check it first.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();


    }
}
