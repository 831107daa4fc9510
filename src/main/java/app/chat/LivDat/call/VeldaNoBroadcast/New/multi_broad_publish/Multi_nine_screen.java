/*
 * Runs the host side of a nine-slot live video room: it publishes the device camera and microphone
 * as one stream, polls the server every five seconds for the eight guest slots and plays each
 * occupied slot's stream in its own view, and carries a Firebase chat for messages, gifts, mic and
 * audio-only signals. onCreate binds the views and, only when online, calls onfcmmeesage to create
 * the chat references, the date format and the gift and share panels, then starts the search_users
 * poll and fetches comment prices. onResume publishes the stream; onPause stops it, releases the
 * camera and reports the end to the server. Host actions such as muting, removing or accepting a
 * guest are posted as chat items that this screen also receives back and applies to its own views.
 * Slots are named "one" to "eight" and "host" throughout.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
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
import app.chat.LivDat.call.utilities.CustomDialog;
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
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.Window;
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
import android.view.WindowManager;
import com.veldano.streaming.media.R5AudioController;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.provider.Telephony;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import android.view.LayoutInflater;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import java.util.List;
import android.support.annotation.NonNull;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Activity for a nine-room live broadcast screen.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener{

    /**
     * Set by stopPublish and told about buffer flush start and completion in onConnectionEvent; it
     * is cleared once completion is reported, so a listener hears completion at most once.
     */
    protected PublishTestListener publishTestListener;
    /**
     * The host's outgoing stream, created anew by every publish() call in onResume; onPause stops
     * it, and the exit paths also set it to null, so the code that touches it checks for null
     * first.
     */
    protected R5Stream publish;
    /**
     * The camera most recently opened by attachCamera; publish() starts its preview right after
     * attaching it. onPublishTouch switches cameras through the R5Camera wrapper and does not
     * update this field.
     */
    protected Camera cam;
    /**
     * Wrapper that feeds cam into publish; onPublishTouch reads it back through
     * publish.getVideoSource() when switching between front and back.
     */
    protected R5Camera camera;
    /**
     * Sensor orientation of the last camera opened, plus the display correction from
     * applyDeviceRotation, kept in the range 0 to 359. It is rewritten by every open...Gingerbread
     * call whose Camera.open succeeds.
     */
    protected int camOrientation;
    /**
     * 1 selects the front camera, whose on-screen preview gets an extra 180 degrees, and 0 selects
     * the back camera; onPublishTouch flips the value only when the other camera actually opens.
     */
    protected int currentCamMode = 1;
    protected boolean isPublishing = false;

    /**
     * Shows the host's own outgoing stream; tapping it toggles the row that holds the audio-only
     * button.
     */
    R5VideoView preview;
    /**
     * Tapping it hands publishTestListener to stopPublish, which asks whether to quit.
     */
    RelativeLayout publishButton;

    /**
     * Guest slot views one to eight. Each is bound to the matching subscribeN by SubscribeN, and
     * hidden when search_users finds the slot empty or when the host removes that guest.
     */
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,videoView_six,videoView_seven,videoView_eight;

    /**
     * Created in onfcmmeesage with the pattern "hh:mm a" and used for every chat timestamp, so
     * every method that posts a chat item depends on onfcmmeesage having run first.
     */
    SimpleDateFormat sdf;

    /**
     * Chat input; its text is the body of every comment type sent by the send button.
     */
    EditText messageArea;

    /**
     * Rebound by showDialog to the list inside the join request dialog, which getreqestlist then
     * fills.
     */
    RecyclerView recycler_list;

    /**
     * layout is assigned in onfcmmeesage to the chat list container that the addMessageBox methods
     * append rows to; the other three are the custom gift count box, a report area and the start
     * countdown overlay.
     */
    LinearLayout layout,enter_combo_layout,report_layout,count_layout;

    Button simple_b,public_b,enter_combo_btn,confirm_freind,report_btn,flying_b;

    ImageView notification_alert_img, mic_admin,mic_room_one,mic_room_two,mic_room_three,mic_room_four,mic_room_five,mic_room_six,mic_room_seven,mic_room_eight,share_icon,camera_rotate;

    String title_rew;

    /**
     * Banner for "flying" comments, filled and briefly shown by the chat listener.
     */
    LinearLayout flying_layout;
    TextView flying_message_txt,flying_name_txt,count_text;
    CircleImageView flying_profile_image,public_profile_image;
    String flying_price;

    /**
     * Shows the whole seconds left in the five-second start countdown.
     */
    TextView count_txt;

    /**
     * Slot name labels; search_users writes the server's names into them, and the manage menu
     * compares friend_name against them to find which slot a user holds.
     */
    TextView room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt,room_six_name_txt,room_seven_name_txt,room_eight_name_txt,host_name_txt;

    CircleImageView room_one_profile_img,room_two_profile_img,room_three_profile_img,room_four_profile_img,room_five_profile_img,room_six_profile_img,room_seven_profile_img,room_eight_profile_img;

    /**
     * public_layout is the banner for public comments, room_select the slot picker opened by a
     * join request, and room_share_friend the in-app friend share panel.
     */
    LinearLayout public_layout,room_select,room_share_friend;
    /**
     * Besides the labels, room_select_one to room_select_eight are the slot picker buttons; the
     * friends, following and fans counts and friend_name_txt belong to the profile bottom sheet.
     */
    TextView accept_name_room,contact_name_call,deselect_all_txt,friend_name_txt,following_count_txt,room_select_one,room_select_two,room_select_three,room_select_four,room_select_five,room_select_six,room_select_seven,room_select_eight,friends_count_txt,fans_count_txt;

    /**
     * Profile sheet labels: the user's public id, the follow button caption and, for status_txt,
     * the viewer count written by search_users.
     */
    TextView friend_uni_id,follow_btn_frend_txt,status_txt;
    /**
     * profile_image shows the host on the countdown overlay; host_profile_img appears over the
     * host video in audio-only mode; profile_friend_img is the picture in the profile sheet.
     */
    CircleImageView profile_image,host_profile_img,profile_friend_img;
    ImageView follow_btn;



    /**
     * publish_text is the stream name and chat room key; broad_id identifies the broadcast in
     * every server call; duration is the elapsed time text kept by runnable; room_number names the
     * slot for the remove mode of exit_broadcast; the room_* fields hold the pending join request;
     * friend_*, chatwith, gender, status and is_block describe whoever the profile sheet was last
     * filled for; value_report is the chosen report reason.
     */
    String publish_text,broad_id,status,broad_price,chatwith,duration,room_number,room_room_no,room_room_type,room_broad_id,room_client_id,room_name,is_block,value_report,local_coins,friend_name,friend_image,Stringfriend_client_id,gender,friend_id;
    /**
     * The join request dialog; getreqestlist passes it to the request adapter.
     */
    Dialog dialog;
    /**
     * reference1 is this broadcast's chat node under publish_text and reference_public one node
     * shared by all broadcasts. Both are set in onfcmmeesage, and the listeners saved in the next
     * fields are removed in onDestroy.
     */
    Firebase reference1,reference_public;
    ChildEventListener chatListener, publicChatListener;

    /**
     * Looked up again after each gift catalog row is parsed.
     */
    RecyclerView recycler_items;

    /**
     * combo_layout is the gift combo counter; each room_*_hang_layout is the hang-up row toggled
     * by tapping that slot's video.
     */
    LinearLayout combo_layout,room_host_audio_layout,room_one_hang_layout,room_two_hang_layout,room_three_hang_layout,room_four_hang_layout,room_five_hang_layout,room_six_hang_layout,room_seven_hang_layout,room_eight_hang_layout,follow_btn_layout,chat_layout;

    RelativeLayout room_host_profile_layout;
    ImageView room_host_full_profile;

    RelativeLayout room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;

    /**
     * Application singleton whose request queue carries every server call in this class.
     */
    ApplicationController applicationController;

    LinearLayoutManager layoutManager2;

    /**
     * Large per-slot profile images shown in audio-only mode, the hang-up buttons for the eight
     * slots, the host's audio/video toggle and the picture of a gift in the combo counter.
     */
    ImageView room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,room_four_full_profile_img,room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,room_eight_full_profile_img,room_host_aud_vid_img,room_one_hang_img,room_two_hang_img,room_three_hang_img,room_four_hang_img,room_five_hang_img,room_six_hang_img,room_seven_hang_img,room_eight_hang_img,gift_price_img;

    /**
     * Adapter for join requests, rebuilt by getreqestlist.
     */
    FriendRequestBroadListAdapter card_adapter;

    RecyclerView recycler_friends;

    /**
     * Controls the profile bottom sheet; it is assigned only in chat_profile_follow, which
     * addMessageBox calls for every chat line.
     */
    BottomSheetBehavior behavior;

    /**
     * Name and text of the public banner.
     */
    TextView message_text,message_user;

    Button public_broadcast;

    /**
     * layout_purchase_gift is the gift panel and gift_count_layout the row of quick gift counts.
     */
    RelativeLayout layout_purchase_gift,gift_count_layout;
    ProgressBar progress_bar_purchase;

    TextView gift_name_txt;
    CircleImageView gift_profile_image;

    EditText enter_combo_txt;
    TextView gift_combo_count_txt;

    private ViewPager viewPager;

    /**
     * The pending gift choice: the unit price and picture from gift_coinmMessageReceiver and the
     * recipient from gift_user_mMessageReceiver. The gift button clears amount and recipient to ""
     * and send_btn refuses to send while either is empty.
     */
    String gift_amount,gift_client_id,gift_client_name,gift_client_image,gift_gifts_image;

    String[] s = new String[]{"1", "2", "5", "10","20","50"};

    TextView spinner_gift_txt;
    RecyclerView recycler_people_gift;

    /**
     * How many of the chosen gift to send, as text, starting at "1". The quick picks set 999, 100,
     * 50, 30, 10 or 1, the custom box sets whatever was typed, and sendgift multiplies the unit
     * price by it.
     */
    String gift_multiple_spinner = "1";

    /**
     * The five report reasons of the report dialog, bound by showDialog_report.
     */
    RadioButton radio_sexual,radio_demands,radio_harassment,radio_incorrect,radio_other;

    Button report_nblock;
    EditText report_txt;

    /**
     * public_price, like flying_price and broad_price, holds a coin cost from getcomment_price and
     * stays null until that reply arrives; the send button reads all three.
     */
    String onexit_str = "0",public_price;

    /**
     * Whether the quick gift count row is showing; flipped by each tap on spinner_gift_txt.
     */
    Boolean gift_count_bool = false;



    /**
     * Dots made by setupPagerIndidcatorDots, one per catalog entry.
     */
    private ImageView[] ivArrayDotsPager;

    private LinearLayout llPagerDots;

    /**
     * Selected comment kind: "message", "flying", "public" or "public_broadcast". It decides the
     * price check and whether the send button writes to this room's chat or to the shared public
     * node.
     */
    String messageType = "message";

    /**
     * The slot poll timer made by searchjoin_user; it exists only if the online start in onCreate
     * ran, and onPause, the quit dialog, exit_broadcast and broadcast_ends all cancel it.
     */
    CountDownTimer counts;

    /**
     * Both turn true when the five-second start countdown ends; iscoin_host gates the display of
     * public broadcasts coming from the shared public node.
     */
    Boolean iscoin = false,iscoin_host = false;



    /**
     * Quick gift counts six to one, the custom count entry and a combo label.
     */
    TextView item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other,gift_txt_combo;

    /**
     * Profile picture of the last loaded profile, handed to the chat screen.
     */
    String image;

    /**
     * Scrolling chat list; swipes, the gift panel and each new chat line change its visibility.
     */
    ScrollView scrollView;

    /**
     * vidoe_bool_* record whether search_users has already subscribed each slot; bool_hange_*
     * track whether each slot's hang-up row is showing; bool_aud_layout is the host audio-only
     * state announced by send_audio_layout; bool_audio tracks the host's audio button row.
     */
    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false,vidoe_bool_four=false,vidoe_bool_five=false,vidoe_bool_six=false,vidoe_bool_seven=false,vidoe_bool_eight=false,bool_aud_layout=false,bool_audio=false,bool_hange_one=false,bool_hange_two=false,bool_hange_three=false,bool_hange_four=false,bool_hange_five=false,bool_hange_six=false,bool_hange_seven=false,bool_hange_eight=false;
    /**
     * Host microphone state, true while a microphone is attached; each mic_admin tap flips it
     * before acting.
     */
    Boolean is_mic=true;
    /**
     * Last known mic state per slot name ("one" to "eight" or "host"), written by toggleRoomMic
     * and again by every incoming "mic" chat item, so local taps and announcements from the chat
     * stay in one place.
     */
    Map<String, Boolean> room_mic_states = new HashMap<>();

    /**
     * One shared list handed to the request, share and gift adapters.
     */
    private ArrayList<String> card_item = new ArrayList<>();

    /**
     * Buffer time of 0.5 passed as the last argument of the publisher's R5Configuration, the same
     * value each SubscribeN builds for itself.
     */
    Float val =  Float.valueOf(String.valueOf("0.5"));

    /**
     * Modal shown while getfriendlistdata loads a profile; both the reply and the error handler
     * dismiss it.
     */
    CustomDialog progressBar;

    /**
     * is_follow decides whether the follow button follows at once or asks before unfollowing;
     * is_join_noti is the join notification setting that sendfriend_notification sends.
     * getfriendlistdata refreshes both.
     */
    Boolean is_follow =false,is_join_noti =false;



    /**
     * Registered by share_frind for "custom-message_share_friend" and fired each time a friend is
     * picked in the share list. Each call replaces the confirm button's click listener, so
     * confirming shares to the friend picked last.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The button starts disabled in share_frind and becomes usable once a friend has been
            // picked.
            confirm_freind.setEnabled(true);

            // The picked friend's id, sent by the share list adapter with the broadcast.
            String friend_client_id = intent.getStringExtra("friend_id");

            String client_id1=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id");

            // the user with id "1" is stored as "A" in the message paths
            if (client_id1.equalsIgnoreCase("1")){
                client_id1 = "A";
            }

            if (friend_client_id.equalsIgnoreCase("1")){
                friend_client_id = "A";
            }

            // Effectively final copies for the click listener below. Example: own id "7" with
            // friend id "1" gives the chat paths "7_A" and "A_7".
            final String finalSclient_id = client_id1;
            final String finalFriend_id = friend_client_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same map is pushed under both orderings of the pair, own-then-friend and
                    // friend-then-own, each with its own generated key.
                    Firebase reference1 = new Firebase("https://chat-db.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-db.example/messages/" + finalFriend_id + "_" + finalSclient_id);


                    Map<String, String> map = new HashMap<String, String>();
                    // sdf comes from onfcmmeesage; the share panel is only reachable through views
                    // that method wires.
                    String dateToStr = sdf.format(new Date());

                    // Besides the text, the map carries room_id, broad_id, broad_type "nine" and
                    // the sender's id, name, picture and gift ratio, all read from preferences
                    // when the button is tapped.
                    map.put("message", "I am now watching " + SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME") + " is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    map.put("time", dateToStr);
                    map.put("type", "broadcast_share");
                    map.put("room_id", publish_text);
                    map.put("name",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    map.put("image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                    map.put("friend_id",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                    map.put("ratio_percentage",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_Broad_ratio_perc"));
                    map.put("broad_type","nine");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);

                    // The friend panel closes after a share; a new pick replaces the listener
                    // again.
                    room_share_friend.setVisibility(View.GONE);
                    // The 0 is Toast.LENGTH_SHORT written as its value.
                    Toast.makeText(Multi_nine_screen.this, "Share sent!", 0).show();
                }
            });


        }
    };


    /**
     * Registered in onfcmmeesage for "custom-add_room". It stores the requesting guest's id,
     * broadcast id and name and opens the slot picker, whose eight buttons pass these fields to
     * add_search_users.
     */
    public BroadcastReceiver MessageReceiver_roomAdd = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            room_select.setVisibility(View.VISIBLE);

            room_client_id = intent.getStringExtra("client_id");
            room_broad_id = intent.getStringExtra("broad_id");
            room_name = intent.getStringExtra("name");

            // The picker's caption names the guest; the slot buttons complete the sentence.
            accept_name_room.setText("Accept: "+room_name+" as a guest to");
        }
    };


    /**
     * Receives the gift recipient picked in the people list (action "custom-message_gift_user")
     * and keeps the id, name and picture for send_btn, send_coins and the chat notice.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String new_gift_client_id = intent.getStringExtra("gift_client_id");
            String new_gift_client_name = intent.getStringExtra("gift_client_name");
            String new_gift_client_image = intent.getStringExtra("gift_client_image");

            // Each pick overwrites the previous one; only the last pick is sent.
            gift_client_id = new_gift_client_id;
            gift_client_name = new_gift_client_name;
            gift_client_image = new_gift_client_image;


        }
    };

    /**
     * Receives the chosen gift's unit price and picture (action "custom-message_gift_coin");
     * gift_amount becomes the cost that sendgift multiplies by the count.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String new_gift_amount = intent.getStringExtra("gift_price");
            String new_gift_gifts_image = intent.getStringExtra("gift_gifts_image");

            gift_amount = new_gift_amount;
            gift_gifts_image = new_gift_gifts_image;


            // Log.e needs a non-null message, so this line relies on the broadcast carrying a gift
            // picture.
            Log.e("gift_gifts_image:::",gift_gifts_image);


        }

    };


    /**
     * Turns the time since StartTime into the "m:ss" text kept in duration, which exit_broadcast
     * sends with each request and broadcast_ends shows on the end screen.
     */
    public Runnable runnable =

            new Runnable() {

                public void run() {

                    // uptimeMillis does not count time spent in deep sleep, so the shown duration
                    // leaves out such periods.
                    MillisecondTime = SystemClock.uptimeMillis() - StartTime;

                    // TimeBuff is never assigned here and stays 0, so UpdateTime equals the time
                    // since StartTime.
                    UpdateTime = TimeBuff + MillisecondTime;

                    // Example: UpdateTime 125000 gives Seconds 125, Minutes 2 and MilliSeconds 125
                    // % 60 = 5, so duration is "2:05". Minutes are not folded into hours, so 75
                    // minutes shows as "75:00".
                    Seconds = (int) (UpdateTime / 1000);

                    Minutes = Seconds / 60;

                    MilliSeconds = Seconds % 60;

                    // %02d pads the seconds part, so 65 seconds becomes "1:05" rather than "1:5".
                    duration = "" + Minutes + ":"
                            + String.format("%02d", MilliSeconds);

                    // Reposts itself every second, so duration stays current on the handler's
                    // thread until this runnable is removed from the handler.
                    handler.postDelayed(this, 1000);
                }

            };

    /**
     * StartTime is set in onCreate just before the first post of runnable.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;

    /**
     * Created in onCreate on the main thread, so runnable runs there; onDestroy removes the
     * pending post.
     */
    Handler handler;

    /**
     * Values of the last runnable pass; MilliSeconds holds the seconds within the current minute.
     */
    int Seconds, Minutes, MilliSeconds;

    /**
     * One playback stream per guest slot, created by the matching SubscribeN and stopped and
     * cleared by the remove mode of exit_broadcast.
     */
    protected R5Stream subscribe1;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;





    String[] gift_multiple_options = {"1", "2", "5", "10", "20", "50"};

    /**
     * Binds the views and per-slot controls, starts the five-second start countdown and the
     * duration clock, and when online wires the chat and starts the slot poll. The outgoing stream
     * itself is started in onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_nine_screen);
        TextView livdat_txt = (TextView) findViewById(R.id.livdat_id_txt);
        // The header shows the user's app id from preferences.
        livdat_txt.setText("Livdat "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_ID"));
        // The header follow button is hidden on the host's own screen; this local shadows the
        // follow_btn field, which chat_profile_follow binds to the button inside the profile
        // sheet.
        ImageView follow_btn=(ImageView)findViewById(R.id.follow_btn_img);
        follow_btn.setVisibility(View.GONE);
        host_name_txt = (TextView) findViewById(R.id.host_name_txt);
        room_one_name_txt = (TextView) findViewById(R.id.room_one_name_txt);
        room_two_name_txt = (TextView) findViewById(R.id.room_two_name_txt);
        room_three_name_txt = (TextView) findViewById(R.id.room_three_name_txt);
        room_four_name_txt = (TextView) findViewById(R.id.room_four_name_txt);
        room_five_name_txt = (TextView) findViewById(R.id.room_five_name_txt);
        room_six_name_txt = (TextView) findViewById(R.id.room_six_name_txt);
        room_seven_name_txt = (TextView) findViewById(R.id.room_seven_name_txt);
        room_eight_name_txt = (TextView) findViewById(R.id.room_eight_name_txt);

        // The host label has no tap action.
        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping an occupied slot name selects that guest for the profile sheet; expanding the
        // sheet triggers getfriendlistdata through the callback set in chat_profile_follow.
        // behavior is assigned only there, and addMessageBox is what calls it, so this tap relies
        // on a chat line having been added first.
        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_one_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one: an empty label does nothing, a name opens the profile sheet for that
        // guest.
        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the third slot's label.
        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_three_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_three_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the fourth slot's label.
        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_four_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_four_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the fifth slot's label.
        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_five_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_five_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the sixth slot's label.
        room_six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_six_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_six_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the seventh slot's label.
        room_seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_seven_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_seven_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Same as slot one, for the eighth slot's label.
        room_eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_eight_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_eight_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Full-size profile pictures and their layouts, shown over a slot when that slot switches
        // to audio only; the "audio" branch of the chat listener fills and toggles them.
        room_host_full_profile = (ImageView) findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img = (ImageView) findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img = (ImageView) findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img = (ImageView) findViewById(R.id.room_three_full_profile_img);
        room_four_full_profile_img = (ImageView) findViewById(R.id.room_four_full_profile_img);
        room_five_full_profile_img = (ImageView) findViewById(R.id.room_five_full_profile_img);
        room_six_full_profile_img = (ImageView) findViewById(R.id.room_six_full_profile_img);
        room_seven_full_profile_img = (ImageView) findViewById(R.id.room_seven_full_profile_img);
        room_eight_full_profile_img = (ImageView) findViewById(R.id.room_eight_full_profile_img);

        room_host_profile_layout = (RelativeLayout) findViewById(R.id.room_host_profile_layout);
        room_one_profile_layout = (RelativeLayout) findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout = (RelativeLayout) findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout = (RelativeLayout) findViewById(R.id.room_three_profile_layout);
        room_four_profile_layout = (RelativeLayout) findViewById(R.id.room_four_profile_layout);
        room_five_profile_layout = (RelativeLayout) findViewById(R.id.room_five_profile_layout);
        room_six_profile_layout = (RelativeLayout) findViewById(R.id.room_six_profile_layout);
        room_seven_profile_layout = (RelativeLayout) findViewById(R.id.room_seven_profile_layout);
        room_eight_profile_layout = (RelativeLayout) findViewById(R.id.room_eight_profile_layout);
        // The host's audio/video button sits in room_host_audio_layout, which tapping the host
        // video shows or hides.
        room_host_aud_vid_img=(ImageView)findViewById(R.id.room_host_aud_vid_img);
        room_host_audio_layout = (LinearLayout) findViewById(R.id.room_host_audio_layout);
        // Toggles the host between video and audio-only display and announces the change through
        // the chat.
        room_host_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();

            }
        });


        // Small round pictures inside the per-slot audio-only overlays.
        host_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.host_profile_img);
        room_one_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_one_profile_img);
        room_two_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_two_profile_img);
        room_three_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_three_profile_img);
        room_four_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_four_profile_img);
        room_five_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_five_profile_img);
        room_six_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_six_profile_img);
        room_seven_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_seven_profile_img);
        room_eight_profile_img = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.room_eight_profile_img);


        applicationController = ApplicationController.getInstance();

        // room_id becomes the stream name and chat key, broad_id goes with every server call, and
        // title_rew becomes the first chat line. room_id must be present, since the next line
        // calls contains on it.
        final Intent i = getIntent();
        publish_text = i.getStringExtra("room_id");
        broad_id =  i.getStringExtra("broad_id");
        title_rew = i.getStringExtra("title_rew");

        // Spaces become "+", so "my room" is published and used as a chat path as "my+room".
        if (publish_text.contains(" ")){
            publish_text = publish_text.replace(" ","+");
        }

        count_layout =(LinearLayout)findViewById(R.id.count_layout);
        count_txt =(TextView)findViewById(R.id.count_txt);
        profile_image=(de.hdodenhof.circleimageview.CircleImageView)findViewById(R.id.profile_image);
        status_txt=(TextView)findViewById(R.id.status_txt);
        contact_name_call=(TextView)findViewById(R.id.contact_name_call);

        // The countdown overlay shows the user's own name and picture.
        contact_name_call.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));

        // A user whose stored gender is "Female" in any case gets the girl placeholder while the
        // picture loads, everyone else the man placeholder; KEY_gender must be stored, since
        // equalsIgnoreCase is called on it.
        if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("Female")){
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.girl_two).into(profile_image);
        }
        else{
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.man).into(profile_image);
        }

        // Five-second countdown shown before the broadcast is treated as started. onTick shows the
        // whole seconds left, about 5, 4, 3, 2 and 1; onFinish hides the overlay and sets iscoin
        // and iscoin_host.
        final CountDownTimer timer =                new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                count_txt.setText( "" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                count_layout.setVisibility(View.GONE);
                iscoin = true;
                iscoin_host = true;

                // When the caller asked for audio-only start, send_audio_layout flips
                // bool_aud_layout from false to true and announces it. It uses reference1 and sdf,
                // which exist only if onfcmmeesage ran.
                if(i.hasExtra("bool_aud_layout")) {
                    if (i.getStringExtra("bool_aud_layout").equalsIgnoreCase("true")) {
                        send_audio_layout();
                    }
                }
            }
        };

        timer.start();

        // The host preview view is made visible here; publish() attaches the stream to it in
        // onResume.
        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // A local that shadows the layout field; the field is set later in onfcmmeesage to the
        // chat list container.
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Swiping right slides the chat list out and swiping left brings it back; each direction
        // acts only when the list is in the opposite state.
        layout.setOnTouchListener(new OnSwipeTouchListener(Multi_nine_screen.this) {
            @Override
            public void onSwipeRight() {
                if(scrollView.getVisibility() == View.VISIBLE){
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }
            public void onSwipeLeft() {
                if(scrollView.getVisibility() == View.GONE){
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);

                }

            }
        });

        // Tapping the host video toggles the row with the audio-only button; bool_audio tracks
        // whether it is showing.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_audio){
                    room_host_audio_layout.setVisibility(View.GONE);
                }
                else{

                    room_host_audio_layout.setVisibility(View.VISIBLE);

                }

                bool_audio = !bool_audio;


            }
        });

        camera_rotate = (ImageView) findViewById(R.id.camera_rotate);
        // The camera switch listens to raw touches; onPublishTouch acts when the finger lifts and
        // consumes every event.
        camera_rotate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onPublishTouch(motionEvent);
            }
        });

        publishButton = (RelativeLayout) findViewById(R.id.publishButton);
        // Hands over the current publishTestListener and opens the quit confirmation.
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPublish(publishTestListener);
            }
        });

        // onfcmmeesage wires the chat, gift, share and slot picker views and creates sdf and
        // reference1, and searchjoin_user starts the five-second slot poll. Offline, both are
        // skipped and those fields stay null.
        if (checkConnection()){
            onfcmmeesage();
            searchjoin_user();
        }

        videoView_one = (R5VideoView) findViewById(R.id.videoView_one);
        videoView_two = (R5VideoView) findViewById(R.id.videoView_two);
        videoView_three = (R5VideoView) findViewById(R.id.videoView_three);
        videoView_four = (R5VideoView) findViewById(R.id.videoView_four);
        videoView_five = (R5VideoView) findViewById(R.id.videoView_five);
        videoView_six = (R5VideoView) findViewById(R.id.videoView_six);
        videoView_seven = (R5VideoView) findViewById(R.id.videoView_seven);
        videoView_eight = (R5VideoView) findViewById(R.id.videoView_eight);

        recycler_list = (RecyclerView)findViewById(R.id.recycler_list);


        // Opens the join request list for this broadcast when online.
        RelativeLayout reqest_layout=(RelativeLayout)findViewById(R.id.reqest_layout);
        reqest_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    showDialog(Multi_nine_screen.this);
                }

            }
        });

        // Red badge with the number of pending join requests, written by search_users.
        count_text=(TextView)findViewById(R.id.count_text);

        room_three_hang_layout = (LinearLayout) findViewById(R.id.room_three_hang_layout);
        room_two_hang_layout = (LinearLayout) findViewById(R.id.room_two_hang_layout);
        room_one_hang_layout = (LinearLayout) findViewById(R.id.room_one_hang_layout);
        room_four_hang_layout = (LinearLayout) findViewById(R.id.room_four_hang_layout);
        room_five_hang_layout = (LinearLayout) findViewById(R.id.room_five_hang_layout);
        room_six_hang_layout = (LinearLayout) findViewById(R.id.room_six_hang_layout);
        room_seven_hang_layout = (LinearLayout) findViewById(R.id.room_seven_hang_layout);
        room_eight_hang_layout = (LinearLayout) findViewById(R.id.room_eight_hang_layout);

        room_three_hang_img = (ImageView) findViewById(R.id.room_three_hang_img);
        room_two_hang_img = (ImageView) findViewById(R.id.room_two_hang_img);
        room_one_hang_img = (ImageView) findViewById(R.id.room_one_hang_img);
        room_four_hang_img = (ImageView) findViewById(R.id.room_four_hang_img);
        room_five_hang_img = (ImageView) findViewById(R.id.room_five_hang_img);
        room_six_hang_img = (ImageView) findViewById(R.id.room_six_hang_img);
        room_seven_hang_img = (ImageView) findViewById(R.id.room_seven_hang_img);
        room_eight_hang_img = (ImageView) findViewById(R.id.room_eight_hang_img);

        // Tapping a guest video toggles that slot's hang-up row; bool_hange_one records whether it
        // is visible.
        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_one){
                    room_one_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_one_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_one = !bool_hange_one;
            }
        });

        // Removing guest one: room_number is set before exit_broadcast because the request
        // parameters and the reply handler read the field rather than an argument. The reply
        // handler reads it again when the reply arrives, so another removal tapped before then
        // decides which subscriber stops.
        room_one_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "one";
                    exit_broadcast("remove");
                    // The view and row are hidden at once, before the server has answered.
                    videoView_one.setVisibility(View.GONE);
                    room_one_hang_layout.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as slot one, for the second slot's hang-up row.
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_two){
                    room_two_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_two_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_two = !bool_hange_two;
            }
        });

        // Same removal as slot one, for slot "two".
        room_two_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "two";
                    exit_broadcast("remove");
                    videoView_two.setVisibility(View.GONE);
                    room_two_hang_layout.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as slot one, for the third slot's hang-up row.
        videoView_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_three){
                    room_three_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_three_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_three = !bool_hange_three;
            }
        });

        // Same removal as slot one, for slot "three".
        room_three_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "three";
                    exit_broadcast("remove");
                    videoView_three.setVisibility(View.GONE);
                    room_three_hang_layout.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle as slot one, for the fourth slot's hang-up row.
        videoView_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_four){
                    room_four_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_four_hang_layout.setVisibility(View.VISIBLE);

                }
                bool_hange_four = !bool_hange_four;
            }
        });

        // Same removal as slot one, for slot "four".
        room_four_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "four";
                    exit_broadcast("remove");
                    videoView_four.setVisibility(View.GONE);
                    room_four_hang_layout.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle as slot one, for the fifth slot's hang-up row.
        videoView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_five){
                    room_five_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_five_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_five = !bool_hange_five;
            }
        });

        // Same removal as slot one, for slot "five".
        room_five_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "five";
                    exit_broadcast("remove");
                    videoView_five.setVisibility(View.GONE);
                    room_five_hang_layout.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle as slot one, for the sixth slot's hang-up row.
        videoView_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_six){
                    room_six_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_six_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_six = !bool_hange_six;
            }
        });

        // Same removal as slot one, for slot "six".
        room_six_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "six";
                    exit_broadcast("remove");
                    videoView_six.setVisibility(View.GONE);
                    room_six_hang_layout.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle as slot one, for the seventh slot's hang-up row.
        videoView_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bool_hange_seven){
                    room_seven_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_seven_hang_layout.setVisibility(View.VISIBLE);

                }
                bool_hange_seven = !bool_hange_seven;
            }
        });

        // Same removal as slot one, for slot "seven".
        room_seven_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "seven";
                    exit_broadcast("remove");
                    videoView_seven.setVisibility(View.GONE);
                    room_seven_hang_layout.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle as slot one, for the eighth slot's hang-up row.
        videoView_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_hange_eight) {
                    room_eight_hang_layout.setVisibility(View.GONE);
                } else {
                    room_eight_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_eight = !bool_hange_eight;
            }
        });

        // Same removal as slot one, for slot "eight".
        room_eight_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    room_number = "eight";
                    exit_broadcast("remove");
                    videoView_eight.setVisibility(View.GONE);
                    room_eight_hang_layout.setVisibility(View.GONE);
                }

            }
        });

        mic_admin = (ImageView) findViewById(R.id.mic_admin);
        mic_admin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // is_mic flips first, so the branch taken is the new state: from the starting
                // true, the first tap detaches the microphone by passing null and the next tap
                // attaches a new R5Microphone. publish must be non-null, which holds between
                // onResume and the exit paths.
                is_mic = !is_mic;
                if (is_mic){
                    mic_admin.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_admin.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }

                // Announces the host's state as room "host"; the chat listener records it in
                // room_mic_states but changes no slot icon for "host".
                send_mic_layout("host",is_mic);


            }
        });


        mic_room_one = (ImageView) findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each room mic button flips its own entry in room_mic_states, separate from the
                // host's is_mic. The value sent for slot "one" is that entry after flipping. These
                // buttons only change the icon and send the state; they never touch the publish
                // stream.
                boolean room_mic = toggleRoomMic("one");
                if (room_mic){
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("one",room_mic);


            }
        });

        // Same as slot one: flips room_mic_states["two"], sets the icon and announces it.
        mic_room_two = (ImageView) findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("two");
                if (room_mic){
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",room_mic);


            }
        });

        // Same as slot one, for slot "three".
        mic_room_three = (ImageView) findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("three");
                if (room_mic){
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",room_mic);


            }
        });

        // Same as slot one, for slot "four".
        mic_room_four = (ImageView) findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("four");
                if (room_mic){
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("four",room_mic);


            }
        });

        // Same as slot one, for slot "five".
        mic_room_five = (ImageView) findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("five");
                if (room_mic){
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("five",room_mic);


            }
        });

        // Same as slot one, for slot "six".
        mic_room_six = (ImageView) findViewById(R.id.mic_room_six);
        mic_room_six.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("six");
                if (room_mic){
                    mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("six",room_mic);


            }
        });

        // Same as slot one, for slot "seven".
        mic_room_seven = (ImageView) findViewById(R.id.mic_room_seven);
        mic_room_seven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("seven");
                if (room_mic){
                    mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("seven",room_mic);


            }
        });

        // Same as slot one, for slot "eight".
        mic_room_eight = (ImageView) findViewById(R.id.mic_room_eight);
        mic_room_eight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean room_mic = toggleRoomMic("eight");
                if (room_mic){
                    mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("eight",room_mic);


            }
        });


        // Fetches the flying, public and broadcast comment prices that the send button charges.
        if (checkConnection()){
            getcomment_price();
        }

        // The elapsed-time runnable starts at once and reposts itself every second on the main
        // thread.
        handler = new Handler();
        StartTime = SystemClock.uptimeMillis();
        handler.postDelayed(runnable, 0);

    }

    /**
     * Shows the join request dialog. getreqestlist is queued before recycler_list is rebound to
     * the dialog's list, and Volley delivers replies later on the main thread, so the reply fills
     * the dialog's list.
     */
    public void showDialog(final Activity activity) {
        dialog = new Dialog(activity);
        // Also fetched in onCreate; reassigning the same singleton changes nothing.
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
                // Opening the gift ratio explanation closes the request list.
                showDialog_broad_ratio(activity);
                dialog.cancel();
            }
        });
        ImageView cancel_img = (ImageView) dialog.findViewById(R.id.close_img);
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // From here on recycler_list points at the dialog's list, not the one bound in onCreate.
        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button btn_bt = (Button) dialog.findViewById(R.id.cancel_Btn);
        // The dialog's own cancel button is hidden; the close image dismisses it instead.
        btn_bt.setVisibility(View.GONE);

        dialog.show();

    }

    /**
     * Explains the gift split between host and guests using the stored ratio; only its two buttons
     * close it.
     */
    public void showDialog_broad_ratio(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // KEY_Broad_ratio_perc must hold a whole number, since Integer.valueOf parses it below.
        // Example: "70" produces Host receives 70%, Guest receives 30.
        String price = SharedPreferencesHelper.getKey(activity, "KEY_Broad_ratio_perc");
        Log.e("price:::", price);
        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of " + price);

        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + price + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(price)));

        ImageView ratio_img = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        ratio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_bt = (Button) dialog.findViewById(R.id.cancel_Btn);
        btn_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();


    }

    /**
     * Flips the host's audio-only state and posts it as an "audio" chat item for room "host". The
     * chat listener receives this item too and shows or hides the host profile overlay, so the
     * overlay follows the echoed item rather than this method.
     */
    public void send_audio_layout() {
        Map<String, String> map = new HashMap<>();
        bool_aud_layout = !bool_aud_layout;
        if (bool_aud_layout) {
            // The button shows the muted-video icon while audio only is on.
            room_host_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
        } else {
            room_host_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
        }

        String chat_message = sdf.format(new Date());
        // The message text and the audio_layout value carry the same true or false; listeners read
        // audio_layout.
        map.put("message", "audio setting " + bool_aud_layout);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", chat_message);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "audio");
        map.put("audio_layout", String.valueOf(bool_aud_layout));
        map.put("room", "host");
        reference1.push().setValue(map);
    }

    /**
     * Posts a "mic" chat item naming the slot and its new state; both the slot mic buttons and the
     * Mute item of the manage menu use it, and the chat listener applies the echoed state to
     * room_mic_states and to the slot icon.
     */
    public void send_mic_layout(String id, Boolean mic) {
        Map<String, String> map = new HashMap<>();
        String chat_message;
        // mic is unboxed here, so a null Boolean would throw; callers pass literal or computed
        // booleans.
        if (mic) {
            chat_message = "Host has unmuted the mic of room " + id;
        } else {
            chat_message = "Host has muted the mic of room " + id;
        }
        String time = sdf.format(new Date());

        map.put("message", chat_message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", time);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        map.put("is_mic", String.valueOf(mic));
        map.put("room", id);
        reference1.push().setValue(map);
    }


    /**
     * Fetches pending join requests for broad_id and shows them in the dialog list, one adapter
     * row per entry.
     */
    private void getreqestlist() {
        String url = "https://chat-service.example/apis/get_request_boardcast.php";
        Log.e("url", url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jArray = new JSONArray(response);


                    // Here an "error" of "1" on the first element means entries were returned;
                    // another value shows the no-requests toast, and an empty array makes
                    // getJSONObject(0) throw, which lands in the "No User Added!" toast.
                    boolean error = jArray.getJSONObject(0).getString("error").equalsIgnoreCase("1");
                    if (error) {

                        recycler_list.setVisibility(View.VISIBLE);

                        String[] friend_client_id = new String[jArray.length()];
                        String[] user_name_list = new String[jArray.length()];
                        String[] country_list = new String[jArray.length()];
                        String[] profile_picture_list = new String[jArray.length()];
                        String[] gender_list = new String[jArray.length()];
                        String[] broad_id = new String[jArray.length()];
                        String[] room_no = new String[jArray.length()];
                        String[] room_type = new String[jArray.length()];

                        // Parallel arrays, one index per request; a row whose parsing fails keeps
                        // null from the failing field onward.
                        for (int i = 0; i < friend_client_id.length; i++) {
                            try {
                                JSONObject json_activity = jArray.getJSONObject(i);
                                friend_client_id[i] = json_activity.getString("friend_client_id");
                                user_name_list[i] = json_activity.getString("username");
                                country_list[i] = json_activity.getString("country");
                                profile_picture_list[i] = json_activity.getString("image");
                                gender_list[i] = json_activity.getString("gender");
                                broad_id[i] = json_activity.getString("broad_id");
                                room_no[i] = json_activity.getString("room_no");
                                room_type[i] = json_activity.getString("room_type");

                                // A picture of "NULL" or empty becomes empty for the adapter.
                                if (profile_picture_list[i].equalsIgnoreCase("NULL") || profile_picture_list[i].equalsIgnoreCase("")) {
                                    profile_picture_list[i] = "";
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The adapter is rebuilt on every pass, but it holds the same arrays,
                            // so the one set on the last pass sees every filled entry.
                            layoutManager2 = new LinearLayoutManager(Multi_nine_screen.this, LinearLayoutManager.VERTICAL, false);
                            recycler_list.setLayoutManager(layoutManager2);
                            recycler_list.setItemAnimator(new DefaultItemAnimator());
                            // The adapter also gets this dialog, the stream name publish_text and
                            // "multi", alongside the request fields.
                            card_adapter = new FriendRequestBroadListAdapter(card_item, friend_client_id, user_name_list, country_list, profile_picture_list, gender_list, broad_id, room_no, room_type, Multi_nine_screen.this, "1", publish_text, dialog, "multi");
                            recycler_list.setAdapter(card_adapter);
                        }
                    } else {
                        //data not found
                        recycler_list.setVisibility(View.GONE);
                        String errorMsg = "No User Request to Connect";
                        Toast.makeText(Multi_nine_screen.this, errorMsg, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(Multi_nine_screen.this, "No User Added!", Toast.LENGTH_SHORT).show();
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
                // Only broad_id is posted.
                params.put("broad_id", broad_id);
                return params;

            }
        };
        // Adding request to request que
        applicationController.addToRequestQueue(strReq);

    }




    /**
     * Starts a timer whose Long.MAX_VALUE length is never reached in practice, so it acts as a
     * repeating poll: search_users runs on each five-second tick until counts is cancelled.
     */
    public void searchjoin_user() {
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {
                counts.cancel();
                // finish would only run if the timer ever ran out.
                finish();
            }
        };
        counts.start();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // A fresh publish stream and camera are set up on every resume, matching onPause, which
        // stops the stream and releases the camera.
        publish();
        // counts exists only when searchjoin_user ran; otherwise there is no poll to restart.
        // Restarting the same timer begins a fresh countdown rather than resuming the old one.
        if (counts != null) {
            counts.start();
        }
    }

    /**
     * Leaving the screen ends the broadcast: the stream stops, the camera preview stops and the
     * camera is released, the poll stops, and exit_broadcast("exit") reports the end; a reply with
     * error "1" then stops publish and finishes the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (publish != null) {
            publish.stop();
            // The video source is cast to R5Camera, the only source type attached in this class.
            if (publish.getVideoSource() != null) {
                Camera cam = ((R5Camera) publish.getVideoSource()).getCamera();
                cam.stopPreview();
                // Releasing frees the device camera so the next onResume, or another app, can open
                // it.
                cam.release();
            }
        }
        if (counts != null) {
            counts.cancel();
        }
        Log.e("value of destroy", "destroy################");
        // duration sent here is the value runnable last wrote.
        exit_broadcast("exit");
        Toast.makeText(this, "Broadcast finished !", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the duration runnable, unregisters the share receiver and detaches both chat
        // listeners; the null checks cover an offline start, where onfcmmeesage never created
        // them.
        handler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareMessageReceiver);
        if (reference1 != null && chatListener != null) {
            reference1.removeEventListener(chatListener);
        }
        if (reference_public != null && publicChatListener != null) {
            reference_public.removeEventListener(publicChatListener);
        }
        super.onDestroy();
    }

    /**
     * Builds the publisher: an RTSP connection with the stored license key and package name, then
     * microphone, preview binding and camera, and finally publishes live under publish_text.
     * attachCamera must have opened a camera, since cam is used at the end without a null check.
     */
    protected void publish() {
        // The package name doubles as the bundle id sent with the license.
        final String PACKAGE_PLAY = getPackageName();

        Log.e("license_key::::", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,//8554 for publiser
                "live", val);

        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(PACKAGE_PLAY);
        R5Connection connection = new R5Connection(configuration);
        // Each call replaces the previous stream object; onPause has already stopped the old one.
        publish = new R5Stream(connection);


        // Captured audio is sampled at 44100 Hz.
        publish.audioController.sampleRate = 44100;
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        attachMic();
        preview.attachStream(publish);
        attachCamera();
        preview.showDebugView(false);

        // This activity receives the connection events handled in onConnectionEvent.
        publish.setListener(this);
        publish.publish(publish_text, R5Stream.RecordType.Live);

        // The camera preview starts only after publishing has been requested.
        cam.startPreview();
    }

    /**
     * Attaches a new microphone to publish; used by publish() and when the host unmutes.
     */
    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }

    /**
     * Opens the camera for currentCamMode and wraps it for the stream. The open call runs before
     * setDisplayOrientation and sets camOrientation, so the display angle uses the new camera's
     * value. Example: front camera with camOrientation 270 gives (270 + 180) % 360 = 90.
     */
    protected void attachCamera() {
        int rotation = 0;
        if (currentCamMode == 1)
            rotation = 180;
        cam = currentCamMode == 1 ? openFrontFacingCameraGingerbread() : openBackFacingCameraGingerbread();

        cam.setDisplayOrientation((camOrientation + rotation) % 360);

        // The stream gets camOrientation without the extra 180 degrees; only the on-screen preview
        // of the front camera is turned further.
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);//750
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);
        // publish must exist, so this runs after the R5Stream is created in publish().
        publish.attachCamera(camera);
    }


    /**
     * Switches between the front and back camera when the finger lifts. Returning true for every
     * event, including ACTION_DOWN, is what makes the view deliver the later ACTION_UP.
     */
    protected boolean onPublishTouch(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {

            if (publish != null) {
                R5Camera c = (R5Camera) publish.getVideoSource();
                // The old camera is released before any open call; if the other camera fails to
                // open, the fallback below reopens the one just released.
                c.getCamera().stopPreview();
                c.getCamera().release();
                Camera targetCam = null;
                int rot = 0;
                // Front (1) goes to back and back (0) to front; currentCamMode changes only if the
                // new camera opened, and the front camera gets the extra 180 degrees.
                if (currentCamMode == 1) {
                    targetCam = openBackFacingCameraGingerbread();
                    if (targetCam != null) {
                        currentCamMode = 0;
                    }
                } else {
                    targetCam = openFrontFacingCameraGingerbread();
                    rot = 180;
                    if (targetCam != null) {
                        currentCamMode = 1;
                    }
                }

                // Fallback when the other camera could not be opened: reopen the camera for the
                // unchanged mode with its matching rotation. If that also fails, nothing is
                // attached.
                if (targetCam == null) {
                    targetCam = currentCamMode == 1 ? openFrontFacingCameraGingerbread() : openBackFacingCameraGingerbread();
                    rot = currentCamMode == 1 ? 180 : 0;
                }
                if (targetCam != null) {
                    // Same formula as attachCamera; camOrientation here comes from whichever open
                    // call succeeded last.
                    targetCam.setDisplayOrientation((camOrientation + rot) % 360);
                    // The same R5Camera wrapper is kept and only its camera is swapped, so publish
                    // keeps running.
                    c.setCamera(targetCam);
                    c.setOrientation(camOrientation);
                    targetCam.startPreview();
                }
            }
        }
        return true;
    }


    /**
     * Opens the first back-facing camera that opens without error and sets camOrientation from its
     * info plus applyDeviceRotation. A RuntimeException from Camera.open, such as when the camera
     * is in use, moves the search to the next index; null means no back camera could be opened.
     */
    protected Camera openBackFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        System.out.println("Number of cameras: " + cameraCount);
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    cam = Camera.open(camIdx);
                    // camOrientation is written only after a successful open, so a failed search
                    // leaves the previous value.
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
     * Same search as the back camera, for the first front-facing camera that opens; null when none
     * can be opened.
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
     * Adds a display-based correction to camOrientation and wraps it into 0 to 359. Screen
     * rotations 0, 90, 180 and 270 map to 0, 270, 180 and 90 degrees, and 180 more is added when
     * the screen shape disagrees with that rotation: a wide screen at 0 or 180, or a tall one at
     * 90 or 270.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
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

        Rect rectangle = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(rectangle);
        // Width over height of the current display; exactly 1.0 triggers neither flip.
        float aspect = (rectangle.width() * 1.0f) / (rectangle.height() * 1.0f);
        if ((aspect > 1.0f && degrees % 180 == 0) || (aspect < 1.0f && degrees % 180 > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // Example: an upright phone (ROTATION_0, tall screen) adds 0, so a sensor angle of 270
        // stays 270; a wide screen at ROTATION_0 adds 180, giving (270 + 180) % 360 = 90.
        camOrientation += degrees;
        camOrientation = (camOrientation % 360);
    }

    /**
     * Handles events from the publisher and all eight subscribers, since each stream sets this
     * activity as its listener; a DISCONNECTED from any of them reaches the flush-complete branch.
     */
    @Override
    public void onConnectionEvent(R5ConnectionEvent arg0) {
        Log.d("Publisher", ":onConnectionEvent " + arg0.name() + " - " + arg0.message);
        if (arg0.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // The license dialog is posted to the main looper because this callback may arrive off
            // the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    /* This code will always run on the UI thread, therefore is safe to modify UI elements. */

                    AlertDialog alertDialog = new AlertDialog.Builder(Multi_nine_screen.this).create();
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
        } else if (arg0.name() == R5ConnectionEvent.START_STREAMING.name()){
            // nothing to do once streaming starts
        } else if (arg0.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {
            // Reported only while a listener has been handed over by stopPublish.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (arg0.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                arg0.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            // Buffer flush empty and disconnect both end a pending stop; the listener is cleared
            // so later events do not call it again.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }



    /**
     * Back asks for confirmation instead of leaving; returning true consumes the key so the
     * default handling does not finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Confirm stops the stream, releases the camera, cancels the poll and reports the exit; the
     * activity finishes only when the server's reply has error "1". counts must exist, which
     * requires the online start in onCreate.
     */
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this,android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (publish != null) {
                            publish.stop();
                            if (publish.getVideoSource() != null) {
                                Camera cam = ((R5Camera) publish.getVideoSource()).getCamera();
                                cam.stopPreview();
                                cam.release();
                            }
                            // publish is nulled so the onPause that follows finish skips the
                            // stream and camera steps.
                            publish = null;
                        }
                        counts.cancel();
                        exit_broadcast("exit");
                        Toast.makeText(Multi_nine_screen.this, "Broadcast finished !", Toast.LENGTH_SHORT).show();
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
     * Stores the listener for onConnectionEvent, then shows the same quit dialog as the back key.
     */
    public void stopPublish(PublishTestListener listener) {
        publishTestListener = listener;
        exitByBackKey();

    }

    /**
     * Reports to the server that the broadcast ends or that a guest slot is cleared. Modes: "exit"
     * ends and finishes on success, "duration" ends but keeps the end screen, and "remove" adds
     * exit, room_number and not_view and stops only that slot's subscriber. Every mode posts
     * client_id, broad_id and the current duration text.
     */
    private void exit_broadcast(final String exit) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            if (mainObject.has("error")) {
                                // Any reply that has an error key hides the end screen before the
                                // value is checked, except in "duration" mode, which shows it.
                                RelativeLayout endLayout = (RelativeLayout) Multi_nine_screen.this.findViewById(R.id.broad_end_layout);
                                if (!exit.equalsIgnoreCase("duration")) endLayout.setVisibility(View.GONE);
                                // error "1" counts as success; any other value, or no error key,
                                // shows the generic failure toast.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    if (!exit.equalsIgnoreCase("remove")) {
                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }
                                        // The poll stops so search_users does not restart slots
                                        // after the end; counts must be non-null here.
                                        counts.cancel();
                                        if(!exit.equalsIgnoreCase("duration")){
                                            finish();
                                        }
                                    } else {
                                        // Each room stops its own local stream on removal.
                                        // room_number must be non-null when this mode is used.
                                        if (room_number.equalsIgnoreCase("two") && subscribe2 != null) {
                                            subscribe2.stop();
                                            subscribe2 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("one") && subscribe1 != null) {
                                            subscribe1.stop();
                                            subscribe1 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("three") && subscribe3 != null) {
                                            subscribe3.stop();
                                            subscribe3 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("four") && subscribe4 != null) {
                                            subscribe4.stop();
                                            subscribe4 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("five") && subscribe5 != null) {
                                            subscribe5.stop();
                                            subscribe5 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("six") && subscribe6 != null) {
                                            subscribe6.stop();
                                            subscribe6 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("seven") && subscribe7 != null) {
                                            subscribe7.stop();
                                            subscribe7 = null;
                                        }
                                        if (room_number.equalsIgnoreCase("eight") && subscribe8 != null) {
                                            subscribe8.stop();
                                            subscribe8 = null;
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the request, so duration and room_number are
                // read at that time, not when exit_broadcast was called.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                params.put("duration", duration);
                // Only remove mode names a slot; the other modes post just the three base fields.
                if(exit.equalsIgnoreCase("remove")){
                    params.put("exit", "1");
                    params.put("room_number", room_number);
                    params.put("not_view", "0");
                    Log.e("params:::::", String.valueOf(params));
                }

                return params;
            }
        };

        applicationController.addToRequestQueue(strRequest);
    }

    /**
     * Polls the slot assignments for this broadcast and updates the screen: slot names, viewer
     * count, the join request badge and, per slot, whether to start playback. It also switches to
     * the end screen when status is "Inactive" and may set FLAG_SECURE.
     */
    private void search_users(){
        String url = "https://broadcast-api.example/apis/search_user_broadcast.php";
        Log.e("url of broad search::", url);
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strReq) {
                        Log.e("value of mainObject::::", strReq);
                        try {
                            JSONObject mainObject = new JSONObject(strReq);
                            if (mainObject.has("error")) {

                                // Only a reply with error "1" updates anything; any missing key
                                // throws JSONException and skips the rest of the update.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    String room_one = mainObject.getString("room_one");
                                    String room_two = mainObject.getString("room_two");
                                    String room_three = mainObject.getString("room_three");
                                    String room_four = mainObject.getString("room_four");
                                    String room_five = mainObject.getString("room_five");
                                    String room_six = mainObject.getString("room_six");
                                    String room_seven = mainObject.getString("room_seven");
                                    String room_eight = mainObject.getString("room_eight");
                                    String viewers = mainObject.getString("viewers");
                                    String request_user = mainObject.getString("request_user");
                                    String room_host_name = mainObject.getString("room_host_name");
                                    String room_one_name = mainObject.getString("room_one_name");
                                    String room_two_name = mainObject.getString("room_two_name");
                                    String room_three_name = mainObject.getString("room_three_name");
                                    String room_four_name = mainObject.getString("room_four_name");
                                    String room_five_name = mainObject.getString("room_five_name");
                                    String room_six_name = mainObject.getString("room_six_name");
                                    String room_seven_name = mainObject.getString("room_seven_name");
                                    String room_eight_name = mainObject.getString("room_eight_name");
                                    host_name_txt.setText(room_host_name);
                                    room_one_name_txt.setText(room_one_name);
                                    room_two_name_txt.setText(room_two_name);
                                    room_three_name_txt.setText(room_three_name);
                                    room_four_name_txt.setText(room_four_name);
                                    room_five_name_txt.setText(room_five_name);
                                    room_six_name_txt.setText(room_six_name);
                                    room_seven_name_txt.setText(room_seven_name);
                                    room_eight_name_txt.setText(room_eight_name);
                                    // The viewer count goes into the status label under the host's
                                    // name.
                                    status_txt.setText(viewers);
                                    // The badge is hidden at "0" and shows the request count
                                    // otherwise.
                                    if(request_user.equalsIgnoreCase("0")) {
                                        count_text.setVisibility(View.GONE);
                                    }else{
                                        count_text.setVisibility(View.VISIBLE);
                                    }
                                    count_text.setText(request_user);

                                    // Per-slot state: flag off with a stream name subscribes and
                                    // sets the flag; flag off with no name hides the slot; flag on
                                    // with no name clears the flag; flag on with a name does
                                    // nothing, so a new name is not picked up until the slot has
                                    // been empty. Example: polls with "x", "x", "", "" subscribe,
                                    // keep, clear the flag, then hide.
                                    if(!vidoe_bool_one) {
                                        if (room_one.length() > 0) {
                                            vidoe_bool_one = true;
                                            Subscribe1(room_one);
                                        }else{
                                            vidoe_bool_one = false;
                                            room_one_hang_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                            room_one_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_one.length()==0){
                                            vidoe_bool_one = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot two.
                                    if(!vidoe_bool_two) {
                                        if (room_two.length() > 0) {
                                            vidoe_bool_two = true;
                                            Subscribe2(room_two);
                                        }else{
                                            vidoe_bool_two = false;
                                            room_two_hang_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                            room_two_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_two.length()==0){
                                            vidoe_bool_two = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot three.
                                    if(!vidoe_bool_three) {
                                        if (room_three.length() > 0) {
                                            vidoe_bool_three = true;
                                            Subscribe3(room_three);
                                        }else{
                                            vidoe_bool_three = false;
                                            room_three_hang_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                            room_three_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_three.length()==0){
                                            vidoe_bool_three = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot four.
                                    if(!vidoe_bool_four) {
                                        if (room_four.length() > 0) {
                                            vidoe_bool_four = true;
                                            Subscribe4(room_four);
                                        }else{
                                            vidoe_bool_four = false;
                                            room_four_hang_layout.setVisibility(View.GONE);
                                            videoView_four.setVisibility(View.GONE);
                                            room_four_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_four.length()==0){
                                            vidoe_bool_four = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot five.
                                    if(!vidoe_bool_five) {
                                        if (room_five.length() > 0) {
                                            vidoe_bool_five = true;
                                            Subscribe5(room_five);
                                        }else{
                                            vidoe_bool_five = false;
                                            room_five_hang_layout.setVisibility(View.GONE);
                                            videoView_five.setVisibility(View.GONE);
                                            room_five_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_five.length()==0){
                                            vidoe_bool_five = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot six.
                                    if(!vidoe_bool_six) {
                                        if (room_six.length() > 0) {
                                            vidoe_bool_six = true;
                                            Subscribe6(room_six);
                                        }else{
                                            vidoe_bool_six = false;
                                            room_six_hang_layout.setVisibility(View.GONE);
                                            videoView_six.setVisibility(View.GONE);
                                            room_six_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_six.length()==0){
                                            vidoe_bool_six = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot seven.
                                    if(!vidoe_bool_seven) {
                                        if (room_seven.length() > 0) {
                                            vidoe_bool_seven = true;
                                            Subscribe7(room_seven);
                                        }else{
                                            vidoe_bool_seven = false;
                                            room_seven_hang_layout.setVisibility(View.GONE);
                                            videoView_seven.setVisibility(View.GONE);
                                            room_seven_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_seven.length()==0){
                                            vidoe_bool_seven = false;
                                        }
                                    }

                                    // Same flag logic as slot one, for slot eight.
                                    if(!vidoe_bool_eight) {
                                        if (room_eight.length() > 0) {
                                            vidoe_bool_eight = true;
                                            Subscribe8(room_eight);
                                        }else{
                                            vidoe_bool_eight = false;
                                            room_eight_hang_layout.setVisibility(View.GONE);
                                            videoView_eight.setVisibility(View.GONE);
                                            room_eight_profile_layout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        if(room_eight.length()==0){
                                            vidoe_bool_eight = false;
                                        }
                                    }


                                    // An "Inactive" status shows the end screen; broadcast_ends
                                    // cancels this poll, so later ticks stop.
                                    if(mainObject.getString("status").equalsIgnoreCase("Inactive")){
                                        broadcast_ends();
                                    }

                                    // screen_shot "1" sets FLAG_SECURE, which blocks screenshots
                                    // and screen recording of this window; nothing in this class
                                    // clears it again.
                                    if(mainObject.has("screen_shot") && mainObject.getString("screen_shot").equalsIgnoreCase("1")){
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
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
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the user's client id and broad_id are posted.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);

                return params;
            }
        };

        applicationController.addToRequestQueue(strRequest);
    }

    /**
     * Shows the end screen with the user's name, picture and final duration, stops the poll, and
     * reports the end with mode "duration", which on success stops the stream without finishing,
     * so the end screen stays. Its back button does the full exit: stop, release the camera, and
     * report with mode "exit", which finishes on success.
     */
    public void broadcast_ends(){
        counts.cancel();
        RelativeLayout endLayout = (RelativeLayout) Multi_nine_screen.this.findViewById(R.id.broad_end_layout);
        CircleImageView profile = (CircleImageView)  Multi_nine_screen.this.findViewById(R.id.profile_end_img);
        TextView username = (TextView)  Multi_nine_screen.this.findViewById(R.id.end_name_txt);
        Button back_btn = (Button) Multi_nine_screen.this.findViewById(R.id.back_end_btn);
        endLayout.setVisibility(View.VISIBLE);
        username.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        ImageView backgroung_profile = (ImageView)  Multi_nine_screen.this.findViewById(R.id.background_profile);
        TextView duration_txt = (TextView)  Multi_nine_screen.this.findViewById(R.id.duration_txt);
        // duration is the last value written by runnable, at most about one second old.
        duration_txt.setText(duration);
        // The same picture fills the background, cropped to fit, and the round profile image.
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).
                placeholder(R.drawable.man)
                .fit()
                .centerCrop()
                .into(backgroung_profile);
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).
                placeholder(R.drawable.man)
                .into(profile);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publish != null) {
                    publish.stop();
                    if (publish.getVideoSource() != null) {
                        final Camera camera = ((R5Camera) publish.getVideoSource()).getCamera();
                        camera.stopPreview();
                        camera.release();
                    }
                    publish = null;
                }
                exit_broadcast("exit");
                Toast.makeText(Multi_nine_screen.this, "Broadcast finished !",Toast.LENGTH_SHORT).show();
            }
        });
        // Sent after the end screen is visible; this mode hides nothing when it succeeds.
        exit_broadcast("duration");

    }

    /**
     * Each call stops any previous stream in subscribe1, then builds a new connection and stream
     * and assigns it to subscribe1. The flag check in search_users is what keeps a slot from
     * subscribing twice.
     */
    public void Subscribe1(String stream) {
        // 0.5 is the buffer time; the fourth configuration value comes from R.string.context,
        // while publish() passes "live" in that place.
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        if (subscribe1 != null) subscribe1.stop();
        subscribe1 = new R5Stream(connection);
        subscribe1.audioController = new R5AudioController();
        subscribe1.audioController.sampleRate = 44100;
        // setListener(this) sends this stream's connection events to onConnectionEvent, the same
        // handler as the publisher's; client is this activity as well.
        subscribe1.client = this;
        //set Listener
        subscribe1.setListener(this);
        //set Log
        subscribe1.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_one.attachStream(subscribe1);
        videoView_one.showDebugView(false);
        videoView_one.setVisibility(View.VISIBLE);
        // Playback starts only after the view is bound and visible.
        subscribe1.play(stream);
    }



    /**
     * Same steps as Subscribe1 for slot two: stops any previous subscribe2, then builds a new
     * stream and plays it in videoView_two.
     */
    public void Subscribe2(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        if (subscribe2 != null) subscribe2.stop();
        subscribe2 = new R5Stream(connection);
        subscribe2.audioController = new R5AudioController();
        subscribe2.audioController.sampleRate = 44100;
        subscribe2.client = this;
        //set Listener
        subscribe2.setListener(this);
        //set Log
        subscribe2.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_two.attachStream(subscribe2);
        videoView_two.showDebugView(false);
        videoView_two.setVisibility(View.VISIBLE);
        subscribe2.play(stream);
    }


    /**
     * Same steps as Subscribe1 for slot three, using subscribe3 and videoView_three.
     */
    public void Subscribe3(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        if (subscribe3 != null) subscribe3.stop();
        subscribe3 = new R5Stream(connection);
        subscribe3.audioController = new R5AudioController();
        subscribe3.audioController.sampleRate = 44100;
        subscribe3.client = this;
        //set Listener
        subscribe3.setListener(this);
        //set Log
        subscribe3.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_three.attachStream(subscribe3);
        videoView_three.showDebugView(false);
        videoView_three.setVisibility(View.VISIBLE);
        subscribe3.play(stream);
    }

    /**
     * Same steps as Subscribe1 for slot four, using subscribe4 and videoView_four.
     */
    public void Subscribe4(String stream) {
        Float buffer_time = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(
                R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                buffer_time);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        if (subscribe4 != null) subscribe4.stop();
        subscribe4 = new R5Stream(connection);
        subscribe4.audioController = new R5AudioController();
        subscribe4.audioController.sampleRate = 44100;
        subscribe4.client = this;
        //set Listener
        subscribe4.setListener(this);
        //set Log
        subscribe4.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        //attach stream to videoview
        videoView_four.attachStream(subscribe4);
        videoView_four.showDebugView(false);
        videoView_four.setVisibility(View.VISIBLE);
        subscribe4.play(stream);
    }


    /**
     * Same steps as Subscribe1 for slot five, using subscribe5 and videoView_five; id is the
     * stream name from search_users.
     */
    public void Subscribe5(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        if (subscribe5 != null) subscribe5.stop();
        subscribe5 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe5.audioController = new R5AudioController();
        subscribe5.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe5.client = this;

        // Attach Play stream events to our event handler.
        subscribe5.setListener(this);
        subscribe5.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_five.attachStream(subscribe5);
        videoView_five.showDebugView(false);
        videoView_five.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe5.play(id);

    }

    /**
     * Same steps as Subscribe1 for slot six, using subscribe6 and videoView_six.
     */
    public void Subscribe6(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        if (subscribe6 != null) subscribe6.stop();
        subscribe6 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe6.audioController = new R5AudioController();
        subscribe6.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe6.client = this;

        // Attach Play stream events to our event handler.
        subscribe6.setListener(this);
        subscribe6.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_six.attachStream(subscribe6);
        videoView_six.showDebugView(false);
        videoView_six.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe6.play(id);

    }

    /**
     * Same steps as Subscribe1 for slot seven, using subscribe7 and videoView_seven.
     */
    public void Subscribe7(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        if (subscribe7 != null) subscribe7.stop();
        subscribe7 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe7.audioController = new R5AudioController();
        subscribe7.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe7.client = this;

        // Attach Play stream events to our event handler.
        subscribe7.setListener(this);
        subscribe7.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        // Bind our video view with a stream.
        videoView_seven.attachStream(subscribe7);
        videoView_seven.showDebugView(false);
        videoView_seven.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe7.play(id);

    }

    /**
     * Same steps as Subscribe1 for slot eight, using subscribe8 and videoView_eight.
     */
    public void Subscribe8(String id) {
        float bufferTime = Float.valueOf(String.valueOf(0.5));
        // Setup config for subscribe.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                (float) bufferTime);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(getPackageName());


        // Construct our R5Connection, backed by R5Configuration.
        R5Connection connection = new R5Connection(configuration);

        // Construct our R5Stream, using preconfigured connection.
        if (subscribe8 != null) subscribe8.stop();
        subscribe8 = new R5Stream(connection);

        // Set low latency audio controller.
        subscribe8.audioController = new R5AudioController();
        subscribe8.audioController.sampleRate = 44100;

        // Handle any Stream status changes that we might care about.
        subscribe8.client = this;

        // Attach Play stream events to our event handler.
        subscribe8.setListener(this);
        subscribe8.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // Bind our video view with a stream.
        videoView_eight.attachStream(subscribe8);
        videoView_eight.showDebugView(false);
        videoView_eight.setVisibility(View.VISIBLE);

        // Finally, play the stream.
        subscribe8.play(id);
    }



    /**
     * Reports whether a package is installed by asking PackageManager for it; absence shows up as
     * NameNotFoundException and maps to false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager
            packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the in-app friend share list: the confirm button starts disabled, the friend list is
     * fetched when online, and the share receiver is unregistered before registering so repeated
     * opens leave a single registration.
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
        LocalBroadcastManager.getInstance(this).
                registerReceiver(shareMessageReceiver,
                        new IntentFilter("custom-message_share_friend"));

    }

    /**
     * Fetches all friends and shows them with FriendList_shareAdapter, which also gets the confirm
     * button. An empty array throws into the "No Friend Added!" toast; a first element whose error
     * is not "1" leaves the list unchanged.
     */
    private void getfriendlist_share() {

        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST,
                "https://chat.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonarray;
                try {
                    jsonarray = new JSONArray(response);
                    if (jsonarray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                        String[] names = new String[jsonarray.length()];
                        String[] mobile_number = new String[jsonarray.length()];
                        String[] friend_id = new String[jsonarray.length()];
                        String[] gender = new String[jsonarray.length()];
                        String[] country = new String[jsonarray.length()];
                        String[] status = new String[jsonarray.length()];
                        String[] sentby = new String[jsonarray.length()];
                        String[] image = new String[jsonarray.length()];
                        String[] isblock = new String[jsonarray.length()];
                        String[] isonline = new String[jsonarray.length()];
                        String[] islive = new String[jsonarray.length()];
                        String[] countmessage = new String[jsonarray.length()];
                        // Parallel arrays, one index per friend; a failed field leaves nulls from
                        // that field onward in that row.
                        for (int i = 0; i < names.length; i++) {
                            // A malformed entry is skipped; the list is still shown.
                            try {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                names[i] = jsonobject.getString("username");
                                mobile_number[i] = jsonobject.getString("mobile_number");
                                friend_id[i] = jsonobject.getString("friend_id");
                                gender[i] = jsonobject.getString("gender");
                                country[i] = jsonobject.getString("country");
                                status[i] = jsonobject.getString("status");
                                sentby[i] = jsonobject.getString("sentby");
                                image[i] = jsonobject.getString("image");
                                isblock[i] = jsonobject.getString("is_block");
                                isonline[i] = jsonobject.getString("is_online");
                                islive[i] = jsonobject.getString("is_live");
                                countmessage[i] = jsonobject.getString("count_message");
                                if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                    image[i] = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Rebuilt on each pass like getreqestlist; the adapter holds the
                            // arrays, so the last one sees every row.
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());


                            FriendList_shareAdapter friendAdapter = new FriendList_shareAdapter(card_item, names, mobile_number, friend_id, gender, country, status, sentby, SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"), getApplicationContext(),
                                    image, isblock, countmessage, islive, isonline, confirm_freind);
                            recycler_friends.setAdapter(friendAdapter);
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
                // type "All" asks for the full friend list.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "All");
                return params;
            }

        };
        applicationController.addToRequestQueue(jsonArrayRequest);

    }

    /**
     * Sets up what the chat relies on: the slot picker, the comment type buttons, the gift panel
     * and count picks, the share sheet, the message box, the two Firebase nodes with their
     * listeners, and the gift receivers. It creates sdf and reference1, which send_audio_layout,
     * send_mic_layout and the gift code need, so those work only after this ran.
     */
    private void onfcmmeesage() {
        accept_name_room = (TextView) findViewById(R.id.accept_name_room);
        room_select_one = (TextView) findViewById(R.id.room_select_one);
        room_select_two = (TextView) findViewById(R.id.room_select_two);
        room_select_three = (TextView) findViewById(R.id.room_select_three);
        room_select_four = (TextView) findViewById(R.id.room_select_four);
        room_select_five = (TextView) findViewById(R.id.room_select_five);
        room_select_six = (TextView) findViewById(R.id.room_select_six);
        room_select_seven = (TextView) findViewById(R.id.room_select_seven);
        room_select_eight = (TextView) findViewById(R.id.room_select_eight);
        room_select = (LinearLayout) findViewById(R.id.room_select);
        TextView cancel_room_t = (TextView) findViewById(R.id.cancel_room_t);
        cancel_room_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_select.setVisibility(View.GONE);
            }
        });
        // Registered once here; only the share receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(MessageReceiver_roomAdd,
                new IntentFilter("custom-add_room"));
        room_select_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest's stream name is publish_text followed by the slot word, so "my+room"
                // becomes "my+roomone" for slot one; room_room_type keeps just the word.
                room_room_no = publish_text+"one";
                room_room_type = "one";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one: "my+room" becomes "my+roomtwo".
                room_room_no = publish_text+"two";
                room_room_type = "two";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "three".
                room_room_no = publish_text+"three";
                room_room_type = "three";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "four".
                room_room_no = publish_text+"four";
                room_room_type = "four";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "five".
                room_room_no = publish_text+"five";
                room_room_type = "five";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "six".
                room_room_no = publish_text+"six";
                room_room_type = "six";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "seven".
                room_room_no = publish_text+"seven";
                room_room_type = "seven";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slot one, with the word "eight".
                room_room_no = publish_text+"eight";
                room_room_type = "eight";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        public_layout = (LinearLayout) findViewById(R.id.public_layout);
        message_user = (TextView) findViewById(R.id.message_user);
        message_text = (TextView) findViewById(R.id.message_text);
        public_profile_image = (CircleImageView) findViewById(R.id.public_profile_image);
        simple_b = (Button) findViewById(R.id.simple_b);
        public_broadcast = (Button) findViewById(R.id.public_broadcast);
        flying_b = (Button) findViewById(R.id.flying_b);
        public_b = (Button) findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain messages cost nothing. Each type button clears the input, sets a hint with
                // its price and highlights itself in pink while turning the other three purple.
                messageType = "message";
                messageArea.setText("");
                messageArea.setHint("Type a message.");
                simple_b.setTextColor(Color.parseColor("#ffffff"));
                simple_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);
            }
        });
        flying_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flying comments go to this room's chat and appear as a one-second banner in the
                // chat listener.
                messageType = "flying";
                messageArea.setText("");
                messageArea.setHint("Each flying comment "+flying_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#ffffff"));
                flying_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);
            }
        });
        public_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Public comments go to this room's chat and appear as a five-second banner.
                messageType = "public";
                messageArea.setText("");
                messageArea.setHint("Each Public comment "+public_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#ffffff"));
                public_b.setBackgroundResource(R.drawable.round_button_live_pink);
            }
        });
        public_broadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Public broadcasts go to the shared public node, where every broadcast screen
                // listening to it can show them.
                messageType = "public_broadcast";
                messageArea.setText("");
                messageArea.setHint("Each Public broadcast "+broad_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                public_broadcast.setTextColor(Color.parseColor("#ffffff"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_live_pink);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);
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
                // Closing the custom count box keeps the previous count.
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three tests all reject only empty text; any other text, numeric or not,
                // becomes the count, and sendgift later parses it with Integer.valueOf.
                if(!enter_combo_txt.getText().toString().isEmpty() && !enter_combo_txt.getText().toString().equalsIgnoreCase("") && enter_combo_txt.getText().toString().length() != 0){
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus may return null; the empty catch absorbs that and any
                        // other failure of hiding the keyboard.
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                else {
                    Toast.makeText(Multi_nine_screen.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                }
            }
        });
        item_g_other = (TextView) findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other amount: hides the quick picks and shows the custom entry box with the
                // cursor in it.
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
                // Each tap opens or closes the quick count row and hides the keyboard.
                gift_count_bool = !gift_count_bool;
                if(gift_count_bool){
                    gift_count_layout.setVisibility(View.VISIBLE);
                }
                else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        // Quick picks set the count directly: 999, 100, 50, 30, 10 and 1 for the six items in
        // order, then close the row.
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
        // The chat input row and the menu row swap places: the chat icon shows the input, the
        // cross brings the menu back.
        final LinearLayout chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        final LinearLayout menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon_img = (ImageView) findViewById(R.id.chat_visi_icon);
        ImageView share_icon_img = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img = (ImageView) findViewById(R.id.cross_img_txt);
        chat_visi_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });
        share_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the share icon binds the sheet's listeners again; every target
                // closes the sheet after acting.
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                LinearLayout hide_share_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                // The share text includes the host's display name from contact_name_call.
                final String share_text = "I am now hosting with name "+contact_name_call.getText().toString()+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies only the store link, not the share text.
                        ClipData clip = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboard.setPrimaryClip(clip);;
                        Toast.makeText(Multi_nine_screen.this,"Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = (LinearLayout) findViewById(R.id.friend_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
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
                        // Opens the in-app friend list, handled by share_frind and
                        // shareMessageReceiver.
                        share_frind();
                    }
                });
                final PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout = (LinearLayout) findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This target is checked with isPackageInstalled first and then sent
                        // through a chooser limited to that package; most targets below instead
                        // try the launch and catch ActivityNotFoundException.
                        if (isPackageInstalled("com.facebook.katana",pm)) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            sendIntent.setPackage("com.facebook.katana");//Package name
                            startActivity(Intent.createChooser(sendIntent, share_text));
                        } else {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A send intent pinned to one package; if that app is missing,
                        // startActivity throws ActivityNotFoundException and the toast asks to
                        // install it.
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern as the target above, pinned to another package.
                        Intent instagramShare = new Intent(Intent.ACTION_SEND);
                        instagramShare.setType("text/plain");
                        instagramShare.setPackage("com.instagram.android");
                        instagramShare.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(instagramShare);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same pattern again for another messaging app.
                        Intent messenger_shareIntent = new Intent(Intent.ACTION_SEND);
                        messenger_shareIntent.setType("text/plain");
                        messenger_shareIntent.setPackage("com.facebook.orca");
                        messenger_shareIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(messenger_shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("*/*");
                        share.setPackage("com.skype.raider");
                        share.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(share);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chooser so the user picks a mail app; a fixed recipient and
                        // subject come with the share text.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("plain/text");
                        email.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{"support@app.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email.putExtra(Intent.EXTRA_TEXT,share_text);
                        startActivity(Intent.createChooser(email, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From KitKat on the text goes to the default SMS app when one is set;
                        // older versions open the SMS composer through ACTION_VIEW with the text
                        // as sms_body and a fixed address extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT,share_text);

                            if (defaultSmsPackageName != null) // Can be null in case that there is no default, then the user would be able to choose
                            // any app that support this intent.
                            {
                                sendIntent.setPackage(defaultSmsPackageName);
                            }
                            startActivity(sendIntent);

                        } else
                        {
                            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            smsIntent.putExtra("address", "9876543210");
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
                        // Checked with isPackageInstalled and sent through a pinned chooser, like
                        // the first target.
                        if (isPackageInstalled("jp.naver.line.android",pm)) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            sendIntent.setPackage("jp.naver.line.android");//Package name
                            startActivity(Intent.createChooser(sendIntent, share_text));
                        } else {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout more_layout = (LinearLayout) findViewById(R.id.sharemore_layout);
                more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last target lets the user pick any app that accepts plain text.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        sendIntent.setType("text/plain");
                        Intent chooser_intent = Intent.createChooser(sendIntent,null);
                        startActivity(chooser_intent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });
        messageArea = (EditText)findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView)findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);
        chat_layout = (LinearLayout)findViewById(R.id.chat_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout)findViewById(R.id.layout1);
        // setAndroidContext must run before the Firebase references are created.
        Firebase.setAndroidContext(this);
        // reference1 is this room's chat, keyed by publish_text; reference_public is one node for
        // all broadcasts, so public broadcasts from other rooms arrive here too, each carrying its
        // own room_id.
        reference1 = new Firebase("https://broadcast-chat-db.example/broadcast_chat/"+publish_text);
        reference_public = new Firebase("https://broadcast-chat-db.example/broadcast_chat/public");
        // Tapping the input closes the gift panel.
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        // Twelve-hour time with AM or PM, such as "03:07 PM"; no date is kept.
        sdf = new SimpleDateFormat("hh:mm a");
        Map ma = new HashMap();
        String time = sdf.format(new Date());
        // The opening chat line is the title with HTML turned into text and an empty user, which
        // addMessageBox shows without a name on a transparent background.
        ma.put("message", String.valueOf(Html.fromHtml(title_rew)));
        ma.put("user","");
        ma.put("time",time);
        ma.put("type","message");
        reference1.push().setValue(ma);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks and charges the comment price by type, posts the message, then for paid
                // types stores the reduced balance locally and reports it with sendcoin.
                Integer coins = 0,amount = 0;
                Boolean flag = true;
                // && binds tighter than ||, so this reads as (flying with no flying_price) or
                // (public with no public_price).
                if(messageType.equalsIgnoreCase("flying") && flying_price == null || messageType.equalsIgnoreCase("public") && public_price == null){
                    flag =false;
                    Toast.makeText(Multi_nine_screen.this,"Unable to send comment, Please try again later!",Toast.LENGTH_SHORT).show();
                }
                else if(messageType.equalsIgnoreCase("flying")){
                    // Example: 50 coins and a flying price of 10 leave 40, which is stored and
                    // sent after the message is posted; with 8 coins the send is refused.
                    // KEY_coins and the price must parse as whole numbers.
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(flying_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send flying comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(messageType.equalsIgnoreCase("public")){
                    // Same check as flying, using public_price.
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(public_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(messageType.equalsIgnoreCase("public_broadcast")){
                    // Same check, using broad_price.
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(broad_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                // Empty text or a failed price check sends nothing and charges nothing.
                if(!messageText.equals("") && flag == true){
                    // Public broadcasts go to the shared node with the room, sender and broadcast
                    // details; every other type goes to this room's chat with name, gender and
                    // picture.
                    if(messageType.equalsIgnoreCase("public_broadcast")){
                        Map map = new HashMap();
                        String time = sdf.format(new Date());
                        map.put("message", messageText);
                        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("time",time);
                        map.put("type",messageType);
                        map.put("room_id",publish_text);
                        map.put("name",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        map.put("friend_id",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                        map.put("ratio_percentage",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_Broad_ratio_perc"));
                        map.put("gender",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender"));
                        map.put("broad_type","nine");
                        map.put("broad_id",broad_id);
                        map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        reference_public.push().setValue(map);
                        messageArea.setText("");
                    }
                    else {
                        Map map = new HashMap();
                        String time = sdf.format(new Date());
                        map.put("message", messageText);
                        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("time",time);
                        map.put("gender",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender"));
                        map.put("type",messageType);
                        map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        reference1.push().setValue(map);
                        messageArea.setText("");
                    }
                    // The local balance is written before the server has answered; sendcoin's
                    // reply shows only a failure toast.
                    if(!messageType.equalsIgnoreCase("message")){
                        if(checkConnection() && !coins.equals(null)){
                            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coins));
                            sendcoin(String.valueOf(coins),messageType);
                        }
                    }
                }
            }
        });
        // Logs how many items the public node held when the screen opened.
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        // Firebase delivers each existing child first and then each new one. Only
        // "public_broadcast" items are shown, and only once iscoin_host is true after the start
        // countdown, so items delivered during the first five seconds are skipped.
        publicChatListener = reference_public.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // The item must have message, user, time and type; a missing key makes toString
                // throw on null.
                Map map = snapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String time = map.get("time").toString();
                String type = map.get("type").toString();
                if(type.equalsIgnoreCase("public_broadcast") && iscoin_host){
                    message_user.setText(userName); message_text.setText(message);
                    String profile_url = map.get("gift_profile_image").toString();
                    // Items without a gender get the man placeholder.
                    if(map.containsKey("gender")){
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    final Animation animMoves = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.moves);
                    Log.e("yes its gone inside:",userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animMoves);
                    // The banner slides in with "moves", stays five seconds and leaves with
                    // "move". onTick sets it visible every second, so if an earlier banner's timer
                    // ends meanwhile and hides it, it returns on the next tick.
                    new CountDownTimer(5000, 1000) {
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
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        // Dispatches each chat item by type: "audio" toggles a slot's profile overlay, "flying"
        // and "public" show banners, "message_follow" and ordinary items are added to the list,
        // "mic" updates the mic state and icon, "join" is ignored, and "gift" also plays the combo
        // counter. Because Firebase replays existing children first, reopening a room replays its
        // earlier items, gift combos included.
        chatListener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                Map map = snapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                final String time = map.get("time").toString();
                final String type = map.get("type").toString();
                // An "audio" item with audio_layout "true" shows that slot's profile picture over
                // its video from client_profile; any other value hides it. The host's own
                // send_audio_layout arrives here as room "host".
                if(type.equalsIgnoreCase("audio")){
                    String client_id = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String url = map.get("client_profile").toString();
                    String room = map.get("room").toString();
                    if(room.equalsIgnoreCase("one")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_one_full_profile_img);
                        }
                        else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("two")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_two_full_profile_img);
                        }
                        else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("three")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_three_full_profile_img);
                        }
                        else {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("four")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_four_full_profile_img);
                        }
                        else {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("five")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_five_full_profile_img);
                        }
                        else {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("six")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_six_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_six_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_six_full_profile_img);
                        }
                        else {
                            room_six_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("seven")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_seven_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_seven_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_seven_full_profile_img);
                        }
                        else {
                            room_seven_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("eight")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_eight_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_eight_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_eight_full_profile_img);
                        }
                        else {
                            room_eight_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("host")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_host_full_profile);
                        }
                        else {
                            room_host_profile_layout.setVisibility(View.GONE);
                        }
                    }
                }
                else if(type.equalsIgnoreCase("flying")){
                    Log.e("yes inside","flying:::::::::::::::::");
                    // Flying items must carry gift_profile_image, which the send button always
                    // includes.
                    String profile_url = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName); flying_message_txt.setText(message);
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    // A flying banner starts only when none is showing; one that arrives during
                    // the one-second display replaces the name and text but starts no timer.
                    if(flying_layout.getVisibility() == View.GONE){
                        // With a one-second length and a one-second interval, onTick fires once at
                        // start and onFinish about a second later.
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
                }
                else if(type.equalsIgnoreCase("public")){
                    // A public comment in this room uses the same banner and five-second timer as
                    // public broadcasts, without the countdown gate.
                    message_user.setText(userName); message_text.setText(message);
                    String profile_url = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        message_text.setText(message);
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    final Animation animMoves = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.moves);
                    Log.e("yes its gone inside:",userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animMoves);
                    new CountDownTimer(5000, 1000) {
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
                }
                else if(type.equalsIgnoreCase("message_follow")){
                    // Follow notices use their own row layout.
                    addMessageBox_follow(userName,message);
                }
                else if(type.equalsIgnoreCase("mic")){
                    String is_mic_s = map.get("is_mic").toString();
                    String room_m = map.get("room").toString();
                    Log.e("########## mic######",type+"  #########"+room_m+"#######"+is_mic_s);
                    // Boolean.valueOf gives true only for "true" in any case, so any other text
                    // counts as muted. Storing it keeps toggleRoomMic in step with the last
                    // announced state, including items this screen did not send.
                    boolean room_mic = Boolean.valueOf(is_mic_s);
                    room_mic_states.put(room_m, room_mic);
                    Toast.makeText(Multi_nine_screen.this,message,Toast.LENGTH_SHORT).show();
                    // Host items change no slot icon.
                    if(!room_m.equalsIgnoreCase("host")){
                        if(room_m.equalsIgnoreCase("one")){
                            if(room_mic){
                                mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("two")){
                            if(room_mic){
                                mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("three")){
                            if(room_mic){
                                mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("four")){
                            if(room_mic){
                                mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("five")){
                            if(room_mic){
                                mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("six")){
                            if(room_mic){
                                mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("seven")){
                            if(room_mic){
                                mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("eight")){
                            if(room_mic){
                                mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                    }
                }
                else {
                    // Join notices, as posted by add_search_users, are not shown.
                    if(type.equalsIgnoreCase("join")){
                    }
                    else if(type.equalsIgnoreCase("audio") || type.equalsIgnoreCase("flying") || type.equalsIgnoreCase("public") || type.equalsIgnoreCase("mic")){

                    }
                    else {
                        // gift_multi is parsed with parseGiftMultiple, so a non-number gives -1
                        // and no combo; vgmulit is one more than the count.
                        if(type.equalsIgnoreCase("gift")){
                            String gift_multi = map.get("gift_multi").toString();
                            final String fgift_client_image = map.get("gift_profile_image").toString();
                            final String fgift_gift_image = map.get("gift_gifts_image").toString();
                            final Integer gmulit = parseGiftMultiple(gift_multi);
                            final Integer vgmulit = gmulit+1;
                            Log.e("gmulit:::::",""+gmulit+vgmulit);
                            // Only one combo runs at a time; a gift arriving while the combo is
                            // showing is still added to the list below.
                            if(gmulit >= 0 && combo_layout.getVisibility() == View.GONE){
                                // Example: count 5 runs (5 + 1) × 1000 = 6000 ms with ticks each
                                // second; the shown number is (int)(6 − seconds left), so ticks
                                // near 6, 5, 4, 3, 2 and 1 seconds left show 1 (the zero case), 1,
                                // 2, 3, 4 and 5. The L suffixes keep the length in long
                                // arithmetic.
                                new CountDownTimer((gmulit+1L)*1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                        Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                        gift_name_txt.setText(userName);
                                        if(!((int)(vgmulit-(millisUntilFinished*0.001f)) == 0)){
                                            gift_combo_count_txt.setText(""+(int)(vgmulit-(millisUntilFinished*0.001f)));
                                        }
                                        else {
                                            gift_combo_count_txt.setText("1");
                                        }
                                    }
                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        Animation animFadeOut = AnimationUtils.loadAnimation(Multi_nine_screen.this, R.anim.left_out);
                                        combo_layout.startAnimation(animFadeOut);
                                    }
                                }.start();
                            }
                        }
                        // Own items, matched by user name, get the "Me:" label; gift lines keep
                        // the sender's name either way and show "x" plus the count.
                        if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                            if(type.equalsIgnoreCase("gift")){
                                String gift_image = map.get("gift_gifts_image").toString();
                                String gift_multi = map.get("gift_multi").toString();
                                addGift_MessageBox(userName+":",message,gift_image,"x"+gift_multi);
                            }
                            else {
                                addMessageBox("Me:",message);
                            }
                        }
                        else {
                            if(type.equalsIgnoreCase("gift")){
                                String gift_image = map.get("gift_gifts_image").toString();
                                String gift_multi = map.get("gift_multi").toString();
                                addGift_MessageBox(userName+":",message,gift_image,"x"+gift_multi);
                            }
                            else {
                                addMessageBox(userName+":",message);
                            }
                        }
                    }
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                // Changes, removals and moves are only logged; the list never drops a shown line.
                Log.e("value of error","child_changed");
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.e("value of error","child_remove");
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error","child_moved");
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error","child_canceled");
            }
        });
        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);
        final TextView coins_total_txt = (TextView)findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar)findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView)findViewById(R.id.recycler_items);
        ImageView cross_gift_layout = (ImageView)findViewById(R.id.cross_gift_layout);
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Balance at setup; refreshed each time the gift panel opens.
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
        // Opening the gift panel clears the previous recipient and gift so both must be picked
        // again, refreshes the coin total from preferences, hides the chat list and loads the
        // recipient list and the gift catalog.
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";
                if(checkConnection()){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(getCurrentFocus() != null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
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
                // Checks run in order: recipient picked, gift picked, recipient not the user; only
                // then is the gift sent.
                if(gift_client_id.equalsIgnoreCase("")){
                    Toast.makeText(Multi_nine_screen.this,"Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_amount.equalsIgnoreCase("")){
                    Toast.makeText(Multi_nine_screen.this,"Please select gift to send !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))){
                    Toast.makeText(Multi_nine_screen.this,"You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                }
                else {
                    sendgift(gift_amount);
                }
            }
        });
        // Both gift receivers are registered here and stay registered after onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
                new IntentFilter("custom-message_gift_user"));

    }

    /**
     * Flips a slot's stored mic state and returns the new value. A missing entry counts as true,
     * so the first toggle of a slot yields false: null gives false, false gives true and true
     * gives false.
     */
    private boolean toggleRoomMic(String room) {
        Boolean current = room_mic_states.get(room);
        boolean next = current != null && !current;
        room_mic_states.put(room, next);
        return next;
    }

    /**
     * Returns the gift count, or -1 for text that is not an int, including null and "", since
     * Integer.parseInt throws NumberFormatException for them. Negative counts parse as negative
     * and, like -1, skip the combo.
     */
    private static int parseGiftMultiple(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    // for gift send user
    public void addGift_MessageBox(String useName, String message,String gift_image,String age) {
        // Appends a gift line with sender, text, gift picture and the count text passed as age
        // (such as "x5"), then scrolls to the bottom.
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_gift_message, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);
        ImageView gift_image1 = (ImageView) layout1.findViewById(R.id.gift_text_img);
        TextView message_x = (TextView) layout1.findViewById(R.id.message_x_text);

        userName.setText(useName);
        textMessage.setText(message);
        Picasso.with(getApplicationContext()).load(gift_image).into(gift_image1);
        message_x.setText(age);
        this.layout.addView(layout1);


        // post defers the scroll until the new row is laid out, so fullScroll reaches the new
        // bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
    /**
     * Multiplies the unit price by gift_multiple_spinner and sends the gift if local_coins covers
     * it. Example: price "20" and count "5" make 100; with local_coins "80" the insufficient
     * balance dialog shows, with "150" send_coins gets the new balance 50.
     */
    public void  sendgift(String gift_cost){
        String gift_multiple_options = this.gift_multiple_spinner;
       // Both texts must parse as int, or Integer.valueOf throws NumberFormatException; a product
       // past the int range wraps silently.
       String result= String.valueOf(Integer.valueOf(gift_cost) * Integer.valueOf(gift_multiple_options));
        if (!result.isEmpty()) {
            Log.e("amount:::::",result);
              if (checkConnection()) {

                // local_coins is the balance read when the gift panel opened.
                if( Integer.valueOf(result)>Integer.valueOf(local_coins)){
                    new AlertDialog.Builder(this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Dismissing the dialog closes the gift panel and the chat
                                    // list.
                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }
                            }).show();
                }else {


                if (checkConnection()) {
                    Integer amount = Integer.valueOf(result);
                    // The balance is read again from preferences here, so the coin value sent
                    // reflects any change since the panel opened.
                    Integer coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - amount;
                    if (coin >= 0) {
                        layout_purchase_gift.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        // The panels close before the reply; send_coins writes the new balance and
                        // posts the gift only on success.
                        send_coins(coin, result, gift_multiple_options, gift_cost);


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
     * Shows the gift catalog as pages built from the three parallel lists; Gift_ViewPagerAdapter
     * also gets the dots container.
     */
    public void setUpViewPager(List<String> images, List<String> coins, List<String> text) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List images_null = new ArrayList<>();
        images_null.add("");
        images_null.add("");


        Gift_ViewPagerAdapter adapter = new Gift_ViewPagerAdapter(this, images, coins, text, llPagerDots);
        viewPager.setAdapter(adapter);

    }


    /**
     * Adds one unselected dot per list entry to llPagerDots; tapping a dot sets its alpha to 1.
     * llPagerDots must already be bound by setUpViewPager.
     */
    private void setupPagerIndidcatorDots(List<String> list_dots) {
        this.ivArrayDotsPager = new ImageView[0];
        this.ivArrayDotsPager = new ImageView[list_dots.size()];

        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {


            ivArrayDotsPager[i] = new ImageView(getApplicationContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);


            ivArrayDotsPager[i].setLayoutParams(params);

            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1f);
                }

            });
            llPagerDots.addView(ivArrayDotsPager[i]);

            llPagerDots.bringToFront();
        }

    }


    /**
     * Loads the people who can receive gifts in this broadcast and shows them in a horizontal
     * list. The id check only decides on which passes the adapter is rebuilt; each build gets the
     * whole arrays.
     */
    private void getfriend_gift_list() {


        Log.e("value of url::", "https://chat-service.example/apis/get_user_gift.php");
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/get_user_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray my_news_array_obj = new JSONArray(s);

                    Log.e("value of response::", s);
                    String friend_id_array[] = new String[my_news_array_obj.length()];
                    String[] friend_image_array = new String[my_news_array_obj.length()];
                    String[] friend_name_array = new String[my_news_array_obj.length()];
                    String[] personal_status = new String[my_news_array_obj.length()];

                    // An empty array leaves the list untouched; a row with a missing field keeps
                    // nulls, and the id comparison below needs that row's id.
                    for (int i = 0; i < friend_id_array.length; i++) {
                        try {
                            JSONObject json_data = my_news_array_obj.getJSONObject(i);
                            friend_id_array[i] = json_data.getString("friend_client_id");
                            friend_image_array[i] = json_data.getString("client_image");
                            friend_name_array[i] = json_data.getString("client_name");
                            personal_status[i] = json_data.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);

                        if (!friend_id_array[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            // The adapter gets the "to" label so it can show the picked recipient.
                            TextView to_txt = (TextView) findViewById(R.id.to_txt);
                            Gift_Users_itemsListAdapter adapter_obj = new Gift_Users_itemsListAdapter(card_item, friend_id_array, friend_image_array, personal_status, friend_name_array, Multi_nine_screen.this, to_txt);
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Multi_nine_screen.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(horizontalLayoutManager);
                            recycler_people_gift.setAdapter(adapter_obj);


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

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // friend_id repeats the user's own client id.
                params.put("friend_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }

    /**
     * Loads the coin-priced gift catalog and passes pictures, names and costs to setUpViewPager;
     * the progress bar hides as soon as the reply parses as an array.
     */
    private void getfriendlist() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/show_purchase.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray my_news_array_obj = new JSONArray(s);
                    progress_bar_purchase.setVisibility(View.GONE);
                    String friend_id_array[] = new String[my_news_array_obj.length()];
                    String[] friend_image_array = new String[my_news_array_obj.length()];
                    String[] friend_name_array = new String[my_news_array_obj.length()];
                    String[] personal_status = new String[my_news_array_obj.length()];
                    List<String> images = new ArrayList<>();
                     List<String> coins = new ArrayList<>();
                     List<String> text = new ArrayList<>();
                    // The loop bound is the reply length; each row adds picture, name and cost in
                    // that order.
                    for (int i = 0; i < friend_image_array.length; i++) {
                        try {
                            JSONObject json_data = my_news_array_obj.getJSONObject(i);
                            images.add(json_data.getString("purchase_image"));
                            text.add(json_data.getString("purchase_name"));
                            coins.add(json_data.getString("coins_needed"));



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);


                    }
                    setUpViewPager(images, coins,text);

                } catch (JSONException e) {
                    Toast.makeText(Multi_nine_screen.this, "No Coin available!", Toast.LENGTH_SHORT).show();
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

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Posts the gift to the server with the recipient, the new balance and the total; on error "1"
     * it stores the balance locally and posts a "gift" chat item with the count, which the chat
     * listener turns into the combo and a list line. Otherwise it shows error_msg.
     */
    private void send_coins(final Integer coin, final String result, final String gift_multiple_options, final String gift_cost) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/send_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.e("value of coin response:", s);
                    JSONObject reader = new JSONObject(s);
                    if (reader.has("error")) {
                        String error = reader.getString("error");
                        if (error.equalsIgnoreCase("1")) {

                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));
                            checkConnection();

                            Map<String, Object> value = new HashMap<String, Object>();
                            // gift_gifts_image comes from gift_coinmMessageReceiver; Log.e needs
                            // it non-null.
                            Log.e("gift_gifts_image:::", gift_gifts_image);
                            String currentDateandTime = sdf.format(new Date());
                            value.put("message", "Sent gift to " + gift_client_name);
                            value.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                            value.put("gift_gifts_image", gift_gifts_image);
                            value.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                            value.put("time", currentDateandTime);
                            value.put("type", "gift");
                            // gift_multi carries the count text, which the chat listener parses
                            // for the combo.
                            value.put("gift_multi",gift_multiple_options);
                            reference1.push().setValue(value);
                            layout_purchase_gift.setVisibility(View.GONE);
                        } else {

                            String e_msg = reader.getString("error_msg");
                            Toast.makeText(Multi_nine_screen.this, e_msg, Toast.LENGTH_SHORT).show();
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

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin));
                params.put("amount", result);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }
    /**
     * Posts a "sent you gift" notification for gift_client_id; the reply is only logged.
     */
    private void sent_notify() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/send_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::",response);

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if(mainObject.has("error")){

                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }




                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Multi_nine_screen.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");


                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);

    }
    /**
     * Appends a follow notice with its own row layout; the user's own name is shown as "Me:".
     */
    public void addMessageBox_follow(String useName, String message) {
        scrollView.setVisibility(View.VISIBLE);

        if (useName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
            useName = "Me:";
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_message_follow, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);

        userName.setText(useName);
        textMessage.setText(message);

        this.layout.addView(layout1);


        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Appends a chat line. A name of just ":" comes from an item with an empty user, such as the
     * title line, and is shown unlabelled on a transparent background; named lines get the dark
     * bubble.
     */
    public void addMessageBox(final String useName, String message) {
        scrollView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_message, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);

        userName.setText(useName);
        textMessage.setText(message);
        if (useName.equalsIgnoreCase(":")) {
            userName.setText("");
        }
        final LinearLayout layout = (LinearLayout) layout1.findViewById(R.id.text_layout);

        Log.e("value of userName:::", useName);

        if (useName.equalsIgnoreCase(":")) {
            layout.setBackgroundResource(android.R.color.transparent);
        } else {
            layout.setBackgroundResource(R.drawable.text_out_black);
        }


        this.layout.addView(layout1);


        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // chat_profile_follow runs for every line, building the sheet behavior and rebinding its
        // listeners each time; it is also what first assigns behavior.
        chat_profile_follow();
        // tapping another user's message opens the profile bottom sheet for that user
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useName.equalsIgnoreCase("Me:") || useName.equalsIgnoreCase(":")) {
                } else {
                    if (useName.contains(":")) {
                        // Example: "user42:" becomes friend_name "user42".
                        friend_name = useName.replace(":", "");
                    } else {
                        friend_name = useName;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                }
            }
        });

    }


	/**
	 * Binds the profile bottom sheet: expanding it loads the profile of friend_name, and its
	 * buttons follow or unfollow, open a chat, toggle join notifications and open the manage menu.
	 */
	public void chat_profile_follow() {
		behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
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
					// Every expansion reloads the profile, so data is fresh for the user last
					// selected.
					case BottomSheetBehavior.STATE_EXPANDED: {
						if (checkConnection()) {
							getfriendlistdata();
						}
						Log.e("STATE_EXPANDED", "1");
					}
					break;
					case BottomSheetBehavior.STATE_COLLAPSED: {
						Log.e("STATE_COLLAPSED", "1");
					}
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

		ImageView cross_bottom_layout = (ImageView) findViewById(R.id.cross_bottom_layout);
		cross_bottom_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

			}
		});

		follow_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("click", "outside");
				// Not following: follow at once; following: ask first in showDialog_unfollow.
				if (is_follow == false) {
					Log.e("click", "inside");
					sendfriendfollow("0");
				} else {
					showDialog_unfollow(Multi_nine_screen.this);
				}

			}
		});

		final LinearLayout chat_btn_frend = (LinearLayout) findViewById(R.id.chat_btn_frend);

		chat_btn_frend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a chat with the profile last loaded by getfriendlistdata, then collapses
				// the sheet.
				Intent intent = new Intent(getApplicationContext(), Chat.class);
				intent.putExtra("chatwith", chatwith);
				intent.putExtra("image", image);
				intent.putExtra("friend_id", friend_id);
				intent.putExtra("gender", gender);
				intent.putExtra("status", status);
				intent.putExtra("is_block", is_block);
				startActivity(intent);
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
		notification_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				if (checkConnection()) {
					// The flag flips before the request, and sendfriend_notification sends the new
					// value.
					is_join_noti = !is_join_noti;
					sendfriend_notification();
				} else {
					Toast.makeText(Multi_nine_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
				}

			}
		});


		LinearLayout manage_layout = (LinearLayout) findViewById(R.id.manage_layout);
		manage_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Finds which slot this user holds by comparing friend_name with the eight slot
				// names in order; the first match wins and no match gives "". Example: if slot
				// three shows this name, room_name is "three".
				String room_name = friend_name.equalsIgnoreCase(room_one_name_txt.getText().toString()) ? "one" : friend_name.equalsIgnoreCase(room_two_name_txt.getText().toString()) ? "two" : friend_name.equalsIgnoreCase(room_three_name_txt.getText().toString()) ? "three" : friend_name.equalsIgnoreCase(room_four_name_txt.getText().toString()) ? "four" : friend_name.equalsIgnoreCase(room_five_name_txt.getText().toString()) ? "five" : friend_name.equalsIgnoreCase(room_six_name_txt.getText().toString()) ? "six" : friend_name.equalsIgnoreCase(room_seven_name_txt.getText().toString()) ? "seven" : friend_name.equalsIgnoreCase(room_eight_name_txt.getText().toString()) ? "eight" : "";

				AlertDialog.Builder builder = new AlertDialog.Builder(Multi_nine_screen.this);
				builder.setTitle("Manage");
				builder.setCancelable(true);
				// is_block "false" offers Block, anything else Unblock; the positions stay the
				// same, so the switch below can use fixed indexes. is_block must be loaded, which
				// getfriendlistdata does.
				final String[] dialog_items = is_block.equalsIgnoreCase("false") ? new String[]{"Profile", "Mute", "Block", "Kick out", "Report", "Cancel"} : new String[]{"Profile", "Mute", "Unblock", "Kick out", "Report", "Cancel"};
				final String final_room_name = room_name;
				builder.setItems(dialog_items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						switch (item) {
							case 0: {
								Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
								// The "A" used for id "1" in chat paths is turned back into "1"
								// for the profile screen.
								intent.putExtra("client_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
								startActivity(intent);
								break;
							}
							case 1: {


								if (!final_room_name.equalsIgnoreCase("")) {

									// Mute sends a "mic" item with false for that slot; it does
									// not go through toggleRoomMic, but the echoed item updates
									// room_mic_states.
									Toast.makeText(applicationController, "Mic disabled!", Toast.LENGTH_SHORT).show();
									send_mic_layout(final_room_name, false);
								} else {
									Toast.makeText(applicationController, "Unable to mute this person.", Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();
								break;
							}
							case 2: {


								// The status sent is the opposite of the current one: "Blocked"
								// when not blocked, "Accepted" otherwise.
								if (is_block.equalsIgnoreCase("false")) {
									addfriendstatus(friend_id, friend_name, "Blocked");
								} else {
									addfriendstatus(friend_id, friend_name, "Accepted");
								}

								behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

								break;

							}
							case 3: {

								// Kick out clears the slot through exit_broadcast when the user
								// holds one and posts a "kickout" notice either way.
								if (!final_room_name.equalsIgnoreCase("")) {
									room_number = final_room_name;
									exit_broadcast("remove");
								}
								Map<String, String> map = new HashMap<String, String>();
								sdf.format(new Date());
								map.put("message", "Host just kickout " + friend_name + " from this room");
								map.put("user", friend_name);
								map.put("time", "");
								map.put("type", "kickout");


								reference1.push().setValue(map);
								dialog.dismiss();

								break;
							}
							case 4: {


								showDialog_report(Multi_nine_screen.this, friend_name);
								dialog.dismiss();


								break;
							}
							case 5: {
								dialog.cancel();
							}

						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();


			}
		});

	}


	/**
	 * Sets the relation with a user to the given status ("Blocked" or "Accepted") and on success
	 * posts a block or unblock notice to the chat. is_block is not updated here, so the manage
	 * menu keeps its label until the profile is reloaded.
	 */
	private void addfriendstatus(final String friend_id, final String friend_name, final String type) {
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("error")) {
						if (jsonObject.getString("error").equalsIgnoreCase("1")) {


							if (type.equalsIgnoreCase("Blocked")) {
								Toast.makeText(Multi_nine_screen.this, friend_name +
												" has been Blocked",
										Toast.LENGTH_SHORT).show();
								Map<String, String> map1 = new HashMap<String, String>();
								sdf.format(new Date());
								map1.put("message", "Host just blocked " + friend_name);
								map1.put("user", friend_name);
								map1.put("time", "");
								map1.put("type", "block");
								reference1.push().setValue(map1);
							} else {
								Toast.makeText(Multi_nine_screen.this, friend_name +
												" has been Unblocked",
										Toast.LENGTH_SHORT).show();
								Map<String, String> map1 = new HashMap<String, String>();
								sdf.format(new Date());
								map1.put("message", "Host just unblocked " + friend_name);
								map1.put("user", friend_name);
								map1.put("time", "");
								map1.put("type", "unblock");
								reference1.push().setValue(map1);
							}


						} else {

							Toast.makeText(Multi_nine_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

						}
					} else {

						Toast.makeText(Multi_nine_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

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
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
				params.put("client_id", client_id);
				// Chat paths use "A" for id "1"; the server gets "1" back.
				params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
				params.put("status", type);
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}

	/**
	 * Sends the join notification setting is_join_noti for Stringfriend_client_id and on success
	 * swaps the bell icon; every outcome collapses the sheet.
	 */
	private void sendfriend_notification() {
		Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php  " + Stringfriend_client_id);
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/add_friend_notification.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("valuerponse response::", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("error").equalsIgnoreCase("1")) {
						if (is_join_noti) {
							Toast.makeText(Multi_nine_screen.this, "Notification On!", Toast.LENGTH_SHORT).show();
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
						} else {
							Toast.makeText(Multi_nine_screen.this, "Notification Off!", Toast.LENGTH_SHORT).show();
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
						}
					} else {
						Toast.makeText(Multi_nine_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
					}

					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

				} catch (JSONException e) {
					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(),
						"KEY_client_id");
				params.put("client_id", client_id);
				params.put("friend_id", Stringfriend_client_id);
				// The flag is sent as the text "true" or "false".
				if (is_join_noti)
					params.put("is_notify", "true");
				else
					params.put("is_notify", "false");
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}

	/**
	 * Loads the profile of friend_name, fills the bottom sheet, and stores the fields that the
	 * chat, follow, notification, block and report actions use later, such as friend_id,
	 * Stringfriend_client_id and is_block.
	 */
	private void getfriendlistdata() {
		progressBar = new CustomDialog(Multi_nine_screen.this, true);
		progressBar.setCancelable(false);
		if (progressBar != null && !progressBar.isShowing()) {
			progressBar.show();
		}
		Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php  " + friend_name);
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/get_followed_friend.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (progressBar != null && progressBar.isShowing()) {
					progressBar.dismiss();
				}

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
					// friend_image is set before the other fields are used, so showDialog_unfollow
					// finds it set once a profile loaded.
					friend_image = jsonObject.getString("friend_image");

					chatwith = friend_name;
					image = friend_image;
					friend_id = friend_client_id;
					Multi_nine_screen.this.gender = gender;
					Multi_nine_screen.this.status = status;
					Multi_nine_screen.this.is_block = is_block;
					Stringfriend_client_id = friend_client_id;

					// Following shows the bell with the stored join setting; not following hides
					// it.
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
						follow_btn.setBackgroundResource(R.drawable.follow_disable);
						follow_btn_frend_txt.setText("Follow");
						is_follow = false;
						notification_alert_img.setVisibility(View.GONE);
					}

					// The old picture is cleared first so the previous profile does not show while
					// the new one loads.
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
					Multi_nine_screen.this.friend_uni_id.setText("ID: " + friend_uni_id);
					friends_count_txt.setText(friend_no);
					following_count_txt.setText(foll_no);
					fans_count_txt.setText(fans_no);


					String coins = jsonObject.getString("coins");
					String gifts = jsonObject.getString("gifts");

					final TextView coins_txt = (TextView) findViewById(R.id.coins_count_txt);
					final TextView gift_txt = (TextView) findViewById(R.id.gift_count_txt);
					final TextView location_txt = (TextView) findViewById(R.id.location_txt);
					final LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
					final ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
					final TextView age_txt = (TextView) findViewById(R.id.age_txt);

					if (gender.equalsIgnoreCase("Female")) {
						gender_img.setBackgroundResource(R.drawable.female_sign);
						gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
					} else {
						gender_img.setBackgroundResource(R.drawable.male_sign);
						gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
					}

					age_txt.setText(jsonObject.getString("age"));
					location_txt.setText(jsonObject.getString("country"));


					// Zero is shown as "0"; formatValue gets only other values.
					if (!coins.equals("0")) {
						coins = formatValue(Double.valueOf(coins));
						coins_txt.setText(coins);
					} else {
						coins_txt.setText(coins);
					}
					if (!gifts.equals("0")) {
						gifts = formatValue(Double.valueOf(gifts));
						gift_txt.setText(gifts);
					} else {
						gift_txt.setText(gifts);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null && progressBar.isShowing()) {
					progressBar.dismiss();
				}

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
				params.put("client_id", client_id);
				params.put("friend_name", friend_name);
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}


    /**
     * Shortens a count with a suffix chosen by its group of thousands: power is the integer part
     * of log10, power / 3 picks ' ', k, m, b or t, and the value is divided by 1000 per group.
     * Example: 1234 gives power 3, 1.234, "1.2k"; 12345 gives "12.3k", cut by the next line to
     * "12k"; 5 gives "5 " with a trailing space. From 10^15 up the index passes the end of " kmbt"
     * and charAt throws.
     */
    public static String formatValue(double value) {
        NumberFormat f = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value/(Math.pow(10,(power/3)*3));
        String formatted = f.format(value) + " kmbt".charAt(power/3);
        // drop the decimals when the text would get too long
        return formatted.length() > 4 ? formatted.replaceAll("\\.[0-9]+", "") : formatted;
    }

            //follow request
            private void sendfriendfollow(final String follow) {
                // follow "0" follows and follow "1" unfollows, the latter adding follow=0 to the
                // request. On success unfollowing clears is_follow and hides the bell, and
                // following shows the bell set from the reply's is_join; every outcome collapses
                // the sheet.
                Log.e("valueresponse url::", "https://api.example/apis/add_friend_follow.php" + "  "+Stringfriend_client_id);

                StringRequest strReq = new StringRequest(Request.Method.POST,
                        "https://api.example/apis/add_friend_follow.php" , new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                if (follow.equalsIgnoreCase("1")) {
                                    is_follow = false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Multi_nine_screen.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    if (mainObject.getString("is_join").equalsIgnoreCase("true")) {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti = true;
                                    } else {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti = false;
                                    }
                                    Toast toast = Toast.makeText(Multi_nine_screen.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(
                                         Multi_nine_screen.this,
                                        "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT)
                                        .show();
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
                        params.put("client_id",  SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                        params.put("friend_id", Stringfriend_client_id);
                        if (follow.equalsIgnoreCase("1")) {
                            params.put("follow", "0");
                        }
                        return params;
                    }
                };
                applicationController.addToRequestQueue(strReq);
            }

    /**
     * Collapses the sheet and asks before unfollowing; confirm calls sendfriendfollow("1").
     * friend_image must be non-null, which a loaded profile ensures.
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

        TextView title_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);

        CircleImageView client_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        // An empty picture name loads nothing and leaves the view blank.
        if (!friend_image.equalsIgnoreCase("")){
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + friend_image).into(friend_img);
        }


        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_img);
        title_txt.setText("Unfollow " + friend_name + " ?");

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
            // activity window is gone; nothing to show
        }
    }




    /**
     * Sets the highlight colour of all five reasons to grey; clearradio_white calls it before
     * unchecking them.
     */
    public void setgrey_radiobutton(){
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Report dialog: each reason unchecks the others and stores its text in value_report, the
     * counter shows the typed length out of 200, and the two buttons send the report alone or
     * report and block.
     */
    public void showDialog_report(Activity activity, final String friend_name) {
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
            public void onClick(View view) {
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

                // Shows the length against 200; the limit itself is not checked here.
                count_text.setText(s.toString().length() + "/" + "200");


            }
        });

        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("0", friend_name);
                dialog.cancel();
            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("1",friend_name);
                dialog.cancel();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // activity window is gone; nothing to show
        }
    }

    //clear white
    public void clearradio_white() {
        // Unchecks every reason so that a click leaves only its own choice checked.
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }


    /**
     * Sends the report with the chosen reason and typed detail; block "1" adds block=0 to the
     * request and, on success, blocks the user through addfriendstatus. Nothing is sent until a
     * reason is chosen.
     */
    private void sendfriendreport(final String block, final String friend_name) {
        if (value_report == null) {
            Toast.makeText(Multi_nine_screen.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("valueresponse url::", "https://api.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/add_friend_report.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getString("error").equalsIgnoreCase("1")) {
                        if (block.equalsIgnoreCase("1")) addfriendstatus(Stringfriend_client_id, friend_name, "Blocked");

                    } else {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                // report_txt is bound by showDialog_report, the only caller path.
                params.put("report_detail", report_txt.getText().toString());

                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }




    /**
     * Loads the three comment prices; they stay null until this reply arrives, and the send button
     * refuses flying and public comments while their price is null.
     */
    private void getcomment_price() {
        Log.e("valueresponse url::", "https://api.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/get_comment_price.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getString("error").equalsIgnoreCase("1")) {
                        flying_price = mainObject.getString("flying_price");
                        public_price = mainObject.getString("public_price");
                        broad_price = mainObject.getString("broadcast_price");


                    } else {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Reports the new balance and the comment type after a paid comment; only failures are shown,
     * as a toast.
     */
    private void sendcoin(final String coins, final String messageType) {
        Log.e("valueresponse url::", "https://api.example/apis/send_coin.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/send_coin.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (!mainObject.getString("error").equalsIgnoreCase("1")) {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("coin", coins);
                params.put("messageType", messageType);
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }


    /**
     * Assigns the requesting guest to the chosen slot. Any reply with an error key closes the
     * picker; "1" posts a "join" item with the guest's id and slot, which the chat listener does
     * not display, and "2" reports that the slot is already taken.
     */
    private void add_search_users(final String friend_id, final String room_type, final String room_no, final String broad_ids, final String name) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/apis/add_board_user_broadcast.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {
                        room_select.setVisibility(View.GONE);
                        if (mainObject.getString("error").equalsIgnoreCase("1")) {
                            Firebase.setAndroidContext(getApplicationContext());
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                            Map<String, String> insertinto = new HashMap<String, String>();
                            String currentDateandTime = sdf.format(new Date());

                            insertinto.put("message", "Accepted request of " + name + " to join the room.");
                            insertinto.put("user", "Host - " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                            insertinto.put("time", currentDateandTime);
                            insertinto.put("type", "join");
                            insertinto.put("client_id", friend_id);
                            insertinto.put("room", room_type);
                            // The "join" item is the only record in the chat of who holds which
                            // slot; search_users picks up the new stream on its next tick.
                            reference1.push().setValue(insertinto);
                        }
                        else if (mainObject.getString("error").equalsIgnoreCase("2")) {
                            Toast.makeText(getApplicationContext(), "Already allocate this room to someone!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters


                Map<String, String> params = new HashMap<String, String>();

                // client_id here is the guest's id, not the host's.
                params.put("client_id", friend_id);
                params.put("broad_id", broad_ids);
                params.put("room_no", room_no);
                params.put("room_type", room_type);
                Log.e("value of params", String.valueOf(params));

                return params;
            }

        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Returns the connectivity state held by ConnectivityReceiver and logs it on each call.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
