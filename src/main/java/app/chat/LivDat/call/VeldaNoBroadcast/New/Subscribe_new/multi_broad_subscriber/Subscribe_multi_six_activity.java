/*
 * Runs the viewer side of a live broadcast with one host and five guest seats. The host stream
 * plays in one video view and each occupied seat plays in its own view. The viewer can ask for a
 * seat and, once it is assigned, publish their own front camera into it. Seat occupancy comes from
 * polling the backend every five seconds in search_users, while a per-room Firebase chat list
 * carries text, paid comments, gifts, mic and audio-only switches, the seat assignment, kicks and
 * blocks. Volley requests handle joining, leaving, follows, reports and coin payments. Shared
 * fields such as room_number, pub_room, fab_val, the vidoe_bool_ seat flags and onexit_str decide
 * what the next poll, chat entry or lifecycle call does, and fcm_chat must run before anything
 * writes to the chat because it creates the timestamp format and the chat reference.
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
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.Window;
import app.chat.LivDat.call.Chat.Chat;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import android.view.WindowManager;
import com.veldano.streaming.media.R5AudioController;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import android.content.ActivityNotFoundException;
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
 * Implements R5ConnectionListener so that this one activity receives connection events from the
 * host stream, every guest subscription and its own published stream. All of them register this
 * same listener, so onConnectionEvent handles them the same way and cannot tell them apart.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    /**
     * Shared by getreqestlist and getfriendlist_share. Each reply replaces it with a new vertical
     * layout manager for the list that reply fills.
     */
    LinearLayoutManager layoutManager2;
    /**
     * Formats chat timestamps as hour, minutes and AM/PM, e.g. 09:05 PM. It is created in
     * fcm_chat, so send_mic_layout, send_audio_layout, send_coins and the share receiver depend on
     * that method having run first.
     */
    SimpleDateFormat sdf;

    /**
     * Front camera opened by attachCamera when this viewer publishes into a seat. It is released
     * in onPause on a full exit, or in search_users once the seat named in pub_room is reported
     * empty.
     */
    protected Camera                  cam;
    protected boolean                 isPublishing;
    /**
     * Host video view. Subscribe_host attaches subscribe_host to it, and onPause detaches it on a
     * temporary leave.
     */
    R5VideoView preview;

    LinearLayout chat_layout;
    LinearLayout chat_layout_txt;
    LinearLayout layout;

    Button flying_b,public_b,simple_b,enter_combo_btn;

    LinearLayout room_share_friend;
    RecyclerView recycler_friends;
    FriendRequestBroadListAdapter card_adapter;
    LinearLayout container;

    /**
     * Join button state. "add" means no seat request is open, so a tap sends one. "delete" means
     * the server recorded a request, so a tap opens the request list dialog instead. search_users
     * and a cancel reply set it back to "add".
     */
    String  fab_val = "add";

    /**
     * Outgoing stream of this viewer, assigned in publish() and cleared after a successful "cross"
     * exit. It stays null until a seat is assigned. The mic buttons and the mic chat entries call
     * attachMic(null) on it, so those paths expect a seat to be held.
     */
    protected R5Stream publish;

    LinearLayout fab_icon,broadcast_layout;
    LinearLayout header_layout;
    EditText messageArea;
    ScrollView scrollView;
    RecyclerView recycler_items;
    LinearLayout menu_layout_txt;
    TextView quee_txt;
    /**
     * Firebase list shared by all broadcasts. Only entries typed public_broadcast are acted on
     * here.
     */
    Firebase reference_public;
    TextView host_id_;
    CircleImageView join_img;
    TextView join_txt;
    /**
     * Firebase chat list for this room, keyed by room_id. This screen pushes chat, paid comment,
     * gift, mic, audio and follow entries to it. Entries of every type it handles, including those
     * from other clients, are read back through the child listener set up in fcm_chat.
     */
    Firebase reference1;
    LinearLayout count_layout;
    TextView count_txt;

    /**
     * Host display name from the launching intent. It is also compared against chat labels to mark
     * host lines, and against friend_name to tell whether a follow concerned the host.
     */
    String name;
    ApplicationController applicationController;
    /**
     * Bottom sheet showing the profile of friend_name. Expanding it triggers getfriendlistdata,
     * and most profile and moderation requests collapse it when they finish.
     */
    BottomSheetBehavior behavior;

    LinearLayout enter_combo_layout;
    LinearLayout flying_layout;
    TextView flying_message_txt;
    TextView flying_name_txt;
    CircleImageView flying_profile_image;



    Dialog dialog;
    /**
     * Profile fields of the person shown in the bottom sheet, copied by getfriendlistdata and
     * forwarded to the chat screen and the picture-in-picture keys. They stay null until that
     * request has answered once.
     */
    String status;

    String type;

    /**
     * Host client id from the intent. Follow actions on the host copy it into
     * Stringfriend_client_id, and getfriend_gift_list sends it with "A" turned back into "1".
     */
    String friend_id;

    LinearLayout combo_layout;
    TextView host_name_txt;
    CircleImageView host_profile_img;
    RelativeLayout host_profile_layout;
    String is_block;
    TextView fans_count_txt,friends_count_txt,following_count_txt;
    ImageView cross_img;
    LinearLayout public_layout;
    CircleImageView public_profile_image;

    RecyclerView recycler_people_gift;
    TextView deselect_all_txt;

    RecyclerView recycler_list;
    Button report_btn, confirm_freind;
    TextView coins_total_txt;




    TextView message_text,message_user;
    String image;
    String chatwith;
    String friend_name;
    String friend_image;

    LinearLayout report_layout,follow_btn_layout;
    EditText report_txt;
    TextView friend_name_txt;
    Button report_nblock;
    CircleImageView profile_friend_img;

    /**
     * Reason chosen in the report dialog. It stays null until a radio button is tapped, and
     * sendfriendreport refuses to send while it is null.
     */
    String value_report;
    RadioButton radio_demands,radio_sexual,radio_incorrect,radio_harassment,radio_other;

    ImageView share_icon;
    TextView follow_btn_frend_txt;


    String gender;
    TextView status_txt;
    /**
     * Client id of the profile in the bottom sheet, as returned by get_followed_friend. The
     * profile and block actions map the value "A" back to "1" before sending it.
     */
    String cli_friend_id;
    String cli_image;


    TextView livdat_id_txt;

    ImageView notification_alert_img;

    ImageView follow_btn, follow_btn_img;
    ImageView room_five_full_profile_img;
    TextView room_five_name_txt;
    CircleImageView room_five_profile_img;
    RelativeLayout room_five_profile_layout;
    /**
     * Room key from the intent with spaces turned into '+'. It names the chat list and the host
     * stream played by Subscribe_host, and with a seat name appended it names each guest stream,
     * e.g. "abc" + "two" gives "abctwo".
     */
    String room_id;
    ImageView room_host_full_profile;
    CircleImageView profile_image;
    TextView friend_uni_id;
    /**
     * Rotation in degrees applied to the published camera: the front sensor orientation plus the
     * display correction from applyDeviceRotation, reduced below 360.
     */
    protected int                     camOrientation;
    protected com.veldano.streaming.source.R5Camera camera;

    /**
     * Client id used by the follow, notification and report requests. getfriendlistdata sets it to
     * the profile in the sheet, and the host follow buttons set it to friend_id just before
     * sending.
     */
    String Stringfriend_client_id,broad_id;
    TextView spinner_gift_txt;

    ImageView room_four_full_profile_img, room_three_full_profile_img;
    ImageView room_two_full_profile_img;
    TextView room_four_name_txt;
    CircleImageView room_four_profile_img;
    RelativeLayout room_four_profile_layout;
    ImageView room_one_full_profile_img;
    TextView room_three_name_txt;
    CircleImageView room_three_profile_img;
    RelativeLayout room_three_profile_layout;
    TextView room_two_name_txt;
    CircleImageView room_two_profile_img;
    RelativeLayout room_two_profile_layout;
    TextView room_one_name_txt;
    CircleImageView room_one_profile_img;
    RelativeLayout room_one_profile_layout;
    /**
     * Host share of guest gifts in percent, from the intent. showDialog_broad_ratio parses it as
     * an integer, so it must hold digits only, e.g. "70".
     */
    String ratio_percentage;

    ImageView mic_room_five, mic_room_one, mic_room_four;
    ImageView mic_room_two, mic_room_three;
    ImageView room_five_aud_cross_img, room_four_aud_cross_img,room_one_aud_cross_img;
    ImageView room_three_aud_cross_img, room_two_aud_cross_img;
    ImageView room_five_aud_vid_img, room_four_aud_vid_img,room_one_aud_vid_img;
    ImageView room_three_aud_vid_img, room_two_aud_vid_img;
    LinearLayout room_four_audio_layout,room_one_audio_layout;
    LinearLayout room_three_audio_layout;
    LinearLayout room_two_audio_layout, room_five_audio_layout;
    /**
     * Seat containers. setclickable_false and setclickable_true switch all five together, and
     * search_users disables one while its seat is taken and enables it again once the seat is
     * free.
     */
    RelativeLayout relative_room_five,relative_room_one,relative_room_four, relative_room_three;
    RelativeLayout relative_room_two;

    /**
     * One view per guest seat. SubscribeN attaches that seat's player, and publish() attaches this
     * viewer's own stream to the seat it was given.
     */
    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five;

    /**
     * One flag per guest seat, true while a stream is played or published in it. search_users
     * starts a subscription only while the flag is false and the seat's stream name is non-empty.
     * The join entry sets the flag before publishing, so the viewer's own stream is not subscribed
     * back into the same seat.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two=false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;

    /**
     * Seat name this viewer requested or was given, "one" to "five", or empty after a cancel.
     * exit_broadcast sends it, and exit_broadcast and send_audio_layout use it to pick which seat
     * views to change.
     */
    String room_number = "";

    /**
     * Id returned by a successful seat request. add_search_users sends it back when cancelling so
     * the server knows which request to drop.
     */
    String broadcast_join_id = "";
    /**
     * Shared show-or-hide toggle for the audio control row. All five seat views flip the same
     * flag, so a tap on one seat continues from the state left by the last tap on any seat.
     */
    Boolean bool_audio = false;
    /**
     * Audio-only state of this viewer's own seat. send_audio_layout flips it on each tap and sends
     * it to the room as the audio_layout value.
     */
    Boolean bool_aud_layout = false;
    /**
     * Seat this viewer publishes into, or "0" when none. Mic chat entries attach or detach the
     * local mic only for the seat equal to it, and search_users releases the camera when that seat
     * is reported empty.
     */
    String pub_room = "0";

    TextView item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other;
//    gift

    TextView gift_name_txt;
    CircleImageView gift_profile_image;
    RelativeLayout gift_count_layout;
    RelativeLayout layout_purchase_gift;
    ImageView gift_price_img;

    ProgressBar progress_bar_purchase;

    /**
     * Players for seats one to five and the host stream. onPause stops all of them on a full exit,
     * and search_users stops a seat's player once its stream name comes back empty.
     */
    protected R5Stream subscribe1,subscribe2,subscribe3,subscribe4,subscribe5,subscribe_host;
    /**
     * Polling timer created by searchjoin_user. onResume restarts it, onPause and stopPublish
     * cancel it, and an inactive broadcast status cancels it for good.
     */
    CountDownTimer counts;

    /**
     * Coin prices of flying and public comments, filled by getcomment_price. They stay null until
     * that reply arrives, and the send button refuses paid comments meanwhile.
     */
    String public_price, flying_price;
    String publish_text;

    /**
     * Image of the gift chosen in the pager, set by gift_coinmMessageReceiver and put into the
     * chat entry by send_coins.
     */
    String gift_gifts_image;
    /**
     * True while the activity is shown in picture-in-picture. onPause then skips both the
     * temporary and the full teardown.
     */
    Boolean is_pipshow = false;
    /**
     * Mic state shared by the five mic buttons and overwritten by every mic chat entry, so the
     * next tap flips the last announced state rather than a per-seat one.
     */
    Boolean is_mic = false;
    private ViewPager viewPager;

    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;
    /**
     * Last argument given to R5Configuration in publish(). The subscribe methods build the same
     * 0.5 value locally.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    EditText enter_combo_txt;
    /**
     * Optional callback for buffer flush events. onConnectionEvent calls it, then drops it once
     * the flush completes or the stream disconnects.
     */
    protected PublishTestListener publishTestListener;

    /**
     * Set once a seat request is accepted by the server. Tapping the message box then shows the
     * join button again.
     */
    Boolean is_fabshow = false;
    /**
     * Empty list passed to the list adapters built here.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    /**
     * "1" marks a temporary leave such as recharging, sharing, or opening a profile or chat.
     * onPause then keeps the broadcast, and onResume replays the host stream. Any other value
     * makes onPause end the broadcast and finish. onResume resets it to "0" each time.
     */
    String onexit_str = "0";

    TextView gift_txt_combo;
    String[] s = {"1","2","5","10","20","50"};

    /**
     * Both become true four seconds after onCreate. Until then, join, flying, public and gift chat
     * entries and public banners are not played as effects. Entries delivered in that window, such
     * as those already stored when the listeners attach, either fall through to plain chat lines
     * or are not shown at all.
     */
    Boolean iscoin = false;
    /**
     * Gift multiplier as text, default "1". The preset buttons or the custom amount field change
     * it, and sendgift multiplies the gift price by it.
     */
    String gift_multiple_spinner = "1";



    /**
     * Flips the preset multiplier panel open or closed on each tap of the multiplier label.
     */
    Boolean gift_count_bool = false;
    TextView gift_combo_count_txt;
    /**
     * Kind of chat entry the send button writes. "message" is free, while "flying" and "public"
     * cost the prices loaded by getcomment_price.
     */
    String messageType = "message";

    /**
     * Coin balance read from preferences when a gift panel opens. sendgift checks the gift total
     * against this copy first, then against the stored balance at the moment of sending.
     */
    String local_coins;

    Boolean iscoin_host = false;
    /**
     * Receives the friend picked in the share list. Each delivery enables the confirm button and
     * replaces its click handler, so only the friend from the latest delivery gets the share
     * message.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            confirm_freind.setEnabled(true);

            // This local friend_id shadows the host field, so the message below reads the host id
            // through the outer class reference instead.
            String friend_id = intent.getStringExtra("friend_id");

            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // id "1" is written as "A" in message paths
            if (sclient_id.equalsIgnoreCase("1")) {
                sclient_id = "A";
            }

            if (friend_id.equalsIgnoreCase("1")) {
                friend_id = "A";
            }

            // Effectively final copies, so the click handler can capture the ids after the "A"
            // replacement.
            String finalSclient_id = sclient_id;
            String finalFriend_id = friend_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is written under both ordered paths, sender_friend and
                    // friend_sender, so each side's conversation contains it. For example, ids 7
                    // and 1 give the paths 7_A and A_7.
                    Firebase firebase = new Firebase("https://messages-db.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase firebase1 = new Firebase("https://messages-db.example/messages/" + finalFriend_id + "_" + finalSclient_id);

                    Map<String, String> map = new HashMap<String, String>();
                    String timeStamp = sdf.format(new Date());
                    map.put("message","I am now watching "+ name + " is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", timeStamp);
                    // The broadcast_share type and the room fields let the receiving chat screen
                    // open this broadcast, and broad_type "six" names this layout.
                    map.put("type", "broadcast_share");
                    map.put("room_id",room_id);
                    map.put("name",name);
                    map.put("image",image);
                    map.put("friend_id",Subscribe_multi_six_activity.this.friend_id);
                    map.put("ratio_percentage",ratio_percentage);
                    map.put("broad_type","six");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    firebase.push().setValue(map);
                    firebase1.push().setValue(map);

                    room_share_friend.setVisibility(View.GONE);

                    Toast.makeText(Subscribe_multi_six_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };


        /**
         * Recipient id for the next gift. It is cleared when a gift panel opens and set again by
         * the user list receiver, or by getfriend_gift_list when only one recipient exists.
         */
        String gift_client_id;
    /**
     * Stores the gift recipient picked in the gift user list. The send button checks
     * gift_client_id before any gift is sent.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("gift_client_id");
            String gift_client_name = intent.getStringExtra("gift_client_name");
            String gift_client_image = intent.getStringExtra("gift_client_image");
            gift_client_id = text;
            Subscribe_multi_six_activity.this.gift_client_name = gift_client_name;
            Subscribe_multi_six_activity.this.gift_client_image = gift_client_image;
        }
    };

    String gift_client_name;
    String gift_client_image;
    /**
     * Price of the chosen gift as text. It is cleared when a gift panel opens and must be set
     * again by the gift receiver before sending.
     */
    String gift_amount;


    /**
     * Stores the price and image of the gift picked in the pager. An empty price blocks sending,
     * and send_coins puts the image into the chat entry.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("gift_price");
            String gift_gifts_image_un = intent.getStringExtra("gift_gifts_image");
            gift_amount = text;
            gift_gifts_image = gift_gifts_image_un;
            Log.e("gift_gifts_image:::", gift_gifts_image);
        }
    };

    /**
     * Count of chat lines added by addMessageBox since the last reset. Values 3, 5, 6, 7 and 8
     * trigger prompt cards, and the counter wraps to 0 after passing 8.
     */
    int mesage_added = 0;
    /**
     * Set once the viewer's own message arrives while mesage_added is above 1. It suppresses the
     * "Say Hi" prompt.
     */
    Boolean is_chat = false;
    /**
     * Whether the profile in the bottom sheet is followed. The follow button sends a follow when
     * it is false and opens the unfollow dialog when it is true.
     */
    Boolean is_follow = false;
    /**
     * Whether join notifications are on for the followed profile. The bell toggles it before
     * sending, so the request carries the newly wanted state.
     */
    Boolean is_join_noti = false;
    /**
     * Set to "1" once the host is known to be followed. broadcast_ends then offers chat instead of
     * follow.
     */
    String follow_host = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_multi_six_activity);

        applicationController = ApplicationController.getInstance();

        header_layout=findViewById(R.id.header_layout);
        host_id_=findViewById(R.id.host_id_);


        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);

        // Recharge keeps the broadcast alive: onexit_str "1" stops onPause from ending it. On API
        // 26 and up the activity shrinks into picture-in-picture and stores "recharge" under
        // KEY_pip_activity for code that reads that key. Older versions open the coins screen
        // directly.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");

                    Display mDisplay = getWindowManager().getDefaultDisplay();// determine the suggested size of the picture-in-picture activity
                    Point mDisplayPortraitSize = new Point();
                    mDisplay.getSize(mDisplayPortraitSize);
                    int width = mDisplayPortraitSize.x;
                    int height = mDisplayPortraitSize.y;
                    // The aspect ratio is taken from the full display size, e.g. a 1080 by 2340
                    // pixel display gives 1080:2340.
                    Rational aspectRadio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRadio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());

                }else{
                    Intent intent1 = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(intent1);

                }

            }
        });


        // Four-second delay after which join, paid comment and gift entries start playing as
        // effects; see iscoin.
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }

        }.start();

        host_name_txt=(TextView)findViewById(R.id.host_name_txt);
        room_one_name_txt=(TextView)findViewById(R.id.room_one_name_txt);
        room_two_name_txt=(TextView)findViewById(R.id.room_two_name_txt);
        room_three_name_txt=(TextView)findViewById(R.id.room_three_name_txt);
        room_four_name_txt=(TextView)findViewById(R.id.room_four_name_txt);
        room_five_name_txt=(TextView)findViewById(R.id.room_five_name_txt);

        // Tapping a name sets friend_name and opens the profile sheet, whose STATE_EXPANDED
        // callback in chat_profile_follow then loads that person's data. An empty label means the
        // seat or host name has not arrived from a poll yet.
        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!host_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });

        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_one_name_txt.getText().toString();
                    // Seat names equal to the viewer's own user name do not open the sheet, so a
                    // seated viewer does not get their own profile card. The host label above has
                    // no such check.
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_two_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_three_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_three_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_four_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_four_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_five_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_five_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });


        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=(ImageView)findViewById(R.id.room_three_full_profile_img);
        room_four_full_profile_img=(ImageView)findViewById(R.id.room_four_full_profile_img);
        room_five_full_profile_img=(ImageView)findViewById(R.id.room_five_full_profile_img);


        host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);

        room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=(RelativeLayout)findViewById(R.id.room_three_profile_layout);
        room_four_profile_layout=(RelativeLayout)findViewById(R.id.room_four_profile_layout);
        room_five_profile_layout=(RelativeLayout)findViewById(R.id.room_five_profile_layout);

        room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=(LinearLayout)findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=(LinearLayout)findViewById(R.id.room_three_audio_layout);
        room_four_audio_layout=(LinearLayout)findViewById(R.id.room_four_audio_layout);
        room_five_audio_layout=(LinearLayout)findViewById(R.id.room_five_audio_layout);

        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=(ImageView)findViewById(R.id.room_three_aud_vid_img);
        room_four_aud_vid_img=(ImageView)findViewById(R.id.room_four_aud_vid_img);
        room_five_aud_vid_img=(ImageView)findViewById(R.id.room_five_aud_vid_img);

        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=(ImageView)findViewById(R.id.room_three_aud_cross_img);
        room_four_aud_cross_img=(ImageView)findViewById(R.id.room_four_aud_cross_img);
        room_five_aud_cross_img=(ImageView)findViewById(R.id.room_five_aud_cross_img);

        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);
        room_three_profile_img=(CircleImageView)findViewById(R.id.room_three_profile_img);
        room_four_profile_img=(CircleImageView)findViewById(R.id.room_four_profile_img);
        room_five_profile_img=(CircleImageView)findViewById(R.id.room_five_profile_img);


        // All five audio switch icons call the same method. send_audio_layout picks which seat
        // icon to change from room_number, not from the icon that was tapped.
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
        room_four_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });
        room_five_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
            }
        });

        // Every seat's leave icon sends the same "cross" exit. The seat cleared on success comes
        // from room_number.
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
        room_four_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");
            }
        });
        room_five_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exit_broadcast("cross");
            }
        });
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        TextView textView = (TextView) findViewById(R.id.contact_name_call);
        container=(LinearLayout)findViewById(R.id.container);

        applicationController = ApplicationController.getInstance();
        // Launch extras. room_id is dereferenced right away, and the host name, image, id,
        // broadcast id and ratio are read by later requests and dialogs.
        Intent intent = getIntent();
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        friend_id = intent.getStringExtra("friend_id");
        type = intent.getStringExtra("type");
        broad_id = intent.getStringExtra("broad_id");
        ratio_percentage = intent.getStringExtra("ratio_percentage");

        // Spaces become '+', e.g. "my room" becomes "my+room". The result is then used for the
        // chat path, the host stream name and every seat stream name.
        if(room_id.contains(" ")){
            room_id=  room_id.replace(" ", "+");
        }

        // friend_name starts as the host, so the first profile load and follow state below
        // describe the host.
        friend_name = name;

        // Binds the bottom sheet and its buttons. It must run before any click that changes
        // behavior's state.
        chat_profile_follow();
        // Loads the host's profile into the sheet fields and fills cli_friend_id, gender and
        // status, which the chat buttons and broadcast_ends use.
        getfriendlistdata();
        broadcast_layout=(LinearLayout)findViewById(R.id.broadcast_layout);

        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                friend_name = name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img =(ImageView)findViewById(R.id.follow_btn_img);
        status_txt=(TextView)findViewById(R.id.status_txt);

        // Host avatar from the intent image. getfriendlist_broaddata reloads it with a
        // gender-based placeholder.
        Picasso.with(getApplicationContext()).load("https://media.example/images/" + image).into(profile_image);

        if (checkConnection()) {
            friend_name = name;

            // The argument "1" makes the reply reload the host avatar. The empty argument used
            // after a follow skips that reload.
            getfriendlist_broaddata("1");

        }
        textView.setText(name);



        cross_img=(ImageView)findViewById(R.id.cross_img);

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });



        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);

        videoView_one=(R5VideoView)findViewById(R.id.videoView_one);
        videoView_two=(R5VideoView) findViewById(R.id.videoView_two);
        videoView_three=(R5VideoView)findViewById(R.id.videoView_three);
        videoView_four=(R5VideoView)findViewById(R.id.videoView_four);
        videoView_five=(R5VideoView)findViewById(R.id.videoView_five);


        // Startup order: fcm_chat creates the chat reference and timestamp format, searchjoin_user
        // starts polling the seats, Subscribe_host plays the host, and exit_broadcast("join")
        // counts this viewer. Timer ticks and poll replies run later on the main thread, after
        // onCreate has found the seat containers below that search_users uses.
        if(checkConnection()){


            fcm_chat();
            searchjoin_user();

            Subscribe_host(room_id);

            exit_broadcast("join");
        }
        relative_room_one=(RelativeLayout)findViewById(R.id.relative_room_one);
        relative_room_two=(RelativeLayout)findViewById(R.id.relative_room_two);
        relative_room_three=(RelativeLayout)findViewById(R.id.relative_room_three);
        relative_room_four=(RelativeLayout)findViewById(R.id.relative_room_four);
        relative_room_five=(RelativeLayout)findViewById(R.id.relative_room_five);



        relative_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_one){
                    Camera camera = cam;
                }
            }
        });
        relative_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_two){
                    Camera camera = cam;
                }
            }
        });

        relative_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_three){
                    Camera camera = cam;
                }
            }
        });

        relative_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_four){
                    Camera camera = cam;
                }
            }
        });
        relative_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_five){
                    Camera camera = cam;
                }
            }
        });

        // Tapping an active seat shows or hides its audio control row. Taps on a seat whose flag
        // is false do nothing.
        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vidoe_bool_one){
                    if (bool_audio){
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
                if(vidoe_bool_two){
                    if (bool_audio){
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
                if(vidoe_bool_three){
                    if (bool_audio){
                        room_three_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_three_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vidoe_bool_four){

                    if (bool_audio){
                        room_four_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_four_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(vidoe_bool_five){
                    if (bool_audio){
                        room_five_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_five_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;

                }
            }
        });

        fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
        join_img=(CircleImageView)findViewById(R.id.join_img);
        quee_txt=(TextView)findViewById(R.id.quee_txt);
        join_txt=(TextView)findViewById(R.id.join_txt);
        fab_icon.setVisibility(View.VISIBLE);
        // Join button. With no open request it asks for a random seat. With one open it shows the
        // request list, whose cancel button withdraws the request.
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(fab_val.equalsIgnoreCase("add")) {

                    // pick one of the first three rooms at random
                    Random random = new Random();
                    // nextInt(3) returns 0 to 2, so value is 1 to 3: 1 keeps "one", 2 gives "two",
                    // 3 gives "three". Seats four and five are never requested from here.
                    int value=random.nextInt(3)+1;
                    String room_no="one";
                    if(value==2){
                        room_no="two";
                    }else  if(value==3){
                        room_no="three";
                    }

                    add_search_users(room_no,"add");
                }else {

                    showDialog(Subscribe_multi_six_activity.this);

                }
            }
        });


        mic_room_one=(ImageView) findViewById(R.id.mic_room_one);
        // Mic buttons flip the shared is_mic flag and either attach a new microphone or detach it
        // from the outgoing stream. They then announce the state with the seat name, so every
        // viewer updates that seat's icon.
        mic_room_one.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);

                    // Detaching passes null to the outgoing stream, so this branch needs publish
                    // to be set.
                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView) findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",is_mic);
            }
        });
        mic_room_three=(ImageView) findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",is_mic);
            }
        });
        mic_room_four=(ImageView) findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("four",is_mic);
            }
        });
        mic_room_five=(ImageView) findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("five",is_mic);
            }
        });


        scrollView=(ScrollView)findViewById(R.id.scrollView);

        // Swipe gestures on the main container. Right hides the chat list, left brings it back,
        // and up moves to the next broadcast screen with this room id and closes this one.
        container.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {

                if (scrollView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (scrollView.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscribe_multi_six_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();

                Intent intent1 = new Intent(getApplicationContext(), Next_activity_broad_screen.class);
                intent1.putExtra("room_id", room_id);
                startActivity(intent1);
                // finish() ends this screen, and onPause then runs the full teardown unless a
                // share action set onexit_str to "1" beforehand.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }

	/**
	 * Shows the end-of-broadcast overlay once a poll reports the host inactive; search_users
	 * cancels the poll timer before calling it. An empty duration shows a placeholder and triggers
	 * one more poll, whose reply calls this method again with the duration.
	 */
	public void broadcast_ends(String duration) {
		RelativeLayout relative_broad_end_layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
		CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
		TextView end_name_txt = (TextView) findViewById(R.id.end_name_txt);
		Button back_end_btn = (Button) findViewById(R.id.back_end_btn);
		final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
		final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);
		TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
		duration_txt.setText(duration);
		// When the host is already followed, the follow button is swapped for the chat button
		// straight away.
		if (follow_host.equalsIgnoreCase("1")) {
			follow_broad_end.setVisibility(View.GONE);
			chat_broad_end.setVisibility(View.VISIBLE);
		}
		follow_broad_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Following from the end screen targets the host id, then swaps the follow button
				// for the chat button without waiting for the reply.
				Stringfriend_client_id = friend_id;
				sendfriendfollow("0");
				follow_broad_end.setVisibility(View.GONE);
				chat_broad_end.setVisibility(View.VISIBLE);

			}
		});
		// gender is filled by getfriendlistdata. Before that reply it defaults to "Male", which
		// only affects the placeholder chosen below.
		if (gender == null)
			gender = "Male";
		chat_broad_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the chat with the last profile loaded into the sheet. That is the host
				// unless another name was tapped since.
				Intent i = new Intent(getApplicationContext(),
						Chat.class);
				i.putExtra("chatwith", chatwith);
				i.putExtra("image", cli_image);
				i.putExtra("friend_id", cli_friend_id);
				i.putExtra("gender", gender);
				i.putExtra("status", status);
				i.putExtra("is_block", is_block);
				startActivity(i);
				finish();
			}
		});
		relative_broad_end_layout.setVisibility(View.VISIBLE);
		end_name_txt.setText(name);
		if (gender.equalsIgnoreCase("Female")) {
			Picasso.with(this.getApplicationContext())
					.load("https://media-host.example/images/" + image)
					.placeholder(R.drawable.girl_two)
					.into(profile_end_img);
		} else {
			Picasso.with(this.getApplicationContext())
					.load("https://media-host.example/images/" + image)
					.placeholder(R.drawable.man)
					.into(profile_end_img);
		}

		back_end_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (duration.equalsIgnoreCase("")) {
			duration_txt.setText("Fetching Data...");
			search_users();
		}
	}

	/**
	 * Pushes a mic entry to the room chat with is_mic as "true" or "false" and the seat name.
	 * Every viewer's listener updates that seat's icon. A viewer whose pub_room equals the seat
	 * also attaches or detaches its own mic, so a mute sent from here reaches the seat owner.
	 */
	public void send_mic_layout(String room, Boolean mic) {
		Map<String, String> new_comment = new HashMap<String, String>();
		String message;
		if (mic)
			message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has unmuted the mic. ";
		else
			message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has muted the mic. ";
		// Requires sdf and reference1 from fcm_chat.
		String time = sdf.format(new Date());
		new_comment.put("message", message);
		new_comment.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
		new_comment.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
		new_comment.put("time", time);
		new_comment.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
		new_comment.put("type", "mic");
		new_comment.put("is_mic", String.valueOf(mic));
		new_comment.put("room", room);
		reference1.push().setValue(new_comment);
	}

	/**
	 * The back key goes through the confirm dialog instead of closing the screen directly.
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
	 * Confirm finishes the activity. onPause then ends the broadcast for this viewer unless
	 * onexit_str is "1" or picture-in-picture is on. Cancel leaves everything as it was.
	 */
	protected void exitByBackKey() {

		new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage("Quit broadcasting?")
				.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Toast.makeText(Subscribe_multi_six_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
						finish();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				})
				.show();
	}

	/**
	 * Toggles this viewer's audio-only state, swaps the icon of the seat in room_number, and
	 * pushes an audio entry so every viewer shows or hides the profile picture over that seat.
	 * With room_number empty, no icon changes, and the entry is pushed with an empty room, which
	 * no receiver branch matches.
	 */
	public void send_audio_layout() {
		Map<String, String> new_comment = new HashMap<String, String>();
		bool_aud_layout = !bool_aud_layout;
		// true shows the video_mute icon and false shows video_unmute. For example, the first tap
		// after getting seat two sets true and pushes audio_layout "true" for room "two".
		if (room_number.equalsIgnoreCase("one")) {
			if (bool_aud_layout)
				room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("two")) {
			if (bool_aud_layout)
				room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("three")) {
			if (bool_aud_layout)
				room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("four")) {
			if (bool_aud_layout)
				room_four_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_four_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("five")) {
			if (bool_aud_layout)
				room_five_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_five_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		}

		String time = sdf.format(new Date());
		new_comment.put("message", "audio setting " + bool_aud_layout);
		new_comment.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
		new_comment.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
		new_comment.put("time", time);
		new_comment.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
		new_comment.put("type", "audio");
		new_comment.put("audio_layout", String.valueOf(bool_aud_layout));
		new_comment.put("room", room_number);
		reference1.push().setValue(new_comment);
	}

	/**
	 * Opens the request list for the open seat request. getreqestlist loads the list, and its
	 * reply arrives after recycler_list is found below. The dialog is kept in the dialog field and
	 * handed to the list adapter.
	 */
	public void showDialog(final Activity activity) {
		dialog = new Dialog(activity);
		applicationController = ApplicationController.getInstance();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		getreqestlist();
		ImageView ratio_alert_img = (ImageView) dialog.findViewById(R.id.ratio_alert_img);
		ratio_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog_broad_ratio(activity);
				dialog.cancel();
			}
		});
		ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
		close_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
		Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
		// Cancel withdraws this viewer's request. add_search_users with an empty seat and "exit"
		// sends broadcast_join_id, and a reply with error "2" resets the join button and seat
		// taps.
		cancel_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_search_users("", "exit");
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Explains the gift split: the host gets ratio_percentage and the guest gets the rest. For
	 * "70" the text reads Host receives 70%, Guest receives 30. A value that is not a whole number
	 * makes Integer.valueOf throw before the dialog shows.
	 */
	public void showDialog_broad_ratio(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		applicationController = ApplicationController.getInstance();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		final String ratio;
		ratio = ratio_percentage;
		TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
		ratio_txt.setText("This broadcast has set a gift" +
				" ratio of: " + ratio);
		TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
		ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift " +
				"ratio. " +
				"\nHost receives " + ratio + "%" + ", Guest receives " + String.valueOf(100 - (Integer.valueOf(ratio))));
		ImageView dismiss_dialog_btn = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
		dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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

	/**
	 * Loads the pending seat requests of this broadcast into recycler_list. The reply is a JSON
	 * array whose first element carries "error". "1" means rows are present, any other value shows
	 * No User Connected, and a reply that is not an array shows No User Added.
	 */
	private void getreqestlist() {

		StringRequest strreq = new StringRequest(Request.Method.POST,
				"https://media-host.example/apis/get_request_boardcast.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							JSONArray jsonarra = new JSONArray(response);
							JSONObject job = jsonarra.getJSONObject(0);
							if (job.getString("error").equalsIgnoreCase("1")) {
								JSONObject objcjson;
								// Parallel arrays with one slot per row, handed to the adapter. A
								// row that fails to parse keeps null in its remaining slots.
								String[] friend_client_id = new String[jsonarra
										.length()];
								String[] username = new String[jsonarra.length()];
								String[] country = new String[jsonarra.length()];
								String[] image = new String[jsonarra.length()];
								String[] gender = new String[jsonarra.length()];
								String[] broad_id = new String[jsonarra.length()];
								String[] room_no = new String[jsonarra.length()];
								String[] room_type = new String[jsonarra.length()];

								for (int i = 0; i < friend_client_id.length; i++) {
									try {
										objcjson = jsonarra.getJSONObject(i);
										friend_client_id[i] = objcjson
												.getString("friend_client_id");
										username[i] = objcjson.getString("username");
										country[i] = objcjson.getString("country");
										image[i] = objcjson.getString("image");
										gender[i] = objcjson.getString("gender");
										broad_id[i] = objcjson.getString("broad_id");
										room_no[i] = objcjson.getString("room_no");
										room_type[i] = objcjson.getString("room_type");
										// "NULL" and empty image values both become empty, so the
										// adapter sees a single value for a missing picture.
										if (image[i].equalsIgnoreCase("NULL")
												|| image[i].equalsIgnoreCase(""))
											image[i] = "";
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// The adapter is rebuilt on every pass of the loop, and the
									// one set on the last pass sees every row filled. It also
									// receives room_id, the dialog and the label "multi".
									layoutManager2 = new LinearLayoutManager(Subscribe_multi_six_activity.this, LinearLayoutManager.VERTICAL, false);
									recycler_list.setLayoutManager(layoutManager2);
									recycler_list.setItemAnimator(new DefaultItemAnimator());
									card_adapter = new FriendRequestBroadListAdapter(card_item,
											friend_client_id,
											username,
											country,
											image,
											gender,
											broad_id,
											room_no,
											room_type,
											Subscribe_multi_six_activity.this,
											"0", room_id, dialog, "multi");
									recycler_list.setAdapter(card_adapter);


								}
							} else {
								Toast.makeText(Subscribe_multi_six_activity.this,
										"No User Connected",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(Subscribe_multi_six_activity.this,
									"No User Added!", Toast.LENGTH_SHORT)
									.show();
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
				Map<String, String> params = new HashMap<String, String>();
				// Requests are looked up by broadcast id alone.
				params.put("broad_id", broad_id);
				return params;
			}
		};

		applicationController.addToRequestQueue(strreq);
	}

	@Override
	public void onBackPressed() {
		// After the default handling, finish() closes the activity, so onPause runs its teardown.
		super.onBackPressed();
		finish();
	}

	// join: "join" registers a view, "cross" leaves the guest seat, anything else exits the broadcast
	private void exit_broadcast(final String join) {
		// POSTs to start_broadcast with the client and broadcast ids. "join" adds view=1, "cross"
		// adds exit=1, not_view=1 and room_number, and any other value adds exit=1 and
		// room_number. The reply is acted on only when it is an object with error "1".
		StringRequest strreq = new StringRequest(Request.Method.POST,
				"https://media-host.example/apis/start_broadcast.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("value of mainObject::::", response);
						try {
							JSONObject pollObject = new JSONObject(response);
							if (pollObject.has("error")) {
								if (pollObject.getString(
										"error")
										.equalsIgnoreCase("1")) {
									// After a successful "cross", the outgoing stream is stopped
									// and cleared, and the seat from room_number is hidden with
									// its flag cleared, so a later poll can subscribe to whoever
									// takes the seat. The camera stays open until a poll reports
									// the seat in pub_room empty.
									if (join.equalsIgnoreCase("cross")) {
										if (publish != null) {
											publish.stop();
											publish = null;
										}
										if (room_number.equalsIgnoreCase("one"))
										{
											vidoe_bool_one = false;
											room_one_audio_layout.setVisibility(View.GONE);
											videoView_one.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("two")){
											vidoe_bool_two = false;
											  room_two_audio_layout.setVisibility(View.GONE);
											 videoView_two.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("three")) {
											vidoe_bool_three = false;
											 room_three_audio_layout.setVisibility(View.GONE);
											 videoView_three.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("four")) {
											vidoe_bool_four = false;
											  room_four_audio_layout.setVisibility(View.GONE);
											 videoView_four.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("five")) {
											vidoe_bool_five = false;
											  room_five_audio_layout.setVisibility(View.GONE);
											 videoView_five.setVisibility(View.GONE);
										}
										Toast.makeText(Subscribe_multi_six_activity.this, "Disconnected !",
												Toast.LENGTH_SHORT).show();
									} else {
										// For "join" and "exit", the host stream is stopped only
										// when the reply also contains error_exit.
										if (pollObject.has("error_exit")) {
											subscribe_host.stop();
										}
									}
								} else {
									Toast.makeText(
											getApplicationContext(),
											"Something went wrong!",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_SHORT)
										.show();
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
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				params.put("broad_id", broad_id);
				if (join.equalsIgnoreCase("join")) {
					params.put("view", "1");
				} else if (join.equalsIgnoreCase("cross")) {
					params.put("exit", "1");
					params.put("not_view", "1");
					params.put("room_number", room_number);
				} else {
					params.put("exit", "1");
					params.put("room_number", room_number);
				}
				return params;
			}
		};
		applicationController.addToRequestQueue(strreq);
	}

	/**
	 * Disables every seat tap while a request is open or a seat is held. The join entry then
	 * re-enables the tap on the assigned seat's view alone.
	 */
	public void setclickable_false(){
		relative_room_one.setEnabled(false);
		relative_room_two.setEnabled(false);
		relative_room_three.setEnabled(false);
		relative_room_four.setEnabled(false);
		relative_room_five.setEnabled(false);
		videoView_one.setClickable(false);
		videoView_two.setClickable(false);
		videoView_three.setClickable(false);
		videoView_four.setClickable(false);
		videoView_five.setClickable(false);
	}

    /**
     * Sends or withdraws a seat request. room_number is set before the request, so a cancel with
     * an empty seat clears it even if the reply fails. Reply error "1" records the request: the
     * join id is kept, the button reads Applied with the viewer's own picture, fab_val becomes
     * "delete" and seat taps are disabled. Error "2" confirms a cancel and restores the Join
     * button and seat taps.
     */
    private void add_search_users(final String room, final String type) {
        room_number=room;
        if (type.equalsIgnoreCase("add"))
            Toast.makeText(this, "You have joined, and wait to be selected in patience",Toast.LENGTH_LONG).show();
        StringRequest strReq=new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject o = new JSONObject(response);
                    if(o.has("error")){
                        if (o.getString("error").equalsIgnoreCase("1"))
                        {
                            is_fabshow=true;
                            broadcast_join_id=o.getString("join_broadcasts_id");
                            fab_icon.setVisibility(View.VISIBLE);
                            if(fab_val.equalsIgnoreCase("add")){
                                join_txt.setText("Applied");
                                fab_val="delete";

                                // The placeholder follows the stored gender while the viewer's own
                                // picture loads. Both branches load KEY_profile.
                                if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("female")){
                                    join_img.setImageDrawable(null);
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                }
                                else{
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                }
                                quee_txt.setVisibility(View.GONE);
                            }
                            setclickable_false();                        }
                        else if (o.getString("error").equalsIgnoreCase("2")){
                            if(fab_val.equalsIgnoreCase("delete")){
                                fab_val="add";
                                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                join_txt.setText("Join");
                                quee_txt.setText("Join Request");
                            }
                            quee_txt.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                            setclickable_true();
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "" + "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id",broad_id);
                // room_no is room_id followed by the seat name, e.g. "abc" + "one" gives "abcone",
                // the same name publish() later uses for the stream. For a cancel the seat is
                // empty, so room_no is room_id alone.
                params.put("room_no",room_id+room);
                params.put("room_type", room);
                if(type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id",broadcast_join_id);
                }

                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Re-enables every seat tap after a cancel.
     */
    public void setclickable_true(){
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        relative_room_four.setEnabled(true);
        relative_room_five.setEnabled(true);
        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
        videoView_four.setClickable(true);
        videoView_five.setClickable(true);
    }

    /**
     * Starts publishing this viewer's front camera and mic as streamName into the given seat view.
     * The stream is created before attachMic so the mic has something to attach to. attachCamera
     * opens cam, which startPreview at the end needs, so this path needs a front camera to open.
     */
    protected void publish(final R5VideoView view, final String streamName) {
        String packageName = getPackageName();
        // RTSP on port 8554 with the "live" context. The host comes from resources, and the
        // license key and bundle id come from preferences and the package.
        final R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live",
                val);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(packageName);
        R5Connection connection = new R5Connection(config);


        publish = new R5Stream(connection);

        // 44100 Hz audio, the same rate the subscribe methods set on their players.
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        attachMic();
        view.attachStream(publish);
        attachCamera();

        view.showDebugView(false);
        view.setVisibility(View.VISIBLE);

        publish.setListener(this);
        publish.publish(streamName, R5Stream.RecordType.Live);

        cam.startPreview();
    }

    /**
     * Each call attaches a fresh microphone. With no outgoing stream it does nothing, so a mic
     * entry that arrives before publishing has no effect.
     */
    protected void attachMic() {
        final R5Microphone mic = new R5Microphone();
        if (publish != null) {
            publish.attachMic(mic);
        }
    }

    /**
     * Opens the front camera and wraps it for the stream with bitrate 750, 24 frames per second
     * and the computed orientation. The preview is turned by camOrientation + 180, e.g. 270 gives
     * 90, while the stream gets camOrientation itself. publish must be set before this runs.
     */
    protected void attachCamera() {

        cam = openFrontFacingCameraGingerbread();
        cam.setDisplayOrientation(((camOrientation+180) % 360));
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);

        publish.attachCamera(camera);
    }


    /**
     * Returns the first front-facing camera that opens, or null if none does. A RuntimeException
     * from a camera that cannot be opened moves on to the next one. On success it records the
     * sensor orientation and corrects it for the display before returning.
     */
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    cam = Camera.open( camIdx );
                    camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        return cam;
    }


    /**
     * Adds the display rotation to camOrientation and keeps the result under 360. Rotations 0, 90,
     * 180 and 270 map to 0, 270, 180 and 90 degrees, and a half turn is added when the screen
     * shape disagrees with that rotation.
     */
    protected void applyDeviceRotation() {
        //determine the correct orientation to set the camera's state to
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 270; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 90; break;
        }

        {
            Rect dimensions = new Rect();
            getWindowManager().getDefaultDisplay().getRectSize(dimensions);
            float widthPX = 1f * dimensions.width();
            float heightPX = 1f * dimensions.height();
            // For example, a 1080 by 2340 screen at ROTATION_0 has a ratio below 1 and 0 degrees,
            // so nothing is added, and a sensor at 270 stays 270. At ROTATION_90 with the same
            // ratio, degrees become 270 plus 180 = 450, and the result is (270 + 450) % 360 = 0.
            float screenRatio = widthPX / heightPX;
            // Flip by half a turn when the screen's shape and the rotation disagree
            if (screenRatio > 1 && (degrees % 180 == 0) || (screenRatio < 1 && (degrees % 180 > 0))) {
                degrees += 180;
            }

            System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);
        }

        camOrientation += degrees;
        camOrientation = camOrientation % 360;

    }

    /**
     * Receives events from every stream here, since all of them register this activity. A license
     * error shows a dialog posted to the main looper, so it is built on the UI thread whichever
     * thread delivers the event. Flush events are passed on to publishTestListener.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {
        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);
        if(event.name() == R5ConnectionEvent.LICENSE_ERROR.name()){
            // Show the error dialog on the UI thread

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_six_activity.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("License is Invalid");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });

        }
        else if(event.name() == R5ConnectionEvent.START_STREAMING.name()){
            // Nothing to do once streaming starts
        }
        else if(event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()){
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        }
        else if(event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                event.name() == R5ConnectionEvent.DISCONNECTED.name()){
            // Flush complete or disconnect notifies the listener once and then drops it, so later
            // events do not reach it.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                // clear...
                publishTestListener = null;
            }
        }

    }

    /**
     * Stops polling and tells the server this viewer left. counts must already exist.
     */
    public void stopPublish() {
        counts.cancel();
        exit_broadcast("exit");
    }


    /**
     * Restarts polling with a fresh timer period. After a temporary leave, the host stream is
     * stopped if still present and replayed, since onPause released it. onexit_str then returns to
     * "0", so the next pause counts as a real exit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // counts is created in searchjoin_user; it stays null when that never ran.
        if (counts != null) {
            counts.start();
        }
        if(onexit_str.equalsIgnoreCase("1")){
            if (subscribe_host != null) {
                subscribe_host.stop();
            }
            Subscribe_host(room_id);
        }
        onexit_str="0";
    }

    /**
     * Three outcomes. In picture-in-picture nothing happens. After a temporary leave, only the
     * host stream, its view and polling pause. Otherwise the activity finishes, tells the server
     * it left, stops all five seat streams and the outgoing stream, and releases the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!is_pipshow){
            // A temporary leave keeps the seat players and the outgoing stream running. Only the
            // host player and the poll timer pause.
            if(onexit_str.equalsIgnoreCase("1")){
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
            }
            else{
                // finish() comes first, and the rest of the teardown still runs in this same call.
                finish();
                if (counts != null) {
                    counts.cancel();
                }
                exit_broadcast("exit");
                // null entries are skipped, so seats that were never subscribed and a viewer who
                // never published are both handled.
                for (R5Stream guest : new R5Stream[]{subscribe1, subscribe2, subscribe3, subscribe4, subscribe5, publish}) {
                    if (guest != null) {
                        guest.stop();
                    }
                }
                if (cam != null) {
                    cam.stopPreview();
                    cam.release();
                    cam = null;
                }
            }

        }
    }



    /**
     * Unregisters the three receivers. The two gift receivers are registered in fcm_chat and the
     * share receiver in share_frind.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_coinmMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_user_mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Polls search_users every five seconds. A Long.MAX_VALUE length means the timer does not
     * reach onFinish in practice, so polling ends through cancel(). The first tick comes shortly
     * after start, giving an early first poll.
     */
    public void searchjoin_user() {
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                search_users();
            }
            public void onFinish() {
                counts.cancel();
                finish();
            }
        };
        counts.start();
    }

    /**
     * Polls the broadcast state and reconciles the seats. A reply with error "1" carries the
     * viewer count, the names and one stream name per seat, where an empty stream name means the
     * seat is free. Status "Inactive" stops polling and shows the end screen, and screen_shot "1"
     * sets FLAG_SECURE, which keeps the window out of screenshots.
     */
    private void search_users() {

        StringRequest stringRequest_coins = new StringRequest(Request.Method.POST, "https://app.example/apis/search_user_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {

                        String error = mainObject.getString("error");

                        if (error.equalsIgnoreCase("1")) {
                            String u_id = mainObject.getString("id");
                            // Found and filled on each successful poll.
                            // onPictureInPictureModeChanged hides it, so a poll must have answered
                            // before picture-in-picture starts.
                            livdat_id_txt = (TextView) findViewById(R.id.livdat_id_txt);
                            livdat_id_txt.setText("Vidora "+u_id);
                            String room_one = mainObject.getString("room_one");
                            String room_two = mainObject.getString("room_two");
                            String room_three = mainObject.getString("room_three");
                            String room_four = mainObject.getString("room_four");
                            String room_five = mainObject.getString("room_five");
                            String viewers = mainObject.getString("viewers");

                            String room_host_name = mainObject.getString("room_host_name");
                            String room_one_name = mainObject.getString("room_one_name");
                            String room_two_name = mainObject.getString("room_two_name");
                            String room_three_name = mainObject.getString("room_three_name");
                            String room_four_name = mainObject.getString("room_four_name");
                            String room_five_name = mainObject.getString("room_five_name");

                            host_name_txt.setText(room_host_name);
                            room_one_name_txt.setText(room_one_name);
                            room_two_name_txt.setText(room_two_name);
                            room_three_name_txt.setText(room_three_name);
                            room_four_name_txt.setText(room_four_name);
                            room_five_name_txt.setText(room_five_name);

                            String status = mainObject.getString("status");
                            if (status.equalsIgnoreCase("Inactive")) {
                                counts.cancel();
                                String duration = mainObject.getString("duration");
                                broadcast_ends(duration);
                            }
                            if (mainObject.has("screen_shot")){
                                String screen_balue = mainObject.getString("screen_shot");
                                if (screen_balue.equalsIgnoreCase("1")){
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                            WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }

                            // The viewer count replaces the status label on every successful poll.
                            status_txt.setText(viewers);

                            // Seat reconciliation, repeated for each seat. Flag false with a name
                            // subscribes. Flag false without a name stops any player, releases
                            // this viewer's camera if pub_room is this seat, and resets the join
                            // button. Flag true without a name only clears the flag. E.g. seat one
                            // reads "abcone", "", "" over three polls: the first subscribes, the
                            // second clears the flag, the third stops and hides it.
                            if (!vidoe_bool_one) {
                                if (room_one.length() > 0) {
                                    vidoe_bool_one = true;
                                    // The seat tap is disabled while the seat is taken.
                                    relative_room_one.setEnabled(false);
                                    Subscribe1(room_one);
                                } else {
                                    vidoe_bool_one = false;
                                    Log.e("val yes it subscribe1::", String.valueOf(publish));
                                    if (subscribe1 != null) {
                                        subscribe1.stop();
                                        subscribe1 = null;
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    // The camera release applies only when this viewer published
                                    // into seat one. The seat views are hidden whenever a camera
                                    // is open.
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("one")) {
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            // The join button comes back and reads Join again, so
                                            // the viewer can ask for a seat after losing this one.
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    relative_room_one.setEnabled(true);
                                }
                            }else {
                                // A running seat is cleared in two steps: this poll only drops the
                                // flag, and the teardown above runs on a later poll if the name is
                                // still empty.
                                if(room_one.length() == 0){
                                    vidoe_bool_one = false;
                                }
                            }

                            // Seat two follows the same steps as seat one, with its own player,
                            // views and container.
                            if (!vidoe_bool_two) {
                                if (room_two.length() > 0) {
                                    vidoe_bool_two = true;
                                    relative_room_two.setEnabled(false);
                                    Subscribe2(room_two);
                                } else {
                                    vidoe_bool_two = false;
                                    if (subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("two")) {
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_two.setEnabled(true);
                                }
                            }else {
                                if(room_two.length() == 0){
                                    vidoe_bool_two = false;
                                }
                            }
                            if (!vidoe_bool_three) {
                                if (room_three.length() > 0) {
                                    vidoe_bool_three = true;
                                    relative_room_three.setEnabled(false);
                                    Subscribe3(room_three);
                                } else {
                                    vidoe_bool_three = false;
                                    if (subscribe3 != null) {
                                        subscribe3.stop();
                                        subscribe3 = null;
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("three")) {
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_three.setEnabled(true);
                                }
                            }else {
                                if(room_three.length() == 0){
                                    vidoe_bool_three = false;
                                }
                            }

                            if (!vidoe_bool_four) {
                                if (room_four.length() > 0) {
                                    vidoe_bool_four = true;
                                    relative_room_four.setEnabled(false);
                                    Subscribe4(room_four);
                                } else {
                                    vidoe_bool_four = false;
                                    if (subscribe4 != null) {
                                        subscribe4.stop();
                                        subscribe4 = null;
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("four")) {
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_four.setEnabled(true);
                                }
                            }else {
                                if(room_four.length() == 0){
                                    vidoe_bool_four = false;
                                }
                            }


                            if (!vidoe_bool_five) {
                                if (room_five.length() > 0) {
                                    vidoe_bool_five = true;
                                    relative_room_five.setEnabled(false);
                                    Subscribe5(room_five);
                                } else {
                                    vidoe_bool_five = false;
                                    if (subscribe5 != null) {
                                        subscribe5.stop();
                                        subscribe5 = null;
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("five")) {
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext()).load("https://app.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_five.setEnabled(true);
                                }
                            }else {
                                if(room_five.length() == 0){
                                    vidoe_bool_five = false;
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest_coins);
    }

    /**
     * Plays the host stream named by the argument, which shadows the pub_room field. The view,
     * audio rate, client and listener are set before play(), so playback and events reach this
     * activity. onResume stops the previous host player before calling this again.
     */
    public void Subscribe_host(String pub_room) {
        Log.e("room Name::", pub_room);

        // 0.5 is the same last configuration argument that publish() passes through val.
        Float number = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                number);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection jj = new R5Connection(config);
        subscribe_host = new R5Stream(jj);
        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;
        subscribe_host.client = this;
        subscribe_host.setListener(this);
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        preview.attachStream(subscribe_host);
        preview.showDebugView(false);
        subscribe_host.play(pub_room);


    }

    /**
     * Plays a guest stream in seat one and makes the view visible. search_users calls it only
     * while vidoe_bool_one is false, so it runs once for each occupancy of the seat.
     */
    public void Subscribe1(String room_one_name) {

        Float number = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                number);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection jj = new R5Connection(config);
        subscribe1 = new R5Stream(jj);
        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;
        subscribe1.client = this;
        subscribe1.setListener(this);
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);
        subscribe1.play(room_one_name);


    }
    /**
     * Asks the package manager for the package. NameNotFoundException means it is not installed.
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
     * Prepares the share-to-friend panel. The confirm button stays disabled until the receiver
     * gets a selection, the friend list loads if online, and the receiver is unregistered before
     * registering so repeated opens leave one registration.
     */
    private void share_frind() {

        deselect_all_txt =  findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);


        recycler_friends = (RecyclerView)findViewById(R.id.recycler_friends);

        confirm_freind = (Button)findViewById(R.id.confirm_freind);


        confirm_freind .setEnabled(false);
        if(checkConnection()) {
            getfriendlist_share();
        }


        // Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(shareMessageReceiver,
                new IntentFilter("custom-message_share_friend"));


    }
    /**
     * Loads all friends of this viewer into recycler_friends. The reply is a JSON array with
     * "error" on the first element, where "1" means rows follow. Each row fills a slot in parallel
     * arrays, and the adapter is rebuilt on each pass, so the last build covers every row.
     * confirm_freind is passed to it as well.
     */
    private void getfriendlist_share(){


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/apis/list_friends.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            //converting the string to json array object
                            JSONArray user = new JSONArray(response);
                            JSONObject country_obj = user.getJSONObject(0);
                            String status_code = country_obj.getString("error");


                            if (status_code.equalsIgnoreCase("1")) {

                                String  user_name_chat[] = new String[user.length()];
                                String  mobile_no_name_chat[] = new String[user.length()];
                                String  sender_id[] = new String[user.length()];
                                String  gender[] = new String[user.length()];
                                String  image[] = new String[user.length()];
                                String  status[] = new String[user.length()];
                                String  countryCode[] = new String[user.length()];
                                String  sent_by[] = new String[user.length()];
                                String  is_block[] = new String[user.length()];
                                String  is_online[] = new String[user.length()];
                                String  is_live[] = new String[user.length()];
                                String  count_message[] = new String[user.length()];


                                for (int index=0;index<user_name_chat.length;index++) {

                                    try {

                                        JSONObject json_chat_obj = user.getJSONObject(index);

                                        user_name_chat [index]= json_chat_obj.getString("username");
                                        mobile_no_name_chat [index]= json_chat_obj.getString("mobile_number");
                                        sender_id[index] = json_chat_obj.getString("friend_id");
                                        gender[index] = json_chat_obj.getString("gender");
                                        countryCode[index] = json_chat_obj.getString("country");
                                        status[index] = json_chat_obj.getString("status");
                                        sent_by[index] = json_chat_obj.getString("sentby");
                                        image[index] = json_chat_obj.getString("image");
                                        is_block[index] = json_chat_obj.getString("is_block");
                                        is_online[index] = json_chat_obj.getString("is_online");
                                        is_live[index] = json_chat_obj.getString("is_live");
                                        count_message[index] = json_chat_obj.getString("count_message");


                                        // "NULL" and empty image values both become empty.
                                        if(image[index].equalsIgnoreCase("NULL")||image[index].equalsIgnoreCase("")) {
                                            image[index] = "";


                                        }


                                    } catch(JSONException e){
                                        e.printStackTrace();
                                    }

                                    layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                    recycler_friends.setLayoutManager(layoutManager2);
                                    recycler_friends.setItemAnimator(new DefaultItemAnimator());
                                    String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                                    FriendList_shareAdapter adapter5 = new FriendList_shareAdapter(card_item, user_name_chat, mobile_no_name_chat,sender_id,gender,countryCode,status,sent_by,client_id,getApplicationContext(),image,is_block,count_message,is_live,is_online,confirm_freind);
                                    recycler_friends.setAdapter(adapter5);


                                }


                            }


                        } catch (JSONException e) {

                            Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Subscribe_multi_six_activity.this.getApplicationContext(), "KEY_client_id"));

                // type All asks for the whole friend list.
                params.put("type", "All");
                return params;
            }
        };

        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Seat two counterpart of Subscribe1, differing only in field and view. The local named
     * bitrate holds the same 0.5 argument.
     */
    public void Subscribe2(String publishName) {


        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe2 = new R5Stream(connection);

        subscribe2.audioController =  new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;

        subscribe2.setListener(this);
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);

        videoView_two.setVisibility(View.VISIBLE);


        subscribe2.play(publishName);


    }

    /**
     * Seat three counterpart of Subscribe1, attached to videoView_three.
     */
    public void Subscribe3(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController =  new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;

        subscribe3.setListener(this);
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);

        videoView_three.setVisibility(View.VISIBLE);


        subscribe3.play(publishName);


    }

    /**
     * Seat four counterpart of Subscribe1, attached to videoView_four.
     */
    public void Subscribe4(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe4 = new R5Stream(connection);

        subscribe4.audioController =  new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;

        subscribe4.setListener(this);
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);

        videoView_four.setVisibility(View.VISIBLE);


        subscribe4.play(publishName);


    }

    /**
     * Seat five counterpart of Subscribe1, attached to videoView_five.
     */
    public void Subscribe5(String publishName) {

        Float bitrate = Float.valueOf(String.valueOf(.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,getString(R.string.veldano_host),8554,getString(R.string.context),bitrate);
        String KEY_redpro = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro");
        config.setLicenseKey(KEY_redpro);
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe5 = new R5Stream(connection);

        subscribe5.audioController =  new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;

        subscribe5.setListener(this);
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);


        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);

        videoView_five.setVisibility(View.VISIBLE);


        subscribe5.play(publishName);


    }


    /**
     * Wires the chat, paid comment, gift and share panels and opens the Firebase lists. It creates
     * reference1, reference_public and sdf, pushes a joined line, attaches the listeners that turn
     * chat entries into seat, mic, banner and gift effects, and registers the two gift receivers.
     * onCreate calls it once when a connection is available.
     */
    protected void fcm_chat() {
        applicationController = ApplicationController.getInstance();
        public_layout = (LinearLayout) findViewById(R.id.public_layout);
        message_user = (TextView) findViewById(R.id.message_user);
        message_text = (TextView) findViewById(R.id.message_text);
        public_profile_image = (CircleImageView) findViewById(R.id.public_profile_image);
        simple_b = (Button) findViewById(R.id.simple_b);
        flying_b = (Button) findViewById(R.id.flying_b);
        public_b = (Button) findViewById(R.id.public_b);
        // Each type button clears the input, sets its hint and highlights itself. The flying and
        // public hints quote the prices loaded by getcomment_price.
        simple_b.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {
                messageType = "flying";
                messageArea.setText("");
                messageArea.setHint("Each flying comment " + flying_price + " coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#ffffff"));
                flying_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);

            }
        });
        public_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageType = "public";
                messageArea.setText("");
                messageArea.setHint("Each Public comment " + public_price + " coins");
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
        ImageView close_layout = (ImageView) findViewById(R.id.close_combo_layout_img);

        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
        // Custom multiplier: any non-empty text becomes the count and is shown on the label.
        // sendgift later parses it, so it must be digits.
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enter_combo_txt.getText().toString().isEmpty() && !enter_combo_txt.getText().toString().equalsIgnoreCase("") && enter_combo_txt.getText().toString().length() != 0) {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        // Hide the soft keyboard
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // getCurrentFocus() can be null here. The resulting exception is caught
                        // and ignored, leaving the keyboard as it is.
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
        item_g_other = (TextView) findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Each tap on the label flips the preset panel open or closed and hides the keyboard.
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_bool = !gift_count_bool;
                if (gift_count_bool) {
                    gift_count_layout.setVisibility(View.VISIBLE);
                } else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    // Hide the soft keyboard
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
            }
        });
        // Presets set the multiplier text directly: 999, 100, 50, 30, 10 and 1 for the six buttons
        // in order.
        item_g_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "999";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "100";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "50";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "30";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "10";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Sets the window to keep the soft keyboard hidden.
        hideSoftKeyboard();
        chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = (ImageView) findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView) findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView) findViewById(R.id.cross_gift_layout);

        // Closing the gift panel brings the chat list back.
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Opening the input fetches comment prices first, so paid types can be sent once the reply
        // arrives.
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkConnection()){
                    getcomment_price();
                }
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        cross_img_txt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });

        // Opening the share panel marks a temporary leave, so switching to another app keeps the
        // broadcast running and onResume replays the host. Six options target one app each by
        // package name, and a missing app shows a toast instead.
        share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onexit_str = "1";
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                final LinearLayout hide_share_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMHUB App BROADCAST > SUBSCRIBE. check out the StreamHub app at https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en";
                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the store link alone, not the full share text.
                        ClipData clip = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Subscribe_multi_six_activity.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                        // The share-to-friend panel sends a chat message through
                        // shareMessageReceiver instead of an external app.
                        room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);

                        LinearLayout hide_friend_layout = (LinearLayout) findViewById(R.id.hide_friend_layout);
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
                LinearLayout facbok_layout = (LinearLayout) findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Two of the app options check the package first and go through a chooser.
                        // The other four start the intent and catch ActivityNotFoundException.
                        boolean installed = isPackageInstalled("com.facebook.katana", pm);
                        if (installed) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            shareIntent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(shareIntent, share_text));
                        } else {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {

                            startActivity(waIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent picIntent = new Intent(Intent.ACTION_SEND);
                        picIntent.setType("text/plain");
                        picIntent.setPackage("com.instagram.android");
                        picIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(picIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharedIntent = new Intent(Intent.ACTION_SEND);
                        sharedIntent.setType("text/plain");
                        sharedIntent.setPackage("com.facebook.orca");
                        sharedIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(sharedIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent skypeIntent = new Intent(Intent.ACTION_SEND);
                        skypeIntent.setType("*/*");
                        skypeIntent.setPackage("com.skype.raider");
                        skypeIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(skypeIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@streamhub.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub Broadcast");
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sms_intent = null;
                        // API 19 and up target the default SMS app when one is set. Older versions
                        // use the mms-sms view intent with the text as sms_body.
                        if (Build.VERSION.SDK_INT >= 19) {
                            String myPackage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            sms_intent = new Intent(Intent.ACTION_SEND);
                            sms_intent.setType("text/plain");
                            sms_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (myPackage != null) {
                                sms_intent.setPackage(myPackage);
                            }
                            startActivity(sms_intent);
                        } else {
                            sms_intent = new Intent(Intent.ACTION_VIEW);
                            sms_intent.setType("vnd.android-dir/mms-sms");
                            sms_intent.putExtra("address", "9876543210");
                            sms_intent.putExtra("sms_body", share_text);
                            startActivity(sms_intent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean installed = isPackageInstalled("jp.naver.line.android", pm);
                        if (installed) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            shareIntent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(shareIntent, share_text));
                        } else {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = (LinearLayout) findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharedIntent = new Intent();
                        sharedIntent.setAction(Intent.ACTION_SEND);
                        sharedIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharedIntent.setType("text/plain");
                        Intent chooserIntent = Intent.createChooser(sharedIntent, null);
                        startActivity(chooserIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Local copy of room_id used to build the chat path.
        String room_id = this.room_id;
        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView send_btn = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);

        Firebase.setAndroidContext(this);
        // Per-room chat list. The public list below is shared by every broadcast.
        reference1 = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/" + room_id);
        reference_public = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/public");
        // Tapping the input hides the gift panel, and brings back the join button once a request
        // was accepted.
        messageArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_fabshow){
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        // sdf must exist before the joined entry below and before any other chat write.
        sdf = new SimpleDateFormat("hh:mm a");
        // Announces this viewer with a message_follow entry, which every listener shows as a
        // follow-style line.
        Map<String, String> join_val = new HashMap<>();
        String msg = sdf.format(new Date());
        join_val.put("message", "joined");
        join_val.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        join_val.put("time", msg);
        join_val.put("type", "message_follow");
        reference1.push().setValue(join_val);
        messageArea.setText("");
        // Send button. Plain messages are free, while flying and public comments cost their loaded
        // price out of the stored coin balance. For example, 120 coins and a flying price of 30
        // leave 90, which is stored and reported through sendcoin after the entry is pushed. A
        // missing price aborts, and too few coins shows a recharge toast with nothing sent.
        send_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer updated_coins = null;
                // plain messages are free, paid ones need enough coins
                Boolean is_coin = true;
                if (messageType.equalsIgnoreCase("flying")) {
                    // KEY_coins must hold a whole number, since Integer.valueOf throws otherwise.
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    if (flying_price == null) {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Comment price not loaded yet, please try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Integer pub_price_coin = Integer.valueOf(flying_price);
                    if (local_coin >= pub_price_coin) {
                        is_coin = true;
                        updated_coins = local_coin - pub_price_coin;
                    } else {
                        is_coin = false;
                        Toast.makeText(Subscribe_multi_six_activity.this, "Unable to send flying comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                } else if (messageType.equalsIgnoreCase("public")) {
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    if (public_price == null) {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Comment price not loaded yet, please try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Integer fly_price_coin = Integer.valueOf(public_price);
                    if (local_coin >= fly_price_coin) {
                        is_coin = true;
                        updated_coins = local_coin - fly_price_coin;
                    } else {
                        is_coin = false;
                        Toast.makeText(Subscribe_multi_six_activity.this, "Unable to send public comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                if (!messageText.equals("") && is_coin) {
                    Map<String, String> map = new HashMap<String, String>();
                    String msg = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", msg);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("type", messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);
                    messageArea.setText("");
                    // Only paid types that passed the coin check reach this block, and for those
                    // updated_coins was set.
                    if (!messageType.equalsIgnoreCase("message")) {
                        if (checkConnection()) {
                            if (!updated_coins.equals(null)) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(updated_coins));
                                sendcoin(String.valueOf(updated_coins),messageType);
                            }
                        }
                    }
                }
            }
        });
        // Only logs how many entries the public list holds when first read.
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("We're done loading the initial " + dataSnapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        // Public banners from any broadcast. After the four-second gate, the sender, text and
        // picture show in public_layout for five seconds. Tapping the banner opens the subscriber
        // screen for the entry's broad_type, passing on its room fields, and closes this screen.
        reference_public.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(final DataSnapshot dataSnapshot, String previousChildName) {
                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String msg_time = map.get("time").toString();
                String profile_image;
                String type = map.get("type").toString();
                if (type.equalsIgnoreCase("public_broadcast")) {
                    if(iscoin_host ){
                        message_user.setText(userName);
                        message_text.setText(message);
                        profile_image = map.get("gift_profile_image").toString();
                        if (map.containsKey("gender")) {
                            if (map.get("gender").toString().equalsIgnoreCase("female")) {
                                Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                            } else {
                                Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                        final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                        Animation animTheta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                        Log.e("yes its gone inside:", userName);
                        public_layout.setVisibility(View.VISIBLE);
                        public_layout.startAnimation(animTheta);
                        // Five-second timer: each tick keeps the banner visible, and the finish
                        // hides it and plays the exit animation.
                        new CountDownTimer(5000, 1000) {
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
                            public void onClick(View v) {
                                // Only entries carrying room_id can be opened. broad_type four,
                                // six, nine and audio pick their screens, and any other value
                                // opens the single-host screen.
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
            }

            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            public void onCancelled(FirebaseError error) {
            }
        });
        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("We're done loading the initial " + dataSnapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        // Main room listener, where each entry's type decides the effect. Fields are read with
        // toString on the map values, so an entry of a given type must carry every key its branch
        // reads.
        reference1.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                String profile_image;
                final Map map = dataSnapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String user = map.get("user").toString();
                String type = map.get("type").toString();
                // A join entry for this viewer, while its request is open, assigns a seat.
                // pub_room and room_number take the seat name, other seat taps are disabled, the
                // seat's flag is set, and publishing starts under room_id plus the seat name, e.g.
                // "abcthree". Join entries for other viewers are ignored in this branch, and those
                // arriving before the gate fall through to the text branch below.
                if (type.equalsIgnoreCase("join") && iscoin) {
                    if (map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && fab_val.equalsIgnoreCase("delete")) {
                        String audio_message = map.get("room").toString();
                        pub_room = audio_message;
                        room_number = audio_message;
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        setclickable_false();
                        if (audio_message.equalsIgnoreCase("one")) {
                            videoView_one.setClickable(true);
                            vidoe_bool_one = true;
                            publish(videoView_one, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("two")) {
                            videoView_two.setClickable(true);
                            vidoe_bool_two = true;
                            publish(videoView_two, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("three")) {
                            videoView_three.setClickable(true);
                            vidoe_bool_three = true;
                            publish(videoView_three, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.3", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("four")) {
                            videoView_four.setClickable(true);
                            vidoe_bool_four = true;
                            publish(videoView_four, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.4", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("five")) {
                            videoView_five.setClickable(true);
                            vidoe_bool_five = true;
                            publish(videoView_five, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.5", Toast.LENGTH_LONG).show();
                        }
                    }

                } else if (type.equalsIgnoreCase("audio")) {
                    // Audio entries show the sender's picture over the seat, or over the host for
                    // room "host", when audio_layout is "true", and hide it otherwise.
                    String audio_user = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String audio_message = map.get("room").toString();
                    String audio_profile = map.get("client_profile").toString();
                    Log.e("room::::::", audio_message);
                    if (audio_message.equalsIgnoreCase("one")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_one_full_profile_img);
                        } else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("two")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_two_full_profile_img);
                        } else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("three")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_three_full_profile_img);
                        } else {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("four")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_four_full_profile_img);
                        } else {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("five")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_five_full_profile_img);
                        } else {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("host")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_host_full_profile);
                        } else {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }

                } else if (type.equalsIgnoreCase("mic")) {
                    // Mic entries overwrite is_mic, show the message as a toast and update the
                    // seat icon. Only the seat equal to pub_room attaches or detaches the local
                    // mic, so only the seat owner's outgoing audio changes.
                    String last_message = map.get("is_mic").toString();
                    String audio_message = map.get("room").toString();
                    is_mic = Boolean.valueOf(last_message);
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (audio_message.equalsIgnoreCase("host")) {
                        // the host's own mic is not handled here
                    }else if (audio_message.equalsIgnoreCase("one")) {
                        if (is_mic) {
                            mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                            if (audio_message.equalsIgnoreCase(pub_room)) attachMic();
                        } else {
                            mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                            if (audio_message.equalsIgnoreCase(pub_room)) publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("two")) {
                        if (is_mic) {
                            mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                            if (audio_message.equalsIgnoreCase(pub_room)) attachMic();
                        } else {
                            mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                            if (audio_message.equalsIgnoreCase(pub_room)) publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("three")) {
                        if (is_mic) {
                            mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                            if (audio_message.equalsIgnoreCase(pub_room)) attachMic();
                        } else {
                            mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                            if (audio_message.equalsIgnoreCase(pub_room)) publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("four")) {
                        if (is_mic) {
                            mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                            if (audio_message.equalsIgnoreCase(pub_room)) attachMic();
                        } else {
                            mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                            if (audio_message.equalsIgnoreCase(pub_room)) publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("five")) {
                        if (is_mic) {
                            mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                            if (audio_message.equalsIgnoreCase(pub_room)) attachMic();
                        } else {
                            mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                            if (audio_message.equalsIgnoreCase(pub_room)) publish.attachMic(null);
                        }
                    }
                } else if (type.equalsIgnoreCase("kickout")) {
                    // A kickout naming this viewer's user name finishes the activity, and onPause
                    // then ends this viewer's broadcast.
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        finish();
                    }
                } else if (type.equalsIgnoreCase("block")) {
                    // Block and unblock entries naming this viewer close the input. Block also
                    // hides and disables the chat icon, unblock shows and re-enables it, and both
                    // add the message as a line under the host name.
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                } else if (type.equalsIgnoreCase("unblock")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                } else if (type.equalsIgnoreCase("message_follow")) {
                    // Follow-style lines, including the joined line each viewer pushes. The
                    // viewer's own lines are labelled "Me:".
                    final String user_name;
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        user_name = "Me:";
                    } else {
                        user_name = user;
                    }
                    addMessageBox_follow(user_name, message);
                } else if (type.equalsIgnoreCase("flying") && iscoin) {
                    // Flying comments after the gate: the sender, text and picture fill
                    // flying_layout, which is shown for about one second when it is not already
                    // visible. One arriving while it is visible only updates the text.
                    Log.e("yes inside", "flying:::::::::::::::::");
                    String profile_image_flying;
                    profile_image_flying = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(profile_image_flying).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image_flying).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(profile_image_flying).into(flying_profile_image);
                    }
                    flying_name_txt.setText(user);
                    flying_message_txt.setText(message);
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if (flying_layout.getVisibility() == View.GONE) {
                        // The first tick fires right after start and makes the layout visible. The
                        // finish, one second later, hides it with the move animation.
                        new CountDownTimer(1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }
                } else if (type.equalsIgnoreCase("public") && iscoin) {
                    // Public comments after the gate show in public_layout for five seconds, like
                    // the public banners above.
                    message_user.setText(user);
                    message_text.setText(message);
                    profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        message_text.setText(message);
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animTheta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", user);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animTheta);
                    final String userName = user;
                    new CountDownTimer(5000, 1000) {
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
                } else {
                    // Everything else lands here. Gifts start the combo counter if the gate is
                    // open, then the entry becomes a gift line or a text line. Flying, public and
                    // join entries that arrive before the gate also end up here as text.
                    if (type.equalsIgnoreCase("gift")) {
                        String audio_message = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();
                        Integer parsed_gmulti = null;
                        try {
                            // A gift_multi that is not a whole number is logged and skips the
                            // combo.
                            parsed_gmulti = Integer.valueOf(audio_message);
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi: " + audio_message);
                        }
                        final Integer gmulti = parsed_gmulti;
                        // One more than the multiplier, so the combo counts up to the multiplier
                        // within its duration.
                        final Long heigh_value_gmulti = gmulti == null ? null : gmulti + 1L;
                        if (gmulti != null) {
                            Log.e("gmulit:::::", gmulti + "" + heigh_value_gmulti);
                        }
                        if (iscoin && gmulti != null && gmulti >= 0) {
                            // The combo timer runs (gmulti + 1) seconds, e.g. 4000 ms for a
                            // multiplier of 3. It starts only when no combo is showing, so gifts
                            // arriving during one are listed but not animated.
                            if (combo_layout.getVisibility() == View.GONE) {
                                final String name_full = user;
                                // counts the combo up once per second
                                new CountDownTimer((gmulti + 1L) * 1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                        Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                        gift_name_txt.setText(name_full);
                                        // The shown count is (gmulti + 1) minus the remaining
                                        // seconds, truncated. With 3 and about 2000 ms left it
                                        // shows (int)(4 - 2.0) = 2, and ticks where the difference
                                        // truncates to 0, near the start, show 1.
                                        float main = heigh_value_gmulti;
                                        float outVal = (main - (millisUntilFinished * 0.001f));
                                        int res = (int) outVal;
                                        if (res == 0) {
                                            gift_combo_count_txt.setText("1");
                                        } else {
                                            gift_combo_count_txt.setText(((int) (heigh_value_gmulti - millisUntilFinished * 0.001F)) + "");
                                        }
                                    }

                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        Animation animation = AnimationUtils.loadAnimation(Subscribe_multi_six_activity.this, R.anim.left_out);
                                        combo_layout.startAnimation(animation);
                                    }
                                }.start();
                            }
                        }
                    }
                    // Own lines are labelled "Me:". The prompt cards below follow addMessageBox's
                    // counter, which has already been increased for this line: the third counted
                    // line brings the gift prompt and the fifth the share prompt.
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        if (type.equalsIgnoreCase("gift")) {
                            String user_gifts = map.get("gift_gifts_image").toString();
                            String audio_message = "x" + map.get("gift_multi").toString();
                            addGift_MessageBox(user + ":", message, user_gifts, audio_message);
                        } else {
                            addMessageBox("Me:", message);
                            // Only the viewer's own lines set is_chat, and only once more than one
                            // line has been counted.
                            if(mesage_added > 1){
                                is_chat = true;
                            }
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            }else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            }else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            }else if(mesage_added == 7){
                                // The follow prompt appears only while the host follow icon is
                                // still enabled, that is, while the host is not yet followed.
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                            }else if(mesage_added == 8){
                                // The join prompt appears only while the join button is visible.
                                if(fab_icon.getVisibility() == View.VISIBLE) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    } else {
                        if (type.equalsIgnoreCase("gift")) {
                            String user_gifts = map.get("gift_gifts_image").toString();
                            String audio_message = "x" + map.get("gift_multi").toString();
                            addGift_MessageBox(user + ":", message, user_gifts, audio_message);
                        } else if (!type.equalsIgnoreCase("join")) {
                            // Other viewers' join entries are not shown as text.
                            addMessageBox(user + ":", message);
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            }else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            }else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            }else if(mesage_added == 7){
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                            }else if(mesage_added == 8){
                                if(fab_icon.getVisibility() == View.VISIBLE) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    }
                }
            }

            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error", "child_changed");
            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error", "child_remove");
            }

            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error", "child_moved");
            }

            public void onCancelled(FirebaseError error) {
                Log.e("value of error", "child_canceled");
            }
        });
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

        //gift message on layout
        gift_image.setOnClickListener(new View.OnClickListener() {
            // Opening the gift panel clears any earlier recipient and price, so both must be
            // picked again. It also snapshots the coin balance into local_coins and loads the
            // recipients and the gift catalogue.
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";
                if(checkConnection()){
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });
        Button send_gift_btn = (Button) findViewById(R.id.send_btn);
        // Checks run in order: a recipient, a gift, and a recipient other than the viewer. The
        // first failing check shows its toast and nothing is sent.
        send_gift_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                } else if (gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                } else if (gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                } else {
                    sendgift(gift_amount);
                }
            }
        });
        // Registered here; onDestroy removes them.
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver, new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver, new IntentFilter("custom-message_gift_user"));
    }

    /**
     * Adds a gift line with the sender, text, gift picture and "x" multiplier, then scrolls to the
     * bottom.
     */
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

        // Posting the scroll makes it run after the added row has been laid out, so the list ends
        // on the new line.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Works out the gift total as price times multiplier and pays if the balance allows it. For
     * example, price 20 and multiplier 10 give 200: with 150 coins the insufficient-balance dialog
     * opens, and with 500 the panels close and send_coins gets 300 as the new balance.
     */
    public void sendgift(String amount) {
        // Both strings must hold whole numbers.
        int ALL = Integer.valueOf(amount) * Integer.valueOf(gift_multiple_spinner);
        String total_gift = String.valueOf(ALL);
        if (!total_gift.isEmpty()) {


            Log.e("amount:::::", total_gift);


            if (checkConnection()) {

                Integer total = Integer.valueOf(total_gift);
                Integer all = Integer.valueOf(local_coins);

                // Compared against local_coins, the balance read when the gift panel opened.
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
                            // Purchase marks a temporary leave, then goes to picture-in-picture
                            // with the recharge key on API 26 and up, or straight to the coins
                            // screen below that.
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

                    // The remaining balance is taken from the stored coins again rather than from
                    // local_coins, and only a non-negative result is sent.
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
        // Fills the gift pager from the catalogue lists, given in the order images, coin prices,
        // names. The dots container is passed to the adapter with them.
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

    /**
     * Adds a tappable prompt card to the chat. The second argument picks the icon and action: gift
     * opens the gift panel, share the system share sheet, follow follows the host, join asks for a
     * seat, and chat opens the input with "Hi". Any other value shows the gift icon and does
     * nothing when tapped.
     */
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
            // The follow card also shows the host picture.
            image_gift_share.setBackgroundResource(R.drawable.add_broad);
            profile_image.setVisibility(View.VISIBLE);

            Picasso.with(getApplicationContext())
                    .load("https://streamo.example/images/" + image)

                    .into(profile_image);
        } else if (massage.equalsIgnoreCase("join")) {

            // The join card replaces its icon with the join text.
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
                    // Temporary leave, so the share sheet does not end the broadcast.
                    onexit_str = "1";

                    Intent sendIntent = new Intent();

                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "I am now watching " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMO App BROADCAST > SUBSCRIBE. check out the Streamo app at https://play.google.com/store/apps/details?id=app.example.streamo&hl=en");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);

                } else if (massage.equalsIgnoreCase("follow")) {

                    // Acts only while the host follow icon is enabled. It is disabled at once so a
                    // second tap cannot send a second follow, and the fan announcement is pushed
                    // without waiting for the reply.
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
                        // Same choice as the join button: a random seat among one to three when no
                        // request is open, and the request list otherwise.
                        if (fab_val.equalsIgnoreCase("add")) {
                            // pick one of the three rooms at random
                            String room_id = "";
                            final int max = 3;
                            int min = 1;
                            // nextInt(3) + 1 gives 1 to 3, where 2 and 3 map to "two" and "three"
                            // and 1 maps to "one".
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
                    // Like the chat icon, this loads prices first and then opens the input with
                    // "Hi" ready to send.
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

    /**
     * Adds a follow-style line without touching mesage_added, so joined and fan lines do not count
     * towards the prompt cards. Tapping another user's name opens their profile sheet.
     */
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


        // chat_profile_follow runs again for each line, rebinding the bottom sheet and its
        // buttons.
        chat_profile_follow();

        message_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name label carries a trailing ':' from the caller, which is stripped to get
                // the name the profile request uses.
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
     * Adds a chat line and advances the prompt counter. A userName of just ":" yields a line with
     * no name and no bubble, and a name equal to the host's plus ":" shows the host badge. Tapping
     * a line from another named user opens their profile sheet.
     */
    public void addMessageBox(final String userName, String message) {

        // Incremented before the caller checks it, so the first line added after a reset counts as
        // 1.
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

        // For example, host "Ann" matches the label "Ann:".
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
        // Rebinds the bottom sheet and its buttons, as in addMessageBox_follow.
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

        // After 8 the counter drops to 0 before the caller checks it, so the prompts at 3, 5, 6, 7
        // and 8 repeat every nine lines.
        if (mesage_added > 8) {
            mesage_added = 0;
        }
    }

    /**
     * Loads who can receive a gift in this broadcast, each row giving an id, picture, name and
     * title. Rows for the viewer themself are skipped. With a single row the picker is hidden and
     * that person is selected at once; otherwise the picker shows and the viewer must pick.
     */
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
                        // The adapter is rebuilt for every row that is not the viewer, each time
                        // with the full arrays, so the last build holds every parsed row.
                        if (!friend_client_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            final TextView to_txt = (TextView) findViewById(R.id.to_txt);
                            if (friend_client_id.length == 1) {
                                to_txt.setVisibility(View.GONE);
                                recycler_people_gift.setVisibility(View.GONE);
                                // With one row, its id, name and picture become the recipient
                                // directly, since the hidden picker cannot fire the user receiver.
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
                // The server receives the host id "1" where messages use "A", so it is mapped back
                // here.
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

    /**
     * Charges the gift on the server, where coin is the balance left after the gift and amount is
     * the gift total. On error "1" the new balance is stored and a gift entry with the chosen
     * multiplier is pushed, so every viewer lists it and plays the combo. Any other error shows
     * the server's error_msg.
     */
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
                            // Pushing the gift entry is what makes the combo and gift line appear,
                            // including on this viewer's own screen through the room listener.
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
                // The recipient is whoever gift_client_id holds when Volley builds the request
                // body.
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

    /**
     * Loads the gift catalogue into three lists, picture, coin price and name, and hands them to
     * setUpViewPager. A reply that is not an array shows No Coin available.
     */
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
                            // The pager is set up once after the loop, with every parsed row.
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

    /**
     * Binds the profile bottom sheet and all its buttons. Every expand reloads the sheet for
     * friend_name, so setting friend_name before expanding selects whose profile appears. The
     * profile picture and chat buttons mark a temporary leave, and on API 26 and up go to
     * picture-in-picture with a key naming where to go.
     */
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
                    // Besides the call in onCreate, expansion is where the sheet's data is
                    // reloaded.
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
        // Gift from the sheet: the same reset and loading as the chat gift icon, after which the
        // sheet closes.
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

        // Follows when is_follow is false, and otherwise asks for confirmation before unfollowing.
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
                // API 26 and up store "profile" in KEY_pip_activity and shrink into
                // picture-in-picture. Older versions open the profile screen with "A" mapped to
                // "1".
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
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "chat");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // The chat case uses a square 1:1 ratio, unlike the display-shaped ratio of
                    // the profile and recharge paths.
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
                    // The flag flips before the request, so the request asks for the new state.
                    // The icon changes only once the server agrees.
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

                // Items by index: 0 profile, 1 report, 2 block, 3 cancel.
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

    /**
     * Blocks the given user. The reply shows either a blocked toast or the server's error_msg.
     */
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
                // Client id "A" is sent as "1".
                params.put("friend_id", friend_id.equalsIgnoreCase("A")?"1":friend_id);
                params.put("status", "Blocked");
                //returning parameters
                return params;

            }
        };
        //Adding requests to the queue
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Sends the join notification choice for Stringfriend_client_id. When the server answers error
     * "1", the bell icon is set to match is_join_noti. The sheet collapses whatever the outcome.
     */
    private void sendfriend_notification(){
        String url = "https://api.example/apis/add_friend_notification.php";
        Log.e("valueresponse url::", url+"  "+Stringfriend_client_id);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");

                    if(error.equalsIgnoreCase("1")){
                        if(is_join_noti){
                            Toast.makeText(Subscribe_multi_six_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);

                        }else {

                            Toast.makeText(Subscribe_multi_six_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    }else {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    e.printStackTrace();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                if(is_join_noti){
                    params.put("is_notify","true");

                }else {
                    params.put("is_notify","false");

                }


                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Fills the bottom sheet for friend_name: ids, counts, gender, age, country, avatar and follow
     * state. It also stores the chat target fields used by the chat buttons and by
     * picture-in-picture, and points Stringfriend_client_id at this person, so later follow,
     * report and notification requests address them.
     */
    private void getfriendlistdata(){
        String url = "https://api.example/apis/get_followed_friend.php";
        Log.e("valueresponse url::", url+"  "+friend_name);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String friend_uni_id = jsonObject.getString("friend_uni_id");
                    String friend_client_id = jsonObject.getString("friend_client_id");
                    String friend_no = jsonObject.getString("friend_no");
                    String foll_no = jsonObject.getString("foll_no");
                    String fans_no = jsonObject.getString("fans_no");
                    String follow = jsonObject.getString("follow");
                    String gender = jsonObject.getString("gender");
                    String status = jsonObject.getString("status");
                    String is_block = jsonObject.getString("is_block");
                    friend_image = jsonObject.getString("friend_image");
                    // chatwith is read from friend_name at the moment the reply arrives.
                    chatwith = friend_name;
                    cli_image = friend_image;
                    cli_friend_id = friend_client_id;

                    Subscribe_multi_six_activity.this.gender = gender;
                    Subscribe_multi_six_activity.this.status = status;
                    Subscribe_multi_six_activity.this.is_block = is_block;

                    Stringfriend_client_id = friend_client_id;
                    // follow "1" means already followed: the button shows Following, and the bell
                    // appears with its stored is_join state.
                    if(follow.equalsIgnoreCase("1")){
                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow = true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        String is_join = jsonObject.getString("is_join");
                        if(is_join.equalsIgnoreCase("true")){
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti = true;

                        }else {
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti = false;

                        }

                    }else {
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow = false;
                        notification_alert_img.setVisibility(View.GONE);

                    }
                    profile_friend_img.setImageDrawable(null);
                    if(gender.equalsIgnoreCase("Female")){
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+jsonObject.getString("friend_image")).placeholder(R.drawable.girl_two).into(profile_friend_img);
                    }else {
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+jsonObject.getString("friend_image")).placeholder(R.drawable.man).into(profile_friend_img);
                    }

                    friend_name_txt.setText(friend_name);
                    Subscribe_multi_six_activity.this.friend_uni_id.setText("ID: "+friend_uni_id);
                    friends_count_txt.setText(friend_no);
                    following_count_txt.setText(foll_no);
                    fans_count_txt.setText(fans_no);

                    String coins = jsonObject.getString("coins");
                    String gifts = jsonObject.getString("gifts");


                    TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
                    TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);
                    TextView location_txt = (TextView) findViewById(R.id.location_txt);
                    LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
                    ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
                    TextView age_txt = (TextView) findViewById(R.id.age_txt);

                    if(gender.equalsIgnoreCase("Female")){
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                    }else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);

                    }
                    age_txt.setText(jsonObject.getString("age"));
                    location_txt.setText(jsonObject.getString("country"));

                    // formatValue is skipped for "0", because log10(0) is negative infinity and
                    // would give a negative suffix index.
                    if(!coins.equals("0")){
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    }else {
                        coins_count_txt.setText(coins);
                    }

                    if(!gifts.equals("0")){
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    }else {
                        gift_count_txt.setText(gifts);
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
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_name", friend_name);



                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }

    // Shortens large numbers with a k/m/b/t suffix, e.g. 1500 -> "1.5k"
    public static String formatValue(double value) {
        // Keeps at most one decimal and inserts thousands separators.
        DecimalFormat df = new DecimalFormat("#,###.#");
        // Number of digits minus one for values of 1 and more, e.g. 1500 gives 3.
        int power = (int) StrictMath.log10(value);
        // Index power / 3 picks blank, k, m, b or t, so values must stay below 10^15. Power 3
        // gives k and power 7 gives m.
        String suffix = " kmbt".charAt(power / 3) + "";
        String formattedNumber = df
                .format(value / Math.pow(10, (power / 3) * 3)) + suffix;
        // Results longer than four characters drop their decimals. 1500 gives "1.5k", 12345678
        // gives "12.3m" which becomes "12m", and 999 gives "999 " with the blank suffix.
        return (formattedNumber.length() > 4 ? formattedNumber
                .replaceAll("\\.[0-9]+", "") : formattedNumber);
    }

    /**
     * Follows or unfollows Stringfriend_client_id. follow "0" sends no follow field and means
     * follow, while "1" sends follow=0 and means unfollow. On success the bell and toasts update,
     * and when the profile is the host, the host follow icon is refreshed without reloading the
     * avatar.
     */
    private void sendfriendfollow(final String follow){
        String url = "https://api.example/apis/add_friend_follow.php";

        Log.e("valueresponse url::", url+"  "+Stringfriend_client_id);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");

                    if(error.equalsIgnoreCase("1")){
                        // Passing an empty type makes getfriendlist_broaddata skip the avatar
                        // reload.
                        if(name.equalsIgnoreCase(friend_name)){
                            getfriendlist_broaddata("");

                        }
                        if(follow.equalsIgnoreCase("1")){
                            is_follow = false;
                            notification_alert_img.setVisibility(View.GONE);
                            Toast toast= Toast.makeText(Subscribe_multi_six_activity.this,"Unfollowed",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }else {
                            notification_alert_img.setVisibility(View.VISIBLE);

                            String is_join = jsonObject.getString("is_join");
                            if(is_join.equalsIgnoreCase("true")){
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti = true;
                            }else {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti = false;

                            }
                            Toast toast= Toast.makeText(Subscribe_multi_six_activity.this,"Followed",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }else {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    e.printStackTrace();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                if(follow.equalsIgnoreCase("1")){
                    params.put("follow","0");

                }

                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }


    /**
     * Asks before unfollowing the sheet's profile. friend_image must already be set by
     * getfriendlistdata. BadTokenException is swallowed in case the window is gone when show()
     * runs.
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
        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView circleImageView_cli = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView circleImageView_frd = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        if(!friend_image.equalsIgnoreCase("")){
            Picasso.with(getApplicationContext()).load("https://api.example/images/"+friend_image).into(circleImageView_frd);
        }

        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).into(circleImageView_cli);
        unfolo_txt.setText("Unfollow "+friend_name+" ?");


        unfollow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendfriendfollow("1");
                dialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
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
     * Sets a grey highlight on all five reasons before one is checked.
     */
    public void setgrey_radiobutton(){
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Report dialog for Stringfriend_client_id. Each reason's click clears all five and checks
     * itself, so one reason stays checked and value_report holds its text. Report sends block "0",
     * and the report-and-block button sends "1".
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);

        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report = "Others";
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
                value_report = "Incorrect information";


            }
        });

        radio_sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report = "Sexual content";

            }
        });

        radio_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report = "Harassment or repulsive language";

            }
        });

        radio_demands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report = "Unreasonable demands";

            }
        });


        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text = (TextView) dialog.findViewById(R.id.count_text);
        report_txt.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Shows the typed length against 200, e.g. 37 characters give "37/200".
                count_text.setText(s.toString().length()+"/200");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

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

    public void clearradio_white(){
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);

    }


    /**
     * Sends the report with the chosen reason and typed detail, and block "1" adds block=0 to the
     * request. Without a chosen reason nothing is sent.
     */
    private void sendfriendreport(final String block) {
        if (value_report == null) {
            Toast.makeText(Subscribe_multi_six_activity.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }

        final String BTN = "https://app-backend.example/apis/add_friend_report.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                // The detail is read when Volley builds the request body, after the dialog has
                // been cancelled; report_txt still holds the EditText object.
                params.put("report_detail", report_txt.getText().toString());

                if(block.equalsIgnoreCase("1")){
                    params.put("block", "0");
                }

                Log.e("params::::", String.valueOf(params));
                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }





    /**
     * Loads the flying and public comment prices into their fields on error "1". The send button
     * refuses paid comments until then.
     */
    private void getcomment_price() {
        final String BTN = "https://app-backend.example/apis/get_comment_price.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            if(error.equalsIgnoreCase("1")){
                                flying_price=object.getString("flying_price");
                                public_price=object.getString("public_price");
                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));

                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }

    /**
     * Reports the coin balance left after a paid comment, along with its type. A failure only
     * shows a toast, since the local balance has already been lowered.
     */
    private void sendcoin(final String coins,final String messageType) {

        final String BTN = "https://app-backend.example/apis/send_coin.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("coin", coins);
                params.put("messageType", messageType);

                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }


    /**
     * Loads the host's follow state for friend_name, and a non-empty type also reloads the host
     * avatar with a gender placeholder. If followed, follow_host is set and a disabled heart
     * shows; otherwise the add icon becomes a button that follows the host and pushes a fan
     * announcement.
     */
    private void getfriendlist_broaddata(final String type) {

        final String BTN = "https://app-backend.example/apis/get_followed_friend.php";
        Log.e("valueresponse url::", BTN+"  "+friend_name);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            // read to make sure the expected keys are present
                            object.getString("friend_uni_id");
                            object.getString("friend_client_id");
                            object.getString("friend_no");
                            object.getString("foll_no");
                            object.getString("fans_no");
                            String follow = object.getString("follow");

                            if(type.equalsIgnoreCase("")){

                            }else{
                                if (object.getString("gender").equalsIgnoreCase("Female")) {
                                    Picasso.with(Subscribe_multi_six_activity.this.getApplicationContext()).
                                            load("https://app-backend.example/images/"+image).placeholder(R.drawable.girl_two).
                                            into(profile_image);
                                } else {
                                    Picasso.with(Subscribe_multi_six_activity.this.getApplicationContext()).
                                            load("https://app-backend.example/images/"+image).placeholder(R.drawable.man).
                                            into(profile_image);
                                }
                            }


                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            }else{
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);

                                // This click targets the host id even if the sheet currently shows
                                // someone else.
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Stringfriend_client_id=friend_id;
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);

                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map<String, String> receiver = new HashMap<String, String>();
                                        String time = sdf.format(new Date());

                                        receiver.put("message", "News: "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.");
                                        receiver.put("user", "");
                                        receiver.put("time", time);
                                        receiver.put("type", "message_follow");
                                        reference1.push().setValue(receiver);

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

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));

                params.put("friend_name", friend_name);

                return params;
            }
        };

        applicationController.addToRequestQueue(registerReq);

    }


    /**
     * Sets the soft input mode so the keyboard stays hidden.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Reads and logs the connectivity state kept by ConnectivityReceiver. Many network actions
     * here are skipped when it is false.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }




    /**
     * Entering picture-in-picture shrinks the main layout to 420 by 420 pixels, hides the header,
     * chat and labels, saves the chat target under the KEY_chat_ keys, and replays the host
     * stream. Leaving restores a 1000-pixel-high, full-width layout and sets KEY_chat_ISchat back
     * to "false".
     */
    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode,Configuration configuration){

        if(isInPictureInPictureMode){

            LinearLayout content_main=(LinearLayout)findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = content_main.getLayoutParams();
            params.height= 420;
            params.width= 420;
            content_main.setLayoutParams(params);


            // is_pipshow stops onPause from tearing anything down while the window is small.
            is_pipshow=true;



            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_is_block", is_block);



            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);

            livdat_id_txt.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);

            host_id_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);




            Subscribe_host(room_id);

        }else{

           LinearLayout content_main=(LinearLayout)findViewById(R.id.screen_broad);

            ViewGroup.LayoutParams params = content_main.getLayoutParams();
            params.height= 1000;
            params.width= ViewGroup.LayoutParams.MATCH_PARENT;
            content_main.setLayoutParams(params);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_ISchat", "false");



            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);

            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            host_id_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);

            is_pipshow=false;


        }

    }
}
