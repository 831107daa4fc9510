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

/**
 * Viewer screen for a Red5 Pro live broadcast; it implements R5ConnectionListener so it receives
 * the stream's connection events.
 */
public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {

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

    CountDownTimer counts;

    Button flying_b, public_b, simple_b, enter_combo_btn, confirm_freind;

    LinearLayoutManager layoutManager2;

    String chatwith;

    protected Camera cam;

    protected R5Camera camera;

    protected R5Stream publish, subscribe, subscribe1, subscribe2;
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
String room_number="";
    Button report_btn,report_nblock;

    Firebase reference_public,reference1;
    String broadcast_join_id = "", onexit_str = "0", is_block, value_report;

    FriendRequestBroadListAdapter card_adapter;
    String local_coins,gender;

    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;

    String Stringfriend_client_id;
    SimpleDateFormat sdf;

    String flying_price, public_price, cli_image;
    String fab_val = "add";
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, bool_audio = false, bool_aud_layout = false, is_pipshow = false, is_mic = false;
    Float val = 0.5f;
    private ArrayList<String> card_item = new ArrayList<>();
    // Multipliers offered for sending a gift several times
    String[] s = {"1", "2", "5", "10", "20", "50"};
    Boolean iscoin = false, iscoin_host = false;

    /**
     * Receives the friend picked for sharing the broadcast; the confirm button becomes usable only
     * once such a broadcast has arrived.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            confirm_freind.setEnabled(true);


            // Both the "friend_id" extra and the stored client id must be non-null, since
            // equalsIgnoreCase is called on them directly.
            String friend_id = intent.getStringExtra("friend_id");
            String sclient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

            // An id of "1" is written as "A" in message paths, on both sides, so every path built
            // below uses the same key for that user.
            if(sclient_id.equalsIgnoreCase("1")){
                sclient_id="A";
            }
            if(friend_id.equalsIgnoreCase("1")){
                friend_id="A";
            }
            final String finalSclient_id = sclient_id;
            final String finalFriend_id = friend_id;

            // Each broadcast replaces the listener, so confirming always shares with the friend
            // from the most recent broadcast.
            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same message is pushed under both orderings of the pair, so each side's
                    // conversation node gets a copy; client 1 and friend 42 give "A_42" and
                    // "42_A".
                    Firebase reference1=new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/messages/"+finalSclient_id+"_"+finalFriend_id);
                    Firebase reference2=new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/messages/"+finalFriend_id+"_"+finalSclient_id);
                    Map<String, String> map1 = new HashMap<String, String>();
                    // sdf is only declared in this class and must be assigned before the share
                    // button is pressed.
                    String time = sdf.format(new Date());
                    map1.put("message", "I am now watching "+ contactName +" is LIVE Stream");
                    map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map1.put("time", time);
                    map1.put("type", "broadcast_share");
                    map1.put("room_id", room_id);
                    map1.put("name", contactName);
                    map1.put("image", image);
                    // This is the broadcaster's id held by the activity, not the local friend_id
                    // from the intent that shadows it here.
                    map1.put("friend_id", Subscibe_new_screen.this.friend_id);
                    map1.put("ratio_percentage", "");
                    map1.put("broad_type", "four");
                    map1.put("broad_id", broad_id);
                    map1.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));

                    reference1.push().setValue(map1);
                    reference2.push().setValue(map1);
                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Subscibe_new_screen.this, "Share sent!", Toast.LENGTH_SHORT).show();

                }
            });

        }
    };

    String gift_client_id, gift_client_name, gift_client_image, gift_amount, gift_gifts_image;
    /**
     * Remembers who a gift goes to; each broadcast overwrites the previous recipient, and a
     * missing extra leaves the field null.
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
     * Starts at the first multiplier in s, so a gift is sent once until another count is chosen.
     */
    String gift_multiple_spinner = "1";
    Boolean gift_count_bool = false;
    /**
     * Stores the selected gift's price and image as raw strings, overwriting the previous
     * selection on every broadcast.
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

    String messageType = "message";

    int mesage_added = 0;
    Boolean is_chat = false, is_follow = false, is_join_noti = false;

    String cli_friend_id;
    String follow_host = "0";
}
