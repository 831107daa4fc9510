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

/**
 * Activity for joining an audio broadcast as a subscriber. It implements R5ConnectionListener so
 * that it can receive connection events from the Red5 Pro streams it holds.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
    BottomSheetBehavior behavior;
    ImageView share_icon;
    LinearLayout room_share_friend;
    RecyclerView recycler_friends;
    FriendRequestBroadListAdapter card_adapter=null;
    Button confirm_freind;
    String friend_id,friend_name,friend_image,broad_id;
    String cli_image,cli_friend_id;
    CircleImageView profile_friend_img;
    TextView deselect_all_txt;
    Dialog dialog;
    String is_block;


    //Gift
    RelativeLayout layout_purchase_gift;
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
    ImageView mic_disabled_one_img,mic_disabled_two_img,mic_disabled_three_img,mic_disabled_four_img,mic_disabled_five_img,mic_disabled_six_img,mic_disabled_seven_img,mic_disabled_eight_img;
    CircleImageView one_add_img,two_add_img,three_add_img,four_add_img,five_add_img,six_add_img,seven_add_img,eight_add_img;
    TextView one_name_txt,two_name_txt,three_name_txt,four_name_txt,five_name_txt,six_name_txt,seven_name_txt,eight_name_txt;
    String public_price,flying_price;
    TextView flying_name_txt,flying_message_txt;

    /**
     * There are eight numbered seat streams, subscribe1 to subscribe8, plus a separate host
     * stream. They match the eight seat views (mic icon, image, name) declared above.
     */
    protected R5Stream publish;
    protected R5Stream subscribe1;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;
    protected R5Stream subscribe_host;
    protected R5Camera camera;
    protected PublishTestListener publishTestListener;


    //Gift
    CircleImageView gift_profile_image,flying_profile_image;
    RecyclerView recycler_items;
    // Gift Other user
    RecyclerView recycler_people_gift;

    //Wait Gift timer
    protected int camOrientation;
    String gift_client_id,gift_client_name,gift_client_image;
    CountDownTimer counts;
    SimpleDateFormat sdf;

    /**
     * Each share broadcast rebinds the confirm button to the friend it names. Only the most recent
     * friend is used when the button is clicked.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            confirm_freind.setEnabled(true);
            String friend_id = intent.getStringExtra("friend_id");
            // The stored client id and the intent's friend_id must both be non-null, because both
            // are dereferenced directly.
            String sclient_id= SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_client_id");
            // An id of "1" is written as "A" in the message path. The same rule is applied to both
            // ids so the two path orderings stay consistent.
            if(sclient_id.equalsIgnoreCase("1")){
                sclient_id="A";
            }
            if(friend_id.equalsIgnoreCase("1")){
                friend_id="A";
            }
            // These final copies are needed because the locals are reassigned above and the click
            // listener can only capture values that do not change.
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is pushed under both id orderings, for example A_7 and 7_A, so
                    // each side's conversation node gets its own copy.
                    Firebase reference1 = new Firebase("https://chat-database.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-database.example/messages/" + finalFriend_id + "_" + finalSclient_id);
                    Map<String, String> map = new HashMap<String, String>();
                    // sdf must be initialised before the first click, since it is only read at
                    // click time.
                    String time=sdf.format(new Date());
                    map.put("message", "I am now watching " + name +" is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", time);
                    map.put("type", "broadcast_share");
                    map.put("room_id", room_id);
                    map.put("name", name);
                    map.put("image", image);
                    // This uses the activity field friend_id, not the friend_id taken from this
                    // intent, which shadows it inside onReceive.
                    map.put("friend_id", Audio_subscriber_activity.this.friend_id);
                    map.put("ratio_percentage", ratio_percentage);
                    map.put("broad_type", "audio");
                    map.put("broad_id", broad_id);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey( getApplicationContext(), "KEY_profile"));


                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Audio_subscriber_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Remembers the most recently chosen gift recipient. Each broadcast overwrites all three
     * fields, and a missing extra leaves that field null.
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

    String gift_amount,gift_gifts_image;
    /**
     * Keeps the price and image of the last selected gift. A later broadcast replaces both values.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mes_amount = intent.getStringExtra("gift_price");
            String mes_gift_image = intent.getStringExtra("gift_gifts_image");
            gift_amount = mes_amount;
            gift_gifts_image = mes_gift_image;
            // The gift_gifts_image extra is expected to be present, because Log.e does not accept
            // a null message.
            Log.e("gift_gifts_image:::",gift_gifts_image);
        }
    };

    //Admin Host profile Details
    ImageView room_host_full_profile;
    TextView friend_uni_id,friend_name_txt,status_txt,follow_btn_frend_txt,fans_count_txt,following_count_txt,friends_count_txt,gift_name_txt;
    LinearLayout follow_btn_layout;
    ImageView follow_btn,follow_btn_img,gift_price_img;
    CircleImageView host_profile_img;

    //Fab
    LinearLayout fab_icon;
    String fab_val="add";
    Boolean is_pipshow=false;
    Boolean is_mic=true;

    /**
     * String.valueOf(.5) gives "0.5", which parses to 0.5f.
     */
    Float val= Float.valueOf(String.valueOf(.5));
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
    LinearLayout report_layout,menu_layout_txt;

    //Add person Option
    LinearLayout header_layout,chat_layout,broadcast_layout,chat_layout_txt;
    ImageView cross_img,notification_alert_img;

    //Fab Chat
    ScrollView scrollView;
    EditText messageArea;
    protected boolean isPublishing = false;
    protected Boolean cam = null;

    /**
     * There is one flag per seat, in the same order as subscribe1 to subscribe8.
     */
    Boolean vidoe_bool_one=false;
    Boolean vidoe_bool_two=false;
    Boolean vidoe_bool_three=false;
    Boolean vidoe_bool_four=false;
    Boolean vidoe_bool_five=false;
    Boolean vidoe_bool_six=false;
    Boolean vidoe_bool_seven=false;
    Boolean vidoe_bool_eight=false;
    String room_number="";

    String ratio_percentage,image,name,gender;
    String broadcast_join_id="";
    Firebase reference1,reference_public;
    String Stringfriend_client_id,onexit_str="0";
    CircleImageView profile_image;
    Boolean bool_audio=false;
    Boolean bool_aud_layout=false;
    ApplicationController applicationController;
    String local_coins;

    String pub_room="0";

    //Gift Count
    String[] amountOptions = new String[]{ "1",  "2",  "5",  "10",  "20" , "50"};
    Boolean iscoin=false;

    private ArrayList<String> card_item = new ArrayList<>();
    String room_id,type,publish_text;
    /**
     * The default count of "1" matches the first entry in amountOptions.
     */
    String gift_multiple_spinner="1";
    Boolean gift_count_bool=false;

    //New layout
    CircleImageView public_profile_image;

    //Follow and Unfollow
    String status;

    String messageType="message";
    TextView message_text,message_user;
    String chatwith;
    int mesage_added =0;
    Boolean is_chat=false,is_follow=false,is_join_noti=false;
    String follow_host="0";
    CircleImageView join_img;

    Boolean iscoin_host=false;
    TextView join_txt,count_txt,quee_txt;
    ProgressBar progress_bar_purchase;

}
