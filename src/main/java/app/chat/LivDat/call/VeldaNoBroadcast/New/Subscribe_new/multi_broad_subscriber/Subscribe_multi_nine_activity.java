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

/*
 * Viewer screen for a multi-guest broadcast room: holds its views, stream
 * handles, room and gift state, and the broadcast receivers for sharing and gifts.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {

    RelativeLayout relative_room_one, relative_room_two, relative_room_three, relative_room_four, relative_room_five,
            relative_room_six, relative_room_seven, relative_room_eight;
    RelativeLayout room_one_profile_layout, room_two_profile_layout, room_three_profile_layout,
            room_four_profile_layout, room_five_profile_layout, room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;

    ImageView mic_room_one, mic_room_two, mic_room_three, mic_room_four, mic_room_five,
            mic_room_six, mic_room_seven, mic_room_eight;

    ImageView room_one_full_profile_img, room_two_full_profile_img, room_three_full_profile_img, room_four_full_profile_img,
            room_five_full_profile_img, room_six_full_profile_img, room_seven_full_profile_img,
            room_eight_full_profile_img;

    ImageView room_one_aud_vid_img, room_one_aud_cross_img, room_two_aud_vid_img, room_two_aud_cross_img, room_three_aud_vid_img
            , room_three_aud_cross_img , room_four_aud_vid_img, room_four_aud_cross_img ,
            room_five_aud_vid_img, room_five_aud_cross_img, room_six_aud_vid_img, room_six_aud_cross_img ,
            room_seven_aud_vid_img, room_seven_aud_cross_img, room_eight_aud_vid_img, room_eight_aud_cross_img;

    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five,
            videoView_six, videoView_seven, videoView_eight;
    R5VideoView preview;

    TextView room_three_name_txt;
    LinearLayout room_four_audio_layout, room_five_audio_layout, room_six_audio_layout,room_seven_audio_layout,room_eight_audio_layout;

    protected boolean isPublishing = false;

    /**
     * These are per-slot video flags, one for each of the eight rooms. They are boxed Booleans, so
     * compare their values, not their references.
     */
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false,
            vidoe_bool_four = false, vidoe_bool_five = false, vidoe_bool_six = false,
                    vidoe_bool_seven = false,vidoe_bool_eight = false;

    String room_number = "";
    String broadcast_join_id = "";
    RelativeLayout host_profile_layout;
    LinearLayout room_one_audio_layout, room_two_audio_layout, room_three_audio_layout;

    CircleImageView room_two_profile_img, room_one_profile_img,
                   room_three_profile_img, room_five_profile_img, room_four_profile_img,
                   room_six_profile_img,room_seven_profile_img,room_eight_profile_img;

    Boolean bool_audio = false, bool_aud_layout = false;

    TextView room_one_name_txt, room_two_name_txt, room_four_name_txt, room_five_name_txt, room_six_name_txt,
            room_seven_name_txt,room_eight_name_txt;

    String chatwith, gift_client_id, gift_client_name, gift_client_image,
            gift_gifts_image, gift_amount;

    TextView gift_name_txt, host_name_txt;
    CircleImageView gift_profile_image;
    TextView gift_combo_count_txt;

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
    String fab_val = "add";
    Boolean is_pipshow = false, is_mic = false;
    CircleImageView host_profile_img;
    TextView message_text, message_user;
    EditText messageArea;
    ScrollView scrollView;
    Firebase reference1, reference_public;
    String friend_image,friend_id,friend_name, Stringfriend_client_id, cli_image, cli_friend_id;


    String name, type, image,  broad_id, gender, is_block, status,room_id;


    LinearLayout layout;
    /**
     * Evaluates to 0.5f. The String round-trip does not change the value.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    LinearLayoutManager layoutManager2;
    Button confirm_freind;
    private ImageView[] ivArrayDotsPager;

    Boolean is_fabshow = false;

    String local_coins;

    private ArrayList<String> card_item = new ArrayList<>();
    RecyclerView recycler_friends;
    LinearLayout room_share_friend;
    FriendRequestBroadListAdapter card_adapter;
    private LinearLayout llPagerDots;
    private ViewPager viewPager;
    TextView deselect_all_txt, coins_total_txt;
    String public_price, flying_price;
    String onexit_str = "0";
    String[] s = {"1", "2", "5", "10", "20", "50"};

    protected Camera cam;
    protected int camOrientation;
    protected R5Camera camera;
    protected R5Stream publish;
    /**
     * There is one subscriber stream per guest slot (eight, matching the eight room layouts), plus
     * one for the host. publish is the local outgoing stream.
     */
    protected R5Stream subscribe1,subscribe2,subscribe3,subscribe4,subscribe5,subscribe6,subscribe7,subscribe8,subscribe_host;
    ActionBar actionBar;
    String publish_text;

    RecyclerView recycler_list;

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
    Boolean iscoin = false;
    Boolean iscoin_host = false;
    LinearLayout broadcast_layout;
    TextView count_txt;
    SimpleDateFormat sdf;
    int mesage_added = 0;
    /**
     * Starts at "1", which is also the first entry of s.
     */
    String gift_multiple_spinner = "1";
    TextView spinner_gift_txt;
    RecyclerView recycler_people_gift;
    Boolean gift_count_bool = false;
    CountDownTimer counts;
    String messageType = "message";
    ImageView gift_price_img;
    ProgressBar progress_bar_purchase;
    RelativeLayout layout_purchase_gift;
    TextView livdat_id_txt;
    TextView status_txt;


        CircleImageView profile_image;
        Boolean is_chat = false,  is_follow = false,is_join_noti = false;
        String follow_host = "0";

    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // The confirm button is enabled only once a friend id has arrived, so a share always
            // has a recipient.
            confirm_freind.setEnabled(true);
            String friend_client_id = intent.getStringExtra("friend_id");
            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
            // Both ids map "1" to "A" before they go into message paths. The sender and the friend
            // must be mapped the same way, so each side builds the same path names.
            if (sclient_id.equalsIgnoreCase("1"))
                sclient_id = "A";
            if (friend_client_id.equalsIgnoreCase("1"))
                friend_client_id = "A";
            // These final copies exist because the click listener below is an anonymous class. It
            // can only capture variables that are not reassigned, and both ids may be reassigned
            // above.
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_client_id;
            // Each received broadcast replaces this listener. A click therefore shares with the
            // most recently received friend only. Earlier selections are not queued.
            confirm_freind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // The same message is written under both "sender_friend" and "friend_sender",
                    // so it appears whichever ordering of the two ids a reader looks up.
                    Firebase reference1 = new Firebase("https://sample-project.firebaseio.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://sample-project.firebaseio.example/messages/" + finalFriend_id + "_" + finalSclient_id);
                    String msg = "I am now watching " + name + " is LIVE Stream";
                    Map<String, String> map = new HashMap<String, String>();
                    // sdf must be initialised before the first click; it is only declared in this
                    // class.
                    String date = sdf.format(new Date());

                    map.put("message", msg);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));

                    map.put("time", date);
                    map.put("type", "broadcast_share");
                    map.put("room_id",room_id);
                    map.put("name",name);
                    map.put("image",image);
                    map.put("friend_id",friend_id);
                    map.put("ratio_percentage",ratio_percentage);
                    // "nine" tags the share with this screen's room type, alongside the room,
                    // broadcast and host fields.
                    map.put("broad_type","nine");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));

                    // push() adds a child under a newly generated key. Repeated shares are
                    // therefore appended and never overwrite earlier messages.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    // Only the panel is hidden here. The button stays enabled, and a later
                    // broadcast re-arms it with a new recipient.
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };





    /**
     * Records the gift recipient. Each broadcast overwrites the previous one, and no other step
     * happens here.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String gift_client_id1 = intent.getStringExtra("gift_client_id");
            String gift_client_name1 = intent.getStringExtra("gift_client_name");
            String gift_client_image1 = intent.getStringExtra("gift_client_image");

            gift_client_id = gift_client_id1;
            gift_client_name = gift_client_name1;
            gift_client_image = gift_client_image1;


        }
    };

    /**
     * Records the selected gift's price and image. Later steps read these fields, so the latest
     * broadcast wins.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("gift_price");
            String gift_gifts_image1 = intent.getStringExtra("gift_gifts_image");


            // The price is kept as the raw string extra. It is not parsed into a number at this
            // point.
            gift_amount = message;
            gift_gifts_image = gift_gifts_image1;

            Log.e("gift_gifts_image:::", gift_gifts_image);


        }
    };

}
