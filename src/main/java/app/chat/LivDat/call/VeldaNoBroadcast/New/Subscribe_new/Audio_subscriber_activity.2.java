package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Search.New_search.OnSwipeTouchListener;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Random;

/**
 * Listener screen of an audio broadcast with eight seats. Each seat shows an avatar, a
 * mic-disabled icon and a name text. The screen also has a host header, a swipeable scroll view
 * and a bottom sheet for the selected user.
 */
public class Audio_subscriber_activity extends BaseActivity implements
        R5ConnectionListener {

    ApplicationController applicationController;




    protected Boolean cam = null;

    CircleImageView one_add_img,two_add_img,three_add_img,four_add_img,five_add_img,six_add_img,
            seven_add_img,eight_add_img;

    ImageView mic_disabled_one_img,mic_disabled_two_img,mic_disabled_three_img,mic_disabled_four_img,
            mic_disabled_five_img,mic_disabled_six_img,mic_disabled_seven_img,mic_disabled_eight_img;

    CircleImageView join_img;

    /**
     * One flag per seat, all false at start. A seat's avatar tap does anything only while its flag
     * is true.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two = false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;
    Boolean vidoe_bool_six = false;
    Boolean vidoe_bool_seven = false;
    Boolean vidoe_bool_eight = false;


    /**
     * Seat word of the last occupied seat tapped, from "one" to "eight". It stays empty until such
     * a tap.
     */
    String room_number = "";
    /**
     * Name of the user the next bottom sheet or dialog concerns. Every tap that expands the sheet
     * sets it first, and onCreate starts it as the host name.
     */
    String friend_name ;

    TextView one_name_txt,two_name_txt,three_name_txt,four_name_txt,
            five_name_txt,six_name_txt,seven_name_txt,eight_name_txt;

    LinearLayout fab_icon;

    CircleImageView profile_image;

    String room_id, name, image,friend_id,type,broad_id,ratio_percentage;

    ImageView cross_img,follow_btn_img;

    TextView quee_txt,join_txt,status_txt;
    String fab_val="add";
    ScrollView scrollView;
    LinearLayout layout,header_layout;
    LinearLayout container;
    BottomSheetBehavior behavior;
    RelativeLayout host_profile_layout;
    LinearLayout broadcast_layout;
    String[] s = {"1", "2", "5", "10", "20", "50"};

    /**
     * Both flags start false and become true only through the timer in onCreate. Nothing here sets
     * them back.
     */
    Boolean iscoin = false;
    Boolean iscoin_host = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_subscriber_activity);
        applicationController = ApplicationController.getInstance();

        host_profile_layout = (RelativeLayout) findViewById(R.id.host_profile_layout);
        TextView recharge_txt = (TextView) findViewById(R.id.recharge_txt);

        // finish() removes this screen once the coins screen starts, so backing out of the coins
        // screen does not land here again.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),Coins_screen_activity.class);
                startActivity(in);
                finish();
            }
        });
        header_layout = (LinearLayout) findViewById(R.id.header_layout);

        // Coin actions become available four seconds after the screen opens
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                iscoin = true;
                iscoin_host = true;

            }

        }.start();

        one_add_img = (CircleImageView) findViewById(R.id.one_add_img);
        two_add_img = (CircleImageView) findViewById(R.id.two_add_img);
        three_add_img = (CircleImageView) findViewById(R.id.three_add_img);
        four_add_img = (CircleImageView) findViewById(R.id.four_add_img);
        five_add_img = (CircleImageView) findViewById(R.id.five_add_img);
        six_add_img = (CircleImageView) findViewById(R.id.six_add_img);
        seven_add_img = (CircleImageView) findViewById(R.id.seven_add_img);
        eight_add_img = (CircleImageView) findViewById(R.id.eight_add_img);

        mic_disabled_one_img = (ImageView) findViewById(R.id.mic_disabled_one_img);
        mic_disabled_two_img = (ImageView) findViewById(R.id.mic_disabled_two_img);
        mic_disabled_three_img = (ImageView) findViewById(R.id.mic_disabled_three_img);
        mic_disabled_four_img = (ImageView) findViewById(R.id.mic_disabled_four_img);
        mic_disabled_five_img = (ImageView) findViewById(R.id.mic_disabled_five_img);
        mic_disabled_six_img = (ImageView) findViewById(R.id.mic_disabled_six_img);
        mic_disabled_seven_img = (ImageView) findViewById(R.id.mic_disabled_seven_img);
        mic_disabled_eight_img = (ImageView) findViewById(R.id.mic_disabled_eight_img);

        one_name_txt =(TextView) findViewById(R.id.one_name_txt);
        two_name_txt =(TextView) findViewById(R.id.two_name_txt);
        three_name_txt =(TextView) findViewById(R.id.three_name_txt);
        four_name_txt =(TextView) findViewById(R.id.four_name_txt);
        five_name_txt =(TextView) findViewById(R.id.five_name_txt);
        six_name_txt =(TextView) findViewById(R.id.six_name_txt);
        seven_name_txt =(TextView) findViewById(R.id.seven_name_txt);
        eight_name_txt =(TextView) findViewById(R.id.eight_name_txt);

        // A name text holding the empty string or its own seat digit ("1" here, "2" for seat two,
        // and so on) counts as a vacant seat, and the tap is ignored. Any other text is taken as
        // the occupant's name and opens the bottom sheet. The seven listeners below follow the
        // same rule with their own digit.
        one_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!one_name_txt.getText().toString().equalsIgnoreCase("") && !one_name_txt.getText().toString().equalsIgnoreCase("1")) {
                    friend_name = one_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        two_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!two_name_txt.getText().toString().equalsIgnoreCase("") && !two_name_txt.getText().toString().equalsIgnoreCase("2")) {
                    friend_name = two_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        three_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!three_name_txt.getText().toString().equalsIgnoreCase("") && !three_name_txt.getText().toString().equalsIgnoreCase("3")) {
                    friend_name = three_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        four_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!four_name_txt.getText().toString().equalsIgnoreCase("") && !four_name_txt.getText().toString().equalsIgnoreCase("4")) {
                    friend_name = four_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        five_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!five_name_txt.getText().toString().equalsIgnoreCase("") && !five_name_txt.getText().toString().equalsIgnoreCase("5")) {
                    friend_name = five_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        six_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!six_name_txt.getText().toString().equalsIgnoreCase("") && !six_name_txt.getText().toString().equalsIgnoreCase("6")) {
                    friend_name = six_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        seven_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!seven_name_txt.getText().toString().equalsIgnoreCase("") && !seven_name_txt.getText().toString().equalsIgnoreCase("7")) {
                    friend_name = seven_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        eight_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!eight_name_txt.getText().toString().equalsIgnoreCase("") && !eight_name_txt.getText().toString().equalsIgnoreCase("8")) {
                    friend_name = eight_name_txt.getText().toString();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });




        // A seat avatar reacts only when checkConnection() passes and that seat's vidoe_bool flag
        // is true. It records the occupant name and the seat word in room_number before choosing
        // what to open. The other seven avatars repeat this with their own flag, name text and
        // seat word.
        one_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkConnection()) {
                    if (vidoe_bool_one) {
                        friend_name = one_name_txt.getText().toString();
                        room_number = "one";

                        Log.e("value of friend_name", friend_name);
                        Log.e("value of session name", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));

                        // Tapping the seat that holds the current user offers the mic disconnect
                        // dialog instead of the bottom sheet. The name match ignores case.
                        if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                            showDialog_mic_disconnect(Audio_subscriber_activity.this);
                        } else {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } else if (!vidoe_bool_one) {
                        Boolean cam = Audio_subscriber_activity.this.cam;
                    }
                }
            }
        });

        two_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_two) {
                    friend_name = two_name_txt.getText().toString();
                    room_number = "two";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_two) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        three_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_three) {
                    friend_name = three_name_txt.getText().toString();
                    room_number = "three";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_three) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        four_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_four) {
                    friend_name = four_name_txt.getText().toString();
                    room_number = "four";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_four) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        five_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_five) {
                    friend_name = five_name_txt.getText().toString();
                    room_number = "five";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_five) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        six_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_six) {
                    friend_name = six_name_txt.getText().toString();
                    room_number = "six";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_six) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        seven_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_seven) {
                    friend_name = seven_name_txt.getText().toString();
                    room_number = "seven";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_seven) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });

        eight_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection()) {
                if (vidoe_bool_eight) {
                    friend_name = eight_name_txt.getText().toString();
                    room_number = "eight";

                    if (friend_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        showDialog_mic_disconnect(Audio_subscriber_activity.this);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                } else if (!vidoe_bool_eight) {
                    Boolean cam = Audio_subscriber_activity.this.cam;
                }
            }
            }
        });


        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Swipe right slides the scroll view out and swipe left slides it back in. Each direction
        // acts only from the opposite visibility, so repeating a swipe in the same direction does
        // nothing.
        layout.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
                if (scrollView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (scrollView.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                    scrollView.setAnimation(animation);
                    scrollView.setVisibility(View.VISIBLE);
                }

            }
        });

        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        TextView contact_name_call = (TextView) findViewById(R.id.contact_name_call);
        container = (LinearLayout) findViewById(R.id.container);

        Intent intent = getIntent();

        // The launching intent must supply room_id. getStringExtra returns null for a missing
        // extra, and the contains call below would then throw. The other extras are read as they
        // come.
        room_id = intent.getStringExtra("room_id");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        friend_id = intent.getStringExtra("friend_id");
        type = intent.getStringExtra("type");
        broad_id = intent.getStringExtra("broad_id");
        ratio_percentage = intent.getStringExtra("ratio_percentage");

        // Every space becomes '+', so "ab cd" turns into "ab+cd". The contains check only skips a
        // replace that would change nothing. Subscribe_host and the calls after it receive this
        // replaced value, not the raw extra.
        if (room_id.contains(" ")) {
            room_id = room_id.replace(" ", "+");
        }

        broadcast_layout = (LinearLayout) findViewById(R.id.broadcast_layout);
        broadcast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the broadcast area targets the host, so friend_name takes the host name
                // from the intent before the sheet opens.
                friend_name = name;
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        follow_btn_img = (ImageView) findViewById(R.id.follow_btn_img);
        status_txt = (TextView) findViewById(R.id.status_txt);

        // The image extra is appended to a fixed base path. A null extra becomes the literal text
        // "null" in that path.
        Picasso.with(getApplicationContext())
                .load("https://chatapp.example/images/" + image)
                .into(profile_image);


        // Both network blocks run only if checkConnection() passes during creation. There is no
        // retry here, so an offline start leaves only the intent data and images on screen.
        if(checkConnection()) {
            friend_name = name;
            getfriendlist_broaddata();
        }

        contact_name_call.setText(name);

        cross_img = (ImageView) findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByBackKey();
            }
        });

        // This block runs after room_id has had its spaces replaced, so the subscription uses the
        // '+' form.
        if(checkConnection()) {
            fcm_chat();

            searchjoin_user();

            Subscribe_host(room_id);

            exit_broadcast("join");
        }



        fab_icon = (LinearLayout) findViewById(R.id.fab_icon);
        join_img = (CircleImageView) findViewById(R.id.join_img);

        // The chair drawable shows while the image loads.
        Picasso.with(getApplicationContext())
                .load("https://chatapp.example/")
                .placeholder(R.drawable.chair_white)
                .into(join_img);

        quee_txt = (TextView) findViewById(R.id.quee_txt);
        join_txt = (TextView) findViewById(R.id.join_txt);

        // fab_val starts as "add", so a tap asks for a seat. Any other value opens showDialog
        // instead. Nothing in onCreate changes the value.
        fab_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fab_val.equalsIgnoreCase("add")) {

                    // Pick one of the first three seats at random
                    int rnd = new Random().nextInt(3) + 1;
                    // This local hides the room_id field, so add_search_users gets a seat word,
                    // not the stream id. rnd 1 keeps "one", 2 gives "two" and 3 gives "three", so
                    // seats four to eight are never requested from here.
                    String room_id = "one";
                    if (rnd == 2) {
                        room_id = "two";
                    } else if (rnd == 3) {
                        room_id = "three";
                    }

                    add_search_users(room_id, "add");
                } else {
                    showDialog(Audio_subscriber_activity.this);

                }
            }
        });




    }

}
