package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Rational;
import android.view.Display;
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
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Next_activity_broad_screen;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Random;

/**
 * Viewer screen for a six-seat broadcast: one host video view plus five room seats, each with its
 * own video view, name, profile images, audio panel and mic button. It implements
 * R5ConnectionListener so stream connection events reach this activity.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    LinearLayout layout,fab_icon;
    RelativeLayout host_profile_layout,room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout;
    String image,name,room_id;
    CircleImageView profile_image,host_profile_img,room_one_profile_img,room_two_profile_img,room_three_profile_img,room_four_profile_img,room_five_profile_img,join_img;

    ImageView cross_img;

    LinearLayout container;
    LinearLayout broadcast_layout,room_one_audio_layout,room_two_audio_layout,room_three_audio_layout,room_four_audio_layout,room_five_audio_layout;
    LinearLayout header_layout;
    ApplicationController applicationController;
    ImageView room_one_aud_vid_img,room_two_aud_vid_img,room_three_aud_vid_img,room_four_aud_vid_img,room_five_aud_vid_img;
    ImageView room_one_aud_cross_img,room_two_aud_cross_img,room_three_aud_cross_img,room_four_aud_cross_img,room_five_aud_cross_img;
    R5VideoView preview,videoView_one,videoView_two,videoView_three,videoView_four,videoView_five;

    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false,vidoe_bool_four=false,vidoe_bool_five=false;
    Boolean bool_audio=false;
    ScrollView scrollView;


    protected Camera cam;
    String type;
    String friend_name,broad_id,friend_id,ratio_percentage;
    RelativeLayout relative_room_one,relative_room_two,relative_room_three,relative_room_four,relative_room_five;
    TextView host_name_txt,room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt;
    TextView quee_txt,join_txt;
    String fab_val="add";
    ImageView mic_room_one,mic_room_two,mic_room_three,mic_room_four,mic_room_five;
    Boolean is_mic=false;
    ImageView room_host_full_profile,room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,room_four_full_profile_img,room_five_full_profile_img;
    BottomSheetBehavior behavior;protected R5Stream publish;
    TextView host_id_;
    ImageView follow_btn_img;
    TextView status_txt;
    String onexit_str="0";




    String[] s = { "1","2","5", "10","20","50"};

    RelativeLayout layout_purchase_gift;


    Boolean iscoin=false,iscoin_host=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_multi_six_activity);

        applicationController = ApplicationController.getInstance();

        header_layout=findViewById(R.id.header_layout);
        host_id_=findViewById(R.id.host_id_);


        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);

        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving for the coin screen, so onexit_str reads "1" whenever the
                // exit came from the recharge button.
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);
                // From Android O onward the activity shrinks into picture-in-picture instead of
                // opening the coin screen directly. Older versions have no picture-in-picture and
                // start Coins_screen_activity at once.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");

                    Display mDisplay = getWindowManager().getDefaultDisplay();// determine the suggested size of the picture-in-picture activity
                    Point mDisplayPortraitSize = new Point();
                    mDisplay.getSize(mDisplayPortraitSize);
                    int width = mDisplayPortraitSize.x;
                    int height = mDisplayPortraitSize.y;
                    // The aspect ratio is the full display size, so a 1080x1920 portrait screen
                    // gives 1080/1920, which is 9:16. Picture-in-picture rejects ratios outside
                    // roughly 1:2.39 to 2.39:1, and 9:16 (0.5625) falls inside that range.
                    Rational aspectRadio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRadio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());

                }else{
                    Intent intent1 = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(intent1);

                }

            }
        });


        // Runs 4000 ms with a 1000 ms tick, and the ticks do nothing. Only onFinish matters:
        // iscoin and iscoin_host stay false for the first four seconds after creation and become
        // true afterwards.
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }

        }.start();

        host_name_txt=(TextView)findViewById(R.id.host_name_txt);
        room_one_name_txt=(TextView)findViewById(R.id.room_one_name_txt);
        room_two_name_txt=(TextView)findViewById(R.id.room_two_name_txt);
        room_three_name_txt=(TextView)findViewById(R.id.room_three_name_txt);
        room_four_name_txt=(TextView)findViewById(R.id.room_four_name_txt);
        room_five_name_txt=(TextView)findViewById(R.id.room_five_name_txt);

        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name means the seat is unoccupied, so tapping it opens nothing. The
                // host name is never compared with the viewer's own username, unlike the room
                // seats below.
                if (!host_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });

        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")) {
                    // friend_name is overwritten even when the check below then declines to open
                    // the sheet. After tapping one's own seat, friend_name holds one's own name.
                    friend_name = room_one_name_txt.getText().toString();
                    // The comparison ignores case, so a seat showing the viewer's own username (in
                    // any casing) does not open the profile sheet.
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_two_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_three_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_three_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_four_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_four_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!room_five_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name = room_five_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });


        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=(ImageView)findViewById(R.id.room_three_full_profile_img);
        room_four_full_profile_img=(ImageView)findViewById(R.id.room_four_full_profile_img);
        room_five_full_profile_img=(ImageView)findViewById(R.id.room_five_full_profile_img);


        host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);

        room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=(RelativeLayout)findViewById(R.id.room_three_profile_layout);
        room_four_profile_layout=(RelativeLayout)findViewById(R.id.room_four_profile_layout);
        room_five_profile_layout=(RelativeLayout)findViewById(R.id.room_five_profile_layout);

        room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=(LinearLayout)findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=(LinearLayout)findViewById(R.id.room_three_audio_layout);
        room_four_audio_layout=(LinearLayout)findViewById(R.id.room_four_audio_layout);
        room_five_audio_layout=(LinearLayout)findViewById(R.id.room_five_audio_layout);

        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=(ImageView)findViewById(R.id.room_three_aud_vid_img);
        room_four_aud_vid_img=(ImageView)findViewById(R.id.room_four_aud_vid_img);
        room_five_aud_vid_img=(ImageView)findViewById(R.id.room_five_aud_vid_img);

        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=(ImageView)findViewById(R.id.room_three_aud_cross_img);
        room_four_aud_cross_img=(ImageView)findViewById(R.id.room_four_aud_cross_img);
        room_five_aud_cross_img=(ImageView)findViewById(R.id.room_five_aud_cross_img);

        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);
        room_three_profile_img=(CircleImageView)findViewById(R.id.room_three_profile_img);
        room_four_profile_img=(CircleImageView)findViewById(R.id.room_four_profile_img);
        room_five_profile_img=(CircleImageView)findViewById(R.id.room_five_profile_img);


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
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        TextView textView = (TextView) findViewById(R.id.contact_name_call);
        container=(LinearLayout)findViewById(R.id.container);

        applicationController = ApplicationController.getInstance();
        Intent intent = getIntent();
        // The room_id extra is required: contains() on a missing extra throws a
        // NullPointerException before any view below is set up.
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        friend_id = intent.getStringExtra("friend_id");
        type = intent.getStringExtra("type");
        broad_id = intent.getStringExtra("broad_id");
        ratio_percentage = intent.getStringExtra("ratio_percentage");

        // Spaces in the room id are turned back into '+', so "ab cd" becomes "ab+cd".
        // Subscribe_host and the swipe-up intent both receive this normalised value, so the step
        // must stay before them.
        if(room_id.contains(" ")){
            room_id=  room_id.replace(" ", "+");
        }

        // The broadcaster's name is the default profile target until a seat name is tapped.
        friend_name = name;

        chat_profile_follow();
        getfriendlistdata();
        broadcast_layout=(LinearLayout)findViewById(R.id.broadcast_layout);

        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the host area resets the profile target to the broadcaster, undoing any
                // earlier seat selection.
                friend_name = name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img =(ImageView)findViewById(R.id.follow_btn_img);
        status_txt=(TextView)findViewById(R.id.status_txt);

        Picasso.with(getApplicationContext()).load("https://media.example/images/" + image).into(profile_image);

        // friend_name is reset to the broadcaster before the request is made.
        if (checkConnection()) {
            friend_name = name;

            getfriendlist_broaddata("1");

        }
        textView.setText(name);



        cross_img=(ImageView)findViewById(R.id.cross_img);

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });



        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);

        videoView_one=(R5VideoView)findViewById(R.id.videoView_one);
        videoView_two=(R5VideoView) findViewById(R.id.videoView_two);
        videoView_three=(R5VideoView)findViewById(R.id.videoView_three);
        videoView_four=(R5VideoView)findViewById(R.id.videoView_four);
        videoView_five=(R5VideoView)findViewById(R.id.videoView_five);


        // Everything that joins the broadcast sits behind this second connectivity check. It runs
        // after the host and seat video views have been looked up and after room_id has been
        // normalised. The steps run in this order: fcm_chat, searchjoin_user, then Subscribe_host,
        // and only after that exit_broadcast("join").
        if(checkConnection()){


            fcm_chat();
            searchjoin_user();

            Subscribe_host(room_id);

            exit_broadcast("join");
        }
        relative_room_one=(RelativeLayout)findViewById(R.id.relative_room_one);
        relative_room_two=(RelativeLayout)findViewById(R.id.relative_room_two);
        relative_room_three=(RelativeLayout)findViewById(R.id.relative_room_three);
        relative_room_four=(RelativeLayout)findViewById(R.id.relative_room_four);
        relative_room_five=(RelativeLayout)findViewById(R.id.relative_room_five);



        relative_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_one){
                    Camera camera = cam;
                }
            }
        });
        relative_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_two){
                    Camera camera = cam;
                }
            }
        });

        relative_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_three){
                    Camera camera = cam;
                }
            }
        });

        relative_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_four){
                    Camera camera = cam;
                }
            }
        });
        relative_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!vidoe_bool_five){
                    Camera camera = cam;
                }
            }
        });

        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio panel toggles only while this seat's vidoe_bool flag is true.
                // bool_audio is a single flag shared by all five seats, so each tap flips it no
                // matter which seat was tapped last. Visibility therefore follows that shared flag
                // rather than this panel's own current state.
                if(vidoe_bool_one){
                    if (bool_audio){
                        room_one_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_one_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vidoe_bool_two){
                    if (bool_audio){
                        room_two_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_two_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vidoe_bool_three){
                    if (bool_audio){
                        room_three_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_three_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vidoe_bool_four){

                    if (bool_audio){
                        room_four_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_four_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;
                }
            }
        });
        videoView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(vidoe_bool_five){
                    if (bool_audio){
                        room_five_audio_layout.setVisibility(View.GONE);

                    }else{
                        room_five_audio_layout.setVisibility(View.VISIBLE);

                    }
                    bool_audio=!bool_audio;

                }
            }
        });

        fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
        join_img=(CircleImageView)findViewById(R.id.join_img);
        quee_txt=(TextView)findViewById(R.id.quee_txt);
        join_txt=(TextView)findViewById(R.id.join_txt);
        fab_icon.setVisibility(View.VISIBLE);
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // fab_val decides the button's role. "add" places the viewer in a seat. Any other
                // value shows the dialog instead.
                if(fab_val.equalsIgnoreCase("add")) {

                    // pick one of the first three rooms at random
                    Random random = new Random();
                    // nextInt(3) returns 0 to 2, so value is 1 to 3. Value 1 keeps the default
                    // "one", 2 maps to "two" and 3 maps to "three". Rooms four and five are never
                    // chosen from here.
                    int value=random.nextInt(3)+1;
                    String room_no="one";
                    if(value==2){
                        room_no="two";
                    }else  if(value==3){
                        room_no="three";
                    }

                    add_search_users(room_no,"add");
                }else {

                    showDialog(Subscribe_multi_six_activity.this);

                }
            }
        });


        mic_room_one=(ImageView) findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // is_mic is one flag shared by all five mic buttons. Each tap flips it, sets this
                // button's icon, and reports the result for room "one" through send_mic_layout.
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);

                    // The disable branch calls into publish directly, so this button should only
                    // be reachable while a publish stream exists. A null publish throws here.
                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                // The room name and the new mic state are sent after the local icon and mic
                // change, so the reported state always matches what was just applied.
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView) findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Same toggle as room one, reported for room "two". The flag is the shared is_mic,
                // so the result depends on taps made on the other mic buttons.
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);

                    // Needs a live publish stream, as in room one.
                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",is_mic);
            }
        });
        mic_room_three=(ImageView) findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Same toggle, reported for room "three" and driven by the shared is_mic.
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",is_mic);
            }
        });
        mic_room_four=(ImageView) findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Same toggle, reported for room "four" and driven by the shared is_mic.
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);

                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("four",is_mic);
            }
        });
        mic_room_five=(ImageView) findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Same toggle, reported for room "five" and driven by the shared is_mic.
                is_mic=!is_mic;
                if (is_mic) {
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);

                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_six_activity.this,"Mic Disabled", Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("five",is_mic);
            }
        });


        scrollView=(ScrollView)findViewById(R.id.scrollView);

        container.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {

                // The visibility guard keeps a second right swipe from replaying the exit
                // animation on a panel that is already hidden.
                if (scrollView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeLeft() {
                // The left swipe mirrors the right swipe: the panel slides in only when it is
                // currently gone, so repeated swipes do not restart the animation.
                if (scrollView.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscribe_multi_six_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();

                // Swiping up moves to the next broadcast screen and carries the normalised room_id
                // with it.
                Intent intent1 = new Intent(getApplicationContext(), Next_activity_broad_screen.class);
                intent1.putExtra("room_id", room_id);
                startActivity(intent1);
                // finish() removes this viewer from the back stack, so Back from the next screen
                // does not return here.
                finish();
                // Called after startActivity and finish so the slide-up pair replaces the default
                // transition for this switch.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }

}
