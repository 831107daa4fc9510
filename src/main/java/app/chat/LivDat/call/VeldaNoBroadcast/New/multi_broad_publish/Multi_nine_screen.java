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

/**
 * Activity for a nine-room live broadcast screen.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener{

    protected PublishTestListener publishTestListener;
    protected R5Stream publish;
    protected Camera cam;
    protected R5Camera camera;
    protected int camOrientation;
    protected int currentCamMode = 1;
    protected boolean isPublishing = false;

    R5VideoView preview;
    RelativeLayout publishButton;

    /**
     * These eight views, together with preview, make up the nine tiles of the screen.
     */
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,videoView_six,videoView_seven,videoView_eight;

    SimpleDateFormat sdf;

    EditText messageArea;

    RecyclerView recycler_list;

    LinearLayout layout,enter_combo_layout,report_layout,count_layout;

    Button simple_b,public_b,enter_combo_btn,confirm_freind,report_btn,flying_b;

    ImageView notification_alert_img, mic_admin,mic_room_one,mic_room_two,mic_room_three,mic_room_four,mic_room_five,mic_room_six,mic_room_seven,mic_room_eight,share_icon,camera_rotate;

    String title_rew;

    LinearLayout flying_layout;
    TextView flying_message_txt,flying_name_txt,count_text;
    CircleImageView flying_profile_image,public_profile_image;
    String flying_price;

    TextView count_txt;

    TextView room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt,room_six_name_txt,room_seven_name_txt,room_eight_name_txt,host_name_txt;

    CircleImageView room_one_profile_img,room_two_profile_img,room_three_profile_img,room_four_profile_img,room_five_profile_img,room_six_profile_img,room_seven_profile_img,room_eight_profile_img;

    LinearLayout public_layout,room_select,room_share_friend;
    TextView accept_name_room,contact_name_call,deselect_all_txt,friend_name_txt,following_count_txt,room_select_one,room_select_two,room_select_three,room_select_four,room_select_five,room_select_six,room_select_seven,room_select_eight,friends_count_txt,fans_count_txt;

    TextView friend_uni_id,follow_btn_frend_txt,status_txt;
    CircleImageView profile_image,host_profile_img,profile_friend_img;
    ImageView follow_btn;



    String publish_text,broad_id,status,broad_price,chatwith,duration,room_number,room_room_no,room_room_type,room_broad_id,room_client_id,room_name,is_block,value_report,local_coins,friend_name,friend_image,Stringfriend_client_id,gender,friend_id;
    Dialog dialog;
    Firebase reference1,reference_public;

    RecyclerView recycler_items;

    LinearLayout combo_layout,room_host_audio_layout,room_one_hang_layout,room_two_hang_layout,room_three_hang_layout,room_four_hang_layout,room_five_hang_layout,room_six_hang_layout,room_seven_hang_layout,room_eight_hang_layout,follow_btn_layout,chat_layout;

    RelativeLayout room_host_profile_layout;
    ImageView room_host_full_profile;

    RelativeLayout room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;

    ApplicationController applicationController;

    LinearLayoutManager layoutManager2;

    ImageView room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,room_four_full_profile_img,room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,room_eight_full_profile_img,room_host_aud_vid_img,room_one_hang_img,room_two_hang_img,room_three_hang_img,room_four_hang_img,room_five_hang_img,room_six_hang_img,room_seven_hang_img,room_eight_hang_img,gift_price_img;

    FriendRequestBroadListAdapter card_adapter;

    RecyclerView recycler_friends;

    BottomSheetBehavior behavior;

    TextView message_text,message_user;

    Button public_broadcast;

    RelativeLayout layout_purchase_gift,gift_count_layout;
    ProgressBar progress_bar_purchase;

    TextView gift_name_txt;
    CircleImageView gift_profile_image;

    EditText enter_combo_txt;
    TextView gift_combo_count_txt;

    private ViewPager viewPager;

    String gift_amount,gift_client_id,gift_client_name,gift_client_image,gift_gifts_image;

    /**
     * Quantities offered for sending a gift several times at once.
     */
    String[] s = new String[]{"1", "2", "5", "10","20","50"};

    TextView spinner_gift_txt;
    RecyclerView recycler_people_gift;

    /**
     * The default matches the first entry of s.
     */
    String gift_multiple_spinner = "1";

    RadioButton radio_sexual,radio_demands,radio_harassment,radio_incorrect,radio_other;

    Button report_nblock;
    EditText report_txt;

    String onexit_str = "0",public_price;

    Boolean gift_count_bool = false;



    private ImageView[] ivArrayDotsPager;

    private LinearLayout llPagerDots;

    String messageType = "message";

    CountDownTimer counts;

    Boolean iscoin = false,iscoin_host = false;



    TextView item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other,gift_txt_combo;

    String image;

    ScrollView scrollView;

    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false,vidoe_bool_four=false,vidoe_bool_five=false,vidoe_bool_six=false,vidoe_bool_seven=false,vidoe_bool_eight=false,bool_aud_layout=false,bool_audio=false,bool_hange_one=false,bool_hange_two=false,bool_hange_three=false,bool_hange_four=false,bool_hange_five=false,bool_hange_six=false,bool_hange_seven=false,bool_hange_eight=false;
    Boolean is_mic=true;

    private ArrayList<String> card_item = new ArrayList<>();

    Float val =  Float.valueOf(String.valueOf("0.5"));

    CustomDialog progressBar;

    Boolean is_follow =false,is_join_noti =false;



    /**
     * Receives the friend chosen for a share and arms the confirm button to post a broadcast_share
     * message to that friend's chat.
     */
    public BroadcastReceiver shareMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The button becomes usable only once a friend id has arrived through this receiver.
            confirm_freind.setEnabled(true);

            String friend_client_id = intent.getStringExtra("friend_id");

            String client_id1=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id");

            // the user with id "1" is stored as "A" in the message paths
            if (client_id1.equalsIgnoreCase("1")){
                client_id1 = "A";
            }

            // The intent must carry "friend_id"; without it, getStringExtra returns null and this
            // call throws NullPointerException.
            if (friend_client_id.equalsIgnoreCase("1")){
                friend_client_id = "A";
            }

            final String finalSclient_id = client_id1;
            final String finalFriend_id = friend_client_id;

            // The listener is replaced on every broadcast, so a click always shares with the
            // friend from the most recent one.
            confirm_freind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same message is written under both "a_b" and "b_a" paths, so it appears
                    // in the conversation whichever side opens it.
                    Firebase reference1 = new Firebase("https://chat-db.example/messages/" + finalSclient_id + "_" + finalFriend_id);
                    Firebase reference2 = new Firebase("https://chat-db.example/messages/" + finalFriend_id + "_" + finalSclient_id);


                    Map<String, String> map = new HashMap<String, String>();
                    // The time is taken at click time, not when the friend was picked.
                    String dateToStr = sdf.format(new Date());

                    map.put("message", "I am now watching " + SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME") + " is LIVE Stream");
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    map.put("time", dateToStr);
                    map.put("type", "broadcast_share");
                    map.put("room_id", publish_text);
                    map.put("name",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                    map.put("image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                    // This is the raw stored client id, not the "A" form used in the paths above.
                    map.put("friend_id",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                    map.put("ratio_percentage",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_Broad_ratio_perc"));
                    map.put("broad_type","nine");
                    map.put("broad_id",broad_id);
                    map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                    // push() adds a child under a generated key, so repeated shares append new
                    // messages and never overwrite earlier ones.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);

                    room_share_friend.setVisibility(View.GONE);
                    Toast.makeText(Multi_nine_screen.this, "Share sent!", 0).show();
                }
            });


        }
    };


    /**
     * Shows the guest-accept panel for an incoming room request. Each broadcast overwrites the
     * previous request's fields, so only the latest request is kept.
     */
    public BroadcastReceiver MessageReceiver_roomAdd = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            room_select.setVisibility(View.VISIBLE);

            room_client_id = intent.getStringExtra("client_id");
            room_broad_id = intent.getStringExtra("broad_id");
            room_name = intent.getStringExtra("name");

            accept_name_room.setText("Accept: "+room_name+" as a guest to");
        }
    };


    /**
     * Records which user a gift goes to. All three fields are replaced together, and the last
     * broadcast wins.
     */
    public BroadcastReceiver gift_user_mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String new_gift_client_id = intent.getStringExtra("gift_client_id");
            String new_gift_client_name = intent.getStringExtra("gift_client_name");
            String new_gift_client_image = intent.getStringExtra("gift_client_image");

            gift_client_id = new_gift_client_id;
            gift_client_name = new_gift_client_name;
            gift_client_image = new_gift_client_image;


        }
    };

    /**
     * Stores the price and image of the selected gift, replacing any earlier selection.
     */
    public BroadcastReceiver gift_coinmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String new_gift_amount = intent.getStringExtra("gift_price");
            String new_gift_gifts_image = intent.getStringExtra("gift_gifts_image");

            gift_amount = new_gift_amount;
            gift_gifts_image = new_gift_gifts_image;


            Log.e("gift_gifts_image:::",gift_gifts_image);


        }

    };


    public Runnable runnable =

            new Runnable() {

                public void run() {

                    // uptimeMillis does not advance while the device is in deep sleep, so that
                    // time is not counted.
                    MillisecondTime = SystemClock.uptimeMillis() - StartTime;

                    // TimeBuff carries time from earlier runs, so the total keeps growing across
                    // restarts of StartTime.
                    UpdateTime = TimeBuff + MillisecondTime;

                    // Worked example: UpdateTime 125000 ms gives Seconds 125, Minutes 2 and
                    // MilliSeconds 5, so duration is "2:05". Minutes is not wrapped at 60, so 3725
                    // s gives "62:05".
                    Seconds = (int) (UpdateTime / 1000);

                    Minutes = Seconds / 60;

                    MilliSeconds = Seconds % 60;

                    duration = "" + Minutes + ":"
                            + String.format("%02d", MilliSeconds);

                    // Reposts itself with no delay, so duration is recomputed continuously on the
                    // handler's thread until this runnable is removed from the handler.
                    handler.postDelayed(this, 0);
                }

            };

    /**
     * All four are fields and start at 0; only UpdateTime has an explicit initializer.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;

    Handler handler;

    int Seconds, Minutes, MilliSeconds;

    /**
     * One subscriber stream for each of the eight guest views.
     */
    protected R5Stream subscribe1;
    protected R5Stream subscribe2;
    protected R5Stream subscribe3;
    protected R5Stream subscribe4;
    protected R5Stream subscribe5;
    protected R5Stream subscribe6;
    protected R5Stream subscribe7;
    protected R5Stream subscribe8;


}
