/*
 * Lets a viewer watch a live broadcast with one host and three guest slots. It plays the host
 * stream and the guest streams, and it can publish the viewer's own camera and microphone once the
 * viewer is picked for a slot. onCreate reads the intent extras, builds the chat and gift controls
 * in fcm_chat, plays the host stream and reports the view with exit_broadcast("join"). It also
 * starts a five-second poll, search_users, which subscribes or tears down each slot to match the
 * server's stream names. Per-slot flags (vidoe_bool_*), room_number, pub_room and fab_val hold the
 * viewer's join state and are changed by the poll, by server replies and by room chat messages.
 * onexit_str tells onPause whether leaving is a short trip to another screen or quitting. Code
 * that writes to reference1 or formats with sdf relies on fcm_chat having already run.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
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
import app.chat.LivDat.call.VeldaNoBroadcast.New.PublishTestListener;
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
import android.app.PictureInPictureParams;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Next_activity_broad_screen;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import com.squareup.picasso.Picasso;
import java.util.Random;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.Surface;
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
import com.veldano.streaming.source.R5Microphone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.NetworkResponse;
import java.util.Collections;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import com.veldano.streaming.media.R5AudioController;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.provider.Telephony;
import android.view.inputmethod.InputMethodManager;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import android.view.LayoutInflater;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import java.util.List;
import android.support.annotation.NonNull;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import java.text.DecimalFormat;
import android.content.res.Configuration;
import android.view.ViewGroup;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;

/**
 * This part of the activity holds its view, stream and state fields and three
 * broadcast receivers that take share, gift sender and gift amount data from intents.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    /**
     * publish carries this viewer's own camera and mic once they are seated as a guest.
     * subscribe_host and subscribe1 to subscribe3 play the host and the three guest slots. All
     * five share this activity as their connection listener, and onDestroy stops any that are
     * still set.
     */
    protected R5Stream publish, subscribe_host, subscribe1, subscribe2, subscribe3;
    /**
     * Read only in onConnectionEvent. It gets the buffer-flush callbacks and is set to null after
     * the flush-complete or disconnect event, so each listener is notified of completion at most
     * once.
     */
    protected PublishTestListener publishTestListener;

    /**
     * camera wraps cam for the streaming library. cam is the raw front camera opened by
     * openFrontFacingCameraGingerbread. The poll checks it against null to tell whether this
     * device is currently publishing into a slot.
     */
    protected R5Camera camera;
    protected Camera cam;
    /**
     * Degrees, kept in 0..359. It starts from the camera sensor's orientation and is adjusted for
     * display rotation in applyDeviceRotation.
     */
    protected int camOrientation;

    protected boolean isPublishing = false;

    /**
     * The repeating poll timer created by searchjoin_user. It stays null if onCreate had no
     * connection, so every lifecycle method checks it before starting or cancelling it.
     */
    CountDownTimer counts;
    /**
     * The join-request list dialog from showDialog. It is also handed to the request adapter so
     * the adapter can close it.
     */
    Dialog dialog;

    /**
     * preview shows the host's stream, not a self preview. The other three views show guest slots
     * one to three, and publish() reuses one of them for the viewer's own outgoing video.
     */
    R5VideoView preview, videoView_one, videoView_two, videoView_three;
    LinearLayout container;

    /**
     * Chat target for the profile sheet and for picture-in-picture. getfriendlistdata fills these
     * from the last profile loaded, and the Chat intents and the KEY_chat_* preferences read them.
     */
    String chatwith;
    String cli_image, cli_friend_id;

    /**
     * room_id comes from the intent, with spaces turned into '+'. It names the host stream and,
     * with a slot suffix, each guest stream. gift_client_* hold the chosen gift recipient.
     * local_coins is a snapshot of the stored KEY_coins balance, taken when the gift panel opens.
     */
    String room_id, name, status, gender, image, friend_name,
            friend_id, is_block, friend_image, gift_client_id,
            gift_client_name, gift_client_image, local_coins;

    /**
     * livdat_id_txt is looked up only inside a successful search_users response. Code that touches
     * it before the first poll reply finds it null.
     */
    TextView room_one_name_txt, room_two_name_txt, room_three_name_txt,
            flying_name_txt, flying_message_txt, quee_txt,
            friend_name_txt, friend_uni_id, host_txt_, follow_btn_frend_txt,
            status_txt, join_txt, gift_name_txt,
            spinner_gift_txt, message_user, message_text,
            fans_count_txt, livdat_id_txt, friends_count_txt,
            following_count_txt, coins_total_txt, host_name_txt,
            gift_combo_count_txt, count_txt, deselect_all_txt;

    CircleImageView profile_image, profile_friend_img, host_profile_img, gift_profile_image,
            room_one_profile_img, room_two_profile_img, room_three_profile_img, join_img,
            flying_profile_image, public_profile_image;

    LinearLayout room_one_audio_layout, room_two_audio_layout, enter_combo_layout,
            room_three_audio_layout, public_layout, combo_layout;

    ImageView room_one_aud_cross_img, room_one_aud_vid_img,
            room_two_aud_cross_img, room_two_aud_vid_img,
            room_three_aud_cross_img, follow_btn, follow_btn_img,
            room_three_aud_vid_img, mic_room_one, notification_alert_img,
            mic_room_two, cross_img, share_icon, room_host_full_profile,
            room_three_full_profile_img, room_two_full_profile_img,
            room_one_full_profile_img, mic_room_three, gift_price_img;

    RelativeLayout room_one_profile_layout, host_profile_layout,
            room_two_profile_layout, room_three_profile_layout,
            relative_room_one, relative_room_two, relative_room_three;

    /**
     * recycler_list lives inside the request dialog and is reassigned each time showDialog runs.
     * The other lists are in the activity layout.
     */
    RecyclerView recycler_list, recycler_friends, recycler_people_gift, recycler_items;

    LinearLayout chat_layout, follow_btn_layout,
            chat_layout_txt, layout, broadcast_layout,
            fab_icon, header_layout,
            flying_layout, report_layout, count_layout, menu_layout_txt;

    EditText messageArea, enter_combo_txt, report_txt;
    Button enter_combo_btn;

    RadioButton radio_demands, radio_harassment, radio_incorrect, radio_other, radio_sexual;
    ScrollView scrollView;

    /**
     * confirm_freind stays disabled until shareMessageReceiver gets a selected friend from the
     * share list adapter.
     */
    Button simple_b, flying_b, public_b, confirm_freind, report_btn, report_nblock;
    /**
     * Dot views for the gift pager, built by setupPagerIndidcatorDots inside llPagerDots.
     */
    private ImageView[] ivArrayDotsPager;
    private ViewPager viewPager;
    private LinearLayout llPagerDots;

    //Layout Manager
    LinearLayoutManager layoutManager2;

    FriendRequestBroadListAdapter card_adapter;
    //Firebase
    Firebase reference1, reference_public;
    ChildEventListener chat_listener, public_listener;
    /**
     * Rebuilt each time chat_profile_follow runs. Setting it to STATE_EXPANDED makes the sheet
     * callback load the profile named by friend_name.
     */
    BottomSheetBehavior behavior;
    /**
     * Target id for follow, notification and report requests. getfriendlistdata sets it from the
     * loaded profile, and the follow buttons set it to the host's friend_id.
     */
    String Stringfriend_client_id;
    String broad_id;
    /**
     * room_number is the slot this viewer asked for or sits in ("one", "two", "three" or empty)
     * and is sent with exit requests. broadcast_join_id is the request id returned by the add
     * request and is needed to cancel or exit it.
     */
    String room_number = "", broadcast_join_id = "";
    /**
     * bool_audio is one flag shared by the three slot videos' overlay toggles. bool_aud_layout is
     * this guest's audio-only state, sent in "audio" messages.
     */
    Boolean bool_audio = false, bool_aud_layout = false;
    ActionBar actionBar;
    ApplicationController applicationController;
    RelativeLayout gift_count_layout;

    //SIMPLE DATE FORMAT
    SimpleDateFormat sdf;

    /**
     * "add" means no pending request, so the join button requests a slot. "delete" means a request
     * is pending or the viewer is seated, so the button opens the request list instead. A "join"
     * chat message acts only while the value is "delete".
     */
    String fab_val = "add";
    /**
     * is_pipshow is true while in picture-in-picture, and onPause then skips its teardown. is_mic
     * is one flag for all three mic buttons, and incoming "mic" messages overwrite it.
     */
    Boolean is_pipshow = false, is_mic = false;
    /**
     * Buffer time passed to the publish configuration. Each subscribe method builds its own 0.5
     * value.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    /**
     * ratio_percentage arrives as an integer string, since the ratio dialog parses it. pub_room is
     * the slot this device publishes into, or "0" when it publishes nothing.
     */
    String ratio_percentage, pub_room = "0";

    /**
     * Set after a successful join request. After that, tapping the message box shows the join
     * button again.
     */
    Boolean is_fabshow = false;

    /**
     * Passed unchanged to every list adapter in this activity.
     */
    private ArrayList<String> card_item = new ArrayList<>();

    /**
     * Found when the friend-share panel opens. The share receiver's confirm click hides it, so it
     * must be set before that click.
     */
    LinearLayout room_share_friend;

    String type;

    /**
     * value_report stays null until a report reason is picked, and because it is a field a reason
     * from an earlier dialog still counts. onexit_str "1" marks a short trip away (recharge,
     * profile, chat, share) that onPause must survive. follow_host "1" means the viewer already
     * follows the host.
     */
    String value_report, onexit_str = "0", follow_host = "0";

    //GIFT HOST SENDER DETAILS
    String flying_price, public_price;

    String[] s = {"1", "2", "5", "10", "20", "50"};
    TextView item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other;


    //GIFT PURCHASE VIEWS
    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;

    /**
     * vidoe_bool_one to three say whether a slot currently has a stream attached or being
     * published. iscoin and iscoin_host become true four seconds after onCreate. Until then the
     * chat listeners skip seat, flying, public, gift-combo and public-banner handling for messages
     * that arrive.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false, iscoin = false, gift_count_bool = false,
            is_chat = false, is_follow = false, is_join_noti = false, iscoin_host = false;

    /**
     * gift_multiple_spinner is the gift quantity shown in spinner_gift_txt and is parsed as an
     * integer in sendgift. gift_amount is the unit price from the gift receiver, and is "" while
     * no gift is chosen. messageType picks a free, flying or public comment.
     */
    String gift_multiple_spinner = "1",
            gift_amount, gift_gifts_image, publish_text, messageType = "message";

    /**
     * Count of chat rows from addMessageBox. It decides when a prompt card is added and goes back
     * to 0 once it passes 8.
     */
    int mesage_added = 0;

    /**
     * Registered by share_frind for "custom-message_share_friend". Each broadcast turns the
     * confirm button on and replaces its click listener, so the last friend picked in the list is
     * the one the share goes to.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            confirm_freind.setEnabled(true);
            String f_id = intent.getStringExtra("friend_id");
            String s_client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // Client id "1" is written as "A" in chat node names. Both ids are mapped the same way
            // so the node names match those used elsewhere.
            if (s_client_id.equalsIgnoreCase("1"))
                s_client_id = "A";

            if (f_id.equalsIgnoreCase("1")) {
                f_id = "A";
            }

            // Copies for the anonymous click listener, which cannot capture the reassigned locals.
            String finalSclient_id = s_client_id;
            String finalFriend_id = f_id;
            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is written to both directions of the chat between the two users
                    Firebase reference1 = new Firebase("https://chat-database.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-database.example/messages/" + finalFriend_id + "_" + finalSclient_id);

                    Map map = new HashMap();
                    // name is the host's name from the intent. The message stores the room_id,
                    // broad_id, ratio and broad_type "four" so the receiving chat can open this
                    // broadcast again.
                    String sentence = "I am now watching " + name + " is LIVE Stream";

                    String message_time = sdf.format(new Date());
                    String strDate = message_time;

                    map.put("message", sentence);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", strDate);
                    map.put("type", "broadcast_share");
                    map.put("room_id", room_id);
                    map.put("name", name);
                    map.put("image", image);
                    map.put("friend_id", friend_id);
                    map.put("ratio_percentage", ratio_percentage);
                    map.put("broad_type", "four");
                    map.put("broad_id", broad_id);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    // push() adds a child with a generated key, so repeated shares pile up in both
                    // chat nodes rather than overwrite each other.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);

                    room_share_friend.setVisibility(View.GONE);

                    Toast.makeText(Subscribe_multi_four_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();

                }
            });
        }
    };


    /**
     * Registered in fcm_chat for "custom-message_gift_user". It stores the recipient chosen in the
     * gift user list, and the send button checks gift_client_id.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gift_user_id = intent.getStringExtra("gift_client_id");
            String gift_user_name = intent.getStringExtra("gift_client_name");
            String gift_user_image = intent.getStringExtra("gift_client_image");

            gift_client_id = gift_user_id;
            gift_client_name = gift_user_name;
            gift_client_image = gift_user_image;

            Log.e("gift_client_id:::", gift_client_id);

        }
    };


    /**
     * Registered in fcm_chat for "custom-message_gift_coin". gift_amount is the unit price that
     * sendgift multiplies by the quantity. gift_gifts_image goes into the gift chat message
     * written by send_coins.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gift_coin = intent.getStringExtra("gift_price");

            String gift_image = intent.getStringExtra("gift_gifts_image");

            gift_amount = gift_coin;
            gift_gifts_image = gift_image;
            Log.e("gift_gifts_image:::", gift_gifts_image);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. The rest of onCreate wires views
        // in the order they are needed.
        setContentView(R.layout.activity_subscribe_multi_four_activity);
        applicationController = ApplicationController.getInstance();

        actionBar=getSupportActionBar();

        host_txt_=(TextView) findViewById(R.id.host_txt_);
            header_layout=(LinearLayout) findViewById(R.id.header_layout);

        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);
        // Sets onexit_str to "1" so onPause keeps the activity alive. On API 26 and up it enters
        // picture-in-picture with the screen's aspect ratio and stores "recharge" under
        // KEY_pip_activity. Older versions open the coins screen directly.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";

                layout_purchase_gift.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                    Display mdisp = getWindowManager().getDefaultDisplay();
                    Point mdispSize = new Point();
                    mdisp.getSize(mdispSize);
                    int maxX = mdispSize.x;
                    int maxY = mdispSize.y;

                    // Width over height of the display, for example 1080 by 1920 gives 1080/1920.
                    Rational ration = new Rational(maxX, maxY);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    // The result of this first build() is thrown away. The builder keeps the
                    // ratio, and the build() on the next line makes the params that are used.
                    mPictureInPictureParamsBuilder.setAspectRatio(ration).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                } else {
                    Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(i);
                }
            }
        });

        // Four seconds with nothing done on each tick. When it finishes, iscoin and iscoin_host
        // turn on the chat and public-channel handlers.
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        };
        timer.start();

            host_name_txt=(TextView) findViewById(R.id.host_name_txt);

            room_one_name_txt=(TextView) findViewById(R.id.room_one_name_txt);
            room_two_name_txt=(TextView) findViewById(R.id.room_two_name_txt);
            room_three_name_txt=(TextView) findViewById(R.id.room_three_name_txt);

        // Only a non-empty name opens the sheet. Expanding it runs getfriendlistdata for
        // friend_name through the callback set up in chat_profile_follow.
        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!host_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
            // Guest slot names work like the host name, except that tapping your own name does
            // nothing.
            room_one_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!room_one_name_txt.getText().toString().equalsIgnoreCase("")){
                        friend_name=room_one_name_txt.getText().toString();
                        if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            });
        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_two_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_two_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
        });
        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_three_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_three_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
        });

        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=(ImageView)findViewById(R.id.room_three_full_profile_img);

        host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);
        room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=(RelativeLayout)findViewById(R.id.room_three_profile_layout);

        room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=(LinearLayout)findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=(LinearLayout)findViewById(R.id.room_three_audio_layout);
        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=(ImageView)findViewById(R.id.room_three_aud_vid_img);
        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=(ImageView)findViewById(R.id.room_three_aud_cross_img);
        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);
        room_three_profile_img=(CircleImageView)findViewById(R.id.room_three_profile_img);

        // All three audio and video icons call the same method. It acts on room_number, the
        // viewer's own slot, whichever icon was tapped.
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
        room_three_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });
        // Each cross icon leaves the viewer's slot through exit_broadcast("cross"). On success it
        // stops the outgoing stream and hides the slot.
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
        room_three_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");
            }
        });

        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        final TextView username = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);

        applicationController = ApplicationController.getInstance();
        Intent i = getIntent();
        // room_id must be present, because contains() is called on it below. A missing extra
        // throws there.
        room_id = i.getStringExtra("room_id");
        name = i.getStringExtra("name");
        image = i.getStringExtra("image");
        friend_id = i.getStringExtra("friend_id");
        type = i.getStringExtra("type");
        broad_id = i.getStringExtra("broad_id");

        ratio_percentage = i.getStringExtra("ratio_percentage");

        // Spaces in the room id stand for '+'
        if (room_id.contains(" ")) {
            // For example "a b c" becomes "a+b+c", since replace changes every space.
            room_id = room_id.replace(" ", "+");
        }

        friend_name=name;
        // Builds the profile sheet and its behavior before anything can expand it, then loads the
        // host's profile because friend_name is the host's name.
        chat_profile_follow();
        getfriendlistdata();

        broadcast_layout = (LinearLayout) findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend_name=name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img = (ImageView) findViewById(R.id.follow_btn_img);

            status_txt=(TextView)findViewById(R.id.status_txt);
            // image is the host image file name from the intent, added to the images path.
            Picasso.with(getApplicationContext()).load("https://media.example/images/" + image).into(profile_image);
            if (checkConnection()) {
                friend_name=name;
                // A non-empty argument makes getfriendlist_broaddata reload the host avatar with a
                // gender placeholder and set up the follow button.
                getfriendlist_broaddata("1");
            }
        username.setText(name);

        cross_img=(ImageView)findViewById(R.id.cross_img);

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });

        // Host video. Subscribe_host attaches its stream to this view.
        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);
        videoView_one= (R5VideoView) findViewById(R.id.videoView_one);
        videoView_two= (R5VideoView) findViewById(R.id.videoView_two);
        videoView_three= (R5VideoView) findViewById(R.id.videoView_three);

        if (checkConnection()) {
          // fcm_chat first creates sdf, reference1 and the chat views that later steps use.
          // searchjoin_user then starts the poll. Its first response comes back on the main thread
          // after onCreate has returned, so the slot views found below are set by then. The host
          // stream plays under room_id, and the "join" request records this viewer.
          fcm_chat();
            searchjoin_user();

            Subscribe_host(room_id);
            exit_broadcast("join");
        }

            // The poll and the setclickable_* methods toggle the enabled state of these slot
            // containers.
            relative_room_one = (RelativeLayout) findViewById(R.id.relative_room_one);
            relative_room_two = (RelativeLayout) findViewById(R.id.relative_room_two);
            relative_room_three = (RelativeLayout) findViewById(R.id.relative_room_three);
            relative_room_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vidoe_bool_one){

                    }else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });
            relative_room_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("clicked","by room image::::::::");
                    if(vidoe_bool_two){
                    }
                    else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });
            relative_room_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vidoe_bool_three){
                    }else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });

        // Taps act only when the slot has a stream. bool_audio is shared, so one slot's tap flips
        // the state the next slot's tap sees. For example, showing slot one's overlay and then
        // tapping slot two hides slot two's overlay and flips the flag back.
        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("yes it clicked:::",String.valueOf(vidoe_bool_one));
                if(vidoe_bool_one){
                    if(bool_audio){
                        room_one_audio_layout.setVisibility(View.GONE);
                    }else{
                        room_one_audio_layout.setVisibility(View.VISIBLE);
                    }
                    bool_audio=!bool_audio;
                }

            }
        });
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vidoe_bool_two::",String.valueOf(vidoe_bool_two));
                if(vidoe_bool_two){

                    if(bool_audio){
                        room_two_audio_layout.setVisibility(View.GONE);
                    }else{
                        room_two_audio_layout.setVisibility(View.VISIBLE);
                    }
                    bool_audio=!bool_audio;
                }

            }
        });
        videoView_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vidoe_bool_two::",String.valueOf(vidoe_bool_two));
                if(vidoe_bool_three){

                    if(bool_audio){
                        room_three_audio_layout.setVisibility(View.GONE);
                    }else{
                        room_three_audio_layout.setVisibility(View.VISIBLE);
                    }
                    bool_audio=!bool_audio;
                }
            }
        });


            fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
            join_img=(CircleImageView)findViewById(R.id.join_img);
            join_txt=(TextView)findViewById(R.id.join_txt);
            quee_txt=(TextView)findViewById(R.id.quee_txt);
            fab_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "add" means the viewer has not asked to join yet. Any other value opens the
                    // dialog of pending requests, where the viewer can cancel.
                    if(fab_val.equalsIgnoreCase("add")){
                        // Join a randomly chosen room slot
                        Random rand = new Random();
                        // nextInt(3) gives 0 to 2, so n is 1 to 3. For example 1 gives n = 2,
                        // which maps to "two".
                        int n = rand.nextInt(3) + 1;
                        String bool_val;
                        bool_val="one";
                        if(n==2){
                            bool_val="two";
                        }else if(n==3){
                            bool_val="three";
                        }
                        add_search_users(bool_val,"add");
                    }else{
                        Subscribe_multi_four_activity mActivityContext=Subscribe_multi_four_activity.this;
                        showDialog(mActivityContext);
                    }
                 }
            });


        mic_room_one=(ImageView)findViewById(R.id.mic_room_one);
        // is_mic is shared, so each mic button flips the same flag. Turning it on attaches a new
        // R5Microphone and turning it off detaches it, so publish must already be set (the viewer
        // is seated). The state then goes to the room as a "mic" message.
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView)findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",is_mic);
            }
        });
        mic_room_three=(ImageView)findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",is_mic);
            }
        });

            scrollView = (ScrollView) findViewById(R.id.scrollView);

            // Swiping up opens the next broadcast screen for this room and finishes. Right and
            // left swipes hide and show the chat scroll with a slide animation, and only when it
            // is in the opposite state.
            container.setOnTouchListener(new OnSwipeTouchListener(Subscribe_multi_four_activity.this) {
                @Override
                public void onSwipeTop() {
                    Toast.makeText(Subscribe_multi_four_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(getApplicationContext(),Next_activity_broad_screen.class);
                    i.putExtra("room_id",room_id);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                @Override
                public void onSwipeRight() {
                    if (scrollView.getVisibility() == View.VISIBLE) {

                        Animation slide = null;
                        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                        scrollView.setAnimation(slide);
                        scrollView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onSwipeLeft() {
                    if (scrollView.getVisibility() == View.GONE) {

                        Animation slide = null;
                        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                        scrollView.setAnimation(slide);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    /**
     * Shows the end-of-broadcast overlay, filled from the host's details. search_users calls it
     * when the server reports the broadcast "Inactive". duration is the server's text, and an
     * empty value triggers one more fetch.
     */
    public void broadcast_ends(String duration) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
        CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
        TextView end_name_txt = (TextView) findViewById(R.id.end_name_txt);
        Button back_end_btn = (Button) findViewById(R.id.back_end_btn);
        TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
        duration_txt.setText(duration);
        final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);
        // A viewer who already follows the host gets a chat button instead of the follow button.
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the host, whose id is friend_id from the intent, rather than the last
                // profile shown in the sheet.
                Stringfriend_client_id = friend_id;
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });
        // gender comes from the last profile load. The default keeps the equalsIgnoreCase check
        // below from running on null when no profile was loaded.
        if (gender == null) {
            gender = "Male";
        }
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(getApplicationContext(), Chat.class);
                k.putExtra("chatwith", chatwith);
                k.putExtra("image", cli_image);
                k.putExtra("friend_id", cli_friend_id);
                k.putExtra("gender", gender);
                k.putExtra("status", status);
                k.putExtra("is_block", is_block);
                startActivity(k);
                finish();
            }
        });

        layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(name);
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.man).into(profile_end_img);
        }
        back_end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no duration yet, one more poll runs. If the broadcast is still "Inactive", that
        // response calls this method again with the server's duration.
        if (duration.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }
    }


    /**
     * Tells the room about a mic change through the chat node. Every client's chat listener, this
     * one included, handles type "mic": it updates that slot's icon, and the device publishing
     * into that slot attaches or detaches its microphone.
     */
    public void send_mic_layout(String room, Boolean micon) {
        Map map = new HashMap();
        String message;
        if (micon) {
            message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has unmuted the mic. ";
        } else {
            message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has muted the mic. ";
        }
        String msg = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", msg);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        // Sent as "true" or "false", which the receiver turns back into a boolean with
        // Boolean.valueOf.
        map.put("is_mic", String.valueOf(micon));
        map.put("room", room);
        reference1.push().setValue(map);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Override Back key function to display confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            // Returning true consumes the back key, so onBackPressed is not reached through this
            // key and leaving always goes through the confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitByBackKey() {

        new AlertDialog.Builder(this, 5)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(Subscribe_multi_four_activity.this, "You left the room !",
                                Toast.LENGTH_SHORT).show();
                        // finish() leads to onPause. There onexit_str is "0", so onPause cancels
                        // the poll and sends the "exit" request.
                        finish();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Don't exit.
                    }
                })
                .show();


    }

    /**
     * Flips this guest's audio-only state, changes the icon of the slot in room_number, and posts
     * an "audio" message. Receivers then show or hide that slot's profile overlay. If room_number
     * is empty, no icon changes but the message is still sent with an empty room.
     */
    public void send_audio_layout() {
        Map map = new HashMap();
        String message;
        bool_aud_layout = !bool_aud_layout;
        if (room_number.equalsIgnoreCase("one")) {
            if (bool_aud_layout) {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if (room_number.equalsIgnoreCase("two")) {
            if (bool_aud_layout) {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if (room_number.equalsIgnoreCase("three")) {
            if (bool_aud_layout) {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }


        String msg = sdf.format(new Date());
        message = "audio setting " + bool_aud_layout;
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", msg);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "audio");
        map.put("audio_layout", String.valueOf(bool_aud_layout));
        map.put("room", room_number);
        reference1.push().setValue(map);
    }

    /**
     * Opens the list of pending join requests. The fetch starts before recycler_list is looked up,
     * but the reply is handled on the main thread after this method returns, so the list view is
     * set by then.
     */
    public void showDialog(final Activity activity) {
        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getreqestlist();

        ImageView ratio_alert_img = (ImageView) dialog.findViewById(R.id.ratio_alert_img);

        ratio_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_broad_ratio(activity);
                dialog.cancel();
            }
        });


        ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends the "exit" request type with an empty slot. That clears
                // room_number and sends the stored broadcast_join_id, and an error "2" reply puts
                // the join button back to "add".
                add_search_users("", "exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void showDialog_broad_ratio(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // ratio_percentage must be an integer string. For example "40" gives "Host receives 40%,
        // Guest receives 60".
        String price = ratio_percentage;
        Log.e("price:::", price);
        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of " + price);

        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + price + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(price)));

        ImageView dismiss_dialog_btn = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /***************** get request list *******************/

    private void getreqestlist() {
        // Fetches the pending join requests for broad_id. The reply is a JSON array whose first
        // element's "error" must be "1". Each element fills one index of the parallel arrays given
        // to FriendRequestBroadListAdapter. If the reply is not an array, the JSONException shows
        // "No User Added!".
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject o = array.getJSONObject(0);
                            String error = o.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                String[] friend_client_ids = new String[array.length()], usernames = new String[array.length()], country = new String[array.length()]
                                        , image = new String[array.length()], genbers = new String[array.length()]
                                        , broad_ids = new String[array.length()]
                                        , room_numbers = new String[array.length()]
                                        , room_types = new String[array.length()];
                                for (int i = 0; i < friend_client_ids.length; i++) {

                                    try {
                                        JSONObject json2 = array.getJSONObject(i);
                                        friend_client_ids[i] = json2.getString("friend_client_id");
                                        usernames[i] = json2.getString("username");
                                        country[i] = json2.getString("country");
                                        image[i] = json2.getString("image");
                                        genbers[i] = json2.getString("gender");
                                        broad_ids[i] = json2.getString("broad_id");
                                        room_numbers[i] = json2.getString("room_no");
                                        room_types[i] = json2.getString("room_type");
                                        // Both "NULL" and empty image names become "", so the
                                        // adapter sees one form for a missing picture.
                                        if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                            image[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                    Subscribe_multi_four_activity subscribe_multi_four_activity = Subscribe_multi_four_activity.this;
                                    // The layout manager and adapter are rebuilt on every pass of
                                    // the loop, so the list that stays is the one set after the
                                    // last element.
                                    layoutManager2 = new LinearLayoutManager(subscribe_multi_four_activity, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, friend_client_ids, usernames, country, image, genbers, broad_ids, room_numbers, room_types, subscribe_multi_four_activity, "0", room_id, dialog, "multi");
                                    recycler_list.setAdapter(card_adapter);
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_four_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                map.put("broad_id", broad_id);
                return map;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Used while a join request is pending or the viewer is seated, so slot taps and video overlay
     * taps do nothing.
     */
    public void setclickable_false() {
        relative_room_one.setEnabled(false);
        relative_room_two.setEnabled(false);
        relative_room_three.setEnabled(false);
        videoView_one.setClickable(false);
        videoView_two.setClickable(false);
        videoView_three.setClickable(false);

    }

    public void setclickable_true() {
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
    }

    protected void publish(R5VideoView view, String room) {

        // Builds an RTSP configuration on port 8554 with app name "live" and buffer val. The
        // license key comes from KEY_redpro and the bundle id from the package name.
        String bundleID = getPackageName();
        // Build out the configuration.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live", val);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(bundleID);

        // Pass the configuration to init a new `R5Connection`.
        R5Connection publishConnection = new R5Connection(config);

        // Init the stream with the connection.
        publish = new R5Stream(publishConnection);

        // Audio is captured at 44.1 kHz, the same rate the subscriber controllers use.
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // Attach a microphone.
        attachMic();


        // Add self preview `R5VideoView` and attach `R5Stream`.
        view.attachStream(publish);

        // Attach a camera.
        attachCamera();

        view.showDebugView(false);
        view.setVisibility(View.VISIBLE);

        // Add callback hook for events (connect, start, metadata, publish FMLE, etc.)
        publish.setListener(this);

        // Finally, publish with a named stream.
        publish.publish(room, R5Stream.RecordType.Live);

        this.cam.startPreview();

    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();

        publish.attachMic(mic);
    }

    /**
     * The preview display orientation is camOrientation plus 180, taken modulo 360. For example
     * 270 gives 90. The encoder gets a 200 by 350 frame, bitrate 750 and 24 frames per second,
     * with the unmodified camOrientation.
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

    /**
     * Goes through the cameras in index order and returns the first front-facing one that opens. A
     * RuntimeException from open() skips to the next camera, and null comes back if none opens.
     * camOrientation is set from the sensor before the rotation adjustment.
     */
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    // Take appropriate action here.
                    e.printStackTrace();
                }
            }
        }
        return cam;
    }

    protected void applyDeviceRotation() {

        // Maps display rotation to degrees: 90 gives 270, 180 gives 180, 270 gives 90, and 0 gives
        // 0.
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
                degrees = 0;
        }

        Rect r = new Rect();
        //Determine the available viewport size.
        getWindowManager().getDefaultDisplay().getRectSize(r);
        // Width over height of the display. Above 1 means landscape.
        float ratioA = (r.width() * 1f) / (r.height() * 1f);
        //If landscape determine if we need to rotate one more time.
        if ((ratioA > 1f && degrees % 180 == 0) ||
                (ratioA < 1f && degrees % 180 > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // For example a sensor of 270 and 270 degrees gives 540, which the modulo makes 180.
        camOrientation += degrees;
        camOrientation %= 360;
    }


    @Override
    public void onConnectionEvent(R5ConnectionEvent r5ConnectionEvent) {

        // Every stream in this activity reports here, since each one calls setListener(this). So
        // these branches cannot tell the outgoing stream from the incoming ones.
        Log.d("Publisher", ":onConnectionEvent " + r5ConnectionEvent.name() + " - " + r5ConnectionEvent.message);

        if (r5ConnectionEvent.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // Builds the license alert on the main looper so the dialog is made on the UI thread,
            // whatever thread sent the event.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_four_activity.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("License is Invalid");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            };
            mainHandler.post(myRunnable);

        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.START_STREAMING.name()) {

        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {

            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                r5ConnectionEvent.name() == R5ConnectionEvent.DISCONNECTED.name()) {

            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }


    public void stopPublish() {
        // counts must be set, which means searchjoin_user has run.
        counts.cancel();
        exit_broadcast("exit");
    }


    /**
     * Posts to the broadcast endpoint in three modes. "join" sends view=1. "cross" sends exit=1,
     * not_view=1 and the slot. Any other value, such as "exit", sends exit=1, the slot and
     * broadcast_join_id. A reply of error "1" then either clears the viewer's slot (cross) or, if
     * error_exit is present, stops the outgoing and host streams.
     */
    private void exit_broadcast(final String join) {
        String url = "https://api.example/apis/start_broadcast.php";
        Log.e("value of url:exit:::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value mainObject exit::", response);
                        JSONObject mainObject = null;
                        try {
                            mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    if (join.equalsIgnoreCase("cross")){

                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }

                                        // Clears the flag for the slot that was left, so the next
                                        // poll can subscribe again to whoever takes the slot.
                                        if (room_number.equalsIgnoreCase("one")){
                                            vidoe_bool_one = false;
                                            room_one_audio_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                        }else if (room_number.equalsIgnoreCase("two")){
                                            vidoe_bool_two = false;
                                            room_two_audio_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("three")){
                                            vidoe_bool_three = false;
                                            room_three_audio_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                        }

                                        Toast.makeText(Subscribe_multi_four_activity.this,"Disconnected !",Toast.LENGTH_SHORT).show();

                                    }else {

                                        // In "join" or "exit" mode, a reply with error_exit makes
                                        // the viewer stop both the outgoing stream and the host
                                        // stream.
                                        if (mainObject.has("error_exit")){

                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }

                                            if (subscribe_host != null) {
                                                subscribe_host.stop();
                                                subscribe_host = null;
                                            }
                                        }

                                    }

                                }else {
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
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

            // Responses without headers get an empty header map before parsing
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response.headers == null
                        ? new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs)
                        : response);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);

                if (join.equalsIgnoreCase("join")) {
                    params.put("view", "1");

                }else if (join.equalsIgnoreCase("cross")){
                    params.put("exit", "1");
                    params.put("not_view", "1");
                    params.put("room_number", room_number);
                }else {
                    params.put("exit","1");
                    params.put("room_number", room_number);
                    params.put("broadcast_join_id", broadcast_join_id);
                }


                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // counts is only assigned in searchjoin_user, which runs only when connected, so it may
        // still be null here.
        if (counts != null) {
            // start() begins the countdown from the full duration again, so polling starts again
            // at once.
            counts.start();
        }

        // After a short trip away, onPause stopped the host stream, so it is subscribed again
        // here. The flag is then reset so a later pause counts as quitting.
        if (onexit_str.equalsIgnoreCase("1")){
            Subscribe_host(room_id);
        }

        onexit_str = "0";

    }

    @Override
    protected void onPause() {
        super.onPause();

        // In picture-in-picture the activity keeps playing, so nothing is torn down.
        if (is_pipshow == false){
            if (onexit_str.equalsIgnoreCase("1")){
                // A short trip away: stop and detach the host stream and pause polling, but keep
                // the activity and the viewer's server state for onResume.
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }

                if (preview != null) {
                    preview.attachStream(null);
                }
                if (counts != null) {
                    counts.cancel();
                }
            }else {

                // Any other pause counts as leaving. The activity finishes, polling stops, and the
                // server is told the viewer left, with room_number and broadcast_join_id.
                finish();
                if (counts != null) {
                    counts.cancel();
                }
                exit_broadcast("exit");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (counts != null) {
            counts.cancel();
        }
        // Stops whichever of the five streams are set. The camera is then released, the three
        // local receivers are unregistered and both chat listeners are detached, so no callback
        // reaches the destroyed activity.
        for (R5Stream stream : new R5Stream[]{publish, subscribe_host, subscribe1, subscribe2, subscribe3}) {
            if (stream != null) {
                stream.stop();
            }
        }
        if (cam != null) {
            cam.stopPreview();
            cam.release();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_coinmMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_user_mMessageReceiver);
        if (reference1 != null && chat_listener != null) {
            reference1.removeEventListener(chat_listener);
        }
        if (reference_public != null && public_listener != null) {
            reference_public.removeEventListener(public_listener);
        }
        super.onDestroy();
    }

    public void searchjoin_user(){

        // A duration of Long.MAX_VALUE keeps the timer ticking every 5000 ms in practice. Each
        // tick calls search_users, and the first tick comes right after start().
        counts = new CountDownTimer(Long.MAX_VALUE, 5*1000) {

            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {

                counts.cancel();
                finish();
            }

        }.start();

    }

    /**
     * Sends a join request ("add") or a cancel ("exit") for slot room. room_number is set before
     * the request goes out. Reply error "1" records the request: the join button shows "Applied",
     * fab_val becomes "delete" and slot taps turn off. Reply error "2" means cancelled and puts
     * everything back to "add".
     */
    private void add_search_users(final  String room, final String type) {

        room_number = room;

        if (type.equalsIgnoreCase("add")) {
            Toast.makeText(this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();
        }

        String url = "https://api.example/apis/add_request_boardcast.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        JSONObject mainObject = null;
                        try {
                            mainObject = new JSONObject(response);


                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    is_fabshow = true;

                                    // Kept for the cancel request and the final exit request,
                                    // which send it as broadcast_join_id.
                                    broadcast_join_id = mainObject.getString("join_broadcasts_id");

                                    fab_icon.setVisibility(View.VISIBLE);

                                    if (fab_val.equalsIgnoreCase("add")){
                                        join_txt.setText("Applied");
                                        fab_val = "delete";

                                        // The viewer's own avatar takes the place of the empty
                                        // seat image, with a placeholder picked by gender.
                                        if (SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("female")){
                                            join_img.setImageDrawable(null);
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                        }else {
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                        }

                                        quee_txt.setVisibility(View.GONE);
                                    }

                                    setclickable_false();
                                }else if (mainObject.getString("error").equalsIgnoreCase("2")) {

                                    if (fab_val.equalsIgnoreCase("delete")){
                                        fab_val = "add";
                                        Picasso.with(getApplicationContext()).load("https://api.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                        join_txt.setText("Join");
                                        quee_txt.setText("Join Request");
                                    }

                                    quee_txt.setVisibility(View.GONE);

                                    Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                    setclickable_true();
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // room_no is room_id plus the slot, for example "abc" and "one" give "abcone". A
                // cancel sends an empty slot, so room_no is just room_id.
                params.put("room_no", room_id+room);
                params.put("room_type", room);


                if (type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id", broadcast_join_id);
                }



                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Polls the broadcast state. Reads the viewer count, the host and guest names, the status and
     * the stream name of each slot (empty means the slot is free). The reply starts and stops slot
     * subscriptions, and an "Inactive" status ends the watch. A slot that stays non-empty keeps
     * its current subscription, even if the name changes.
     */
    private void search_users() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://streamly.example/apis/search_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error")) {
                               String check_error=mainObject.getString("error");
                                if(check_error.equalsIgnoreCase("1")) {
                                    String livdat_id=mainObject.getString("id");
                                    livdat_id_txt=findViewById(R.id.livdat_id_txt);
                                    livdat_id_txt.setText("Streamly "+livdat_id);
                                    String resOne = mainObject.getString("room_one");
                                    String resTwo = mainObject.getString("room_two");
                                    String resThree = mainObject.getString("room_three");
                                    String res_status = mainObject.getString("viewers");
                                    String res_host = mainObject.getString("room_host_name");
                                    String res_room_one = mainObject.getString("room_one_name");
                                    String res_room_two = mainObject.getString("room_two_name");
                                    String res_room_three = mainObject.getString("room_three_name");
                                    host_name_txt.setText(res_host);
                                    room_one_name_txt.setText(res_room_one);
                                    room_two_name_txt.setText(res_room_two);
                                    room_three_name_txt.setText(res_room_three);
                                    String res_room_status = mainObject.getString("status");
                                    // An ended broadcast stops the poll and shows the end overlay.
                                    // The slot handling below still runs for this reply.
                                    if(res_room_status.equalsIgnoreCase("Inactive")){
                                        counts.cancel();
                                        String duration=mainObject.getString("duration");
                                        broadcast_ends(duration);
                                    }

                                    //screen shot restriction

                                    if(mainObject.has("screen_shot")){
                                        String val_screen_shot=mainObject.getString("screen_shot");
                                        // FLAG_SECURE blocks screenshots and screen capture of the
                                        // window. This poll only sets the flag and never clears
                                        // it.
                                        if(val_screen_shot.equalsIgnoreCase("1")){
                                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                    WindowManager.LayoutParams.FLAG_SECURE);
                                        }
                                    }

                                    status_txt.setText(res_status);

                                    Log.e("value idoe_bool_one::",String.valueOf(vidoe_bool_one+"2"+vidoe_bool_two+"3"+vidoe_bool_three+"cam::"+cam));
                                    //room 1
                                    if (vidoe_bool_one == false) {
                                        if (resOne.length() > 0) {

                                            vidoe_bool_one = true;
                                            relative_room_one.setEnabled(false);
                                            Subscribe1(resOne);

                                        } else {

                                            // An empty slot stops any old subscription and hides
                                            // its views. The camera is released only if this
                                            // device published into this slot.
                                            vidoe_bool_one = false;
                                            Log.e("val yes it subscribe1::",String.valueOf(publish));
                                            if(subscribe1!=null){

                                                subscribe1.stop();
                                                subscribe1 = null;

                                                room_one_audio_layout.setVisibility(View.GONE);
                                                room_one_profile_layout.setVisibility(View.GONE);
                                                videoView_one.setVisibility(View.GONE);

                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));

                                            }
                                            if(cam!=null){
                                                //publishing
                                                if (pub_room.equalsIgnoreCase("one")) {

                                                    cam.stopPreview();
                                                    cam.release();
                                                    cam = null;

                                                    // Clearing pub_room and putting fab_val back to
                                                    // "add" lets the viewer ask for a seat again.
                                                    pub_room = "0";

                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";

                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                room_one_audio_layout.setVisibility(View.GONE);
                                                room_one_profile_layout.setVisibility(View.GONE);
                                                videoView_one.setVisibility(View.GONE);


                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            relative_room_one.setEnabled(true);
                                        }
                                    } else {
                                        // An active slot that the server reports empty is only
                                        // marked inactive here. The teardown in the branch above
                                        // runs on the next poll, so leaving a slot takes two
                                        // polls, about ten seconds.
                                        if (resOne.length() == 0) {

                                            relative_room_one.setEnabled(true);
                                            vidoe_bool_one = false;
                                            room_one_profile_layout.setVisibility(View.GONE);
                                        }
                                    }


                                    //room2

                                    if (vidoe_bool_two == false) {
                                        // Slot two follows the same rules as slot one.
                                        if (resTwo.length() > 0) {

                                            vidoe_bool_two = true;
                                            relative_room_two.setEnabled(false);
                                            Subscribe2(resTwo);

                                        } else {

                                            vidoe_bool_two = false;
                                            if(subscribe2!=null){

                                                subscribe2.stop();
                                                subscribe2 = null;

                                                room_two_audio_layout.setVisibility(View.GONE);
                                                room_two_profile_layout.setVisibility(View.GONE);
                                                videoView_two.setVisibility(View.GONE);

                                            }
                                            if(cam!=null){
                                                if (pub_room.equalsIgnoreCase("two")) {

                                                    cam.stopPreview();
                                                    cam.release();
                                                    cam = null;
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    pub_room = "0";

                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_icon.setVisibility(View.VISIBLE);
                                                        fab_val = "add";

                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                room_two_audio_layout.setVisibility(View.GONE);
                                                room_two_profile_layout.setVisibility(View.GONE);
                                                videoView_two.setVisibility(View.GONE);


                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            relative_room_two.setEnabled(true);
                                        }
                                    } else {
                                        if (resTwo.length() == 0) {
                                            relative_room_two.setEnabled(true);
                                            vidoe_bool_two = false;
                                            room_two_profile_layout.setVisibility(View.GONE);
                                        }
                                    }

                                    //room3

                                    if (vidoe_bool_three == false) {
                                        // Slot three follows the same rules as slot one.
                                        if (resThree.length() > 0) {

                                            vidoe_bool_three = true;
                                            relative_room_three.setEnabled(false);
                                            Subscribe3(resThree);

                                        } else {

                                            vidoe_bool_three = false;
                                            if(subscribe3!=null){

                                                subscribe3.stop();
                                                subscribe3 = null;

                                                room_three_audio_layout.setVisibility(View.GONE);
                                                room_three_profile_layout.setVisibility(View.GONE);
                                                videoView_three.setVisibility(View.GONE);

                                            }
                                            if(cam!=null){

                                                if (pub_room.equalsIgnoreCase("three")) {

                                                    cam.stopPreview();
                                                    cam.release();
                                                    cam = null;
                                                    pub_room = "0";

                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_icon.setVisibility(View.VISIBLE);
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext())
                                                                .load("https://streamly.example/images/")
                                                                .placeholder(R.drawable.chair_white)
                                                                .into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");

                                                    }
                                                }

                                                room_three_audio_layout.setVisibility(View.GONE);

                                                videoView_three.setVisibility(View.GONE);
                                                room_three_profile_layout.setVisibility(View.GONE);

                                                Log.e("value yes it heregone::",String.valueOf(vidoe_bool_one));
                                            }
                                            relative_room_three.setEnabled(true);
                                        }
                                    } else {
                                        if (resThree.length() == 0) {
                                            relative_room_three.setEnabled(true);
                                            vidoe_bool_three = false;
                                            room_three_profile_layout.setVisibility(View.GONE);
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Plays the host stream into the preview view. The new R5Stream replaces the subscribe_host
     * field, and any previous host stream is stopped first.
     */
    public void Subscribe_host(String stream_name) {

        // The configuration uses RTSP port 8554, the app name from R.string.context and a 0.5
        // buffer. The old host stream is stopped before the field is replaced, so only one host
        // subscription plays at a time.
        Log.e("room Name::", stream_name);
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe_host != null) {
            subscribe_host.stop();
        }
        subscribe_host = new R5Stream(connection);


        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;

        // client = this lets the stream call back into the activity. The listener sends connection
        // events to onConnectionEvent.
        subscribe_host.client = this;
        subscribe_host.setListener(this);
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        preview.attachStream(subscribe_host);
        preview.showDebugView(false);

        subscribe_host.play(stream_name);
    }

    /**
     * Plays stream_name in slot one and makes the slot view visible. A previous slot-one stream is
     * stopped before the field is replaced. The poll calls this once the server names a stream for
     * the slot.
     */
    public void Subscribe1(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe1 != null) {
            subscribe1.stop();
        }
        subscribe1 = new R5Stream(connection);


        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;

        subscribe1.client = this;
        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);

        subscribe1.play(stream_name);
    }

    /**
     * Same as Subscribe1, for slot two and videoView_two.
     */
    public void Subscribe2(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe2 != null) {
            subscribe2.stop();
        }
        subscribe2 = new R5Stream(connection);


        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;
        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);
        videoView_two.setVisibility(View.VISIBLE);

        subscribe2.play(stream_name);
    }

    /**
     * Same as Subscribe1, for slot three and videoView_three.
     */
    public void Subscribe3(String stream_name) {
        Float ratio = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554, getString(R.string.context), ratio);

        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe3 != null) {
            subscribe3.stop();
        }
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;
        subscribe3.setListener(this);
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);
        videoView_three.setVisibility(View.VISIBLE);

        subscribe3.play(stream_name);
    }

    /**
     * True when the package manager has an entry for that package name, and false on
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String facebook_app_id, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(facebook_app_id, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the friend picker for sharing. The confirm button stays disabled until a friend is
     * picked. The friend list is fetched only when connected.
     */
    private void share_frind() {
        deselect_all_txt = findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);
        recycler_friends = findViewById(R.id.recycler_friends);
        confirm_freind = findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);

        //load friend lists


        if (checkConnection()) {

            getfriendlist_share();
        }


        //get the message from broadcastreceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        // Unregistering first means opening the share panel again does not register the receiver
        // twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver, new IntentFilter("custom-message_share_friend"));
    }


    //************************************************************************//
    // GET FRIEND LIST //
    //************************************************************************//
    private void getfriendlist_share() {

        // Loads every friend (type "All") into parallel arrays for FriendList_shareAdapter. The
        // first element's "error" must be "1". The adapter gets confirm_freind so picking a friend
        // can go through the share receiver.
        StringRequest request = new StringRequest(Request.Method.POST, "https://friends.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String error = jsonObject1.getString("error");
                    if (error.equalsIgnoreCase("1")) {

                        String[] field_usernames = new String[jsonArray.length()];
                        String[] field_mobile_numbers = new String[jsonArray.length()];
                        String[] field_friend_ids = new String[jsonArray.length()];
                        String[] field_genders = new String[jsonArray.length()];
                        String[] field_countries = new String[jsonArray.length()];
                        String[] field_status = new String[jsonArray.length()];
                        String[] field_sentbys = new String[jsonArray.length()];
                        String[] field_images = new String[jsonArray.length()];
                        String[] field_is_blocks = new String[jsonArray.length()];
                        String[] field_is_onlines = new String[jsonArray.length()];
                        String[] field_is_lives = new String[jsonArray.length()];
                        String[] field_is_messages = new String[jsonArray.length()];

                        for (int i = 0; i < field_usernames.length; i++) {

                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                field_usernames[i] = jsonObject.getString("username");
                                field_mobile_numbers[i] = jsonObject.getString("mobile_number");
                                field_friend_ids[i] = jsonObject.getString("friend_id");
                                field_genders[i] = jsonObject.getString("gender");
                                field_countries[i] = jsonObject.getString("country");
                                field_status[i] = jsonObject.getString("status");
                                field_sentbys[i] = jsonObject.getString("sentby");
                                field_images[i] = jsonObject.getString("image");
                                field_is_blocks[i] = jsonObject.getString("is_block");
                                field_is_onlines[i] = jsonObject.getString("is_online");
                                field_is_lives[i] = jsonObject.getString("is_live");
                                field_is_messages[i] = jsonObject.getString("count_message");

                                // Missing images, "NULL" or empty, become "" before they reach the
                                // adapter.
                                if (field_images[i].equalsIgnoreCase("NULL") || field_images[i].equalsIgnoreCase("")) {

                                    field_images[i] = "";

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Rebuilt on every pass, so the adapter from the last pass is the one
                            // that stays.
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(),
                                    LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());

                            final String key_client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                            FriendList_shareAdapter friendListAdapter = new FriendList_shareAdapter(card_item, field_usernames,
                                    field_mobile_numbers, field_friend_ids, field_genders, field_countries,
                                    field_status, field_sentbys, key_client_id, getApplicationContext(),
                                    field_images, field_is_blocks, field_is_messages, field_is_lives, field_is_onlines,confirm_freind);
                            recycler_friends.setAdapter(friendListAdapter);
                        }
                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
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
                params.put("type", "All");
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

	// Sets up the chat, gift and share controls and the Firebase chat listeners.
	protected void fcm_chat() {


		// Sets up, in order: the comment-type buttons, the gift quantity picker, the gift panel,
		// the share sheet, the message box, the chat nodes, the joined notice, the send button,
		// the listeners on both chat nodes and the gift receivers. Later code relies on sdf and
		// reference1, which are created here.
		applicationController=ApplicationController.getInstance();

		public_layout = (LinearLayout) findViewById(R.id.public_layout);
		message_user = (TextView) findViewById(R.id.message_user);
		message_text = (TextView) findViewById(R.id.message_text);
		public_profile_image = (CircleImageView) findViewById(R.id.public_profile_image);

		simple_b = (Button) findViewById(R.id.simple_b);
		flying_b = (Button) findViewById(R.id.flying_b);
		public_b = (Button) findViewById(R.id.public_b);

		// Each comment type button clears the message box and highlights itself. messageType
		// decides whether sending costs coins.
		simple_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				messageType = "message";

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
			public void onClick(View v) {

				messageType = "flying";
				messageArea.setText("");
				// The hint shows the price last fetched by getcomment_price.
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
			public void onClick(View v) {

				messageType = "public";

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


		flying_layout = (LinearLayout) findViewById(R.id.flying_layout);
		flying_profile_image = (CircleImageView) findViewById(R.id.flying_profile_image);
		flying_name_txt = (TextView) findViewById(R.id.flying_name_txt);
		flying_message_txt = (TextView) findViewById(R.id.flying_message_txt);

		ImageView close_combo_layout_img = (ImageView) findViewById(R.id.close_combo_layout_img);
		close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter_combo_layout.setVisibility(View.GONE);
			}
		});
		enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
		enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
		enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
		enter_combo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The three checks all test for empty text. Any other text is stored as the
				// quantity, and sendgift later parses it as an integer.
				if (enter_combo_txt.getText().toString().isEmpty() || enter_combo_txt.getText().toString().equalsIgnoreCase("") || enter_combo_txt.getText().toString().length() == 0) {

					Toast.makeText(Subscribe_multi_four_activity.this, "Please enter amount", Toast.LENGTH_SHORT).show();

				} else {

					enter_combo_layout.setVisibility(View.GONE);

					gift_multiple_spinner = enter_combo_txt.getText().toString();
					spinner_gift_txt.setText(gift_multiple_spinner);
					try {
						// Hide the keyboard.
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// getCurrentFocus() can be null. The try block swallows the
						// NullPointerException in that case.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
					} catch (Exception e) {
					}
				}
			}
		});
		item_g_other = (TextView) findViewById(R.id.item_g_other);
		// Opens the free-entry quantity box in place of the preset list.
		item_g_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				enter_combo_txt.requestFocus();
				gift_count_layout.setVisibility(View.GONE);
				enter_combo_layout.setVisibility(View.VISIBLE);

			}
		});
		spinner_gift_txt = (TextView) findViewById(R.id.spinner_gift_txt);
		gift_count_layout = (RelativeLayout) findViewById(R.id.gift_count_layout);
		item_g_one = (TextView) findViewById(R.id.item_g_one);
		item_g_two = (TextView) findViewById(R.id.item_g_two);
		item_g_three = (TextView) findViewById(R.id.item_g_three);
		item_g_four = (TextView) findViewById(R.id.item_g_four);
		item_g_five = (TextView) findViewById(R.id.item_g_five);
		item_g_six = (TextView) findViewById(R.id.item_g_six);
		spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tap shows or hides the preset quantity list.
				gift_count_bool = !gift_count_bool;
				if(gift_count_bool){
					gift_count_layout.setVisibility(View.VISIBLE);
				}else{
					gift_count_layout.setVisibility(View.GONE);
				}
				try {
					// Hide the keyboard.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
				} catch (Exception e) {
				}
			}
		});
		// The presets set the quantity to 999, 100, 50, 30, 10 and 1 for items one to six, and
		// close the list.
		item_g_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "999";
				spinner_gift_txt.setText(gift_multiple_spinner);

			}
		});
		item_g_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "100";
				spinner_gift_txt.setText(gift_multiple_spinner);

			}
		});
		item_g_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "50";
				spinner_gift_txt.setText(gift_multiple_spinner);


			}
		});
		item_g_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "30";
				spinner_gift_txt.setText(gift_multiple_spinner);


			}
		});
		item_g_five.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "10";
				spinner_gift_txt.setText(gift_multiple_spinner);

			}
		});
		item_g_six.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gift_count_layout.setVisibility(View.GONE);
				gift_multiple_spinner = "1";
				spinner_gift_txt.setText(gift_multiple_spinner);


			}
		});

		combo_layout = (LinearLayout) findViewById(R.id.combo_layout);
		gift_profile_image = (CircleImageView) findViewById(R.id.gift_profile_image);
		gift_name_txt = (TextView) findViewById(R.id.gift_name_txt);
		gift_combo_count_txt = (TextView) findViewById(R.id.gift_combo_count_txt);
		gift_price_img = (ImageView) findViewById(R.id.gift_price_img);
		recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);


		hideSoftKeyboard();

		chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
		menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);


		ImageView chat_visi_icon = (ImageView) findViewById(R.id.chat_visi_icon);
		share_icon = (ImageView) findViewById(R.id.share_icon);
		ImageView cross_img_txt = (ImageView) findViewById(R.id.cross_img_txt);


		ImageView cross_gift_layout = (ImageView) findViewById(R.id.cross_gift_layout);
		// Closes the gift panel and shows the chat scroll again.
		cross_gift_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_purchase_gift.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

			}
		});


		// Fetches comment prices before showing the input bar, so paid comment types have a price
		// when sent.
		chat_visi_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(checkConnection()){
					getcomment_price();
				}

				menu_layout_txt.setVisibility(View.GONE);
				chat_layout_txt.setVisibility(View.VISIBLE);

			}
		});

		cross_img_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				menu_layout_txt.setVisibility(View.VISIBLE);
				chat_layout_txt.setVisibility(View.GONE);
			}
		});

		// Sets onexit_str to "1" so that handing off to another app does not count as quitting in
		// onPause. The handlers for each target are installed again every time the share sheet
		// opens.
		share_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onexit_str = "1";
				final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);
				room_share.setVisibility(View.VISIBLE);

				final LinearLayout hide_share_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
				hide_share_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						room_share.setVisibility(View.GONE);

					}
				});


				// The same text is used by every share target below.
				final String share_text = "I am now hosting with name "+name+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";


				LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
				// Copies only the store link, not the full message.
				copy_link_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("URL","https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
						clipboard.setPrimaryClip(clip);

						Toast.makeText(Subscribe_multi_four_activity.this,"Link successfully copied",Toast.LENGTH_SHORT).show();

						room_share.setVisibility(View.GONE);

					}
				});

				LinearLayout friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
				// Shares inside the app: swaps the share sheet for the friend picker and loads
				// friends through share_frind.
				friend_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						room_share.setVisibility(View.GONE);

						room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
						room_share_friend.setVisibility(View.VISIBLE);

						LinearLayout hide_friend_layout = (LinearLayout) findViewById(R.id.hide_friend_layout);
						hide_friend_layout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								room_share_friend.setVisibility(View.GONE);

							}
						});

						share_frind();

					}
				});


				Context context=getApplicationContext();
				final PackageManager pm=context.getPackageManager();


				LinearLayout facbok_layout = (LinearLayout) findViewById(R.id.facbok_layout);
				facbok_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// This target and the one on the line_layout check that their package is
						// installed first, then send through a chooser. The other fixed-package
						// targets call startActivity and catch ActivityNotFoundException.
						boolean installed = isPackageInstalled("com.facebook.katana", pm);

						if(installed){

							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_TEXT, share_text);

							intent.setPackage("com.facebook.katana");
							startActivity(Intent.createChooser(intent, share_text));

						}else{
							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
						}
						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
				whatsapp_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.setPackage("com.whatsapp");
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						try {
							startActivity(intent);
						} catch (android.content.ActivityNotFoundException e) {

							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();

						}

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
				instagram_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.setPackage("com.instagram.android");
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						try {
							startActivity(intent);
						} catch (android.content.ActivityNotFoundException e) {

							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();

						}

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
				messenger_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.setPackage("com.facebook.orca");
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						try
						{
							startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException ex)
						{

							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();

						}

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
				skype_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("*/*");
						intent.setPackage("com.skype.raider");
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						try
						{
							startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException ex)
						{
							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
						}

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
				mail_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("plain/text");
						intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example"});
						intent.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						// A chooser lets the user pick the mail app, with the recipient and
						// subject already filled in.
						startActivity(Intent.createChooser(intent, "Send mail..."));

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
				message_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// From KitKat on, the intent goes to the default SMS app when there is
						// one, and otherwise to any app that handles it. Older versions use
						// ACTION_VIEW with the SMS MIME type and a preset address extra.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
						{
							String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
							Intent sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
							if (defaultSmsPackageName != null)
							{
								sendIntent.setPackage(defaultSmsPackageName);
							}
							startActivity(sendIntent);
						}else{
							Intent smsIntent = new Intent(Intent.ACTION_VIEW);
							smsIntent.setType("vnd.android-dir/mms-sms");
							smsIntent.putExtra("address","9876543210");
							smsIntent.putExtra("sms_body",share_text);
							startActivity(smsIntent);
						}

						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
				line_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						boolean installed = isPackageInstalled("jp.naver.line.android", pm);

						if(installed){

							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_TEXT, share_text);

							intent.setPackage("jp.naver.line.android");
							startActivity(Intent.createChooser(intent, share_text));

						}else{
							Toast.makeText(Subscribe_multi_four_activity.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
						}
						room_share.setVisibility(View.GONE);
					}
				});

				LinearLayout sharemore_layout = (LinearLayout) findViewById(R.id.sharemore_layout);
				sharemore_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// A generic text share with a chooser and no fixed target.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, share_text);
						intent.setType("text/plain");
						Intent intent4 = Intent.createChooser(intent, null);
						startActivity(intent4);

						room_share.setVisibility(View.GONE);
					}
				});

			}
		});



		messageArea = (EditText)findViewById(R.id.messageArea);
		ImageView sendButton = (ImageView)findViewById(R.id.sendButton);
		ImageView gift_image = (ImageView)findViewById(R.id.gift_image);

		scrollView = (ScrollView)findViewById(R.id.scrollView);
		layout = (LinearLayout)findViewById(R.id.layout1);
		layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);
		// The Firebase client needs the Android context before any Firebase reference is created
		// below.
		Firebase.setAndroidContext(this);

		// Each broadcast has its own chat node named by room_id. The "public" node is shared by
		// every broadcast.
		reference1 = new Firebase("https://chat-backend.example/broadcast_chat/"+room_id);
		reference_public = new Firebase("https://chat-backend.example/broadcast_chat/"+"public");

		messageArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shows the join button again once a join request has gone through, and hides the
				// gift panel while typing.
				if(is_fabshow){
					fab_icon.setVisibility(View.VISIBLE);
				}

				layout_purchase_gift.setVisibility(View.GONE);
			}
		});


		// For example 14:05 formats as "02:05 PM", with the AM and PM markers from the default
		// locale.
		sdf = new SimpleDateFormat("hh:mm a");


			Map<String, String> map1 = new HashMap<String, String>();
			String  now1 	= sdf.format(new Date());
			// Posts a "joined" notice when the viewer enters. Every client shows it as a
			// follow-style row, and this viewer sees it labelled "Me:".
			map1.put("message", "joined");
			map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
			map1.put("time", now1);
			map1.put("type","message_follow");
			reference1.push().setValue(map1);

			messageArea.setText("");

			// Refuses paid comments until prices are loaded, and fetches them again. A flying or
			// public comment needs KEY_coins to parse as an integer and to be at least the price.
			// For example 120 coins and a price of 50 leave coins_value at 70. That new balance is
			// stored and reported with sendcoin after the message is pushed. Empty text sends and
			// charges nothing.
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Boolean is_go = true;
				    Integer coins_value=null;

					if ((messageType.equalsIgnoreCase("flying") && flying_price == null)
							|| (messageType.equalsIgnoreCase("public") && public_price == null)) {
						Toast.makeText(Subscribe_multi_four_activity.this,"Comment price not loaded yet, please try again!",Toast.LENGTH_SHORT).show();
						if(checkConnection()){
							getcomment_price();
						}
						return;
					}

					if (messageType.equalsIgnoreCase("flying")) {

						Integer coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
					    Integer removecoins = Integer.valueOf(flying_price);

					    if(coins >= removecoins){

							is_go = true;
                            coins_value = coins- removecoins;

					    }else{
						    is_go = false;
							Toast.makeText(Subscribe_multi_four_activity.this,"Unable to send flying comment, Please recharge first!",Toast.LENGTH_SHORT).show();
					    }

				    } else if (messageType.equalsIgnoreCase("public")) {


						Integer coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
						Integer removecoins = Integer.valueOf(public_price);

						if(coins >= removecoins){

							is_go = true;
							coins_value = coins- removecoins;

						}else{
							is_go = false;
							Toast.makeText(Subscribe_multi_four_activity.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();
						}

				    }

					String messageText = messageArea.getText().toString();
					if(!messageText.equals("") && is_go){
						Map<String, String> map = new HashMap<String, String>();
						String  now 	= sdf.format(new Date());
						map.put("message", messageText);
						map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
						map.put("time", now);
						map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
						map.put("type",messageType);
						map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
						reference1.push().setValue(map);
						messageArea.setText("");

						if(!messageType.equalsIgnoreCase("message")){

							if(checkConnection()){

								if(!coins_value.equals(null)) {

									SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coins_value));
									sendcoin(String.valueOf(coins_value),messageType);

								}

							}

						}
					}

				}
			});



		// Runs once after the existing public items load, and only logs how many there are.
		reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				System.out.println("We're done loading the initial " + dataSnapshot.getChildrenCount() + " items");
			}
			@Override public void onCancelled(FirebaseError firebaseError) { }
		});

		// Watches the shared public node. Only "public_broadcast" entries that arrive after the
		// four-second start delay show the five-second public banner. The banner's tap opens the
		// broadcast it names. Each entry must carry message, user, time and type.
		public_listener = reference_public.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot dataSnapshot, String s)
			{

				Map map = dataSnapshot.getValue(Map.class);
				final String message = map.get("message").toString();
				final String userName = map.get("user").toString();
				String time = map.get("time").toString();
				String type = map.get("type").toString();

				if(type.equalsIgnoreCase("public_broadcast")){

					if(iscoin_host){

						message_user.setText(userName);
						message_text.setText(message);
						String image_path = map.get("gift_profile_image").toString();

						if(map.containsKey("gender")){
							if(map.get("gender").toString().equalsIgnoreCase("female")){
								Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.girl_two).into(public_profile_image);
							}else{
								Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.man).into(public_profile_image);
							}
						}else {
							Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.man).into(public_profile_image);
						}

						final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
								R.anim.move);
						Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
								R.anim.moves);

						Log.e("yes its gone inside:",userName);
						public_layout.setVisibility(View.VISIBLE);


						// Start the animation
						public_layout.startAnimation(animSlideDown);
						// A 5000 ms timer with 1000 ms ticks keeps the banner up for about five
						// seconds, then hides it with the move animation.
						CountDownTimer countdowntimer = new CountDownTimer(5000, 1000) {

							public void onTick(long millisUntilFinished) {
								Log.e("yes its tick inside:",userName);
								public_layout.setVisibility(View.VISIBLE);
							}

							public void onFinish() {
								Log.e("yes its finish inside:",userName);
								public_layout.setVisibility(View.GONE);
								public_layout.startAnimation(animMove);
							}
						}.start();


						public_layout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Only entries that carry a room_id can be opened. broad_type
								// picks the screen: "four", "six", "nine", "audio" or anything
								// else, which goes to the single-host subscriber. Each gets the
								// same extras this activity reads in onCreate.
								if(dataSnapshot.hasChild("room_id")){
									if(map.get("broad_type").toString().equalsIgnoreCase("four")){
										Intent i = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
										i.putExtra("room_id",map.get("room_id").toString());
										i.putExtra("name",map.get("name").toString());
										i.putExtra("image",map.get("image").toString());
										i.putExtra("friend_id",map.get("friend_id").toString());
										i.putExtra("type",map.get("broad_type").toString());
										i.putExtra("broad_id",map.get("broad_id").toString());
										i.putExtra("ratio_percentage",map.get("ratio_percentage").toString());
										startActivity(i);
										finish();
									}else if(map.get("broad_type").toString().equalsIgnoreCase("six")){
										Intent i = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
										i.putExtra("room_id",map.get("room_id").toString());
										i.putExtra("name",map.get("name").toString());
										i.putExtra("image",map.get("image").toString());
										i.putExtra("friend_id",map.get("friend_id").toString());
										i.putExtra("type",map.get("broad_type").toString());
										i.putExtra("broad_id",map.get("broad_id").toString());
										i.putExtra("ratio_percentage",map.get("ratio_percentage").toString());
										startActivity(i);
										finish();
									}else if(map.get("broad_type").toString().equalsIgnoreCase("nine")){
										Intent i = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
										i.putExtra("room_id",map.get("room_id").toString());
										i.putExtra("name",map.get("name").toString());
										i.putExtra("image",map.get("image").toString());
										i.putExtra("friend_id",map.get("friend_id").toString());
										i.putExtra("type",map.get("broad_type").toString());
										i.putExtra("broad_id",map.get("broad_id").toString());
										i.putExtra("ratio_percentage",map.get("ratio_percentage").toString());
										startActivity(i);
										finish();
									}else if(map.get("broad_type").toString().equalsIgnoreCase("audio")){
										Intent i = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
										i.putExtra("room_id",map.get("room_id").toString());
										i.putExtra("name",map.get("name").toString());
										i.putExtra("image",map.get("image").toString());
										i.putExtra("friend_id",map.get("friend_id").toString());
										i.putExtra("type",map.get("broad_type").toString());
										i.putExtra("broad_id",map.get("broad_id").toString());
										i.putExtra("ratio_percentage",map.get("ratio_percentage").toString());
										startActivity(i);
										finish();
									}else{
										Intent i = new Intent(getApplicationContext(), Subscibe_new_screen.class);
										i.putExtra("room_id",map.get("room_id").toString());
										i.putExtra("name",map.get("name").toString());
										i.putExtra("image",map.get("image").toString());
										i.putExtra("friend_id",map.get("friend_id").toString());
										i.putExtra("type",map.get("broad_type").toString());
										i.putExtra("broad_id",map.get("broad_id").toString());
										i.putExtra("ratio_percentage",map.get("ratio_percentage").toString());
										startActivity(i);
										finish();
									}
								}
							}
						});
					}

				}
			}

			@Override
			public void onChildChanged(DataSnapshot dataSnapshot, String s) {

			}
			@Override
			public void onChildRemoved(DataSnapshot dataSnapshot) {

			}

			@Override
			public void onChildMoved(DataSnapshot dataSnapshot, String s) {

			}


			@Override
			public void onCancelled(FirebaseError firebaseError) {

			}

		});

		// Handles every message in this room's chat by its type: join (seat granted), audio,
		// kickout, block, unblock, message_follow, flying, public, mic, and then gift and plain
		// messages. Seat, flying, public and gift-combo handling waits for the four-second start
		// delay, so messages that come in during that time are not acted on in those branches.
		chat_listener = reference1.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot dataSnapshot, String s)
			{
			 Map map = dataSnapshot.getValue(Map.class);
			 String message = map.get("message").toString();
			 String userName = map.get("user").toString();
			 final String type = map.get("type").toString();

				if(type.equalsIgnoreCase("join") && iscoin){


					String client_id = map.get("client_id").toString();

					// Acts only on a seat given to this viewer while a request is pending. Any
					// room other than "one" or "two" is treated as slot three. The slot flag is
					// set before publishing so the poll does not subscribe to the viewer's own
					// stream.
					if(client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id") ) && fab_val.equalsIgnoreCase("delete")){

						String room = map.get("room").toString();


						fab_icon.setVisibility(View.GONE);
						quee_txt.setVisibility(View.GONE);


						setclickable_false();

						pub_room = room;
						room_number = room;

						if (room.equalsIgnoreCase("one")) {

							videoView_one.setClickable(true);
							vidoe_bool_one = true;
							// Publishes as room_id plus the slot. Other viewers' polls then see
							// that name for the slot.
							publish(videoView_one, room_id + room);

							Toast.makeText(Subscribe_multi_four_activity.this,"Congratulation! You have been a guest of No.1",Toast.LENGTH_LONG).show();

						} else if (room.equalsIgnoreCase("two")) {

							videoView_two.setClickable(true);
							vidoe_bool_two = true;
							publish(videoView_two, room_id + room);

							Toast.makeText(Subscribe_multi_four_activity.this,"Congratulation! You have been a guest of No.2",Toast.LENGTH_LONG).show();

						} else {

							videoView_three.setClickable(true);
							vidoe_bool_three = true;
							publish(videoView_three, room_id + room);

							Toast.makeText(Subscribe_multi_four_activity.this,"Congratulation! You have been a guest of No.3",Toast.LENGTH_LONG).show();
						}

					}

				}else if (type.equalsIgnoreCase("audio")) {

					String client_id = map.get("client_id").toString();
					String audio_layout = map.get("audio_layout").toString();
					final String room = map.get("room").toString();
					String client_profile = map.get("client_profile").toString();

					Log.e("room::::::",room);

					if (room.equalsIgnoreCase("one")) {

						if(audio_layout.equalsIgnoreCase("true")){
							room_one_profile_layout.setVisibility(View.VISIBLE);
							Picasso.with(getApplicationContext()).load(client_profile).into(room_one_profile_img);
							Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_one_full_profile_img);
						}else{
							room_one_profile_layout.setVisibility(View.GONE);
						}

					} else if (room.equalsIgnoreCase("two")) {

						if(audio_layout.equalsIgnoreCase("true")){
							room_two_profile_layout.setVisibility(View.VISIBLE);
							Picasso.with(getApplicationContext()).load(client_profile).into(room_two_profile_img);
							Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_two_full_profile_img);
						}else{
							room_two_profile_layout.setVisibility(View.GONE);
						}

					} else if (room.equalsIgnoreCase("three")) {

						if(audio_layout.equalsIgnoreCase("true")){
							room_three_profile_layout.setVisibility(View.VISIBLE);
							Picasso.with(getApplicationContext()).load(client_profile).into(room_three_profile_img);
							Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_three_full_profile_img);
						}else{
							room_three_profile_layout.setVisibility(View.GONE);
						}

					} else if (room.equalsIgnoreCase("host")) {

						if(audio_layout.equalsIgnoreCase("true")){
							host_profile_layout.setVisibility(View.VISIBLE);
							Picasso.with(getApplicationContext()).load(client_profile).into(host_profile_img);
							Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_host_full_profile);
						}else{
							host_profile_layout.setVisibility(View.GONE);
						}

					}


				}else if(type.equalsIgnoreCase("kickout")){

					Log.e("yes inside","flying:::::::::::::::::");

					Toast.makeText(Subscribe_multi_four_activity.this,message,Toast.LENGTH_SHORT).show();
					// Kickout and block messages go to the whole room but name their target in
					// "user", so only the device with that username acts on them.
					if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
						finish();
					}

				}else if(type.equalsIgnoreCase("block")){

					Log.e("yes inside","flying:::::::::::::::::");
					Toast.makeText(Subscribe_multi_four_activity.this,message,Toast.LENGTH_SHORT).show();
					if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){

						// A blocked viewer loses the input bar and the chat icon. The unblock
						// branch brings them back.
						chat_layout_txt.setVisibility(View.GONE);
						chat_visi_icon.setVisibility(View.INVISIBLE);
						chat_visi_icon.setClickable(false);
						menu_layout_txt.setVisibility(View.VISIBLE);
						addMessageBox(name+":",message);
					}

				}else if(type.equalsIgnoreCase("unblock")){

					Log.e("yes inside","flying:::::::::::::::::");
					Toast.makeText(Subscribe_multi_four_activity.this,message,Toast.LENGTH_SHORT).show();

					if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){

						chat_layout_txt.setVisibility(View.GONE);
						chat_visi_icon.setVisibility(View.VISIBLE);
						chat_visi_icon.setClickable(true);
						menu_layout_txt.setVisibility(View.VISIBLE);
						addMessageBox(name+":",message);
					}

				}else if (type.equalsIgnoreCase("message_follow")) {

					String message_text= "";
					// The viewer's own follow or join notices show as "Me:".
					if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
						message_text = "Me:";
					}else{
						message_text = userName;
					}

					addMessageBox_follow(message_text,message);

				}else if(type.equalsIgnoreCase("flying") && iscoin){

					Log.e("yes inside","flying:::::::::::::::::");

					String image_path = map.get("gift_profile_image").toString();
					if(map.containsKey("gender")){
						if(map.get("gender").toString().equalsIgnoreCase("female")){
							Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.girl_two).into(flying_profile_image);
						}else{
							Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.man).into(flying_profile_image);
						}
					}else {
						Picasso.with(getApplicationContext()).load(image_path).into(flying_profile_image);
					}

					flying_name_txt.setText(userName);
					flying_message_txt.setText(message);

					final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.move);
					// A new flying comment shows only if none is on screen. The timer shows it on
					// its first tick and hides it about a second later.
					if(flying_layout.getVisibility() == View.GONE){

						CountDownTimer countdowntimer12 = new CountDownTimer(1000, 1000) {

							public void onTick(long millisUntilFinished) {
								flying_layout.setVisibility(View.VISIBLE);
							}

							public void onFinish() {
								flying_layout.setVisibility(View.GONE);
								flying_layout.startAnimation(animMove);
							}
						}.start();
					}


				}else if (type.equalsIgnoreCase("public") && iscoin) {
					// Public comments use the same five-second banner as the public node, filled
					// with this message's sender.
					message_user.setText(userName);
					message_text.setText(message);
					String image_path = map.get("gift_profile_image").toString();


					if(map.containsKey("gender")){
						message_text.setText(message);
						if(map.get("gender").toString().equalsIgnoreCase("female")){
							Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.girl_two).into(public_profile_image);
						}else{
							Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.man).into(public_profile_image);
						}
					}else {
						Picasso.with(getApplicationContext()).load(image_path).placeholder(R.drawable.man).into(public_profile_image);
					}

					final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.move);
					Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.moves);

					Log.e("yes its gone inside:",userName);
					public_layout.setVisibility(View.VISIBLE);


					// Start the animation
					public_layout.startAnimation(animSlideDown);
					CountDownTimer countdowntimer = new CountDownTimer(5000, 1000) {

						public void onTick(long millisUntilFinished) {
							Log.e("yes its tick inside:",userName);
							public_layout.setVisibility(View.VISIBLE);
						}

						public void onFinish() {
							Log.e("yes its finish inside:",userName);
							public_layout.setVisibility(View.GONE);
							public_layout.startAnimation(animMove);
						}
					}.start();
				}else if(type.equalsIgnoreCase("mic")){

					String mic_state = map.get("is_mic").toString();
					String room = map.get("room").toString();

					// Incoming mic messages overwrite the shared flag. Only the device whose
					// pub_room matches the message's slot changes its real microphone, and the
					// other clients just update the icon. Host mic messages are ignored.
					is_mic = Boolean.valueOf(mic_state);
					Toast.makeText(Subscribe_multi_four_activity.this,message,Toast.LENGTH_SHORT).show();

				 if(room.equalsIgnoreCase("host")){

				 }else {

					 if (room.equalsIgnoreCase("one")) {

						 if (is_mic) {
							 mic_room_one.setBackgroundResource(R.drawable.mic_enable);
							 if (room.equalsIgnoreCase(pub_room)) attachMic();
						 } else {
							 mic_room_one.setBackgroundResource(R.drawable.mic_disable);
							 if (room.equalsIgnoreCase(pub_room)) publish.attachMic(null);
						 }

					 } else if (room.equalsIgnoreCase("two")) {

						 if (is_mic) {
							 mic_room_two.setBackgroundResource(R.drawable.mic_enable);
							 if (room.equalsIgnoreCase(pub_room)) attachMic();
						 } else {
							 mic_room_two.setBackgroundResource(R.drawable.mic_disable);
							 if (room.equalsIgnoreCase(pub_room)) publish.attachMic(null);
						 }

					 } else if (room.equalsIgnoreCase("three")) {

						 if (is_mic) {
							 mic_room_three.setBackgroundResource(R.drawable.mic_enable);
							 if (room.equalsIgnoreCase(pub_room)) attachMic();
						 } else {
							 mic_room_three.setBackgroundResource(R.drawable.mic_disable);
							 if (room.equalsIgnoreCase(pub_room)) publish.attachMic(null);
						 }
					 }
				 }
				}else{

					if(type.equalsIgnoreCase("gift")){

						String gift_multi = map.get("gift_multi").toString();
						String gift_client_image = map.get("gift_profile_image").toString();
						String gift_gift_image = map.get("gift_gifts_image").toString();

						// gift_multi must be an integer string. The combo lasts gift_multi + 1
						// seconds and counts up. For example "3" gives a 4000 ms timer and
						// v_gmulit 4. The ticks at about 3998, 2998, 1998 and 998 ms left show 1,
						// 1, 2 and 3.
						Integer g_multi = Integer.valueOf(gift_multi);
						final Integer v_gmulit = g_multi+1;
						Log.e("gmulit:::::",g_multi+""+v_gmulit);

						if(iscoin) {
							// A gift that arrives while a combo is showing gets no animation, but
							// it is still listed in the chat below.
							if (combo_layout.getVisibility() == View.GONE) {

								new CountDownTimer((g_multi + 1) * 1000, 1000) {

									public void onTick(long millisUntilFinished) {
										combo_layout.setVisibility(View.VISIBLE);

										Picasso.with(getApplicationContext()).load(gift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
										Picasso.with(getApplicationContext()).load(gift_gift_image).into(gift_price_img);
										gift_name_txt.setText(userName);

										int finist = (int) (v_gmulit - (millisUntilFinished * 0.001f));

										if (finist == 0) {
											gift_combo_count_txt.setText(""+1);
										} else {
											gift_combo_count_txt.setText("" + ((int) (v_gmulit - (millisUntilFinished * 0.001f))));
										}

									}

									public void onFinish() {
										combo_layout.setVisibility(View.GONE);
										Animation animation = AnimationUtils.loadAnimation(Subscribe_multi_four_activity.this, R.anim.left_out);
										combo_layout.startAnimation(animation);
									}
								}.start();

							}

						}

					}


					// The viewer's own plain messages show as "Me:". After every row, mesage_added
					// can add a prompt card: 3 gives a gift prompt, 5 a share prompt, 6 a greeting
					// prompt unless the viewer has chatted, 7 a follow prompt while the follow
					// button is enabled, and 8 a join prompt while the join button is visible.
					if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){

						if(type.equalsIgnoreCase("gift")){

							String gift_gift_image = map.get("gift_gifts_image").toString();
							String gift_multi = map.get("gift_multi").toString();
							addGift_MessageBox(userName + ":", message  ,gift_gift_image , "x"+gift_multi);

						}else{
							addMessageBox("Me:", message);

							// Set once the viewer has sent a message after the counter passes 1,
							// which stops the greeting prompt.
							if(mesage_added > 1){
								is_chat = true;
							}

							if(mesage_added == 3){

								addGiftMessageBox("Surprise the host by sending a Gift!","gift");

							}else  if(mesage_added == 5){

								addGiftMessageBox("Share with friend","share");

							}
							else  if(mesage_added == 6){

								if(!is_chat) {
									addGiftMessageBox("Say Hi to the Broadcaster", "chat");
								}

							}else if(mesage_added == 7){

								if(follow_btn_img.isEnabled()){
									addGiftMessageBox("Follow this Broadcast,\n" +
											"Dont miss out the fun","follow");
								}


							}else if(mesage_added == 8){

								if(fab_icon.getVisibility() == View.VISIBLE){
									addGiftMessageBox("Join Video chat","join");
								}


							}

						}

					}else{

						if(type.equalsIgnoreCase("gift")){

							String gift_gift_image = map.get("gift_gifts_image").toString();
							String gift_multi = map.get("gift_multi").toString();
							addGift_MessageBox(userName + ":", message  ,gift_gift_image , "x"+gift_multi);

						}else{

							// Join-type entries only get here before the start delay ends. They
							// are not listed for other users.
							if(!type.equalsIgnoreCase("join")){
								addMessageBox(userName + ":", message);
							}

							if(mesage_added == 3){

								addGiftMessageBox("Surprise the host by sending a Gift!","gift");

							}else  if(mesage_added == 5){

								addGiftMessageBox("Share with friend","share");

							}
							else  if(mesage_added == 6){

								if(!is_chat) {
									addGiftMessageBox("Say Hi to the Broadcaster", "chat");
								}

							}else if(mesage_added == 7){

								if(follow_btn_img.isEnabled()){
									addGiftMessageBox("Follow this Broadcast,\n" +
											"Dont miss out the fun","follow");
								}

							}else if(mesage_added == 8){

								if(fab_icon.getVisibility() == View.VISIBLE){
									addGiftMessageBox("Join Video chat","join");
								}

							}

						}

					}
				}
			}

			@Override
			public void onChildChanged(DataSnapshot dataSnapshot, String s) {

				Log.e("value of error","child_changed");
			}
			@Override
			public void onChildRemoved(DataSnapshot dataSnapshot) {

				Log.e("value of error","child_remove");
			}

			@Override
			public void onChildMoved(DataSnapshot dataSnapshot, String s) {

				Log.e("value of error","child_moved");
			}

			@Override
			public void onCancelled(FirebaseError firebaseError) {

				Log.e("value of error","child_canceled");
			}

		});


		coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
		progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
		recycler_items = (RecyclerView) findViewById(R.id.recycler_items);

		// Starting snapshot of the balance. Each time the gift panel opens it is read again, and
		// sendgift uses it for the check.
		local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

		gift_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the gift panel: hides the keyboard, shows the stored balance, and loads
				// the possible recipients and the gift catalogue. A recipient and a gift must then
				// come from the receivers, or from the single-recipient shortcut in
				// getfriend_gift_list.
				gift_count_layout.setVisibility(View.GONE);

				// Reset the selected gift and recipient.
				gift_amount = "";
				gift_client_id = "";


				if(checkConnection()){

					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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

				}
			}
		});


		Button send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks in order: a recipient is chosen, a gift is chosen, and the recipient is
				// not this viewer.
				if(gift_client_id.equalsIgnoreCase("")){
					Toast.makeText(Subscribe_multi_four_activity.this,"Please select user to send gift !",Toast.LENGTH_SHORT).show();
				}else if(gift_amount.equalsIgnoreCase("")){
					Toast.makeText(Subscribe_multi_four_activity.this,"Please select gift to send !",Toast.LENGTH_SHORT).show();
				}else{
					if(gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))){
						Toast.makeText(Subscribe_multi_four_activity.this,"You cant send gift to yourself !",Toast.LENGTH_SHORT).show();

					}else{
						sendgift(gift_amount);
					}
				}
			}
		});


		// These two receivers give the gift panel its chosen gift and recipient. onDestroy
		// unregisters them.
		LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
				new IntentFilter("custom-message_gift_coin"));

		LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
				new IntentFilter("custom-message_gift_user"));

	}

    /**
     * Adds a gift row with sender, text, gift image and a quantity like "x10". The scroll is
     * posted so it runs after the new row has been laid out and reaches the real bottom.
     */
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
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * pos is the gift's unit price and the quantity comes from spinner_gift_txt. Both must be
     * integer strings. For example price 20 and quantity 10 cost 200. That is checked against
     * local_coins, and if it is too much, the dialog offers recharge by picture-in-picture or the
     * coins screen. Otherwise the new balance from KEY_coins is worked out, for example 500 − 200
     * = 300, and sent with send_coins.
     */
    public void sendgift(String pos) {

        String balance_coins = spinner_gift_txt.getText().toString();
        String amount_coins = String.valueOf(Integer.valueOf(pos) * Integer.valueOf(balance_coins));
        if (!amount_coins.isEmpty()) {

            Log.e("amount:::::", amount_coins);
            if (checkConnection()) {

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
                                    // As with the other recharge entry, the trip away is marked so
                                    // onPause keeps the watch running.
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
                        Integer total_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - amount;

                        // The stored balance can differ from local_coins, so this second check
                        // stops a send that would go below zero.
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
     * getfriendlist calls this with images, coin counts and names in that order, so the parameters
     * get those lists by position, not by what their names say. The adapter also gets the dot
     * strip.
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
     * Makes one unselected dot per entry, with 5 px side margins, and adds it to llPagerDots. A
     * tapped dot is set fully opaque.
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
     * Adds a prompt card. Message picks the icon and what a tap does: "gift" opens the gift panel,
     * "share" opens a system share, "follow" follows the host, "join" asks for a random slot or
     * opens the request list, and "chat" opens the input with "Hi".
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

            // Only the follow card shows the host's avatar.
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
                    // Marks the trip away before the share sheet opens, so onPause does not count
                    // it as quitting.
                    onexit_str = "1";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I am now watching " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMAPP App BROADCAST > SUBSCRIBE. check out the StreamApp app at https://play.google.com/store/apps/details?id=com.example.streamapp&hl=en");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else if (Message.equalsIgnoreCase("follow")) {

                    // Follows only while the host follow button is enabled. It then turns the
                    // button off and posts a "became a Fan" notice to the room with an empty user.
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

                    if (fab_icon.getVisibility() == View.VISIBLE) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            Random r = new Random();
                            int Low = 1;
                            int High = 4;
                            // nextInt(High − Low) + Low gives 1 to 3, mapped to "one", "two" or
                            // "three". The local is called broad_id but holds a slot name.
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

    /**
     * Adds a follow or notice row. Each call runs chat_profile_follow again, which rebuilds the
     * sheet's behavior and listeners. Tapping a name, other than "Me:", removes the colons and
     * opens that user's profile.
     */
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

    /**
     * Adds a chat row and counts it for the prompt cards. A name of just ":" marks a notice with
     * no sender: the name is blanked and the bubble is transparent. A name equal to the host's
     * name plus ":" gets the host badge.
     */
    public void addMessageBox(String userName, String Message) {
        mesage_added++;
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(Subscribe_multi_four_activity.this);
        View view = inflater.inflate(R.layout.send_in_message, null);

        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(userName);
        message_text.setText(Message);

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
        // Once past 8, the counter goes back to 0, so the prompt cycle starts again.
        if (mesage_added > 8) {
            mesage_added = 0;
        }

    }
    /**
     * Loads who can receive a gift here (friend_id mapped from "A" to "1", and broad_id). With a
     * single recipient the picker is hidden and that recipient is picked. The adapter is rebuilt
     * for each element that is not this viewer, so the last one built is the one that stays.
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

                        if (!friend_ids[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            TextView to_txt = (TextView) Subscribe_multi_four_activity.this.findViewById(R.id.to_txt);
                            // With one recipient there is nothing to choose, so gift_client_* are
                            // filled directly and the send button passes its recipient check.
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
                map.put("friend_id", (friend_id.equalsIgnoreCase("A")) ? "1" : friend_id);
                map.put("broad_id", broad_id);
                return map;
            }
        };
        applicationController.addToRequestQueue(request);

    }

    /**
     * Loads the gift catalogue: each element's image, name and coin count go into lists for the
     * pager. The progress bar hides once the reply parses.
     */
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

    /**
     * Pays for a gift. coin is the new balance, amount is the total cost and gift_multi is the
     * quantity. On error "1", the new balance is saved locally and a "gift" message is pushed, and
     * every client's listener shows it as a row and a combo. Any other error shows the server's
     * error_msg.
     */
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
                // The server gets broad_id here. The broadcast_id parameter, which holds the unit
                // price from sendgift, is not sent.
                params.put("broadcast_id",broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Posts a "sent you gift" notification to gift_client_id. The reply is only parsed and then
     * ignored.
     */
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
    public void chat_profile_follow() {
        // Binds the bottom sheet and its controls. STATE_EXPANDED (3) loads the profile named by
        // friend_name. The other states (1 dragging, 2 settling, 4 collapsed, 5 hidden) are only
        // logged.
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
        // Opens the gift panel the same way as the chat bar's gift icon, then collapses the sheet.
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


        // Follows when not following. Otherwise it asks first in the unfollow dialog.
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

        // Marks a trip away. On API 26 and up it enters picture-in-picture with the screen's ratio
        // and stores "profile" under KEY_pip_activity. Older versions open the profile, with id
        // "A" sent as "1".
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
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "chat");
                    Display display = getWindowManager().getDefaultDisplay();
                    // Load the resolution into a Point object
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // The chat picture-in-picture window is square (1000/1000). The width and
                    // height read above are not used for it.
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
                    // The flag flips before the request so getParams sends the new setting. The
                    // reply only confirms it.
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
                // Index 0 opens the profile, 1 the report dialog, 2 blocks cli_friend_id, and 3
                // closes.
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

    /**
     * Posts status "Blocked" for friend_id, with "A" sent as "1", and toasts the result or the
     * server's error_msg.
     */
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

    //Sends a follow or unfollow request for the friend
    private void sendfriendfollow(final String follow)
    {


        // follow "0" follows. "1" unfollows by sending follow=0. If the sheet shows the host, a
        // successful reply refreshes the host follow button. Following shows the bell with the
        // is_join state from the reply, and unfollowing hides it. The sheet collapses after any
        // reply or error.
        Log.e("valueresponse url::","https://chatapp.example/apis/add_friend_follow.php  "+Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/add_friend_follow.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::",response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    String error=jObj.getString("error");
                    if(error.equalsIgnoreCase("1")) {

                        if (name.equalsIgnoreCase(friend_name)) {

                            getfriendlist_broaddata("");
                        }

                        if (follow.equalsIgnoreCase("1")) {


                            is_follow=false;
                            notification_alert_img.setVisibility(View.GONE);

                            Toast toast = Toast.makeText(Subscribe_multi_four_activity.this, "Unfollowed", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();



                        }
                        else
                        {
                            notification_alert_img.setVisibility(View.VISIBLE);
                            if(jObj.getString("is_join").equalsIgnoreCase("true"))
                            {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti=true;
                            }
                            else
                            {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti=false;
                            }

                            Toast toast = Toast.makeText(Subscribe_multi_four_activity.this, "Followed", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }

                    }
                    else
                    {
                        Toast.makeText(Subscribe_multi_four_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();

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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                if(follow.equalsIgnoreCase("1")) {
                    params.put("follow", "0");
                }

                return params;
            }

        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);

    }

    //Sends the join notification setting for the friend

     private  void sendfriend_notification(){

        // Sends is_notify "true" or "false" from is_join_noti for Stringfriend_client_id, and sets
        // the bell icon from that flag on success.
        Log.e("valueresponse url::","https://chatapp.example/apis/add_friend_notification.php"+"  "+Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/add_friend_notification.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::",response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    String error=jObj.getString("error");
                    if(error.equalsIgnoreCase("1")) {
                        if(is_join_noti) {
                            Toast.makeText(Subscribe_multi_four_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_four_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    }else
                    {
                        Toast.makeText(Subscribe_multi_four_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();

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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                if(is_join_noti)
                {
                    params.put("is_notify", "true");

                }
                else
                {
                    params.put("is_notify", "false");

                }

                return params;
            }

        };
        applicationController.addToRequestQueue(strReq);



     }


    //Friend profile details
    private void getfriendlistdata()
    {

        // Loads the profile named by friend_name into the sheet. It sets the chat and profile
        // targets, Stringfriend_client_id, the follow and bell state, the counts, age, country and
        // gender badge. Any missing key throws JSONException and leaves the rest of the sheet as
        // it was.
        Log.e("valueresponse url::","https://chatapp.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/get_followed_friend.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow",response);


                try {
                    JSONObject jObj = new JSONObject(response);
                    String friend_uni_idval=jObj.getString("friend_uni_id");
                    String friend_client_id=jObj.getString("friend_client_id");
                    String friend_no=jObj.getString("friend_no");
                    String foll_no=jObj.getString("foll_no");
                    String fans_no=jObj.getString("fans_no");
                    String follow=jObj.getString("follow");
                    String genderval=jObj.getString("gender");
                    String statusval=jObj.getString("status");
                    String  is_blockval=jObj.getString("is_block");
                    friend_image=jObj.getString("friend_image");


                    chatwith=friend_name;
                    cli_image=friend_image;
                    cli_friend_id=friend_client_id;
                    gender=genderval;
                    status=statusval;
                    is_block=is_blockval;
                    Stringfriend_client_id=friend_client_id;


                    if(follow.equalsIgnoreCase("1"))
                    {
                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow=true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        if(jObj.getString("is_join").equalsIgnoreCase("true"))
                        {

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti=true;
                        }
                        else
                        {
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti=false;
                        }

                    }
                    else
                    {
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow=false;
                        notification_alert_img.setVisibility(View.GONE);


                    }
                    profile_friend_img.setImageDrawable(null);

                    if (genderval.equalsIgnoreCase("Female"))
                    {
                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/"+jObj.getString("friend_image")).placeholder(R.drawable.girl_two).into(profile_friend_img);



                    } else {
                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/"+jObj.getString("friend_image")).placeholder(R.drawable.man).into(profile_friend_img);

                    }

                    friend_name_txt.setText(friend_name);

                    friend_uni_id.setText("ID: "+friend_uni_idval);

                    friends_count_txt.setText(friend_no);
                    following_count_txt.setText(foll_no);
                    fans_count_txt.setText(fans_no);

                    String coins=jObj.getString("coins");
                    String gifts=jObj.getString("gifts");


                    TextView coins_count_txt=(TextView)findViewById(R.id.coins_count_txt);
                    TextView gift_count_txt=(TextView)findViewById(R.id.gift_count_txt);
                    TextView location_txt=(TextView)findViewById(R.id.location_txt);

                    LinearLayout gender_layout=(LinearLayout)findViewById(R.id.gender_layout);
                    ImageView gender_img=(ImageView)findViewById(R.id.gender_img);

                    TextView age_txt=(TextView)findViewById(R.id.age_txt);

                    if (genderval.equalsIgnoreCase("Female")) {
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                    } else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);

                    }

                    age_txt.setText(jObj.getString("age"));
                    location_txt.setText(jObj.getString("country"));

                    // A value of "0" is shown as it is, because formatValue needs a value whose
                    // log10 is finite. Both values must parse as doubles.
                    if (!coins.equals("0")) {
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    } else
                        {
                            coins_count_txt.setText(coins);
                    }

                    if (!gifts.equals("0")) {
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    } else {
                        gift_count_txt.setText(gifts);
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
                params.put("friend_name",friend_name);

                return params;
            }

        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    // Shortens a number with a thousands suffix (k, m, b, t)
    public static String formatValue(double value) {
        // Scales by the largest power of 1000 not above value and adds a suffix from " kmbt". For
        // example 1234 gives "1.2k", 123456 gives "123.5k", which becomes "123k" because anything
        // over four characters loses its decimals, and 999 gives "999 " with the space suffix.
        // Zero, or 10^15 and above, gives an index outside the suffix string.
        DecimalFormat format = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value/(Math.pow(10,(power/3)*3));
        String prefix = format.format(value) + " kmbt".charAt(power/3);
        if(prefix.length() > 4)
        {
            return prefix.replaceAll("\\.[0-9]+", "");
        }
        return prefix;
    }


    /***
     *
     * Dialog box of unfollow
     */

    public void showDialog_unfollow(Activity activity) {
        // Confirms unfollowing the sheet's user. friend_image must already be set by
        // getfriendlistdata. BadTokenException is caught if the window is gone.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        if (!friend_image.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + friend_image).into(friend_profile_img);

        }

        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_profile_img);

        unfolo_txt.setText("Unfollow " + friend_name + " ?");



        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sendfriendfollow("1");


                dialog.cancel();

            }
        });

        cancel_unfollow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();

            }
        });

        try {

            dialog.show();

        } catch (WindowManager.BadTokenException e) {
        }

    }



    /**
     * Sets the highlight colour of all five reason buttons. clearradio_white calls it before
     * clearing them.
     */
    public void setgrey_radiobutton()
    {
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));

    }

    /**
     * Report dialog. The five reason buttons are made exclusive by hand through clearradio_white,
     * and each sets value_report. The detail counter shows the length over 200, for example
     * "37/200". Report sends "0", and report-and-block sends "1", which adds block=0. The dialog
     * closes right after either button.
     */
    public void showDialog_report(Activity activity) {

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img=(ImageView)dialog.findViewById(R.id.cross_img);

        radio_incorrect=(RadioButton)dialog.findViewById(R.id.radio_incorrect);
        radio_sexual=(RadioButton)dialog.findViewById(R.id.radio_sexual);
        radio_harassment=(RadioButton)dialog.findViewById(R.id.radio_harassment);
        radio_demands=(RadioButton)dialog.findViewById(R.id.radio_demands);
        radio_other=(RadioButton)dialog.findViewById(R.id.radio_other);

        radio_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_other.setChecked(true);
                value_report="Others";

                }
        });

        cross_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();

            }
        });

        radio_incorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report="Incorrect information";

            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_sexual.setChecked(true);
                value_report="Sexual content";

            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_harassment.setChecked(true);
                value_report="Harassment or repulsive language";

            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_demands.setChecked(true);
                value_report="Unreasonable demands";

            }
        });


        report_txt=(EditText)dialog.findViewById(R.id.report_txt);
        TextView count_text=(TextView)dialog.findViewById(R.id.count_text);

        report_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                count_text.setText(s.toString().length()+"/200");
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });




        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock=(Button)dialog.findViewById(R.id.report_nblock);


        report_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sendfriendreport("0");

                dialog.cancel();

            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sendfriendreport("1");

                dialog.cancel();

            }
        });


        try {

            dialog.show();

        } catch (WindowManager.BadTokenException e) {
        }
    }


    public void clearradio_white()

    {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }


    /**
     * Needs a reason first. It sends the reason, the typed detail from report_txt and the optional
     * block flag for Stringfriend_client_id, then collapses the sheet.
     */
    private void sendfriendreport(final String block) {
        if (value_report == null) {
            Toast.makeText(Subscribe_multi_four_activity.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e("valueresponse url::", "https://app-backend.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {


                            } else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());
                if (block.equalsIgnoreCase("1")){
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }
    /**
     * Fills flying_price and public_price on error "1". Until then, the send button refuses paid
     * comments.
     */
    private void getcomment_price() {
        Log.e("valueresponse url::", "https://app-backend.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                flying_price = jsonObject.getString("flying_price");
                                public_price = jsonObject.getString("public_price");
                            }
                            else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }
    /**
     * Reports the viewer's new balance after a paid comment, with the comment type.
     */
    private void sendcoin(final String coin, final String type) {
        Log.e("valueresponse url::", "https://app-backend.example/apis/send_coin.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {




                            }
                            else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin", coin);
                params.put("messageType", type);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }
    /**
     * With a non-empty argument it reloads the host avatar with a gender placeholder. A host
     * already followed sets follow_host and disables the follow button. Otherwise the button is
     * enabled and its tap follows the host and posts a "became a Fan" notice.
     */
    private void getfriendlist_broaddata(final String is_send_broad_request) {
        Log.e("valueresponse url::", "https://app-backend.example/apis/get_followed_friend.php" + "  " + friend_name);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // These fields must be present; a missing one aborts via JSONException
                            jsonObject.getString("friend_uni_id");
                            jsonObject.getString("friend_client_id");
                            jsonObject.getString("friend_no");
                            jsonObject.getString("foll_no");
                            jsonObject.getString("fans_no");
                            String follow = jsonObject.getString("follow");
                            if (!is_send_broad_request.equalsIgnoreCase("")) {
                                String gender = jsonObject.getString("gender");
                                if (gender.equalsIgnoreCase("Female")) {
                                    Picasso.with(getApplicationContext()).load("https://app-backend.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);

                                } else {
                                    Picasso.with(getApplicationContext()).load("https://app-backend.example/images/" + image).placeholder(R.drawable.man).into(profile_image);

                                }
                            }
                            if (follow.equalsIgnoreCase("1")) {
                                follow_host = "1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            }
                            else {
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Stringfriend_client_id = friend_id;
                                        follow_btn_img.setEnabled(false);
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map<String, String> map = new HashMap<String, String>();
                                        String currentTime = sdf.format(new Date());
                                        map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                                        map.put("user", "");
                                        map.put("time", currentTime);
                                        map.put("type", "message_follow");
                                        reference1.push().setValue(map);
                                    }
                                });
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", friend_name);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }



    public void hideSoftKeyboard() {
        // Sets the window's soft input mode so the keyboard stays hidden when the activity opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Connected state as reported by ConnectivityReceiver.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering picture-in-picture shrinks the video area to 420 by 420 px and hides the other
        // controls. It stores the chat target under the KEY_chat_* keys with KEY_chat_ISchat
        // "true" and plays the host again. Leaving gives the video area 1000 px height and full
        // width, clears KEY_chat_ISchat and shows the controls. is_pipshow follows the mode so
        // onPause keeps running while the window is small. livdat_id_txt must have been set by a
        // poll reply.
        if (isInPictureInPictureMode) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = 420;
            params.width = 420;
            layout.setLayoutParams(params);

            is_pipshow = true;
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            livdat_id_txt.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            host_txt_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);
            Subscribe_host(room_id);

        }
        else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = 1000;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            host_txt_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);
            is_pipshow = false;
        }
    }
}
