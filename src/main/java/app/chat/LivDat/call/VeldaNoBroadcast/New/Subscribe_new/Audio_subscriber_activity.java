/*
 * Runs the listener's side of an audio broadcast room: it plays the host's stream and up to eight
 * guest seat streams through R5Stream, and it lets the user apply for a seat and then publish a
 * microphone into the seat the room chat grants. A status poll every five seconds (searchjoin_user
 * driving search_users) decides which seats are filled, while two Firebase nodes carry the room
 * chat and a shared public banner feed, and each entry's type decides whether it becomes a chat
 * line, a mic change, a kick, a gift animation or a seat grant. Volley requests handle joining,
 * leaving, gifts, paid comments, follows, reports and blocks, and a bottom sheet shows whichever
 * profile friend_name points at. Fields are shared state across the poll, the chat listener and
 * the lifecycle callbacks: the seat flags, room_number, pub_room, fab_val, onexit_str and the
 * cached profile fields must agree. fcm_chat must run before the chat, mic and gift controls are
 * used.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.veldano.streaming.source.R5Camera;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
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
import android.view.inputmethod.InputMethodManager;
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
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.source.R5Microphone;
import android.view.WindowManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import com.veldano.streaming.media.R5AudioController;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.provider.Telephony;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import android.view.LayoutInflater;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import java.util.List;
import android.app.PictureInPictureParams;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.Rational;
import android.view.Display;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import android.content.res.Configuration;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;

/**
 * The activity is the R5ConnectionListener of the publisher and of every subscriber stream it
 * creates, so connection events from all of them arrive in the single onConnectionEvent method
 * further down.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
    /**
     * Profile bottom sheet, bound in chat_profile_follow; every move to STATE_EXPANDED runs
     * getfriendlistdata for the current friend_name, so callers set friend_name first and then
     * expand the sheet.
     */
    BottomSheetBehavior behavior;
    ImageView share_icon;
    LinearLayout room_share_friend;
    RecyclerView recycler_friends;
    /**
     * Adapter for the seat-request list in the showDialog dialog; getreqestlist replaces it each
     * time its response arrives, so no adapter outlives one reply.
     */
    FriendRequestBroadListAdapter card_adapter=null;
    Button confirm_freind;
    /**
     * friend_id is the host's client id from the launching intent, reused as the follow target and
     * carried in share messages; friend_name is the user the profile sheet describes and is
     * overwritten by every seat, name or chat tap; broad_id keys every server call about this
     * broadcast.
     */
    String friend_id,friend_name,friend_image,broad_id;
    /**
     * Copied from the most recent profile reply in getfriendlistdata and read when opening chat,
     * the profile screen, the block request or picture-in-picture; cli_friend_id may hold 'A',
     * which those callers turn back into '1' before sending.
     */
    String cli_image,cli_friend_id;
    CircleImageView profile_friend_img;
    TextView deselect_all_txt;
    /**
     * Request-list dialog from showDialog, kept in a field so the getreqestlist response can pass
     * it to the adapter it builds.
     */
    Dialog dialog;
    /**
     * Block flag of the last fetched profile, forwarded to the chat screen and stored in
     * preferences on entering picture-in-picture.
     */
    String is_block;


    //Gift
    RelativeLayout layout_purchase_gift;
    /**
     * Gift panel views; they are bound in fcm_chat, so any handler that touches them relies on
     * fcm_chat having run in onCreate.
     */
    LinearLayout count_layout;
    RelativeLayout host_profile_layout;
    TextView spinner_gift_txt,coins_total_txt,gift_combo_count_txt;
    EditText enter_combo_txt;
    TextView item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other;
    RelativeLayout gift_count_layout;
    Button public_b,simple_b,flying_b,enter_combo_btn;
    LinearLayout enter_combo_layout,combo_layout;

    // Gift Broadcast
    LinearLayout container;
    LinearLayout layout;
    LinearLayout public_layout,flying_layout;
    /**
     * Muted badges for seats one to eight, shown while a seat's mic is off; the index in each name
     * matches the seat word used in room_number.
     */
    ImageView mic_disabled_one_img,mic_disabled_two_img,mic_disabled_three_img,mic_disabled_four_img,mic_disabled_five_img,mic_disabled_six_img,mic_disabled_seven_img,mic_disabled_eight_img;
    /**
     * Seat avatars; a tap on an occupied one opens either the own-seat dialog or the profile
     * sheet, and setclickable_false and setclickable_true switch all eight at once.
     */
    CircleImageView one_add_img,two_add_img,three_add_img,four_add_img,five_add_img,six_add_img,seven_add_img,eight_add_img;
    /**
     * Seat name labels; an empty seat shows its own number ('1' to '8'), and name taps ignore that
     * number.
     */
    TextView one_name_txt,two_name_txt,three_name_txt,four_name_txt,five_name_txt,six_name_txt,seven_name_txt,eight_name_txt;
    /**
     * Per-comment prices as strings from getcomment_price; both stay null until that request
     * succeeds, and the send button refuses a paid comment while the price it needs is still null.
     */
    String public_price,flying_price;
    /**
     * Views of the flying-comment strip that the chat listener fills and shows for one second.
     */
    TextView flying_name_txt,flying_message_txt;

    /**
     * Outgoing stream, created only once this user is granted a seat; exit_broadcast stops it and
     * sets it to null, and send_audio_layout and check_mic_mute call it directly, so they rely on
     * a seat having been granted.
     */
    protected R5Stream publish;
    /**
     * One playback stream per guest seat; each SubscribeN stops the previous stream of its seat
     * before replacing it, and onDestroy stops all eight.
     */
    protected R5Stream subscribe1;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;
    /**
     * Playback of the host; onPause stops it and sets it to null when the session is parked, and
     * onResume builds it again through Subscribe_host.
     */
    protected R5Stream subscribe_host;
    protected R5Camera camera;
    /**
     * Optional observer of buffer flushes; onConnectionEvent forwards flush events to it and drops
     * it after the first flush-complete or disconnect event.
     */
    protected PublishTestListener publishTestListener;


    //Gift
    CircleImageView gift_profile_image,flying_profile_image;
    /**
     * Recycler views of the gift panel; several responses look them up again by id before use.
     */
    RecyclerView recycler_items;
    // Gift Other user
    RecyclerView recycler_people_gift;

    //Wait Gift timer
    protected int camOrientation;
    /**
     * Gift recipient, set by gift_user_mMessageReceiver or picked automatically by
     * getfriend_gift_list when only one recipient exists; send_btn requires gift_client_id to be
     * non-empty and not the user's own id.
     */
    String gift_client_id,gift_client_name,gift_client_image;
    /**
     * Status-poll timer from searchjoin_user; it stays null until that runs, which only happens
     * when the connection check passes in onCreate.
     */
    CountDownTimer counts;
    /**
     * 12-hour time format such as '03:07 PM' used for the 'time' field of every chat entry; it is
     * created in fcm_chat.
     */
    SimpleDateFormat sdf;

    /**
     * Receives the friend picked in the in-app share list (action 'custom-message_share_friend',
     * registered by share_frind) and arms the confirm button to send the share to that friend.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The confirm button stays disabled from the moment share_frind opens the panel until
            // a friend is picked here.
            confirm_freind.setEnabled(true);
            String friend_id = intent.getStringExtra("friend_id");
            String sclient_id= SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_client_id");
            // Client id '1' is written as 'A' in chat paths, so ids 1 and 7 give the nodes 'A_7'
            // and '7_A'; the same swap is reversed to '1' wherever ids go to the server.
            if(sclient_id.equalsIgnoreCase("1")){
                sclient_id="A";
            }
            if(friend_id.equalsIgnoreCase("1")){
                friend_id="A";
            }
            // Copied into finals for the click listener; each broadcast installs a new listener,
            // so the friend picked last is the one the share goes to.
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same message is written under both orderings of the pair, sender_friend
                    // and friend_sender, so the conversation node of either side contains it.
                    Firebase reference1 = new Firebase("https://chat-database.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-database.example/messages/" + finalFriend_id + "_" + finalSclient_id);
                    Map<String, String> map = new HashMap<String, String>();
                    String time=sdf.format(new Date());
                    // The entry carries everything the recipient needs to open this broadcast:
                    // room_id, host name and image, host id, gift ratio, broad_type 'audio' and
                    // broad_id.
                    map.put("message", "I am now watching " + name +" is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", time);
                    map.put("type", "broadcast_share");
                    map.put("room_id", room_id);
                    map.put("name", name);
                    map.put("image", image);
                    // Qualified with the outer class because the local friend_id above is the
                    // recipient; this field is the host's id, which the receiving side needs to
                    // join the room.
                    map.put("friend_id", Audio_subscriber_activity.this.friend_id);
                    map.put("ratio_percentage", ratio_percentage);
                    map.put("broad_type", "audio");
                    map.put("broad_id", broad_id);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_profile"));


                    // push() adds a child under a newly generated key, so sharing again adds
                    // another message instead of overwriting the earlier one.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    // The share panel closes right after both writes are queued.
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Audio_subscriber_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Stores the recipient picked in the gift user list (action 'custom-message_gift_user'); the
     * three values are read when the gift is sent and when its chat entry is written.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gift_id = intent.getStringExtra("gift_client_id");
            String gift_name = intent.getStringExtra("gift_client_name");
            String gift_image = intent.getStringExtra("gift_client_image");
            gift_client_id=gift_id;
            gift_client_name=gift_name;
            gift_client_image=gift_image;
        }
    };

    /**
     * Unit price of the selected gift as a string and its image; gift_amount is reset to empty
     * each time the gift panel opens, so send_btn demands a fresh choice.
     */
    String gift_amount,gift_gifts_image;
    /**
     * Stores the gift picked in the gift pager (action 'custom-message_gift_coin'); sendgift
     * multiplies this price by the chosen count.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mes_amount = intent.getStringExtra("gift_price");
            String mes_gift_image = intent.getStringExtra("gift_gifts_image");
            gift_amount = mes_amount;
            gift_gifts_image = mes_gift_image;
            Log.e("gift_gifts_image:::",gift_gifts_image);
        }
    };

    //Admin Host profile Details
    ImageView room_host_full_profile;
    /**
     * Profile sheet fields, bound to the sheet in chat_profile_follow but rebound to the mic
     * dialog's views in showDialog_mic_disconnect, so a profile reply writes into whichever set
     * was bound last.
     */
    TextView friend_uni_id,friend_name_txt,status_txt,follow_btn_frend_txt,fans_count_txt,following_count_txt,friends_count_txt,gift_name_txt;
    LinearLayout follow_btn_layout;
    ImageView follow_btn,follow_btn_img,gift_price_img;
    CircleImageView host_profile_img;

    //Fab
    LinearLayout fab_icon;
    /**
     * 'add' while the user has no pending seat request, 'delete' once a request has been accepted
     * by the server; the join button applies for a seat or opens the request list based on this
     * value.
     */
    String fab_val="add";
    /**
     * True while the activity is in picture-in-picture; onPause then leaves the session running.
     */
    Boolean is_pipshow=false;
    /**
     * Local mic state for the user's own seat; send_audio_layout toggles it, and a 'mic' entry
     * naming this user's seat overwrites it through check_mic_mute.
     */
    Boolean is_mic=true;

    /**
     * Buffer time of the publisher configuration, 0.5 seconds, built through a string round trip.
     */
    Float val= Float.valueOf(String.valueOf(.5));
    /**
     * Set after a seat request succeeds; tapping the message box then makes the join button
     * visible again.
     */
    Boolean is_fabshow=false;

    private ViewPager viewPager;
    private ImageView[] ivArrayDotsPager;
    private LinearLayout llPagerDots;
    RecyclerView recycler_list;
    LinearLayoutManager layoutManager2;

    //Broadcaster
    Button report_nblock;
    //Report
    String value_report;
    Button report_btn;
    RadioButton radio_demands,radio_harassment,radio_other,radio_sexual,radio_incorrect;
    EditText report_txt;
    /**
     * Comment entry row and the bottom menu row, which swap visibility when the user opens or
     * closes the comment entry.
     */
    LinearLayout report_layout,menu_layout_txt;

    //Add person Option
    LinearLayout header_layout,chat_layout,broadcast_layout,chat_layout_txt;
    ImageView cross_img,notification_alert_img;

    //Fab Chat
    ScrollView scrollView;
    EditText messageArea;
    protected boolean isPublishing = false;
    /**
     * Null while this user is not publishing, true once publish() ran; search_users sets it back
     * to null when the seat in pub_room turns up empty.
     */
    protected Boolean cam = null;

    /**
     * Whether each seat is known to be occupied; search_users sets them from the server's stream
     * names, a join grant sets the granted one, and a true flag makes a seat tap open a profile or
     * the own-seat dialog.
     */
    Boolean vidoe_bool_one=false;
    Boolean vidoe_bool_two=false;
    Boolean vidoe_bool_three=false;
    Boolean vidoe_bool_four=false;
    Boolean vidoe_bool_five=false;
    Boolean vidoe_bool_six=false;
    Boolean vidoe_bool_seven=false;
    Boolean vidoe_bool_eight=false;
    /**
     * Seat word ('one' to 'eight') of the seat this user applied for, tapped or was granted; the
     * withdraw request sets it to ''. Mic messages and exit requests use it.
     */
    String room_number="";

    /**
     * Host data from the launching intent; gender is filled later by the host profile reply and
     * overwritten by each getfriendlistdata reply.
     */
    String ratio_percentage,image,name,gender;
    /**
     * Request id the server returns when a seat application succeeds; sent back only with a
     * withdrawal.
     */
    String broadcast_join_id="";
    /**
     * reference1 is the chat node of this room under broadcast_chat, reference_public the shared
     * 'public' node under the same parent.
     */
    Firebase reference1,reference_public;
    /**
     * Listener handles kept so onDestroy can detach them from their nodes.
     */
    ChildEventListener chat_listener, public_listener;
    /**
     * Stringfriend_client_id is the target of follow, notification and report requests, set by the
     * profile reply and by the host follow buttons. onexit_str '1' marks a deliberate trip away
     * (share, profile, chat) that keeps the session; onPause ends the session whenever it is not
     * '1', and onResume sets it back to '0'.
     */
    String Stringfriend_client_id,onexit_str="0";
    CircleImageView profile_image;
    Boolean bool_audio=false;
    Boolean bool_aud_layout=false;
    ApplicationController applicationController;
    /**
     * Coin balance string read from preferences when the gift panel opens; sendgift compares the
     * gift total against it.
     */
    String local_coins;

    /**
     * Seat word granted by a join entry, or '0' when none; search_users compares it with each
     * emptied seat to detect that the user's own seat went away.
     */
    String pub_room="0";

    //Gift Count
    String[] amountOptions = new String[]{ "1",  "2",  "5",  "10",  "20" , "50"};
    /**
     * False for the first four seconds; until then join grants and flying, public and gift effects
     * from the room chat are not acted on.
     */
    Boolean iscoin=false;

    private ArrayList<String> card_item = new ArrayList<>();
    /**
     * room_id is the host's stream name, the prefix of seat stream names and the key of the chat
     * node; type is read from the intent but not used further here.
     */
    String room_id,type,publish_text;
    /**
     * Gift count multiplier as a string, '1' by default; set by the preset list or the typed
     * count, and sendgift multiplies the unit price by it.
     */
    String gift_multiple_spinner="1";
    /**
     * Toggles the preset count list open and shut on each tap of the count label.
     */
    Boolean gift_count_bool=false;

    //New layout
    CircleImageView public_profile_image;

    //Follow and Unfollow
    String status;

    /**
     * 'message', 'flying' or 'public'; written into each chat entry as its type and decides
     * whether sending a comment costs coins.
     */
    String messageType="message";
    TextView message_text,message_user;
    /**
     * Name passed to the chat screen; set to friend_name by each profile reply.
     */
    String chatwith;
    /**
     * Number of chat lines added by addMessageBox, wrapped to 0 after 8; the chat listener inserts
     * prompt cards at certain values.
     */
    int mesage_added =0;
    /**
     * is_chat becomes true once the user's own line arrives with the counter above 1; is_follow
     * mirrors the follow state of the profile shown; is_join_noti mirrors the join-notification
     * toggle.
     */
    Boolean is_chat=false,is_follow=false,is_join_noti=false;
    /**
     * '1' when the host is followed; the end panel then offers chat instead of follow.
     */
    String follow_host="0";
    CircleImageView join_img;

    /**
     * Four-second gate for the public banner feed, opened by the same timer as iscoin.
     */
    Boolean iscoin_host=false;
    TextView join_txt,count_txt,quee_txt;
    ProgressBar progress_bar_purchase;

    String[] s = {"1", "2", "5", "10", "20", "50"};
    /**
     * Binds seat views and handlers, reads the intent, fetches the host profile and, when
     * connected, opens chat (fcm_chat), starts the five-second status poll, plays the host stream
     * and reports the viewer with exit_broadcast('join'). Without a connection at that moment none
     * of those four run, so the chat views, sdf and the poll timer stay unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_subscriber_activity);
        applicationController = ApplicationController.getInstance();

        host_profile_layout = (RelativeLayout) findViewById(R.id.host_profile_layout);
        TextView recharge_txt = (TextView) findViewById(R.id.recharge_txt);

        // Opening the coin store finishes this screen; the onPause that follows finds onexit_str
        // '0' and sends the exit request.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),Coins_screen_activity.class);
                startActivity(in);
                finish();
            }
        });
        header_layout = (LinearLayout) findViewById(R.id.header_layout);

        // Coin actions become available four seconds after the screen opens
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            // Both gates open together; entries delivered before this fires, which can include
            // existing children the child listeners receive right after attaching, are shown as
            // plain lines or skipped instead of being animated.
            public void onFinish() {
                iscoin = true;
                iscoin_host = true;

            }

        }.start();

        one_add_img = (CircleImageView) findViewById(R.id.one_add_img);
        two_add_img = (CircleImageView) findViewById(R.id.two_add_img);
        three_add_img = (CircleImageView) findViewById(R.id.three_add_img);
        four_add_img = (CircleImageView) findViewById(R.id.four_add_img);
        five_add_img = (CircleImageView) findViewById(R.id.five_add_img);
        six_add_img = (CircleImageView) findViewById(R.id.six_add_img);
        seven_add_img = (CircleImageView) findViewById(R.id.seven_add_img);
        eight_add_img = (CircleImageView) findViewById(R.id.eight_add_img);

        mic_disabled_one_img = (ImageView) findViewById(R.id.mic_disabled_one_img);
        mic_disabled_two_img = (ImageView) findViewById(R.id.mic_disabled_two_img);
        mic_disabled_three_img = (ImageView) findViewById(R.id.mic_disabled_three_img);
        mic_disabled_four_img = (ImageView) findViewById(R.id.mic_disabled_four_img);
        mic_disabled_five_img = (ImageView) findViewById(R.id.mic_disabled_five_img);
        mic_disabled_six_img = (ImageView) findViewById(R.id.mic_disabled_six_img);
        mic_disabled_seven_img = (ImageView) findViewById(R.id.mic_disabled_seven_img);
        mic_disabled_eight_img = (ImageView) findViewById(R.id.mic_disabled_eight_img);

        one_name_txt =(TextView) findViewById(R.id.one_name_txt);
        two_name_txt =(TextView) findViewById(R.id.two_name_txt);
        three_name_txt =(TextView) findViewById(R.id.three_name_txt);
        four_name_txt =(TextView) findViewById(R.id.four_name_txt);
        five_name_txt =(TextView) findViewById(R.id.five_name_txt);
        six_name_txt =(TextView) findViewById(R.id.six_name_txt);
        seven_name_txt =(TextView) findViewById(R.id.seven_name_txt);
        eight_name_txt =(TextView) findViewById(R.id.eight_name_txt);

        // A name tap opens the profile sheet unless the label is empty or still shows this seat's
        // empty-seat number, here '1'.
        one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!one_name_txt.getText().toString().equalsIgnoreCase("") && !one_name_txt.getText().toString().equalsIgnoreCase("1")) {
                    friend_name = one_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Seat two label; the ignored number is '2', and the same rule holds for the labels of
        // seats three to eight below.
        two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!two_name_txt.getText().toString().equalsIgnoreCase("") && !two_name_txt.getText().toString().equalsIgnoreCase("2")) {
                    friend_name = two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!three_name_txt.getText().toString().equalsIgnoreCase("") && !three_name_txt.getText().toString().equalsIgnoreCase("3")) {
                    friend_name = three_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!four_name_txt.getText().toString().equalsIgnoreCase("") && !four_name_txt.getText().toString().equalsIgnoreCase("4")) {
                    friend_name = four_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!five_name_txt.getText().toString().equalsIgnoreCase("") && !five_name_txt.getText().toString().equalsIgnoreCase("5")) {
                    friend_name = five_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!six_name_txt.getText().toString().equalsIgnoreCase("") && !six_name_txt.getText().toString().equalsIgnoreCase("6")) {
                    friend_name = six_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!seven_name_txt.getText().toString().equalsIgnoreCase("") && !seven_name_txt.getText().toString().equalsIgnoreCase("7")) {
                    friend_name = seven_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!eight_name_txt.getText().toString().equalsIgnoreCase("") && !eight_name_txt.getText().toString().equalsIgnoreCase("8")) {
                    friend_name = eight_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });




        // Only an occupied seat reacts: tapping one's own seat (label equals KEY_USERNAME) opens
        // the mic, gift and hang-up dialog, any other occupant opens the profile sheet.
        // room_number is set first because that dialog's mute and hang-up act on room_number.
        one_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while the connection check fails is ignored.
                if(checkConnection()) {
                    if (vidoe_bool_one) {
                        friend_name = one_name_txt.getText().toString();
                        room_number = "one";

                        Log.e("value of friend_name", friend_name);
                        Log.e("value of session name", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));

                        // The comparison is by display name, case-insensitive, so the own-seat
                        // dialog opens for any occupant whose name matches this user's.
                        if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                            showDialog_mic_disconnect(Audio_subscriber_activity.this);
                        } else {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } else if (!vidoe_bool_one) {
                        Boolean cam = Audio_subscriber_activity.this.cam;
                    }
                }
            }
        });

        // Seat two behaves like seat one; room_number 'two' is what a later mute or hang-up
        // reports.
        two_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_two) {
                    friend_name = two_name_txt.getText().toString();
                    room_number = "two";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_two) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat three, same rules; room_number becomes 'three'.
        three_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_three) {
                    friend_name = three_name_txt.getText().toString();
                    room_number = "three";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_three) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat four, same rules; room_number becomes 'four'.
        four_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_four) {
                    friend_name = four_name_txt.getText().toString();
                    room_number = "four";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_four) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat five, same rules; room_number becomes 'five'.
        five_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_five) {
                    friend_name = five_name_txt.getText().toString();
                    room_number = "five";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_five) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat six, same rules; room_number becomes 'six'.
        six_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_six) {
                    friend_name = six_name_txt.getText().toString();
                    room_number = "six";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_six) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat seven, same rules; room_number becomes 'seven'.
        seven_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_seven) {
                    friend_name = seven_name_txt.getText().toString();
                    room_number = "seven";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_seven) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        // Seat eight, same rules; room_number becomes 'eight'.
        eight_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_eight) {
                    friend_name = eight_name_txt.getText().toString();
                    room_number = "eight";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_eight) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });


        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Swiping right hides the chat list with a slide-out, swiping left brings it back; each
        // branch checks visibility first, so a repeated swipe does not replay the animation.
        layout.setOnTouchListener(new OnSwipeTouchListener(this) {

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
        });

        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        TextView contact_name_call = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);

        Intent intent = getIntent();

        // All extras are expected: room_id is dereferenced just below, and broad_id, friend_id and
        // ratio_percentage feed requests and dialogs later.
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        friend_id = intent.getStringExtra("friend_id");
        type = intent.getStringExtra("type");
        broad_id = intent.getStringExtra("broad_id");
        ratio_percentage = intent.getStringExtra("ratio_percentage");

        // Spaces in the room id become '+', so 'ab c' becomes 'ab+c', before it names the chat
        // node, the host stream and the seat streams.
        if (room_id.contains(" ")) {
            room_id = room_id.replace(" ", "+");
        }

        broadcast_layout = (LinearLayout) findViewById(R.id.broadcast_layout);
        // Tapping the host area points the profile sheet at the host by name.
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend_name = name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img = (ImageView) findViewById(R.id.follow_btn_img);
        status_txt = (TextView) findViewById(R.id.status_txt);

        // The host image is stored as a file name and appended to the image base path.
        Picasso.with(getApplicationContext())
                .load("https://chatapp.example/images/" + image)
                .into(profile_image);


        // friend_name is pointed at the host before both profile requests; Volley calls getParams
        // when it sends each request, so a tap that changes friend_name before then changes whose
        // profile is fetched.
        if(checkConnection()) {
            friend_name = name;
            getfriendlist_broaddata();
            getfriendlistdata();
        }
        // Binds the bottom sheet even without a connection; every seat and name tap calls
        // behavior.setState, so this has to run before the user can tap.
        chat_profile_follow();

        contact_name_call.setText(name);

        cross_img = (ImageView) findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });

        // fcm_chat goes first because it binds the chat list, sdf and the join-button texts that
        // the poll and the chat listener use.
        if(checkConnection()) {
            fcm_chat();

            searchjoin_user();

            Subscribe_host(room_id);

            exit_broadcast("join");
        }



        fab_icon = (LinearLayout) findViewById(R.id.fab_icon);
        join_img = (CircleImageView) findViewById(R.id.join_img);

        // With no image at the base path the chair icon stays as the empty-join picture.
        Picasso.with(getApplicationContext())
                .load("https://chatapp.example/")
                .placeholder(R.drawable.chair_white)
                .into(join_img);

        quee_txt = (TextView) findViewById(R.id.quee_txt);
        join_txt = (TextView) findViewById(R.id.join_txt);

        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending request the button applies for a seat; with one pending
                // ('delete') it opens the request list, where the request can be withdrawn.
                if (fab_val.equalsIgnoreCase("add")) {

                    // Pick one of the first three seats at random
                    int rnd = new Random().nextInt(3) + 1;
                    String room_id = "one";
                    if (rnd == 2) {
                        room_id = "two";
                    } else if (rnd == 3) {
                        room_id = "three";
                    }

                    // room_id here is a local seat word, not the room_id field. nextInt(3) + 1
                    // gives 1 to 3, so 2 applies for seat 'two'; seats four to eight are never
                    // picked by this button.
                    add_search_users(room_id, "add");
                } else {
                    showDialog(Audio_subscriber_activity.this);

                }
            }
        });




    }

    /**
     * Shows the end panel with the text the poll sent as duration. If the host is followed
     * (follow_host '1'), the follow button is swapped for chat. An empty duration shows a loading
     * text and polls once more, and that poll calls back here while the status stays 'Inactive'.
     */
    public void broadcast_ends(String audiance) {

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
        final CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
        TextView name_txt = (TextView) findViewById(R.id.end_name_txt);
        Button Go_backBtn = (Button) findViewById(R.id.back_end_btn);
        final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);

        TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
        duration_txt.setText(audiance);
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        // sendfriendfollow reads Stringfriend_client_id, so the host id is placed there before the
        // follow is sent; the button swap happens at once, without waiting for the reply.
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Stringfriend_client_id = friend_id;
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });

        // The host gender is unset when the host profile never loaded; 'Male' lets the comparison
        // below run and picks the male placeholder.
        if (gender == null) {
            gender = "Male";
        }
        // The chat extras come from the last profile reply, which belongs to whoever the sheet
        // showed last, not necessarily the host.
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qq_chat_intent = new Intent(getApplicationContext(), Chat.class);
                qq_chat_intent.putExtra("chatwith", chatwith);
                qq_chat_intent.putExtra("image", cli_image);
                qq_chat_intent.putExtra("friend_id", cli_friend_id);
                qq_chat_intent.putExtra("gender", gender);
                qq_chat_intent.putExtra("status", status);
                qq_chat_intent.putExtra("is_block", is_block);
                startActivity(qq_chat_intent);
                finish();
            }
        });


        layout.setVisibility(View.VISIBLE);
        name_txt.setText(name);
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.man).into(profile_end_img);
        }

        // Going back finishes the screen, and onPause then sends the exit request as for any other
        // leave.
        Go_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (audiance.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }

    }

    /**
     * Own-seat dialog with mic toggle, gift panel and hang-up. It rebinds the profile text fields
     * to the dialog's views and fetches the profile of friend_name, so the reply fills this
     * dialog. It uses gift_count_layout, coins_total_txt, scrollView and the gift panel that
     * fcm_chat binds.
     */
    public void showDialog_mic_disconnect(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_mic_disconnect_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getfriendlistdata();
        profile_friend_img = (CircleImageView) dialog.findViewById(R.id.profile_friend_img);
        friend_name_txt = (TextView) dialog.findViewById(R.id.friend_name_txt);
        friend_uni_id = (TextView) dialog.findViewById(R.id.friend_uni_id);
        friends_count_txt = (TextView) dialog.findViewById(R.id.friends_count_txt);

        following_count_txt = (TextView) dialog.findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView) dialog.findViewById(R.id.fans_count_txt);

        RelativeLayout mic_img = (RelativeLayout) dialog.findViewById(R.id.mic_dialog);


        ImageView hangup_img = (ImageView) dialog.findViewById(R.id.hangup_dialog);

        ImageView mic_ena_img = (ImageView) dialog.findViewById(R.id.mic_ena_img);

        // The mic icon reflects is_mic when the dialog opens; it is not updated while the dialog
        // stays open.
        if (is_mic) {
            mic_ena_img.setBackgroundResource(R.drawable.mic_enable);
        } else {
            mic_ena_img.setBackgroundResource(R.drawable.mic_disable);
        }
        gift_count_layout.setVisibility(View.GONE);
        // Clearing the recipient and gift makes send_btn insist on a new choice after the panel
        // opens.
        gift_amount = "";
        gift_client_id = "";
        ImageView gift_braod_img = (ImageView) dialog.findViewById(R.id.gift_braod_img);


        // Opens the gift panel like the gift icon in the chat bar: hides the keyboard if a view
        // has focus, shows the stored balance, hides chat, then loads recipients and the gift
        // catalogue.
        gift_braod_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection()) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // hide the keyboard only if a view has focus
                    View v = getCurrentFocus();
                    if (v != null)
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                    dialog.dismiss();
                }
            }
        });

        // Mute or unmute runs at once and the dialog closes.
        mic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_audio_layout();
                dialog.dismiss();
            }

        });

        // Hang-up asks the server to free the seat; the seat is shown empty again only after the
        // server confirms.
        hangup_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_broadcast("cross");
                dialog.dismiss();
            }
        });


        LinearLayout close_dialog = (LinearLayout) dialog.findViewById(R.id.close_layout);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Toggles this user's microphone: the badge of the seat in room_number is hidden or shown, a
     * new R5Microphone is attached or the mic is detached with null, and a 'mic' entry tells every
     * listener. It needs publish to be set, which means a seat was granted.
     */
    public void send_audio_layout() {
        is_mic = !is_mic;
        // Only the badge of the seat named by room_number changes; an unknown or empty seat word
        // leaves all badges alone but the mic and message still change.
        if (room_number.equalsIgnoreCase("one")) {
            if (is_mic) {
                mic_disabled_one_img.setVisibility(View.GONE);
            } else {
                mic_disabled_one_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("two")) {
            if (is_mic) {
                mic_disabled_two_img.setVisibility(View.GONE);
            } else {
                mic_disabled_two_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("three")) {
            if (is_mic) {
                mic_disabled_three_img.setVisibility(View.GONE);
            } else {
                mic_disabled_three_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("four")) {
            if (is_mic) {
                mic_disabled_four_img.setVisibility(View.GONE);
            } else {
                mic_disabled_four_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("five")) {
            if (is_mic) {
                mic_disabled_five_img.setVisibility(View.GONE);
            } else {
                mic_disabled_five_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("six")) {
            if (is_mic) {
                mic_disabled_six_img.setVisibility(View.GONE);
            } else {
                mic_disabled_six_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("seven")) {
            if (is_mic) {
                mic_disabled_seven_img.setVisibility(View.GONE);
            } else {
                mic_disabled_seven_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("eight")) {
            if (is_mic) {
                mic_disabled_eight_img.setVisibility(View.GONE);
            } else {
                mic_disabled_eight_img.setVisibility(View.VISIBLE);
            }
        }


        // With room_number 'three' and the mic turned off, the entry reads 'Room three has muted
        // the mic' with is_mic 'false' and room 'three'.
        Map<String, String> map = new HashMap<String, String>();
        String message;
        if (is_mic) {
            attachMic();
            message = "Room " + room_number + " has unmuted the mic";
        } else {
            publish.attachMic(null);
            message = "Room " + room_number + " has muted the mic";
        }

        String currentDateTimeString = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", currentDateTimeString);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        map.put("is_mic", String.valueOf(is_mic));
        map.put("room", room_number);
        // This device receives the entry too; the listener's mic branch redraws the same badge and
        // check_mic_mute applies the same state again, so the two agree.
        reference1.push().setValue(map);
    }

    /**
     * The back key opens the leave confirmation instead of closing the screen; returning true
     * marks the key as handled.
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
     * Confirm finishes the activity, and the onPause that follows, with onexit_str '0', cancels
     * polling and sends the exit request; Cancel only closes the dialog.
     */
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(Audio_subscriber_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })

                .show();

    }


    /**
     * Seat-request list dialog: getreqestlist loads the pending requests into recycler_list, the
     * ratio icon explains the gift split, and cancel withdraws this user's request.
     */
    public void showDialog(Activity activity) {

        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The request is queued before recycler_list is bound; Volley delivers the response on the
        // main thread, which cannot happen before this method returns, so the list exists by then.
        getreqestlist();
        ImageView dismiss_dialog = (ImageView) dialog.findViewById(R.id.close_img);
        dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        final Activity activity2 = activity;
        ImageView ratio_alert = (ImageView) dialog.findViewById(R.id.ratio_alert_img);
        ratio_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_broad_ratio(activity2);
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);

        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing '' as the seat sets room_number to '' and room_no to just room_id; the
                // 'exit' type adds broadcast_join_id so the server can find the request.
                add_search_users("", "exit");
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Explains how gifts to guests are split; for ratio '70' the text reads 'Host receives 70%,
     * Guest receives 30'. ratio_percentage has to be a whole-number string for the guest share to
     * be computed.
     */
    public void showDialog_broad_ratio(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two close controls dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of: " + ratio_percentage);
        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + ratio_percentage + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(ratio_percentage)));


        ImageView dismiss_dialog = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Loads the pending seat requests of broad_id. The reply is a JSON array whose first object
     * carries 'error'; '1' means requests exist, and every element is then read as one row.
     */
    private void getreqestlist() {


        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {

                            JSONArray jsonArray = new JSONArray(s);

                            JSONObject error = jsonArray.getJSONObject(0);

                            String errror_toke = error.getString("error");

                            if (errror_toke.equalsIgnoreCase("1")) {
                                // Parallel arrays indexed by row; the adapter receives them side
                                // by side.
                                String[] username = new String[jsonArray.length()];
                                String[] client_id = new String[jsonArray.length()];
                                String[] image = new String[jsonArray.length()];
                                String[] gender = new String[jsonArray.length()];
                                String[] country = new String[jsonArray.length()];
                                String[] broad_id = new String[jsonArray.length()];
                                String[] room_number = new String[jsonArray.length()];
                                String[] room_type = new String[jsonArray.length()];


                                // A row whose fields fail to parse keeps nulls in its slots and
                                // the loop moves to the next row.
                                for (int i = 0; i < client_id.length; i++) {

                                    // a broken entry is skipped, the list is still shown
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        client_id[i] = jsonObject.getString("friend_client_id");
                                        username[i] = jsonObject.getString("username");
                                        country[i] = jsonObject.getString("country");
                                        image[i] = jsonObject.getString("image");
                                        gender[i] = jsonObject.getString("gender");
                                        broad_id[i] = jsonObject.getString("broad_id");
                                        room_number[i] = jsonObject.getString("room_no");
                                        room_type[i] = jsonObject.getString("room_type");
                                        // An image of 'NULL' or '' is stored as '', so the adapter
                                        // sees one marker for a missing picture.
                                        if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                            image[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The manager and adapter are rebuilt on every pass over the
                                    // same arrays, so the adapter left after the loop covers all
                                    // rows; card_item, room_id, this dialog and 'multi' are passed
                                    // through to it.
                                    layoutManager2 = new LinearLayoutManager(Audio_subscriber_activity.this, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, client_id, username, country, image, gender, broad_id, room_number, room_type, Audio_subscriber_activity.this, "0", room_id, dialog, "multi");
                                    recycler_list.setAdapter(card_adapter);

                                }

                            } else {
                                // Any 'error' other than '1' means no requests.
                                Toast.makeText(Audio_subscriber_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Audio_subscriber_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            // Volley calls getParams when it sends the request, so broad_id is read at that
            // moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("broad_id", broad_id);
                return params;

            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Leaves without the confirmation that exitByBackKey shows; onPause then ends the session as
     * usual.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Disables all eight seat avatars; used while a request is pending or a seat is granted, and
     * the grant re-enables only the granted seat afterwards.
     */
    public void setclickable_false() {
        one_add_img.setEnabled(false);
        two_add_img.setEnabled(false);
        three_add_img.setEnabled(false);
        four_add_img.setEnabled(false);
        five_add_img.setEnabled(false);
        six_add_img.setEnabled(false);
        seven_add_img.setEnabled(false);
        eight_add_img.setEnabled(false);
    }

    /**
     * Re-enables every seat avatar once a request has been withdrawn.
     */
    public void setclickable_true() {
        one_add_img.setEnabled(true);
        two_add_img.setEnabled(true);
        three_add_img.setEnabled(true);
        four_add_img.setEnabled(true);
        five_add_img.setEnabled(true);
        six_add_img.setEnabled(true);
        seven_add_img.setEnabled(true);
        eight_add_img.setEnabled(true);
    }




    /**
     * Builds an RTSP publisher on the configured host, port 8554, app 'live' with the 0.5 s
     * buffer, licence key from preferences and the package name as bundle id, attaches a fresh
     * microphone and publishes live; callers pass room_id plus the seat word, so 'abc' and 'two'
     * give 'abctwo'.
     */
    protected void publish(String name) {
        String packageName = this.getPackageName();
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                this.getString(R.string.veldano_host),
                8554,
                "live",
                val);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(packageName);
        R5Connection connection = new R5Connection(configuration);
        publish = new R5Stream(connection);
        // Same 44100 Hz sample rate as the subscriber streams.
        publish.audioController.sampleRate = 44100;
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        attachMic();
        // cam set to true marks this user as publishing; search_users combines it with pub_room to
        // reset the join button when the seat empties.
        cam = true;
        // Set this as the listener for relevant
        // connection and status events.
        publish.setListener(this);
        publish.publish(name, R5Stream.RecordType.Live);

    }

    /**
     * Creates a new R5Microphone for each call; publish must already exist.
     */
    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }


    /**
     * Opens the first front-facing camera whose open succeeds, stores its orientation adjusted by
     * applyDeviceRotation and returns it; a RuntimeException on open moves on to the next camera,
     * and null comes back when none opens.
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
                    e.printStackTrace();
                }
            }
        }

        return cam;
    }

    /**
     * Adds the display's rotation to camOrientation, with a half-turn correction chosen from the
     * screen's shape.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        // Display rotation maps to degrees in reverse: ROTATION_90 gives 270, ROTATION_270 gives
        // 90, ROTATION_180 gives 180 and ROTATION_0 stays 0.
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
        }

        Rect screenSize = new Rect();

        getWindowManager().getDefaultDisplay().getRectSize(screenSize);
        // Width over height of the display, e.g. 1080 by 1920 gives 0.5625, which counts as
        // portrait-shaped.
        float screenAspectRatio = (screenSize.width() * 1.0f) / (screenSize.height() * 1.0f);

        // A landscape-shaped screen at 0 or 180 degrees, or a portrait-shaped one at 90 or 270,
        // gets an extra half turn. Example: portrait screen at ROTATION_90 gives 270, 270 % 180 is
        // 90 and the ratio is below 1, so degrees becomes 450.
        if ((screenAspectRatio > 1.0f && degrees % 180 == 0) || (screenAspectRatio < 1.0f && degrees % 180 > 0)) {
            degrees = degrees + 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);


        // The sum is wrapped into 0 to 359: a camera at 270 plus 450 gives 720, which becomes 0.
        camOrientation += degrees;
        camOrientation %= 360;

    }


    /**
     * One handler serves the publisher and every subscriber stream, so any of them can set off
     * these branches.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {

        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);

        // A licence error shows an alert; it is posted to the main looper so the dialog is built
        // on the UI thread whichever thread reports the event.
        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = new AlertDialog.Builder(Audio_subscriber_activity.this).create();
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
        } else if (event.name() == R5ConnectionEvent.START_STREAMING.name()) {
            // nothing to do once streaming has started
        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {

            // Flush start is forwarded only while an observer is set.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }

        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                event.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            // Flush complete or disconnect notifies once and then drops the observer, so later
            // events of either kind go nowhere.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }

    /**
     * Stops polling and sends the full exit; counts must exist, which needs the connected start
     * path of onCreate.
     */
    public void stopPublish() {
        counts.cancel();

        exit_broadcast("exit");


    }


    /**
     * counts is restarted only if searchjoin_user has created it.
     * onexit_str goes back to "0", so the next pause ends the session unless it is set to "1"
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (counts != null) {
            counts.start();
        }
        // The host stream is stopped in onPause only on the parked path, which is this same '1'
        // case, so it is rebuilt here.
        if (onexit_str.equalsIgnoreCase("1")) {
            Subscribe_host(room_id);
        }
        onexit_str = "0";

    }

    /**
     * Outside picture-in-picture, a pause with onexit_str '1' parks the session (host stream
     * stopped, polling paused) and any other pause finishes the screen and tells the server the
     * user left. Seat streams and the publisher are not touched on the parked path.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!is_pipshow) {
            if (onexit_str.equalsIgnoreCase("1")) {
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }
                if (counts != null) {
                    counts.cancel();
                }
            } else {
                // Finishing happens before the exit request is queued, so the request still goes
                // out while the screen closes.
                finish();
                if (counts != null) {
                    counts.cancel();
                }

                exit_broadcast("exit");


            }
        }
    }



    /**
     * Releases what fcm_chat, share_frind and the seat subscriptions set up. LocalBroadcastManager
     * returns quietly when a receiver was never registered, as shareMessageReceiver is until
     * sharing to a friend is opened.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_coinmMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_user_mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        // Each Firebase listener is detached only when both the node and the handle exist, which
        // is only after fcm_chat ran.
        if (reference1 != null && chat_listener != null) {
            reference1.removeEventListener(chat_listener);
        }
        if (reference_public != null && public_listener != null) {
            reference_public.removeEventListener(public_listener);
        }
        // The eight seat streams are collected so the empty ones can be skipped in one loop.
        R5Stream[] seats = {subscribe1, subscribe2, subscribe3, subscribe4, subscribe5, subscribe6, subscribe7, subscribe8};
        for (R5Stream seat : seats) {
            if (seat != null) {
                seat.stop();
            }
        }
        super.onDestroy();
    }

    /**
     * Starts the status poll. CountDownTimer calls onTick right after start and then every 5000
     * ms, and with Long.MAX_VALUE as the length onFinish is not reached in practice, so
     * search_users runs every five seconds until the timer is cancelled.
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
     * Applies for (type 'add') or withdraws (type 'exit') a seat request. It sends client id,
     * broad_id, room_no as room_id plus the seat word ('abc' and 'one' give 'abcone') and
     * room_type as the seat word. 'error' '1' means applied and '2' means withdrawn.
     */
    private void add_search_users(final String room_number, final String type) {
        // The seat field is overwritten for both types, so a withdrawal through the request list
        // leaves room_number as ''.
        this.room_number = room_number;
        if (type.equalsIgnoreCase("add")) {
            Toast.makeText(this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without 'error' is treated as a failure.
                    if (!object.has("error")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                    } else {
                        if (object.getString("error").equalsIgnoreCase("1")) {
                            // Once set, tapping the message box shows the join button again.
                            is_fabshow = true;

                            // Kept for the withdrawal, which must send it back.
                            broadcast_join_id = object.getString("join_broadcasts_id");
                            fab_icon.setVisibility(View.VISIBLE);

                            // The check keeps a repeated success from redoing the switch; it turns
                            // the button into the 'Applied' state with the user's own avatar.
                            if (fab_val.equalsIgnoreCase("add")) {
                                join_txt.setText("Applied");
                                fab_val = "delete";
                                // The placeholder while the avatar loads follows the stored
                                // gender: female gets the girl icon, anything else the man icon.
                                if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("female")) {
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                } else {
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                }

                                quee_txt.setVisibility(View.GONE);
                            }

                            // Seat taps stay disabled while the request is pending.
                            setclickable_false();

                        } else {
                            // '2' undoes the applied state; only a button still in 'delete' gets
                            // its chair icon and 'Join' label back.
                            if (object.getString("error").equalsIgnoreCase("2")
                            ) {
                                if (fab_val.equalsIgnoreCase("delete")) {
                                    fab_val = "add";
                                    Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                    join_txt.setText("Join");
                                }

                                quee_txt.setVisibility(View.GONE);


                                Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();

                                // Seat taps come back after a withdrawal.
                                setclickable_true();
                            }

                        }
                    }

                } catch (
                        JSONException e) {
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
                params.put("room_no", room_id + room_number);
                params.put("room_type", room_number);


                // Only withdrawals carry broadcast_join_id.
                if (type.equalsIgnoreCase("exit")) {
                    params.put("broadcast_join_id", broadcast_join_id);
                }


                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);

    }


    /**
     * Reports viewing state: 'join' marks the user as a viewer, 'cross' leaves the seat but keeps
     * watching (not_view), and anything else, such as 'exit', leaves seat and room. On success the
     * publisher is stopped, 'cross' also resets the seat in room_number, and for the other kinds
     * an 'error_exit' key in the reply stops the host stream.
     */
    private void exit_broadcast(final String join) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/start_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.has("error")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (object.getString("error").equalsIgnoreCase("1")) {

                            // The publisher is stopped and dropped on every success, including the
                            // 'join' report sent before anything is published.
                            if (publish != null) {

                                publish.stop();
                                publish = null;
                            }

                            // Only a hang-up resets a seat locally: its flag goes false, its badge
                            // hides and the add icon returns, so the next poll can subscribe it
                            // again if someone else takes it.
                            if (join.equalsIgnoreCase("cross")) {

                                if (room_number.equalsIgnoreCase("one")) {
                                    vidoe_bool_one = false;
                                    mic_disabled_one_img.setVisibility(View.GONE);
                                    one_add_img.setBackgroundResource(R.drawable.add_audio);
                                } else if (room_number.equalsIgnoreCase("two")) {
                                    vidoe_bool_two = false;
                                    mic_disabled_two_img.setVisibility(View.GONE);
                                    two_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("three")) {
                                    vidoe_bool_three = false;
                                    mic_disabled_three_img.setVisibility(View.GONE);
                                    three_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("four")) {
                                    vidoe_bool_four = false;
                                    mic_disabled_four_img.setVisibility(View.GONE);
                                    four_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("five")) {
                                    vidoe_bool_five = false;
                                    mic_disabled_five_img.setVisibility(View.GONE);
                                    five_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("six")) {
                                    vidoe_bool_six = false;
                                    mic_disabled_six_img.setVisibility(View.GONE);
                                    six_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("seven")) {
                                    vidoe_bool_seven = false;
                                    mic_disabled_seven_img.setVisibility(View.GONE);
                                    seven_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("eight")) {
                                    vidoe_bool_eight = false;
                                    mic_disabled_eight_img.setVisibility(View.GONE);
                                    eight_add_img.setBackgroundResource(R.drawable.add_audio);

                                }
                                Toast.makeText(Audio_subscriber_activity.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                            } else {
                                // For 'join' and 'exit', 'error_exit' in the reply stops the host
                                // stream; subscribe_host is stopped without a null check.
                                if (object.has("error_exit")) {


                                    subscribe_host.stop();

                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Network error, please try again!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // 'join' sends view 1; 'cross' sends exit 1, not_view 1 and the seat; any other
                // value sends exit 1 and the seat.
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

        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Polls the broadcast status and reconciles the eight seats with it. Each 'room_x' is the
     * seat's stream name, empty when the seat is free, with 'room_x_name', 'room_x_image' and an
     * optional 'room_x_gender' describing the occupant.
     */
    private void search_users() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://broadcast.example/apis/search_user_broadcast.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without 'error' shows the failure toast; 'error' other than
                            // '1' is ignored and the seats stay as they are.
                            if (jsonObject.has("error")) {
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    String room_one = jsonObject.getString("room_one");
                                    String room_two = jsonObject.getString("room_two");
                                    String room_three = jsonObject.getString("room_three");
                                    String room_four = jsonObject.getString("room_four");
                                    String room_five = jsonObject.getString("room_five");
                                    String room_six = jsonObject.getString("room_six");
                                    String room_seven = jsonObject.getString("room_seven");
                                    String room_eight = jsonObject.getString("room_eight");
                                    String viewer = jsonObject.getString("viewers");
                                    // The value is discarded, but getString still throws when the
                                    // key is missing, which sends the whole reply to the catch
                                    // block like any other missing field.
                                    jsonObject.getString("room_host_name");
                                    String room_one_name = jsonObject.getString("room_one_name");
                                    String room_two_name = jsonObject.getString("room_two_name");
                                    String room_three_name = jsonObject.getString("room_three_name");
                                    String room_four_name = jsonObject.getString("room_four_name");
                                    String room_five_name = jsonObject.getString("room_five_name");
                                    String room_six_name = jsonObject.getString("room_six_name");
                                    String room_seven_name = jsonObject.getString("room_seven_name");
                                    String room_eight_name = jsonObject.getString("room_eight_name");
                                    String room_one_image = jsonObject.getString("room_one_image");
                                    String room_two_image = jsonObject.getString("room_two_image");
                                    String room_three_image = jsonObject.getString("room_three_image");
                                    String room_four_image = jsonObject.getString("room_four_image");
                                    String room_five_image = jsonObject.getString("room_five_image");
                                    String room_six_image = jsonObject.getString("room_six_image");
                                    String room_seven_image = jsonObject.getString("room_seven_image");
                                    String room_eight_image = jsonObject.getString("room_eight_image");
                                    String status_user = jsonObject.getString("status");

                                    // 'Inactive' stops polling and shows the end panel with the
                                    // server's duration text; the seats are still processed
                                    // afterwards for this reply.
                                    if (status_user.equalsIgnoreCase("Inactive")) {
                                        counts.cancel();
                                        String duration = jsonObject.getString("duration");
                                        broadcast_ends(duration);
                                    }

                                    //// for screen_shot
                                    if (jsonObject.has("screen_shot")) {
                                        String ScrennStatus = jsonObject.getString("screen_shot");
                                        if (ScrennStatus.equalsIgnoreCase("1")) {
                                            // 'screen_shot' '1' sets FLAG_SECURE on the window,
                                            // which blocks screenshots and screen recording of it;
                                            // nothing here clears the flag again.
                                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                        }
                                    }


                                    // status_txt shows the viewer count and the id label shows
                                    // 'Chat ' plus the broadcast id.
                                    status_txt.setText(viewer);
                                    String Broadcast_id = jsonObject.getString("id");
                                    TextView livdat_id = findViewById(R.id.livdat_id_txt);
                                    livdat_id.setText("Chat " + Broadcast_id);
                                    // Seat one not yet known as occupied: a non-empty stream name
                                    // marks it taken, shows the occupant and starts playback.
                                    // Playback starts only on this empty-to-filled change, so a
                                    // seat that stays filled is not subscribed again on each poll.
                                    if (vidoe_bool_one == false) {
                                        if (room_one.length() > 0) {
                                            vidoe_bool_one = true;

                                            one_name_txt.setText(room_one_name);
                                            // Female gets the girl placeholder, any other gender
                                            // and a missing gender the man placeholder.
                                            if (jsonObject.has("room_one_gender")) {
                                                String gender = jsonObject.getString("room_one_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.girl_two).into(one_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                            }
                                            Subscribe1(room_one);
                                        } else {
                                            // Still empty. When this user is publishing (cam set)
                                            // and pub_room is this seat, the seat emptied under
                                            // them, so publishing state is cleared and the join
                                            // button goes back to 'Join'. The label and avatar are
                                            // reset only while cam is set.
                                            vidoe_bool_one = false;
                                            Log.e("val yes it subscribe1::", String.valueOf(publish));
                                            if (cam == null) {
                                            } else {
                                                if (pub_room.equalsIgnoreCase("one")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                one_name_txt.setText("1");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(one_add_img);
                                                Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                            }


                                        }
                                    } else {

                                        //// for room 1
                                        if (room_one.length() == 0) {
                                            vidoe_bool_one = false;
                                            one_name_txt.setText("1");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(one_add_img);


                                        } else {
                                            // The old picture is cleared before reloading; without
                                            // a gender field no reload happens, so the avatar
                                            // stays blank until a reply sends one.
                                            one_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_one_gender")) {
                                                String gender = jsonObject.getString("room_one_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.girl_two).into(one_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                                }
                                            }
                                            one_name_txt.setText(room_one_name);

                                        }

                                    }

                                    /// for room two

                                    if (vidoe_bool_two == false) {
                                        if (room_two.length() > 0) {
                                            vidoe_bool_two = true;
                                            two_name_txt.setText(room_two_name);
                                            if (jsonObject.has("room_two_gender")) {
                                                String gender = jsonObject.getString("room_two_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.girl_two).into(two_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                            }
                                            Subscribe2(room_two);
                                        } else {
                                            // Seat two still empty; the own-seat reset applies
                                            // when pub_room is 'two'.
                                            vidoe_bool_two = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("two")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }
                                                }
                                                two_name_txt.setText("2");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(two_add_img);
                                            }

                                        }
                                    } else {
                                        // Seat two already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_two.length() == 0) {
                                            vidoe_bool_two = false;
                                            two_name_txt.setText("2");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(two_add_img);


                                        } else {
                                            two_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_two_gender")) {
                                                String gender = jsonObject.getString("room_two_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.girl_two).into(two_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                                }
                                            }
                                            two_name_txt.setText(room_two_name);

                                        }

                                    }

                                    ///for room three
                                    if (vidoe_bool_three == false) {
                                        if (room_three.length() > 0) {
                                            vidoe_bool_three = true;
                                            three_name_txt.setText(room_three_name);
                                            if (jsonObject.has("room_three_gender")) {
                                                String gender = jsonObject.getString("room_three_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.girl_two).into(three_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                            }
                                            Subscribe3(room_three);
                                        } else {
                                            // Seat three still empty; the own-seat reset applies
                                            // when pub_room is 'three'.
                                            vidoe_bool_three = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("three")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                three_name_txt.setText("3");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(three_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat three already occupied; empty frees it.
                                        if (room_three.length() == 0) {
                                            vidoe_bool_three = false;
                                            three_name_txt.setText("3");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(three_add_img);


                                        } else {
                                            three_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_three_gender")) {
                                                String gender = jsonObject.getString("room_three_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.girl_two).into(three_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                                }
                                            } else {
                                                // Unlike the other seats, seat three reloads the
                                                // avatar with the man placeholder when no gender is
                                                // sent, so its avatar is never left blank here.
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                            }
                                            three_name_txt.setText(room_three_name);

                                        }

                                    }

                                    ///for room four
                                    if (vidoe_bool_four == false) {
                                        if (room_four.length() > 0) {
                                            vidoe_bool_four = true;
                                            four_name_txt.setText(room_four_name);
                                            if (jsonObject.has("room_four_gender")) {
                                                String gender = jsonObject.getString("room_four_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.girl_two).into(four_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                            }
                                            Subscribe4(room_four);
                                        } else {
                                            // Seat four still empty; the own-seat reset applies
                                            // when pub_room is 'four'.
                                            vidoe_bool_four = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("four")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                four_name_txt.setText("4");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(four_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat four already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_four.length() == 0) {
                                            vidoe_bool_four = false;
                                            four_name_txt.setText("4");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(four_add_img);


                                        } else {
                                            four_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_four_gender")) {
                                                String gender = jsonObject.getString("room_four_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.girl_two).into(four_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                                }
                                            }
                                            four_name_txt.setText(room_four_name);

                                        }

                                    }

                                    ///for room five
                                    if (vidoe_bool_five == false) {
                                        if (room_five.length() > 0) {
                                            vidoe_bool_five = true;
                                            five_name_txt.setText(room_five_name);
                                            if (jsonObject.has("room_five_gender")) {
                                                String gender = jsonObject.getString("room_five_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.girl_two).into(five_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                            }
                                            Subscribe5(room_five);
                                        } else {
                                            // Seat five still empty; the own-seat reset applies
                                            // when pub_room is 'five'.
                                            vidoe_bool_five = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("five")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                five_name_txt.setText("5");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(five_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat five already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_five.length() == 0) {
                                            vidoe_bool_five = false;
                                            five_name_txt.setText("5");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(five_add_img);


                                        } else {
                                            five_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_five_gender")) {
                                                String gender = jsonObject.getString("room_five_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.girl_two).into(five_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                                }
                                            }
                                            five_name_txt.setText(room_five_name);

                                        }

                                    }


                                    ///for room six
                                    if (vidoe_bool_six == false) {
                                        if (room_six.length() > 0) {
                                            vidoe_bool_six = true;
                                            six_name_txt.setText(room_six_name);
                                            if (jsonObject.has("room_six_gender")) {
                                                String gender = jsonObject.getString("room_six_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.girl_two).into(six_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                            }
                                            Subscribe6(room_six);
                                        } else {
                                            // Seat six still empty; the own-seat reset applies
                                            // when pub_room is 'six'.
                                            vidoe_bool_six = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("six")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                six_name_txt.setText("6");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(six_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat six already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_six.length() == 0) {
                                            vidoe_bool_six = false;
                                            six_name_txt.setText("6");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(six_add_img);


                                        } else {
                                            six_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_six_gender")) {
                                                String gender = jsonObject.getString("room_six_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.girl_two).into(six_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                                }
                                            }
                                            six_name_txt.setText(room_six_name);

                                        }

                                    }


                                    ///for room seven
                                    if (vidoe_bool_seven == false) {
                                        if (room_seven.length() > 0) {
                                            vidoe_bool_seven = true;
                                            seven_name_txt.setText(room_seven_name);
                                            if (jsonObject.has("room_seven_gender")) {
                                                String gender = jsonObject.getString("room_seven_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.girl_two).into(seven_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                            }
                                            Subscribe7(room_seven);
                                        } else {
                                            // Seat seven still empty; the own-seat reset applies
                                            // when pub_room is 'seven'.
                                            vidoe_bool_seven = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("seven")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                seven_name_txt.setText("7");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(seven_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat seven already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_seven.length() == 0) {
                                            vidoe_bool_seven = false;
                                            seven_name_txt.setText("7");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(seven_add_img);


                                        } else {
                                            seven_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_seven_gender")) {
                                                String gender = jsonObject.getString("room_seven_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.girl_two).into(seven_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                                }
                                            }
                                            seven_name_txt.setText(room_seven_name);

                                        }

                                    }


                                    ///for room eight
                                    if (vidoe_bool_eight == false) {
                                        if (room_eight.length() > 0) {
                                            vidoe_bool_eight = true;
                                            eight_name_txt.setText(room_eight_name);
                                            if (jsonObject.has("room_eight_gender")) {
                                                String gender = jsonObject.getString("room_eight_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.girl_two).into(eight_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                            }
                                            Subscribe8(room_eight);
                                        } else {
                                            // Seat eight still empty; the own-seat reset applies
                                            // when pub_room is 'eight'.
                                            vidoe_bool_eight = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("eight")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                eight_name_txt.setText("8");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(eight_add_img);
                                            }
                                        }
                                    } else {
                                        // Seat eight already occupied: empty frees it, otherwise
                                        // avatar and name refresh.
                                        if (room_eight.length() == 0) {
                                            vidoe_bool_eight = false;
                                            eight_name_txt.setText("8");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(eight_add_img);


                                        } else {
                                            eight_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_eight_gender")) {
                                                String gender = jsonObject.getString("room_eight_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.girl_two).into(eight_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                                }
                                            }
                                            eight_name_txt.setText(room_eight_name);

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
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);
    }



    /**
     * Plays the host stream through RTSP port 8554 on the configured host and context with a 0.5 s
     * buffer and a new audio controller at 44100 Hz. It does not stop an earlier host stream;
     * onPause sets the field to null before onResume calls this again.
     */
    public void Subscribe_host(String roomName) {
        Log.e("room Name::", roomName);

        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        subscribe_host = new R5Stream(connection);

        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;



        subscribe_host.client = this;

        subscribe_host.setListener(this);
        // enable Stream logging:
        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // roomName is the broadcast's room_id, with spaces already turned into '+'.
        subscribe_host.play(roomName);
    }


    /**
     * Same set-up as Subscribe_host for seat one, except that any previous seat-one stream is
     * stopped first, so a reoccupied seat does not play two streams at once.
     */
    public void Subscribe1(String roomName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe1 != null) subscribe1.stop();
        subscribe1 = new R5Stream(connection);

        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;



        subscribe1.client = this;

        subscribe1.setListener(this);
        // enable Stream logging:
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe1.play(roomName);
    }


    /**
     * Seat two playback; the earlier seat-two stream is stopped before the new one starts.
     */
    public void Subscribe2(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe2 != null) subscribe2.stop();
        subscribe2 = new R5Stream(connection);

        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;

        subscribe2.setListener(this);
        // enable Stream logging:
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe2.play(streamName);
    }


    /**
     * Seat three playback, replacing and stopping any earlier seat-three stream.
     */
    public void Subscribe3(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe3 != null) subscribe3.stop();
        subscribe3 = new R5Stream(connection);

        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;

        subscribe3.setListener(this);
        // enable Stream logging:
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe3.play(streamName);
    }

    /**
     * Seat four playback, replacing and stopping any earlier seat-four stream.
     */
    public void Subscribe4(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe4 != null) subscribe4.stop();
        subscribe4 = new R5Stream(connection);

        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;

        subscribe4.setListener(this);
        // enable Stream logging:
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe4.play(streamName);
    }

    /**
     * Seat five playback, replacing and stopping any earlier seat-five stream.
     */
    public void Subscribe5(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe5 != null) subscribe5.stop();
        subscribe5 = new R5Stream(connection);

        subscribe5.audioController = new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;

        subscribe5.setListener(this);
        // enable Stream logging:
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe5.play(streamName);
    }



    /**
     * Seat six playback, replacing and stopping any earlier seat-six stream.
     */
    public void Subscribe6(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe6 != null) subscribe6.stop();
        subscribe6 = new R5Stream(connection);

        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        subscribe6.client = this;

        subscribe6.setListener(this);
        // enable Stream logging:
        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe6.play(streamName);
    }

    /**
     * Seat seven playback, replacing and stopping any earlier seat-seven stream.
     */
    public void Subscribe7(String streamName) {


        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe7 != null) subscribe7.stop();
        subscribe7 = new R5Stream(connection);

        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        subscribe7.client = this;

        subscribe7.setListener(this);
        // enable Stream logging:
        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe7.play(streamName);
    }


    /**
     * Seat eight playback, replacing and stopping any earlier seat-eight stream.
     */
    public void Subscribe8(String streamName) {

        Float float_scale = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host), 8554,
                getString(R.string.context), float_scale.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe8 != null) subscribe8.stop();
        subscribe8 = new R5Stream(connection);

        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        subscribe8.client = this;

        subscribe8.setListener(this);
        // enable Stream logging:
        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        subscribe8.play(streamName);
    }


    /**
     * True when the package manager knows the package; getPackageInfo throws NameNotFoundException
     * otherwise, which becomes false.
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
     * Opens the friend-share list: confirm starts disabled until a friend is picked, the friend
     * list is loaded, and the share receiver is unregistered and registered again so repeated
     * openings leave one registration.
     */
    private void share_frind() {
        deselect_all_txt = (TextView) findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);

        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button) findViewById(R.id.confirm_freind);
        confirm_freind.setEnabled(false);

        if (checkConnection()) {
            getfriendlist_share();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                shareMessageReceiver, new IntentFilter("custom-message_share_friend"));
    }


    /**
     * Loads all friends ('type' 'All') into the share list; the first element's 'error' '1' means
     * a list exists, and each element's fields go into parallel arrays.
     */
    private void getfriendlist_share() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/list_friends.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray obj_ary = new JSONArray(response);

                    JSONObject jsonobject = obj_ary.getJSONObject(0);
                    String error = jsonobject.getString("error");

                    // With any other value no list is shown and no message is given.
                    if (error.toString().equalsIgnoreCase("1")) {
                        String[] user_name = new String[obj_ary.length()];
                        String[] mobile = new String[obj_ary.length()];
                        String[] friend_id = new String[obj_ary.length()];
                        String[] gender = new String[obj_ary.length()];
                        String[] country = new String[obj_ary.length()];
                        String[] status = new String[obj_ary.length()];
                        String[] sentby = new String[obj_ary.length()];
                        String[] image = new String[obj_ary.length()];
                        String[] block = new String[obj_ary.length()];
                        String[] live = new String[obj_ary.length()];
                        String[] count_message = new String[obj_ary.length()];
                        String[] online = new String[obj_ary.length()];

                        for (int i = 0; i < user_name.length; i++) {

                            try {
                                jsonobject = obj_ary.getJSONObject(i);

                                user_name[i] = jsonobject.getString("username");
                                mobile[i] = jsonobject.getString("mobile_number");
                                friend_id[i] = jsonobject.getString("friend_id");
                                gender[i] = jsonobject.getString("gender");
                                country[i] = jsonobject.getString("country");
                                status[i] = jsonobject.getString("status");
                                sentby[i] = jsonobject.getString("sentby");
                                image[i] = jsonobject.getString("image");
                                block[i] = jsonobject.getString("is_block");
                                online[i] = jsonobject.getString("is_online");
                                live[i] = jsonobject.getString("is_live");
                                count_message[i] = jsonobject.getString("count_message");

                                // 'NULL' or '' images become '', the marker the adapter receives
                                // for a missing picture.
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                    image[i] = "";
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                            // The manager and adapter are rebuilt on every pass over the same
                            // arrays; confirm_freind is handed to the adapter along with the data.
                            layoutManager2 = new LinearLayoutManager(Audio_subscriber_activity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());
                            String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

                            FriendList_shareAdapter mAdapter1 = new FriendList_shareAdapter(card_item, user_name, mobile,
                                    friend_id,
                                    gender, country, status, sentby,
                                    client_id, getApplicationContext(), image, block, count_message, live, online, confirm_freind);
                            recycler_friends.setAdapter(mAdapter1);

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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "All");
                return params;
            }
        };


        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Applies a mic entry to this device when the seat it names belongs to this user: the seat's
     * label is compared with KEY_USERNAME, and on a match is_mic takes the flag, attaching a
     * microphone for true and detaching for false. publish must exist whenever a match happens.
     */
    protected void check_mic_mute(Boolean isMuted, String stream_name) {

        Log.e("yes its here inside ",  "##########" + stream_name);
        Log.e("yes its here inside ",  "###########trueeeeeee" );
        Log.e("yes its here is_m",  "" + isMuted);
        String username1 = "";

        // The seat word picks the label to read; an unknown word leaves username1 empty, which
        // does not match the stored name unless that name is empty too.
        if (stream_name.equalsIgnoreCase("one")) {
            username1 = one_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("two")) {
            username1 = two_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("three")) {
            username1 = three_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("four")) {
            username1 = four_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("five")) {
            username1 = five_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("six")) {
            username1 = six_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("seven")) {
            username1 = seven_name_txt.getText().toString();
        } else if (stream_name.equalsIgnoreCase("eight")) {
            username1 = eight_name_txt.getText().toString();
        }
        Log.e("yes its here username",  "###########" + username1);


        if (username1.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {

            is_mic = isMuted;
            if (isMuted) {
                attachMic();
            } else {
                publish.attachMic(null);
            }
        }

    }
    /**
     * Binds the chat, comment-type, gift and share controls, opens the two Firebase nodes, pushes
     * a 'joined' notice, attaches both child listeners and finally registers the two gift
     * receivers. Everything that reads sdf, reference1, layout, messageArea or the gift views
     * depends on this having run.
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


        // Each comment type clears the text, sets messageType and highlights its own button; the
        // hints of the paid types show the price last loaded by getcomment_price.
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

        //gift_combo  part
        ImageView close_combo_img = (ImageView) findViewById(R.id.close_combo_layout_img);
        // Closes the typed-count box without changing the multiplier.
        close_combo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });

        enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
        // Any non-empty text becomes the multiplier as typed; sendgift parses it with
        // Integer.valueOf when the gift is sent.
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enter_combo_txt.getText().toString().isEmpty()||
                        enter_combo_txt.getText().toString().equalsIgnoreCase("")
                        ||enter_combo_txt.getText().toString().length()==0){
                    Toast.makeText( Audio_subscriber_activity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                }else{
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    // getCurrentFocus() can be null; the empty catch swallows the resulting
                    // exception, so the keyboard simply stays as it is.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    } catch (Exception e) {
                    }
                }
            }
        });
        item_g_other = (TextView) findViewById(R.id.item_g_other);
        // 'Other' closes the preset list and opens the typed-count box with its field focused.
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
        // Each tap flips the preset list between shown and hidden.
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_bool = !gift_count_bool;
                if(gift_count_bool){
                    gift_count_layout.setVisibility(View.VISIBLE);
                }else{
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {
                }
            }
        });
        // Preset counts: item_g_one gives 999, two 100, three 50, four 30, five 10 and six 1; each
        // closes the list and shows the count.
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

        // Keeps the soft keyboard hidden when the window first gains focus.
        hideSoftKeyboard();

        //bottom menu
        chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        final ImageView chat_visi_icon = (ImageView) findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView) findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView) findViewById(R.id.cross_gift_layout);
        // Closing the gift panel brings the chat list back.
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Opening comment entry fetches the current comment prices, so the paid types can be
        // charged.
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection())getcomment_price();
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
        //share
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking onexit_str '1' keeps the session alive while another app handles the
                // share; onPause then parks the session instead of ending it.
                onexit_str ="1";
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);

                room_share.setVisibility(View.VISIBLE);

                LinearLayout hide_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                // Share text naming the host, used by every target below.
                final String share_text = "I am now hosting with name "+name+
                        " is Live Stream," +
                        " cute girls and boys are all over there! " +
                        "Come and have a look at the new world!~ " +
                        "Open LIVDAT App BROADCAST > SUBSCRIBE." +
                        " check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";

                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                // Copies only the store link, not the full share text, and closes the panel.
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String copy_text = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL",copy_text);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText( Audio_subscriber_activity.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);

                    }
                });
                LinearLayout friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
                // In-app sharing hides the share panel, opens the friend panel and loads friends
                // through share_frind.
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);

                        LinearLayout hide_layout_friend = (LinearLayout) findViewById(R.id.hide_friend_layout);
                        hide_layout_friend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });
                        share_frind();
                    }
                });



                //get package manager
                PackageManager pm = getApplicationContext().getPackageManager();

                LinearLayout facebook_layout = (LinearLayout) findViewById(R.id.facbok_layout);

                facebook_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Facebook layout
                        String packageName = "com.facebook.katana";
                        // This target is checked first and sent through a chooser restricted to
                        // its package; when the package is missing a toast asks the user to
                        // install it.
                        if (isPackageInstalled(packageName, pm)) {

                            Intent facebook_intent = new Intent(Intent.ACTION_SEND);
                            facebook_intent.setType("text/plain");
                            facebook_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            facebook_intent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(facebook_intent,share_text));
                        } else {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });



                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                // Sent straight to the named package; a missing app raises
                // ActivityNotFoundException, which becomes the install toast.
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WhatsApp layout
                        Intent whatsapp_intent = new Intent(Intent.ACTION_SEND);
                        whatsapp_intent.setType("text/plain");
                        whatsapp_intent.setPackage("com.whatsapp");
                        whatsapp_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(whatsapp_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                // Same direct-package send as above; a missing app gives the install toast.
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Instagram layout
                        Intent instagram_intent = new Intent(Intent.ACTION_SEND);
                        instagram_intent.setType("text/plain");
                        instagram_intent.setPackage("com.instagram.android");
                        instagram_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(instagram_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout  messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                // Same direct-package send as above; a missing app gives the install toast.
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messenger layout
                        Intent messenger_intent = new Intent(Intent.ACTION_SEND);
                        messenger_intent.setType("text/plain");
                        messenger_intent.setPackage("com.facebook.orca");
                        messenger_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(messenger_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skype layout
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("*/*");
                        intent.setPackage("com.skype.raider");
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                // Mail goes through a chooser with a preset recipient and subject, so any
                // installed mail app can take it.
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mail layout
                        Intent email_intent = new Intent(Intent.ACTION_SEND);
                        email_intent.setType("plain/text");
                        String[] emails = {
                                "contact@mail.example"};
                        email_intent.putExtra(Intent.EXTRA_EMAIL, emails);
                        email_intent.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(email_intent, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                // From API 19 the default SMS app is targeted when one is set, otherwise any app
                // accepting text; older devices get an SMS view intent with a fixed address extra
                // and the text as body.
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sms layout
                        if (Build.VERSION.SDK_INT >= 19) {
                            String mypakage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (mypakage != null) {
                                sendIntent.setPackage(mypakage);
                            }
                            startActivity(sendIntent);
                        } else {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", "0000000000");
                            sendIntent.putExtra("sms_body", share_text);
                            startActivity(sendIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });

                LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // line layout
                        String packageName = "jp.naver.line.android";
                        if (isPackageInstalled(packageName, pm)) {

                            Intent line_intent = new Intent(Intent.ACTION_SEND);
                            line_intent.setType("text/plain");
                            line_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            line_intent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(line_intent,share_text));
                        } else {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout share_more = (LinearLayout) findViewById(R.id.sharemore_layout);
                // The generic chooser lets the user pick any app that accepts plain text.
                share_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // share more in room share
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharingIntent.setType("text/plain");
                        Intent chooserIntent = Intent.createChooser(sharingIntent, null);
                        startActivity(chooserIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Same value as the room_id field, captured for the node path below.
        final String room_id = Audio_subscriber_activity.this.room_id;

        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);

        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);

        // The legacy Firebase client needs an Android context set before Firebase references are
        // created.
        Firebase.setAndroidContext(this);
        // Room chat node keyed by room_id, so all listeners of one broadcast share it.
        reference1 = new Firebase("https://example-project.firebaseio.example/broadcast_chat/" + room_id);
        Log.e("reference1:::", room_id);
        reference_public = new Firebase("https://example-project.firebaseio.example/broadcast_chat/" + "public");
        // Tapping the text box closes the gift panel and, after a successful seat request, shows
        // the join button again.
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_fabshow){
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });

        // Created before the welcome push below, which formats the current time with it.
        sdf = new SimpleDateFormat("hh:mm a");
        //for welcome

        final Map<String, String> map_welcome = new HashMap<String, String>();
        final String currentTime_welcome = sdf.format(new Date());
        map_welcome.put("message","joined");
        map_welcome.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME") );
        map_welcome.put("time",currentTime_welcome );
        map_welcome.put("type","message_follow");
        reference1.push().setValue(map_welcome);


        messageArea.setText("");
        // Checks price and balance for paid types, pushes the message to the room node, then for
        // paid types stores and reports the new balance. Example: balance 100 with flying price 20
        // gives new_coin 80, written to KEY_coins and sent with sendcoin; a balance below the
        // price blocks the send with a recharge toast.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean bool_flag = true;Integer new_coin = null;
                // && binds tighter than ||, so this reads: flying without a flying price, or
                // public without a public price.
                if(messageType.equalsIgnoreCase("flying") && flying_price == null || messageType.equalsIgnoreCase("public") && public_price == null){
                    bool_flag = false;
                    Toast.makeText(Audio_subscriber_activity.this, "Price not loaded yet, please try again!",
                            Toast.LENGTH_SHORT).show();
                }else if(messageType.equalsIgnoreCase("flying")){
                    // The stored balance must be a whole number string.
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),
                            "KEY_coins"));
                    Integer coin_value = Integer.valueOf(flying_price);
                    if(local_coin >= coin_value){
                        new_coin = local_coin - coin_value;
                        bool_flag = true;
                    }else{
                        bool_flag=false;
                        Toast.makeText(Audio_subscriber_activity.this, "Unable to send flying comment, Please recharge first!",
                                Toast.LENGTH_SHORT).show();
                    }

                }else if(messageType.equalsIgnoreCase("public")){
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),
                            "KEY_coins"));
                    Integer coin_value = Integer.valueOf(public_price);
                    if(local_coin >= coin_value){
                        new_coin = local_coin - coin_value;
                        bool_flag = true;
                    }else{
                        bool_flag=false;
                        Toast.makeText(Audio_subscriber_activity.this, "Unable to send public comment, Please recharge first!",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                String messageText = messageArea.getText().toString();
                // An empty text is never sent, even when the charge check passed, and no coins are
                // deducted for it.
                if(!messageText.equals("") && bool_flag == true){
                    Map<String, String> map = new HashMap<String, String>();
                    final String currentTime = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", currentTime);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("type", messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);

                    messageArea.setText("");
                    // Plain messages skip the charge; paid ones store the new balance locally
                    // before the server hears of it.
                    if((!messageType.equalsIgnoreCase("message"))){
                        if(checkConnection() && !new_coin.equals(null)) {
                            SharedPreferencesHelper.putKey(getApplicationContext(),
                                    "KEY_coins",String.valueOf(new_coin));
                            sendcoin(String.valueOf(new_coin),messageType);
                        }
                    }
                }
            }
        });
        // Logs how many children the public node holds; it does not change any state.
        reference_public.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });

        // Every child of the shared public node, existing and new, arrives here; only
        // 'public_broadcast' entries after the four-second gate show the banner for five seconds.
        // Tapping the banner opens the advertised broadcast in the screen matching its broad_type
        // and finishes this one.
        public_listener = reference_public.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                final Map map = dataSnapshot.getValue(Map.class);
                // 'message', 'user', 'time' and 'type' are required in every entry; a missing one
                // throws out of the listener.
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                map.get("time").toString();

                String type = map.get("type").toString();
                if(type.equalsIgnoreCase("public_broadcast")){
                    if(iscoin_host ) {
                        message_user.setText(userName);
                        message_text.setText(message);
                        // The sender's picture is a full URL taken from the entry, and the
                        // placeholder follows the entry's gender.
                        String gift_profile_image = map.get("gift_profile_image").toString();
                        if (map.containsKey("gender")) {
                            String gender = map.get("gender").toString();
                            if (gender.equalsIgnoreCase("female")) {
                                Picasso.with(getApplicationContext()).
                                        load(gift_profile_image).
                                        placeholder(R.drawable.girl_two).
                                        into(public_profile_image);
                            } else {
                                Picasso.with(getApplicationContext()).
                                        load(gift_profile_image).
                                        placeholder(R.drawable.man).
                                        into(public_profile_image);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(public_profile_image);
                        }
                        final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                        final Animation myanim_from = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                        Log.e("yes its gone inside:", userName);
                        public_layout.setVisibility(View.VISIBLE);
                        public_layout.startAnimation(myanim_from);
                        // Ticks keep the banner visible for five seconds; onFinish hides it with
                        // the exit animation.
                        new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.e("yes its tick inside:", userName);
                                public_layout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFinish() {
                                Log.e("yes its finish inside:", userName);
                                public_layout.setVisibility(View.GONE);
                                public_layout.startAnimation(myanim_to);
                            }
                        }.start();
                        // The banner's click target is replaced by each new entry, so it always
                        // opens the latest advertised broadcast.
                        public_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only entries carrying room_id can be opened.
                                if (dataSnapshot.hasChild("room_id")) {
                                    // 'four', 'six' and 'nine' open the multi-seat screens,
                                    // 'audio' opens another instance of this screen and any other
                                    // type the single-stream screen; all get the same extras and
                                    // this screen finishes.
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
        // Second count logger on the public node; it only prints.
        reference_public.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });

        // Dispatches each room chat entry by type: 'join' can grant a seat, 'mic' updates a badge,
        // 'kickout', 'block' and 'unblock' act on the named user, 'message_follow' adds a notice,
        // 'flying', 'public' and gifts animate after the four-second gate, and everything else
        // becomes a chat line with prompt cards at certain counts.
        chat_listener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Map map = dataSnapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                final String type = map.get("type").toString();
                Log.e("value of map::",String.valueOf(map));
                // A grant counts only when it names this client id and a request is pending
                // (fab_val 'delete'). A 'join' entry arriving before the gate opens skips this
                // branch and falls to the last branch below.
                if(type.equalsIgnoreCase("join") && iscoin){
                    if(map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(
                            getApplicationContext(), "KEY_client_id")) && fab_val.equalsIgnoreCase("delete")){
                        // The granted seat becomes pub_room and room_number; all seats are
                        // disabled and then only the granted one is enabled again.
                        String room = map.get("room").toString();
                        pub_room = room;
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        room_number  = room;
                        setclickable_false();
                        if (room.equalsIgnoreCase("one")){
                            one_add_img.setEnabled(true);
                            vidoe_bool_one =true;
                            // Publishing starts under room_id plus the seat word, e.g. 'abc' and
                            // 'one' give 'abcone'.
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("two")){
                            two_add_img.setEnabled(true);
                            vidoe_bool_two =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("three")){
                            three_add_img.setEnabled(true);
                            vidoe_bool_three = true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.3", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("four")){
                            four_add_img.setEnabled(true);
                            vidoe_bool_four =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.4", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("five")){
                            five_add_img.setEnabled(true);
                            vidoe_bool_five =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.5", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("six")){
                            six_add_img.setEnabled(true);
                            vidoe_bool_six =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.6", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("seven")){
                            seven_add_img.setEnabled(true);
                            vidoe_bool_seven =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.7", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("eight")){
                            eight_add_img.setEnabled(true);
                            vidoe_bool_eight =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.8", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if(type.equalsIgnoreCase("mic")){
                    String ismic = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    Log.e("value of mic",ismic+"  -  "+room);
                    // Boolean.valueOf is true only for 'true' in any case; any other text counts
                    // as muted.
                    Boolean room_mic = Boolean.valueOf(ismic);
                    if(!room.equalsIgnoreCase("host")){
                        if(room.equalsIgnoreCase("one")){
                            if(room_mic){
                                mic_disabled_one_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_one_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("two")){
                            if(room_mic){
                                mic_disabled_two_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_two_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("three")){
                            if(room_mic){
                                mic_disabled_three_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_three_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("four")){
                            if(room_mic){
                                mic_disabled_four_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_four_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("five")){
                            if(room_mic){
                                mic_disabled_five_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_five_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("six")){
                            if(room_mic){
                                mic_disabled_six_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_six_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("seven")){
                            if(room_mic){
                                mic_disabled_seven_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_seven_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("eight")){
                            if(room_mic){
                                mic_disabled_eight_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_eight_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(room_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(type.equalsIgnoreCase("kickout")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        finish();
                    }
                }else if(type.equalsIgnoreCase("block")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();

                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                }else if(type.equalsIgnoreCase("unblock")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();

                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                }else if(type.equalsIgnoreCase("message_follow")){
                    final String username;
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME") ) ){
                         username= "Me:";
                    }else{
                         username= userName;
                    }
                    addMessageBox_follow(username,message);
                }else if(type.equalsIgnoreCase("flying") && iscoin){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        String gender = map.get("gender").toString();
                        if(gender.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.girl_two).
                                    into(flying_profile_image);
                        }else{
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(flying_profile_image);
                        }
                    }else{
                        // With no gender field the picture loads without a placeholder.
                        Picasso.with(getApplicationContext()).
                                load(gift_profile_image).
                                into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if(flying_layout.getVisibility() == View.GONE){
                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(myanim_to);
                            }
                        }.start();
                    }
                } else if(type.equalsIgnoreCase("public") && iscoin){
                    message_user.setText(userName);
                    message_text.setText(message);
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        String gender = map.get("gender").toString();
                        message_text.setText(message);
                        if (gender.equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.girl_two).
                                    into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).
                                load(gift_profile_image).
                                placeholder(R.drawable.man).
                                into(public_profile_image);
                    }
                    final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    final Animation myanim_from = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(myanim_from);
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            Log.e("yes its finish inside:", userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(myanim_to);
                        }
                    }.start();
                }else{
                    if(type.equalsIgnoreCase("gift")){
                        final String gift_multi = map.get("gift_multi").toString();
                        final String gift_profile_image = map.get("gift_profile_image").toString();
                        final String gift_gifts_image = map.get("gift_gifts_image").toString();
                        // The multiplier is parsed once; an invalid one skips the combo animation
                        // but the gift line below is still added.
                        Integer parsed_multi = null;
                        try {
                            parsed_multi = Integer.valueOf(gift_multi.trim());
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi " + gift_multi);
                        }
                        if(iscoin && parsed_multi != null){
                            final Integer vmulit = parsed_multi;
                            // Count target is the multiplier plus one, widened to long so
                            // 2147483647 caps at Integer.MAX_VALUE instead of wrapping negative.
                            final Integer vgmulit = (int) Math.min((long) vmulit + 1, Integer.MAX_VALUE);
                            Log.e("gmulit:::::",""+vmulit+""+vgmulit);
                            //combo_gift setter
                            if(combo_layout.getVisibility() == View.GONE){
                                final String new_gname = userName;
                                // Lasts (1 + n) seconds, e.g. n = 3 gives 4000 ms; a negative n
                                // such as -5 gives -4000, clamped to 0, and CountDownTimer then
                                // calls onFinish right away.
                                new CountDownTimer(Math.max(0L, (1L + vmulit) * 1000L), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).
                                                load(gift_profile_image).
                                                placeholder(R.drawable.man).
                                                into(Audio_subscriber_activity.this.gift_profile_image);
                                        Picasso.with(getApplicationContext()).
                                                load(gift_gifts_image).
                                                into(gift_price_img);
                                        gift_name_txt.setText(new_gname);
                                        // Counts up as time passes: with n = 3 the target is 4,
                                        // and a tick at 2999 ms left gives (int)(4 - 2.999) = 1.
                                        Integer vgmulit_new_tick = (int) (vgmulit - millisUntilFinished*0.001F);
                                        // The first tick lands near the full length and works out
                                        // to 0, which is shown as 1.
                                        if(vgmulit_new_tick ==0){
                                            gift_combo_count_txt.setText("1");
                                        }else{
                                            gift_combo_count_txt.setText(""+vgmulit_new_tick);
                                        }
                                    }
                                    @Override
                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        final Animation myanim = AnimationUtils.loadAnimation(Audio_subscriber_activity.this, R.anim.left_out);
                                        combo_layout.startAnimation(myanim);
                                    }
                                }.start();
                            }}
                    }
                    // Lines are split by whether the entry's user is this device's stored
                    // username.
                    final String name = SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME");
                    if(userName.equalsIgnoreCase(name)){
                        if(type.equalsIgnoreCase("gift"))
                        {
                            String gift_gifts_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            // The count is shown with an 'x' prefix, so '5' becomes 'x5'.
                            gift_multi ="x"+gift_multi;
                            addGift_MessageBox(userName+":",message, gift_gifts_image,gift_multi);
                        }
                        else{
                            addMessageBox("Me:",message);
                            // The counter has already been raised by addMessageBox, so is_chat
                            // turns true from the second counted line sent by this user.
                            if(mesage_added > 1){
                                is_chat =true;
                            }
                            // Prompt cards by count: 3 gift, 5 share, 6 'Say Hi' only if the user
                            // has not chatted, 7 follow only while the host follow button is
                            // enabled, 8 join only while the join button is visible.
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
                                if(fab_icon.getVisibility() ==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }
                        }
                    }
                    else{
                        if(type.equalsIgnoreCase("gift"))
                        {
                            String gift_gifts_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            gift_multi ="x"+gift_multi;
                            addGift_MessageBox(userName+":",message, gift_gifts_image,gift_multi);
                        }else if(type.equalsIgnoreCase("join")){

                        }else{
                            // Other users' lines get the same prompt cards at the same counts.
                            addMessageBox(userName + ":", message);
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
                                if(fab_icon.getVisibility() ==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }
                        }
                    }
                }
            }

            // Changes, removals, moves and cancellation of chat entries are only logged.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_changed");
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error", "child_remove");
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_moved");

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error", "child_canceled");

            }
        });





        //purchase_gift_layout
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        // Balance as stored when chat opens; the gift entry points read it again before showing
        // the panel.
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

        // Opens the gift panel: clears the previous recipient and gift, hides the keyboard if a
        // view has focus, shows the balance, hides chat and loads recipients and the catalogue.
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount="";
                gift_client_id =  "";
                if(checkConnection()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (Audio_subscriber_activity.this.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(Audio_subscriber_activity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    Audio_subscriber_activity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }}
        });
        Button send_btn = (Button) findViewById(R.id.send_btn);
        // Checks in order: a recipient chosen, a gift chosen and the recipient not being this
        // user; only then sendgift runs.
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gift_client_id.equalsIgnoreCase("")){
                    Toast.makeText(Audio_subscriber_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }else if(gift_amount.equalsIgnoreCase("")){
                    Toast.makeText(Audio_subscriber_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                }else if(gift_client_id.equalsIgnoreCase(
                        SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")
                )){
                    Toast.makeText(Audio_subscriber_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                }else{
                    sendgift(gift_amount);

                }
            }
        });


        // The gift receivers are registered only here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
                new IntentFilter("custom-message_gift_user"));

    }
    /**
     * Appends a gift line with sender, text, gift image and the 'xN' count to the chat list.
     */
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

    /**
     * Total = unit price × multiplier, e.g. price '10' with count '5' gives 50. A total above
     * local_coins opens an insufficient-balance dialog whose Purchase button opens the coin store
     * and finishes this screen; otherwise the stored balance is read again, reduced by the total
     * and, if not negative, send_coins charges it.
     */
    public void sendgift(String gift_id) {
        String gift_id_str = gift_multiple_spinner;
        // Both strings must parse as integers; the product is taken as int.
        String gift_id_str_final=String.valueOf(Integer.valueOf(gift_id)*Integer.valueOf(gift_id_str));
        if (!gift_id_str_final.isEmpty()) {
            Log.e("amount:::::",gift_id_str_final);
            if (checkConnection()) {
                Integer Edit_val = Integer.valueOf(gift_id_str_final);
                Integer t_val = Integer.valueOf(local_coins);
                // Compared with the balance read when the panel opened, not the stored value used
                // below.
                if (Edit_val>t_val)
                {
                    new AlertDialog.Builder(this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 'Ok' closes both the gift panel and the chat list.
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
                        // With a stored balance of 120 and a total of 50, new_coins is 70.
                        Integer new_coins = Integer.valueOf(local_coins) - Integer.valueOf(gift_id_str_final);
                        if (new_coins>=0)
                        {
                            layout_purchase_gift.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            // Passes the remaining balance, the total, the multiplier and the unit
                            // price, in that order.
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

    /**
     * Fills the gift pager with one adapter over the three lists and the dot container;
     * getfriendlist passes images, coin prices and names in that order.
     */
    public void setUpViewPager(List<String> amount,List<String> message,List<String> image) {

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        Gift_ViewPagerAdapter viewPagerAdapter = new Gift_ViewPagerAdapter(this,amount,message,image,llPagerDots);
        viewPager.setAdapter(viewPagerAdapter);

    }

    /**
     * Adds one unselected dot per list entry to the dot container; tapping a dot makes it fully
     * opaque.
     */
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
    /**
     * Adds a prompt card to the chat; type chooses the icon ('gift', 'share', 'follow', 'join',
     * 'chat', anything else the gift icon) and what tapping the card does.
     */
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
            // The follow card also shows the host picture.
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
                // The gift card opens the gift panel in the same way as the gift icon.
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
                    // Sharing keeps the session alive through onexit_str '1' before handing the
                    // text to other apps.
                    onexit_str = "1";
                    String sAux = "I am now watching "+name+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,sAux);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else if (type.equalsIgnoreCase("follow")) {
                    // The follow card works only while the host is not followed; it targets the
                    // host id, disables the button and posts a fan notice to the room.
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
                    // The join card applies for a random seat among the first three when no
                    // request is pending, opens the request list when one is, and reports already
                    // joined when the join button is hidden.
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
                    // The chat card opens comment entry, loads prices and fills in 'Hi'.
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

    /**
     * Adds a notice line, not counted toward the prompt cards; tapping the sender opens their
     * profile, except for 'Me:'.
     */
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
        // Called on every notice, it rebinds the sheet and replaces its listeners each time.
        chat_profile_follow();
        user_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user.equalsIgnoreCase("Me:")) {
                } else {
                    // A trailing colon is stripped so 'Ann:' looks up the profile of 'Ann'.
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

    /**
     * Adds a chat line and raises mesage_added before anything else. A sender of ':', produced by
     * an empty name, gets no label and a transparent bubble; the host tag shows when the sender
     * equals the host name plus ':'.
     */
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
        // The sheet is rebound on each line, replacing its listeners.
        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on one's own lines and on unnamed lines do nothing.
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
        // The counter runs 1 to 8 and becomes 0 on the ninth line, so prompts at 3, 5, 6, 7 and 8
        // come back every nine lines.
        if (mesage_added>8)
        {
            mesage_added = 0;
        }
    }
    /**
     * Loads who can receive a gift in this broadcast; own entries are skipped, and a single
     * recipient is selected automatically with the picker hidden.
     */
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
                                // The recycler is looked up again on each pass.
                                recycler_people_gift = (RecyclerView)findViewById(R.id.recycler_people_gift);
                                if (!friend_client_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))) {
                                    final TextView to_txt = (TextView)findViewById(R.id.to_txt);
                                    // With exactly one entry it becomes the recipient without a
                                    // tap.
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

                                    // The adapter is rebuilt for each entry that is not the user's
                                    // own, over the full arrays; to_txt goes along with them.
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
                // The host id 'A' goes to the server as '1'.
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }



    /**
     * Loads the gift catalogue for the pager; the reply is an array of items, each with image,
     * coin price and name.
     */
    private void getfriendlist() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,  "https://app.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainObject = new JSONArray(response);
                            // The spinner hides as soon as the reply parses as an array, even an
                            // empty one.
                            progress_bar_purchase.setVisibility(View.GONE);

                            String[] purchase_id = new String[mainObject.length()];
                            String[] purchase_image = new String[mainObject.length()];
                            String[] coins_needed = new String[mainObject.length()];
                            String[] purchase_name = new String[mainObject.length()];

                            List<String> mArrayPurchase_image = new ArrayList<>();
                            List<String> mArrayPurchase_coin = new ArrayList<>();
                            List<String> mArrayPurchase_name = new ArrayList<>();

                            for (int i = 0; i < purchase_image.length; i++) {

                                // A field error in one item is printed and the loop carries on
                                // with the next item.
                                try {

                                    JSONObject object = mainObject.getJSONObject(i);

                                    mArrayPurchase_image.add(object.getString("purchase_image"));
                                    mArrayPurchase_coin.add(object.getString("coins_needed"));
                                    mArrayPurchase_name.add(object.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items = (RecyclerView)findViewById(R.id.recycler_items);

                            }


                            // The pager is built even when no item parsed.
                            setUpViewPager(mArrayPurchase_image,mArrayPurchase_coin,mArrayPurchase_name);



                        } catch (JSONException e) {
                            Toast.makeText(Audio_subscriber_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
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
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Charges a gift: coin is the balance left after it, amount the total price, friend_id the
     * chosen recipient. On '1' the remaining balance is stored and a 'gift' entry with the
     * multiplier is pushed, which every listener turns into the combo animation and a gift line.
     */
    private void send_coins(final Integer coin_gift, final String gift_amount, final String gift_multi, final String amount_send) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_gift_ratio.php" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.e("value of coin response:", response);
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    // The local balance changes only after the server accepts the
                                    // charge.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin_gift));

                                    checkConnection();
                                    Map<String, String> dataMap = new HashMap<String, String>();

                                    Log.e("gift_gifts_image:::", gift_gifts_image);

                                    String curTime = sdf.format(new Date());

                                    // The text names the recipient stored by the gift receivers or
                                    // picked automatically.
                                    dataMap.put("message", "Sent gift to " + gift_client_name);
                                    dataMap.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    dataMap.put("gift_gifts_image", gift_gifts_image);
                                    dataMap.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    dataMap.put("time", curTime);
                                    dataMap.put("type", "gift");
                                    dataMap.put("gift_multi", gift_multi);

                                    reference1.push().setValue(dataMap);

                                    layout_purchase_gift.setVisibility(View.GONE);

                                } else {

                                    String msg = mainObject.getString("error_msg");
                                    Toast.makeText(Audio_subscriber_activity.this, msg, Toast.LENGTH_SHORT).show();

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
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The recipient comes from the field, while amount comes from the parameter of the
                // same name, which shadows the gift_amount field.
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin_gift));
                params.put("amount", gift_amount);
                params.put("broadcast_id", broad_id);


                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts a 'sent you gift' notification to gift_client_id; the reply is only parsed.
     */
    private void sent_notify() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_notification.php" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {

                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {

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
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(Audio_subscriber_activity.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");


                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Binds the profile sheet and its actions: expanding loads the profile, and the controls close
     * the sheet, send a gift, follow or unfollow, open the profile or chat, toggle join
     * notifications and open the manage menu. It runs at start and again for every chat line, each
     * time replacing the previous listeners.
     */
    public void chat_profile_follow() {


        // get the bottom sheet view
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));

        // set callback for changes
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING: {
                        Log.e("STATE_DRAGGING", "1");
                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING: {
                        Log.e("STATE_SETTLING", "1");
                        break;
                    }
                    // Expanding always fetches the profile for friend_name as it is at that
                    // moment.
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        if (checkConnection())

                        {
                            getfriendlistdata();

                        }

                        Log.e("STATE_EXPANDED", "1");
                        break;

                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Log.e("STATE_COLLAPSED", "1");
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        Log.e("STATE_HIDDEN", "1");
                        break;
                    }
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
        ImageView cross_bottom_layout = (ImageView) findViewById(R.id.cross_bottom_layout);
        cross_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });


        // Sending a gift from the sheet opens the gift panel and collapses the sheet.
        ImageView gift_send = (ImageView) findViewById(R.id.gift_send);
        gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";

                if (checkConnection()) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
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

        // Unfollowed profiles are followed at once; followed ones first ask for confirmation.
        follow_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "outside");
                if (!is_follow) {
                    Log.e("click", "inside");
                    sendfriendfollow("0");
                } else {

                    showDialog_unfollow(Audio_subscriber_activity.this);

                }


            }
        });


        profile_friend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving for the profile keeps the session alive through onexit_str '1'.
                onexit_str = "1";
                // From API 26 on, this click enters picture-in-picture instead of opening the
                // profile screen. "profile" is recorded under KEY_pip_activity first.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");

                    // The picture-in-picture window takes the display's aspect ratio, e.g. 1080 by
                    // 1920 gives Rational 1080/1920.
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int screenHeight = size.y;

                    Rational rat = new Rational(screenWidth, screenHeight);
                    Rational mAspectRatio = rat;
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();

                    // and the most important one, enter Picture-in-Picture mode.
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());


                } else {

                    // Before API 26 the profile screen opens directly, with the id 'A' turned back
                    // into '1'.
                    Intent i1 = new Intent(getApplicationContext(),  Show_profile_detials_screen.class);
                    i1.putExtra("client_id", (cli_friend_id.equalsIgnoreCase("A") ? "1" : cli_friend_id));
                    startActivity(i1);

                }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        LinearLayout chat_btn = (LinearLayout) findViewById(R.id.chat_btn_frend);
        // Same as the profile tap, but the target recorded in KEY_pip_activity is 'chat', and
        // older devices open the chat screen with the cached profile data.
        chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str = "1";
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "chat");
                    // Calculate the aspect ratio of the PiP screen.
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int screenHeight = size.y;

                    Rational rat = new Rational(screenWidth, screenHeight);
                    Rational mAspectRatio = rat;
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();

                    // and the most important one, enter Picture-in-Picture mode.
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());


                } else {

                    //Start activity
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

        notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
        // The toggle flips before the request is sent; the reply then sets the icon and toast to
        // match the new value.
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (checkConnection()) {
                    is_join_noti = !is_join_noti;

                    sendfriend_notification();


                } else {

                    Toast.makeText(Audio_subscriber_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        LinearLayout manage_layout = (LinearLayout) findViewById(R.id.manage_layout);
        // Manage menu: Profile opens the profile screen, Report opens the report dialog, Block
        // blocks the last fetched profile by id and name, and Cancel closes.
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] relationOptions = {"Profile","Report", "Block",  "Cancel",};


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Audio_subscriber_activity.this);
                builder.setTitle("Manage");
                builder.setCancelable(true);
                builder.setItems(relationOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {

                            case 0:
                                Intent i12 = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                i12.putExtra("client_id", (cli_friend_id.equalsIgnoreCase("A") ? "1" : cli_friend_id));
                                startActivity(i12);
                                break;
                            case 1:
                                showDialog_report(Audio_subscriber_activity.this);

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
                builder.create().show();


            }
        });


    }


    /**
     * Blocks friend_id with status 'Blocked'; a reply with 'error' '1' confirms by name, anything
     * else shows error_msg.
     */
    private void addfriendstatus(final String friend_id,final String friend_name) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {

                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    Toast.makeText(Audio_subscriber_activity.this, friend_name + " has been Blocked" , Toast.LENGTH_SHORT).show();

                                }
                                else {

                                    Toast.makeText(Audio_subscriber_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                                }


                            } else {

                                Toast.makeText(Audio_subscriber_activity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();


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
                // the POST parameters:
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The id 'A' goes to the server as '1'.
                params.put("friend_id", (friend_id.equalsIgnoreCase("A") ? "1" : friend_id));
                params.put("status", "Blocked");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Sends the join-notification preference for Stringfriend_client_id; on success the icon and
     * toast follow is_join_noti, and every outcome collapses the sheet.
     */
    private void sendfriend_notification() {
        Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_notification.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);

                    String value_string = jsonObj.getString("error");
                    if (value_string.equalsIgnoreCase("1")) {

                        if (is_join_noti) {
                            Toast.makeText(Audio_subscriber_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                        } else {
                            Toast.makeText(Audio_subscriber_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    } else {

                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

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
                if (is_join_noti) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");
                }
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Shortens counts with k, m, b, t. The cast binds before the division: 1234 has log10 3.09,
     * cast to 3, divided by 3 gives 1, so '1.2' + 'k' = '1.2k' (4 chars, kept); 12345 gives
     * '12.3k' (5 chars), cut to '12k'; 999 gives power 0 and '999 ' with the space from index 0.
     */
    public static String formatValue(double value) {
        NumberFormat df = new DecimalFormat("#,###.#");
        // group of three digits: 0 = none, 1 = k, 2 = m, 3 = b, 4 = t
        int power = (int) StrictMath.log10(value) / 3;
        String text = df.format(value/Math.pow(10,power*3)) + " kmbt".charAt(power);
        // drop the decimals when the text gets too long
        return text.length() > 4 ? text.replaceAll("\\.[0-9]+", "") : text;

    }
    /**
     * Fetches the profile of friend_name and fills the sheet; it also stores chatwith, cli_image,
     * cli_friend_id, gender, status, is_block and Stringfriend_client_id, which the chat, block,
     * report, follow and picture-in-picture paths read.
     */
    private void getfriendlistdata() {


        Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php" + "  " + friend_name);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_followed_friend.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String uni_id = jObj.getString("friend_uni_id");
                    String friend_client_id = jObj.getString("friend_client_id");
                    String friend_no = jObj.getString("friend_no");
                    String foll_no = jObj.getString("foll_no");
                    String fans_no = jObj.getString("fans_no");
                    String follow = jObj.getString("follow");
                    String friend_gender = jObj.getString("gender");
                    String friend_status = jObj.getString("status");
                    String friend_is_block = jObj.getString("is_block");
                     friend_image = jObj.getString("friend_image");
                     chatwith=friend_name;
                     cli_image=friend_image;
                     cli_friend_id=friend_client_id;
                     gender=friend_gender;
                     status=friend_status;
                     is_block=friend_is_block;
                     Stringfriend_client_id=friend_client_id;

                    // Followed profiles show 'Following' and the notification toggle, set from
                    // 'is_join'; others hide the toggle.
                    if (follow.equalsIgnoreCase("1")) {

                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow=true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        if (jObj.getString("is_join").equalsIgnoreCase("true")) {

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti=true;

                        }else{
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti=false;
                        }


                    }
                    else{
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow=false;
                        notification_alert_img.setVisibility(View.GONE);
                    }

                    if (gender.equalsIgnoreCase("Female")) {
                        Picasso.with(getApplicationContext())
                                .load("https://app.example/images/" + jObj.getString("friend_image"))
                                .placeholder(R.drawable.girl_two)
                                .into(profile_friend_img);

                    } else {

                        Picasso.with(getApplicationContext())
                                .load("https://app.example/images/" + jObj.getString("friend_image"))
                                .placeholder(R.drawable.man)
                                .into(profile_friend_img);

                    }
                    friend_name_txt.setText(friend_name);
                    friend_uni_id.setText("ID: " + uni_id);

                    friends_count_txt.setText(  friend_no);
                    following_count_txt.setText( foll_no);
                    fans_count_txt.setText(  fans_no);

                 String coins=   jObj.getString("coins");
                    String gifts=   jObj.getString("gifts");
                    TextView coins_count_txt=(TextView)findViewById(R.id.coins_count_txt);

                    TextView gift_count_txt=(TextView)findViewById(R.id.gift_count_txt);

                    TextView location_txt=(TextView)findViewById(R.id.location_txt);
                   LinearLayout gender_layout=(LinearLayout)findViewById(R.id.gender_layout);

                    ImageView gender_img=(ImageView)findViewById(R.id.gender_img);


                    TextView age_txt=(TextView)findViewById(R.id.age_txt);

                    if (gender.equalsIgnoreCase("Female")) {
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
                    } else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
                    }

                    String age=   jObj.getString("age");
                    age_txt.setText(age);

                    String country=   jObj.getString("country");
                    location_txt.setText(country);

                    // Zero is shown as is, since formatValue needs a value of at least 1 for its
                    // log10 step.
                    if(!coins.equalsIgnoreCase("0")) {
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    }else{
                        coins_count_txt.setText(coins);
                    }
                    if(!gifts.equalsIgnoreCase("0")) {
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    }else{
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
                params.put("friend_name", friend_name);
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * value '0' follows Stringfriend_client_id, '1' unfollows by adding follow '0'. On success the
     * host's follow state is refreshed when the profile shown is the host's, and every outcome
     * collapses the sheet.
     */
    private void sendfriendfollow(final String value) {


        Log.e("valueresponse url::", "https://app.example/apis/add_friend_follow.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_follow.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);

                    String value_string = jsonObj.getString("error");
                    if (value_string.equalsIgnoreCase("1")) {



                        // When the follow target is the host, the top-bar follow state is
                        // reloaded.
                        if (name.equalsIgnoreCase(friend_name)) {

                            getfriendlist_broaddata();



                        }


                        if (value.equalsIgnoreCase("1")) {


                            is_follow = false;

                            notification_alert_img.setVisibility(View.GONE);


                            Toast toast= Toast. makeText(Audio_subscriber_activity.this,
                                    "Unfollowed", Toast. LENGTH_LONG);
                            toast. setGravity(Gravity. CENTER, 0, 0);
                            toast.show();

                        } else {
                            notification_alert_img.setVisibility(View.VISIBLE);

                            // A new follow reads 'is_join' from the reply to set the notification
                            // toggle.
                            if (jsonObj.getString("is_join").equalsIgnoreCase("true")) {

                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti=true;

                            }else{
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti=false;}

                        Toast toast= Toast. makeText(Audio_subscriber_activity.this,
                                "Followed", Toast. LENGTH_LONG);
                        toast. setGravity(Gravity. CENTER, 0, 0);
                        toast.show();


                        }
                    } else {

                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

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
                if (value.equalsIgnoreCase("1")) {
                    params.put("follow", "0");

                }


                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);

    }

    /**
     * Unfollow confirmation with both pictures; friend_image comes from the last profile reply. A
     * BadTokenException from showing it, thrown when the window is no longer valid, is swallowed.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Button cancel_unfollow_btn, unfollow_follow_btn;
        TextView unfolo_txt;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);


 CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);
 if(!friend_image.equalsIgnoreCase("")){
     Picasso.with(getApplicationContext())
             .load("https://app.example/images/" + friend_image)
             .into(friend_profile_img);

 }
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"))
                .into(client_profile_img);

        unfolo_txt.setText("Unfollow "+friend_name+" ?");

        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The unfollow runs only from this button.
                sendfriendfollow("1");
                dialog.cancel();
            }
        });
        cancel_unfollow_btn.setOnClickListener(new View.OnClickListener() {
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
     * Sets the highlight colour of the five reasons to grey.
     */
    public void setgrey_radiobutton() {


        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));



    }


    /**
     * Report dialog: each reason button clears the others, checks itself and sets value_report;
     * the text counter shows 'n/200'; Report sends without blocking and Report and Block sends
     * with blocking.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

       ImageView cross_img_view = (ImageView) dialog.findViewById(R.id.cross_img);



        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);
        radio_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report = "Others";
            }
        });

        cross_img_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        radio_incorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report = "Incorrect information";
            }
        });

        radio_sexual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report = "Sexual content";
            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report = "Harassment or repulsive language";
            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report = "Unreasonable demands";
            }
        });
        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text = (TextView) dialog.findViewById(R.id.count_text);

        report_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, e.g. 'spam' gives '4/200'.
                String abcd = s.toString();
                int cou =  abcd.length();
                count_text.setText(cou+"/"+200);

            }
        });
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendfriendreport("0");
                dialog.cancel();
            }
        });
        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendfriendreport("1");
                dialog.cancel();
            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }
    /**
     * Greys and unchecks all five reasons so only the one tapped next stays checked.
     */
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);



    }
    /**
     * Sends a report about Stringfriend_client_id with the picked reason and detail text; block
     * '1' adds block '0' to the request. Without a reason nothing is sent.
     */
    private void sendfriendreport(final String block) {
        if (value_report == null) {
            Toast.makeText(Audio_subscriber_activity.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }


        android.util.Log.e("valuere" +
                "sponse url::", "https://chatservice.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/add_friend_report.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    if (!error.equalsIgnoreCase("1")) {
                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());
                // Only the report-and-block button adds the block parameter.
                if(block.equalsIgnoreCase("1"))
                {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * Loads flying_price and public_price; until this succeeds, paid comments are refused by the
     * send button.
     */
    private void getcomment_price() {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/get_comment_price.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    if (error.equalsIgnoreCase("1")) {


                        flying_price = jObj.getString("flying_price");
                        public_price = jObj.getString("public_price");
                    } else {
                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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

                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * Reports a paid comment with the balance left after it and the comment type; only a failure
     * shows a toast.
     */
    private void sendcoin(final String coins, final String messageType) {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/send_coin.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/send_coin.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    if (!error.equalsIgnoreCase("1")) {
                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("coin", coins);
                params.put("messageType", messageType);
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * Loads the host's follow state for the top bar by host name: it sets gender and the host
     * picture, follow_host '1' when followed, otherwise an enabled follow heart that follows the
     * host and posts a fan notice.
     */
    private void getfriendlist_broaddata() {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/get_followed_friend.php" + "  " + friend_name);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/get_followed_friend.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valueresponse follow", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    // Read only so that a reply missing any of these keys fails into the catch
                    // block.
                    jObj.getString("friend_uni_id");
                    jObj.getString("friend_client_id");
                    jObj.getString("friend_no");
                    jObj.getString("foll_no");
                    jObj.getString("fans_no");
                    String follow = jObj.getString("follow");
                    gender = jObj.getString("gender");
                    if (gender.equalsIgnoreCase("Female")) {
                        Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);
                    } else {
                        Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).placeholder(R.drawable.man).into(profile_image);
                    }
                    if (follow.equalsIgnoreCase("1")) {
                        follow_host = "1";
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        follow_btn_img.setEnabled(false);
                    } else {
                        follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                        follow_btn_img.setEnabled(true);

                        // The heart's listener is installed only while the host is not followed;
                        // it sets the host as follow target first, since sendfriendfollow reads
                        // that field.
                        follow_btn_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Stringfriend_client_id = friend_id;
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", friend_name);

                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Asks the window to keep the soft keyboard hidden.
     */
    public void hideSoftKeyboard() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }
    /**
     * Returns what ConnectivityReceiver.isConnected() reports; every network action here is gated
     * on it.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();

    }

    /**
     * Entering picture-in-picture saves the cached chat partner into preferences, shows the host
     * picture layout and hides the header and menu; is_pipshow keeps onPause from ending the
     * session. Leaving restores the layout and clears the chat flag.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        android.util.Log.e("value of picture:::", String.valueOf(isInPictureInPictureMode));

        if (isInPictureInPictureMode) {
            host_profile_img = (CircleImageView) findViewById(R.id.host_profile_img);
            room_host_full_profile = (ImageView) findViewById(R.id.room_host_full_profile);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);
            Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).into(host_profile_img);
            Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).fit().centerCrop().into(room_host_full_profile);
            host_profile_layout.setVisibility(View.VISIBLE);
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            is_pipshow = true;

        } else {
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            host_profile_layout.setVisibility(View.GONE);
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            is_pipshow = false;
        }
    }
}
