package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.PublishTestListener;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

/**
 * Broadcast screen with nine tiles: the host's own camera preview and eight guest R5VideoViews.
 * The guest slots are named "one" to "eight", and those same words are what room_number and
 * send_mic_layout receive.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {
    protected R5Stream publish;
    protected PublishTestListener publishTestListener;
    RelativeLayout publishButton;
    BottomSheetBehavior behavior;
    String friend_name,publish_text,room_number,title_rew,broad_id;

    R5VideoView preview,videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,
            videoView_six,videoView_seven,videoView_eight;

    RecyclerView recycler_list;

    ScrollView scrollView;
    LinearLayout layout;
    ImageView camera_rotate, mic_admin,mic_room_one,mic_room_two,mic_room_three,mic_room_four,
            mic_room_five,mic_room_six,mic_room_seven,mic_room_eight;
    LinearLayout room_host_audio_layout,room_one_hang_layout,room_two_hang_layout,room_three_hang_layout,
            room_four_hang_layout,room_five_hang_layout,room_six_hang_layout,room_seven_hang_layout,room_eight_hang_layout;

    ImageView room_host_aud_vid_img,room_host_full_profile,room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,
            room_four_full_profile_img, room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,
            room_eight_full_profile_img,room_one_hang_img,room_two_hang_img,room_three_hang_img,room_four_hang_img,
            room_five_hang_img, room_six_hang_img,room_seven_hang_img,room_eight_hang_img;

    RelativeLayout room_host_profile_layout,room_one_profile_layout, room_two_profile_layout,
            room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,
            room_seven_profile_layout,room_eight_profile_layout;

    /**
     * bool_audio tracks whether the host's audio/video panel is showing. Each bool_hange_* flag
     * mirrors whether that slot's hang-up panel is visible, and its click handler flips it after
     * each toggle. is_mic starts true, matching a broadcast that begins with the mic on.
     */
    Boolean bool_audio = false,bool_hange_one= false,bool_hange_two= false,
            bool_hange_three= false,bool_hange_four= false,
            bool_hange_five= false,bool_hange_six= false,
            bool_hange_seven= false, bool_hange_eight= false,
            is_mic= true;


    Handler handler;
    long StartTime;
    /**
     * Both flags stay false until the opening countdown finishes, then both become true together.
     */
    Boolean iscoin = false, iscoin_host = false;

    ApplicationController applicationController;
    LinearLayout count_layout;
    TextView count_txt;
    TextView contact_name_call, status_txt,count_text,host_name_txt,
            room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt,
            room_six_name_txt,room_seven_name_txt,room_eight_name_txt;
    de.hdodenhof.circleimageview.CircleImageView profile_image,host_profile_img,
            room_one_profile_img,room_two_profile_img,room_three_profile_img,
            room_four_profile_img,room_five_profile_img,room_six_profile_img,
            room_seven_profile_img,room_eight_profile_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_nine_screen);
        TextView livdat_txt = (TextView) findViewById(R.id.livdat_id_txt);
        // The label is "Livdat " followed by the stored KEY_ID, for example "Livdat 1234".
        livdat_txt.setText("Livdat "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_ID"));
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

        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means the slot has no guest, so tapping it does nothing. A
                // non-empty name is stored in friend_name before the bottom sheet expands. The
                // same rule applies to all eight name fields, and friend_name always holds the
                // last tapped non-empty name.
                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_one_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_three_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_three_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_four_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_four_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_five_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_five_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_six_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_six_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_seven_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_seven_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        room_eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_eight_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_eight_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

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
        room_host_aud_vid_img=(ImageView)findViewById(R.id.room_host_aud_vid_img);
        room_host_audio_layout = (LinearLayout) findViewById(R.id.room_host_audio_layout);
        // The host's aud/vid button calls the same send_audio_layout() that the countdown can call
        // on its own when the launching intent asks for it.
        room_host_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();

            }
        });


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

        final Intent i = getIntent();
        publish_text = i.getStringExtra("room_id");
        broad_id =  i.getStringExtra("broad_id");
        title_rew = i.getStringExtra("title_rew");

        // Every space in the room id becomes '+', so "a b c" becomes "a+b+c". The rest of the
        // screen only ever sees the '+' form.
        if (publish_text.contains(" ")){
            publish_text = publish_text.replace(" ","+");
        }

        count_layout =(LinearLayout)findViewById(R.id.count_layout);
        count_txt =(TextView)findViewById(R.id.count_txt);
        profile_image=(de.hdodenhof.circleimageview.CircleImageView)findViewById(R.id.profile_image);
        status_txt=(TextView)findViewById(R.id.status_txt);
        contact_name_call=(TextView)findViewById(R.id.contact_name_call);

        contact_name_call.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));

        // The "Female" match ignores case. Any other stored gender, including an empty one, gets
        // the man placeholder. The placeholder is only shown while the KEY_profile image loads, or
        // if it never loads.
        if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("Female")){
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.girl_two).into(profile_image);
        }
        else{
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.man).into(profile_image);
        }

        // A 5-second countdown ticking every second, shown in count_layout. Nothing that depends
        // on iscoin or iscoin_host sees them true until it finishes.
        final CountDownTimer timer =                new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so a tick with 4998 ms left shows "4" and
                // one with 999 ms left shows "0".
                count_txt.setText( "" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                count_layout.setVisibility(View.GONE);
                // The countdown overlay is hidden before the flags flip, so it is never on screen
                // once they are true.
                iscoin = true;
                iscoin_host = true;

                // Only the exact text "true", in any case, triggers the audio layout. A missing
                // extra or any other value leaves the host panel as it was.
                if(i.hasExtra("bool_aud_layout")) {
                    if (i.getStringExtra("bool_aud_layout").equalsIgnoreCase("true")) {
                        send_audio_layout();
                    }
                }
            }
        };

        timer.start();

        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Swiping right slides the side scroll panel out; swiping left slides it back in. The
        // local layout here is the main_layout view, and only it receives the swipe listener.
        layout.setOnTouchListener(new OnSwipeTouchListener(Multi_nine_screen.this) {
            @Override
            public void onSwipeRight() {
                // The visibility check stops a repeated swipe in the same direction from replaying
                // the animation on a panel that is already in that state.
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

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the host preview toggles its audio panel. bool_audio is flipped after
                // the change, so it always matches the visibility just set.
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
        camera_rotate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Whatever onPublishTouch returns decides whether the touch is consumed, so a
                // false result lets the event continue to other handlers.
                return onPublishTouch(motionEvent);
            }
        });

        publishButton = (RelativeLayout) findViewById(R.id.publishButton);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button passes the current publishTestListener on to stopPublish.
                stopPublish(publishTestListener);
            }
        });

        // These network calls run only when checkConnection() passes. They run before the guest
        // video views and hang-up controls below are looked up.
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


        RelativeLayout reqest_layout=(RelativeLayout)findViewById(R.id.reqest_layout);
        reqest_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request dialog opens only when checkConnection() passes; offline taps do
                // nothing.
                if (checkConnection()) {
                    showDialog(Multi_nine_screen.this);
                }

            }
        });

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

        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a guest tile toggles that slot's hang-up panel. The flag is flipped
                // after the change, so it tracks the panel's visibility. The same pattern repeats
                // for all eight slots.
                if(bool_hange_one){
                    room_one_hang_layout.setVisibility(View.GONE);
                }
                else{
                    room_one_hang_layout.setVisibility(View.VISIBLE);

                }                bool_hange_one = !bool_hange_one;
            }
        });

        room_one_hang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hang-up only happens when checkConnection() passes. Offline taps leave the
                // tile and its panel visible, so the user can try again.
                if (checkConnection()) {
                    // room_number is set before exit_broadcast("remove") runs, so anything that
                    // reads room_number during that call sees this slot's name. The tile and its
                    // panel are hidden only after the call. The other seven hang-up buttons follow
                    // the same order with their own slot name.
                    room_number = "one";
                    exit_broadcast("remove");
                    videoView_one.setVisibility(View.GONE);
                    room_one_hang_layout.setVisibility(View.GONE);
                }
            }
        });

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

                // Only the host button changes the live stream. It flips is_mic, then attaches the
                // mic or detaches it with attachMic(null). The icon, toast and send_mic_layout
                // call all follow the new value.
                is_mic = !is_mic;
                if (is_mic){
                    mic_admin.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_admin.setBackgroundResource(R.drawable.mic_disable);
                    // Passing null to attachMic removes the audio source from the publish stream;
                    // the video keeps going.
                    publish.attachMic(null);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }

                // The "host" slot name and the flag value after flipping are both passed on, so
                // the receiver gets the state that is now in effect.
                send_mic_layout("host",is_mic);


            }
        });


        mic_room_one = (ImageView) findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The room mic buttons flip the same is_mic field used by the host button and
                // every other room button. The value sent for slot "one" is that shared field
                // after flipping. These buttons only change the icon and send the state; they
                // never touch the publish stream.
                is_mic = !is_mic;
                if (is_mic){
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("one",is_mic);


            }
        });

        mic_room_two = (ImageView) findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",is_mic);


            }
        });

        mic_room_three = (ImageView) findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",is_mic);


            }
        });

        mic_room_four = (ImageView) findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("four",is_mic);


            }
        });

        mic_room_five = (ImageView) findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("five",is_mic);


            }
        });

        mic_room_six = (ImageView) findViewById(R.id.mic_room_six);
        mic_room_six.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("six",is_mic);


            }
        });

        mic_room_seven = (ImageView) findViewById(R.id.mic_room_seven);
        mic_room_seven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("seven",is_mic);


            }
        });

        mic_room_eight = (ImageView) findViewById(R.id.mic_room_eight);
        mic_room_eight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                is_mic = !is_mic;
                if (is_mic){
                    mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();

                }else{
                    mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                    Toast.makeText(Multi_nine_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("eight",is_mic);


            }
        });


        // Comment pricing is fetched only when checkConnection() passes.
        if (checkConnection()){
            getcomment_price();
        }

        handler = new Handler();
        // uptimeMillis stops counting during deep sleep, so time measured from StartTime leaves
        // out time the device spent asleep.
        StartTime = SystemClock.uptimeMillis();
        // A zero delay still queues the runnable on the main thread. It first runs after onCreate
        // returns, once StartTime is already set.
        handler.postDelayed(runnable, 0);

    }

}
