package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {
    RelativeLayout room_one_profile_layout, room_two_profile_layout, room_three_profile_layout, room_four_profile_layout, room_five_profile_layout, host_profile_layout;
    CircleImageView room_one_profile_img, room_two_profile_img, room_three_profile_img, room_four_profile_img, room_five_profile_img, host_profile_img;
    ImageView room_one_full_profile_img, room_two_full_profile_img, room_three_full_profile_img, room_four_full_profile_img, room_five_full_profile_img, room_host_full_profile;
    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false, vidoe_bool_four = false, vidoe_bool_five = false;
    String room_id, name;
    String room_number = "", pub_room = "0";
    ImageView follow_btn_img,mic_room_one, mic_room_two, mic_room_three, mic_room_four, mic_room_five;
    Boolean is_mic = false,is_fabshow=false;
    LinearLayout fab_icon;
    String onexit_str = "0";
    LinearLayout room_share_friend;

    LinearLayout chat_layout_txt, menu_layout_txt;

    ApplicationController applicationController;

    LinearLayout layout, enter_combo_layout, combo_layout, public_layout, flying_layout;
    EditText messageArea, enter_combo_txt;
    ScrollView scrollView;
    Firebase reference1;
    Firebase reference_public;
    TextView message_user, message_text, spinner_gift_txt, item_g_one, item_g_two, item_g_three, item_g_four, item_g_five, item_g_six, item_g_other, flying_message_txt, flying_name_txt;
    ImageView share_icon;
    CircleImageView public_profile_image, flying_profile_image;
    SimpleDateFormat sdf;
    Button flying_b, public_b, simple_b;
    Button enter_combo_btn;

    protected R5Stream publish;

    RelativeLayout gift_count_layout;

    //gift and coins layout

    TextView gift_name_txt;

    TextView coins_total_txt, gift_combo_count_txt, quee_txt;
    CircleImageView gift_profile_image;
    RelativeLayout layout_purchase_gift;
    RecyclerView recycler_items, recycler_people_gift;
    ImageView gift_price_img;
    ProgressBar progress_bar_purchase;
    String local_coins, gift_amount, gift_multiple_spinner = "1";
    String gift_client_id;
    Boolean gift_count_bool = false;
    String messageType = "message";

    String public_price;
    String flying_price;
    Boolean iscoin = false;
    Boolean iscoin_host = false;
    int mesage_added = 0;
    Boolean is_chat = false;

    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five;


    protected void fcm_chat() {
        applicationController = ApplicationController.getInstance();
        public_layout = (LinearLayout) findViewById(R.id.public_layout);
        message_user = (TextView) findViewById(R.id.message_user);
        message_text = (TextView) findViewById(R.id.message_text);
        public_profile_image = (CircleImageView) findViewById(R.id.public_profile_image);
        simple_b = (Button) findViewById(R.id.simple_b);
        flying_b = (Button) findViewById(R.id.flying_b);
        public_b = (Button) findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageType = "message";
                messageArea.setText("");
                messageArea.setHint("Type a message.");
                simple_b.setTextColor(Color.parseColor("#ffffff"));
                simple_b.setBackgroundResource(R.drawable.round_button_live_pink);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);

            }
        });
        flying_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageType = "flying";
                messageArea.setText("");
                messageArea.setHint("Each flying comment " + flying_price + " coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#ffffff"));
                flying_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);

            }
        });
        public_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageType = "public";
                messageArea.setText("");
                messageArea.setHint("Each Public comment " + public_price + " coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#ffffff"));
                public_b.setBackgroundResource(R.drawable.round_button_live_pink);

            }
        });

        flying_layout = (LinearLayout) findViewById(R.id.flying_layout);
        flying_profile_image = (CircleImageView) findViewById(R.id.flying_profile_image);
        flying_name_txt = (TextView) findViewById(R.id.flying_name_txt);
        flying_message_txt = (TextView) findViewById(R.id.flying_message_txt);
        ImageView close_layout = (ImageView) findViewById(R.id.close_combo_layout_img);

        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enter_combo_txt.getText().toString().isEmpty() && !enter_combo_txt.getText().toString().equalsIgnoreCase("") && enter_combo_txt.getText().toString().length() != 0) {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        // Hide the soft keyboard
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
        item_g_other = (TextView) findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_txt.requestFocus();
                gift_count_layout.setVisibility(View.GONE);
                enter_combo_layout.setVisibility(View.VISIBLE);
            }
        });
        spinner_gift_txt = (TextView) findViewById(R.id.spinner_gift_txt);
        gift_count_layout = (RelativeLayout) findViewById(R.id.gift_count_layout);
        item_g_one = (TextView) findViewById(R.id.item_g_one);
        item_g_two = (TextView) findViewById(R.id.item_g_two);
        item_g_three = (TextView) findViewById(R.id.item_g_three);
        item_g_four = (TextView) findViewById(R.id.item_g_four);
        item_g_five = (TextView) findViewById(R.id.item_g_five);
        item_g_six = (TextView) findViewById(R.id.item_g_six);
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_bool = !gift_count_bool;
                if (gift_count_bool) {
                    gift_count_layout.setVisibility(View.VISIBLE);
                } else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    // Hide the soft keyboard
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
            }
        });
        item_g_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "999";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "100";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "50";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "30";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "10";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "1";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });

        combo_layout = (LinearLayout) findViewById(R.id.combo_layout);
        gift_profile_image = (CircleImageView) findViewById(R.id.gift_profile_image);
        gift_name_txt = (TextView) findViewById(R.id.gift_name_txt);
        gift_combo_count_txt = (TextView) findViewById(R.id.gift_combo_count_txt);
        gift_price_img = (ImageView) findViewById(R.id.gift_price_img);
        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);

        hideSoftKeyboard();
        chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = (ImageView) findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView) findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView) findViewById(R.id.cross_gift_layout);

        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkConnection()){
                    getcomment_price();
                }
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        cross_img_txt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });

        share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onexit_str = "1";
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                final LinearLayout hide_share_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name " + name + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open STREAMHUB App BROADCAST > SUBSCRIBE. check out the StreamHub app at https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en";
                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Subscribe_multi_six_activity.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);

                        LinearLayout hide_friend_layout = (LinearLayout) findViewById(R.id.hide_friend_layout);
                        hide_friend_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });
                        share_frind();
                    }
                });
                final PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout = (LinearLayout) findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean installed = isPackageInstalled("com.facebook.katana", pm);
                        if (installed) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            shareIntent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(shareIntent, share_text));
                        } else {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {

                            startActivity(waIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent picIntent = new Intent(Intent.ACTION_SEND);
                        picIntent.setType("text/plain");
                        picIntent.setPackage("com.instagram.android");
                        picIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(picIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharedIntent = new Intent(Intent.ACTION_SEND);
                        sharedIntent.setType("text/plain");
                        sharedIntent.setPackage("com.facebook.orca");
                        sharedIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(sharedIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent skypeIntent = new Intent(Intent.ACTION_SEND);
                        skypeIntent.setType("*/*");
                        skypeIntent.setPackage("com.skype.raider");
                        skypeIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(skypeIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@streamhub.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "StreamHub Broadcast");
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sms_intent = null;
                        if (Build.VERSION.SDK_INT >= 19) {
                            String myPackage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            sms_intent = new Intent(Intent.ACTION_SEND);
                            sms_intent.setType("text/plain");
                            sms_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (myPackage != null) {
                                sms_intent.setPackage(myPackage);
                            }
                            startActivity(sms_intent);
                        } else {
                            sms_intent = new Intent(Intent.ACTION_VIEW);
                            sms_intent.setType("vnd.android-dir/mms-sms");
                            sms_intent.putExtra("address", "9876543210");
                            sms_intent.putExtra("sms_body", share_text);
                            startActivity(sms_intent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean installed = isPackageInstalled("jp.naver.line.android", pm);
                        if (installed) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            shareIntent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(shareIntent, share_text));
                        } else {
                            Toast.makeText(Subscribe_multi_six_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = (LinearLayout) findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharedIntent = new Intent();
                        sharedIntent.setAction(Intent.ACTION_SEND);
                        sharedIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharedIntent.setType("text/plain");
                        Intent chooserIntent = Intent.createChooser(sharedIntent, null);
                        startActivity(chooserIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        String room_id = this.room_id;
        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView send_btn = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);

        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/" + room_id);
        reference_public = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/public");
        messageArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_fabshow){
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        sdf = new SimpleDateFormat("hh:mm a");
        Map<String, String> join_val = new HashMap<>();
        String msg = sdf.format(new Date());
        join_val.put("message", "joined");
        join_val.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        join_val.put("time", msg);
        join_val.put("type", "message_follow");
        reference1.push().setValue(join_val);
        messageArea.setText("");
        send_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer updated_coins = null;
                // plain messages are free, paid ones need enough coins
                Boolean is_coin = true;
                if (messageType.equalsIgnoreCase("flying")) {
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer pub_price_coin = Integer.valueOf(flying_price);
                    if (local_coin >= pub_price_coin) {
                        is_coin = true;
                        updated_coins = local_coin - pub_price_coin;
                    } else {
                        is_coin = false;
                        Toast.makeText(Subscribe_multi_six_activity.this, "Unable to send flying comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                } else if (messageType.equalsIgnoreCase("public")) {
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer fly_price_coin = Integer.valueOf(public_price);
                    if (local_coin >= fly_price_coin) {
                        is_coin = true;
                        updated_coins = local_coin - fly_price_coin;
                    } else {
                        is_coin = false;
                        Toast.makeText(Subscribe_multi_six_activity.this, "Unable to send public comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                if (!messageText.equals("") && is_coin) {
                    Map<String, String> map = new HashMap<String, String>();
                    String msg = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", msg);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("type", messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);
                    messageArea.setText("");
                    if (!messageType.equalsIgnoreCase("message")) {
                        if (checkConnection()) {
                            if (!updated_coins.equals(null)) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(updated_coins));
                                sendcoin(String.valueOf(updated_coins),messageType);
                            }
                        }
                    }
                }
            }
        });
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("We're done loading the initial " + dataSnapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        reference_public.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(final DataSnapshot dataSnapshot, String previousChildName) {
                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String msg_time = map.get("time").toString();
                String profile_image;
                String type = map.get("type").toString();
                if (type.equalsIgnoreCase("public_broadcast")) {
                    if(iscoin_host ){
                        message_user.setText(userName);
                        message_text.setText(message);
                        profile_image = map.get("gift_profile_image").toString();
                        if (map.containsKey("gender")) {
                            if (map.get("gender").toString().equalsIgnoreCase("female")) {
                                Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                            } else {
                                Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                        final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                        Animation animTheta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                        Log.e("yes its gone inside:", userName);
                        public_layout.setVisibility(View.VISIBLE);
                        public_layout.startAnimation(animTheta);
                        new CountDownTimer(5000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                Log.e("yes its tick inside:", userName);
                                public_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                Log.e("yes its finish inside:", userName);
                                public_layout.setVisibility(View.GONE);
                                public_layout.startAnimation(animMove);
                            }
                        }.start();
                        public_layout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (dataSnapshot.hasChild("room_id")) {
                                    if (map.get("broad_type").toString().equalsIgnoreCase("four")) {
                                        Intent intent = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                        intent.putExtra("room_id", map.get("room_id").toString());
                                        intent.putExtra("name", map.get("name").toString());
                                        intent.putExtra("image", map.get("image").toString());
                                        intent.putExtra("friend_id", map.get("friend_id").toString());
                                        intent.putExtra("type", map.get("broad_type").toString());
                                        intent.putExtra("broad_id", map.get("broad_id").toString());
                                        intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                        startActivity(intent);
                                        finish();
                                    } else if (map.get("broad_type").toString().equalsIgnoreCase("six")) {
                                        Intent intent = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                        intent.putExtra("room_id", map.get("room_id").toString());
                                        intent.putExtra("name", map.get("name").toString());
                                        intent.putExtra("image", map.get("image").toString());
                                        intent.putExtra("friend_id", map.get("friend_id").toString());
                                        intent.putExtra("type", map.get("broad_type").toString());
                                        intent.putExtra("broad_id", map.get("broad_id").toString());
                                        intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                        startActivity(intent);
                                        finish();
                                    } else if (map.get("broad_type").toString().equalsIgnoreCase("nine")) {
                                        Intent intent = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                        intent.putExtra("room_id", map.get("room_id").toString());
                                        intent.putExtra("name", map.get("name").toString());
                                        intent.putExtra("image", map.get("image").toString());
                                        intent.putExtra("friend_id", map.get("friend_id").toString());
                                        intent.putExtra("type", map.get("broad_type").toString());
                                        intent.putExtra("broad_id", map.get("broad_id").toString());
                                        intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                        startActivity(intent);
                                        finish();
                                    } else if (map.get("broad_type").toString().equalsIgnoreCase("audio")) {
                                        Intent intent = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                        intent.putExtra("room_id", map.get("room_id").toString());
                                        intent.putExtra("name", map.get("name").toString());
                                        intent.putExtra("image", map.get("image").toString());
                                        intent.putExtra("friend_id", map.get("friend_id").toString());
                                        intent.putExtra("type", map.get("broad_type").toString());
                                        intent.putExtra("broad_id", map.get("broad_id").toString());
                                        intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                        intent.putExtra("room_id", map.get("room_id").toString());
                                        intent.putExtra("name", map.get("name").toString());
                                        intent.putExtra("image", map.get("image").toString());
                                        intent.putExtra("friend_id", map.get("friend_id").toString());
                                        intent.putExtra("type", map.get("broad_type").toString());
                                        intent.putExtra("broad_id", map.get("broad_id").toString());
                                        intent.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            public void onCancelled(FirebaseError error) {
            }
        });
        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("We're done loading the initial " + dataSnapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        reference1.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                String profile_image;
                final Map map = dataSnapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String user = map.get("user").toString();
                String type = map.get("type").toString();
                if (type.equalsIgnoreCase("join") && iscoin) {
                    if (map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                        String audio_message = map.get("room").toString();
                        pub_room = audio_message;
                        room_number = audio_message;
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        setclickable_false();
                        if (audio_message.equalsIgnoreCase("one")) {
                            videoView_one.setClickable(true);
                            vidoe_bool_one = true;
                            publish(videoView_one, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("two")) {
                            videoView_two.setClickable(true);
                            vidoe_bool_two = true;
                            publish(videoView_two, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("three")) {
                            videoView_three.setClickable(true);
                            vidoe_bool_three = true;
                            publish(videoView_three, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.3", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("four")) {
                            videoView_four.setClickable(true);
                            vidoe_bool_four = true;
                            publish(videoView_four, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.4", Toast.LENGTH_LONG).show();
                        } else if (audio_message.equalsIgnoreCase("five")) {
                            videoView_five.setClickable(true);
                            vidoe_bool_five = true;
                            publish(videoView_five, room_id + audio_message);
                            Toast.makeText(Subscribe_multi_six_activity.this, "Congratulation! You have been a guest of No.5", Toast.LENGTH_LONG).show();
                        }
                    }

                } else if (type.equalsIgnoreCase("audio")) {
                    String audio_user = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String audio_message = map.get("room").toString();
                    String audio_profile = map.get("client_profile").toString();
                    Log.e("room::::::", audio_message);
                    if (audio_message.equalsIgnoreCase("one")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_one_full_profile_img);
                        } else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("two")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_two_full_profile_img);
                        } else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("three")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_three_full_profile_img);
                        } else {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("four")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_four_full_profile_img);
                        } else {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("five")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_five_full_profile_img);
                        } else {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (audio_message.equalsIgnoreCase("host")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_profile).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_profile).fit().centerCrop().into(room_host_full_profile);
                        } else {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }

                } else if (type.equalsIgnoreCase("mic")) {
                    String last_message = map.get("is_mic").toString();
                    String audio_message = map.get("room").toString();
                    is_mic = Boolean.valueOf(last_message);
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (audio_message.equalsIgnoreCase("host")) {
                        // the host's own mic is not handled here
                    }else if (audio_message.equalsIgnoreCase("one")) {
                        if (is_mic) {
                            mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                            attachMic();
                        } else {
                            mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                            publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("two")) {
                        if (is_mic) {
                            mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                            attachMic();
                        } else {
                            mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                            publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("three")) {
                        if (is_mic) {
                            mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                            attachMic();
                        } else {
                            mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                            publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("four")) {
                        if (is_mic) {
                            mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                            attachMic();
                        } else {
                            mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                            publish.attachMic(null);
                        }
                    }else if (audio_message.equalsIgnoreCase("five")) {
                        if (is_mic) {
                            mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                            attachMic();
                        } else {
                            mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                            publish.attachMic(null);
                        }
                    }
                } else if (type.equalsIgnoreCase("kickout")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        finish();
                    }
                } else if (type.equalsIgnoreCase("block")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                } else if (type.equalsIgnoreCase("unblock")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_six_activity.this, message, Toast.LENGTH_SHORT).show();
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                } else if (type.equalsIgnoreCase("message_follow")) {
                    final String user_name;
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        user_name = "Me:";
                    } else {
                        user_name = user;
                    }
                    addMessageBox_follow(user_name, message);
                } else if (type.equalsIgnoreCase("flying") && iscoin) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    String profile_image_flying;
                    profile_image_flying = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(profile_image_flying).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image_flying).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(profile_image_flying).into(flying_profile_image);
                    }
                    flying_name_txt.setText(user);
                    flying_message_txt.setText(message);
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if (flying_layout.getVisibility() == View.GONE) {
                        new CountDownTimer(1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }
                } else if (type.equalsIgnoreCase("public") && iscoin) {
                    message_user.setText(user);
                    message_text.setText(message);
                    profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        message_text.setText(message);
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(profile_image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animTheta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", user);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animTheta);
                    final String userName = user;
                    new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        public void onFinish() {
                            Log.e("yes its finish inside:", userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                } else {
                    if (type.equalsIgnoreCase("gift")) {
                        String audio_message = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();
                        Integer parsed_gmulti = null;
                        try {
                            parsed_gmulti = Integer.valueOf(audio_message);
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi: " + audio_message);
                        }
                        final Integer gmulti = parsed_gmulti;
                        final Long heigh_value_gmulti = gmulti == null ? null : gmulti + 1L;
                        if (gmulti != null) {
                            Log.e("gmulit:::::", gmulti + "" + heigh_value_gmulti);
                        }
                        if (iscoin && gmulti != null && gmulti >= 0) {
                            if (combo_layout.getVisibility() == View.GONE) {
                                final String name_full = user;
                                // counts the combo up once per second
                                new CountDownTimer((gmulti + 1L) * 1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                        Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                        gift_name_txt.setText(name_full);
                                        float main = heigh_value_gmulti;
                                        float outVal = (main - (millisUntilFinished * 0.001f));
                                        int res = (int) outVal;
                                        if (res == 0) {
                                            gift_combo_count_txt.setText("1");
                                        } else {
                                            gift_combo_count_txt.setText(((int) (heigh_value_gmulti - millisUntilFinished * 0.001F)) + "");
                                        }
                                    }

                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        Animation animation = AnimationUtils.loadAnimation(Subscribe_multi_six_activity.this, R.anim.left_out);
                                        combo_layout.startAnimation(animation);
                                    }
                                }.start();
                            }
                        }
                    }
                    if (user.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        if (type.equalsIgnoreCase("gift")) {
                            String user_gifts = map.get("gift_gifts_image").toString();
                            String audio_message = "x" + map.get("gift_multi").toString();
                            addGift_MessageBox(user + ":", message, user_gifts, audio_message);
                        } else {
                            addMessageBox("Me:", message);
                            if(mesage_added > 1){
                                is_chat = true;
                            }
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            }else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            }else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            }else if(mesage_added == 7){
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                            }else if(mesage_added == 8){
                                if(fab_icon.getVisibility() == View.VISIBLE) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    } else {
                        if (type.equalsIgnoreCase("gift")) {
                            String user_gifts = map.get("gift_gifts_image").toString();
                            String audio_message = "x" + map.get("gift_multi").toString();
                            addGift_MessageBox(user + ":", message, user_gifts, audio_message);
                        } else if (!type.equalsIgnoreCase("join")) {
                            addMessageBox(user + ":", message);
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            }else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            }else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            }else if(mesage_added == 7){
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                            }else if(mesage_added == 8){
                                if(fab_icon.getVisibility() == View.VISIBLE) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    }
                }
            }

            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error", "child_changed");
            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error", "child_remove");
            }

            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error", "child_moved");
            }

            public void onCancelled(FirebaseError error) {
                Log.e("value of error", "child_canceled");
            }
        });
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

        //gift message on layout
        gift_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";
                if(checkConnection()){
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });
        Button send_gift_btn = (Button) findViewById(R.id.send_btn);
        send_gift_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                } else if (gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                } else if (gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                    Toast.makeText(Subscribe_multi_six_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                } else {
                    sendgift(gift_amount);
                }
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver, new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver, new IntentFilter("custom-message_gift_user"));
    }
}
