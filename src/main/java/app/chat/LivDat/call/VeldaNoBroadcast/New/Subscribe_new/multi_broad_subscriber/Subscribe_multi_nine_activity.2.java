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
 * Subscriber screen for a nine-seat broadcast room: the host plays in preview and eight seats each
 * have a name label, a profile layout, a video view, an audio strip and a mic button. Nearly all
 * seat handlers are repeated eight times, so a change to one seat usually has to be made to all
 * eight.
 */
public class Subscribe_multi_nine_activity extends BaseActivity  implements R5ConnectionListener {
    ApplicationController applicationController;
    protected Camera cam;
    String room_id, name, image,friend_id,type,broad_id,ratio_percentage;
    CircleImageView profile_image;
    LinearLayout container,header_layout;
    R5VideoView preview;
    protected R5Stream publish;
    String friend_name;
    TextView host_name_txt,room_one_name_txt,room_two_name_txt,room_three_name_txt,room_four_name_txt,room_five_name_txt;
    TextView room_six_name_txt,room_seven_name_txt,room_eight_name_txt,host_id_;
    ImageView room_host_full_profile,room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,room_four_full_profile_img;
    ImageView room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,room_eight_full_profile_img,follow_btn_img;
    LinearLayout room_one_audio_layout,room_two_audio_layout,room_three_audio_layout,room_four_audio_layout,room_five_audio_layout;
    LinearLayout room_six_audio_layout,room_seven_audio_layout,room_eight_audio_layout;
    ImageView room_one_aud_vid_img,room_two_aud_vid_img,room_three_aud_vid_img,room_four_aud_vid_img,room_five_aud_vid_img;
    ImageView room_six_aud_vid_img,room_seven_aud_vid_img,room_eight_aud_vid_img,cross_img;
    ImageView room_one_aud_cross_img,room_two_aud_cross_img,room_three_aud_cross_img,room_four_aud_cross_img;
    ImageView room_five_aud_cross_img,room_six_aud_cross_img,room_seven_aud_cross_img,room_eight_aud_cross_img;
    CircleImageView host_profile_img,room_one_profile_img,room_two_profile_img,room_three_profile_img,room_four_profile_img;
    CircleImageView room_five_profile_img,room_six_profile_img,room_seven_profile_img,room_eight_profile_img;
    RelativeLayout host_profile_layout,room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout;
    RelativeLayout room_five_profile_layout,room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,videoView_six,videoView_seven,videoView_eight;
    RelativeLayout relative_room_one,relative_room_two,relative_room_three,relative_room_four;
    RelativeLayout relative_room_five,relative_room_six,relative_room_seven,relative_room_eight;
    /**
     * One flag per seat. Taps on relative_room_* act only while the flag is false, and taps on
     * videoView_* only while it is true. All start false, so video taps do nothing until a seat's
     * flag is set.
     */
    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false,vidoe_bool_four=false;
    Boolean vidoe_bool_five=false,vidoe_bool_six=false,vidoe_bool_seven=false,vidoe_bool_eight=false;
    ScrollView scrollView;
    /**
     * A single flag shared by all eight seats, not one per seat. Each video tap continues from
     * whatever the last tap on any seat left it at.
     */
    Boolean bool_audio=false;
    LinearLayout fab_icon;
    TextView quee_txt,join_txt,status_txt;
    CircleImageView join_img;
    /**
     * Compared case-insensitively in the fab handler. "add" takes the join path; any other value
     * opens the dialog.
     */
    String fab_val="add";
    BottomSheetBehavior behavior;
    ImageView mic_room_one,mic_room_two,mic_room_three,mic_room_four,mic_room_five,mic_room_six,mic_room_seven,mic_room_eight;
    LinearLayout layout,broadcast_layout;
    /**
     * Starts at "0" and is set to "1" only when the recharge label is tapped.
     */
    String onexit_str="0";

    ActionBar actionBar;
    /**
     * One mic state shared by all eight mic buttons, so a tap on any seat's button flips the same
     * value.
     */
    Boolean is_mic=false;

    RelativeLayout layout_purchase_gift;
    String[] s={"1","2","5","10","20","50"};
    /**
     * Both stay false for the first four seconds after onCreate, until cTimer finishes.
     */
    Boolean iscoin=false;
    Boolean iscoin_host=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_multi_nine_activity);
        applicationController=ApplicationController.getInstance();

        actionBar=getSupportActionBar();

        header_layout=findViewById(R.id.header_layout);
        host_id_=findViewById(R.id.host_id_);

        TextView recharge_txt=findViewById(R.id.recharge_txt);
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving for the recharge flow, on both the picture-in-picture and the
                // plain-intent paths.
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);

                // Picture-in-picture exists only from API 26, so older devices take the else
                // branch instead.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    // Written before the mode switch, so the key already reads "recharge" once the
                    // activity is in picture-in-picture.
                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;

                    // The window keeps the full display's shape. A 1080x1920 portrait display
                    // gives 1080/1920, a 9:16 window.
                    Rational aspectRatio = new Rational(width, height);
                    PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                }
                else
                {
                    // Without picture-in-picture, the coins screen opens over this activity and
                    // the stream screen stays in the back stack.
                    Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                    startActivity(intent);
                }
            }
        });

        // 4000 ms total with a 1000 ms tick. onTick is empty, so only the single onFinish call at
        // four seconds has any effect.
        CountDownTimer cTimer=new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        };
        cTimer.start();

        host_name_txt=findViewById(R.id.host_name_txt);
        room_one_name_txt=findViewById(R.id.room_one_name_txt);
        room_two_name_txt=findViewById(R.id.room_two_name_txt);
        room_three_name_txt=findViewById(R.id.room_three_name_txt);
        room_four_name_txt=findViewById(R.id.room_four_name_txt);
        room_five_name_txt=findViewById(R.id.room_five_name_txt);
        room_six_name_txt=findViewById(R.id.room_six_name_txt);
        room_seven_name_txt=findViewById(R.id.room_seven_name_txt);
        room_eight_name_txt=findViewById(R.id.room_eight_name_txt);

        // Unlike the seat labels, the host label has no check against the signed-in user's own
        // name.
        host_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label is ignored, so tapping a blank host name opens nothing.
                if(!host_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=host_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }

            }
        });

        // The seat label handlers all share one rule. Empty labels are ignored, and friend_name is
        // overwritten before the self check, so tapping your own seat name still changes
        // friend_name while the sheet stays closed. The name match against KEY_USERNAME ignores
        // case.
        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_one_name_txt.getText().toString().equalsIgnoreCase(""))
                {
                    friend_name=room_one_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }



                }

            }
        });

        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_two_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_two_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_three_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_three_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_four_name_txt.getText().toString().equalsIgnoreCase(""))
                {
                    friend_name=room_four_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_five_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_five_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_six_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_six_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_seven_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_seven_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!room_eight_name_txt.getText().toString().equalsIgnoreCase(""))
                {

                    friend_name=room_eight_name_txt.getText().toString();
                    if (!friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

            }
        });

        room_host_full_profile=findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=findViewById(R.id.room_two_full_profile_img);
        room_three_full_profile_img=findViewById(R.id.room_three_full_profile_img);
        room_four_full_profile_img=findViewById(R.id.room_four_full_profile_img);
        room_five_full_profile_img=findViewById(R.id.room_five_full_profile_img);
        room_six_full_profile_img=findViewById(R.id.room_six_full_profile_img);
        room_seven_full_profile_img=findViewById(R.id.room_seven_full_profile_img);
        room_eight_full_profile_img=findViewById(R.id.room_eight_full_profile_img);

        host_profile_layout=findViewById(R.id.host_profile_layout);
        room_one_profile_layout=findViewById(R.id.room_one_profile_layout);
        room_two_profile_layout=findViewById(R.id.room_two_profile_layout);
        room_three_profile_layout=findViewById(R.id.room_three_profile_layout);
        room_four_profile_layout=findViewById(R.id.room_four_profile_layout);
        room_five_profile_layout=findViewById(R.id.room_five_profile_layout);
        room_six_profile_layout=findViewById(R.id.room_six_profile_layout);
        room_seven_profile_layout=findViewById(R.id.room_seven_profile_layout);
        room_eight_profile_layout=findViewById(R.id.room_eight_profile_layout);

        room_one_audio_layout=findViewById(R.id.room_one_audio_layout);
        room_two_audio_layout=findViewById(R.id.room_two_audio_layout);
        room_three_audio_layout=findViewById(R.id.room_three_audio_layout);
        room_four_audio_layout=findViewById(R.id.room_four_audio_layout);
        room_five_audio_layout=findViewById(R.id.room_five_audio_layout);
        room_six_audio_layout=findViewById(R.id.room_six_audio_layout);
        room_seven_audio_layout=findViewById(R.id.room_seven_audio_layout);
        room_eight_audio_layout=findViewById(R.id.room_eight_audio_layout);

        room_one_aud_vid_img=findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=findViewById(R.id.room_two_aud_vid_img);
        room_three_aud_vid_img=findViewById(R.id.room_three_aud_vid_img);
        room_four_aud_vid_img=findViewById(R.id.room_four_aud_vid_img);
        room_five_aud_vid_img=findViewById(R.id.room_five_aud_vid_img);
        room_six_aud_vid_img=findViewById(R.id.room_six_aud_vid_img);
        room_seven_aud_vid_img=findViewById(R.id.room_seven_aud_vid_img);
        room_eight_aud_vid_img=findViewById(R.id.room_eight_aud_vid_img);

        room_one_aud_cross_img=findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=findViewById(R.id.room_two_aud_cross_img);
        room_three_aud_cross_img=findViewById(R.id.room_three_aud_cross_img);
        room_four_aud_cross_img=findViewById(R.id.room_four_aud_cross_img);
        room_five_aud_cross_img=findViewById(R.id.room_five_aud_cross_img);
        room_six_aud_cross_img=findViewById(R.id.room_six_aud_cross_img);
        room_seven_aud_cross_img=findViewById(R.id.room_seven_aud_cross_img);
        room_eight_aud_cross_img=findViewById(R.id.room_eight_aud_cross_img);

        host_profile_img=findViewById(R.id.host_profile_img);
        room_one_profile_img=findViewById(R.id.room_one_profile_img);
        room_two_profile_img=findViewById(R.id.room_two_profile_img);
        room_three_profile_img=findViewById(R.id.room_three_profile_img);
        room_four_profile_img=findViewById(R.id.room_four_profile_img);
        room_five_profile_img=findViewById(R.id.room_five_profile_img);
        room_six_profile_img=findViewById(R.id.room_six_profile_img);
        room_seven_profile_img=findViewById(R.id.room_seven_profile_img);
        room_eight_profile_img=findViewById(R.id.room_eight_profile_img);


        // All eight buttons call the same method with no seat argument, so which seat was tapped
        // is not passed on.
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

        room_six_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();


            }
        });

        room_seven_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();


            }
        });

        room_eight_aud_vid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_audio_layout();
         }
        });


        // Every seat's cross button sends "cross". onCreate sends "join" through the same method
        // on entry.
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

        room_six_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        room_seven_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        room_eight_aud_cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_broadcast("cross");


            }
        });

        // Get references to views
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        // A local view; it gets the host name further down, after the intent extras are read.
        TextView contact_name_call = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);


        applicationController = ApplicationController.getInstance();


        // Get parameters from Intent
        Intent intent = getIntent();
        // The "room_id" extra is required, because contains() below dereferences it straight away.
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");

        friend_id=intent.getStringExtra("friend_id");
        type=intent.getStringExtra("type");
        broad_id=intent.getStringExtra("broad_id");
        ratio_percentage=intent.getStringExtra("ratio_percentage");

        // Every space becomes "+", for example "ab c" becomes "ab+c". The id used for subscribing
        // and for the next screen therefore never contains a space.
        if(room_id.contains(" "))
        {
            room_id=room_id.replace(" ","+");

        }



        // Seeds friend_name with the host's name. The name-label and broadcast_layout taps
        // overwrite it later.
        friend_name=name;
        chat_profile_follow();
        getfriendlistdata();
        broadcast_layout=findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the target to the host before opening the sheet, whichever seat name was
                // tapped last.
                friend_name=name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        follow_btn_img=findViewById(R.id.follow_btn_img);
        status_txt=findViewById(R.id.status_txt);

        // The "image" extra is appended as a file name to a fixed media path. Picasso loads it
        // asynchronously into profile_image.
        Picasso.with(getApplicationContext()).
                load("https://media.example/images/" + image).
                into(profile_image);
        // Offline, the broadcast data request is skipped and nothing here retries it.
        if(checkConnection()) {
            friend_name = name;
            getfriendlist_broaddata("1");
        }

        contact_name_call.setText(name);
        cross_img=findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();

            }
        });


        // The host video view is made visible before the subscription calls below run.
        preview = (R5VideoView) findViewById(R.id.videoView_host);
        preview.setVisibility(View.VISIBLE);

        videoView_one=findViewById(R.id.videoView_one);
        videoView_two=findViewById(R.id.videoView_two);
        videoView_three=findViewById(R.id.videoView_three);
        videoView_four=findViewById(R.id.videoView_four);
        videoView_five=findViewById(R.id.videoView_five);
        videoView_six=findViewById(R.id.videoView_six);
        videoView_seven=findViewById(R.id.videoView_seven);
        videoView_eight=findViewById(R.id.videoView_eight);

        // Order matters here. preview and videoView_* are already assigned, but relative_room_*,
        // the fab views and mic_room_* are still null while these calls run. Offline, none of them
        // run, including the "join" call.
        if(checkConnection()) {
            fcm_chat();
            searchjoin_user();

            // Receives room_id after the space-to-"+" rewrite.
            Subscribe_host(room_id);
            exit_broadcast("join");
        }

        relative_room_one=findViewById(R.id.relative_room_one);
        relative_room_two=findViewById(R.id.relative_room_two);
        relative_room_three=findViewById(R.id.relative_room_three);
        relative_room_four=findViewById(R.id.relative_room_four);
        relative_room_five=findViewById(R.id.relative_room_five);
        relative_room_six=findViewById(R.id.relative_room_six);
        relative_room_seven=findViewById(R.id.relative_room_seven);
        relative_room_eight=findViewById(R.id.relative_room_eight);

        relative_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only for a seat without video. The body only copies cam into a local.
                if (!vidoe_bool_one)
                {
                    Camera camera = cam;

                }
            }
        });
        relative_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_two)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_three)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_four)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_five)
                {
                    Camera camera = cam;

                }

            }
        });


        relative_room_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_six)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_seven)
                {
                    Camera camera = cam;

                }

            }
        });

        relative_room_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vidoe_bool_eight)
                {
                    Camera camera = cam;

                }

            }
        });



        videoView_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only seats flagged as having video respond. With bool_audio false, a tap shows
                // this seat's audio strip and sets the flag to true.
                if (vidoe_bool_one)
                {
                    if(bool_audio)
                        room_one_audio_layout.setVisibility(View.GONE);
                    else
                        room_one_audio_layout.setVisibility(View.VISIBLE);

                    // Because the flag is shared, showing seat one's strip and then tapping seat
                    // two sets seat two's strip to GONE.
                    bool_audio=!bool_audio;
                }

            }
        });
        videoView_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_two)
                {
                    if(bool_audio)
                        room_two_audio_layout.setVisibility(View.GONE);
                    else
                        room_two_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_three)
                {
                    if(bool_audio)
                        room_three_audio_layout.setVisibility(View.GONE);
                    else
                        room_three_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_four)
                {
                    if(bool_audio)
                        room_four_audio_layout.setVisibility(View.GONE);
                    else
                        room_four_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_five)
                {
                    if(bool_audio)
                        room_five_audio_layout.setVisibility(View.GONE);
                    else
                        room_five_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_six)
                {
                    if(bool_audio)
                        room_six_audio_layout.setVisibility(View.GONE);
                    else
                        room_six_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_seven)
                {
                    if(bool_audio)
                        room_seven_audio_layout.setVisibility(View.GONE);
                    else
                        room_seven_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });

        videoView_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoe_bool_eight)
                {
                    if(bool_audio)
                        room_eight_audio_layout.setVisibility(View.GONE);
                    else
                        room_eight_audio_layout.setVisibility(View.VISIBLE);

                    bool_audio=!bool_audio;
                }

            }
        });


        fab_icon=findViewById(R.id.fab_icon);
        join_img=findViewById(R.id.join_img);
        quee_txt=findViewById(R.id.quee_txt) ;
        join_txt=findViewById(R.id.join_txt);

        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With "add", joins a random seat. Otherwise the activity's dialog is shown.
                if(fab_val.equalsIgnoreCase("add")) {
                    Random rand = new Random();
                    // nextInt(3) gives 0..2, so rand_int1 is 1..3 and maps to "one", "two" or
                    // "three" with equal chance. Seats four to eight are never picked here.
                    int rand_int1 = rand.nextInt(3) + 1;
                    String roomi="one";
                    if(rand_int1==2)
                        roomi="two";
                    else if(rand_int1==3)
                        roomi="three";

                    // The chosen seat name goes with "add".
                    add_search_users(roomi,"add");

                }
                else
                    showDialog(Subscribe_multi_nine_activity.this);


            }
        });

        mic_room_one=findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips the shared is_mic. After enabling through seat one, a tap on
                // seat two's button disables the mic and shows seat two's icon as disabled.
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    // Enabling goes through attachMic(). Disabling detaches with
                    // publish.attachMic(null), so publish must be non-null whenever the mic is
                    // turned off.
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                // Sent after the local state changes, carrying the seat name and the new mic
                // state.
                send_mic_layout("one",is_mic);
            }
        });

        mic_room_two=findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("two",is_mic);

            }
        });

        mic_room_three=findViewById(R.id.mic_room_three);
        mic_room_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("three",is_mic);
            }
        });

        mic_room_four=findViewById(R.id.mic_room_four);
        mic_room_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("four",is_mic);
            }
        });

        mic_room_five=findViewById(R.id.mic_room_five);
        mic_room_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("five",is_mic);
            }
        });
        mic_room_six=findViewById(R.id.mic_room_six);
        mic_room_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("six",is_mic);
            }
        });
        mic_room_seven=findViewById(R.id.mic_room_seven);
        mic_room_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("seven",is_mic);
            }
        });

        mic_room_eight=findViewById(R.id.mic_room_eight);
        mic_room_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if(is_mic) {
                    mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Mic Disabled", Toast.LENGTH_SHORT).show();

                }
                send_mic_layout("eight",is_mic);
            }
        });

        scrollView=findViewById(R.id.scrollView);

        // Swipe gestures are read only on container. Up leaves the room, and right or left hides
        // or shows the seat list.
        container.setOnTouchListener(new OnSwipeTouchListener(this)
        {
            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscribe_multi_nine_activity.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();

                // The next screen gets room_id after the space-to-"+" rewrite.
                Intent newintent = new Intent(getApplicationContext(),Next_activity_broad_screen.class);
                newintent.putExtra("room_id",room_id);
                startActivity(newintent);
                // This activity finishes, so back does not return to it. overridePendingTransition
                // comes after startActivity and finish so the slide applies to this transition.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }

            @Override
            public void onSwipeRight() {
                // Hides only when visible. INVISIBLE is left unchanged by both swipe directions.
                if(scrollView.getVisibility()==View.VISIBLE)
                {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);

                }

            }
            @Override
            public void onSwipeLeft() {
                // Shows only from GONE, which mirrors the right swipe.
                if(scrollView.getVisibility()==View.GONE)
                {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);

                }

            }

        });



    }

}
