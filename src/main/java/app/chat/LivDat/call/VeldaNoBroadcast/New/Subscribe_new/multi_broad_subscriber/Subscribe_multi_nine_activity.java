/*
 * Runs the viewer side of a live room that has a host feed and eight guest slots. onCreate wires
 * the views, then, when connected, fcm_chat attaches the room's Firebase chat, searchjoin_user
 * polls search_users every five seconds, Subscribe_host plays the host stream and
 * exit_broadcast("join") registers the viewer. Each poll maps the server's slot stream names onto
 * Subscribe1..Subscribe8, guarded by the vidoe_bool_* flags, and clears a slot when its name comes
 * back empty. Joining goes through add_search_users; a chat "join" entry naming this client makes
 * publish() stream the front camera into the granted slot, tracked by pub_room and room_number.
 * Other chat entry types drive mic icons, audio overlays, gift combos, kick-outs and blocks.
 * onexit_str and is_pipshow decide whether onPause keeps the room for picture-in-picture or a side
 * screen, or tears it down.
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
import com.veldano.streaming.source.R5Microphone;
import android.view.WindowManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import com.veldano.streaming.media.R5AudioController;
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
import java.text.NumberFormat;
import android.content.res.Configuration;
import android.view.ViewGroup;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;

/*
 * Viewer screen for a multi-guest broadcast room: holds its views, stream
 * handles, room and gift state, and the broadcast receivers for sharing and gifts.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {

    /**
     * One container per guest slot. Their click listeners are set in onCreate. setclickable_false
     * and setclickable_true enable or disable all eight together, and search_users flips each
     * one's clickable flag as its slot fills or empties.
     */
    RelativeLayout relative_room_one, relative_room_two, relative_room_three, relative_room_four, relative_room_five,
            relative_room_six, relative_room_seven, relative_room_eight;
    /**
     * Profile overlays drawn over a slot when a chat "audio" entry for that room carries
     * audio_layout "true". An entry with "false" hides the overlay again, and search_users hides
     * it when the slot empties.
     */
    RelativeLayout room_one_profile_layout, room_two_profile_layout, room_three_profile_layout,
            room_four_profile_layout, room_five_profile_layout, room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;

    /**
     * Per-slot mic buttons. Every one of them flips the same is_mic field, so each icon shows its
     * own state while the flag behind it is shared by all eight.
     */
    ImageView mic_room_one, mic_room_two, mic_room_three, mic_room_four, mic_room_five,
            mic_room_six, mic_room_seven, mic_room_eight;

    /**
     * Large profile images filled by Picasso with fit().centerCrop() from the client_profile of an
     * "audio" chat entry. They sit inside the matching room_*_profile_layout overlay.
     */
    ImageView room_one_full_profile_img, room_two_full_profile_img, room_three_full_profile_img, room_four_full_profile_img,
            room_five_full_profile_img, room_six_full_profile_img, room_seven_full_profile_img,
            room_eight_full_profile_img;

    /**
     * Each aud_vid button calls send_audio_layout and each cross button calls
     * exit_broadcast("cross"). In both cases the slot acted on comes from room_number, not from
     * which slot's button was tapped.
     */
    ImageView room_one_aud_vid_img, room_one_aud_cross_img, room_two_aud_vid_img, room_two_aud_cross_img, room_three_aud_vid_img
            , room_three_aud_cross_img , room_four_aud_vid_img, room_four_aud_cross_img ,
            room_five_aud_vid_img, room_five_aud_cross_img, room_six_aud_vid_img, room_six_aud_cross_img ,
            room_seven_aud_vid_img, room_seven_aud_cross_img, room_eight_aud_vid_img, room_eight_aud_cross_img;

    /**
     * Guest video views. Subscribe1..Subscribe8 attach players to these. publish() streams into
     * one of them when this viewer is granted that slot.
     */
    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five,
            videoView_six, videoView_seven, videoView_eight;
    /**
     * Shows the host player started by Subscribe_host. onPause detaches it when the viewer steps
     * away with onexit_str "1".
     */
    R5VideoView preview;

    TextView room_three_name_txt;
    LinearLayout room_four_audio_layout, room_five_audio_layout, room_six_audio_layout,room_seven_audio_layout,room_eight_audio_layout;

    protected boolean isPublishing = false;

    /**
     * True while a slot is taken, either by a subscriber that search_users started or by this
     * viewer's own publish set up by the chat "join" handler. While a flag is true, search_users
     * neither starts another player nor tears that slot down.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false,
            vidoe_bool_four = false, vidoe_bool_five = false, vidoe_bool_six = false,
                    vidoe_bool_seven = false,vidoe_bool_eight = false;

    /**
     * Slot name such as "one" or "eight". add_search_users stores the requested room here, and the
     * chat "join" handler overwrites it with the granted room. exit_broadcast and
     * send_audio_layout read it to pick the slot to act on.
     */
    String room_number = "";
    /**
     * The join_broadcasts_id returned by a successful add request. It is sent back as
     * broadcast_join_id when the request is cancelled.
     */
    String broadcast_join_id = "";
    RelativeLayout host_profile_layout;
    LinearLayout room_one_audio_layout, room_two_audio_layout, room_three_audio_layout;

    CircleImageView room_two_profile_img, room_one_profile_img,
                   room_three_profile_img, room_five_profile_img, room_four_profile_img,
                   room_six_profile_img,room_seven_profile_img,room_eight_profile_img;

    /**
     * bool_audio is one toggle shared by all eight videoView click handlers. bool_aud_layout is
     * the value send_audio_layout flips and broadcasts to the room.
     */
    Boolean bool_audio = false, bool_aud_layout = false;

    TextView room_one_name_txt, room_two_name_txt, room_four_name_txt, room_five_name_txt, room_six_name_txt,
            room_seven_name_txt,room_eight_name_txt;

    /**
     * chatwith is the name of the last profile looked up. The gift_* strings are filled by the two
     * gift receivers and by getfriend_gift_list, then validated by the send button and used by
     * send_coins.
     */
    String chatwith, gift_client_id, gift_client_name, gift_client_image,
            gift_gifts_image, gift_amount;

    TextView gift_name_txt, host_name_txt;
    CircleImageView gift_profile_image;
    TextView gift_combo_count_txt;

    /**
     * Slot this device publishes into, or "0" when it isn't publishing. search_users compares it
     * with each emptied slot to know when to release the camera and reset the join button.
     */
    String pub_room = "0";
    LinearLayout container, header_layout;
    TextView quee_txt;
    TextView friend_name_txt;
    CircleImageView profile_friend_img;
    ImageView follow_btn, share_icon;

    ImageView follow_btn_img;
    TextView follow_btn_frend_txt;
    LinearLayout follow_btn_layout;
    LinearLayout chat_layout_txt, chat_layout;

    TextView friend_uni_id;
    LinearLayout fab_icon;
    Button flying_b, simple_b, public_b;

    LinearLayout flying_layout, public_layout;
    CircleImageView flying_profile_image, public_profile_image;

    TextView flying_name_txt, flying_message_txt;
    CircleImageView join_img;
    TextView join_txt;
    LinearLayout menu_layout_txt;

    LinearLayout combo_layout, count_layout;

    Button enter_combo_btn;
    EditText enter_combo_txt;
    LinearLayout enter_combo_layout;
    ImageView notification_alert_img;
    TextView fans_count_txt, friends_count_txt, following_count_txt, host_id_;
    ImageView room_host_full_profile;
    RelativeLayout gift_count_layout;
    /**
     * Join button state. "add" means tapping sends a join request. "delete" means a request is
     * pending or granted, so tapping opens the request list dialog instead.
     */
    String fab_val = "add";
    /**
     * is_pipshow is true while in picture-in-picture and makes onPause leave everything running.
     * is_mic is shared by all mic buttons and is also overwritten by every incoming "mic" chat
     * entry.
     */
    Boolean is_pipshow = false, is_mic = false;
    CircleImageView host_profile_img;
    TextView message_text, message_user;
    EditText messageArea;
    ScrollView scrollView;
    /**
     * reference1 is this room's chat node and reference_public a node shared across rooms. Both
     * are created in fcm_chat, and every message this screen sends is pushed to reference1.
     */
    Firebase reference1, reference_public;
    /**
     * Kept so onDestroy can detach exactly the child listeners that fcm_chat added.
     */
    ChildEventListener chat_listener, public_listener;
    /**
     * Filled mostly by getfriendlistdata. cli_friend_id and cli_image feed the chat and profile
     * screens. Stringfriend_client_id is the id sent by the follow, notification and report
     * requests.
     */
    String friend_image,friend_id,friend_name, Stringfriend_client_id, cli_image, cli_friend_id;


    /**
     * name, image, broad_id and room_id come from the launching Intent. gender, status and
     * is_block are overwritten by every profile lookup, so they describe whoever was looked up
     * last.
     */
    String name, type, image,  broad_id, gender, is_block, status,room_id;


    LinearLayout layout;
    /**
     * Float 0.5, passed as the buffer time of the publish configuration.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    LinearLayoutManager layoutManager2;
    Button confirm_freind;
    private ImageView[] ivArrayDotsPager;

    /**
     * Set true once a join request succeeds. After that, tapping the message box brings the join
     * button back into view.
     */
    Boolean is_fabshow = false;

    /**
     * Cached coin balance as a string. It is re-read from preferences each time the gift panel
     * opens, and sendgift compares the gift cost against it.
     */
    String local_coins;

    /**
     * Passed as the first argument to every list adapter built in this screen.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    RecyclerView recycler_friends;
    LinearLayout room_share_friend;
    FriendRequestBroadListAdapter card_adapter;
    private LinearLayout llPagerDots;
    private ViewPager viewPager;
    TextView deselect_all_txt, coins_total_txt;
    /**
     * Prices returned by getcomment_price. They stay null until that request succeeds, and the
     * send button refuses flying or public comments while they are null.
     */
    String public_price, flying_price;
    /**
     * "1" marks a planned step away, to picture-in-picture, sharing, chat or profile, so onPause
     * pauses only the host feed. Any other value makes onPause leave the room.
     */
    String onexit_str = "0";
    String[] s = {"1", "2", "5", "10", "20", "50"};

    protected Camera cam;
    protected int camOrientation;
    protected R5Camera camera;
    protected R5Stream publish;
    /**
     * Eight guest players plus the host player. stopAllStreams stops each non-null one together
     * with publish.
     */
    protected R5Stream subscribe1,subscribe2,subscribe3,subscribe4,subscribe5,subscribe6,subscribe7,subscribe8,subscribe_host;
    ActionBar actionBar;
    String publish_text;

    RecyclerView recycler_list;

    /**
     * Told about publish buffer flushes. It is only called when set, and it is cleared after the
     * first flush-complete or disconnect event.
     */
    protected PublishTestListener publishTestListener;

    String value_report, ratio_percentage;
    ApplicationController applicationController;
    Dialog dialog;
    BottomSheetBehavior behavior;
    ImageView cross_img;
    RadioButton radio_sexual, radio_incorrect, radio_demands, radio_harassment, radio_other;
    EditText report_txt;
    Button report_btn, report_nblock;
    LinearLayout report_layout;
    RecyclerView recycler_items;
    TextView item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other;
    /**
     * Both flags become true four seconds after onCreate. Until then, join, flying, public,
     * public_broadcast and gift-combo entries are not acted on, which covers the existing children
     * Firebase delivers when a child listener attaches.
     */
    Boolean iscoin = false;
    Boolean iscoin_host = false;
    LinearLayout broadcast_layout;
    TextView count_txt;
    SimpleDateFormat sdf;
    /**
     * Number of chat lines added since the last wrap. addMessageBox raises it and resets it to 0
     * after it passes 8. The chat listener shows prompts when it reads 3, 5, 6, 7 or 8.
     */
    int mesage_added = 0;
    /**
     * Gift multiplier kept as a string, "1" by default. It is set by a preset count or the custom
     * field, and sendgift multiplies it with the gift price.
     */
    String gift_multiple_spinner = "1";
    TextView spinner_gift_txt;
    RecyclerView recycler_people_gift;
    Boolean gift_count_bool = false;
    /**
     * Polling timer built by searchjoin_user. It is cancelled when the broadcast ends or the
     * screen pauses, and started again in onResume.
     */
    CountDownTimer counts;
    /**
     * One of "message", "flying" or "public". It chooses the pricing check in the send button and
     * is written as the type of the pushed entry.
     */
    String messageType = "message";
    ImageView gift_price_img;
    ProgressBar progress_bar_purchase;
    RelativeLayout layout_purchase_gift;
    TextView livdat_id_txt;
    TextView status_txt;


        CircleImageView profile_image;
        /**
         * is_chat turns true after the user's own second line and suppresses the "Say Hi" prompt.
         * is_follow and is_join_noti mirror the last profile lookup or follow response.
         */
        Boolean is_chat = false,  is_follow = false,is_join_noti = false;
        /**
         * "1" once the header lookup finds that the viewer follows the host. broadcast_ends then
         * offers chat instead of follow.
         */
        String follow_host = "0";

    /**
     * Receives the friend picked in the share list. Every broadcast rebinds the confirm button to
     * that friend, so confirming shares with the most recently picked one.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // Confirm starts disabled in share_frind and is enabled by the first pick.
            confirm_freind.setEnabled(true);
            String friend_client_id = intent.getStringExtra("friend_id");
            // Client id "1" appears as "A" in message paths, so both ids are mapped the same way
            // before the paths are built.
            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
            if (sclient_id.equalsIgnoreCase("1"))
                sclient_id = "A";
            if (friend_client_id.equalsIgnoreCase("1"))
                friend_client_id = "A";
            // Copied into finals so the click listener captures this pick's ids rather than later
            // changes.
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_client_id;
            confirm_freind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // The two nodes are mirror images, sender_friend and friend_sender. For
                    // example, own id 1 and friend 42 give "A_42" and "42_A", and the same map is
                    // pushed to both so each side's conversation holds the share.
                    Firebase reference1 = new Firebase("https://sample-project.firebaseio.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://sample-project.firebaseio.example/messages/" + finalFriend_id + "_" + finalSclient_id);
                    String msg = "I am now watching " + name + " is LIVE Stream";
                    Map<String, String> map = new HashMap<String, String>();
                    String date = sdf.format(new Date());

                    map.put("message", msg);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));

                    map.put("time", date);
                    // The type "broadcast_share" plus room_id, broad_id, broad_type "nine" and
                    // ratio_percentage carry what a subscriber screen needs from its Intent.
                    // friend_id here is the host id from this screen's Intent, not the chosen
                    // friend.
                    map.put("type", "broadcast_share");
                    map.put("room_id",room_id);
                    map.put("name",name);
                    map.put("image",image);
                    map.put("friend_id",friend_id);
                    map.put("ratio_percentage",ratio_percentage);
                    map.put("broad_type","nine");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));

                    // Each push() creates a new child, so confirming twice stores two separate
                    // share entries.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };





    /**
     * Stores the recipient chosen in the gift user list. The send button checks gift_client_id,
     * send_coins posts it, and gift_client_name goes into the chat line.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String gift_client_id1 = intent.getStringExtra("gift_client_id");
            String gift_client_name1 = intent.getStringExtra("gift_client_name");
            String gift_client_image1 = intent.getStringExtra("gift_client_image");

            // Overwrites whatever getfriend_gift_list auto-selected when only one recipient was
            // listed.
            gift_client_id = gift_client_id1;
            gift_client_name = gift_client_name1;
            gift_client_image = gift_client_image1;


        }
    };

    /**
     * Stores the chosen gift's price and image. gift_amount is passed to sendgift, and
     * gift_gifts_image goes into the gift entry that send_coins pushes.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("gift_price");
            String gift_gifts_image1 = intent.getStringExtra("gift_gifts_image");


            // The price stays a string here. sendgift parses it with Integer.valueOf.
            gift_amount = message;
            gift_gifts_image = gift_gifts_image1;

            Log.e("gift_gifts_image:::", gift_gifts_image);


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_multi_nine_activity);
        // The request queue holder used by every Volley call in this screen.
        applicationController=ApplicationController.getInstance();

        actionBar=getSupportActionBar();

        header_layout=findViewById(R.id.header_layout);
        host_id_=findViewById(R.id.host_id_);

        TextView recharge_txt=findViewById(R.id.recharge_txt);
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the trip as planned keeps onPause from leaving the room while the coin
                // screen is open.
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);

                // On API 26 and up the room shrinks to picture-in-picture and KEY_pip_activity
                // records "recharge". Older devices open the coin screen directly.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;

                    // The window keeps the display's own shape. For example, a 1080x1920 display
                    // gives a 1080:1920 ratio, i.e. 9:16.
                    Rational aspectRatio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(intent);
                }
            }
        });

        // Starts the four-second gate described on iscoin. onTick is empty, and only onFinish
        // matters.
        CountDownTimer cTimer=new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        };
        cTimer.start();

        host_name_txt=findViewById(R.id.host_name_txt);
        room_one_name_txt=findViewById(R.id.room_one_name_txt);
        room_two_name_txt=findViewById(R.id.room_two_name_txt);
        room_three_name_txt=findViewById(R.id.room_three_name_txt);
        room_four_name_txt=findViewById(R.id.room_four_name_txt);
        room_five_name_txt=findViewById(R.id.room_five_name_txt);
        room_six_name_txt=findViewById(R.id.room_six_name_txt);
        room_seven_name_txt=findViewById(R.id.room_seven_name_txt);
        room_eight_name_txt=findViewById(R.id.room_eight_name_txt);

        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host label is empty until the first poll fills it. Until then a tap does
                // nothing. Afterwards it stores the host name in friend_name and opens the profile
                // sheet, whose expand callback looks that name up. Unlike the guest labels, there
                // is no self check here.
                if(!host_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }

            }
        });

        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_one_name_txt.getText().toString().equalsIgnoreCase(""))
                {
                    // friend_name is only stored for a non-empty slot label. The sheet opens only
                    // when the name differs, case-insensitively, from the user's own KEY_USERNAME,
                    // so tapping your own slot does nothing visible.
                    friend_name=room_one_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }



                }

            }
        });

        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as slot one: an empty label, or your own username, doesn't open the
                // sheet.
                if(!room_two_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_two_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_three_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_three_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_four_name_txt.getText().toString().equalsIgnoreCase(""))
                {
                    friend_name=room_four_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_five_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_five_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_six_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_six_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_seven_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_seven_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_eight_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_eight_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_host_full_profile=findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=findViewById(R.id.room_three_full_profile_img);
        room_four_full_profile_img=findViewById(R.id.room_four_full_profile_img);
        room_five_full_profile_img=findViewById(R.id.room_five_full_profile_img);
        room_six_full_profile_img=findViewById(R.id.room_six_full_profile_img);
        room_seven_full_profile_img=findViewById(R.id.room_seven_full_profile_img);
        room_eight_full_profile_img=findViewById(R.id.room_eight_full_profile_img);

        host_profile_layout=findViewById(R.id.host_profile_layout);
        room_one_profile_layout=findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=findViewById(R.id.room_three_profile_layout);
        room_four_profile_layout=findViewById(R.id.room_four_profile_layout);
        room_five_profile_layout=findViewById(R.id.room_five_profile_layout);
        room_six_profile_layout=findViewById(R.id.room_six_profile_layout);
        room_seven_profile_layout=findViewById(R.id.room_seven_profile_layout);
        room_eight_profile_layout=findViewById(R.id.room_eight_profile_layout);

        room_one_audio_layout=findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=findViewById(R.id.room_three_audio_layout);
        room_four_audio_layout=findViewById(R.id.room_four_audio_layout);
        room_five_audio_layout=findViewById(R.id.room_five_audio_layout);
        room_six_audio_layout=findViewById(R.id.room_six_audio_layout);
        room_seven_audio_layout=findViewById(R.id.room_seven_audio_layout);
        room_eight_audio_layout=findViewById(R.id.room_eight_audio_layout);

        room_one_aud_vid_img=findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=findViewById(R.id.room_three_aud_vid_img);
        room_four_aud_vid_img=findViewById(R.id.room_four_aud_vid_img);
        room_five_aud_vid_img=findViewById(R.id.room_five_aud_vid_img);
        room_six_aud_vid_img=findViewById(R.id.room_six_aud_vid_img);
        room_seven_aud_vid_img=findViewById(R.id.room_seven_aud_vid_img);
        room_eight_aud_vid_img=findViewById(R.id.room_eight_aud_vid_img);

        room_one_aud_cross_img=findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=findViewById(R.id.room_three_aud_cross_img);
        room_four_aud_cross_img=findViewById(R.id.room_four_aud_cross_img);
        room_five_aud_cross_img=findViewById(R.id.room_five_aud_cross_img);
        room_six_aud_cross_img=findViewById(R.id.room_six_aud_cross_img);
        room_seven_aud_cross_img=findViewById(R.id.room_seven_aud_cross_img);
        room_eight_aud_cross_img=findViewById(R.id.room_eight_aud_cross_img);

        host_profile_img=findViewById(R.id.host_profile_img);
        room_one_profile_img=findViewById(R.id.room_one_profile_img);
        room_two_profile_img=findViewById(R.id.room_two_profile_img);
        room_three_profile_img=findViewById(R.id.room_three_profile_img);
        room_four_profile_img=findViewById(R.id.room_four_profile_img);
        room_five_profile_img=findViewById(R.id.room_five_profile_img);
        room_six_profile_img=findViewById(R.id.room_six_profile_img);
        room_seven_profile_img=findViewById(R.id.room_seven_profile_img);
        room_eight_profile_img=findViewById(R.id.room_eight_profile_img);


        // Every aud_vid button runs the same call. The slot whose icon changes and the room
        // written into the entry both come from room_number.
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

        room_six_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();


            }
        });

        room_seven_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();


            }
        });

        room_eight_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
         }
        });


        // Leaving a guest slot: the server is asked to free room_number, and on success
        // exit_broadcast stops publish and hides that slot.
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

        room_six_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        room_seven_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        room_eight_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        // Get references to views
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        TextView contact_name_call = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);


        applicationController = ApplicationController.getInstance();


        // Get parameters from Intent
        Intent intent = getIntent();
        // Extras from the launching screen. room_id names the Firebase chat node and the host
        // stream, broad_id identifies the broadcast in every server request, and friend_id is the
        // host's client id.
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");

        friend_id=intent.getStringExtra("friend_id");
        type=intent.getStringExtra("type");
        broad_id=intent.getStringExtra("broad_id");
        ratio_percentage=intent.getStringExtra("ratio_percentage");

        // A room id that arrived with spaces is turned back into its '+' form, e.g. "ab cd"
        // becomes "ab+cd", before it names the chat node and the streams.
        if(room_id.contains(" "))
        {
            room_id=room_id.replace(" ","+");

        }



        // friend_name starts as the host name, so the first profile lookup and the header follow
        // check both refer to the host.
        friend_name=name;
        // Binds the profile sheet and its views. The lookup on the next line writes into those
        // views when its response arrives.
        chat_profile_follow();
        getfriendlistdata();
        broadcast_layout=findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend_name=name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        follow_btn_img=findViewById(R.id.follow_btn_img);
        status_txt=findViewById(R.id.status_txt);

        // The host image name from the Intent is appended to a fixed image base.
        // getfriendlist_broaddata may reload it later with a gender placeholder.
        Picasso.with(getApplicationContext()).
                load("https://media.example/images/" + image).
                into(profile_image);
        if(checkConnection()) {
            friend_name = name;
            // value_key "1" makes the response also reload profile_image with a gender-based
            // placeholder. The response sets follow_host and the header follow button in either
            // case.
            getfriendlist_broaddata("1");
        }

        contact_name_call.setText(name);
        cross_img=findViewById(R.id.cross_img);
        // The header cross goes through the same confirmation dialog as the back key.
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();

            }
        });


        // The host view is made visible before any stream is attached, so it shows as soon as
        // Subscribe_host starts.
        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);

        videoView_one=findViewById(R.id.videoView_one);
        videoView_two=findViewById(R.id.videoView_two);
        videoView_three=findViewById(R.id.videoView_three);
        videoView_four=findViewById(R.id.videoView_four);
        videoView_five=findViewById(R.id.videoView_five);
        videoView_six=findViewById(R.id.videoView_six);
        videoView_seven=findViewById(R.id.videoView_seven);
        videoView_eight=findViewById(R.id.videoView_eight);

        // Without a connection none of these run, so the screen shows no chat, no slots and no
        // host video. Volley responses are delivered on the main thread only after onCreate
        // returns, which is why search_users can use the slot views found further below.
        if(checkConnection()) {
            fcm_chat();
            searchjoin_user();

            // Plays the host stream named by room_id in preview.
            Subscribe_host(room_id);
            // Registers this client as a viewer; exit_broadcast sends view=1 for "join".
            exit_broadcast("join");
        }

        relative_room_one=findViewById(R.id.relative_room_one);
        relative_room_two=findViewById(R.id.relative_room_two);
        relative_room_three=findViewById(R.id.relative_room_three);
        relative_room_four=findViewById(R.id.relative_room_four);
        relative_room_five=findViewById(R.id.relative_room_five);
        relative_room_six=findViewById(R.id.relative_room_six);
        relative_room_seven=findViewById(R.id.relative_room_seven);
        relative_room_eight=findViewById(R.id.relative_room_eight);

        relative_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_one)
                {
                    Camera camera = cam;

                }
            }
        });
        relative_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_two)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_three)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_four)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_five)
                {
                    Camera camera = cam;

                }

            }
        });


        relative_room_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_six)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_seven)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_eight)
                {
                    Camera camera = cam;

                }

            }
        });



        // Tapping an occupied slot toggles its audio controls, using the shared bool_audio. Trace:
        // bool_audio false, tap slot one shows its controls and sets true; a tap on slot two then
        // hides slot two's (already hidden) controls and sets false; a second tap on slot two
        // shows them.
        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_one)
                {
                    if(bool_audio)
                        room_one_audio_layout.setVisibility(View.GONE);
                    else
                        room_one_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_two)
                {
                    if(bool_audio)
                        room_two_audio_layout.setVisibility(View.GONE);
                    else
                        room_two_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_three)
                {
                    if(bool_audio)
                        room_three_audio_layout.setVisibility(View.GONE);
                    else
                        room_three_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_four)
                {
                    if(bool_audio)
                        room_four_audio_layout.setVisibility(View.GONE);
                    else
                        room_four_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_five)
                {
                    if(bool_audio)
                        room_five_audio_layout.setVisibility(View.GONE);
                    else
                        room_five_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_six)
                {
                    if(bool_audio)
                        room_six_audio_layout.setVisibility(View.GONE);
                    else
                        room_six_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_seven)
                {
                    if(bool_audio)
                        room_seven_audio_layout.setVisibility(View.GONE);
                    else
                        room_seven_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_eight)
                {
                    if(bool_audio)
                        room_eight_audio_layout.setVisibility(View.GONE);
                    else
                        room_eight_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });


        fab_icon=findViewById(R.id.fab_icon);
        join_img=findViewById(R.id.join_img);
        quee_txt=findViewById(R.id.quee_txt) ;
        join_txt=findViewById(R.id.join_txt);

        // The floating join button sends a request when fab_val is "add". Otherwise it opens the
        // list of pending requests.
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first three slots are ever requested from here. nextInt(3) yields 0..2,
                // plus 1 gives 1..3, mapped 1 to "one", 2 to "two" and 3 to "three".
                if(fab_val.equalsIgnoreCase("add")) {
                    Random rand = new Random();
                    int rand_int1 = rand.nextInt(3) + 1;
                    String roomi="one";
                    if(rand_int1==2)
                        roomi="two";
                    else if(rand_int1==3)
                        roomi="three";

                    // add_search_users stores the room in room_number before the request goes out.
                    add_search_users(roomi,"add");

                }
                else
                    showDialog(Subscribe_multi_nine_activity.this);


            }
        });

        mic_room_one=findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every mic button flips the shared is_mic. Trace: with is_mic false, tapping mic
                // one enables it (true); tapping mic two next disables it (false), although mic
                // two was showing disabled.
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    // Enabling goes through attachMic(). Disabling detaches with
                    // publish.attachMic(null) when a publish stream exists.
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    // attachMic and this detach both skip silently without a publish stream, so
                    // before publishing the toggle only changes the icon and the broadcast entry.
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                // Tells the room which slot's mic changed. The chat listener on every device, this
                // one included, updates that slot's icon, and re-applies the mic only on the
                // device publishing that slot.
                send_mic_layout("one",is_mic);
            }
        });

        mic_room_two=findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shared toggle as slot one; only the icon and the room name sent differ.
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("two",is_mic);

            }
        });

        mic_room_three=findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("three",is_mic);
            }
        });

        mic_room_four=findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("four",is_mic);
            }
        });

        mic_room_five=findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("five",is_mic);
            }
        });
        mic_room_six=findViewById(R.id.mic_room_six);
        mic_room_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("six",is_mic);
            }
        });
        mic_room_seven=findViewById(R.id.mic_room_seven);
        mic_room_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("seven",is_mic);
            }
        });

        mic_room_eight=findViewById(R.id.mic_room_eight);
        mic_room_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                    if (publish != null) publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("eight",is_mic);
            }
        });

        scrollView=findViewById(R.id.scrollView);

        // Swipes on the main container: up moves to another broadcast, right hides the chat list,
        // and left shows it again.
        container.setOnTouchListener(new OnSwipeTouchListener(this)
        {
            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscribe_multi_nine_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();

                // Only room_id is passed on; the next screen picks the following broadcast from
                // it.
                Intent newintent = new Intent(getApplicationContext(),Next_activity_broad_screen.class);
                newintent.putExtra("room_id",room_id);
                startActivity(newintent);
                // finish() runs here while onexit_str is not "1", so the following onPause stops
                // every stream and sends the exit request.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }

            @Override
            public void onSwipeRight() {
                // Animates out and hides the chat list only when it is showing, so repeated right
                // swipes do nothing.
                if(scrollView.getVisibility()==View.VISIBLE)
                {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);

                }

            }
            @Override
            public void onSwipeLeft() {
                // Left swipe restores the chat list only when it is hidden.
                if(scrollView.getVisibility()==View.GONE)
                {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);

                }

            }

        });



    }
    /**
     * Shows the end-of-broadcast overlay using the duration text from search_users. An empty
     * duration triggers one more search_users call, whose "Inactive" answer comes back here with
     * the value.
     */
    public void broadcast_ends(String update_coin) {
        RelativeLayout broad_end_layout = findViewById(R.id.broad_end_layout);
        final CircleImageView profile_end_img = findViewById(R.id.profile_end_img);
        TextView end_name_txt = findViewById(R.id.end_name_txt);
        Button back_end_btn = findViewById(R.id.back_end_btn);
        final LinearLayout chat_broad_end = findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = findViewById(R.id.follow_broad_end);
        TextView end_duration_txt = (TextView) findViewById(R.id.duration_txt);
        // The text set here is replaced by "Fetching Data..." below when the value is empty.
        end_duration_txt.setText(update_coin);
        // The follow button is offered only when the header lookup found the viewer not following
        // the host; follow_host "1" swaps it for chat.
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        // Following from the end screen always targets the host: friend_id from the Intent is
        // copied into Stringfriend_client_id before the request.
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Stringfriend_client_id = friend_id;
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });
        // gender comes from the last profile lookup. Defaulting it to "Male" gives the placeholder
        // choice below a value when no lookup has finished.
        if (gender == null) {
            gender = "Male";
        }
        // The chat extras come from the last profile lookup, which may be a guest's if a guest
        // sheet was opened last. The screen finishes after starting the chat.
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Chat.class);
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
        broad_end_layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(name);
        // The placeholder is chosen by gender; the image itself is the host image from the Intent.
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext())
                    .load("https://app.example/images/" + image)
                    .placeholder(R.drawable.girl_two)
                    .into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext())
                    .load("https://app.example/images/" + image)
                    .placeholder(R.drawable.man)
                    .into(profile_end_img);
        }
        back_end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // An empty duration means the server hasn't supplied one yet, so the overlay asks
        // search_users again once.
        if(update_coin.equalsIgnoreCase("")) {
            end_duration_txt.setText("Fetching Data...");
            search_users();
        }
    }
    /**
     * Pushes a "mic" entry for the given slot to the room chat. is_mic travels as the string
     * "true" or "false", and the listener turns it back into a boolean with Boolean.valueOf.
     */
    public void send_mic_layout(String room_number,Boolean bool_aud_layout) {
        String current_user_status=null;
        Map<String,String> mic_map=new HashMap<>();
        // The message names the user and is shown as a toast on every device receiving the entry.
        if(bool_aud_layout){
            current_user_status=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has unmuted the mic. ";
        }else{
            current_user_status=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has muted the mic. ";
        }
        // sdf and reference1 are both created in fcm_chat, so this and the other senders only work
        // after fcm_chat has run, which onCreate does only when connected.
        String mDate = sdf.format(new Date());
        mic_map.put("message",current_user_status);
        mic_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        mic_map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        mic_map.put("time", mDate);
        mic_map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        mic_map.put("type","mic");
        // room says which slot's icon the listeners change. "host" entries are ignored by the mic
        // branch of the listener.
        mic_map.put("is_mic", String.valueOf(bool_aud_layout));
        mic_map.put("room", room_number);
        reference1.push().setValue(mic_map);
    }

    /**
     * Flips bool_aud_layout, swaps the icon of the slot named by room_number, and pushes an
     * "audio" entry. Listeners show the profile overlay for that room when audio_layout is "true".
     * With room_number "" no icon changes, but the entry is still sent.
     */
    public void send_audio_layout() {
        Map<String, String> audio_map=new HashMap<>();
        // The flip comes first so the icon and the sent value agree. For example, false becomes
        // true, shows video_mute and sends "true".
        bool_aud_layout=!bool_aud_layout;
        if(room_number.equalsIgnoreCase("one")) {
            if(bool_aud_layout) {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("two")){
            if(bool_aud_layout) {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("three")) {
            if(bool_aud_layout) {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("four")) {
            if(bool_aud_layout) {
                room_four_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_four_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("five")) {
            if(bool_aud_layout) {
                room_five_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_five_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("six")) {
            if(bool_aud_layout) {
                room_six_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_six_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("seven")) {
            if(bool_aud_layout) {
                room_seven_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_seven_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("eight")) {
            if(bool_aud_layout) {
                room_eight_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_eight_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }
        String mDate = sdf.format(new Date());
        audio_map.put("message","audio setting "+bool_aud_layout);
        audio_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        audio_map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        audio_map.put("time", mDate);
        audio_map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        audio_map.put("type","audio");
        // Read by the listener as the string "true" or "false" to show or hide the overlay.
        audio_map.put("audio_layout", String.valueOf(bool_aud_layout));
        audio_map.put("room", room_number);
        reference1.push().setValue(audio_map);
    }

    /**
     * The back key is consumed here and routed to the confirmation dialog; other keys fall through
     * to the default handling.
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
     * Confirming only finishes the activity. The onPause that follows, with onexit_str not "1",
     * stops the streams and posts the exit request. Cancel leaves everything running.
     */
    protected void exitByBackKey() {
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(Subscribe_multi_nine_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
    /**
     * Lists the pending join requests for this broadcast. The dialog is stored in the dialog field
     * and handed to the list adapter.
     */
    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called before recycler_list is looked up below. This works because the Volley response
        // is delivered later on the main thread, after this method has returned.
        getreqestlist();
        ImageView close_img = dialog.findViewById(R.id.close_img);
        ImageView ratio_alert_img = dialog.findViewById(R.id.ratio_alert_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ratio_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog_broad_ratio(activity);
                dialog.cancel();
            }
        });
        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button button = (Button) dialog.findViewById(R.id.cancel_Btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdraws the request: an empty room and type "exit" send broadcast_join_id and
                // also reset room_number to "".
                add_search_users("","exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Explains the gift split. The host share is ratio_percentage and the guest share is 100 minus
     * it. For example "70" reads "Host receives 70%, Guest receives 30". The value must parse as
     * an integer for Integer.valueOf.
     */
    public void showDialog_broad_ratio(Activity activity) {
        final Dialog dialog_ratio=new Dialog(activity);
        applicationController=ApplicationController.getInstance();
        dialog_ratio.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ratio.setCancelable(false);
        dialog_ratio.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog_ratio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Captured once, so the text reflects the ratio from the launching Intent.
        final String  set_percentage=ratio_percentage;
        final TextView ratio_txt = (TextView) dialog_ratio.findViewById(R.id.ratio_txt);
        final TextView ratio_txt_details = (TextView) dialog_ratio.findViewById(R.id.ratio_txt_details);
        final ImageView dismiss_dialog_btn = (ImageView) dialog_ratio.findViewById(R.id.dismiss_dialog_btn);
        ratio_txt.setText("This broadcast has set a gift ratio of: "+set_percentage);
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives "+set_percentage+"%, Guest receives "+String.valueOf(100-Integer.valueOf(set_percentage)));
        dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ratio.dismiss();
            }
        });
        Button button = (Button) dialog_ratio.findViewById(R.id.cancel_Btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ratio.cancel();
            }
        });
        dialog_ratio.show();
    }
    /**
     * Posts broad_id and expects a JSON array. When the first object's "error" is "1", the array
     * rows are the requests. Any other value shows "No User Connected", and a body that isn't an
     * array shows "No User Added!".
     */
    private void getreqestlist() {
        StringRequest sendNotiReq = new StringRequest(Request.Method.POST, "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The first row both carries the status flag and is itself a request
                            // row.
                            if (jsonArray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                                final String[] resultdegree = new String[jsonArray.length()];
                                final String[] coin = new String[jsonArray.length()];
                                final String[] groupName1 = new String[jsonArray.length()];
                                final String[] img = new String[jsonArray.length()];
                                final String[] result_gen = new String[jsonArray.length()];
                                final String[] result_broad_id = new String[jsonArray.length()];
                                final String[] result_room_no = new String[jsonArray.length()];
                                final String[] result_room_type = new String[jsonArray.length()];
                                // A row that fails to parse leaves nulls in its array slots while
                                // the loop carries on.
                                for (int i = 0; i < resultdegree.length; i++) {
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        resultdegree[i] = object.getString("friend_client_id");
                                        groupName1[i] = object.getString("username");
                                        coin[i] = object.getString("country");
                                        img[i] = object.getString("image");
                                        result_gen[i] = object.getString("gender");
                                        result_broad_id[i] = object.getString("broad_id");
                                        result_room_no[i] = object.getString("room_no");
                                        result_room_type[i] = object.getString("room_type");
                                        // The strings "NULL" and "" are both turned into "" so the
                                        // adapter sees one form for "no image".
                                        if(img[i].equalsIgnoreCase("NULL")||img[i].equalsIgnoreCase("")) {
                                            img[i] ="";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The adapter is rebuilt on each pass with the same arrays.
                                    // The one set on the last pass sees every parsed row.
                                    layoutManager2 = new LinearLayoutManager(Subscribe_multi_nine_activity.this, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, resultdegree, groupName1, coin, img, result_gen, result_broad_id, result_room_no, result_room_type, Subscribe_multi_nine_activity.this, "0",room_id,dialog,"multi");
                                    recycler_list.setAdapter(card_adapter);
                                }
                            } else {
                                // Reached when the server's first object reports a status other
                                // than "1".
                                Toast.makeText(Subscribe_multi_nine_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();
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

                Map<String, String> parms = new HashMap<String, String>();
                // The request list is scoped to this broadcast only.
                parms.put("broad_id", broad_id);
                return parms;
            }
        };
        applicationController.addToRequestQueue(sendNotiReq);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both null checks cover the case where fcm_chat never ran because there was no connection
        // at start.
        if (chat_listener != null) reference1.removeEventListener(chat_listener);
        if (public_listener != null) reference_public.removeEventListener(public_listener);
        // shareMessageReceiver may never have been registered. LocalBroadcastManager ignores
        // receivers it doesn't know.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_coinmMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gift_user_mMessageReceiver);
        super.onDestroy();
    }

    /**
     * counts is created by searchjoin_user and is started here only when it exists. onexit_str
     * "1" means the host subscription was torn down in onPause. It is
     * re-subscribed once and the flag is reset to "0".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (counts != null) counts.start();

        if (onexit_str.equalsIgnoreCase("1")) {
            Subscribe_host(room_id);
        }
        onexit_str = "0";
    }

    /**
     * Posts to the broadcast endpoint in a mode chosen by join. "join" sends view=1. "cross" sends
     * exit, not_view and room_number. Any other value, as used by onPause and stopPublish, sends
     * exit and room_number.
     */
    private void exit_broadcast(final String join) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            // A body without "error" and an "error" other than "1" both end in the
                            // same toast.
                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                if (error.equalsIgnoreCase("1")) {
                                    // Only a successful "cross" changes local state. Publish
                                    // stops, and the slot named by room_number has its flag
                                    // cleared and its views hidden.
                                    if (join.equalsIgnoreCase("cross")) {
                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }
                                        // The camera stays open here. The next search_users pass,
                                        // seeing this slot empty while cam is held and pub_room
                                        // matches, stops the preview and releases it.
                                        if (room_number.equalsIgnoreCase("one")) {
                                            vidoe_bool_one = false;
                                            room_one_audio_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("two")) {
                                            vidoe_bool_two = false;
                                            room_two_audio_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("three")) {
                                            vidoe_bool_three = false;
                                            room_three_audio_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("four")) {
                                            vidoe_bool_four = false;
                                            room_four_audio_layout.setVisibility(View.GONE);
                                            videoView_four.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("five")) {
                                            vidoe_bool_five = false;
                                            room_five_audio_layout.setVisibility(View.GONE);
                                            videoView_five.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("six")) {
                                            vidoe_bool_six = false;
                                            room_six_audio_layout.setVisibility(View.GONE);
                                            videoView_six.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("seven")) {
                                            vidoe_bool_seven = false;
                                            room_seven_audio_layout.setVisibility(View.GONE);
                                            videoView_seven.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("eight")) {
                                            vidoe_bool_eight = false;
                                            room_eight_audio_layout.setVisibility(View.GONE);
                                            videoView_eight.setVisibility(View.GONE);
                                        }
                                        Toast.makeText(Subscribe_multi_nine_activity.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                                    } else if (mainObject.has("error_exit")) {
                                        // For modes other than "cross", an "error_exit" key in a
                                        // successful response stops the host player.
                                        subscribe_host.stop();
                                    }

                                } else {

                                    // The error status wasn't "1".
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // The three modes are mutually exclusive. Only the last two tell the server which
                // slot is being left.
                if (join.equalsIgnoreCase("join")) {
                    params.put("view", "1");
                } else if (join.equalsIgnoreCase("cross")) {
                    // not_view distinguishes leaving a slot, where the viewer stays in the room,
                    // from leaving the room.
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
        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Disables every slot container and video view. It is called when a join request is accepted
     * or a slot is granted; the join handler then re-enables clicks on the granted video view
     * only.
     */
    public void setclickable_false() {
        relative_room_one.setEnabled(false);
        relative_room_two.setEnabled(false);
        relative_room_three.setEnabled(false);
        relative_room_four.setEnabled(false);
        relative_room_five.setEnabled(false);
        relative_room_six.setEnabled(false);
        relative_room_seven.setEnabled(false);
        relative_room_eight.setEnabled(false);

        // Video views use setClickable, while the containers above use setEnabled.
        videoView_one.setClickable(false);
        videoView_two.setClickable(false);
        videoView_three.setClickable(false);
        videoView_four.setClickable(false);
        videoView_five.setClickable(false);
        videoView_six.setClickable(false);
        videoView_seven.setClickable(false);
        videoView_eight.setClickable(false);
    }

    /**
     * Undoes setclickable_false after a request is withdrawn.
     */
    public void setclickable_true() {
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        relative_room_four.setEnabled(true);
        relative_room_five.setEnabled(true);
        relative_room_six.setEnabled(true);
        relative_room_seven.setEnabled(true);
        relative_room_eight.setEnabled(true);

        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
        videoView_four.setClickable(true);
        videoView_five.setClickable(true);
        videoView_six.setClickable(true);
        videoView_seven.setClickable(true);
        videoView_eight.setClickable(true);
    }

    /**
     * Streams this device into a granted slot under pub_name, which the join handler builds as
     * room_id + room, e.g. "abc" + "two" = "abctwo". That is the same string add_search_users sent
     * as room_no.
     */
    protected void publish(R5VideoView videoview, String pub_name) {
        final String packageName = getPackageName();
        // Unlike the subscribers, which use the context string resource, the publisher uses the
        // fixed context "live" and the 0.5 buffer in val.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live", Float.valueOf(val));
        // The license key and bundle id are read the same way as for every subscriber
        // configuration.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(packageName);
        final R5Connection connection = new R5Connection(config);
        // publish is replaced here. exit_broadcast and search_users stop it and set it to null
        // when a slot ends.
        publish = new R5Stream(connection);
        // The same 44100 sample rate as the subscribers.
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // The stream must exist before attachMic and attachCamera, since both act on publish. It
        // must also exist before the view attaches to it.
        attachMic();


        videoview.attachStream(publish);

        // Opens the front camera and attaches it to publish. publish therefore requires a front
        // camera, since attachCamera uses the opened Camera directly.
        attachCamera();

        videoview.setVisibility(View.VISIBLE);
        videoview.showDebugView(false);
        String streamName = pub_name;
        publish.setListener(this);
        // Publishing starts only after the listener is set, so its connection events reach
        // onConnectionEvent.
        publish.publish(streamName, R5Stream.RecordType.Live);
        // The preview is started last, on the camera that attachCamera opened.
        cam.startPreview();
    }

    /**
     * Makes a fresh R5Microphone each time. Without a publish stream it does nothing, so mic
     * toggles before publishing only change icons.
     */
    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        if (publish != null) publish.attachMic(mic);
    }

    /**
     * Uses camOrientation after openFrontFacingCameraGingerbread set it and applyDeviceRotation
     * corrected it.
     */
    protected void attachCamera() {
        cam = openFrontFacingCameraGingerbread();
        // The preview turns a further half turn. For example, a camOrientation of 180 gives a
        // display orientation of (180 + 180) % 360 = 0.
        cam.setDisplayOrientation((this.camOrientation + 180) % 360);
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);
        // attachCamera needs publish to be non-null; publish() creates it first.
        publish.attachCamera(camera);
    }

    /**
     * Scans the camera ids and returns the first front-facing camera that opens. A
     * RuntimeException, e.g. a camera in use, moves on to the next front camera, and null comes
     * back if none opens.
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
                    // The sensor orientation is stored before the correction, which adds to it.
                    this.camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }
        // Only reached when no front camera opened.
        return cam;
    }

    /**
     * Adds a display-rotation correction to camOrientation and keeps the result within 0..359.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Rotation 90 maps to 270 and rotation 270 to 90, while 0 and 180 keep their values.
        switch (rotation) {
            case Surface.ROTATION_0:
                break;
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

        android.graphics.Rect size = new android.graphics.Rect();
        getWindowManager().getDefaultDisplay().getRectSize(size);
        // Width over height of the display; above 1 means landscape.
        float ratio = (size.width() * 1.0f) / (size.height() * 1.0f);

        // flip by half a turn when the screen shape doesn't match the rotation
        if ((ratio > 1.0f && (degrees % 180 == 0)) || (ratio < 1.0f && (degrees % 180) > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);
        // Trace: sensor 270, ROTATION_90, landscape. degrees is 270, and no flip applies since 270
        // % 180 is 90 and the ratio is above 1. The result is (270 + 270) % 360 = 180. A portrait
        // ROTATION_0 display keeps the sensor value.
        this.camOrientation += degrees;
        this.camOrientation %= 360;
    }

    /**
     * Shared listener for publish and all nine players, so events from any of them arrive here.
     * License errors show a dialog, and buffer flush or disconnect events notify
     * publishTestListener whichever stream sent them.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {

        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);
        // Compares event names by reference (==), not with equals.
        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // Posting to the main looper builds the dialog on the UI thread whatever thread
            // delivers the event.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_nine_activity.this).create();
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
            });
        } else if (event.name() == R5ConnectionEvent.START_STREAMING.name()) {

        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {
            // Called only when a listener has been set.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() || event.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            // A disconnect counts as an emptied buffer. Clearing the listener afterwards means it
            // is told only once.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }

    }

    /**
     * Stops polling and sends the plain exit request. It doesn't stop any stream itself, and
     * counts must already exist.
     */
    public void stopPublish() {
        counts.cancel();
        exit_broadcast("exit");
    }

    /**
     * Stops every non-null player and the publisher. The fields keep their references.
     */
    private void stopAllStreams() {
        for (R5Stream stream : new R5Stream[]{subscribe1, subscribe2, subscribe3, subscribe4,
                subscribe5, subscribe6, subscribe7, subscribe8, subscribe_host, publish}) {
            if (stream != null) stream.stop();
        }
    }


    /**
     * There are three cases. In picture-in-picture nothing stops. With onexit_str "1" only the
     * host feed and polling pause, and onResume restores them. Otherwise the activity finishes,
     * every stream stops, and the server is told the viewer left.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // is_pipshow is set in onPictureInPictureModeChanged.
        if (!is_pipshow) {
            // A planned step away. The guest players and any publish keep running.
            if (onexit_str.equalsIgnoreCase("1")) {
                // Nulling the handle lets onResume or the picture-in-picture callback build a
                // fresh one through Subscribe_host.
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }

                // Detaches the view from the stopped player.
                if (preview != null) {
                    preview.attachStream(null);
                }
                if (counts != null) counts.cancel();
            } else {
                // finish() doesn't return early; the cleanup below still runs in this same call.
                finish();
                if (counts != null) counts.cancel();
                stopAllStreams();
                // Plain exit: exit plus room_number, with no not_view.
                exit_broadcast("exit");
            }
        }
    }

    /**
     * Starts the room polling that keeps the slots in step with the server.
     */
    public void searchjoin_user() {
        // Long.MAX_VALUE makes the timer effectively endless. It ticks every 5000 ms, and the
        // first tick fires right after start(), so the room state loads at once.
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {

            // Each tick posts one search request. Responses are handled as they arrive, without
            // waiting for the previous one.
            public void onTick(long millisUntilFinished) {
                search_users();
            }

            // With this duration onFinish is not reached in practice.
            public void onFinish() {
                counts.cancel();
                finish();
            }
        }.start();
    }

    /**
     * Requests a slot (type "add") or withdraws the request (type "exit"). room_no is room_id +
     * join, e.g. "abc" + "two" = "abctwo", with join alone as room_type. Exit requests also carry
     * broadcast_join_id.
     */
    private void add_search_users(final String join, final String type) {
        // Stored before the request, so room_number changes even if the request fails.
        room_number = join;

        // The toast shows immediately, before the server answers.
        if (type.equalsIgnoreCase("add"))
            Toast.makeText(Subscribe_multi_nine_activity.this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                // error "1" means the request was recorded. The join button
                                // switches to "Applied" with the user's picture, fab_val becomes
                                // "delete", and slot taps are disabled.
                                if (error.equalsIgnoreCase("1")) {
                                    is_fabshow = true;
                                    // Kept for the cancel request that add_search_users later
                                    // sends with type "exit".
                                    broadcast_join_id = mainObject.getString("join_broadcasts_id");
                                    fab_icon.setVisibility(View.VISIBLE);
                                    if (fab_val.equalsIgnoreCase("add")) {
                                        join_txt.setText("Applied");

                                        fab_val = "delete";
                                        // The placeholder depends on KEY_gender. The profile
                                        // picture address is taken as stored in preferences.
                                        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("female")) {
                                            join_img.setImageDrawable(null);
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                        } else {
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                        }
                                        quee_txt.setVisibility(View.GONE);
                                    }
                                    setclickable_false();

                                } else if (error.equalsIgnoreCase("2")) {
                                    // error "2" means the request was withdrawn. The button goes
                                    // back to "Join" only if it was in the "delete" state.
                                    if (fab_val.equalsIgnoreCase("delete")) {
                                        fab_val = "add";
                                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);

                                        join_txt.setText("Join");
                                        quee_txt.setText("Join Request");
                                    }
                                    quee_txt.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                    // Slot taps come back once nothing is pending.
                                    setclickable_true();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // The same value publish() later uses as its stream name for the granted room.
                params.put("room_no", room_id + join);
                params.put("room_type", join);
                // Only a cancel carries the id of the request being cancelled.
                if (type.equalsIgnoreCase("exit")) {
                    params.put("broadcast_join_id", broadcast_join_id);
                }
                return params;
            }

        };
        applicationController.addToRequestQueue(postRequest);
    }

    // Fetches the broadcast's current room state and updates the eight room slots and their streams.
    private void search_users() {
        StringRequest jsonObjectReq = new StringRequest(Request.Method.POST,
                "https://streamapp.example/apis/search_user_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);

                try {
                    JSONObject mainObject = new JSONObject(response);

                    // A body without "error" shows a toast. "error" other than "1" is ignored
                    // silently. "1" carries the slot stream names, display names, viewers, status
                    // and an optional screen_shot flag.
                    if (mainObject.has("error")) {
                        String error_code = mainObject.getString("error");
                        if (error_code.equalsIgnoreCase("1")) {

                            // The broadcast's display id, shown with a fixed prefix.
                            String livdat_id = mainObject.getString("id");

                            livdat_id_txt = findViewById(R.id.livdat_id_txt);
                            livdat_id_txt.setText("Streamapp " + livdat_id);


                            // A slot value is the stream to play, and an empty string means the
                            // slot is free.
                            final String String_room_one = mainObject.getString("room_one");
                            final String String_room_two = mainObject.getString("room_two");
                            final String String_room_three = mainObject.getString("room_three");
                            final String String_room_four = mainObject.getString("room_four");
                            final String String_room_five = mainObject.getString("room_five");
                            final String String_room_six = mainObject.getString("room_six");
                            final String String_room_seven = mainObject.getString("room_seven");
                            final String String_room_eight = mainObject.getString("room_eight");
                            final String String_viewers = mainObject.getString("viewers");

                            final String String_room_host_name = mainObject.getString("room_host_name");
                            final String String_room_one_name = mainObject.getString("room_one_name");
                            final String String_room_two_name = mainObject.getString("room_two_name");
                            final String String_room_three_name = mainObject.getString("room_three_name");
                            final String String_room_four_name = mainObject.getString("room_four_name");
                            final String String_room_five_name = mainObject.getString("room_five_name");
                            final String String_room_six_name = mainObject.getString("room_six_name");
                            final String String_room_seven_name = mainObject.getString("room_seven_name");
                            final String String_room_eight_name = mainObject.getString("room_eight_name");

                            // All nine labels are rewritten on every poll. An empty name leaves
                            // the label blank, which the tap handlers treat as "no profile".
                            host_name_txt.setText(String_room_host_name);
                            room_one_name_txt.setText(String_room_one_name);
                            room_two_name_txt.setText(String_room_two_name);
                            room_three_name_txt.setText(String_room_three_name);
                            room_four_name_txt.setText(String_room_four_name);
                            room_five_name_txt.setText(String_room_five_name);
                            room_six_name_txt.setText(String_room_six_name);
                            room_seven_name_txt.setText(String_room_seven_name);
                            room_eight_name_txt.setText(String_room_eight_name);

                            // "Inactive" stops polling and shows the end overlay. The slot updates
                            // below still run for this response.
                            if (mainObject.getString("status").equalsIgnoreCase("Inactive")) {
                                counts.cancel();
                                String duration = mainObject.getString("duration");
                                broadcast_ends(duration);
                            }

                            // screen_shot "1" sets FLAG_SECURE, which blocks screenshots and
                            // screen recording of this window. No later response clears it.
                            if (mainObject.has("screen_shot")) {
                                if (mainObject.getString("screen_shot").equalsIgnoreCase("1")) {
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }

                            // Viewer count text, shown as the server sent it.
                            status_txt.setText(String_viewers);

                            // Each slot follows two steps. With the flag false, a non-empty name
                            // starts a player and sets the flag, and an empty name tears down the
                            // slot. With the flag true, a non-empty name changes nothing, even a
                            // different name, and an empty name only clears the flag.
                            if (vidoe_bool_one == false) {
                                if (String_room_one.length() > 0) {
                                    vidoe_bool_one = true;
                                    // The slot container stops taking taps while occupied.
                                    relative_room_one.setClickable(false);
                                    Subscribe1(String_room_one);
                                } else {
                                    // A free slot: stop any player, hide the views, and release
                                    // the camera if this device published here.
                                    vidoe_bool_one = false;
                                    Log.e("val yes it subscribe1::", String.valueOf(publish));
                                    // subscribe1 is null when the slot was this device's own
                                    // publish, so only the camera block below runs then.
                                    if (subscribe1 != null) {
                                        subscribe1.stop();
                                        subscribe1 = null;
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    // cam being non-null means this device is publishing
                                    // somewhere. The camera is released only when pub_room names
                                    // this slot, but this slot's views are hidden whenever the
                                    // camera is held.
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("one")) {
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            // The order is stop the stream, stop the preview,
                                            // release, then null cam, so a later pass finds no
                                            // camera and doesn't release it twice.
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            // The join button resets only if it still shows the
                                            // granted state ("delete").
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    relative_room_one.setClickable(true);
                                }
                            } else if (String_room_one.length() == 0) {
                                // A taken slot that now comes back empty only clears its flag, and
                                // teardown waits for the next poll. For example, a guest who
                                // leaves disappears about one five-second tick later.
                                vidoe_bool_one = false;
                            }

                            // Slot two uses the same two-step rule with subscribe2, videoView_two
                            // and pub_room "two".
                            if (vidoe_bool_two == false) {
                                if (String_room_two.length() > 0) {
                                    vidoe_bool_two = true;
                                    relative_room_two.setClickable(false);
                                    Subscribe2(String_room_two);
                                } else {
                                    vidoe_bool_two = false;
                                    if (subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                    }
                                    // Releases the camera only for the slot this device published
                                    // into.
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("two")) {
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                    }
                                    relative_room_two.setClickable(true);
                                }
                            } else if (String_room_two.length() == 0) {
                                vidoe_bool_two = false;
                            }


                            // Slot three: same rule; its views are hidden in a slightly different
                            // order.
                            if (vidoe_bool_three == false) {
                                if (String_room_three.length() > 0) {
                                    vidoe_bool_three = true;
                                    relative_room_three.setClickable(false);
                                    Subscribe3(String_room_three);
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
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_three.setClickable(true);
                                }
                            } else if (String_room_three.length() == 0) {
                                vidoe_bool_three = false;
                            }

                            // Slot four, same rule.
                            if (vidoe_bool_four == false) {
                                if (String_room_four.length() > 0) {
                                    vidoe_bool_four = true;
                                    relative_room_four.setClickable(false);
                                    Subscribe4(String_room_four);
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
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_four.setClickable(true);
                                }
                            } else if (String_room_four.length() == 0) {
                                vidoe_bool_four = false;
                            }

                            // Slot five, same rule.
                            if (vidoe_bool_five == false) {
                                if (String_room_five.length() > 0) {
                                    vidoe_bool_five = true;
                                    relative_room_five.setClickable(false);
                                    Subscribe5(String_room_five);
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
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_five.setClickable(true);
                                }
                            } else if (String_room_five.length() == 0) {
                                vidoe_bool_five = false;
                            }


                            // Slot six, same rule.
                            if (vidoe_bool_six == false) {
                                if (String_room_six.length() > 0) {
                                    vidoe_bool_six = true;
                                    relative_room_six.setClickable(false);
                                    Subscribe6(String_room_six);
                                } else {
                                    vidoe_bool_six = false;
                                    if (subscribe6 != null) {
                                        subscribe6.stop();
                                        subscribe6 = null;
                                        room_six_audio_layout.setVisibility(View.GONE);
                                        videoView_six.setVisibility(View.GONE);
                                        room_six_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("six")) {
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_six_audio_layout.setVisibility(View.GONE);
                                        videoView_six.setVisibility(View.GONE);
                                        room_six_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_six.setClickable(true);
                                }
                            } else if (String_room_six.length() == 0) {
                                vidoe_bool_six = false;
                            }

                            // Slot seven, same rule.
                            if (vidoe_bool_seven == false) {
                                if (String_room_seven.length() > 0) {
                                    vidoe_bool_seven = true;
                                    relative_room_seven.setClickable(false);
                                    Subscribe7(String_room_seven);
                                } else {
                                    vidoe_bool_seven = false;
                                    if (subscribe7 != null) {
                                        subscribe7.stop();
                                        subscribe7 = null;
                                        room_seven_audio_layout.setVisibility(View.GONE);
                                        videoView_seven.setVisibility(View.GONE);
                                        room_seven_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("seven")) {
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_seven_audio_layout.setVisibility(View.GONE);
                                        videoView_seven.setVisibility(View.GONE);
                                        room_seven_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_seven.setClickable(true);
                                }
                            } else if (String_room_seven.length() == 0) {
                                vidoe_bool_seven = false;
                            }

                            // Slot eight, the last of the eight handled each poll.
                            if (vidoe_bool_eight == false) {
                                if (String_room_eight.length() > 0) {
                                    vidoe_bool_eight = true;
                                    relative_room_eight.setClickable(false);
                                    Subscribe8(String_room_eight);
                                } else {
                                    vidoe_bool_eight = false;
                                    if (subscribe8 != null) {
                                        subscribe8.stop();
                                        subscribe8 = null;
                                        room_eight_audio_layout.setVisibility(View.GONE);
                                        videoView_eight.setVisibility(View.GONE);
                                        room_eight_profile_layout.setVisibility(View.GONE);
                                    }
                                    // For slot eight the camera is released only when pub_room is
                                    // "eight".
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("eight")) {
                                            if (publish != null) {
                                                publish.stop();
                                                publish = null;
                                            }
                                            cam.stopPreview();
                                            cam.release();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_eight_audio_layout.setVisibility(View.GONE);
                                        videoView_eight.setVisibility(View.GONE);
                                        room_eight_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_eight.setClickable(true);
                                }
                            } else if (String_room_eight.length() == 0) {
                                // Like every slot, clearing the flag lets the next poll finish the
                                // teardown.
                                vidoe_bool_eight = false;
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        // The request carries only client_id and broad_id.
        applicationController.addToRequestQueue(jsonObjectReq);
    }



    /**
     * Plays the host stream named by Streamname in preview. An existing host player is stopped
     * first, so calls from onResume or picture-in-picture replace it rather than add a second one.
     */
    public void Subscribe_host(String Streamname) {

        Log.e("room Name::", Streamname);

        // 0.5, the buffer time given to every subscriber configuration.
        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        // Subscribers use the context string resource; the publisher instead uses "live".
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);
        if (subscribe_host != null) {
            subscribe_host.stop();
        }
        subscribe_host = new R5Stream(connection);

        // A new audio controller set to 44100 Hz is installed before play.
        subscribe_host.audioController = new R5AudioController();
        subscribe_host.audioController.sampleRate = 44100;

        subscribe_host.client = this;
        // Connection events of the host player go to onConnectionEvent.
        subscribe_host.setListener(this);

        subscribe_host.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The view attaches before play so the first frames have somewhere to render.
        preview.attachStream(subscribe_host);
        preview.showDebugView(false);

        // Playback starts last, once the view and listener are in place.
        subscribe_host.play(Streamname);
 }
    /**
     * Starts a player for slot one without touching any earlier one. search_users calls this only
     * while vidoe_bool_one is false and sets the flag first, so each occupancy gets one player.
     */
    public void Subscribe1(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        // The new handle replaces the field; stopping the previous one is left to search_users.
        subscribe1 = new R5Stream(connection);

        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;

        subscribe1.client = this;
        subscribe1.setListener(this);

        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The view is made visible here, and search_users hides it when the slot empties.
        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);

        // Stream_name is the slot value the server returned.
        subscribe1.play(Stream_name);
    }

    /**
     * Slot two player, built the same way as slot one.
     */
    public void Subscribe2(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe2 = new R5Stream(connection);

        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;

        subscribe2.client = this;
        subscribe2.setListener(this);

        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);
        videoView_two.setVisibility(View.VISIBLE);

        subscribe2.play(Stream_name);
    }

    /**
     * Slot three player, same setup.
     */
    public void Subscribe3(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe3 = new R5Stream(connection);

        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;

        subscribe3.client = this;
        subscribe3.setListener(this);

        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);
        videoView_three.setVisibility(View.VISIBLE);

        subscribe3.play(Stream_name);
    }

    /**
     * Slot four player, same setup.
     */
    public void Subscribe4(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe4 = new R5Stream(connection);

        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;

        subscribe4.client = this;
        subscribe4.setListener(this);

        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);
        videoView_four.setVisibility(View.VISIBLE);

        subscribe4.play(Stream_name);
    }
    /**
     * Slot five player, same setup.
     */
    public void Subscribe5(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));

        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe5 = new R5Stream(connection);


        subscribe5.audioController = new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        subscribe5.client = this;
        subscribe5.setListener(this);

        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);
        videoView_five.setVisibility(View.VISIBLE);

        subscribe5.play(Stream_name);


    }

    /**
     * Slot six player, same setup.
     */
    public void Subscribe6(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection5 = new R5Connection(config);
        subscribe6 = new R5Stream(connection5);

        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        subscribe6.client = this;
        subscribe6.setListener(this);

        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_six.attachStream(subscribe6);
        videoView_six.showDebugView(false);
        videoView_six.setVisibility(View.VISIBLE);

        subscribe6.play(Stream_name);

    }

    /**
     * Slot seven player, same setup.
     */
    public void Subscribe7(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection7 = new R5Connection(config);
        subscribe7 = new R5Stream(connection7);

        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        subscribe7.client = this;
        subscribe7.setListener(this);

        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_seven.attachStream(subscribe7);
        videoView_seven.showDebugView(false);
        videoView_seven.setVisibility(View.VISIBLE);

        subscribe7.play(Stream_name);

    }

    /**
     * Slot eight player, same setup.
     */
    public void Subscribe8(String Stream_name) {

        Float bufferTime = Float.valueOf(String.valueOf(0.5));

        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP, getString(R.string.veldano_host), 8554, getString(R.string.context), bufferTime);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(this.getPackageName());

        R5Connection connection = new R5Connection(config);

        subscribe8 = new R5Stream(connection);

        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        subscribe8.client = this;
        subscribe8.setListener(this);

        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        videoView_eight.attachStream(subscribe8);
        videoView_eight.showDebugView(false);
        videoView_eight.setVisibility(View.VISIBLE);

        subscribe8.play(Stream_name);
    }



    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which maps
     * to false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Prepares the friend-share panel. The confirm button stays disabled until
     * shareMessageReceiver gets a pick, and the friend list loads only when connected.
     */
    private void share_frind(){

        deselect_all_txt = (TextView) findViewById(R.id.deselect_all_txt);
        deselect_all_txt.setVisibility(View.GONE);
        recycler_friends = (RecyclerView) findViewById(R.id.recycler_friends);
        confirm_freind = (Button) findViewById(R.id.confirm_freind);
        // Enabled again by the first pick delivered to shareMessageReceiver.
        confirm_freind.setEnabled(false);


            if (checkConnection()) {
                getfriendlist_share();

            }
        // Registers through LocalBroadcastManager for the action "custom-message_share_friend", so
        // only broadcasts sent inside this app reach shareMessageReceiver. Each call of
        // share_frind replaces the earlier registration.
        LocalBroadcastManager.getInstance(Subscribe_multi_nine_activity.this).unregisterReceiver(shareMessageReceiver);
        LocalBroadcastManager.getInstance(Subscribe_multi_nine_activity.this).registerReceiver((shareMessageReceiver), new IntentFilter("custom-message_share_friend"));

    }

    /**
     * Posts client_id with type "All". When the first object's "error" is "1", the rows are
     * friends.
     */
    private void getfriendlist_share() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // A first row with any other status leaves the list as it was.
                    if (jsonArray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {


                        String[] id = new String[jsonArray.length()];
                        String[] name = new String[jsonArray.length()];
                        String[] mobileno = new String[jsonArray.length()];
                        String[] gender = new String[jsonArray.length()];
                        String[] image = new String[jsonArray.length()];
                        String[] city = new String[jsonArray.length()];
                        String[] status = new String[jsonArray.length()];
                        String[] sentby = new String[jsonArray.length()];
                        String[] is_block = new String[jsonArray.length()];
                        String[] count_msg = new String[jsonArray.length()];
                        String[] is_live = new String[jsonArray.length()];
                        String[] is_online = new String[jsonArray.length()];

                        // The adapter takes its arrays by position, so the names don't match the
                        // keys: id gets username, name gets mobile_number, and mobileno gets
                        // friend_id.
                        for (int i = 0; i < id.length; i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                id[i] =jsonObject.getString("username");
                                name[i] = jsonObject.getString("mobile_number");
                                mobileno[i] = jsonObject.getString("friend_id");
                                gender[i] = jsonObject.getString("gender");
                                city[i] = jsonObject.getString("country");
                                status[i] = jsonObject.getString("status");
                                sentby[i] = jsonObject.getString("sentby");
                                image[i] = jsonObject.getString("image");
                                is_block[i] = jsonObject.getString("is_block");
                                is_online[i] = jsonObject.getString("is_online");
                                is_live[i] = jsonObject.getString("is_live");
                                count_msg[i] = jsonObject.getString("count_message");
                                // "NULL" and "" both become "" so the adapter sees one form for
                                // "no image".
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase(""))
                                    image[i] = "";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The adapter is rebuilt on each pass, and the last one sees every
                            // row.
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());
                            String sender_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                            // The confirm button is handed to the adapter together with the row
                            // arrays.
                            FriendList_shareAdapter com = new FriendList_shareAdapter(card_item, id, name, mobileno, gender, city, status, sentby, sender_id, getApplicationContext(), image,is_block,count_msg,is_live,is_online,confirm_freind);
                            recycler_friends.setAdapter(com);
                        }

                    }

                } catch (JSONException e) {
                    // Reached when the body isn't a JSON array.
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
                String id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                params.put("client_id", id);
                params.put("type", "All");
                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);
    }

    // Sets up the chat, gift and share controls and the Firebase chat listeners of the room.
    protected void fcm_chat()
    {
        // Finds the chat views, wires the comment modes, gift counts and share targets, creates
        // the Firebase references, announces the viewer, then attaches the public and room
        // listeners and registers the gift receivers.
        applicationController=ApplicationController.getInstance();
        public_layout = (LinearLayout)findViewById(R.id.public_layout);
        message_user=(TextView)findViewById(R.id.message_user);
        message_text=(TextView)findViewById(R.id.message_text);
        public_profile_image=(CircleImageView)findViewById(R.id.public_profile_image);

        simple_b =(Button)findViewById(R.id.simple_b);
        flying_b =(Button)findViewById(R.id.flying_b);
        public_b =(Button)findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain chat is free. Switching modes clears the text and restyles all three
                // buttons.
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
                // The hint embeds flying_price as fetched by getcomment_price.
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
                // Same pattern for public comments with public_price.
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

        flying_layout = (LinearLayout)findViewById(R.id.flying_layout);
        flying_profile_image=(CircleImageView)findViewById(R.id.flying_profile_image);
        flying_name_txt=(TextView)findViewById(R.id.flying_name_txt);
        flying_message_txt=(TextView)findViewById(R.id.flying_message_txt);

        // Closing hides the custom count panel without changing the multiplier.
        ImageView close_combo_layout_img=(ImageView)findViewById(R.id.close_combo_layout_img);
        close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout)findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText)findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button)findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the panel open. Otherwise the typed text becomes the
                // multiplier as entered, and sendgift later parses it.
                if(enter_combo_txt.getText().toString().isEmpty() || enter_combo_txt.getText().toString().equalsIgnoreCase("") || enter_combo_txt.getText().toString().length() == 0)
                {
                    Toast.makeText(Subscribe_multi_nine_activity.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                }
                else {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);

                    // getCurrentFocus may return null, and the catch absorbs the resulting
                    // exception.
                    try{
                        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        });

        item_g_other = (TextView)findViewById(R.id.item_g_other);
        // "Other" swaps the preset list for the custom count field.
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_txt.requestFocus();
                gift_count_layout.setVisibility(View.GONE);
                enter_combo_layout.setVisibility(View.VISIBLE);
            }
        });

        spinner_gift_txt=(TextView)findViewById(R.id.spinner_gift_txt);
        gift_count_layout=(RelativeLayout)findViewById(R.id.gift_count_layout);

        item_g_one = (TextView)findViewById(R.id.item_g_one);
        item_g_two = (TextView)findViewById(R.id.item_g_two);
        item_g_three = (TextView)findViewById(R.id.item_g_three);
        item_g_four = (TextView)findViewById(R.id.item_g_four);
        item_g_five = (TextView)findViewById(R.id.item_g_five);
        item_g_six = (TextView)findViewById(R.id.item_g_six);
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the preset list's visibility and hides the keyboard.
                gift_count_bool = !gift_count_bool;
                if(gift_count_bool) {
                    gift_count_layout.setVisibility(View.VISIBLE);

                }
                else
                {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try{
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (Exception e)
                {

                }
            }
        });
        // The presets set 999, 100, 50, 30, 10 and 1, each closing the list.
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

        // Views for the gift combo banner driven by gift entries.
        combo_layout=(LinearLayout)findViewById(R.id.combo_layout);
        gift_profile_image=(CircleImageView)findViewById(R.id.gift_profile_image);
        gift_name_txt=(TextView)findViewById(R.id.gift_name_txt);
        gift_combo_count_txt=(TextView)findViewById(R.id.gift_combo_count_txt);
        gift_price_img=(ImageView)findViewById(R.id.gift_price_img);
        recycler_people_gift=(RecyclerView)findViewById(R.id.recycler_people_gift);

        // Keeps the keyboard hidden when the window gets focus.
        hideSoftKeyboard();
        chat_layout_txt = (LinearLayout)findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout)findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = (ImageView)findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView)findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView)findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView)findViewById(R.id.cross_gift_layout);
        // Closing the gift panel shows the chat list again.
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Opening the chat box fetches the flying and public prices, so a paid send right after
        // opening may still find them null.
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection())
                {
                    getcomment_price();
                }
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        // Closing the chat box returns to the menu row.
        cross_img_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });

        // onexit_str "1" is set first, so leaving for another app through a share target pauses
        // only the host feed.
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";
                final LinearLayout room_share = (LinearLayout)findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);

                LinearLayout hide_share_layout=(LinearLayout)findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                    }
                });

                // Built from the host name. The same text goes to every target below.
                final String share_text = "I am now hosting with name "+ name+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";

                LinearLayout copy_link_layout=(LinearLayout)findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies only the store link, not the full message.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL","https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Link successfully copied",Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                // Opens the in-app friend list, and picks arrive through shareMessageReceiver.
                LinearLayout friend_layout=(LinearLayout)findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout)findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);
                        LinearLayout hide_friend_layout=(LinearLayout)findViewById(R.id.hide_friend_layout);
                        hide_friend_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });

                        share_frind();
                    }
                });

                // Two targets check installation with isPackageInstalled before launching, while
                // the others try startActivity and catch ActivityNotFoundException. Every target
                // hides the share panel afterwards.
                final  PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout=(LinearLayout)findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This target is checked up front and launched through a chooser.
                        String package_name = "com.facebook.katana";
                        if(isPackageInstalled(package_name,pm))
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, share_text);
                            share.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(share, share_text));
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout=(LinearLayout)findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the package is absent, startActivity throws and the catch shows the
                        // install toast.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout=(LinearLayout)findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.instagram.android");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout=(LinearLayout)findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.facebook.orca");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout=(LinearLayout)findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("*/*");
                        share.setPackage("com.skype.raider");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout=(LinearLayout)findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the MIME type "plain/text" with a fixed recipient and subject,
                        // through a chooser.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("plain/text");
                        share.putExtra(Intent.EXTRA_EMAIL,new String[] {"support@mail.example"});
                        share.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(share, "Send mail..."));

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout=(LinearLayout)findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // API 19 and up sends to the default SMS app when one is set, else to any
                        // app handling ACTION_SEND. Older versions use the legacy SMS view intent.
                        if (Build.VERSION.SDK_INT >= 19) {
                            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);

                            if (defaultSmsPackageName != null)//Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
                            {
                                sendIntent.setPackage(defaultSmsPackageName);
                            }
                            startActivity(sendIntent);

                        } else {
                            // The legacy path pre-fills a fixed number and the share text.
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            smsIntent.putExtra("address","5555550100");
                            smsIntent.putExtra("sms_body", share_text);
                            startActivity(smsIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });

                LinearLayout line_layout=(LinearLayout)findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String package_name = "jp.naver.line.android";
                        if(isPackageInstalled(package_name,pm))
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, share_text);
                            share.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(share, share_text));
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout=(LinearLayout)findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        intent.setType("text/plain");
                        // A null title gives the system chooser its default heading.
                        Intent chooser = Intent.createChooser(intent, null);
                        startActivity(chooser);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Views for composing messages and for the chat list that receives inflated rows.
        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);
        layout_purchase_gift=(RelativeLayout)findViewById(R.id.layout_purchase_gift);
        // Firebase needs its Android context set before any reference is created.
        Firebase.setAndroidContext(this);
        // One chat node per room_id, after its spaces were turned into '+', and one node shared by
        // every room.
        reference1 = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/"+room_id);
        reference_public = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/"+"public");

        // Tapping the input hides the gift panel and, after a successful join request, shows the
        // join button again.
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_fabshow) {
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });

        // The time format, e.g. "07:05 PM", stamps every entry sent from this screen. The other
        // senders rely on it being set here.
        sdf = new SimpleDateFormat("hh:mm a");
        Map<String, String> map1 = new HashMap<String, String>();
        final String s = sdf.format(new Date());
        // Announces the viewer with a "joined" line of type message_follow, which listeners render
        // as a follow-style row.
        map1.put("message","joined");
        map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        map1.put("time", s);
        map1.put("type","message_follow");
        // Sent once per fcm_chat call, i.e. once per onCreate with a connection.
        reference1.push().setValue(map1);

        messageArea.setText("");

        // Checks the price for paid modes, pushes the entry, then charges coins.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // is_send stays true for plain messages, and final_coins stays null.
                Boolean is_send = true;
                Integer final_coins = null ;
                // With coins "120" and flying_price "50", the send goes ahead and final_coins is
                // 70. With coins "40" it is refused with a recharge toast.
                if(messageType.equalsIgnoreCase("flying") && flying_price == null)
                {
                    is_send = false;
                    Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send flying comment, Please try again!",Toast.LENGTH_SHORT).show();
                }
                else if(messageType.equalsIgnoreCase("flying"))
                {
                    // KEY_coins must hold an integer string for Integer.valueOf.
                    Integer local_coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    Integer flying_price_int = Integer.valueOf(flying_price);
                    if(local_coins_int >= flying_price_int)
                    {
                        is_send = true;
                        final_coins = local_coins_int - flying_price_int;
                    }
                    else
                    {
                        is_send = false;
                        final_coins = null;
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send flying comment, Please recharge first!",Toast.LENGTH_SHORT).show();

                    }

                }
                else if(messageType.equalsIgnoreCase("public") && public_price == null)
                {
                    is_send = false;
                    Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send public comment, Please try again!",Toast.LENGTH_SHORT).show();
                }
                else if(messageType.equalsIgnoreCase("public"))
                {
                    Integer local_coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    Integer public_price_int = Integer.valueOf(public_price);
                    if(local_coins_int >= public_price_int)
                    {
                        is_send = true;
                        final_coins = local_coins_int - public_price_int;
                    }
                    else
                    {
                        is_send = false;
                        final_coins = null;
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();

                    }

                }

                // Empty text sends nothing, even in a paid mode, and nothing is charged.
                String messageText = messageArea.getText().toString();
                if(!messageText.equals("") && is_send){
                    Map<String, String> map = new HashMap<String, String>();
                    final String s = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));

                    map.put("time", s);
                    map.put("gender",SharedPreferencesHelper.getKey( getApplicationContext(),"KEY_gender"));
                    map.put("type",messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));

                    // Each push() creates a new child, which every listener then receives.
                    reference1.push().setValue(map);
                    messageArea.setText("");

                    // Paid types store the new balance locally and report it through sendcoin with
                    // the message type. Plain messages skip this block.
                    if(!messageType.equalsIgnoreCase("message") && checkConnection() && !final_coins.equals(null)) {
                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins", String.valueOf(final_coins));
                        sendcoin(String.valueOf(final_coins),messageType);
                    }

                }
            }

        });


        // A one-shot read that only logs how many children the public node holds.
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // Shows "public_broadcast" entries from the shared node as a banner that, when tapped,
        // opens the advertised room.
        public_listener = reference_public.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // Each child is read as a map with message, user, time and type keys.
                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String time = map.get("time").toString();
                String type = map.get("type").toString();

                // Only entries after the four-second gate are shown. Other types on this node are
                // ignored.
                if(type.equalsIgnoreCase("public_broadcast") && iscoin_host) {
                    message_user.setText(userName);
                    message_text.setText(message);
                    // The image is used as given, with a placeholder chosen by gender when
                    // present.
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                    }


                    // animMove plays when the banner leaves and anim2 when it appears.
                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(anim2);

                    // Each entry starts its own five-second timer. Ticks keep the banner visible,
                    // and the first timer to finish hides it.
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

                    // The tap opens the advertised room in the screen matching its broad_type
                    // ("four", "six", "nine", "audio", or the default subscriber) and finishes
                    // this one.
                    public_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Entries without room_id make the banner inert.
                            if (dataSnapshot.hasChild("room_id")) {
                                // Each branch passes the same seven extras that this screen reads
                                // from its own Intent.
                                if (map.get("broad_type").toString().equalsIgnoreCase("four")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("six")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("nine")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("audio")) {
                                    Intent obj = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else {
                                    // Any other broad_type opens the default subscriber screen.
                                    Intent obj = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
            @Override
            public void onChildChanged(DataSnapshot arg0, String arg1) {

            }
            @Override
            public void onChildMoved(DataSnapshot arg0, String arg1) {

            }

            @Override
            public void onChildRemoved(DataSnapshot arg0) {

            }
        });

        // A one-shot read that only logs how many chat entries the room holds.
        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // Handles every entry type on the room node: join, audio, mic, kickout, block, unblock,
        // message_follow, flying and public, with gifts and plain lines in the final branch.
        chat_listener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // Every entry needs message, user and type. Other keys are read per type.
                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                String type = map.get("type").toString();

                // A join entry assigns a slot. Before the four-second gate ends it falls through
                // to the final branch instead.
                if (type.equalsIgnoreCase("join") && iscoin) {
                    String client_id = map.get("client_id").toString();

                    // Acts only when the entry names this client and a request is pending (fab_val
                    // "delete"). pub_room and room_number then take the granted room.
                    if (client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && fab_val.equalsIgnoreCase("delete")) {
                        String room = map.get("room").toString();
                        // pub_room tells later polls which emptied slot releases the camera.
                        pub_room = room;
                        room_number = room;

                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);

                        // All slots are disabled, then only the granted view becomes clickable.
                        setclickable_false();
                        // The flag is set before publish() so the next poll doesn't subscribe to
                        // the slot this device is filling.
                        if(room.equalsIgnoreCase("one")) {
                            videoView_one.setClickable(true);
                            vidoe_bool_one = true;
                            // Stream name room_id + room, e.g. "abc" + "one" = "abcone".
                            publish(videoView_one, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.1",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("two")) {
                            videoView_two.setClickable(true);
                            vidoe_bool_two = true;
                            publish(videoView_two, (room_id+room));


                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.2",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("three")) {
                            videoView_three.setClickable(true);
                            vidoe_bool_three = true;
                            publish(videoView_three, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.3",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("four")) {
                            videoView_four.setClickable(true);
                            vidoe_bool_four = true;
                            publish(videoView_four, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.4",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("five")) {
                            videoView_five.setClickable(true);
                            vidoe_bool_five = true;
                            publish(videoView_five, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.5",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("six")) {
                            videoView_six.setClickable(true);
                            vidoe_bool_six = true;
                            publish(videoView_six, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.6",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("seven")) {
                            videoView_seven.setClickable(true);
                            vidoe_bool_seven = true;
                            publish(videoView_seven, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.7",Toast.LENGTH_LONG).show();
                        }

                        else if(room.equalsIgnoreCase("eight")) {
                            videoView_eight.setClickable(true);
                            vidoe_bool_eight = true;
                            publish(videoView_eight, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.8",Toast.LENGTH_LONG).show();
                        }
                    }

                }
                else if(type.equalsIgnoreCase("audio")) {

                    // Audio entries toggle the profile overlay of a slot or of the host.
                    String client_id = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String room = map.get("room").toString();
                    String client_profile = map.get("client_profile").toString();

                    Log.e("room::::::",room);

                    // audio_layout "true" shows the overlay with client_profile in both images,
                    // and anything else hides it.
                    if (room.equalsIgnoreCase("one")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_one_full_profile_img);

                        }
                        else
                        {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }

                    }
                    else if (room.equalsIgnoreCase("two")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_two_full_profile_img);

                        }
                        else
                        {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("three")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_three_full_profile_img);

                        }
                        else
                        {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("four")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_four_full_profile_img);

                        }
                        else
                        {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("five")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_five_full_profile_img);

                        }
                        else
                        {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("six")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_six_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_six_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_six_full_profile_img);

                        }
                        else
                        {
                            room_six_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("seven")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_seven_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_seven_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_seven_full_profile_img);

                        }
                        else
                        {
                            room_seven_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("eight")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_eight_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_eight_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_eight_full_profile_img);

                        }
                        else
                        {
                            room_eight_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("host")) {
                        // "host" entries control the overlay over the host video.
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_host_full_profile);

                        }
                        else
                        {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }

                }
                else if (type.equalsIgnoreCase("mic")) {
                    // Mic entries come from any guest, this device included.
                    String is_mic_str = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    // The shared is_mic takes the value of each mic entry, so the next local mic
                    // tap flips from whatever value arrived last.
                    is_mic = Boolean.valueOf(is_mic_str);
                    Toast.makeText(Subscribe_multi_nine_activity.this, message,Toast.LENGTH_SHORT).show();
                    // Host entries change nothing in this handler.
                    if(!room.equalsIgnoreCase("host")) {
                        if (room.equalsIgnoreCase("one")) {
                            if (is_mic) {
                                mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                                // Only the device publishing that slot re-applies its microphone.
                                // Everyone else just updates the icon.
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                                // Detaching also requires a live publish stream.
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);
                            }
                        } else if (room.equalsIgnoreCase("two")) {
                            if (is_mic) {
                                mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("three")) {
                            if (is_mic) {
                                mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("four")) {
                            if (is_mic) {
                                mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("five")) {
                            if (is_mic) {
                                mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("six")) {
                            if (is_mic) {
                                mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("seven")) {
                            if (is_mic) {
                                mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("eight")) {
                            if (is_mic) {
                                mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                                if (room.equalsIgnoreCase(pub_room)) attachMic();
                            } else {
                                mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                                if (room.equalsIgnoreCase(pub_room) && publish != null) publish.attachMic(null);

                            }
                        }
                    }
                }
                else if (type.equalsIgnoreCase("kickout")) {
                    // Everyone sees the toast, but only the named user's screen closes.
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    // The match uses the username, compared case-insensitively.
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))) {
                        finish();

                    }
                }
                else if(type.equalsIgnoreCase("block")) {
                    // Blocks hide the chat input of the named user and leave the menu row.
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        // The line is labelled with the host name, so addMessageBox shows the host
                        // badge on it.
                        addMessageBox(name+":",message);

                    }
                }
                else if(type.equalsIgnoreCase("unblock")) {
                    // Unblocking shows the chat icon again for the named user.
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":",message);

                    }
                }
                else if(type.equalsIgnoreCase("message_follow")) {

                    // Your own follow lines read "Me:", and others keep the plain name without a
                    // colon.
                    String follow_name = userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME")) ? "Me:" : userName;

                    addMessageBox_follow(follow_name, message);

                }
                else if(type.equalsIgnoreCase("flying") && iscoin) {
                    // Flying comments wait for the gate like public ones.
                    Log.e("yes inside","flying:::::::::::::::::");
                    // The sender's picture comes from the entry, with a gender placeholder when
                    // gender is present.
                    String mic_image = map.get("gift_profile_image").toString();

                    if(map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(mic_image).placeholder(R.drawable.girl_two).into(flying_profile_image);

                        } else {
                            Picasso.with(getApplicationContext()).load(mic_image).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    }
                    else
                    {
                        Picasso.with(getApplicationContext()).load(mic_image).into(flying_profile_image);

                    }

                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    // A one-second showing starts only if none is running. Entries arriving while
                    // it is visible just replace the texts.
                    if(flying_layout.getVisibility() == View.GONE) {
                        // With a 1000 ms length and 1000 ms interval, onTick runs once at start
                        // and onFinish about a second later.
                        new CountDownTimer(1*1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }

                }
                else if(type.equalsIgnoreCase("public") && iscoin) {

                    // Public comments reuse the public banner from the shared node with the same
                    // five-second timer.
                    message_user.setText(userName);
                    message_text.setText(message);
                    // Unlike the room's flying handler, this one always falls back to a
                    // placeholder.
                    String gift_profile_image = map.get("gift_profile_image").toString();

                    if(map.containsKey("gender"))
                    {
                        message_text.setText(message);
                        if(map.get("gender").toString().equalsIgnoreCase("female"))
                        {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else
                        {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                        }
                    }
                    else
                    {
                        Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                    }


                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(anim2);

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

                }
                else
                {
                    // Covers gifts and plain lines, and also join entries that arrived before the
                    // gate.
                    if(type.equalsIgnoreCase("gift"))
                    {
                        // gift_multi must be an integer string.
                        String gift_multi = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();

                        // The combo runs for the multiplier plus one second.
                        Integer vgmulit = Integer.valueOf(gift_multi);
                        final Integer vgmulit1 = vgmulit+1;
                        Log.e("gmulit:::::",""+vgmulit+vgmulit1);

                        // A gift that arrives while another combo is showing gets no animation,
                        // only its chat line.
                        if(iscoin && combo_layout.getVisibility()==View.GONE) {
                            final String userName_final = userName;
                            new CountDownTimer(vgmulit1*1000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    combo_layout.setVisibility(View.VISIBLE);
                                    Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                    Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                    gift_name_txt.setText(userName_final);
                                    // Trace with gift_multi "3": the timer runs 4000 ms. The first
                                    // tick sees about 4.0 s left and displays 1, and later ticks
                                    // show about 1, 2 and 3.
                                    float remaining_time = millisUntilFinished*0.001f;
                                    int value_multi_gift = (int)(vgmulit1-remaining_time);

                                    // A computed 0 shows as 1 so the count never reads zero.
                                    if(value_multi_gift == 0)
                                    {
                                        gift_combo_count_txt.setText("1");
                                    }
                                    else {
                                        gift_combo_count_txt.setText(value_multi_gift + "");
                                    }
                                }
                                // The banner hides first and then plays its exit animation.
                                public void onFinish() {
                                    combo_layout.setVisibility(View.GONE);
                                    Animation animMove = AnimationUtils.loadAnimation(Subscribe_multi_nine_activity.this, R.anim.left_out);
                                    combo_layout.startAnimation(animMove);
                                }
                            }.start();

                        }
                    }

                    // Your own entries: gifts get a gift line, and anything else becomes a "Me:"
                    // line with the prompt schedule.
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))) {
                        if(type.equalsIgnoreCase("gift")) {
                            String gift_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gift_image, "x" + gift_multi);
                        }
                        else {
                            addMessageBox("Me:", message);

                            // is_chat turns on once mesage_added, already raised by addMessageBox,
                            // exceeds 1.
                            if(mesage_added > 1)
                            {
                                is_chat = true;
                            }
                            // After the count is raised the prompts follow a schedule: 3 gives
                            // gift, 5 share, 6 chat if you haven't chatted, 7 follow if the header
                            // button is enabled, and 8 join if the join button shows. After 9 the
                            // count wraps to 0.
                            if (mesage_added == 3) {
                                addGiftMessageBox("Surprise the host by sending a Gift!", "gift");
                            }
                            else if (mesage_added == 5) {
                                addGiftMessageBox("Share with friend", "share");
                            }
                            else if (mesage_added == 6) {
                                // Suppressed once the viewer has written two lines.
                                if(!is_chat) {
                                    addGiftMessageBox("Say Hi to the Broadcaster", "chat");
                                }
                            }
                            else if (mesage_added == 7) {
                                // The header follow button is disabled once the host is followed.
                                if(follow_btn_img.isEnabled()) {
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun", "follow");
                                }
                            }
                            else if (mesage_added == 8) {
                                // Offered only while the join button is showing.
                                if(fab_icon.getVisibility() == (View.VISIBLE)) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }

                        }
                    }
                    else {
                        // Other users' gifts get the same gift line, labelled with their name.
                        if(type.equalsIgnoreCase("gift")) {
                            String gift_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gift_image, "x" + gift_multi);
                        }
                        else {
                            // Other users' join entries get no chat line. The prompt checks below
                            // still run.
                            if(!type.equalsIgnoreCase("join")) {
                                addMessageBox(userName + ":", message);
                            }
                            // The same schedule as for your own lines.
                            if (mesage_added == 3) {
                                addGiftMessageBox("Surprise the host by sending a Gift!", "gift");
                            }
                            else if (mesage_added == 5) {
                                addGiftMessageBox("Share with friend", "share");
                            }
                            else if (mesage_added == 6) {
                                if(!is_chat) {
                                    addGiftMessageBox("Say Hi to the Broadcaster", "chat");
                                }
                            }
                            else if (mesage_added == 7) {
                                if(follow_btn_img.isEnabled()) {
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun", "follow");
                                }
                            }
                            else if (mesage_added == 8) {
                                if(fab_icon.getVisibility() == (View.VISIBLE)) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    }
                }
            }

            // Changes, removals and moves of chat entries are only logged.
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

            // Cancellation is only logged; the listener isn't re-attached.
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error","child_canceled");

            }
        });

        // Views of the gift purchase panel.
        coins_total_txt=(TextView)findViewById(R.id.coins_total_txt);
        progress_bar_purchase=(ProgressBar)findViewById(R.id.progress_bar_purchase);

        recycler_items=(RecyclerView)findViewById(R.id.recycler_items);

        // Cached now and refreshed whenever the panel opens.
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");

        // Opens the gift panel with the selection cleared.
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing gift_amount and gift_client_id makes the send button require a fresh
                // pick.
                gift_count_layout.setVisibility(View.GONE);
                gift_amount ="";
                gift_client_id ="";
                // Without a connection the tap does nothing.
                if(checkConnection()) {
                    InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when a view has focus.
                    if(getCurrentFocus()!=null)
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

                    // Shows the balance read just above.
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    // Loads the recipients and then the gift catalogue.
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });


        // Send checks, in order, that a recipient is chosen, that a gift is chosen, and that the
        // recipient isn't yourself.
        Button send_btn=(Button)findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();

                }
                else if(gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))) {

                    // Compared against KEY_client_id.
                    Toast.makeText(Subscribe_multi_nine_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    // Only the gift price is passed; the multiplier is read inside sendgift.
                    sendgift(gift_amount);

                }

            }
        });

        // Both receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
                new IntentFilter("custom-message_gift_user"));

    }

    /**
     * Appends a gift line showing the multiplier as "x" + count, then scrolls to the end.
     */
    public void addGift_MessageBox(String u_name, String message,String gift_image,String message_count){
        scrollView.setVisibility(View.VISIBLE);
        // Inflated without a parent and added to the chat list.
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_gift_message,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        ImageView gift_img = (ImageView) view.findViewById(R.id.gift_text_img);
        TextView message_text_video = (TextView) view.findViewById(R.id.message_x_text);
        message_user.setText(u_name);
        message_text.setText(message);
        // The gift image address is used as given.
        Picasso.with(getApplicationContext()).load(gift_image).into(gift_img);
        message_text_video.setText(message_count);
        layout.addView(view);
        // Posting the scroll lets it run after the new row has been laid out, so the bottom
        // includes that row.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Cost is the price times the multiplier. For example, price "10" and multiplier "50" cost 500
     * coins, which is then checked against the balance.
     */
    public void sendgift(String amount_gift){
        String multi_gift = gift_multiple_spinner;
        // Both strings must parse as integers.
        int multi_gift_val= Integer.valueOf(amount_gift)* Integer.valueOf(multi_gift);
        String amount_color = String.valueOf(multi_gift_val);
        // String.valueOf of an int is never empty, so the check always passes.
        if(!amount_color.isEmpty()){
            Log.e("amount:::::",amount_color);

            // Without a connection a toast is shown and nothing is charged.
            if (checkConnection()) {
                // Compared with local_coins, cached when the panel opened. For example, 500
                // against 400 shows the insufficient-balance dialog.
                if(Integer.valueOf(amount_color)>Integer.valueOf(local_coins)){
                    new AlertDialog.Builder(Subscribe_multi_nine_activity.this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // OK closes the gift panel and the chat list together.
                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                                // Purchase marks a planned trip and opens picture-in-picture or
                                // the coin screen, like the recharge button.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onexit_str="1";
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");
                                        Display mDisplay =getWindowManager().getDefaultDisplay();
                                        Point displaySize = new Point();
                                        mDisplay.getSize(displaySize);
                                        int mDisplayWidth = displaySize.x;
                                        int mDisplayHeight = displaySize.y;
                                        Rational mAspectRatio = new Rational(mDisplayWidth, mDisplayHeight);
                                        PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
                                                new PictureInPictureParams.Builder();
                                        mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();
                                        Subscribe_multi_nine_activity.this.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());

                                    }else {
                                        Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                        startActivity(i);
                                    }
                                }
                            })
                            .show();
                }else {
                    if (checkConnection()) {
                        // The second check recomputes from the stored KEY_coins rather than the
                        // cached value.
                        Integer amnt_val = Integer.valueOf(amount_color);
                        Integer sharedsnt = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                        Integer total_v = sharedsnt-amnt_val;
                        // A negative result sends nothing and shows nothing.
                        if(total_v >= 0){
                            layout_purchase_gift.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            // The fourth argument is amount_gift; send_coins reads the broadcast
                            // id from the field instead.
                            send_coins(total_v,amount_color,multi_gift,amount_gift);
                        }
                    }
                }
            }else {
                Toast.makeText(Subscribe_multi_nine_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(Subscribe_multi_nine_activity.this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Feeds the gift pager with three parallel lists, passed positionally: images, coin costs,
     * names. The dots layout goes to the adapter too.
     */
    public void setUpViewPager(List<String> nameArrayList,List<String> image_ar,List<String> amount_title) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> pagesList;
        pagesList = new ArrayList<>();
        pagesList.add("");
        pagesList.add("");
        viewPager.setAdapter(new Gift_ViewPagerAdapter(Subscribe_multi_nine_activity.this, nameArrayList,image_ar,
                amount_title,llPagerDots));
    }
    /*
     * create pager dots
     */

    private void setupPagerIndidcatorDots(List<String> pagesList) {
        this.ivArrayDotsPager = new ImageView[]{};
        this.ivArrayDotsPager = new ImageView[pagesList.size()];

        // One unselected dot per page, 5 px side margins, appended to the dots layout.
        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            this.ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            this.ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            // Tapping a dot only raises its own alpha to 1.
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha((float) 1);
                }
            });

            // bringToFront keeps the dots above the pager.
            llPagerDots.addView(this.ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }

    }

    /**
     * Inflates a call-to-action row for one of "gift", "share", "follow", "chat" or "join".
     * Tapping it performs that action.
     */
    public void addGiftMessageBox(String u_name,final String gift_need_to_show){
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_share_gift_message,null);
        LinearLayout layout_se  = (LinearLayout)view.findViewById(R.id.layout_se);
        ImageView gift_share = (ImageView)view.findViewById(R.id.image_gift_share);
        final CircleImageView profile_image_share = (CircleImageView)view.findViewById(R.id.profile_image);
        TextView message_user= (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        TextView join_t = (TextView)view.findViewById(R.id.join_t);
        // Hidden by default; only the join prompt shows it.
        join_t.setVisibility(View.GONE);
        message_user.setText(u_name);
        // The profile picture appears only on the follow prompt.
        profile_image_share.setVisibility(View.GONE);

        // Unknown kinds fall back to the gift icon but do nothing when tapped.
        if(gift_need_to_show.equalsIgnoreCase("gift")){
            gift_share.setBackgroundResource(R.drawable.gift);
        }else if(gift_need_to_show.equalsIgnoreCase("share")){
            gift_share.setBackgroundResource(R.drawable.share_broad);
        }else if(gift_need_to_show.equalsIgnoreCase("follow")){
            gift_share.setBackgroundResource(R.drawable.add_broad);
            // Shows the host image from the Intent.
            profile_image_share.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load("https://media.example/images/"+image).into(profile_image_share);
        }else if(gift_need_to_show.equalsIgnoreCase("chat")){
            gift_share.setBackgroundResource(R.drawable.chat_broad);
        }else if(gift_need_to_show.equalsIgnoreCase("join")){
            // The join prompt shows text instead of an icon.
            gift_share.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);

        }
        else{
            gift_share.setBackgroundResource(R.drawable.gift);
        }
        // The tap repeats the action of the matching toolbar control.
        layout_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             if(gift_need_to_show.equalsIgnoreCase("gift")){
                    // Same reset and panel opening as the toolbar gift button.
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount="";
                    gift_client_id="";
                    if (checkConnection()) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (getCurrentFocus() != null) {
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().
                                    getWindowToken(), 0);
                        }
                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
                        coins_total_txt.setText(local_coins);
                        scrollView.setVisibility(View.GONE);
                        layout_purchase_gift.setVisibility(View.VISIBLE);
                        quee_txt.setVisibility(View.GONE);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();
                    }
                }else if(gift_need_to_show.equalsIgnoreCase("share")){
                 // Marks a planned trip before handing off to another app.
                 onexit_str = "1";
                 Intent i = new Intent();
                 i.setAction(Intent.ACTION_SEND);
                 i.putExtra(Intent.EXTRA_TEXT, "I am now watching "+name+" is Live Stream, cute girls and " +
                         "boys are all over there! Come and have a look at the new world!~ Open STREAMHUB App BROADCAST > SUBSCRIBE. check out the StreamHub app at https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en");
                 i.setType("text/plain");
                 // Sent without a chooser.
                 startActivity(i);
                }else if(gift_need_to_show.equalsIgnoreCase("follow")){
                 // Works only while the host isn't followed yet, and disables the button right
                 // away.
                 if(follow_btn_img.isEnabled()){
                     Stringfriend_client_id =friend_id;
                     follow_btn_img.setEnabled(false);
                     // Stringfriend_client_id is set to the host id first, so this follows the
                     // host.
                     sendfriendfollow("0");
                     follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                     sdf = new SimpleDateFormat("hh:mm a");

                     Map<String, String> map = new HashMap<String, String>();
                     String currentDateTimeString = sdf.format(new Date());
                     // Announces the new fan as a message_follow line with an empty user.
                     map.put("message", "News: "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.");
                     map.put("user", "");
                     map.put("time",currentDateTimeString);
                     map.put("type","message_follow");
                     reference1.push().setValue(map);
                 }
                }else if(gift_need_to_show.equalsIgnoreCase("join")){
                 // Offered only while the join button is showing; otherwise a toast says the user
                 // already joined.
                 if(fab_icon.getVisibility() == View.VISIBLE){
                     if(fab_val.equalsIgnoreCase("add")){
                         Random r = new Random();
                         // 4 - 1 is 3, so this picks 1..3 like the join button.
                         int rand_num = r.nextInt(4-1) + 1;
                         String member_num = "one";
                         if(rand_num ==2){
                             member_num = "two";
                         }else if(rand_num ==3){
                             member_num = "three";
                         }
                         add_search_users(member_num,"add");
                     }else{
                         // With a request pending, the request list opens instead.
                         showDialog(Subscribe_multi_nine_activity.this);
                     }

                 }else{
                     Toast.makeText(Subscribe_multi_nine_activity.this, "User Already Joined!", Toast.LENGTH_SHORT).show();
                 }
                }else if(gift_need_to_show.equalsIgnoreCase("chat")){
                    // Fetches prices, opens the chat box and pre-fills "Hi".
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    messageArea.setText("Hi");
                }
            }
        });

        // Appended to the same chat list as normal lines.
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Adds a follow-style line without touching mesage_added, so these lines don't advance the
     * prompt schedule.
     */
    public void addMessageBox_follow(final String u_name, String message){
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_message_follow,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(u_name);
        message_text.setText(message);
        // Inflated rows are never removed, so the chat list keeps growing.
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Re-binds the profile sheet and its listeners on each added line.
        chat_profile_follow();
        message_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping "Me:" does nothing. Other names lose their colons before the lookup,
                // e.g. "sam:" becomes "sam".
                if(!u_name.equalsIgnoreCase("Me:")){
                    if(u_name.contains(":")){
                        Subscribe_multi_nine_activity.this.friend_name = u_name.replace(":","");
                    }else{
                        Subscribe_multi_nine_activity.this.friend_name = u_name;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }
    /**
     * Counts the line, adds it to the chat list, and wires a tap that opens the sender's profile
     * sheet.
     */
    public void addMessageBox(final String u_name, String message){
        // The count is raised before the caller checks the prompt schedule.
        mesage_added++;
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_message,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(u_name);
        message_text.setText(message);

        // A bare ":" name, e.g. from an empty user field, shows no label and a transparent bubble.
        if(u_name.equalsIgnoreCase(":")){
            message_user.setText("");
        }
        LinearLayout add_media_all = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::",u_name);
        if(u_name.equalsIgnoreCase(":")){
            add_media_all.setBackgroundResource(android.R.color.transparent);
        }else{
            add_media_all.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_user = (TextView) view.findViewById(R.id.host_user);
        // A label equal to the host name plus ":" shows the host badge.
        if(u_name.equalsIgnoreCase(name+":")){
            host_user.setVisibility(View.VISIBLE);
        }else{
            host_user.setVisibility(View.GONE);
        }
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Re-binds the profile sheet, as addMessageBox_follow does.
        chat_profile_follow();
        add_media_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips your own lines and unlabelled ones.
                if(!u_name.equalsIgnoreCase("Me:") && !u_name.equalsIgnoreCase(":")){
                    if(u_name.contains(":")){
                        Subscribe_multi_nine_activity.this.friend_name = u_name.replace(":","");
                    }else{
                        Subscribe_multi_nine_activity.this.friend_name = u_name;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // Wraps after 8, so the ninth line sets it back to 0 and the schedule restarts.
        if(mesage_added>8){
            mesage_added = 0;
        }


    }

    /**
     * Posts client_id, the host id and broad_id, and expects an array of possible gift recipients.
     */
    private void getfriend_gift_list(){
        String url = "https://media.example/apis/get_user_gift.php";
        Log.e("value of url::",url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The rows go straight into parallel arrays. There is no status row here.
                    JSONArray ar = new JSONArray(response);
                    Log.e("value of response::",response);
                    String[] client_id = new String[ar.length()];
                    String[] client_image = new String[ar.length()];
                    String[] client_name = new String[ar.length()];
                    String[] client_gift_title = new String[ar.length()];
                    // Rows that fail to parse leave nulls behind.
                    for (int i = 0; i < client_id.length; i++) {
                        try {
                            JSONObject obj = ar.getJSONObject(i);
                            client_id[i] = obj.getString("friend_client_id");
                            client_image[i] = obj.getString("client_image");
                            client_name[i] = obj.getString("client_name");
                            client_gift_title[i] = obj.getString("title");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // The list view is looked up again on each pass.
                        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);
                        // Rows for yourself get no adapter of their own.
                        if(!client_id[i].equalsIgnoreCase(SharedPreferencesHelper.
                                getKey(getApplicationContext(),"KEY_client_id"))){
                            TextView to_txt = (TextView)findViewById(R.id.to_txt);
                            // With exactly one row, it becomes the recipient without a choice and
                            // the picker is hidden.
                            if(client_id.length==1){
                                to_txt.setVisibility(View.GONE);
                                recycler_people_gift.setVisibility(View.GONE);
                                gift_client_id = client_id[0];
                                gift_client_name = client_name[0];
                                gift_client_image = client_image[0];
                            }else{
                                // With several rows, a choice is required through
                                // gift_user_mMessageReceiver.
                                to_txt.setVisibility(View.VISIBLE);
                                recycler_people_gift.setVisibility(View.VISIBLE);
                            }
                            // The label is passed along with the arrays.
                            Gift_Users_itemsListAdapter addImageAdapter = new Gift_Users_itemsListAdapter(
                                    card_item, client_id,client_image, client_gift_title,
                                    client_name,Subscribe_multi_nine_activity.this,to_txt);
                            LinearLayoutManager layoutManager
                                    = new LinearLayoutManager(Subscribe_multi_nine_activity.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(layoutManager);
                            recycler_people_gift.setAdapter(addImageAdapter);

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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                // slot "A" is sent to the server as friend id "1"
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id );
                // Recipients are scoped to this broadcast.
                params.put("broad_id",broad_id);
                return params;
            }

        };

        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Loads the gift catalogue for the pager. The progress bar is hidden once the body parses as
     * an array.
     */
    private void getfriendlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray resp = new JSONArray(response);
                            progress_bar_purchase.setVisibility(View.GONE);
                            String[] desc,icon,coins,name;
                            desc =new String[resp.length()];
                            icon =new String[resp.length()];
                            coins =new String[resp.length()];
                            name =new String[resp.length()];
                            final List<String> data_desc=new ArrayList<String>();
                            final List<String> data_coins=new ArrayList<String>();
                            final List<String> data_name=new ArrayList<String>();
                            // A row that fails to parse just adds nothing to the lists.
                            for(int i=0;i<coins.length;i++){
                                JSONObject objects = null;
                                try {
                                    objects = resp.getJSONObject(i);
                                    data_desc.add(objects.getString("purchase_image"));
                                    data_coins.add(objects.getString("coins_needed"));
                                    data_name.add(objects.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items=(RecyclerView)findViewById(R.id.recycler_items);
                            }

                            // The order matches setUpViewPager's parameters: images, costs, names.
                            setUpViewPager(data_desc,data_coins,data_name);

                        } catch (JSONException e) {
                            // Shown when the body isn't an array.
                            Toast.makeText(Subscribe_multi_nine_activity.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Charges a gift. It posts the recipient, the new balance values and the cost amounts, and on
     * success stores the balance and pushes a gift entry.
     */
    private void send_coins(Integer values,String amounts,String multi,String broad_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_gift_ratio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // An error status other than "1" shows the server's error_msg. A missing
                        // "error" key does nothing.
                        try {
                            Log.e("value of coin response:",response);
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.has("error"))
                            {
                                String error_status = mainObject.getString("error");
                                if (error_status.equalsIgnoreCase("1")) {
                                    String values_str=String.valueOf(values);
                                    // The local balance changes only after the server accepts.
                                    SharedPreferencesHelper.putKey(Subscribe_multi_nine_activity.this.getApplicationContext(), "KEY_coins",values_str);
                                    // The return value isn't used here.
                                    checkConnection();
                                    Map<String, Object> map = new HashMap<>();

                                    Log.e("gift_gifts_image:::",gift_gifts_image);

                                    // The entry carries gift_multi, which drives the combo length
                                    // and the "x" count on every device.
                                    String sd = sdf.format(new Date());
                                    map.put("message", "Sent gift to " + gift_client_name);
                                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    map.put("gift_gifts_image", gift_gifts_image);
                                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    map.put("time", sd);
                                    map.put("type","gift");
                                    map.put("gift_multi",multi);
                                    reference1.push().setValue(map);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                }else {
                                    // The server's text is shown as is.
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
                // The recipient chosen in the panel.
                params.put("friend_id", gift_client_id);
                // The balance after the charge, computed in sendgift.
                params.put("coin", String.valueOf(values));
                // The cost, i.e. price times multiplier.
                params.put("amount", amounts);
                // Qualified with the activity, so the field is posted, not the parameter of the
                // same name.
                params.put("broadcast_id", Subscribe_multi_nine_activity.this.broad_id);

                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Posts a gift notification for gift_client_id. The response is parsed but not acted on.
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
     * Binds the profile bottom sheet. Expanding it reloads friend_name, and its buttons cover
     * gift, follow, profile, chat, notifications and manage.
     */
    public void chat_profile_follow(){

        // Each call makes a new behavior reference for the same sheet view and replaces its
        // callback.
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.e("STATE_DRAGGING","1");
                        break;
                    // Every expansion triggers a lookup of friend_name, so the sheet shows whoever
                    // was tapped last.
                    case BottomSheetBehavior.STATE_EXPANDED:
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

        // The cross collapses the sheet.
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
                // Same panel opening as the toolbar gift button, then the sheet collapses.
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
                    getfriend_gift_list();
                    getfriendlist();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }



            }
        });


        // Follows when is_follow is false, otherwise asks before unfollowing.
        follow_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click","outside");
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
                // A planned trip, so onPause keeps the room.
                onexit_str="1";
                // On API 26 and up the room goes to picture-in-picture with KEY_pip_activity
                // "profile".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "profile");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    Rational screen_ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(screen_ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());
                }else{
                    // Older devices open the profile screen directly with the looked-up id.
                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                    String friend_id=cli_friend_id;
                    // the id "A" is sent to the server as "1"
                    if(friend_id.equalsIgnoreCase("A")){
                        friend_id="1";
                    }
                    intent.putExtra("client_id", friend_id);
                    startActivity(intent);
                }
                // The sheet collapses in both cases.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        LinearLayout chat_btn_frend=(LinearLayout) findViewById(R.id.chat_btn_frend);
        chat_btn_frend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A planned trip, as for the profile.
                onexit_str="1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "chat");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // Chat uses a fixed square 1:1 window.
                    Rational screen_ratio = new Rational(1000, 1000);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(screen_ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());
                } else {
                    // Older devices open the chat with the values from the last lookup.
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

        // Join notifications for the looked-up user.
        notification_alert_img=(ImageView)findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                    // The flag is flipped before the request and isn't restored if it fails.
                    is_join_noti=!is_join_noti;
                    sendfriend_notification();
                }else{
                    Toast.makeText(Subscribe_multi_nine_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The Manage menu offers Profile, Report, Block and Cancel, handled by index.
        LinearLayout manage_layout=(LinearLayout)findViewById(R.id.manage_layout);
        manage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe_multi_nine_activity.this);
                builder.setTitle("Manage");
                String[] options = {"Profile", "Report","Block", "Cancel"};
                builder.setCancelable(true);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            // Index 0 opens the profile with "A" mapped to "1".
                            case 0:
                                Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                String friend_id=cli_friend_id;
                                if(friend_id.equalsIgnoreCase("A")){
                                    friend_id="1";
                                }
                                intent.putExtra("client_id", friend_id);
                                startActivity(intent);
                                break;
                            // Index 1 opens the report dialog.
                            case 1:
                                showDialog_report(Subscribe_multi_nine_activity.this);
                                dialog.dismiss();

                                break;
                            // Index 2 blocks cli_friend_id right away, without asking to confirm.
                            case 2:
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
     * Blocks a user, with friend id "A" sent as "1". The toast shows username on success or the
     * server's error_msg otherwise.
     */
    private void addfriendstatus(String friend_id,String username) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // Every outcome other than status "1" reads error_msg, which must then
                            // be present.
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
                // The status is always "Blocked"; this call never unblocks.
                params.put("status","Blocked");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts the current is_join_noti as is_notify "true" or "false" for Stringfriend_client_id. On
     * success the icon follows the flag.
     */
    private void sendfriend_notification() {
        Log.e("value" + "response url::",
                "https://app.example/apis/add_friend_notification.php  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String error = jsonObject.getString("error");

                            // On success the toast and icon follow the flag already flipped by the
                            // caller.
                            if (error.equalsIgnoreCase("1")) {
                                if (is_join_noti) {
                                    Toast.makeText(Subscribe_multi_nine_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                } else {
                                    Toast.makeText(Subscribe_multi_nine_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // The sheet collapses whatever the outcome.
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The id comes from the last profile lookup.
                params.put("friend_id", Stringfriend_client_id);
                if (is_join_noti) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");
                }

                return params;
            }
        };
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);


    }

    /**
     * Looks up friend_name and fills the sheet: counts, follow state, notification flag, picture,
     * gender, age, country, coins and gifts. It also records who was looked up for chat, follow
     * and report.
     */
    private void getfriendlistdata() {

        Log.e("value" + "response url::", "https://app.example/apis/get_followed_friend.php  " + friend_name);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value" + "response follow", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            // Any missing key aborts the rest of the update.
                            String friend_uni_id = jsonObject.getString("friend_uni_id");
                            String friend_client_id = jsonObject.getString("friend_client_id");
                            String friend_no = jsonObject.getString("friend_no");
                            String foll_no = jsonObject.getString("foll_no");
                            String fans_no = jsonObject.getString("fans_no");
                            String follow = jsonObject.getString("follow");
                            String gender = jsonObject.getString("gender");
                            String status = jsonObject.getString("status");
                            String is_block = jsonObject.getString("is_block");
                            // Kept for the unfollow dialog.
                            friend_image = jsonObject.getString("friend_image");

                            // These fields decide who the chat, profile, follow, report and block
                            // actions target next.
                            chatwith = friend_name;
                            cli_image = friend_image;
                            cli_friend_id = friend_client_id;
                            Subscribe_multi_nine_activity.this.gender = gender;
                            Subscribe_multi_nine_activity.this.status = status;
                            Subscribe_multi_nine_activity.this.is_block = is_block;
                            // Every follow, report and notification request uses this id until the
                            // next lookup.
                            Stringfriend_client_id = friend_client_id;

                            // follow "1" shows Following and the notification toggle, whose icon
                            // follows is_join.
                            if (follow.equalsIgnoreCase("1")) {
                                follow_btn.setBackgroundResource(R.drawable.follow_enable);
                                follow_btn_frend_txt.setText("Following");
                                is_follow = true;

                                notification_alert_img.setVisibility(View.VISIBLE);

                                if (jsonObject.getString("is_join").equalsIgnoreCase("true")) {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                    is_join_noti = true;
                                } else {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                    is_join_noti = false;
                                }


                            } else {
                                // Not followed: no notification toggle.
                                follow_btn.setBackgroundResource(R.drawable.follow_disable);
                                follow_btn_frend_txt.setText("Follow");
                                is_follow = false;
                                notification_alert_img.setVisibility(View.GONE);

                            }

                            // Clearing first keeps the old picture from showing while the new one
                            // loads.
                            profile_friend_img.setImageDrawable(null);
                            if (gender.equalsIgnoreCase("Female")) {
                                Picasso.with(getApplicationContext())
                                        .load("https://app.example/images/" + jsonObject.getString("friend_image"))
                                        .placeholder(R.drawable.girl_two)
                                        .into(profile_friend_img);
                            } else {
                                Picasso.with(getApplicationContext())
                                        .load("https://app.example/images/" + jsonObject.getString("friend_image"))
                                        .placeholder(R.drawable.man)
                                        .into(profile_friend_img);
                            }

                            friend_name_txt.setText(friend_name);
                            Subscribe_multi_nine_activity.this.friend_uni_id.setText("ID: " + friend_uni_id);
                            friends_count_txt.setText(friend_no);
                            following_count_txt.setText(foll_no);
                            fans_count_txt.setText(fans_no);


                            // Counts arrive as strings. Non-zero ones go through formatValue.
                            String coins = jsonObject.getString("coins");
                            String gifts = jsonObject.getString("gifts");


                            // update coins, gifts and profile details

                            TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
                            TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);
                            TextView location_txt = (TextView) findViewById(R.id.location_txt);

                            LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
                            ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
                            TextView age_txt = (TextView) findViewById(R.id.age_txt);


                            // Badge colour and sign follow gender.
                            if (gender.equalsIgnoreCase("Female")) {
                                gender_img.setBackgroundResource(R.drawable.female_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                            } else {

                                gender_img.setBackgroundResource(R.drawable.male_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);


                            }
                            age_txt.setText(jsonObject.getString("age"));
                            location_txt.setText(jsonObject.getString("country"));
                            // "0" is shown as is because formatValue can't take zero. For example,
                            // "15300" becomes "15k" and "1500" becomes "1.5k".
                            if (!"0".equals(coins)) {
                                coins = formatValue(Double.valueOf(coins));
                                coins_count_txt.setText(coins);
                            } else {
                                coins_count_txt.setText(coins);
                            }
                            // Same rule for the gift count.
                            if (!"0".equals(gifts)) {
                                gifts = formatValue(Double.valueOf(gifts));
                                gift_count_txt.setText(gifts);
                            } else {
                                gift_count_txt.setText(gifts);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The lookup is by name, not id.
                params.put("friend_name", friend_name);

                return params;
            }
        };
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);

    }

    /**
     * Shortens a positive count with a k, m, b or t suffix and at most one decimal.
     */
    public static String formatValue(double value) {
        // "#,###.#" keeps at most one decimal place.
        NumberFormat format = new DecimalFormat("#,###.#");
        // index of the suffix: ' ' below a thousand, then k, m, b, t
        int power = (int) StrictMath.log10(value) / 3;
        // The suffix index is (int) log10(value) / 3. Trace: 1500 gives 3/3 = 1, so 1.5 plus 'k'
        // is "1.5k". 999 gives 0 and "999 " with a trailing space. The suffix string reaches t
        // only, so values must stay below 10^15, and zero would make log10 negative infinity.
        String result = format.format(value / Math.pow(10.0, power * 3)) + " kmbt".charAt(power);
        // Results longer than four characters drop their decimals. For example, 12345 gives
        // "12.3k", which becomes "12k", while "1.5k" stays as it is.
        return result.length() > 4 ? result.replaceAll("\\.[0-9]+", "") : result;
    }


    /**
     * Follows ("0") or unfollows ("1") Stringfriend_client_id. On success it refreshes the header
     * when the target is the host, then updates the toggle and notification icon.
     */
    private void sendfriendfollow(final String value) {
        Log.e("value" + "response url::", "https://app.example/apis/add_friend_follow.php  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String error = jsonObject.getString("error");

                            // An error status other than "1" shows a generic toast.
                            if (error.equalsIgnoreCase("1")) {

                                // When the target is the host, the header follow button is
                                // reloaded without touching the host picture.
                                if (name.equalsIgnoreCase(friend_name)) {
                                    getfriendlist_broaddata("");

                                }

                                // Unfollowing hides the notification toggle and shows a centred
                                // toast.
                                if (value.equalsIgnoreCase("1")) {
                                    is_follow = false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Subscribe_multi_nine_activity.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                } else {

                                    // Following shows the toggle with the server's is_join state.
                                    notification_alert_img.setVisibility(View.VISIBLE);

                                    if (jsonObject.getString("is_join").equalsIgnoreCase("true")) {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti = true;
                                    } else {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti = false;
                                    }

                                    Toast toast = Toast.makeText(Subscribe_multi_nine_activity.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // The sheet collapses whatever the outcome.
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                // Only unfollow adds follow=0. A follow request carries no follow key.
                if (value.equalsIgnoreCase("1")) {
                    params.put("follow", "0");
                }

                return params;
            }
        };
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);
    }

    /**
     * Collapses the sheet and asks to confirm before unfollowing friend_name.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable by back or an outside tap; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);

        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);
        // friend_image is set by the same lookup that made is_follow true, which is the only way
        // this dialog opens. An empty name skips the load.
        if (!friend_image.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + friend_image).into(friend_profile_img);
        }
        // Your own picture comes from KEY_profile.
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_profile_img);

        unfolo_txt.setText("Unfollow " + friend_name + " ?");
        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" makes sendfriendfollow send the unfollow form.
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

        // If the window is already gone, show() throws BadTokenException and the dialog just isn't
        // shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }


    }

    /**
     * Greys the highlight colour of the five report reasons.
     */
    public void setgrey_radiobutton() {

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }


    /**
     * Shows the report dialog. A reason button sets value_report, the text is counted, and the two
     * buttons send a report with or without a block.
     */
    public void showDialog_report(Activity activity) {
        // The sheet collapses before the dialog opens.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable; only the cross or the buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);

        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every reason so only the tapped one stays checked.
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

        // Details go into report_detail when a report is sent.
        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text = (TextView) dialog.findViewById(R.id.count_text);

        report_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Shows a running length such as "37/200"; the text isn't cut at 200.
                count_text.setText(s.toString().length() + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Both buttons close the dialog even when sendfriendreport refuses for a missing reason.
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("0");//normal report only
                dialog.cancel();
            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("1");//for report and block also
                dialog.cancel();

            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

    }

    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }


    /**
     * Sends a report for Stringfriend_client_id. value_report isn't reset afterwards, so a reason
     * picked in an earlier dialog still counts.
     */
    private void sendfriendreport(String block) {
        // Without a reason nothing is sent.
        if (value_report == null) {
            Toast.makeText(Subscribe_multi_nine_activity.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("valueresponse url::","https://app.example/apis/add_friend_report.php  "+Stringfriend_client_id);
        StringRequest reportRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success shows nothing; failure shows a generic toast.
                            String suucessResponse = jsonObject.getString("error");

                            if (suucessResponse.equalsIgnoreCase("1")) {

                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // Collapses the sheet in every outcome.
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
                // report_txt belongs to the dialog built in showDialog_report.
                params.put("report_detail", report_txt.getText().toString());
                // Report-and-block adds block=0.
                if(block.equalsIgnoreCase("1"))
                    params.put("block", "0");
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(reportRequest);
    }
    /**
     * Fetches the flying and public prices that the send button needs for paid comments.
     */
    private void getcomment_price() {

        Log.e("valueresponse url::","https://app.example/apis/get_comment_price.php  "+Stringfriend_client_id);
        StringRequest privateRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject privateJsonObject = new JSONObject(response);
                            String suucessResponse = privateJsonObject.getString("error");

                            // On success both prices are stored as strings.
                            if (suucessResponse.equalsIgnoreCase("1")) {
                                flying_price=privateJsonObject.getString("flying_price");
                                public_price=privateJsonObject.getString("public_price");

                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // Collapses the sheet in every outcome.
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

        applicationController.addToRequestQueue(privateRequest);
    }
    /**
     * Reports the balance after a paid comment together with its type. Success isn't shown.
     */
    private void sendcoin(String coin,String messageType) {

        Log.e("valueresponse url::","https://app.example/apis/send_coin.php  "+Stringfriend_client_id);
        StringRequest coinRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject coinJsonObject = new JSONObject(response);
                            String suucessResponse = coinJsonObject.getString("error");

                            if (suucessResponse.equalsIgnoreCase("1")) {

                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                // The balance after the deduction, already stored locally.
                params.put("coin", coin);
                params.put("messageType", messageType);

                return params;
            }
        };

        applicationController.addToRequestQueue(coinRequest);
    }
    /**
     * Looks up friend_name, the host when called from onCreate or after following the host, to set
     * the header follow button. A non-empty value_key also reloads the host picture.
     */
    private void getfriendlist_broaddata(String value_key) {

        Log.e("valueresponse url::","https://app.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest frfollow = new StringRequest(Request.Method.POST, "https://app.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow",response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // These fields are required in the response; their values are not used here
                            jsonObject.getString("friend_uni_id");
                            jsonObject.getString("friend_client_id");
                            jsonObject.getString("friend_no");
                            jsonObject.getString("foll_no");
                            jsonObject.getString("fans_no");

                            // follow drives the header button.
                            String follow = jsonObject.getString("follow");

                            // The picture reload uses the image from the Intent with a gender
                            // placeholder.
                            if(!value_key.equalsIgnoreCase("")){
                                if(jsonObject.getString("gender").equalsIgnoreCase("Female")){
                                    Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);
                                } else {
                                    Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.man).into(profile_image);
                                }
                            }
                            // Following: set follow_host and disable the header button.
                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            } else {
                                // Not following: the button is enabled and wired to follow the
                                // host.
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The host id is set before following, since the lookup
                                        // may have aimed Stringfriend_client_id elsewhere.
                                        Stringfriend_client_id = friend_id;
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);

                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map map = new HashMap();

                                        String reply_time = sdf.format(new Date());

                                        // The same fan announcement as the follow prompt.
                                        String fans_message = "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.";


                                        map.put("message", fans_message);
                                        map.put("user", "");
                                        map.put("time", reply_time);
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
                // The lookup is by name.
                params.put("friend_name", friend_name);
                return params;
            }
        };

        applicationController.addToRequestQueue(frfollow);
    }
    /**
     * Sets the window's soft input mode so the keyboard stays hidden when the window gets focus.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Logs and returns the connectivity state from ConnectivityReceiver.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    /**
     * Entering picture-in-picture shrinks the video area, stores the last looked-up chat partner
     * in preferences, hides the room chrome and restarts the host player. Leaving restores the
     * layout and clears is_pipshow.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if(isInPictureInPictureMode){

            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.screen_broad);    //Get your layout which you want to change the layout params dynamically
            ViewGroup.LayoutParams mParams = mLinearLayout.getLayoutParams();
            // 420 by 420 is a fixed pixel size set through the layout params.
            mParams.height = 420;
            mParams.width = 420;
            mLinearLayout.setLayoutParams(mParams);
            // Set here so onPause leaves the streams running.
            is_pipshow = true;
            // The KEY_chat_* values hold the chat partner from the last lookup for use while in
            // picture-in-picture.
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
            host_id_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);
            // Restarts the host feed, replacing any existing player, in case onPause already
            // stopped it under onexit_str "1".
            Subscribe_host(room_id);

        }else {
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.screen_broad);    //Get your layout which you want to change the layout params dynamically
            ViewGroup.LayoutParams mParams = mLinearLayout.getLayoutParams();
            // Back to 1000 pixels high at full width.
            mParams.height = 1000;
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLinearLayout.setLayoutParams(mParams);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            host_id_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);

            // Cleared last, so the next onPause again applies the normal rules.
            is_pipshow=false;
        }
    }
}
