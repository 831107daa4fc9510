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

/**
 * This part of the activity holds its view, stream and state fields and three
 * broadcast receivers that take share, gift sender and gift amount data from intents.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    /**
     * One publishing stream and four subscribing streams: the host plus three rooms, matching the
     * host preview and the three room video views.
     */
    protected R5Stream publish, subscribe_host, subscribe1, subscribe2, subscribe3;
    protected PublishTestListener publishTestListener;

    protected R5Camera camera;
    protected Camera cam;
    protected int camOrientation;

    /**
     * This stays false until publishing starts.
     */
    protected boolean isPublishing = false;

    CountDownTimer counts;
    Dialog dialog;

    R5VideoView preview, videoView_one, videoView_two, videoView_three;
    LinearLayout container;

    String chatwith;
    String cli_image, cli_friend_id;

    String room_id, name, status, gender, image, friend_name,
            friend_id, is_block, friend_image, gift_client_id,
            gift_client_name, gift_client_image, local_coins;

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

    RecyclerView recycler_list, recycler_friends, recycler_people_gift, recycler_items;

    LinearLayout chat_layout, follow_btn_layout,
            chat_layout_txt, layout, broadcast_layout,
            fab_icon, header_layout,
            flying_layout, report_layout, count_layout, menu_layout_txt;

    EditText messageArea, enter_combo_txt, report_txt;
    Button enter_combo_btn;

    RadioButton radio_demands, radio_harassment, radio_incorrect, radio_other, radio_sexual;
    ScrollView scrollView;

    Button simple_b, flying_b, public_b, confirm_freind, report_btn, report_nblock;
    private ImageView[] ivArrayDotsPager;
    private ViewPager viewPager;
    private LinearLayout llPagerDots;

    //Layout Manager
    LinearLayoutManager layoutManager2;

    FriendRequestBroadListAdapter card_adapter;
    //Firebase
    Firebase reference1, reference_public;
    BottomSheetBehavior behavior;
    String Stringfriend_client_id;
    String broad_id;
    /**
     * Both fields start empty rather than null, so string calls on them work before any room is
     * joined.
     */
    String room_number = "", broadcast_join_id = "";
    Boolean bool_audio = false, bool_aud_layout = false;
    ActionBar actionBar;
    ApplicationController applicationController;
    RelativeLayout gift_count_layout;

    //SIMPLE DATE FORMAT
    SimpleDateFormat sdf;

    String fab_val = "add";
    Boolean is_pipshow = false, is_mic = false;
    /**
     * This holds 0.5, built by converting the string "0.5" into a Float.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    /**
     * pub_room starts as "0", and onexit_str and follow_host below use the same "0" starting
     * value.
     */
    String ratio_percentage, pub_room = "0";

    Boolean is_fabshow = false;

    private ArrayList<String> card_item = new ArrayList<>();

    LinearLayout room_share_friend;

    String type;

    String value_report, onexit_str = "0", follow_host = "0";

    //GIFT HOST SENDER DETAILS
    String flying_price, public_price;

    /**
     * Preset multiples offered for a gift. The default in gift_multiple_spinner, "1", is the first
     * entry.
     */
    String[] s = {"1", "2", "5", "10", "20", "50"};
    TextView item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other;


    //GIFT PURCHASE VIEWS
    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;

    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false, iscoin = false, gift_count_bool = false,
            is_chat = false, is_follow = false, is_join_noti = false, iscoin_host = false;

    String gift_multiple_spinner = "1",
            gift_amount, gift_gifts_image, publish_text, messageType = "message";

    /**
     * This starts at 0 before any message is added.
     */
    int mesage_added = 0;

    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The confirm button is re-enabled on every received share intent, before its listener
            // is swapped.
            confirm_freind.setEnabled(true);
            String f_id = intent.getStringExtra("friend_id");
            String s_client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // An id of "1" is written as "A" before it goes into a chat path, so both users build
            // the same path keys. The friend id below gets the same rule.
            if (s_client_id.equalsIgnoreCase("1"))
                s_client_id = "A";

            if (f_id.equalsIgnoreCase("1")) {
                f_id = "A";
            }

            // These copies are needed because s_client_id and f_id are reassigned above, and the
            // anonymous listener can only capture effectively final locals.
            String finalSclient_id = s_client_id;
            String finalFriend_id = f_id;
            // Each received intent replaces the previous click listener, so a click always shares
            // with the friend from the most recent intent.
            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is written to both directions of the chat between the two users
                    Firebase reference1 = new Firebase("https://chat-database.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-database.example/messages/" + finalFriend_id + "_" + finalSclient_id);

                    Map map = new HashMap();
                    // name, room_id, image and the other fields are read when the button is
                    // clicked, not when the intent arrived.
                    String sentence = "I am now watching " + name + " is LIVE Stream";

                    // sdf must be assigned before the first click, because the timestamp is
                    // formatted at click time.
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
                    // "four" tags the share with this activity's four-stream layout.
                    map.put("broad_type", "four");
                    map.put("broad_id", broad_id);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    // push() adds a new child under each path, so repeated clicks append messages
                    // instead of overwriting earlier ones.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);

                    // Hiding the share panel after sending stops a second tap on the same open
                    // panel.
                    room_share_friend.setVisibility(View.GONE);

                    Toast.makeText(Subscribe_multi_four_activity.this, "Share sent!", Toast.LENGTH_SHORT).show();

                }
            });
        }
    };


    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gift_user_id = intent.getStringExtra("gift_client_id");
            String gift_user_name = intent.getStringExtra("gift_client_name");
            String gift_user_image = intent.getStringExtra("gift_client_image");

            // Each intent overwrites the current gift recipient, so the last one received wins.
            gift_client_id = gift_user_id;
            gift_client_name = gift_user_name;
            gift_client_image = gift_user_image;

            Log.e("gift_client_id:::", gift_client_id);

        }
    };


    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gift_coin = intent.getStringExtra("gift_price");

            String gift_image = intent.getStringExtra("gift_gifts_image");

            // The price stays a string exactly as it came in the intent extra, with no parsing
            // here.
            gift_amount = gift_coin;
            gift_gifts_image = gift_image;
            Log.e("gift_gifts_image:::", gift_gifts_image);

        }
    };

}
