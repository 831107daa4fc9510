/*
 * Runs a viewer's screen for one live broadcast: it plays the host stream, plays up to two guest
 * streams whose names a five-second server poll reports, and lets the viewer queue for a guest
 * seat and then publish front camera and microphone. A Firebase room node carries chat, paid
 * comments, gifts and control entries, which one child listener renders. A bottom sheet shows
 * whichever user friend_name names and drives follow, report, block and chat. onexit_str and
 * is_pipshow decide whether a pause ends the viewing, and fab_val tracks whether the viewer is
 * queued.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.FriendRequestBroadListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.firebase.client.Firebase;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.view.R5VideoView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Next_activity_broad_screen;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import com.squareup.picasso.Picasso;
import java.util.Random;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View.OnClickListener;
import android.view.Window;
import app.chat.LivDat.call.Chat.Chat;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.media.R5AudioController;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;
import android.view.WindowManager;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import com.android.volley.NetworkResponse;
import com.veldano.streaming.source.R5Microphone;
import java.util.Collections;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.provider.Telephony;
import android.view.inputmethod.InputMethodManager;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import android.view.LayoutInflater;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import java.util.List;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import android.support.annotation.NonNull;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import java.text.DecimalFormat;

/**
 * Receives connection events from every stream this screen creates: the host, both guest players
 * and the own publish stream all call setListener(this), so onConnectionEvent cannot tell them
 * apart.
 */
public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {

    /**
     * friend_id, contactName, image, room_id and broad_id come from the launching intent and
     * describe the host. friend_name instead names whoever the profile bottom sheet should show;
     * getfriendlistdata posts it, so it changes as names are tapped.
     */
    String friend_id, type, contactName, status, image, friend_name, friend_image, room_id,broad_id;
    TextView message_user, message_text, coins_broad_txt, coins_total_txt, friends_count_txt, following_count_txt, fans_count_txt, status_txt, friend_uni_id,
            friend_name_txt, gift_combo_count_txt, gift_txt_combo, spinner_gift_txt, join_txt, follow_btn_frend_txt, item_g_one, item_g_two, item_g_three, item_g_four,
            item_g_five, item_g_six, item_g_other,waiting_list_txt,quee_txt, flying_message_txt, flying_name_txt, gift_name_txt;

    ImageView cross_img, follow_btn, follow_btn_img, notification_alert_img,share_icon, cross_img_txt, gift_price_img,mic_room_one,mic_room_two;

    LinearLayout broadcast_layout, header_layout, menu_layout_txt, chat_layout_txt, enter_combo_layout,fab_icon,
            follow_btn_layout,diamond_layout,layout, flying_layout, report_layout, room_one_audio_layout, room_two_audio_layout, room_share_friend;

    ActionBar actionBar;

    ApplicationController applicationController;

    RecyclerView recycler_list, recycler_items, recycler_people_gift, recycler_friends;
    BottomSheetBehavior behavior;

    protected R5VideoView room_one, room_two;

    /**
     * Polling timer built by searchjoin_user. It stays null when onCreate found no connection,
     * which is why onResume and onPause test it before use.
     */
    CountDownTimer counts;

    Button flying_b, public_b, simple_b, enter_combo_btn, confirm_freind;

    LinearLayoutManager layoutManager2;

    String chatwith;

    /**
     * Front camera opened by attachCamera once this viewer is made a guest. search_users treats a
     * non-null value as "currently publishing" and releases it when both guest rooms come back
     * empty.
     */
    protected Camera cam;

    protected R5Camera camera;

    /**
     * subscribe plays the host stream, subscribe1 and subscribe2 the guest rooms, publish sends
     * this viewer's own camera. Each is set to null after stop(), and the null checks throughout
     * rely on that.
     */
    protected R5Stream publish, subscribe, subscribe1, subscribe2;
    /**
     * Sensor orientation of the opened front camera in degrees, copied from CameraInfo by
     * openFrontFacingCameraGingerbread and shifted by applyDeviceRotation.
     */
    protected int camOrientation;
    protected R5VideoView display;
    RelativeLayout gift_count_layout;
    RelativeLayout room_one_profile_layout;
    RelativeLayout room_two_profile_layout;
    LinearLayout public_layout, combo_layout;
    FrameLayout container;

    ImageView guest_one_img, guest_two_img;
    TextView guest_one_name, guest_two_name;

    RelativeLayout room_one_layout, room_two_layout, host_profile_layout;
    CircleImageView room_one_profile_img, room_two_profile_img, public_profile_image, gift_profile_image,flying_profile_image,host_profile_img;
    CircleImageView profile_image, profile_friend_img, join_img;
    RelativeLayout request_dialog_layout;

    ImageView room_host_full_profile, room_one_full_profile_img, room_two_full_profile_img, room_one_aud_vid_img, room_two_aud_vid_img, room_one_aud_cross_img, room_two_aud_cross_img;
    TextView deselect_all_txt;
    RadioButton radio_harassment, radio_sexual, radio_demands, radio_other, radio_incorrect;
Dialog dialog;
    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;
    private ViewPager viewPager;
    EditText messageArea, enter_combo_txt, report_txt;
    ScrollView scrollView;

    TextView room_one_name_txt, room_two_name_txt;
/**
 * Seat this viewer holds, "one" or "two", taken from the server's reply to the join request. It
 * stays empty until then; send_audio_layout, the mic handler and exit_broadcast compare against
 * it.
 */
String room_number="";
    Button report_btn,report_nblock;

    Firebase reference_public,reference1;
    /**
     * broadcast_join_id is the queue entry returned by the join request and sent back on exit.
     * onexit_str "1" marks the next pause as an in-app detour (recharge, share, profile, chat):
     * onPause then only stops the host stream, and onResume resubscribes and resets it to "0".
     * With "0" a pause ends the viewing.
     */
    String broadcast_join_id = "", onexit_str = "0", is_block, value_report;

    FriendRequestBroadListAdapter card_adapter;
    /**
     * local_coins is a snapshot of KEY_coins, refreshed whenever the gift panel opens; sendgift
     * checks the total cost against it first.
     */
    String local_coins,gender;

    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;

    /**
     * Client id that follow, notification and report requests target. getfriendlistdata sets it to
     * the bottom-sheet user, while the host follow buttons overwrite it with friend_id.
     */
    String Stringfriend_client_id;
    /**
     * Assigned in fcm_chat with the 12-hour "hh:mm a" pattern; every Firebase entry this screen
     * writes takes its time from it.
     */
    SimpleDateFormat sdf;

    /**
     * flying_price and public_price stay null until getcomment_price succeeds, and the send button
     * refuses paid comment types while they are null. cli_image is the image name of the
     * bottom-sheet user.
     */
    String flying_price, public_price, cli_image;
    /**
     * "add" while the viewer is not queued, "delete" once the join request is accepted.
     * add_search_users flips it on the server's reply and search_users puts it back to "add" when
     * the guest seat ends; the fab and join buttons branch on it.
     */
    String fab_val = "add";
    /**
     * vidoe_bool_one and vidoe_bool_two record that a guest room already has a player, so the poll
     * subscribes once per room. bool_audio is one overlay toggle shared by both room views,
     * bool_aud_layout this viewer's own audio-only flag, is_pipshow true while in
     * picture-in-picture, is_mic the last known mic state.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, bool_audio = false, bool_aud_layout = false, is_pipshow = false, is_mic = false;
    /**
     * Value passed to R5Configuration by publish; the subscribe methods build their own 0.5
     * locally.
     */
    Float val = 0.5f;
    /**
     * Empty list handed to every adapter this screen creates.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    // Multipliers offered for sending a gift several times
    String[] s = {"1", "2", "5", "10", "20", "50"};
    /**
     * Both stay false for the first four seconds, until the timer in onCreate finishes. A Firebase
     * child listener first delivers every child already stored, so join, flying, public and gift
     * entries that arrive inside that window do not trigger their seat change or animations.
     */
    Boolean iscoin = false, iscoin_host = false;

    /**
     * Registered by share_frind for "custom-message_share_friend". Each broadcast enables the
     * confirm button and rebinds its click listener, so a tap shares only to the friend named by
     * the latest broadcast.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            confirm_freind.setEnabled(true);


            // This local friend_id shadows the host field; the payload below reaches the host id
            // through Subscibe_new_screen.this instead.
            String friend_id = intent.getStringExtra("friend_id");
            // The own id is read from preferences on every broadcast rather than cached.
            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // Client id "1" is written as "A" in chat paths, matching the request code elsewhere
            // that maps "A" back to "1". Example: own id 1 and friend 57 give the nodes
            // messages/A_57 and messages/57_A.
            if(sclient_id.equalsIgnoreCase("1")){
                sclient_id="A";
            }
            if(friend_id.equalsIgnoreCase("1")){
                friend_id="A";
            }
            // Final copies for the inner click listener, because the locals above are reassigned
            // and so cannot be captured.
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same entry is pushed under both orderings of the pair, so the
                    // conversation node read from either side holds it.
                    Firebase reference1=new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/messages/"+finalSclient_id+"_"+finalFriend_id);
                    Firebase reference2=new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/messages/"+finalFriend_id+"_"+finalSclient_id);
                    Map<String, String> map1 = new HashMap<String, String>();
                    String time = sdf.format(new Date());
                    map1.put("message", "I am now watching "+ contactName +" is LIVE Stream");
                    map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map1.put("time", time);
                    // type "broadcast_share" tags the entry; room_id, broad_id and broad_type
                    // "single" describe this broadcast with the same field names the public-banner
                    // handler in fcm_chat reads to open one. ratio_percentage is sent empty.
                    map1.put("type", "broadcast_share");
                    map1.put("room_id", room_id);
                    map1.put("name", contactName);
                    map1.put("image", image);
                    map1.put("friend_id", Subscibe_new_screen.this.friend_id);
                    map1.put("ratio_percentage", "");
                    map1.put("broad_type", "single");
                    map1.put("broad_id", broad_id);
                    map1.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));

                    reference1.push().setValue(map1);
                    reference2.push().setValue(map1);
                    // push().setValue does not wait for the server, so the picker closes and the
                    // toast shows whatever the write's outcome.
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Subscibe_new_screen.this, "Share sent!", Toast.LENGTH_SHORT).show();

                }
            });

        }
    };

    String gift_client_id, gift_client_name, gift_client_image, gift_amount, gift_gifts_image;
    /**
     * Stores the gift recipient chosen in the recipient list; registered in fcm_chat for
     * "custom-message_gift_user". send_btn checks gift_client_id, and send_coins puts the name
     * into its chat line.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("gift_client_id");
            String message2 = intent.getStringExtra("gift_client_name");
            String message3 = intent.getStringExtra("gift_client_image");
            gift_client_id = message;
            gift_client_name = message2;
            gift_client_image = message3;
        }
    };


    /**
     * Gift multiplier as text, "1" by default. The preset items and the custom entry set it, and
     * sendgift parses it with Integer.valueOf, so it must hold an integer.
     */
    String gift_multiple_spinner = "1";
    /**
     * Open state of the gift count panel, flipped on each tap of spinner_gift_txt.
     */
    Boolean gift_count_bool = false;
    /**
     * Stores the unit price and image of the gift item picked in the view pager; registered in
     * fcm_chat for "custom-message_gift_coin". The price feeds sendgift and the image goes into
     * the "gift" chat entry.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("gift_price");
            String message2 = intent.getStringExtra("gift_gifts_image");

            gift_amount = message;
            gift_gifts_image = message2;
            Log.e("gift_gifts_image:::",gift_gifts_image);
        }
    };

    /**
     * Kind of chat entry the send button writes: "message" is free, "flying" and "public" cost
     * flying_price or public_price coins. The three mode buttons in fcm_chat set it and clear the
     * input.
     */
    String messageType = "message";

    /**
     * Counts chat rows added by addMessageBox. It runs 1 to 8 and then resets to 0, and the room
     * listener shows hint rows at counts 3, 5, 6, 7 and 8.
     */
    int mesage_added = 0;
    /**
     * is_chat turns true once this viewer adds a chat line while the counter is above 1, and
     * suppresses the "Say Hi" hint. is_follow says whether the bottom-sheet user is followed and
     * picks follow or the unfollow dialog. is_join_noti mirrors that user's notification setting.
     */
    Boolean is_chat = false, is_follow = false, is_join_noti = false;

    /**
     * Client id of the bottom-sheet user from getfriendlistdata; "A" is mapped back to "1" before
     * it goes to the profile screen or a request.
     */
    String cli_friend_id;
    /**
     * "1" once getfriendlist_broaddata reports the host as followed; broadcast_ends then offers
     * chat instead of follow.
     */
    String follow_host = "0";
    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscibe_new_screen);

        applicationController=ApplicationController.getInstance();
        actionBar=getSupportActionBar();

        diamond_layout=(LinearLayout)findViewById(R.id.diamond_layout);

        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);
        // Recharge is a detour, so onexit_str "1" keeps the coming pause from ending the viewing.
        // On API 26 and later the screen shrinks to picture-in-picture at the display's aspect
        // ratio and records "recharge" under KEY_pip_activity; older versions open the coins
        // screen directly.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                    //Picture in picture
                    Display d = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    d.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    Rational ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());

                }
                else{
                Intent intent=new Intent(getApplicationContext(),Coins_screen_activity.class);
                startActivity(intent);}
            }
        });
        waiting_list_txt=(TextView)findViewById(R.id.waiting_list_txt);
        header_layout=(LinearLayout)findViewById(R.id.header_layout);
        container=(FrameLayout)findViewById(R.id.container);

        // Opens the four-second window after which iscoin and iscoin_host let join, paid comment
        // and gift entries take effect; only onFinish does work.
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        }.start();
        coins_broad_txt=(TextView)findViewById(R.id.coins_broad_txt);

        room_one_name_txt=(TextView)findViewById(R.id.room_one_name_txt);
        room_two_name_txt=(TextView)findViewById(R.id.room_two_name_txt);

        // Tapping a guest's name points friend_name at that guest and expands the bottom sheet,
        // whose callback then loads the profile for that name. An empty label means the seat is
        // free, so nothing opens.
        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_one_name_txt.getText().toString();

                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                }
        });

        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name=room_two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                }
        });
        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);

         host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);
         room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
         room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
         room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
         room_two_audio_layout=(LinearLayout) findViewById(R.id.room_two_audio_layout);

        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);

        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);

        // The audio/video icon on either room toggles this viewer's own audio-only state;
        // send_audio_layout acts on room_number, so which room's icon was tapped does not matter.
        room_one_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });
        room_two_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });
        // The cross icon leaves the guest seat through exit_broadcast("cross"), which stops
        // publishing but keeps watching.
        room_one_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exit_broadcast("cross");
            }
        });
        room_two_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");
            }
        });

        // Main view for the host stream; Subscribe attaches to it, so it is looked up before the
        // first call below.
        display = (R5VideoView) findViewById(R.id.videoView);

        // These extras must be present: room_id is dereferenced just below, and broad_id goes into
        // almost every request.
        room_id= getIntent().getStringExtra("room_id");
        image=getIntent().getStringExtra("image");
        contactName=getIntent().getStringExtra("name");
        friend_id=getIntent().getStringExtra("friend_id");
        type=getIntent().getStringExtra("type");
        broad_id=getIntent().getStringExtra("broad_id");

        // Spaces in the stream name become "+", e.g. "ab cd" turns into "ab+cd". The corrected
        // name is what Subscribe plays and what keys the chat node in fcm_chat.
        if (room_id.contains(" ")) {
            room_id = room_id.replace(" ", "+");
        }

        // Must run before anything calls behavior.setState, since it assigns behavior and binds
        // the bottom-sheet views that getfriendlistdata fills.
        chat_profile_follow();
        friend_name=contactName;
        // Loads the host's profile into the bottom sheet, since friend_name was just set to the
        // host's name.
        getfriendlistdata("head");

        broadcast_layout=(LinearLayout)findViewById(R.id.broadcast_layout);
        // Tapping the header resets friend_name to the host before opening the sheet, so the
        // profile shown is the host's again.
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend_name=contactName;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        follow_btn_img=(ImageView)findViewById(R.id.follow_btn_img);
        // Chat setup, host playback, the viewer registration and the five-second poll all start
        // only when connected. Poll ticks, Firebase callbacks and Volley replies are all handled
        // on the main thread after onCreate returns, so the views assigned further down are set by
        // the time any of them touches them.
        if (checkConnection()){
            fcm_chat();

        Subscribe();

        // "join" registers this viewer for broad_id by posting view=1.
        exit_broadcast("join");
        // Starts the poll that drives the guest rooms, the viewer count and the end of the
        // broadcast.
        searchjoin_user();}

        status_txt =(TextView)findViewById(R.id.status_txt);

        profile_image = (CircleImageView)findViewById(R.id.profile_image);
        TextView contact_name_call =(TextView)findViewById(R.id.contact_name_call);

        ((ImageView)findViewById(R.id.cross_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon asks for confirmation; confirming finishes, and onPause then
                // reports the exit to the server.
                exitByBackKey();
            }
        });
        //Profile image
        Picasso.with(getApplicationContext()).load("https://media.example/images/"+image).into(profile_image);
        if (checkConnection()){

            friend_name=contactName;

            // A non-empty type makes the reply also load the host avatar with a gender-matched
            // placeholder; the same reply sets the follow heart.
            getfriendlist_broaddata("1");
        }
        contact_name_call.setText(contactName);

        room_one_layout=(RelativeLayout)findViewById(R.id.room_one_layout);
        room_two_layout=(RelativeLayout)findViewById(R.id.room_two_layout);

        // Each room view toggles its own audio overlay, but bool_audio is shared: after tapping
        // room one (overlay shown, flag true), a tap on room two takes the hide branch for room
        // two and only flips the flag back.
        room_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_audio){

                    room_one_audio_layout.setVisibility(View.GONE);

                }
                else {
                    room_one_audio_layout.setVisibility(View.VISIBLE);
                }

                bool_audio=!bool_audio;
            }
        });
        room_two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_audio){

                    room_two_audio_layout.setVisibility(View.GONE);

                }
                else {
                    room_two_audio_layout.setVisibility(View.VISIBLE);
                }

                bool_audio=!bool_audio;
            }
        });
        room_one = (R5VideoView) findViewById(R.id.room_one);
        room_two = (R5VideoView) findViewById(R.id.room_two);

        fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
        join_txt=(TextView)findViewById(R.id.join_txt);

        join_img=(CircleImageView)findViewById(R.id.join_img);

        // Shows the chair placeholder as the free-seat image; add_search_users and search_users
        // restore the same look when the viewer is no longer queued or seated.
        Picasso.with(getApplicationContext()).load("https://media.example/").placeholder(R.drawable.chair_white).into(join_img);

        // The queue text starts hidden, and both reply branches of add_search_users keep it
        // hidden.
        quee_txt=(TextView) findViewById(R.id.quee_txt);
        quee_txt.setVisibility(View.GONE);
        // Not queued: asks to join with a room picked at random, since nextInt(2) + 1 yields 1 or
        // 2 and 2 selects "two". The seat actually granted comes back as "room" in the server
        // reply. Already queued: opens the waiting-list panel instead.
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fab_val.equalsIgnoreCase("add")){
                    Random random=new Random();
                    int random_char = random.nextInt(2) + 1;

                    String room="one";
                    if (random_char==2){
                        room="two";

                    }
                    add_search_users(room,"add");
                }
                else {
                    show_request_stand();
                }
            }
        });

        mic_room_one=(ImageView)findViewById(R.id.mic_room_one);
        // Only a guest can toggle the mic, since publish exists only then. is_mic is shared by
        // both room buttons and is also overwritten by incoming "mic" entries; the new state is
        // announced through send_mic_layout so every viewer's icon follows.
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publish == null) {
                    return;
                }
                is_mic=!is_mic;
                if (is_mic){
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    // attachMic attaches a freshly created microphone; passing null in the other
                    // branch detaches it.
                    attachMic();

                    Toast.makeText(Subscibe_new_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);

                    Toast.makeText(Subscibe_new_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();}

                // The announcement names the room of the tapped button, which the listener then
                // compares with room_number before touching the mic again.
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView)findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publish == null) {
                    return;
                }
                is_mic=!is_mic;
                if (is_mic){
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();

                    Toast.makeText(Subscibe_new_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);

                    Toast.makeText(Subscibe_new_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();}

                send_mic_layout("two",is_mic);
            }
        });

        request_dialog_layout=(RelativeLayout)findViewById(R.id.request_dialog_layout);


        scrollView=(ScrollView)findViewById(R.id.scrollView);
        // Swipes over the video: right hides the chat scroll view, left shows it again, up moves
        // to the next broadcast screen with the current room_id and finishes this one.
        container.setOnTouchListener(new OnSwipeTouchListener(Subscibe_new_screen.this){
            @Override
            public void onSwipeRight() {
                // State changes only when the chat is currently shown, so repeated right swipes do
                // not replay the animation.
                if (scrollView.getVisibility()==View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (scrollView.getVisibility()==View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscibe_new_screen.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(),
                        Next_activity_broad_screen.class);
                intent.putExtra("room_id", room_id);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });
    }
    /**
     * Opens the waiting-list panel: hides the fab, binds the guest avatars and requests the queue
     * through getreqestlist, whose reply fills recycler_list and the two guest slots. The close
     * area restores the fab.
     */
    public void show_request_stand(){
        fab_icon.setVisibility(View.GONE);
        guest_one_name=(TextView)findViewById(R.id.guest_one_name);
        guest_two_name=(TextView)findViewById(R.id.guest_two_name);

        guest_two_img=(ImageView)findViewById(R.id.guest_two_img);
        guest_one_img=(ImageView)findViewById(R.id.guest_one_img);
        recycler_list=(RecyclerView)findViewById(R.id.recycler_list);

        request_dialog_layout.setVisibility(View.VISIBLE);

        getreqestlist();

        Button join_btn=(Button)findViewById(R.id.join_btn);
        // The label reflects fab_val when the panel opens; the click handler reads fab_val again
        // at tap time.
        if (fab_val.equalsIgnoreCase("add")){
            join_btn.setText("Join");
        }
        else {
            join_btn.setText("Quit");

        }
        join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (fab_val.equalsIgnoreCase("add")){
                    Random random=new Random();
                    int random_char = random.nextInt(2) + 1;

                    String room="one";
                    if (random_char==2){
                        room="two";

                    }
                    add_search_users(room,"add");

                }
                else {
                    // Quitting sends type "exit", which adds broadcast_join_id to the request
                    // parameters.
                    add_search_users("","exit");
                }
                request_dialog_layout.setVisibility(View.GONE);
            }
        });
        LinearLayout close_req_layout=(LinearLayout)findViewById(R.id.close_req_layout);
        close_req_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request_dialog_layout.setVisibility(View.GONE);
                fab_icon.setVisibility(View.VISIBLE);

            }
        });

    }
    /**
     * Announces this viewer's mic state as a "mic" entry in the room node, with is_mic as "true"
     * or "false" and the room name. The room listener applies it on every device, including this
     * one, where it attaches or detaches the mic again only when the room equals room_number.
     * Needs reference1 and sdf from fcm_chat.
     */
    @SuppressWarnings("all")
    public void send_mic_layout(String room_name,Boolean mic_on){

        Map<String, String> map = new HashMap<String, String>();

        String room=room_name;
        String message;
        if (mic_on){
            message=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has unmuted the mic. ";

        }
        else {
            message=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has muted the mic. ";

        }
         String time = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
        map.put("time",time);
        map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        map.put("type","mic");
        map.put("is_mic",String.valueOf(mic_on));
        map.put("room", room);
        reference1 .push().setValue(map);

    }

    /**
     * The back key is consumed here and routed to the confirmation dialog instead of closing at
     * once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();

            return true;}
        return super.onKeyDown(keyCode, event);}


    /**
     * Confirming calls finish(); the following onPause, with is_pipshow false and onexit_str "0",
     * cancels polling and sends exit_broadcast("exit"). Cancel leaves everything as it was.
     */
    protected void exitByBackKey()
    {
        new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        Toast.makeText(Subscibe_new_screen.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                })
                .show();


    }
    /**
     * Flips this viewer's audio-only flag, swaps the icon of the seat named by room_number and
     * posts an "audio" entry with audio_layout and room. The room listener shows or hides the
     * profile overlay for that room on every device. With room_number still empty no icon changes
     * and the entry names no room, so no overlay reacts.
     */
    public void send_audio_layout(){
        Map<String, String> ratingdata = new HashMap<String, String>();
        bool_aud_layout=!bool_aud_layout;
        if(room_number.equalsIgnoreCase("one")){
            if(bool_aud_layout){
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            }else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }else if(room_number.equalsIgnoreCase("two")){
            if(bool_aud_layout){
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            }else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }

        String data1 = sdf.format(new Date());
        // The text embeds the new flag, e.g. "audio setting true".
        ratingdata.put("message","audio setting "+bool_aud_layout);
        ratingdata.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        ratingdata.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        ratingdata.put("time", data1);
        ratingdata.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        ratingdata.put("type", "audio");
        ratingdata.put("audio_layout",String.valueOf(bool_aud_layout));
        ratingdata.put("room",room_number);
        reference1.push().setValue(ratingdata);
    }

    /**
     * Dialog form of the waiting list. getreqestlist is asynchronous, so its reply lands after
     * recycler_list has been pointed at the dialog's list below and fills that one. Cancel
     * withdraws the join request and closes the dialog.
     */
    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getreqestlist();

        TextView ratio_txt= (TextView) dialog.findViewById(R.id.gift_ratio_txt);
        ratio_txt.setVisibility(View.GONE);
        ImageView cancel_img= (ImageView) dialog.findViewById(R.id.ratio_alert_img);
        cancel_img.setVisibility(View.GONE);
        ImageView close_img= (ImageView) dialog.findViewById(R.id.close_img);

        close_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_search_users("","exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Fetches the queue for broad_id. The reply is an array whose first element carries "error"
     * ("1" when there are requests) together with the names and images of the current guests. An
     * empty array makes getJSONObject(0) throw, which ends in the "No User Added!" toast.
     */
    private void getreqestlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray nObject = new JSONArray(s);
                            if(nObject.getJSONObject(0).getString("error").equalsIgnoreCase("1")){
                                String cliene_id[]=new String[nObject.length()];
                                String username[]=new String[nObject.length()];
                                String country[]=new String[nObject.length()];
                                String image[]=new String[nObject.length()];
                                String gender[]=new String[nObject.length()];
                                String broad_id[]=new String[nObject.length()];
                                String room_no[]=new String[nObject.length()];
                                String room_type[]=new String[nObject.length()];
                                // The count is the number of array elements, e.g. three entries
                                // give "Waiting List (3)".
                                waiting_list_txt.setText("Waiting List ("+cliene_id.length+")");
                                for(int i=0;i<cliene_id.length;i++){
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = nObject.getJSONObject(i);

                                        cliene_id[i] = jsonObject.getString("friend_client_id");
                                        username[i] = jsonObject.getString("username");
                                        country[i] = jsonObject.getString("country");
                                        image[i] = jsonObject.getString("image");
                                        gender[i] = jsonObject.getString("gender");
                                        broad_id[i] = jsonObject.getString("broad_id");
                                        room_no[i] = jsonObject.getString("room_no");
                                        room_type[i] = jsonObject.getString("room_type");

                                        // "NULL" and empty image names are both normalised to an
                                        // empty string.
                                        if(image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")){
                                            image[i]="";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The layout manager and adapter are rebuilt on every pass,
                                    // each time with the same arrays; the last pass runs after
                                    // every entry has been parsed.
                                    layoutManager2=new LinearLayoutManager(Subscibe_new_screen.this,LinearLayoutManager.VERTICAL,false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    // The dialog field passed here is null unless showDialog has
                                    // run, since only that method assigns it.
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, cliene_id, username, country, image, gender,broad_id,room_no,room_type,Subscibe_new_screen.this,"0",room_id,dialog,"multi");
                                    recycler_list.setAdapter(card_adapter);
                                    recycler_list.setVisibility(View.VISIBLE);

                                }
                            }else{
                                waiting_list_txt.setText("Waiting List");
                                recycler_list.setVisibility(View.GONE);
                                Toast.makeText(Subscibe_new_screen.this, "No User Request", Toast.LENGTH_SHORT).show();
                            }

                            // Guest slots come from the first element only; a missing req_one_name
                            // or req_two_name shows the default avatar and an empty name.
                            if(nObject.getJSONObject(0).has("req_one_name")){
                                Picasso.with(getApplicationContext()).load("https://app.example/images/"+nObject.getJSONObject(0).getString("req_one_img")).into(guest_one_img);
                                guest_one_name.setText(nObject.getJSONObject(0).getString("req_one_name"));
                            }else{
                                guest_one_img.setBackgroundResource(R.drawable.man);
                                guest_one_name.setText("");
                            }
                            if(nObject.getJSONObject(0).has("req_two_name")){
                                Picasso.with(getApplicationContext()).load("https://app.example/images/"+nObject.getJSONObject(0).getString("req_two_img")).into(guest_two_img);
                                guest_two_name.setText(nObject.getJSONObject(0).getString("req_two_name"));
                            }else{
                                guest_two_img.setBackgroundResource(R.drawable.man);
                                guest_two_name.setText("");
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscibe_new_screen.this, "No User Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("broad_id",broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Joins or leaves the guest queue; room_no carries room_id, the host's stream name. Reply
     * "error" "1" means queued: fab_val goes to "delete" and the join id and room are stored. "2"
     * means cancelled: fab_val returns to "add" and the chair look comes back. A reply without
     * "error" shows a toast; network errors are dropped.
     */
    private void add_search_users(String searchtxt, final String type) {
        // This toast appears before the server answers, when joining, whatever the outcome.
        if (type.equalsIgnoreCase("add"))
            Toast.makeText(Subscibe_new_screen.this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();
        Log.e("value of URL add::::","https://app.example/apis/add_request_single_boardcast.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/add_request_single_boardcast.php",
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String s) {
                        Log.e("value of nObject:add::",s);
                        JSONObject nObject= null;
                        try {
                            nObject = new JSONObject(s);

                        if(nObject.has("error")){

                            if(nObject.getString("error").equalsIgnoreCase("1")) {
                                fab_icon.setVisibility(View.VISIBLE);
                                quee_txt.setVisibility(View.GONE);
                                // The guard makes a repeated "1" reply harmless: the button
                                // switches to "Applied" only on the first.
                                if(fab_val.equalsIgnoreCase("add")){
                                    fab_val="delete";
                                    join_txt.setText("Applied");
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                    quee_txt.setText("Queuing...");
                                }
                                // Stored on every "1" reply; room_number decides which seat's
                                // icons and mic this viewer controls later.
                                broadcast_join_id = nObject.getString("join_broadcasts_id");
                                room_number = nObject.getString("room");
                            }else if(nObject.getString("error").equalsIgnoreCase("2")) {
                                fab_icon.setVisibility(View.VISIBLE);
                                quee_txt.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                if(fab_val.equalsIgnoreCase("delete")){
                                    fab_val="add";
                                    Picasso.with(getApplicationContext()).load("https://app.example/").placeholder(R.drawable.chair_white).into(join_img);
                                    join_txt.setText("Join");
                                    quee_txt.setText("Join Request");
                                }
                            }

                        }else{
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id",broad_id);
                params.put("room_no",room_id);
                if(type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id",broadcast_join_id);
                }
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Calls finish() after super; onPause then does the exit handling as for any other way out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Handles events from every stream. A license error is posted to the main looper so the alert
     * is built on the UI thread whatever thread delivered the event.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {
        Log.d("Subscriber", ":onConnectionEvent "+event.name());

        if(event.name()==R5ConnectionEvent.LICENSE_ERROR.name()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(Subscibe_new_screen.this).create();
                    alert.setTitle("Error");
                    alert.setMessage("License is Invalid");
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }

            });
        } else if (event.name()==R5ConnectionEvent.START_STREAMING.name()){
            if(event.name().equalsIgnoreCase("DISCONNECTED")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(Subscibe_new_screen.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Broadcast Disconnected");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        // Showing Alert Message
                        if(!isFinishing()){
                            alertDialog.show();
                        }
                    }
                });
            }
        }else{
            if(event.name().equalsIgnoreCase("DISCONNECTED")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    /**
     * Plays the host stream (room_id) in the main view over RTSP, using the host and context
     * string resources, the license key stored as KEY_redpro and the package name as bundle id.
     * Called from onCreate, from onResume after an in-app detour and on entering
     * picture-in-picture; each call assigns a new stream to subscribe.
     */
    public void Subscribe() {

        Float intensity = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                intensity.floatValue());
        // Subscribe1, Subscribe2 and publish set license key and bundle id the same way.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        this.subscribe = new R5Stream(connection);

        // Each player gets its own audio controller with a 44100 Hz sample rate.
        this.subscribe.audioController = new R5AudioController();
        this.subscribe.audioController.sampleRate = 44100;
        this.subscribe.client=this;

        // Events from this stream reach onConnectionEvent like those of the other streams.
        this.subscribe.setListener(this);

        this.subscribe.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        display.attachStream(this.subscribe);
        display.showDebugView(false);
        this.subscribe.play(room_id);
    }



    @Override
    public void onStop() {
        Log.e("value of onstop###","#########################");
        if(!is_pipshow){
            if(null != this.subscribe) {

                this.subscribe.stop();

                this.subscribe = null;
            }

            if(null != display) {
                display.attachStream(null);
            }
        }
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // counts is created by searchjoin_user(), which runs only when onCreate had a connection.
        // start() also restarts a timer that onPause cancelled, so polling resumes.
        if (counts != null) {
            counts.start();
        }
        // onPause stopped the host stream when onexit_str was "1", so playback restarts here; the
        // flag then returns to "0" so the next pause counts as leaving.
        if(onexit_str.equalsIgnoreCase("1")){
            Subscribe();
        }
        onexit_str="0";
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(!is_pipshow){
            if(onexit_str.equalsIgnoreCase("1")){
                if(null != this.subscribe) {

                    this.subscribe.stop();

                    this.subscribe = null;
                }

                if(null != display) {

                    display.attachStream(null);
                }
                if (counts != null) {
                    counts.cancel();
                }

            }else{
                if (counts != null) {
                    counts.cancel();
                }
                finish();
                exit_broadcast("exit");
            }
        }

    }
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_coinmMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_user_mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        super.onDestroy();
    }
    /**
     * Polls the broadcast every 5000 ms. A Long.MAX_VALUE duration in milliseconds is about 292
     * million years, so in practice the timer ends only through cancel(): in onPause or when
     * search_users sees the broadcast Inactive.
     */
    public void searchjoin_user() {
        counts= new CountDownTimer(Long.MAX_VALUE, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick sends one poll without waiting for the previous reply.
                search_users();
            }

            @Override
            public void onFinish() {
                counts.cancel();
                finish();
            }
        };
        counts.start();

    }
    /**
     * Shows the end-of-broadcast overlay with the duration from the poll. Follow is offered only
     * while follow_host is not "1", and following flips the overlay to the chat button. An empty
     * duration shows "Fetching Data..." and polls once more; that reply calls this method again
     * with its own duration.
     */
    public void broadcast_ends(String duration){

        RelativeLayout broad_end_layout=(RelativeLayout)findViewById(R.id.broad_end_layout);
        CircleImageView profile_end_img=(CircleImageView)findViewById(R.id.profile_end_img);
        TextView end_name_txt=(TextView)findViewById(R.id.end_name_txt);
        Button back_end_btn=(Button)findViewById(R.id.back_end_btn);
        TextView duration_txt=(TextView)findViewById(R.id.duration_txt);
        duration_txt.setText(duration);
        final  LinearLayout chat_broad_end=(LinearLayout)findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end=(LinearLayout)findViewById(R.id.follow_broad_end);
        if(follow_host.equalsIgnoreCase("1")){
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // Following from the end overlay always targets the host.
               Stringfriend_client_id = friend_id;
               sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
               chat_broad_end.setVisibility(View.VISIBLE);

            }
        });
        chat_broad_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens with chatwith, cli_image, status and is_block as last loaded by
                // getfriendlistdata, and this screen finishes.
                Intent intent_message = new Intent(getApplicationContext(), Chat.class);

                Log.e("value of gender", "########################"+gender);
                // A null gender, e.g. before any profile reply has arrived, defaults to "Male"
                // here and below.
                if(gender==null){
                    gender="Male";
                }
                intent_message.putExtra("chatwith", chatwith);
                intent_message.putExtra("image", cli_image);
                intent_message.putExtra("friend_id", friend_id);
                intent_message.putExtra("gender", gender);
                intent_message.putExtra("status", status);
                intent_message.putExtra("is_block", is_block);
                startActivity(intent_message);
                finish();

            }
        });
        broad_end_layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(contactName);
        if(gender==null){
            gender="Male";
        }
        if(gender.equalsIgnoreCase("Female")){
            Picasso.with(getApplicationContext()).load("https://app.example/images/"+image).placeholder(R.drawable.girl_two).into(profile_end_img);
        }else {
            Picasso.with(getApplicationContext()).load("https://app.example/images/"+image).placeholder(R.drawable.man).into(profile_end_img);
        }

        back_end_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(duration.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }
    }

    /**
     * One poll of the broadcast state. From a reply with "error" "1" it shows diamonds and
     * viewers, ends the screen when status is "Inactive", blocks screenshots when screen_shot is
     * "1" and syncs both guest rooms with the stream names room_one and room_two. Replies without
     * "error" show a toast; errors and other values are ignored.
     */
    private void search_users() {

        StringRequest myReq = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/search_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);

                        try {
                            @SuppressWarnings("Convert2Diamond")
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {


                                    String viewers = mainObject.getString("viewers");
                                    String status = mainObject.getString("status");
                                    String coins = mainObject.getString("coins");
                                    String diamonds = mainObject.getString("diamonds");

                                    // The diamonds value, not coins, is what coins_broad_txt
                                    // displays.
                                    coins_broad_txt.setText(diamonds);

                                    // Inactive: polling stops and, unless the activity is already
                                    // finishing, the end overlay appears with the server's
                                    // duration.
                                    if (status.equalsIgnoreCase("Inactive")) {

                                        counts.cancel();
                                        if(!isFinishing()) {

                                            String duration = mainObject.getString("duration");

                                            broadcast_ends(duration);
                                        }

                                    }

                                    if(mainObject.has("screen_shot")) {
                                        String Screen_Shot = mainObject.getString("screen_shot");
                                        if (Screen_Shot.equalsIgnoreCase("1")) {

                                            // FLAG_SECURE keeps the window out of screenshots and
                                            // non-secure displays; once set it is not cleared
                                            // anywhere here.
                                            Subscibe_new_screen.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                    WindowManager.LayoutParams.FLAG_SECURE);


                                        }
                                    }


                                    status_txt.setText(viewers);

                                    String id = mainObject.getString("id");

                                    TextView livdat_id_txt = (TextView)findViewById(R.id.livdat_id_txt);
                                    livdat_id_txt.setText("Chatcast "+id);


                                    // The room and name fields must all be in a "1" reply; a
                                    // missing one throws and the rest of this update is skipped.
                                    String room_one = mainObject.getString("room_one");
                                    String room_two = mainObject.getString("room_two");

                                    String room_one_name = mainObject.getString("room_one_name");
                                    String room_two_name = mainObject.getString("room_two_name");

                                    room_one_name_txt.setText(room_one_name);
                                    room_two_name_txt.setText(room_two_name);


                                    // Subscribes only on the change from empty to named;
                                    // vidoe_bool_one stays true while the name stays non-empty, so
                                    // later polls do not restart the player. When this viewer
                                    // becomes guest of a room, the join handler sets the flag
                                    // first, so the poll never subscribes to the viewer's own
                                    // stream. A different non-empty name is picked up only after a
                                    // poll that finds the room empty.
                                    if (room_one.length() > 0) {

                                        if(!vidoe_bool_one) {

                                            vidoe_bool_one = true;
                                            room_one_layout.setVisibility(View.VISIBLE);
                                            Subscribe1(room_one);

                                        }

                                    } else {
                                        // An empty name hides the room and clears the flag, so the
                                        // next named stream is subscribed.
                                        room_one_layout.setVisibility(View.GONE);
                                        vidoe_bool_one = false;
                                    }

                                    if (room_two.length() > 0) {

                                        if(!vidoe_bool_two) {

                                            vidoe_bool_two = true;
                                            room_two_layout.setVisibility(View.VISIBLE);
                                            Subscribe2(room_two);

                                        }

                                    } else {
                                        room_two_layout.setVisibility(View.GONE);
                                        vidoe_bool_two = false;
                                    }

                                    // A non-null cam means this viewer is publishing. When both
                                    // rooms are empty the seat has ended: the publish stream is
                                    // stopped with its listener removed, the preview stopped, the
                                    // camera released and the join button returned to its "add"
                                    // state.
                                    if(cam != null){
                                        if(room_two.length() == 0 && room_one.length() == 0) {

                                            if (publish != null) {
                                                publish.setListener(null);
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;

                                            fab_icon.setVisibility(View.VISIBLE);

                                            fab_val = "add";

                                            // Restores the free-seat look, the same as the cancel
                                            // branch of add_search_users.
                                            Picasso.with(getApplicationContext()).load("https://chatcast.example/").placeholder(R.drawable.chair_white).into(join_img);
                                            join_txt.setText("Join");

                                            quee_txt.setVisibility(View.GONE);
                                            quee_txt.setText("Join Request");

                                        }
                                    }



                                }


                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                //here you pass params

                Map<String, String> my_map = new HashMap<String, String>();

                my_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                my_map.put("broad_id",broad_id);

                return my_map;
            }

        };
        applicationController.addToRequestQueue(myReq);


    }


    /**
     * Plays a guest stream in room one's view, configured like Subscribe but on a new connection
     * per call; its events also reach onConnectionEvent.
     */
    public void Subscribe1(String streamname) {
        Float val =  Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(Subscibe_new_screen.this.getPackageName());

        R5Connection connection = new R5Connection(config);

        // Each room builds its own connection and stream. Calling this again stops the previous
        // subscribe1 stream and replaces it.
        if (subscribe1 != null) {
            subscribe1.setListener(null);
            subscribe1.stop();
        }
        subscribe1 = new R5Stream(connection);
        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;

        subscribe1.client =Subscibe_new_screen.this;

        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        room_one.attachStream(subscribe1);
        room_one.showDebugView(false);
        subscribe1.play(streamname);
    }

    /**
     * Room two's counterpart of Subscribe1, playing streamname in room_two's view.
     */
    public void Subscribe2(String streamname) {
        Float val =  Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(Subscibe_new_screen.this.getPackageName());
        R5Connection connection = new R5Connection(config);

        subscribe2 = new R5Stream(connection);
        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client =Subscibe_new_screen.this;

        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        room_two.attachStream(subscribe2);
        room_two.showDebugView(false);
        subscribe2.play(streamname);
    }

    /**
     * Registers viewing, leaving a guest seat or leaving the broadcast. "join" posts view=1;
     * "cross" posts exit, not_view and room_number; any other value posts exit, room_number and
     * broadcast_join_id. Replies other than "error" "1" show a toast.
     */
    private void exit_broadcast(final String join) {

        Log.e("value of url:exit:::", "https://chatcast.example/apis/start_broadcast.php" + "   " + room_number);
        StringRequest myReq = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value mainObject exit::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {

                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    // After "cross", only the publish stream is stopped and the
                                    // own room is hidden. The subscribe streams keep running.
                                    if(join.equalsIgnoreCase("cross")){


                                        if(publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }

                                        if (room_number.equalsIgnoreCase("one")) {
                                            room_one_layout.setVisibility(View.GONE);
                                            // Clearing the flag lets a later poll subscribe the
                                            // room again once it carries a stream name.
                                            vidoe_bool_one = false;
                                        } else if (room_number.equalsIgnoreCase("two")) {
                                            room_two_layout.setVisibility(View.GONE);
                                            vidoe_bool_two = false;
                                        }

                                        Toast.makeText(Subscibe_new_screen.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                                    }
                                    else {

                                        // For "join" and "exit", only a reply that carries
                                        // error_exit stops the streams; without it playback
                                        // continues.
                                        if(mainObject.has("error_exit")) {

                                            if (subscribe != null) {
                                                subscribe.stop();
                                                subscribe = null;
                                            }

                                            if (subscribe1 != null) {
                                                subscribe1.stop();
                                                subscribe1 = null;
                                            }

                                            if (subscribe2 != null) {
                                                subscribe2.stop();
                                                subscribe2 = null;
                                            }

                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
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
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null)
                {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                //here you pass params

                Map<String, String> my_map = new HashMap<String, String>();

                my_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // Every mode sends client_id and broad_id.
                my_map.put("broad_id",broad_id);

                // "join" is sent once from onCreate.
                if(join.equalsIgnoreCase("join")){


                    my_map.put("view","1");

                }
                else if(join.equalsIgnoreCase("cross")){


                    my_map.put("exit","1");
                    my_map.put("not_view","1");
                    my_map.put("room_number",room_number);

                }
                else{

                    // Any mode other than "join" or "cross" lands here, including "exit" from
                    // onPause.
                    my_map.put("exit", "1");
                    my_map.put("room_number", room_number);
                    my_map.put("broadcast_join_id", broadcast_join_id);

                }



                return my_map;
            }

        };
        applicationController.addToRequestQueue(myReq);


    }



    /**
     * Publishes this viewer's camera and mic as streamname into the given room view, on the "live"
     * context rather than the string resource the players use. Steps run as stream, mic, attach to
     * view, camera, publish, preview. attachCamera and startPreview both use cam, which is set
     * only when a front camera opens. The join handler passes room_id plus "one" or "two" as the
     * name.
     */
    protected void publish( R5VideoView room, String streamname) {

        String publishKey = getPackageName();
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live",
                val.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(publishKey);
        R5Connection connection = new R5Connection(config);

        publish = new R5Stream(connection);
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        attachMic();

        room.attachStream(publish);
        attachCamera();

        room.showDebugView(false);

        publish.setListener(this);
        publish.publish(streamname, R5Stream.RecordType.Live);
        cam.startPreview();

    }

    /**
     * Creates a new microphone on every call and attaches it to publish, so publish must exist;
     * used when publishing starts and whenever the mic is switched on.
     */
    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }


    /**
     * Opens the front camera and wraps it for publish. The preview is rotated by camOrientation +
     * 180 modulo 360, so a sensor orientation of 270 gives a display rotation of 90.
     */
    protected void attachCamera() {

        cam = openFrontFacingCameraGingerbread();

        cam.setDisplayOrientation((camOrientation + 180) % 360);

        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);

        publish.attachCamera(camera);

    }

    // Opens the first front-facing camera that can be opened, or returns null.
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        // Tries each front camera in index order. A RuntimeException from open, e.g. when the
        // camera is in use, is logged and the loop moves on; camOrientation changes only for the
        // camera that opens.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return cam;
    }

    /**
     * Adds the display rotation to camOrientation. Surface rotations 90 and 270 map to 270 and 90
     * degrees, 180 to 180 and 0 to 0. Example: ROTATION_0 on a landscape display becomes 180
     * below, so camOrientation 270 turns into (270 + 180) % 360 = 90.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
            default:
                break;
        }

        // offset the rotations for landscape / portrait
        Rect size = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(size);
        float ratio =  1f * size.width() / (1f * size.height());
        // Precedence reads this as (landscape and even) or (portrait and an odd quarter); a square
        // display, ratio exactly 1.0, adds nothing.
        if(ratio > 1.0 && degrees % 180 == 0 || ratio < 1.0 && degrees % 180 > 0)
            degrees += 180;

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // apply rotation
        camOrientation += degrees;
        // Example: ROTATION_90 on a landscape display keeps 270 degrees, so camOrientation 270
        // becomes (270 + 270) % 360 = 180.
        camOrientation %= 360;

    }



    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the friend picker; the confirm button stays disabled until shareMessageReceiver
     * delivers a selection.
     */
    private void share_frind() {
        deselect_all_txt = (TextView)findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);

        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button)findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);

        // The friend list is requested only when checkConnection passes. The receiver is
        // registered either way, replacing any earlier registration.
        if (checkConnection()) {

            getfriendlist_share();

        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver,
                new IntentFilter("custom-message_share_friend"));


    }

    /**
     * Loads all friends and lists them for sharing. The first element's "error" must be "1",
     * otherwise nothing happens; an empty array makes getJSONObject(0) throw and shows "No Friend
     * Added!". The confirm button goes to the adapter with the parsed arrays.
     */
    private void getfriendlist_share() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatcast.example/apis/list_friends.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray root = new JSONArray(response);
                            JSONObject object = root.getJSONObject(0);
                            String error = object.getString("error");
                            if (!error.equalsIgnoreCase("1")) {
                                return;
                            }

                            String[] username = new String[root.length()];
                            String[] mobile_number = new String[root.length()];
                            String[] friend_id = new String[root.length()];
                            String[] gender = new String[root.length()];
                            String[] country = new String[root.length()];
                            String[] status = new String[root.length()];
                            String[] sentby = new String[root.length()];
                            String[] image = new String[root.length()];
                            String[] is_block = new String[root.length()];

                            String[] is_live = new String[root.length()];


                            String[] count_message = new String[root.length()];
                            String[] is_online = new String[root.length()];


                            JSONObject temp;
                            for (int i = 0; i < username.length; i++) {
                                try {

                                    temp = root.getJSONObject(i);
                                    username[i] = temp.getString("username");
                                    mobile_number[i] = temp.getString("mobile_number");
                                    friend_id[i] = temp.getString("friend_id");
                                    gender[i] = temp.getString("gender");
                                    country[i] = temp.getString("country");
                                    status[i] = temp.getString("status");
                                    sentby[i] = temp.getString("sentby");
                                    image[i] = temp.getString("image");

                                    is_block[i] = temp.getString("is_block");
                                    is_online[i] = temp.getString("is_online");
                                    is_live[i] = temp.getString("is_live");

                                    count_message[i] = temp.getString("count_message");



                                    // "NULL" and empty image names both become an empty string.
                                    if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                        image[i] = "";

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Rebuilt on each pass with the same arrays, as in getreqestlist;
                                // the final pass follows the last entry.
                                layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_friends.setLayoutManager(layoutManager2);
                                recycler_friends.setItemAnimator(new DefaultItemAnimator());
                                String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                                FriendList_shareAdapter mAdapter = new FriendList_shareAdapter(card_item, username, mobile_number, friend_id, gender,
                                        country, status, sentby, client_id, getApplicationContext(),
                                        image,is_block,count_message,is_live,is_online,confirm_freind);
                                recycler_friends.setAdapter(mAdapter);

                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {


                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                params.put("type", "All");

                return params;
            }
        };


        applicationController.addToRequestQueue(postRequest);


    }

    /**
     * Wires the chat panel, paid-comment modes, gift panel and share sheet, then connects to
     * Firebase: reference1 is this broadcast's chat node, reference_public the shared public node.
     * It posts this viewer's "joined" entry and attaches the listeners that render every entry
     * type. onCreate calls it only when connected, and send_mic_layout, send_audio_layout and
     * send_coins rely on the reference1 and sdf it sets.
     */
    protected void fcm_chat() {
        applicationController = ApplicationController.getInstance();
        public_layout = findViewById(R.id.public_layout);
        message_user = findViewById(R.id.message_user);
        message_text = findViewById(R.id.message_text);
        public_profile_image = findViewById(R.id.public_profile_image);
        simple_b=findViewById(R.id.simple_b);
        flying_b=findViewById(R.id.flying_b);
        public_b=findViewById(R.id.public_b);
        // The three mode buttons set messageType, clear the input, put the price into the hint and
        // highlight the chosen button.
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageType="message";
                messageArea.setText("");
                messageArea.setHint("Type a message.");
                simple_b.setTextColor(Color.parseColor("#ffffff"));
                simple_b.setBackgroundResource(R.drawable.round_button_live_pink);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);


            }
        });
        flying_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageType="flying";
                messageArea.setText("");
                // Before getcomment_price answers, flying_price is null and the hint reads "Each
                // flying comment null coins".
                messageArea.setHint("Each flying comment "+flying_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#ffffff"));
                flying_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);

            }
        });
        public_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageType="public";
                messageArea.setText("");
                messageArea.setHint("Each Public comment "+public_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#ffffff"));
                public_b.setBackgroundResource(R.drawable.round_button_live_pink);
            }
        });
        flying_layout = findViewById(R.id.flying_layout);
        flying_profile_image = findViewById(R.id.flying_profile_image);
        flying_name_txt = findViewById(R.id.flying_name_txt);
        flying_message_txt = findViewById(R.id.flying_message_txt);
        ImageView close_combo_layout_img =findViewById(R.id.close_combo_layout_img);
        close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_layout.setVisibility(View.GONE);

            }
        });
        enter_combo_layout = findViewById(R.id.enter_combo_layout);
        enter_combo_txt = findViewById(R.id.enter_combo_txt);
        enter_combo_btn = findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty custom amount is rejected; otherwise the text becomes the multiplier as
                // typed. The keyboard call is wrapped because getCurrentFocus() can return null.
                if(enter_combo_txt.getText().toString().isEmpty() || enter_combo_txt.getText().toString().equalsIgnoreCase("")|| enter_combo_txt.getText().toString().length() == 0){
                    Toast.makeText(Subscibe_new_screen.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                } else {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
            }
        });
        item_g_other = findViewById(R.id.item_g_other);
        // "Other" closes the preset list and opens the custom amount field.
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_txt.requestFocus();
                gift_count_layout.setVisibility(View.GONE);
                enter_combo_layout.setVisibility(View.VISIBLE);
            }
        });
        spinner_gift_txt = findViewById(R.id.spinner_gift_txt);
        gift_count_layout = findViewById(R.id.gift_count_layout);
        item_g_one = findViewById(R.id.item_g_one);
        item_g_two = findViewById(R.id.item_g_two);
        item_g_three = findViewById(R.id.item_g_three);
        item_g_four = findViewById(R.id.item_g_four);
        item_g_five = findViewById(R.id.item_g_five);
        item_g_six = findViewById(R.id.item_g_six);
        // Toggles the preset list and hides the keyboard; a null focus makes the token lookup
        // throw, which the empty catch absorbs.
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_bool=!gift_count_bool;
                if(gift_count_bool){
                    gift_count_layout.setVisibility(View.VISIBLE);

                } else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        // Presets in list order set the multiplier to 999, 100, 50, 30, 10 and 1; each also closes
        // the list and shows the value.
        item_g_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="999";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="100";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="50";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="30";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="10";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="1";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        combo_layout = findViewById(R.id.combo_layout);
        gift_profile_image = findViewById(R.id.gift_profile_image);
        gift_name_txt = findViewById(R.id.gift_name_txt);
        gift_combo_count_txt = findViewById(R.id.gift_combo_count_txt);
        gift_price_img = findViewById(R.id.gift_price_img);
        recycler_people_gift = findViewById(R.id.recycler_people_gift);
        hideSoftKeyboard();
        chat_layout_txt = findViewById(R.id.chat_layout_txt);menu_layout_txt = findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = findViewById(R.id.chat_visi_icon);share_icon = findViewById(R.id.share_icon);
        cross_img_txt = findViewById(R.id.cross_img_txt);ImageView close_img = findViewById(R.id.cross_gift_layout);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Opening the chat input also fetches the comment prices the paid modes need before
        // sending.
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection()) {
                    getcomment_price();
                }
                // Swaps the menu bar for the input bar; the cross icon below swaps back.
                menu_layout_txt.setVisibility(View.GONE);chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });cross_img_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_layout_txt.setVisibility(View.VISIBLE);chat_layout_txt.setVisibility(View.GONE);
            }
        });share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onexit_str "1" keeps the apps opened from the share sheet from ending the
                // viewing when this activity pauses.
                onexit_str = "1";
                // The sheet's listeners are rebound on every tap of the share icon, each time with
                // the current host name in the text.
                final LinearLayout room_share = findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                LinearLayout hide_share_layout = findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name " + contactName + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                LinearLayout copy_link_layout = findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Only the store address is copied, not the full share text.
                        ClipData clipData = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Subscibe_new_screen.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout friend_layout = findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                        // The friend picker is looked up here, so room_share_friend stays null
                        // until this first tap; shareMessageReceiver hides it after a share.
                        room_share_friend = findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);
                        LinearLayout hide_friend_layout = findViewById(R.id.hide_friend_layout);
                        hide_friend_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });
                        share_frind();
                    }
                });
                final PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout = findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Targets checked with isPackageInstalled show a toast when missing; the
                        // others catch ActivityNotFoundException from startActivity instead. Every
                        // choice closes the sheet.
                        boolean isAppInstalled = isPackageInstalled("com.facebook.katana", pm);
                        if (isAppInstalled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            intent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(intent, share_text));
                        } else {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent instaIntent = new Intent(Intent.ACTION_SEND);
                        instaIntent.setType("text/plain");
                        instaIntent.setPackage("com.instagram.android");
                        instaIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(instaIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent messIntent = new Intent(Intent.ACTION_SEND);
                        messIntent.setType("text/plain");
                        messIntent.setPackage("com.facebook.orca");
                        messIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(messIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });LinearLayout skype_layout = findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent skypeIntent = new Intent(Intent.ACTION_SEND);
                        skypeIntent.setType("*/*");
                        skypeIntent.setPackage("com.skype.raider");
                        skypeIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(skypeIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        // "plain/text" type with a fixed recipient and subject; the chooser lets
                        // the user pick the mail app.
                        email.setType("plain/text");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(email, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = findViewById(R.id.message_layout);message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From API 19 the text goes to the default SMS app, or to any ACTION_SEND
                        // handler when none is set; older versions use the legacy SMS view intent
                        // with a fixed address.
                        if (Build.VERSION.SDK_INT >= 19) {
                            String defaultApplication = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (defaultApplication != null) {
                                intent.setPackage(defaultApplication);
                            }
                            startActivity(intent);
                        } else {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", "9876543210");
                            sendIntent.putExtra("sms_body", share_text);
                            startActivity(sendIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout line_layout = findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isAppInstalled = isPackageInstalled("jp.naver.line.android", pm);
                        if (isAppInstalled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            intent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(intent, share_text));
                        } else {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sharingIntent = new Intent();
                        // Generic chooser without a fixed package.
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharingIntent.setType("text/plain");
                        Intent shareIntent = Intent.createChooser(sharingIntent, null);
                        startActivity(shareIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });
        messageArea = findViewById(R.id.messageArea);
        ImageView sendButton = findViewById(R.id.sendButton);ImageView gift_image = findViewById(R.id.gift_image);
        scrollView = findViewById(R.id.scrollView);
        layout = findViewById(R.id.layout1);
        layout_purchase_gift = findViewById(R.id.layout_purchase_gift);
        // Firebase needs the Android context before any reference is created.
        Firebase.setAndroidContext(this);
        // Chat node keyed by room_id, so every viewer of this stream shares it.
        reference1 = new Firebase("https://YOUR-FIREBASE-APP.firebaseio.com/broadcast_chat/" + room_id);
        reference_public = new Firebase("https://YOUR-FIREBASE-APP.firebaseio.com/broadcast_chat/public");
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input closes the gift panel.
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        // Assigned before the first format call below; the send paths and the listeners reuse it.
        sdf = new SimpleDateFormat("hh:mm a");
        // Announce this viewer in the room chat
        Map<String, String> map1 = new HashMap<>();
        String messageTime = sdf.format(new Date());
        map1.put("message", "joined");
        map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map1.put("time", messageTime);
        map1.put("type", "message_follow");
        // The announcement is a message_follow entry, so the room listener renders it through
        // addMessageBox_follow.
        reference1.push().setValue(map1);
        messageArea.setText("");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flying and public comments cost coins; plain messages are free
                Integer coins=null; Boolean coin_bl=true;
                // Paid modes need their price loaded; without it the send is refused.
                if(messageType.equalsIgnoreCase("flying") && flying_price == null || messageType.equalsIgnoreCase("public") && public_price == null) {
                    coin_bl=false;
                    Toast.makeText(Subscibe_new_screen.this, "Comment price not loaded yet, please try again!", Toast.LENGTH_SHORT).show();
                } else if(messageType.equalsIgnoreCase("flying")) {
                    // Example: 120 stored coins and flying_price "50" give coins 70; 30 stored
                    // coins would be refused with the recharge toast.
                    Integer temp = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer comment_mp = Integer.valueOf(flying_price);
                    if (temp >= comment_mp ) {
                        coin_bl=true;
                        coins = temp - comment_mp;
                    }else {coin_bl=false;
                        Toast.makeText(Subscibe_new_screen.this, "Unable to send flying comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                } else if(messageType.equalsIgnoreCase("public")) {
                    Integer temp = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer comment_mp = Integer.valueOf(public_price);
                    if (temp >= comment_mp ) {
                        coins = temp - comment_mp;coin_bl=true;
                    }else {coin_bl=false;
                        Toast.makeText(Subscibe_new_screen.this, "Unable to send public comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                // Empty text is never sent. For paid modes the reduced balance is stored locally
                // before sendcoin reports it.
                if (!messageText.equals("") && coin_bl) {
                    Map<String, String> map = new HashMap<>();
                    String messageTime = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", messageTime);
                    map.put("type", messageType);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);
                    messageArea.setText("");
                    if(!messageType.equalsIgnoreCase("message") && checkConnection() && !coins.equals(null))  {
                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coins));
                        sendcoin(String.valueOf(coins),messageType);
                    }
                }
            }
        });
        // One-time read that only logs how many entries the public node already holds.
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError e) {
            }
        });
        // Renders only "public_broadcast" entries, and only once iscoin_host is true, as a
        // five-second banner. Tapping it opens the advertised broadcast in the activity matching
        // broad_type ("four", "six", "nine", "audio", anything else this screen) and finishes this
        // one. Each new entry replaces the banner's click listener, so a tap follows the latest
        // entry.
        reference_public.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String prevChildKey) {
                // Every entry must carry message, user, time and type, since each is read with
                // toString().
                final Map<String, String> map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                map.get("time").toString();
                String messageType = map.get("type").toString();

                Log.e("value of map", "map" + map.toString());
                if (messageType.equalsIgnoreCase("public_broadcast") && iscoin_host) {
                    message_user.setText(userName);
                    message_text.setText(message);
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animation);
                    // Keeps the banner visible for five seconds, re-asserting visibility on each
                    // one-second tick, then hides it with the "move" animation.
                    new CountDownTimer(5000, 1000) { // adjust the milli seconds here
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        public void onFinish() {
                            Log.e("yes its finish inside:", userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                    public_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only entries that carry room_id lead anywhere; name, image,
                            // friend_id, broad_type, broad_id and ratio_percentage must then be
                            // present too.
                            if (dataSnapshot.hasChild("room_id")) {
                                if (map.get("broad_type").toString().equalsIgnoreCase("four")) {
                                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                    intent.putExtra("room_id", map.get("room_id").toString());
                                    intent.putExtra("name", map.get("name").toString());
                                    intent.putExtra("image", map.get("image").toString());
                                    intent.putExtra("friend_id", map.get("friend_id").toString());
                                    intent.putExtra("type", map.get("broad_type").toString());
                                    intent.putExtra("broad_id", map.get("broad_id").toString());
                                    intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(intent);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("six")) {
                                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                    intent.putExtra("room_id", map.get("room_id").toString());
                                    intent.putExtra("name", map.get("name").toString());
                                    intent.putExtra("image", map.get("image").toString());
                                    intent.putExtra("friend_id", map.get("friend_id").toString());
                                    intent.putExtra("type", map.get("broad_type").toString());
                                    intent.putExtra("broad_id", map.get("broad_id").toString());
                                    intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(intent);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("nine")) {
                                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                    intent.putExtra("room_id", map.get("room_id").toString());
                                    intent.putExtra("name", map.get("name").toString());
                                    intent.putExtra("image", map.get("image").toString());
                                    intent.putExtra("friend_id", map.get("friend_id").toString());
                                    intent.putExtra("type", map.get("broad_type").toString());
                                    intent.putExtra("broad_id", map.get("broad_id").toString());
                                    intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(intent);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("audio")) {
                                    Intent intent = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                    intent.putExtra("room_id", map.get("room_id").toString());
                                    intent.putExtra("name", map.get("name").toString());
                                    intent.putExtra("image", map.get("image").toString());
                                    intent.putExtra("friend_id", map.get("friend_id").toString());
                                    intent.putExtra("type", map.get("broad_type").toString());
                                    intent.putExtra("broad_id", map.get("broad_id").toString());
                                    intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                    intent.putExtra("room_id", map.get("room_id").toString());
                                    intent.putExtra("name", map.get("name").toString());
                                    intent.putExtra("image", map.get("image").toString());
                                    intent.putExtra("friend_id", map.get("friend_id").toString());
                                    intent.putExtra("type", map.get("broad_type").toString());
                                    intent.putExtra("broad_id", map.get("broad_id").toString());
                                    intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError e) {
            }
        });
        // Renders every entry of this broadcast's node, dispatching on type: join, audio, mic,
        // kickout, block, unblock, message_follow, flying and public, and otherwise gift or plain
        // chat.
        reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String prevChildKey) {
                // Every entry must carry message, user and type.
                Map<String, String> map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                String messageType = map.get("type").toString();
                // A "join" entry makes this viewer a guest only when it names this client and the
                // viewer is queued (fab_val "delete"). The room's flag is set before publishing so
                // the poll never subscribes to the viewer's own stream. The stream name is room_id
                // plus the room, e.g. "abc" and "one" give "abcone".
                if (messageType.equalsIgnoreCase("join") && iscoin) {
                    if (map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && fab_val.equalsIgnoreCase("delete")) {
                        request_dialog_layout.setVisibility(View.GONE);
                        final String room = map.get("room").toString();
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        Log.e("value of room:", room_id + room);
                        if (room.equalsIgnoreCase("one")) {
                            vidoe_bool_one = true;
                            room_one_layout.setVisibility(View.VISIBLE);
                            publish(room_one, room_id + room);
                            Toast.makeText(Subscibe_new_screen.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        } else {
                            vidoe_bool_two = true;
                            room_two_layout.setVisibility(View.VISIBLE);
                            publish(room_two, room_id + room);
                            Toast.makeText(Subscibe_new_screen.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (messageType.equalsIgnoreCase("audio")) {
                    // An "audio" entry shows or hides the profile overlay for room one, room two
                    // or the host with the sender's client_profile image; other room values are
                    // ignored.
                    map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String room = map.get("room").toString();
                    String audio_url = map.get("client_profile").toString();
                    Log.e("room::::::", room);
                    if (room.equalsIgnoreCase("one")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_one_full_profile_img);
                        } else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (room.equalsIgnoreCase("two")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_two_full_profile_img);
                        } else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (room.equalsIgnoreCase("host")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_host_full_profile);
                        } else {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }
                } else if (messageType.equalsIgnoreCase("mic")) {
                    // A "mic" entry updates the icon of the named guest room and overwrites
                    // is_mic; the mic is attached or detached again only when the room is this
                    // viewer's own seat. Host entries only show the toast.
                    String mic = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    is_mic = Boolean.valueOf(mic);
                    // The toast shows the sender's text on every device.
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    if (!room.equalsIgnoreCase("host")) {
                        if (room.equalsIgnoreCase("one")) {
                            if (is_mic) {
                                mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(room_number)) attachMic();
                            } else {
                                mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(room_number)) publish.attachMic(null);
                            }
                        } else if (room.equalsIgnoreCase("two")) {
                            if (is_mic) {
                                mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(room_number)) attachMic();
                            } else {
                                mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(room_number)) publish.attachMic(null);
                            }
                        }
                    }
                } else if (messageType.equalsIgnoreCase("kickout")) {
                    // A "kickout" entry naming this user's username closes the screen; onPause
                    // then reports the exit unless onexit_str is "1".
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        finish();
                    }
                } else if (messageType.equalsIgnoreCase("block")) {
                    // "block" and "unblock" entries aimed at this user hide or restore the chat
                    // icon, close the input bar and show the text as a row labelled with the
                    // host's name.
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(contactName + ":", message);
                    }
                } else if (messageType.equalsIgnoreCase("unblock")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(contactName + ":", message);
                    }
                } else if (messageType.equalsIgnoreCase("message_follow")) {
                    // A follow or join notice from this user is labelled "Me:";
                    // addMessageBox_follow does not touch the hint counter.
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        userName = "Me:";
                    }
                    addMessageBox_follow(userName, message);
                } else if (messageType.equalsIgnoreCase("flying") && iscoin) {
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    } else {
                        // Without a gender field the image loads with no placeholder.
                        Picasso.with(getApplicationContext()).load(image).into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if (flying_layout.getVisibility() == View.GONE) {
                        new CountDownTimer(1000, 1000) { // adjust the milli seconds here
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }
                } else if (messageType.equalsIgnoreCase("public") && iscoin) {
                    // A public comment fills the same banner public_broadcast entries use and
                    // shows it for five seconds.
                    message_user.setText(userName);
                    message_text.setText(message);
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        message_text.setText(message);
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animation);
                    // Final copy for the timer's inner class, because userName is reassigned
                    // elsewhere in this method.
                    final String finalUserName = userName;
                    new CountDownTimer(5000, 1000) { // adjust the milli seconds here
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", finalUserName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        public void onFinish() {
                            Log.e("yes its finish inside:", finalUserName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                } else {
                    // A "gift" entry plays the combo banner when gift_multi parses, the
                    // four-second window has passed and no combo is showing; the chat row below is
                    // added either way.
                    if (messageType.equalsIgnoreCase("gift")) {
                        String smulit = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();
                        // A non-numeric gift_multi leaves gmulit null, which skips the combo but
                        // not the chat row.
                        Integer parsedMulti = null;
                        try {
                            parsedMulti = Integer.valueOf(smulit);
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi");
                        }
                        final Integer gmulit = parsedMulti;
                        // vgmulit, one above gmulit, is the top from which each tick subtracts the
                        // seconds left.
                        final Integer vgmulit = gmulit == null ? null : gmulit + 1;
                        Log.e("gmulit:::::", gmulit + "" + vgmulit);
                        if (gmulit != null && iscoin && combo_layout.getVisibility() == View.GONE) {
                            final String finalUserName1 = userName;
                            Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                            Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                            // Counts the gift combo up once per second while the banner is shown
                            new CountDownTimer((gmulit + 1L) * 1000L, 1000) { // adjust the milli seconds here
                                public void onTick(long millisUntilFinished) {
                                    combo_layout.setVisibility(View.VISIBLE);
                                    gift_name_txt.setText(finalUserName1);
                                    // The count is vgmulit minus the seconds left, truncated, with
                                    // 0 shown as 1. Example: gift_multi 5 gives a 6000 ms timer
                                    // and vgmulit 6, so the count climbs by one per second from 1
                                    // toward 5.
                                    float a = vgmulit - (millisUntilFinished * 0.001f);
                                    if (((int) a) == 0) {
                                        gift_combo_count_txt.setText("1");
                                    } else {
                                        gift_combo_count_txt.setText("" + (int) (vgmulit - (millisUntilFinished * 0.001f)));
                                    }
                                }

                                public void onFinish() {
                                    // Hides the banner and plays the left_out animation on it.
                                    combo_layout.setVisibility(View.GONE);
                                    Animation animation1 = AnimationUtils.loadAnimation(Subscibe_new_screen.this,
                                            R.anim.left_out);
                                    combo_layout.startAnimation(animation1);
                                }
                            }.start();
                        }
                    }

                    // Rows from this user: gifts become a gift row, anything else a "Me:" row;
                    // is_chat turns true once a line is added with the counter above 1.
                    if (userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        if (messageType.equalsIgnoreCase("gift")) {
                            String gifts_image = map.get("gift_gifts_image").toString();
                            String gifts_multi = map.get("gift_multi").toString();
                            // The label keeps the sender's name even for own gifts, and the
                            // multiplier shows as "x" plus the raw text, e.g. "x5".
                            addGift_MessageBox(userName + ":", message, gifts_image, "x" + gifts_multi);
                        } else {
                            userName = "Me:";
                            addMessageBox(userName, message);
                            if(mesage_added > 1){
                                is_chat=true;
                            }
                            // Hints shown once the chat reaches a given number of messages
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            } else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            } else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            } else if(mesage_added == 7){
                                    // The follow hint appears only while the host heart is still
                                    // enabled, which getfriendlist_broaddata turns off when the
                                    // host is already followed.
                                    if(follow_btn_img.isEnabled()){
                                        addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                    }
                            } else if(mesage_added == 8){
                                if(fab_icon.getVisibility()==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }

                        }
                    } else {
                        if (messageType.equalsIgnoreCase("gift")) {
                            String gifts_image = map.get("gift_gifts_image").toString();
                            String gifts_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gifts_image, "x" + gifts_multi);
                        } else {
                            userName = userName + ":";
                            addMessageBox(userName, message);
                            // Rows from others get a "name:" label and the same hint sequence,
                            // driven by the shared counter.
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            } else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            } else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            } else if(mesage_added == 7){
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                        } else if(mesage_added == 8){
                                if(fab_icon.getVisibility()==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }

                        }
                    }
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChild) {
                Log.e("value of error", "child_changed");
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.e("value of error", "child_remove");
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChild) {
                Log.e("value of error", "child_moved");
            }
            @Override
            public void onCancelled(FirebaseError error) {
                Log.e("value of error", "child_canceled");
            }
        });

        coins_total_txt = findViewById(R.id.coins_total_txt);progress_bar_purchase = findViewById(R.id.progress_bar_purchase);
        recycler_items = findViewById(R.id.recycler_items);
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
        // Opens the gift panel: the previous recipient and gift are cleared, the coin total
        // refreshed from KEY_coins, and recipients and items requested again.
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";gift_client_id = "";
                if (checkConnection()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
                    if (Subscibe_new_screen.this.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(Subscibe_new_screen.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });
        Button send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a recipient, a gift, and not oneself; getfriend_gift_list
                // may already have preselected a single recipient.
                if (gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscibe_new_screen.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                } else if (gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscibe_new_screen.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                } else if (gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                    Toast.makeText(Subscibe_new_screen.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                } else {
                    sendgift(gift_amount);
                }
            }
        });
        // Receivers for the gift item and recipient choices; onDestroy unregisters them.
        LocalBroadcastManager.getInstance(this).registerReceiver((gift_coinmMessageReceiver),
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver((gift_user_mMessageReceiver),
                new IntentFilter("custom-message_gift_user"));
    }

    /**
     * Adds a chat row for a gift with sender label, text, gift image and the "xN" multiplier.
     * Posting the scroll defers it until the new row has been laid out, so the view ends at the
     * bottom.
     */
    public void addGift_MessageBox(final String to_client, final String message, final String msg_url, final String price) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_gift_message, null);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        ImageView giftView = (ImageView) view.findViewById(R.id.gift_text_img);
        final TextView message_x_text = (TextView) view.findViewById(R.id.message_x_text);
        userView.setText(to_client);
        messageView.setText(message);
        Picasso.with(getApplicationContext()).load(msg_url).into(giftView);
        message_x_text.setText(price);
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Total cost is unit price times multiplier, e.g. price "20" with multiplier "5" costs 100.
     * The first check uses the local_coins snapshot and offers buying coins; the second recomputes
     * from KEY_coins and calls send_coins with the remaining balance, the total and the
     * multiplier. Both inputs must parse as integers.
     */
    public void sendgift(String gift_amount) {
        String amount_str = gift_amount;
        String gift_multi = this.gift_multiple_spinner;
        int result = Integer.valueOf(amount_str).intValue() * Integer.valueOf(gift_multi).intValue();
        amount_str = String.valueOf(result);
        if (amount_str.isEmpty()) {
            Toast.makeText(this, "Amount not fetched !", 0).show();
        } else {
            Log.e("amount:::::", amount_str);
            if (checkConnection()) {
                if (Integer.valueOf(amount_str).intValue() > Integer.valueOf(this.local_coins).intValue()) {
                    // Purchase sets onexit_str "1" so the detour keeps the viewing alive, then
                    // enters picture-in-picture on API 26 and later or opens the coins screen.
                    new AlertDialog.Builder(this).setTitle("Insufficient balance").setMessage("Please buy coins for use this gift").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            scrollView.setVisibility(View.GONE);
                            layout_purchase_gift.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    }).setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onexit_str = "1";
                            layout_purchase_gift.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT >= 26) {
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
                                return;
                            }
                            startActivity(new Intent(getApplicationContext(), Coins_screen_activity.class));
                        }
                    }).show();
                } else if (checkConnection()) {
                    // Example: 300 stored coins and a cost of 100 leave 200, which send_coins
                    // stores once the server accepts.
                    int coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")).intValue() - Integer.valueOf(amount_str).intValue();
                    if (coins >= 0) {
                        layout_purchase_gift.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        send_coins(Integer.valueOf(coins), amount_str, gift_multi, gift_amount);
                    }
                }
            } else {
                Toast.makeText(this, "No Internet Connection!", 0).show();
            }
        }
    }

    /**
     * Hands the item images, prices and names to the pager adapter together with the dots
     * container.
     */
    public void setUpViewPager(List<String> imgid_slider, List<String> category_gift, List<String> numberArray) {
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> imgid = new ArrayList();
        imgid.add("");
        imgid.add("");
        this.viewPager.setAdapter(new Gift_ViewPagerAdapter(this, imgid_slider, category_gift, numberArray, this.llPagerDots));
    }

    /**
     * Builds one unselected dot per entry with 5 px margins on each side and adds it to the dots
     * container; tapping a dot only sets its alpha to 1.
     */
    private void setupPagerIndidcatorDots(List<String> imgid) {
        this.ivArrayDotsPager = new ImageView[0];
        this.ivArrayDotsPager = new ImageView[imgid.size()];
        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            this.ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            this.ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setAlpha(1.0f);
                }
            });
            this.llPagerDots.addView(this.ivArrayDotsPager[i]);
            this.llPagerDots.bringToFront();
        }
    }

    /**
     * Adds a hint row whose icon and tap action depend on type: gift opens the gift panel, share
     * the system share sheet, follow follows the host, join queues or opens the waiting list, chat
     * opens the input with "Hi". Any other type shows the gift icon and does nothing on tap.
     */
    public void addGiftMessageBox(String serial_id, final String type) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_share_gift_message, null);
        LinearLayout layout_se = (LinearLayout) view.findViewById(R.id.layout_se);
        final ImageView imgview = (ImageView) view.findViewById(R.id.image_gift_share);
        final CircleImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        final TextView join_t = (TextView) view.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);
        userView.setText(serial_id);
        profile_image.setVisibility(View.GONE);
        imgview.setVisibility(View.VISIBLE);
        if (type.equalsIgnoreCase("gift")) {
            imgview.setBackgroundResource(R.drawable.gift);
        } else if (type.equalsIgnoreCase("share")) {
            imgview.setBackgroundResource(R.drawable.share_broad);
        } else if (type.equalsIgnoreCase("follow")) {
            imgview.setBackgroundResource(R.drawable.add_broad);
            profile_image.setVisibility(View.VISIBLE);
            // The follow hint shows the host's image.
            Picasso.with(getApplicationContext()).load("https://media-host.example/images/" + this.image).into(profile_image);
        } else if (type.equalsIgnoreCase("chat")) {
            imgview.setBackgroundResource(R.drawable.chat_broad);
        } else if (type.equalsIgnoreCase("join")) {
            imgview.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);
        } else {
            imgview.setBackgroundResource(R.drawable.gift);
        }
        layout_se.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (type.equalsIgnoreCase("gift")) {
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount = "";
                    gift_client_id = "";
                    if (checkConnection()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                        coins_total_txt.setText(local_coins);
                        scrollView.setVisibility(View.GONE);
                        layout_purchase_gift.setVisibility(View.VISIBLE);
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        Subscibe_new_screen.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();
                    }
                } else if (type.equalsIgnoreCase("share")) {
                    // onexit_str "1" keeps the share detour from ending the viewing.
                    Subscibe_new_screen.this.onexit_str = "1";
                    Intent sendintent = new Intent();
                    sendintent.setAction("android.intent.action.SEND");
                    sendintent.putExtra("android.intent.extra.TEXT", "I am now watching " + Subscibe_new_screen.this.contactName + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open CHATAPP App BROADCAST > SUBSCRIBE. check out the ChatApp app at https://play.google.com/store/apps/details?id=com.example.chatapp&hl=en");
                    sendintent.setType("text/plain");
                    Subscibe_new_screen.this.startActivity(sendintent);
                } else if (type.equalsIgnoreCase("follow")) {
                    // The heart is disabled before the request, so a second tap on this hint does
                    // nothing; the fan notice goes to the room at once.
                    if (follow_btn_img.isEnabled()) {
                        Stringfriend_client_id = friend_id;
                        follow_btn_img.setEnabled(false);
                        Subscibe_new_screen.this.sendfriendfollow("0");
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        sdf = new SimpleDateFormat("hh:mm a");
                        Map<String, Object> map = new HashMap();
                        String message_time = Subscibe_new_screen.this.sdf.format(new Date());
                        // An empty user with type message_follow makes the listener render this as
                        // a notice row without a name.
                        map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                        map.put("user", "");
                        map.put("time", message_time);
                        map.put("type", "message_follow");
                        reference1.push().setValue(map);
                    }
                } else if (type.equalsIgnoreCase("join")) {
                    // Queuing from the hint works only while the fab is shown; otherwise a toast
                    // says the user has joined.
                    if (fab_icon.getVisibility() == 0) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            String number = "one";
                            if (new Random().nextInt(2) + 1 == 2) {
                                number = "two";
                            }
                            add_search_users(number, "add");
                        } else {
                            Subscibe_new_screen.this.show_request_stand();
                        }
                    } else {
                        Toast.makeText(Subscibe_new_screen.this, "User Already Joined!", 0).show();
                    }
                } else if (type.equalsIgnoreCase("chat")) {
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    // Pre-fills "Hi"; sending is still up to the user.
                    messageArea.setText("Hi");
                }
            }
        });
        this.layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Adds a notice row for follow and join entries. Tapping a name other than "Me:" opens the
     * bottom sheet for that user with any ":" stripped. It also calls chat_profile_follow, which
     * rebinds the bottom sheet and its listeners for every row.
     */
    public void addMessageBox_follow(final String user_name, String message) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_message_follow, null);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        userView.setText(user_name);
        messageView.setText(message);
        this.layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        userView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!user_name.equalsIgnoreCase("Me:")) {
                    if (user_name.contains(":")) {
                        Subscibe_new_screen.this.friend_name = user_name.replace(":", "");
                    } else {
                        Subscibe_new_screen.this.friend_name = user_name;
                    }
                    Subscibe_new_screen.this.behavior.setState(3);
                }
            }
        });
    }

    /**
     * Adds a chat row and advances mesage_added, which wraps to 0 once it passes 8: the ninth row
     * leaves it at 0. A ":" label, from an empty sender, hides the name and clears the background;
     * a label equal to the host's name plus ":" shows the host badge. Tapping a row other than
     * "Me:" or ":" opens the bottom sheet for that sender.
     */
    public void addMessageBox(final String user_name, final String message) {
        int i = this.mesage_added + 1;
        this.mesage_added = i;
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_message, null);
        TextView userView = (TextView) view.findViewById(R.id.message_user);
        TextView messageView = (TextView) view.findViewById(R.id.message_text);
        userView.setText(user_name);
        messageView.setText(message);
        if (user_name.equalsIgnoreCase(":")) {
            userView.setText("");
        }
        LinearLayout text_layout = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::", user_name + "  ," + this.contactName + ":");
        if (user_name.equalsIgnoreCase(":")) {
            // android.R.color.transparent
            text_layout.setBackgroundResource(17170445);
        } else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_user = (TextView) view.findViewById(R.id.host_user);
        // Host detection compares display names only.
        if (user_name.equalsIgnoreCase(this.contactName + ":")) {
            host_user.setVisibility(View.VISIBLE);
        } else {
            host_user.setVisibility(View.GONE);
        }
        this.layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!(user_name.equalsIgnoreCase("Me:") || user_name.equalsIgnoreCase(":"))) {
                    if (user_name.contains(":")) {
                        Subscibe_new_screen.this.friend_name = user_name.replace(":", "");
                    } else {
                        Subscibe_new_screen.this.friend_name = user_name;
                    }
                    Subscibe_new_screen.this.behavior.setState(3);
                }
            }
        });
        if (this.mesage_added > 8) {
            this.mesage_added = 0;
        }
    }

    /**
     * Delegates to ConnectivityReceiver.isConnected() and logs the result.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /* Loads the users that can receive a gift in this broadcast */
    private void getfriend_gift_list() {

        // Requests who can receive a gift here; "A" as friend_id goes out as "1". A single
        // recipient hides the list and is preselected into the gift fields; with more, the list
        // shows. An empty array changes nothing, so send_btn then asks for a recipient.
        String url_category = "https://chatapp.example/apis/get_user_gift.php";
        Log.e("value of url::", url_category);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainArray = new JSONArray(
                                    response);
                            Log.e("value of response::", response);

                            String[] friendlst_id = new String[mainArray.length()], friendlst_image = new String[mainArray.length()],
                                    friendlst_name = new String[mainArray.length()],
                                    title = new String[mainArray.length()];

                            for (int i = 0; i < friendlst_id.length; i++) {

                                JSONObject mainObject;
                                try {
                                    mainObject = mainArray.getJSONObject(i);
                                    friendlst_id[i] = mainObject.getString("friend_client_id");
                                    friendlst_image[i] = mainObject.getString("client_image");
                                    friendlst_name[i] = mainObject.getString("client_name");
                                    title[i] = mainObject.getString("title");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Views are looked up again on every pass.
                                recycler_people_gift = findViewById(R.id.recycler_people_gift);
                                TextView to_txt = findViewById(R.id.to_txt);

                                // With a single recipient the choice list is hidden and that recipient is preselected
                                if (friendlst_id.length == 1) {

                                    to_txt.setVisibility(View.GONE);
                                    recycler_people_gift.setVisibility(View.GONE);

                                    gift_client_id = friendlst_id[0];
                                    gift_client_name = friendlst_name[0];
                                    gift_client_image = friendlst_image[0];

                                } else {
                                    to_txt.setVisibility(View.VISIBLE);
                                    recycler_people_gift.setVisibility(View.VISIBLE);
                                }

                                // The pass for this client's own entry skips setting the adapter;
                                // passes for other entries set it with all arrays.
                                if (!friendlst_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {

                                    Gift_Users_itemsListAdapter Gift_Users_Chat_lstAdpter = new Gift_Users_itemsListAdapter(card_item, friendlst_id, friendlst_image, title,
                                            friendlst_name, Subscibe_new_screen.this, to_txt);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(Subscibe_new_screen.this, LinearLayoutManager.HORIZONTAL, false);
                                    recycler_people_gift.setLayoutManager(layoutManager);
                                    recycler_people_gift.setAdapter(Gift_Users_Chat_lstAdpter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
                params.put("broad_id", broad_id);
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /* Loads the purchasable gift items and shows them in the view pager */
    private void getfriendlist() {
        // Gift items go into three lists in reply order and then into the view pager; a malformed
        // entry is skipped. A reply that is not an array shows "No Coin available!" and leaves the
        // progress bar showing.
        String url_category = "https://chatapp.example/apis/show_purchase.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainArray = new JSONArray(
                                    response);
                            progress_bar_purchase.setVisibility(View.GONE);
                            String[] coins_img = new String[mainArray.length()];

                            String[] purchase_image = new String[mainArray.length()], needed_coins = new String[mainArray.length()],
                                    name = new String[mainArray.length()];

                            List<String> item_image = new ArrayList<>();
                            List<String> coins_needed = new ArrayList<>();
                            List<String> name_item = new ArrayList<>();

                            for (int i = 0; i < coins_img.length; i++) {

                                JSONObject mainObject;
                                try {
                                    mainObject = mainArray.getJSONObject(i);
                                    item_image.add(mainObject.getString("purchase_image"));
                                    coins_needed.add(mainObject.getString("coins_needed"));
                                    name_item.add(mainObject.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items = findViewById(R.id.recycler_items);

                            }
                            // The lists go in the order images, prices, names, which
                            // setUpViewPager receives as imgid_slider, category_gift and
                            // numberArray.
                            setUpViewPager(item_image, coins_needed, name_item);

                        } catch (JSONException e) {
                            Toast.makeText(Subscibe_new_screen.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
     * Posts a "sent you gift" notification to the chosen recipient; the reply is only logged.
     */
    private void sent_notify() {
        String url_category = "https://chatapp.example/apis/send_notification.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Subscibe_new_screen.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Sends a gift: coin is the balance left after paying, amount the total cost. On "error" "1"
     * the new balance is stored and a "gift" entry with the multiplier and gift image goes to the
     * room, where the listener plays the combo. Other values show the server's error_msg; a
     * network error shows a retry toast.
     */
    private void send_coins(Integer coin, String amount, String gift_multi, String check_like) {
        String url_category = "https://chatapp.example/apis/send_gift.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject;

                        try {
                            Log.e("value of coin response:", response);
                            mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                if (error.equalsIgnoreCase("1")) {
                                    // The balance is stored only after the server accepts, whereas
                                    // the paid comments store it before their request.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));

                                    checkConnection();

                                    Map<String, String> map = new HashMap<>();


                                    String chatTime = sdf.format(new Date());

                                    // Uses gift_client_name, set by the recipient broadcast or the
                                    // single-recipient preselection.
                                    map.put("message", "Sent gift to " + gift_client_name);
                                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    map.put("gift_gifts_image", gift_gifts_image);
                                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    map.put("time", chatTime);
                                    map.put("type", "gift");
                                    map.put("gift_multi", gift_multi);

                                    reference1.push().setValue(map);
                                    layout_purchase_gift.setVisibility(View.GONE);

                                } else {
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscibe_new_screen.this, error_msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Subscibe_new_screen.this, "Unable to send gift, please try again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                // coin carries the remaining balance, amount the total cost.
                params.put("coin", String.valueOf(coin));
                params.put("amount", amount);

                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }
	/**
	 * Binds the bottom-sheet profile card. Expanding it fetches the profile named by friend_name;
	 * the buttons open the full profile or chat (through picture-in-picture on API 26 and later),
	 * open the gift panel, follow or unfollow, toggle live notifications and offer profile, report
	 * or block. Called from onCreate and again for every chat row, each time rebinding the same
	 * views.
	 */
	public void chat_profile_follow(){
		// BottomSheetBehavior.from throws when the view's layout params do not carry a
		// BottomSheetBehavior.
		behavior= BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_DRAGGING:
						Log.e("STATE_DRAGGING", "1");
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						Log.e("STATE_SETTLING", "1");
						break;
					//open bottom sheet
					case BottomSheetBehavior.STATE_EXPANDED: {
						// Each expansion reloads the profile, so the card follows the latest
						// friend_name.
						if(checkConnection()){
							getfriendlistdata("");
						}

							Log.e("STATE_EXPANDED", "1");

					}
					break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						Log.e("STATE_COLLAPSED", "1");
						break;
					case BottomSheetBehavior.STATE_HIDDEN:
						Log.e("STATE_HIDDEN", "1");
						break;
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
		ImageView cross_txt_top = (ImageView) findViewById(R.id.cross_bottom_layout);
		cross_txt_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		ImageView giftSendImg = (ImageView) findViewById(R.id.gift_send);
		profile_friend_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile view is a detour, so onexit_str "1" keeps the viewing alive;
				// "profile" under KEY_pip_activity records why picture-in-picture was entered.
				onexit_str = "1";
				// Check if we're running on Android 8.0 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","profile");
					// Calculate the display size.
					Display display = getWindowManager()
							.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width = size.x;
					int height = size.y;
					// Calculate aspect ratio.
					Rational ratio = new Rational(width, height);
					// Set aspect ratio.
					PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
					pipBuilder.setAspectRatio(ratio).build();
					// Enter PiP.
					enterPictureInPictureMode(pipBuilder.build());
				} else {
					Intent intent = new Intent(
							getApplicationContext(),
							Show_profile_detials_screen.class);
					// "A" goes out as "1", the reverse of the mapping used in chat paths.
					intent.putExtra("client_id", cli_friend_id
							.equalsIgnoreCase("A") ? "1" : cli_friend_id);
					startActivity(intent);
				}
				// The sheet collapses after either path.
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		giftSendImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same setup as the gift icon in the chat bar, plus hiding the fab and queue text
				// and collapsing the sheet.
				gift_count_layout.setVisibility(View.GONE);
				gift_amount="";
				gift_client_id="";

				if(checkConnection()){
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Hide the keyboard only when a view currently has focus
					if (getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
					local_coins= SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
					coins_total_txt.setText(local_coins);
					scrollView.setVisibility(View.GONE);
					layout_purchase_gift.setVisibility(View.VISIBLE);
					fab_icon.setVisibility(View.GONE);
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
				// Not followed: follow at once. Followed: confirm through the unfollow dialog.
				if (!is_follow) {
					Log.e("click","inside");

					sendfriendfollow("0");

				} else {
					showDialog_unfollow(Subscibe_new_screen.this);


				}
			}
		});
		LinearLayout chat_bttn = (LinearLayout) findViewById(R.id.chat_btn_frend);
		chat_bttn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Chat is a detour, so onexit_str "1" keeps the viewing alive; the target comes
				// from the last getfriendlistdata reply.
				onexit_str = "1";
				// Check if we're running on Android 8.0 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","chat");
					// Calculate the display size.
					Display display = getWindowManager()
							.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width = size.x;
					int height = size.y;
					// Calculate aspect ratio.
					Rational ratio = new Rational(width, height);
					// Set aspect ratio.
					PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
					pipBuilder.setAspectRatio(ratio).build();
					// Enter PiP.
					enterPictureInPictureMode(pipBuilder.build());
				} else {
					Intent intent_chat_open = new Intent(
							getApplicationContext(), Chat.class);
					intent_chat_open.putExtra("chatwith", chatwith);
					intent_chat_open.putExtra("image", cli_image);
					// Passes cli_friend_id, the sheet user's id, whereas broadcast_ends passes the
					// host's friend_id.
					intent_chat_open.putExtra("friend_id", cli_friend_id);
					intent_chat_open.putExtra("gender", gender);
					intent_chat_open.putExtra("status", status);
					intent_chat_open.putExtra("is_block", is_block);
					startActivity(intent_chat_open);
				}
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
		notification_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(checkConnection()){
					// The flag is flipped before the request, which sends the newly wanted state
					// as is_notify; the reply then sets the matching icon.
					is_join_noti = !is_join_noti;
					sendfriend_notification();
				}
				else {
					Toast.makeText(Subscibe_new_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		LinearLayout manage_layout=(LinearLayout) findViewById(R.id.manage_layout);
		manage_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Initializing an AlertDialog.Builder
				AlertDialog.Builder build=new AlertDialog.Builder(Subscibe_new_screen.this);

				// Setting an title
				build.setTitle("Manage");
				// Making alert dialog cancelable
				build.setCancelable(true);
				// Set the options of the alert dialog
				final String[] option={"Profile","Report","Block","Cancel"};

				// Options by index: 0 opens the profile directly, 1 the report dialog, 2 blocks
				// the shown user, 3 closes.
				build.setItems(option, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case 0:
//open profile
								Intent intent = new Intent(
										getApplicationContext(), Show_profile_detials_screen.class);

								intent.putExtra("client_id", cli_friend_id
										.equalsIgnoreCase("A") ? "1" : cli_friend_id);
								startActivity(intent);
								break;
							case 1:
//show report dialog
								showDialog_report(Subscibe_new_screen.this);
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

				AlertDialog dialog=build.create();
				// Show the dialog
				dialog.show();
			}
		});

	}
	/**
	 * Blocks the user with status "Blocked"; "A" is sent as "1". Success toasts the name, any
	 * other reply shows error_msg.
	 */
	private void addfriendstatus(final String friend_id, final String friend_name) {
		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/block_user.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							JSONObject jj = new JSONObject(response);
							if (jj.has("error")) {
								if (jj.getString("error").equalsIgnoreCase("1")) {
									Toast.makeText(Subscibe_new_screen.this,friend_name+" has been Blocked",Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Subscibe_new_screen.this,jj.getString("error_msg"),Toast.LENGTH_SHORT).show();
								}



							}else{
								Toast.makeText(Subscibe_new_screen.this,jj.getString("error_msg"),Toast.LENGTH_SHORT).show();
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
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				parameters.put("friend_id", friend_id
						.equalsIgnoreCase("A") ? "1" : friend_id);

				parameters.put("status", "Blocked");
				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
	/**
	 * Sends is_notify "true" or "false" from is_join_noti for Stringfriend_client_id and collapses
	 * the sheet whatever the outcome.
	 */
	private void sendfriend_notification() {
		Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php" + "  " + Stringfriend_client_id);


		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/add_friend_notification.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {


						Log.e("valuerponse response::", response);


						try {
							JSONObject jj = new JSONObject(response);
							// A reply without "error" throws and only collapses the sheet.
							if (jj.getString("error").equalsIgnoreCase("1")) {
								if (is_join_noti) {
									Toast.makeText(Subscibe_new_screen.this, "Notification On!", Toast.LENGTH_SHORT).show();
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
								} else {
									Toast.makeText(Subscibe_new_screen.this, "Notification Off!", Toast.LENGTH_SHORT).show();
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
								}

							} else {
								Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
							}
							behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
						} catch (JSONException e) {
							behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				parameters.put("friend_id", Stringfriend_client_id);
				if (is_join_noti) {
					parameters.put("is_notify", "true");
				} else {
					parameters.put("is_notify", "false");
				}


				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
	/**
	 * Loads the profile for friend_name into the sheet and stores chatwith, cli_image,
	 * cli_friend_id, gender, status and is_block for the chat and picture-in-picture paths. follow
	 * "1" marks the user followed and shows the notification bell with the state of is_join;
	 * anything else shows Follow and hides the bell.
	 */
	private void getfriendlistdata(final String status) {
		
		Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php" + "  " + friend_name);


		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/get_followed_friend.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {


						Log.e("valueresponse follow", response);


						try {
							JSONObject jj = new JSONObject(response);
							String uni_id = jj.getString("friend_uni_id");
							String friend_client_id = jj.getString("friend_client_id");
							String friend_no = jj.getString("friend_no");
							String friend_fol_no = jj.getString("foll_no");
							String friend_fans_no = jj.getString("fans_no");
							String follow = jj.getString("follow");
							String z = follow;
							String friend_name_two = friend_name;

							String gender = jj.getString("gender");

							String status = jj.getString("status");
							String is_block = jj.getString("is_block");

							// friend_image is a field because showDialog_unfollow reads it.
							friend_image = jj.getString("friend_image");

							chatwith = friend_name;
							cli_image = friend_image;
							cli_friend_id = friend_client_id;
							Subscibe_new_screen.this.gender = gender;
							Subscibe_new_screen.this.status = status;
							Subscibe_new_screen.this.is_block = is_block;

							// Later follow, notification and report requests target this user.
							Stringfriend_client_id = friend_client_id;
							if (z.equalsIgnoreCase("1")) {
								follow_btn.setBackgroundResource(R.drawable.follow_enable);
								follow_btn_frend_txt.setText("Following");
								is_follow = true;
								notification_alert_img.setVisibility(View.VISIBLE);
								String is_add_join = jj.getString("is_join");
								if (is_add_join.equalsIgnoreCase("true")) {
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
									is_join_noti = true;
								} else {
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
									is_join_noti = false;
								}
							} else {
								follow_btn.setBackgroundResource(R.drawable.follow_disable);
								follow_btn_frend_txt.setText("Follow");
								is_follow = false;
								notification_alert_img.setVisibility(View.GONE);
							}
							if (gender.equalsIgnoreCase("Female")) {
								Picasso.with(getApplicationContext())
										.load("https://app.example/images/"
												+ jj.getString("friend_image"))
										.placeholder(R.drawable.girl_two)
										.into(profile_friend_img);
							} else {
								Picasso.with(getApplicationContext())
										.load("https://app.example/images/"
												+ jj.getString("friend_image"))
										.placeholder(R.drawable.man)
										.into(profile_friend_img);
							}

							friend_name_txt.setText(friend_name_two);
							friend_uni_id.setText("ID: " + uni_id);
							friends_count_txt.setText(friend_no);
							following_count_txt.setText(friend_fol_no);
							fans_count_txt.setText(friend_fans_no);


							// coins, gifts, age and country are read last; a missing key throws
							// and leaves those views unchanged while the earlier ones are already
							// filled.
							String coins = jj.getString("coins");
							String gift = jj.getString("gifts");
							TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
							TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);

							TextView location_txt = (TextView) findViewById(R.id.location_txt);
							LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
							ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
							TextView age_txt = (TextView) findViewById(R.id.age_txt);
							if (gender.equalsIgnoreCase("Female")) {
								gender_img.setBackgroundResource(R.drawable.female_sign);
								gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
							} else {
								gender_img.setBackgroundResource(R.drawable.male_sign);
								gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
							}
							age_txt.setText(jj.getString("age"));
							location_txt.setText(jj.getString("country"));

							if (coins != "0") {
								coins_count_txt.setText(coins);
							} else {
								coins_count_txt.setText(coins);
							}
							if (gift != "0") {
								gift_count_txt.setText(gift);
							} else {
								gift_count_txt.setText(gift);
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
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				parameters.put("friend_name", friend_name);
				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
    /**
     * Shortens a number: the power of ten is rounded down to a multiple of three, the value
     * divided by it, formatted with at most one decimal and " kmbt"[power/3] appended. With "." as
     * decimal separator, 1234 gives "1.2k"; 12345 gives "12.3k", over four characters, so the
     * decimals go and "12k" remains; 999 gives "999 " with a trailing space. The suffix table ends
     * at "t", index 4, for values below 10^15.
     */
    public static String formatValue(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value / (Math.pow(10, (power/3)*3));

        String suffix = " kmbt";
        String formattedNumber = decimalFormat.format(value);
        formattedNumber = formattedNumber + suffix.charAt(power/3);
        return formattedNumber.length() > 4 ?  formattedNumber.replaceAll("\\.[0-9]+", "")  : formattedNumber;
    }

    /**
     * Follows ("0") or unfollows ("1") Stringfriend_client_id; unfollow adds follow=0 to the
     * parameters. On success, when the sheet shows the host, the host heart is refreshed; unfollow
     * hides the bell and clears is_follow, follow shows the bell with the state of is_join. The
     * sheet collapses after every outcome.
     */
    private void sendfriendfollow( final String follow) {
        Log.e("valueresponse url::","https://videochat.example/apis/add_friend_follow.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/add_friend_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){
                                // Compares the sheet user's name with the host's to decide whether
                                // the host heart needs refreshing.
                                if(contactName.equalsIgnoreCase(friend_name)){

                                    getfriendlist_broaddata("");
                                }
                                if(follow.equalsIgnoreCase("1")){
                                    is_follow=false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Subscibe_new_screen.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }else{
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    // A follow reply must carry is_join; without it the catch
                                    // collapses the sheet and no toast shows.
                                    String is_join=jObj.getString("is_join");
                                    if(is_join.equalsIgnoreCase("true")){
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti=true;
                                    }else{
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti=false;
                                    }
                                    Toast toast = Toast.makeText(Subscibe_new_screen.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }


                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } catch (JSONException e) {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                if(follow.equalsIgnoreCase("1")){
                    params.put("follow","0");
                }
                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }

    /**
     * Asks before unfollowing; friend_image must already be set by getfriendlistdata. A
     * BadTokenException from show(), thrown once the window is gone, is ignored.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfollow_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img=(CircleImageView)dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img=(CircleImageView) dialog.findViewById(R.id.friend_profile_img);
        // An empty image name skips loading the friend's picture.
        if(!friend_image.equalsIgnoreCase("")){
        Picasso.with(getApplicationContext())
                .load("https://videochat.example/images/"+friend_image)
                .into(friend_profile_img);
        }
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                .into(client_profile_img);
        unfollow_txt.setText("Unfollow "+friend_name+" ?");

        unfollow_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendfriendfollow("1");
                dialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        try{
            dialog.show();
        }catch(WindowManager.BadTokenException e){

        }
    }

    /**
     * Greys the highlight colour of all five reason buttons.
     */
    public void setgrey_radiobutton(){

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));


    }
    /**
     * Report dialog: each reason button unchecks the others through clearradio_white and stores
     * its text in value_report. value_report is a field, so a reason picked in an earlier dialog
     * is still set when a later one opens.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cross_img=(ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect=(RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual=(RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment=(RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands=(RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other=(RadioButton) dialog.findViewById(R.id.radio_other);
        radio_other.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report="Others";
            }
        });


        cross_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        radio_incorrect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report="Incorrect information";
            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report="Sexual content";
            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report="Harassment or repulsive language";
            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report="Unreasonable demands";
            }
        });
        report_txt=(EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text=(TextView)dialog.findViewById(R.id.count_text);
        // Shows the typed length over 200, e.g. "57/200".
        report_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                count_text.setText(length+"/200");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        report_btn=(Button)dialog.findViewById(R.id.report_btn);
        report_nblock=(Button)dialog.findViewById(R.id.report_nblock);
        report_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "0" reports only; "1" also adds block=0 to the parameters.
                sendfriendreport("0");
                dialog.cancel();
            }
        });
        report_nblock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendfriendreport("1");
                dialog.cancel();
            }
        });
        try{
            dialog.show();
        }catch(WindowManager.BadTokenException e){

        }

    }

    /**
     * Unchecks every reason before the tapped one is checked, so only one stays selected.
     */
    public void clearradio_white(){
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }
    /**
     * Needs a reason; without one nothing is sent. The detail text is read when Volley builds the
     * parameters.
     */
    private void sendfriendreport( final String block) {
        if (value_report == null) {
            Toast.makeText(Subscibe_new_screen.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("valueresponse url::","https://videochat.example/apis/add_friend_report.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            // A "1" reply shows nothing; others show a toast. The sheet collapses
                            // in every case.
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } catch (JSONException e) {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                params.put("report_type",value_report);
                params.put("report_detail",report_txt.getText().toString());
                if(block.equalsIgnoreCase("1")){
                    params.put("block","0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }

    /**
     * Loads flying_price and public_price; the paid comment modes depend on them.
     */
    private void getcomment_price() {

        Log.e("valueresponse url::","https://videochat.example/apis/get_comment_price.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){
                                flying_price=jObj.getString("flying_price");
                                public_price=jObj.getString("public_price");
                            }else{
                               Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Reports the balance left after a paid comment together with its type; a failed reply only
     * shows a toast, and the locally stored balance stays reduced.
     */
    private void sendcoin(final String coins, final String messageType) {
        Log.e("valueresponse url::","https://videochat.example/apis/send_coin.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin",coins);
                params.put("messageType",messageType);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Loads the host's follow state for the heart by posting friend_name. Followed: follow_host
     * "1" and the heart disabled. Not followed: the heart is enabled and bound to follow. A
     * non-empty type also reloads the host avatar with a gender-matched placeholder.
     */
    private void getfriendlist_broaddata( final String type) {
        Log.e("valueresponse url::","https://videochat.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        Log.e("valueresponse follow",response);
                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String friend_uni_id=jObj.getString("friend_uni_id");
                            String friend_client_id=jObj.getString("friend_client_id");
                            String friend_no=jObj.getString("friend_no");
                            String foll_no=jObj.getString("foll_no");
                            String fans_no=jObj.getString("fans_no");
                            String follow=jObj.getString("follow");
                            if(!type.equalsIgnoreCase("")){
                                String gender=jObj.getString("gender");
                                if(gender.equalsIgnoreCase("Female")){
                                    Picasso.with(getApplicationContext())
                                            .load("https://videochat.example/images/"+ image)
                                            .placeholder(R.drawable.girl_two)
                                            .into(profile_image);
                                }else{
                                    Picasso.with(getApplicationContext())
                                            .load("https://videochat.example/images/"+ image)
                                            .placeholder(R.drawable.man)
                                            .into(profile_image);
                                }
                            }
                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);

                            }else if(!follow.equalsIgnoreCase("1")){

                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tap targets the host, swaps the heart icon at once and
                                        // posts the fan notice to the room.
                                        Stringfriend_client_id=friend_id;
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                        String chatString = "";

                                        sdf = new SimpleDateFormat("hh:mm a");

                                        Map<String, String> map = new HashMap<String, String>();
                                        String t = sdf.format(new Date());
                                        chatString= "News: "+ SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.";
                                        map.put("message", chatString);
                                        map.put("user", "");
                                        map.put("time", t);
                                        map.put("type", "message_follow");
                                        reference1.push().setValue(map);

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name",friend_name);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }


    /**
     * Asks the window to keep the soft keyboard hidden.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Called when picture-in-picture mode is entered or left
     */
    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode, Configuration newConfig)
    {
        Log.e("value of picture:::",String.valueOf(isInPictureInPictureMode));
        // Entering saves the bottom-sheet user under the KEY_chat_ keys, hides header, menu and
        // diamonds, and sets is_pipshow so onPause and onStop keep the streams. Subscribe then
        // restarts the host stream, which onPause stops when onexit_str is "1" and is_pipshow is
        // not yet true. Leaving clears KEY_chat_ISchat and restores the views.
        if(isInPictureInPictureMode)
        {
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);

            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            diamond_layout.setVisibility(View.GONE);
            is_pipshow=true;
            Subscribe();
        }else
            {
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
                header_layout.setVisibility(View.VISIBLE);
                menu_layout_txt.setVisibility(View.VISIBLE);
                diamond_layout.setVisibility(View.VISIBLE);
                is_pipshow=false;
            }
    }
}
