package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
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

public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {
    protected R5VideoView room_one;

    protected R5VideoView room_two;

    protected R5Stream publish;
    ImageView follow_btn_img;
    CircleImageView host_profile_img;
    TextView message_user, message_text,coins_total_txt,flying_name_txt,flying_message_txt;
    Firebase reference_public, reference1;
    LinearLayout layout,fab_icon,flying_layout,public_layout,enter_combo_layout,chat_layout_txt,menu_layout_txt,room_share_friend;
    CircleImageView room_one_profile_img, public_profile_image,room_two_profile_img,flying_profile_image;
    SimpleDateFormat sdf;
    ScrollView scrollView;
    String room_id, contactName,public_price,flying_price,local_coins;
    ApplicationController applicationController;
    RelativeLayout request_dialog_layout,room_one_layout,room_two_layout,layout_purchase_gift,room_one_profile_layout,room_two_profile_layout,host_profile_layout,gift_count_layout;
    ImageView share_icon,room_host_full_profile,room_one_full_profile_img,cross_img_txt,mic_room_one,mic_room_two,room_two_full_profile_img,gift_price_img;
    Boolean vidoe_bool_one = false,vidoe_bool_two = false,is_mic=false;
    EditText messageArea,enter_combo_txt;
    String onexit_str = "0",gift_amount,gift_client_id,gift_multiple_spinner="1";
    Button public_b,flying_b,simple_b,enter_combo_btn;
    TextView quee_txt,gift_name_txt,gift_combo_count_txt,spinner_gift_txt,item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other;
    CircleImageView gift_profile_image;
    RecyclerView recycler_people_gift;
    RecyclerView recycler_items;
    Boolean iscoin=false,gift_count_bool=false;
    LinearLayout combo_layout;
    ProgressBar progress_bar_purchase;
    String messageType="message";
    Boolean iscoin_host=false;
    int mesage_added=0;Boolean is_chat=false;

    protected void fcm_chat() {
        applicationController = ApplicationController.getInstance();
        public_layout = findViewById(R.id.public_layout);
        message_user = findViewById(R.id.message_user);
        message_text = findViewById(R.id.message_text);
        public_profile_image = findViewById(R.id.public_profile_image);
        simple_b=findViewById(R.id.simple_b);
        flying_b=findViewById(R.id.flying_b);
        public_b=findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageType="message";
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
            @Override
            public void onClick(View view) {
                messageType="flying";
                messageArea.setText("");
                messageArea.setHint("Each flying comment "+flying_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#ffffff"));
                flying_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);

            }
        });
        public_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageType="public";
                messageArea.setText("");
                messageArea.setHint("Each Public comment "+public_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#ffffff"));
                public_b.setBackgroundResource(R.drawable.round_button_live_pink);
            }
        });
        flying_layout = findViewById(R.id.flying_layout);
        flying_profile_image = findViewById(R.id.flying_profile_image);
        flying_name_txt = findViewById(R.id.flying_name_txt);
        flying_message_txt = findViewById(R.id.flying_message_txt);
        ImageView close_combo_layout_img =findViewById(R.id.close_combo_layout_img);
        close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_layout.setVisibility(View.GONE);

            }
        });
        enter_combo_layout = findViewById(R.id.enter_combo_layout);
        enter_combo_txt = findViewById(R.id.enter_combo_txt);
        enter_combo_btn = findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(enter_combo_txt.getText().toString().isEmpty() || enter_combo_txt.getText().toString().equalsIgnoreCase("")|| enter_combo_txt.getText().toString().length() == 0){
                    Toast.makeText(Subscibe_new_screen.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                } else {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
            }
        });
        item_g_other = findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_combo_txt.requestFocus();
                gift_count_layout.setVisibility(View.GONE);
                enter_combo_layout.setVisibility(View.VISIBLE);
            }
        });
        spinner_gift_txt = findViewById(R.id.spinner_gift_txt);
        gift_count_layout = findViewById(R.id.gift_count_layout);
        item_g_one = findViewById(R.id.item_g_one);
        item_g_two = findViewById(R.id.item_g_two);
        item_g_three = findViewById(R.id.item_g_three);
        item_g_four = findViewById(R.id.item_g_four);
        item_g_five = findViewById(R.id.item_g_five);
        item_g_six = findViewById(R.id.item_g_six);
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_bool=!gift_count_bool;
                if(gift_count_bool){
                    gift_count_layout.setVisibility(View.VISIBLE);

                } else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        item_g_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="999";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="100";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="50";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="30";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="10";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner="1";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        combo_layout = findViewById(R.id.combo_layout);
        gift_profile_image = findViewById(R.id.gift_profile_image);
        gift_name_txt = findViewById(R.id.gift_name_txt);
        gift_combo_count_txt = findViewById(R.id.gift_combo_count_txt);
        gift_price_img = findViewById(R.id.gift_price_img);
        recycler_people_gift = findViewById(R.id.recycler_people_gift);
        hideSoftKeyboard();
        chat_layout_txt = findViewById(R.id.chat_layout_txt);menu_layout_txt = findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = findViewById(R.id.chat_visi_icon);share_icon = findViewById(R.id.share_icon);
        cross_img_txt = findViewById(R.id.cross_img_txt);ImageView close_img = findViewById(R.id.cross_gift_layout);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection()) {
                    getcomment_price();
                }
                menu_layout_txt.setVisibility(View.GONE);chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });cross_img_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_layout_txt.setVisibility(View.VISIBLE);chat_layout_txt.setVisibility(View.GONE);
            }
        });share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onexit_str = "1";
                final LinearLayout room_share = findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                LinearLayout hide_share_layout = findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name " + contactName + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                LinearLayout copy_link_layout = findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(Subscibe_new_screen.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout friend_layout = findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);
                        LinearLayout hide_friend_layout = findViewById(R.id.hide_friend_layout);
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
                LinearLayout facbok_layout = findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isAppInstalled = isPackageInstalled("com.facebook.katana", pm);
                        if (isAppInstalled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            intent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(intent, share_text));
                        } else {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent instaIntent = new Intent(Intent.ACTION_SEND);
                        instaIntent.setType("text/plain");
                        instaIntent.setPackage("com.instagram.android");
                        instaIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(instaIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent messIntent = new Intent(Intent.ACTION_SEND);
                        messIntent.setType("text/plain");
                        messIntent.setPackage("com.facebook.orca");
                        messIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(messIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });LinearLayout skype_layout = findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent skypeIntent = new Intent(Intent.ACTION_SEND);
                        skypeIntent.setType("*/*");
                        skypeIntent.setPackage("com.skype.raider");
                        skypeIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(skypeIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("plain/text");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(email, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = findViewById(R.id.message_layout);message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            String defaultApplication = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (defaultApplication != null) {
                                intent.setPackage(defaultApplication);
                            }
                            startActivity(intent);
                        } else {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", "9876543210");
                            sendIntent.putExtra("sms_body", share_text);
                            startActivity(sendIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout line_layout = findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isAppInstalled = isPackageInstalled("jp.naver.line.android", pm);
                        if (isAppInstalled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            intent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(intent, share_text));
                        } else {
                            Toast.makeText(Subscibe_new_screen.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharingIntent.setType("text/plain");
                        Intent shareIntent = Intent.createChooser(sharingIntent, null);
                        startActivity(shareIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });
        messageArea = findViewById(R.id.messageArea);
        ImageView sendButton = findViewById(R.id.sendButton);ImageView gift_image = findViewById(R.id.gift_image);
        scrollView = findViewById(R.id.scrollView);
        layout = findViewById(R.id.layout1);
        layout_purchase_gift = findViewById(R.id.layout_purchase_gift);
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://YOUR-FIREBASE-APP.firebaseio.com/broadcast_chat/" + room_id);
        reference_public = new Firebase("https://YOUR-FIREBASE-APP.firebaseio.com/broadcast_chat/public");
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        sdf = new SimpleDateFormat("hh:mm a");
        // Announce this viewer in the room chat
        Map<String, String> map1 = new HashMap<>();
        String messageTime = sdf.format(new Date());
        map1.put("message", "joined");
        map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map1.put("time", messageTime);
        map1.put("type", "message_follow");
        reference1.push().setValue(map1);
        messageArea.setText("");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flying and public comments cost coins; plain messages are free
                Integer coins=null; Boolean coin_bl=true;
                if(messageType.equalsIgnoreCase("flying")) {
                    Integer temp = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer comment_mp = Integer.valueOf(flying_price);
                    if (temp >= comment_mp ) {
                        coin_bl=true;
                        coins = temp - comment_mp;
                    }else {coin_bl=false;
                        Toast.makeText(Subscibe_new_screen.this, "Unable to send flying comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                } else if(messageType.equalsIgnoreCase("public")) {
                    Integer temp = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                    Integer comment_mp = Integer.valueOf(public_price);
                    if (temp >= comment_mp ) {
                        coins = temp - comment_mp;coin_bl=true;
                    }else {coin_bl=false;
                        Toast.makeText(Subscibe_new_screen.this, "Unable to send public comment, Please recharge first!", Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                if (!messageText.equals("") && coin_bl) {
                    Map<String, String> map = new HashMap<>();
                    String messageTime = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", messageTime);
                    map.put("type", messageType);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);
                    messageArea.setText("");
                    if(!messageType.equalsIgnoreCase("message") && checkConnection() && !coins.equals(null))  {
                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coins));
                        sendcoin(String.valueOf(coins),messageType);
                    }
                }
            }
        });
        reference_public.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError e) {
            }
        });
        reference_public.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String prevChildKey) {
                final Map<String, String> map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                map.get("time").toString();
                String messageType = map.get("type").toString();

                Log.e("value of map", "map" + map.toString());
                if (messageType.equalsIgnoreCase("public_broadcast") && iscoin_host) {
                    message_user.setText(userName);
                    message_text.setText(message);
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animation);
                    new CountDownTimer(5000, 1000) { // adjust the milli seconds here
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
                        @Override
                        public void onClick(View view) {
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

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError e) {
            }
        });
        reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String prevChildKey) {
                Map<String, String> map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                String messageType = map.get("type").toString();
                if (messageType.equalsIgnoreCase("join") && iscoin) {
                    if (map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                        request_dialog_layout.setVisibility(View.GONE);
                        final String room = map.get("room").toString();
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        Log.e("value of room:", room_id + room);
                        if (room.equalsIgnoreCase("one")) {
                            vidoe_bool_one = true;
                            room_one_layout.setVisibility(View.VISIBLE);
                            publish(room_one, room_id + room);
                            Toast.makeText(Subscibe_new_screen.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        } else {
                            vidoe_bool_two = true;
                            room_two_layout.setVisibility(View.VISIBLE);
                            publish(room_two, room_id + room);
                            Toast.makeText(Subscibe_new_screen.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (messageType.equalsIgnoreCase("audio")) {
                    map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String room = map.get("room").toString();
                    String audio_url = map.get("client_profile").toString();
                    Log.e("room::::::", room);
                    if (room.equalsIgnoreCase("one")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_one_full_profile_img);
                        } else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (room.equalsIgnoreCase("two")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_two_full_profile_img);
                        } else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    } else if (room.equalsIgnoreCase("host")) {
                        if (audio_layout.equalsIgnoreCase("true")) {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(audio_url).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(audio_url).fit().centerCrop().into(room_host_full_profile);
                        } else {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }
                } else if (messageType.equalsIgnoreCase("mic")) {
                    String mic = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    is_mic = Boolean.valueOf(mic);
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    if (!room.equalsIgnoreCase("host")) {
                        if (room.equalsIgnoreCase("one")) {
                            if (is_mic) {
                                mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);
                            }
                        } else if (room.equalsIgnoreCase("two")) {
                            if (is_mic) {
                                mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);
                            }
                        }
                    }
                } else if (messageType.equalsIgnoreCase("kickout")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        finish();
                    }
                } else if (messageType.equalsIgnoreCase("block")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(contactName + ":", message);
                    }
                } else if (messageType.equalsIgnoreCase("unblock")) {
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Subscibe_new_screen.this, message, Toast.LENGTH_SHORT).show();
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(contactName + ":", message);
                    }
                } else if (messageType.equalsIgnoreCase("message_follow")) {
                    String message_name = map.get("user").toString();
                    if (message_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        userName = "Me:";
                    }
                    addMessageBox_follow(userName, message);
                } else if (messageType.equalsIgnoreCase("flying") && iscoin) {
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(image).into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if (flying_layout.getVisibility() == View.GONE) {
                        new CountDownTimer(1000, 1000) { // adjust the milli seconds here
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }
                } else if (messageType.equalsIgnoreCase("public") && iscoin) {
                    message_user.setText(userName);
                    message_text.setText(message);
                    String image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        message_text.setText(message);
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animation);
                    final String finalUserName = userName;
                    new CountDownTimer(5000, 1000) { // adjust the milli seconds here
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", finalUserName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        public void onFinish() {
                            Log.e("yes its finish inside:", finalUserName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                } else {
                    if (messageType.equalsIgnoreCase("gift")) {
                        String smulit = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();
                        Integer parsedMulti = null;
                        try {
                            parsedMulti = Integer.valueOf(smulit);
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi");
                        }
                        final Integer gmulit = parsedMulti;
                        final Integer vgmulit = gmulit == null ? null : gmulit + 1;
                        Log.e("gmulit:::::", gmulit + "" + vgmulit);
                        if (gmulit != null && iscoin && combo_layout.getVisibility() == View.GONE) {
                            final String finalUserName1 = userName;
                            Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                            Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                            // Counts the gift combo up once per second while the banner is shown
                            new CountDownTimer((gmulit + 1L) * 1000L, 1000) { // adjust the milli seconds here
                                public void onTick(long millisUntilFinished) {
                                    combo_layout.setVisibility(View.VISIBLE);
                                    gift_name_txt.setText(finalUserName1);
                                    float a = vgmulit - (millisUntilFinished * 0.001f);
                                    if (((int) a) == 0) {
                                        gift_combo_count_txt.setText("1");
                                    } else {
                                        gift_combo_count_txt.setText("" + (int) (vgmulit - (millisUntilFinished * 0.001f)));
                                    }
                                }

                                public void onFinish() {
                                    combo_layout.setVisibility(View.GONE);
                                    Animation animation1 = AnimationUtils.loadAnimation(Subscibe_new_screen.this,
                                            R.anim.left_out);
                                    combo_layout.startAnimation(animation1);
                                }
                            }.start();
                        }
                    }

                    if (userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                        if (messageType.equalsIgnoreCase("gift")) {
                            String gifts_image = map.get("gift_gifts_image").toString();
                            String gifts_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gifts_image, "x" + gifts_multi);
                        } else {
                            userName = "Me:";
                            addMessageBox(userName, message);
                            if(mesage_added > 1){
                                is_chat=true;
                            }
                            // Hints shown once the chat reaches a given number of messages
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            } else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            } else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            } else if(mesage_added == 7){
                                    if(follow_btn_img.isEnabled()){
                                        addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                    }
                            } else if(mesage_added == 8){
                                if(fab_icon.getVisibility()==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }

                        }
                    } else {
                        if (messageType.equalsIgnoreCase("gift")) {
                            String gifts_image = map.get("gift_gifts_image").toString();
                            String gifts_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gifts_image, "x" + gifts_multi);
                        } else {
                            userName = userName + ":";
                            addMessageBox(userName, message);
                            if(mesage_added == 3){
                                addGiftMessageBox("Surprise the host by sending a Gift!","gift");
                            } else if(mesage_added == 5){
                                addGiftMessageBox("Share with friend","share");
                            } else if(mesage_added == 6){
                                if(!is_chat){
                                    addGiftMessageBox("Say Hi to the Broadcaster","chat");
                                }
                            } else if(mesage_added == 7){
                                if(follow_btn_img.isEnabled()){
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun","follow");
                                }
                        } else if(mesage_added == 8){
                                if(fab_icon.getVisibility()==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }

                        }
                    }
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChild) {
                Log.e("value of error", "child_changed");
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.e("value of error", "child_remove");
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChild) {
                Log.e("value of error", "child_moved");
            }
            @Override
            public void onCancelled(FirebaseError error) {
                Log.e("value of error", "child_canceled");
            }
        });

        coins_total_txt = findViewById(R.id.coins_total_txt);progress_bar_purchase = findViewById(R.id.progress_bar_purchase);
        recycler_items = findViewById(R.id.recycler_items);
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";gift_client_id = "";
                if (checkConnection()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
                    if (Subscibe_new_screen.this.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(Subscibe_new_screen.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });
        Button send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscibe_new_screen.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                } else if (gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscibe_new_screen.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                } else if (gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                    Toast.makeText(Subscibe_new_screen.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                } else {
                    sendgift(gift_amount);
                }
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver((gift_coinmMessageReceiver),
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver((gift_user_mMessageReceiver),
                new IntentFilter("custom-message_gift_user"));
    }
}
