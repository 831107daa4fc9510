package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Rational;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.firebase.client.Firebase;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

// Broadcast viewer screen: view lookups, click and swipe handlers, the join and mic controls,
// the request panel and the exit dialog.
@SuppressWarnings("all")
public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener
{
    protected R5VideoView display,room_one,room_two;
    protected R5Stream publish;
    String room_id,image,contactName,friend_id,friend_name,type,broad_id;

    SimpleDateFormat sdf;
    ActionBar actionBar;
    CircleImageView profile_image,join_img,room_one_profile_img,room_two_profile_img,host_profile_img;
    TextView status_txt,quee_txt,waiting_list_txt,room_one_name_txt,room_two_name_txt,
    guest_one_name,guest_two_name,join_txt,coins_broad_txt;
    ImageView follow_btn_img,room_one_full_profile_img,room_two_full_profile_img,
    cross_img,room_host_full_profile,room_one_aud_vid_img,
    room_two_aud_vid_img,room_one_aud_cross_img,room_two_aud_cross_img,
    mic_room_one,mic_room_two,guest_two_img,guest_one_img;
    RelativeLayout room_one_layout,room_two_layout,room_one_profile_layout,
    room_two_profile_layout,request_dialog_layout,host_profile_layout,layout_purchase_gift;
    LinearLayout layout,fab_icon,header_layout,room_one_audio_layout,room_two_audio_layout,broadcast_layout,diamond_layout;
    BottomSheetBehavior behavior;
    String fab_val="add";
    Boolean bool_audio=false;
    FrameLayout container;
    RecyclerView recycler_list;

    ApplicationController applicationController;
    Firebase reference1;
    Boolean is_mic=false;


    String onexit_str="0";
    String[]s={"1","2","5","10","20","50"};
    ScrollView scrollView;
    Boolean iscoin=false;
    Boolean iscoin_host=false;
    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscibe_new_screen);

        applicationController=ApplicationController.getInstance();
        actionBar=getSupportActionBar();

        diamond_layout=(LinearLayout)findViewById(R.id.diamond_layout);

        TextView recharge_txt=(TextView)findViewById(R.id.recharge_txt);
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onexit_str starts as "0" and is set to "1" only here, when recharge is tapped.
                onexit_str="1";
                layout_purchase_gift.setVisibility(View.GONE);
                // On Android O and later the screen shrinks into picture-in-picture instead of
                // opening the coins screen. "recharge" is stored under KEY_pip_activity before
                // entering, so whatever reads that key can tell why picture-in-picture started.
                // Below O the coins screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                    //Picture in picture
                    Display d = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    d.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    // The aspect ratio is the full display size, so a 1080x1920 portrait screen
                    // gives 1080/1920 (9:16, about 0.56). enterPictureInPictureMode rejects ratios
                    // outside 1:2.39 to 2.39:1.
                    Rational ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
                    pip_Builder.setAspectRatio(ratio).build();
                    enterPictureInPictureMode(pip_Builder.build());

                }
                else{
                Intent intent=new Intent(getApplicationContext(),Coins_screen_activity.class);
                startActivity(intent);}
            }
        });
        waiting_list_txt=(TextView)findViewById(R.id.waiting_list_txt);
        header_layout=(LinearLayout)findViewById(R.id.header_layout);
        container=(FrameLayout)findViewById(R.id.container);

        // Both coin flags stay false for the first 4 seconds (4000 ms) after creation, and then
        // they stay true. The 1-second ticks do nothing; only onFinish matters.
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {
                iscoin=true;
                iscoin_host=true;
            }
        }.start();
        coins_broad_txt=(TextView)findViewById(R.id.coins_broad_txt);

        room_one_name_txt=(TextView)findViewById(R.id.room_one_name_txt);
        room_two_name_txt=(TextView)findViewById(R.id.room_two_name_txt);

        room_one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means the slot has no guest, so a tap on it does nothing.
                // Otherwise the bottom sheet opens for that guest's name.
                if (!room_one_name_txt.getText().toString().equalsIgnoreCase("")){
                    friend_name=room_one_name_txt.getText().toString();

                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                }
        });

        room_two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!room_two_name_txt.getText().toString().equalsIgnoreCase("")) {
                    friend_name=room_two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                }
        });
        room_host_full_profile=(ImageView)findViewById(R.id.room_host_full_profile);
        room_one_full_profile_img=(ImageView)findViewById(R.id.room_one_full_profile_img);
        room_two_full_profile_img=(ImageView)findViewById(R.id.room_two_full_profile_img);

         host_profile_layout=(RelativeLayout)findViewById(R.id.host_profile_layout);
         room_one_profile_layout=(RelativeLayout)findViewById(R.id.room_one_profile_layout);
         room_two_profile_layout=(RelativeLayout)findViewById(R.id.room_two_profile_layout);
         room_one_audio_layout=(LinearLayout)findViewById(R.id.room_one_audio_layout);
         room_two_audio_layout=(LinearLayout) findViewById(R.id.room_two_audio_layout);

        room_one_aud_vid_img=(ImageView)findViewById(R.id.room_one_aud_vid_img);
        room_two_aud_vid_img=(ImageView)findViewById(R.id.room_two_aud_vid_img);
        room_one_aud_cross_img=(ImageView)findViewById(R.id.room_one_aud_cross_img);
        room_two_aud_cross_img=(ImageView)findViewById(R.id.room_two_aud_cross_img);

        host_profile_img=(CircleImageView)findViewById(R.id.host_profile_img);
        room_one_profile_img=(CircleImageView)findViewById(R.id.room_one_profile_img);
        room_two_profile_img=(CircleImageView)findViewById(R.id.room_two_profile_img);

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

        display = (R5VideoView) findViewById(R.id.videoView);

        room_id= getIntent().getStringExtra("room_id");
        image=getIntent().getStringExtra("image");
        contactName=getIntent().getStringExtra("name");
        friend_id=getIntent().getStringExtra("friend_id");
        type=getIntent().getStringExtra("type");
        broad_id=getIntent().getStringExtra("broad_id");

        // Every space in room_id becomes "+", so "ab cd" turns into "ab+cd". The "room_id" extra
        // must be present, because a missing extra makes contains() throw before any view below is
        // wired.
        if (room_id.contains(" ")) {
            room_id = room_id.replace(" ", "+");
        }

        chat_profile_follow();
        // friend_name starts as the host's name, so the bottom sheet opens on the host until a
        // guest name is tapped.
        friend_name=contactName;
        getfriendlistdata("head");

        broadcast_layout=(LinearLayout)findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // friend_name is reset to the host before the sheet opens, because a guest name
                // tap may have left a guest's name in it.
                friend_name=contactName;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        follow_btn_img=(ImageView)findViewById(R.id.follow_btn_img);
        // The chat, subscribe, join and search steps run only when a connection exists at
        // creation, in this order. Nothing here retries them later.
        if (checkConnection()){
            fcm_chat();

        Subscribe();

        exit_broadcast("join");
        searchjoin_user();}

        status_txt =(TextView)findViewById(R.id.status_txt);

        profile_image = (CircleImageView)findViewById(R.id.profile_image);
        TextView contact_name_call =(TextView)findViewById(R.id.contact_name_call);

        ((ImageView)findViewById(R.id.cross_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });
        //Profile image
        Picasso.with(getApplicationContext()).load("https://media.example/images/"+image).into(profile_image);
        if (checkConnection()){

            friend_name=contactName;

            getfriendlist_broaddata("1");
        }
        contact_name_call.setText(contactName);

        room_one_layout=(RelativeLayout)findViewById(R.id.room_one_layout);
        room_two_layout=(RelativeLayout)findViewById(R.id.room_two_layout);

        room_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bool_audio is shared with the room two handler. Each tap flips it whichever room
                // was tapped, and it decides whether this room's audio controls show or hide.
                if (bool_audio){

                    room_one_audio_layout.setVisibility(View.GONE);

                }
                else {
                    room_one_audio_layout.setVisibility(View.VISIBLE);
                }

                bool_audio=!bool_audio;
            }
        });
        room_two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_audio){

                    room_two_audio_layout.setVisibility(View.GONE);

                }
                else {
                    room_two_audio_layout.setVisibility(View.VISIBLE);
                }

                bool_audio=!bool_audio;
            }
        });
        room_one = (R5VideoView) findViewById(R.id.room_one);
        room_two = (R5VideoView) findViewById(R.id.room_two);

        fab_icon=(LinearLayout)findViewById(R.id.fab_icon);
        join_txt=(TextView)findViewById(R.id.join_txt);

        join_img=(CircleImageView)findViewById(R.id.join_img);

        // The chair image shows while the join image loads.
        Picasso.with(getApplicationContext()).load("https://media.example/").placeholder(R.drawable.chair_white).into(join_img);

        quee_txt=(TextView) findViewById(R.id.quee_txt);
        quee_txt.setVisibility(View.GONE);
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When fab_val is "add", a tap joins a random room; any other value opens the
                // request panel instead.
                if (fab_val.equalsIgnoreCase("add")){
                    Random random=new Random();
                    // nextInt(2) + 1 yields 1 or 2. A 2 picks room "two" and a 1 keeps "one", so
                    // each room has about even odds.
                    int random_char = random.nextInt(2) + 1;

                    String room="one";
                    if (random_char==2){
                        room="two";

                    }
                    add_search_users(room,"add");
                }
                else {
                    show_request_stand();
                }
            }
        });

        mic_room_one=(ImageView)findViewById(R.id.mic_room_one);
        mic_room_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One is_mic flag serves both mic buttons, so a tap on either button flips the
                // state that the other one reads. The new state is then announced with that
                // button's room name.
                is_mic=!is_mic;
                if (is_mic){
                    mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();

                    Toast.makeText(Subscibe_new_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);

                    Toast.makeText(Subscibe_new_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();}

                // This runs after the local mic is attached or detached, so the message always
                // carries the state just applied.
                send_mic_layout("one",is_mic);
            }
        });
        mic_room_two=(ImageView)findViewById(R.id.mic_room_two);
        mic_room_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_mic=!is_mic;
                if (is_mic){
                    mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                    attachMic();

                    Toast.makeText(Subscibe_new_screen.this, "Mic Enabled", Toast.LENGTH_SHORT).show();
                }
                else {
                    mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                    publish.attachMic(null);

                    Toast.makeText(Subscibe_new_screen.this, "Mic Disabled", Toast.LENGTH_SHORT).show();}

                send_mic_layout("two",is_mic);
            }
        });

        request_dialog_layout=(RelativeLayout)findViewById(R.id.request_dialog_layout);


        scrollView=(ScrollView)findViewById(R.id.scrollView);
        container.setOnTouchListener(new OnSwipeTouchListener(Subscibe_new_screen.this){
            @Override
            public void onSwipeRight() {
                // Each swipe acts only when the panel is in the opposite state, so repeated swipes
                // in one direction neither replay the animation nor toggle the panel back.
                if (scrollView.getVisibility()==View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (scrollView.getVisibility()==View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeTop() {
                Toast.makeText(Subscibe_new_screen.this, "Yes its swipe...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(),
                        Next_activity_broad_screen.class);
                // The next screen gets the same room_id, already with spaces turned into "+".
                intent.putExtra("room_id", room_id);
                startActivity(intent);
                // This screen finishes so the next screen replaces it in the back stack. The
                // transition call comes after startActivity so the slide-up animation applies to
                // this switch.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });
    }
    public void show_request_stand(){
        // The floating button is hidden while the request panel is open and comes back only
        // through close_req_layout.
        fab_icon.setVisibility(View.GONE);
        guest_one_name=(TextView)findViewById(R.id.guest_one_name);
        guest_two_name=(TextView)findViewById(R.id.guest_two_name);

        guest_two_img=(ImageView)findViewById(R.id.guest_two_img);
        guest_one_img=(ImageView)findViewById(R.id.guest_one_img);
        recycler_list=(RecyclerView)findViewById(R.id.recycler_list);

        request_dialog_layout.setVisibility(View.VISIBLE);

        getreqestlist();

        Button join_btn=(Button)findViewById(R.id.join_btn);
        // The label reflects fab_val at the moment the panel opens. The click handler reads
        // fab_val again when tapped, so the action can differ from the label if fab_val changes
        // while the panel is open.
        if (fab_val.equalsIgnoreCase("add")){
            join_btn.setText("Join");
        }
        else {
            join_btn.setText("Quit");

        }
        join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (fab_val.equalsIgnoreCase("add")){
                    Random random=new Random();
                    int random_char = random.nextInt(2) + 1;

                    String room="one";
                    if (random_char==2){
                        room="two";

                    }
                    add_search_users(room,"add");

                }
                else {
                    // Quitting passes an empty room name, because no room is chosen on exit.
                    add_search_users("","exit");
                }
                // The panel hides after either action, but fab_icon stays hidden. Only the close
                // control below shows it again.
                request_dialog_layout.setVisibility(View.GONE);
            }
        });
        LinearLayout close_req_layout=(LinearLayout)findViewById(R.id.close_req_layout);
        close_req_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request_dialog_layout.setVisibility(View.GONE);
                fab_icon.setVisibility(View.VISIBLE);

            }
        });

    }
    @SuppressWarnings("all")
    public void send_mic_layout(String room_name,Boolean mic_on){

        Map<String, String> map = new HashMap<String, String>();

        String room=room_name;
        String message;
        if (mic_on){
            // The message is the stored username followed by a fixed phrase with a trailing space,
            // for example "sam has unmuted the mic. ".
            message=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has unmuted the mic. ";

        }
        else {
            message=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has muted the mic. ";

        }
         String time = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
        map.put("time",time);
        map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        map.put("type","mic");
        map.put("is_mic",String.valueOf(mic_on));
        map.put("room", room);
        reference1 .push().setValue(map);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and shows the quit dialog, so the screen never closes on back
        // without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();

            return true;}
        return super.onKeyDown(keyCode, event);}


    /**
     * Confirm shows a toast and finishes the screen. Cancel only dismisses the dialog and leaves
     * the screen as it was.
     */
    protected void exitByBackKey()
    {
        new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        Toast.makeText(Subscibe_new_screen.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                })
                .show();


    }



}
