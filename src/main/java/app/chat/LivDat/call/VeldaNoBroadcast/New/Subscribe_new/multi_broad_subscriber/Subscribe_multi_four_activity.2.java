package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.ActionBar;
import android.util.Log;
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
 * Viewer screen for a broadcast with a host video view and three room slots. Each slot has its own
 * name, profile, video view, audio panel and mic button. It listens to Red5 Pro connection events.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {

    ActionBar actionBar;

    /**
     * Per-slot video flags, false at start. While a flag is false, taps on that slot's video view
     * are ignored.
     */
    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false;
    Boolean bool_audio=false;
    CircleImageView room_one_profile_img,room_two_profile_img,room_three_profile_img;
    TextView room_one_name_txt,room_two_name_txt,room_three_name_txt;

    Boolean is_mic=false;
    TextView host_txt_;
    ApplicationController applicationController;

    LinearLayout container, header_layout;
    TextView status_txt;

    TextView quee_txt;

    LinearLayout broadcast_layout,fab_icon;
    CircleImageView profile_image;
    ImageView cross_img;
    TextView join_txt;
    CircleImageView join_img;
    ScrollView scrollView;
    RelativeLayout layout_purchase_gift;

    LinearLayout room_one_audio_layout,room_two_audio_layout,room_three_audio_layout;
    ImageView room_one_aud_vid_img,room_two_aud_vid_img,room_three_aud_vid_img;
    ImageView room_one_aud_cross_img,room_two_aud_cross_img,room_three_aud_cross_img;

    ImageView room_host_full_profile,room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img;
    RelativeLayout host_profile_layout,room_one_profile_layout,room_two_profile_layout,room_three_profile_layout;
    CircleImageView host_profile_img;
    RelativeLayout relative_room_one,relative_room_two,relative_room_three;

    ImageView mic_room_one,mic_room_two,mic_room_three;

    // publish info
    protected R5Stream publish;
    protected Camera cam;
    R5VideoView preview;

    String room_id,name,image,friend_id,type,broad_id;
    TextView host_name_txt;
    String ratio_percentage;

    LinearLayout layout;
    ImageView follow_btn_img;

    BottomSheetBehavior behavior;
    String friend_name;

    R5VideoView videoView_one,videoView_two,videoView_three;

    /**
     * Starts as "add", so the first tap on fab_icon joins a random slot. Any other value shows the
     * dialog instead.
     */
    String fab_val="add";
    String onexit_str="0";
    String[] s={"1","2","5","10","20","50"};
    Boolean iscoin=false;
    Boolean iscoin_host=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_multi_four_activity);
        applicationController = ApplicationController.getInstance();

        actionBar=getSupportActionBar();

        host_txt_=(TextView) findViewById(R.id.host_txt_);
            header_layout=(LinearLayout) findViewById(R.id.header_layout);

        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onexit_str is set to "1" before the user is sent to recharge, either through
                // picture-in-picture or through the coins screen.
                onexit_str="1";

                layout_purchase_gift.setVisibility(View.GONE);
                // enterPictureInPictureMode with PictureInPictureParams needs API 26 (O). Older
                // devices skip picture-in-picture and open the coins screen directly as a normal
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Stores "recharge" under KEY_pip_activity before the activity shrinks into
                    // picture-in-picture. This marks recharge as the reason for entering it.
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                    Display mdisp = getWindowManager().getDefaultDisplay();
                    Point mdispSize = new Point();
                    mdisp.getSize(mdispSize);
                    int maxX = mdispSize.x;
                    int maxY = mdispSize.y;

                    // The picture-in-picture window takes the display's own shape. For example, a
                    // 1080 x 1920 display gives 1080/1920 = 0.5625. The platform rejects ratios
                    // narrower than 1:2.39 or wider than 2.39:1.
                    Rational ration = new Rational(maxX, maxY);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(ration).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                } else {
                    Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(i);
                }
            }
        });

        // One-shot 4000 ms timer that ticks every 1000 ms and does nothing on each tick. iscoin
        // and iscoin_host stay false, as declared, until it finishes about four seconds after
        // onCreate.
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        };
        timer.start();

            host_name_txt=(TextView) findViewById(R.id.host_name_txt);

            room_one_name_txt=(TextView) findViewById(R.id.room_one_name_txt);
            room_two_name_txt=(TextView) findViewById(R.id.room_two_name_txt);
            room_three_name_txt=(TextView) findViewById(R.id.room_three_name_txt);

        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means the slot has nobody in it, so nothing opens. Unlike the room
                // slots, the host name is not compared with the viewer's own username.
                if(!host_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
            room_one_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!room_one_name_txt.getText().toString().equalsIgnoreCase("")){
                        friend_name=room_one_name_txt.getText().toString();
                        // The viewer's own name, compared without case, never opens the sheet. If
                        // KEY_USERNAME returns null, equalsIgnoreCase gives false and the sheet
                        // opens.
                        if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            });
        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_two_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_two_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
        });
        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_three_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_three_name_txt.getText().toString();
                    if(!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
        });

        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=(ImageView)findViewById(R.id.room_three_full_profile_img);

        host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);
        room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=(RelativeLayout)findViewById(R.id.room_three_profile_layout);

        room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=(LinearLayout)findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=(LinearLayout)findViewById(R.id.room_three_audio_layout);
        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=(ImageView)findViewById(R.id.room_three_aud_vid_img);
        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=(ImageView)findViewById(R.id.room_three_aud_cross_img);
        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);
        room_three_profile_img=(CircleImageView)findViewById(R.id.room_three_profile_img);

        // All three slot audio buttons run the same send_audio_layout() and do not pass the slot.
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
        // All three slot cross buttons leave through exit_broadcast("cross"), whichever slot was
        // tapped.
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

        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        final TextView username = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);

        applicationController = ApplicationController.getInstance();
        Intent i = getIntent();
        room_id = i.getStringExtra("room_id");
        name = i.getStringExtra("name");
        image = i.getStringExtra("image");
        friend_id = i.getStringExtra("friend_id");
        type = i.getStringExtra("type");
        broad_id = i.getStringExtra("broad_id");

        ratio_percentage = i.getStringExtra("ratio_percentage");

        // Spaces in the room id stand for '+'
        if (room_id.contains(" ")) {
            room_id = room_id.replace(" ", "+");
        }

        // friend_name is shared by every name tap. It starts as the host's name before the host
        // profile and friend list calls.
        friend_name=name;
        chat_profile_follow();
        getfriendlistdata();

        broadcast_layout = (LinearLayout) findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the broadcast header always targets the host, whichever name was tapped
                // before.
                friend_name=name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img = (ImageView) findViewById(R.id.follow_btn_img);

            status_txt=(TextView)findViewById(R.id.status_txt);
            // image is a bare file name appended to a fixed base path. It is loaded into the round
            // header avatar.
            Picasso.with(getApplicationContext()).load("https://media.example/images/" + image).into(profile_image);
            if (checkConnection()) {
                friend_name=name;
                getfriendlist_broaddata("1");
            }
        username.setText(name);

        cross_img=(ImageView)findViewById(R.id.cross_img);

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });

        // The host view is shown at once. The three room views keep their layout visibility.
        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);
        videoView_one= (R5VideoView) findViewById(R.id.videoView_one);
        videoView_two= (R5VideoView) findViewById(R.id.videoView_two);
        videoView_three= (R5VideoView) findViewById(R.id.videoView_three);

        // Subscribing, the join call and the chat and search setup run only when checkConnection()
        // is true. Without a connection, the views stay bound but no stream is subscribed.
        if (checkConnection()) {
          fcm_chat();
            searchjoin_user();

            // The host stream is subscribed before exit_broadcast("join") runs. The slot cross
            // buttons call exit_broadcast with "cross" instead.
            Subscribe_host(room_id);
            exit_broadcast("join");
        }

            relative_room_one = (RelativeLayout) findViewById(R.id.relative_room_one);
            relative_room_two = (RelativeLayout) findViewById(R.id.relative_room_two);
            relative_room_three = (RelativeLayout) findViewById(R.id.relative_room_three);
            relative_room_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vidoe_bool_one){

                    }else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });
            relative_room_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("clicked","by room image::::::::");
                    if(vidoe_bool_two){
                    }
                    else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });
            relative_room_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vidoe_bool_three){
                    }else{
                        if(cam!=null){

                        }else{
                        }
                    }
                }
            });

        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("yes it clicked:::",String.valueOf(vidoe_bool_one));
                // The tap only counts when slot one is marked as having video. While
                // vidoe_bool_one is false, the tap does nothing.
                if(vidoe_bool_one){
                    if(bool_audio){
                        room_one_audio_layout.setVisibility(View.GONE);
                    }else{
                        room_one_audio_layout.setVisibility(View.VISIBLE);
                    }
                    // bool_audio is one flag shared by the three slots. Every accepted tap flips
                    // it, whichever slot was tapped, and the next tap on any slot reads that
                    // value.
                    bool_audio=!bool_audio;
                }

            }
        });
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vidoe_bool_two::",String.valueOf(vidoe_bool_two));
                if(vidoe_bool_two){

                    if(bool_audio){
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
                Log.e("vidoe_bool_two::",String.valueOf(vidoe_bool_two));
                if(vidoe_bool_three){

                    if(bool_audio){
                        room_three_audio_layout.setVisibility(View.GONE);
                    }else{
                        room_three_audio_layout.setVisibility(View.VISIBLE);
                    }
                    bool_audio=!bool_audio;
                }
            }
        });


            fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
            join_img=(CircleImageView)findViewById(R.id.join_img);
            join_txt=(TextView)findViewById(R.id.join_txt);
            quee_txt=(TextView)findViewById(R.id.quee_txt);
            fab_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared without case, so "ADD" also takes the join branch.
                    if(fab_val.equalsIgnoreCase("add")){
                        // Join a randomly chosen room slot
                        Random rand = new Random();
                        int n = rand.nextInt(3) + 1;
                        // nextInt(3) returns 0, 1 or 2, so n is 1, 2 or 3. A value of 1 keeps the
                        // default "one", 2 gives "two" and 3 gives "three", each with equal
                        // chance.
                        String bool_val;
                        bool_val="one";
                        if(n==2){
                            bool_val="two";
                        }else if(n==3){
                            bool_val="three";
                        }
                        add_search_users(bool_val,"add");
                    }else{
                        Subscribe_multi_four_activity mActivityContext=Subscribe_multi_four_activity.this;
                        showDialog(mActivityContext);
                    }
                 }
            });


        mic_room_one=(ImageView)findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_mic is one flag shared by all three mic buttons. It is flipped before the
                // branch, so the branch and send_mic_layout both see the new state.
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    // Passing null detaches the microphone. publish must already be set here, or
                    // this line throws a NullPointerException.
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                // Reports the slot name and the mic state after the toggle.
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView)findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("two",is_mic);
            }
        });
        mic_room_three=(ImageView)findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Enabled",Toast.LENGTH_SHORT).show();
                } else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_four_activity.this, "Mic Disabled",Toast.LENGTH_SHORT).show();
                }
                send_mic_layout("three",is_mic);
            }
        });

            scrollView = (ScrollView) findViewById(R.id.scrollView);

            // Swipes on the container. Up moves to the next broadcast screen; right and left hide
            // and show the side scroll view.
            container.setOnTouchListener(new OnSwipeTouchListener(Subscribe_multi_four_activity.this) {
                @Override
                public void onSwipeTop() {
                    Toast.makeText(Subscribe_multi_four_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(getApplicationContext(),Next_activity_broad_screen.class);
                    i.putExtra("room_id",room_id);
                    startActivity(i);
                    // This activity finishes after starting the next screen, so back does not
                    // return to this broadcast. The slide-up transition is set after finish().
                    finish();
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                @Override
                public void onSwipeRight() {
                    // Only a visible scroll view is hidden, so repeated right swipes do not replay
                    // the slide-out.
                    if (scrollView.getVisibility() == View.VISIBLE) {

                        Animation slide = null;
                        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                        scrollView.setAnimation(slide);
                        scrollView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onSwipeLeft() {
                    // Only a hidden scroll view is shown, so repeated left swipes do not replay
                    // the slide-in.
                    if (scrollView.getVisibility() == View.GONE) {

                        Animation slide = null;
                        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                        scrollView.setAnimation(slide);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

}
