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

/**
 * Viewer screen for a six-seat broadcast. It holds up to five guest subscriber streams plus the
 * host stream, and it receives connection events as an R5ConnectionListener. Shares sent from here
 * carry broad_type "six".
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    LinearLayoutManager layoutManager2;
    SimpleDateFormat sdf;

    protected Camera                  cam;
    protected boolean                 isPublishing;
    R5VideoView preview;

    LinearLayout chat_layout;
    LinearLayout chat_layout_txt;
    LinearLayout layout;

    Button flying_b,public_b,simple_b,enter_combo_btn;

    LinearLayout room_share_friend;
    RecyclerView recycler_friends;
    FriendRequestBroadListAdapter card_adapter;
    LinearLayout container;

    String  fab_val = "add";

    protected R5Stream publish;

    LinearLayout fab_icon,broadcast_layout;
    LinearLayout header_layout;
    EditText messageArea;
    ScrollView scrollView;
    RecyclerView recycler_items;
    LinearLayout menu_layout_txt;
    TextView quee_txt;
    Firebase reference_public;
    TextView host_id_;
    CircleImageView join_img;
    TextView join_txt;
    Firebase reference1;
    LinearLayout count_layout;
    TextView count_txt;

    String name;
    ApplicationController applicationController;
    BottomSheetBehavior behavior;

    LinearLayout enter_combo_layout;
    LinearLayout flying_layout;
    TextView flying_message_txt;
    TextView flying_name_txt;
    CircleImageView flying_profile_image;



    Dialog dialog;
    String status;

    String type;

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

    String value_report;
    RadioButton radio_demands,radio_sexual,radio_incorrect,radio_harassment,radio_other;

    ImageView share_icon;
    TextView follow_btn_frend_txt;


    String gender;
    TextView status_txt;
    String cli_friend_id;
    String cli_image;


    TextView livdat_id_txt;

    ImageView notification_alert_img;

    ImageView follow_btn, follow_btn_img;
    ImageView room_five_full_profile_img;
    TextView room_five_name_txt;
    CircleImageView room_five_profile_img;
    RelativeLayout room_five_profile_layout;
    String room_id;
    ImageView room_host_full_profile;
    CircleImageView profile_image;
    TextView friend_uni_id;
    protected int                     camOrientation;
    protected com.veldano.streaming.source.R5Camera camera;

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
    RelativeLayout relative_room_five,relative_room_one,relative_room_four, relative_room_three;
    RelativeLayout relative_room_two;

    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five;

    /**
     * These boxed Booleans start at false. If one is ever set to null, reading it as a condition
     * throws on unboxing.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two=false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;

    String room_number = "";

    String broadcast_join_id = "";
    Boolean bool_audio = false;
    Boolean bool_aud_layout = false;
    String pub_room = "0";

    TextView item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other;
//    gift

    TextView gift_name_txt;
    CircleImageView gift_profile_image;
    RelativeLayout gift_count_layout;
    RelativeLayout layout_purchase_gift;
    ImageView gift_price_img;

    ProgressBar progress_bar_purchase;

    protected R5Stream subscribe1,subscribe2,subscribe3,subscribe4,subscribe5,subscribe_host;
    CountDownTimer counts;

    String public_price, flying_price;
    String publish_text;

    String gift_gifts_image;
    Boolean is_pipshow = false;
    Boolean is_mic = false;
    private ViewPager viewPager;

    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;
    /**
     * Parses the string "0.5" to the Float 0.5.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    EditText enter_combo_txt;
    protected PublishTestListener publishTestListener;

    Boolean is_fabshow = false;
    private ArrayList<String> card_item = new ArrayList<>();
    String onexit_str = "0";

    TextView gift_txt_combo;
    String[] s = {"1","2","5","10","20","50"};

    Boolean iscoin = false;
    String gift_multiple_spinner = "1";



    Boolean gift_count_bool = false;
    TextView gift_combo_count_txt;
    String messageType = "message";

    String local_coins;

    Boolean iscoin_host = false;
    /**
     * Each broadcast re-enables the confirm button and replaces its click listener. Only the
     * friend from the most recent broadcast is shared to, and a click before any broadcast sends
     * nothing.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            confirm_freind.setEnabled(true);

            // The intent must carry "friend_id". A missing extra gives null, and the
            // equalsIgnoreCase call below then throws. This local hides the friend_id field.
            String friend_id = intent.getStringExtra("friend_id");

            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // id "1" is written as "A" in message paths
            if (sclient_id.equalsIgnoreCase("1")) {
                sclient_id = "A";
            }

            if (friend_id.equalsIgnoreCase("1")) {
                friend_id = "A";
            }

            // These are effectively final copies, so the anonymous click listener can capture the
            // values after the reassignments above.
            String finalSclient_id = sclient_id;
            String finalFriend_id = friend_id;

            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same message is pushed under both id orders, so the conversation exists
                    // at either path. For example, client 1 and friend 7 give the paths A_7 and
                    // 7_A.
                    Firebase firebase = new Firebase("https://messages-db.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase firebase1 = new Firebase("https://messages-db.example/messages/" + finalFriend_id + "_" + finalSclient_id);

                    Map<String, String> map = new HashMap<String, String>();
                    // sdf is read only when the button is clicked, so it must be set by then.
                    String timeStamp = sdf.format(new Date());
                    map.put("message","I am now watching "+ name + " is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", timeStamp);
                    map.put("type", "broadcast_share");
                    map.put("room_id",room_id);
                    map.put("name",name);
                    map.put("image",image);
                    // This is the activity's friend_id field, not the receiver's friend from
                    // above. The recipient id appears only in the paths.
                    map.put("friend_id",Subscribe_multi_six_activity.this.friend_id);
                    map.put("ratio_percentage",ratio_percentage);
                    map.put("broad_type","six");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    // Both pushes are issued without waiting for completion, so the toast below
                    // does not confirm delivery.
                    firebase.push().setValue(map);
                    firebase1.push().setValue(map);

                    room_share_friend.setVisibility(View.GONE);

                    Toast.makeText(Subscribe_multi_six_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };


        String gift_client_id;
    /**
     * Stores the chosen gift recipient. The fields are overwritten on every broadcast, so the last
     * one wins. The qualified this is needed because the locals share the field names.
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
    String gift_amount;


    /**
     * Keeps the selected gift's price and image exactly as received. gift_amount stays a String
     * and is not parsed here.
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

    int mesage_added = 0;
    Boolean is_chat = false;
    Boolean is_follow = false;
    Boolean is_join_noti = false;
    String follow_host = "0";
}
