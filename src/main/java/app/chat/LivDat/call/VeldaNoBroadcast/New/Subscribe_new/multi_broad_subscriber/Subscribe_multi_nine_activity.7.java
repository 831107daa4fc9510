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

public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {
    String room_id;
    String name;

    EditText messageArea;
    Firebase reference1,reference_public;

    LinearLayout fab_icon;
    LinearLayout layout,public_layout,combo_layout,enter_combo_layout;

    TextView spinner_gift_txt,gift_combo_count_txt,gift_name_txt;
    EditText enter_combo_txt;
    Button enter_combo_btn;
    TextView item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other,quee_txt;
    ImageView gift_price_img;
    CircleImageView gift_profile_image;
    RelativeLayout gift_count_layout;

    TextView message_user,message_text;
    LinearLayout chat_layout_txt,menu_layout_txt,flying_layout;
    ImageView mic_room_one,mic_room_two,mic_room_three,mic_room_four,mic_room_five,mic_room_six,mic_room_seven,mic_room_eight,share_icon,follow_btn_img;
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five,videoView_six,videoView_seven,videoView_eight;
    Boolean vidoe_bool_one = false,vidoe_bool_two = false,vidoe_bool_three = false,vidoe_bool_four = false,vidoe_bool_five =false,vidoe_bool_six =false,vidoe_bool_seven = false,vidoe_bool_eight = false;

    RelativeLayout layout_purchase_gift;
    TextView coins_total_txt;
    ProgressBar progress_bar_purchase;
    CircleImageView host_profile_img,room_one_profile_img,room_two_profile_img,room_three_profile_img,room_four_profile_img,room_five_profile_img,room_six_profile_img,room_seven_profile_img,room_eight_profile_img;
    ImageView room_host_full_profile,room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,room_four_full_profile_img,room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,room_eight_full_profile_img;
    RelativeLayout host_profile_layout,room_one_profile_layout,room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,room_seven_profile_layout,room_eight_profile_layout;

    RecyclerView recycler_items,recycler_people_gift;
    String onexit_str="0";
    ScrollView scrollView;
    String gift_client_id,gift_amount,gift_multiple_spinner = "1";
    Boolean  gift_count_bool = false;

    String local_coins,public_price,flying_price;
    ApplicationController applicationController;
    TextView flying_name_txt,flying_message_txt;
    CircleImageView flying_profile_image,public_profile_image;

    String messageType = "message";

    Button simple_b,flying_b,public_b;
    SimpleDateFormat sdf;
    LinearLayout room_share_friend;
    String room_number="";
    String pub_room="0";
    protected R5Stream publish;
    Boolean is_mic = false;
    Boolean is_fabshow = false;
    Boolean iscoin = false;
    Boolean iscoin_host = false;
    int mesage_added = 0;
    Boolean is_chat = false;

    // Sets up the chat, gift and share controls and the Firebase chat listeners of the room.
    protected void fcm_chat()
    {
        applicationController=ApplicationController.getInstance();
        public_layout = (LinearLayout)findViewById(R.id.public_layout);
        message_user=(TextView)findViewById(R.id.message_user);
        message_text=(TextView)findViewById(R.id.message_text);
        public_profile_image=(CircleImageView)findViewById(R.id.public_profile_image);

        simple_b =(Button)findViewById(R.id.simple_b);
        flying_b =(Button)findViewById(R.id.flying_b);
        public_b =(Button)findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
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
            @Override
            public void onClick(View v) {
                messageType = "flying";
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
            public void onClick(View v) {
                messageType = "public";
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

        flying_layout = (LinearLayout)findViewById(R.id.flying_layout);
        flying_profile_image=(CircleImageView)findViewById(R.id.flying_profile_image);
        flying_name_txt=(TextView)findViewById(R.id.flying_name_txt);
        flying_message_txt=(TextView)findViewById(R.id.flying_message_txt);

        ImageView close_combo_layout_img=(ImageView)findViewById(R.id.close_combo_layout_img);
        close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout)findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText)findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button)findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enter_combo_txt.getText().toString().isEmpty() || enter_combo_txt.getText().toString().equalsIgnoreCase("") || enter_combo_txt.getText().toString().length() == 0)
                {
                    Toast.makeText(Subscribe_multi_nine_activity.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                }
                else {
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);

                    try{
                        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        });

        item_g_other = (TextView)findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_txt.requestFocus();
                gift_count_layout.setVisibility(View.GONE);
                enter_combo_layout.setVisibility(View.VISIBLE);
            }
        });

        spinner_gift_txt=(TextView)findViewById(R.id.spinner_gift_txt);
        gift_count_layout=(RelativeLayout)findViewById(R.id.gift_count_layout);

        item_g_one = (TextView)findViewById(R.id.item_g_one);
        item_g_two = (TextView)findViewById(R.id.item_g_two);
        item_g_three = (TextView)findViewById(R.id.item_g_three);
        item_g_four = (TextView)findViewById(R.id.item_g_four);
        item_g_five = (TextView)findViewById(R.id.item_g_five);
        item_g_six = (TextView)findViewById(R.id.item_g_six);
        spinner_gift_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_bool = !gift_count_bool;
                if(gift_count_bool) {
                    gift_count_layout.setVisibility(View.VISIBLE);

                }
                else
                {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try{
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (Exception e)
                {

                }
            }
        });
        item_g_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "999";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "100";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "50";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "30";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "10";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });
        item_g_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_multiple_spinner = "1";
                spinner_gift_txt.setText(gift_multiple_spinner);
            }
        });

        combo_layout=(LinearLayout)findViewById(R.id.combo_layout);
        gift_profile_image=(CircleImageView)findViewById(R.id.gift_profile_image);
        gift_name_txt=(TextView)findViewById(R.id.gift_name_txt);
        gift_combo_count_txt=(TextView)findViewById(R.id.gift_combo_count_txt);
        gift_price_img=(ImageView)findViewById(R.id.gift_price_img);
        recycler_people_gift=(RecyclerView)findViewById(R.id.recycler_people_gift);

        hideSoftKeyboard();
        chat_layout_txt = (LinearLayout)findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout)findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon = (ImageView)findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView)findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView)findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView)findViewById(R.id.cross_gift_layout);
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        chat_visi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkConnection())
                {
                    getcomment_price();
                }
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        cross_img_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });

        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str="1";
                final LinearLayout room_share = (LinearLayout)findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);

                LinearLayout hide_share_layout=(LinearLayout)findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                    }
                });

                final String share_text = "I am now hosting with name "+ name+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";

                LinearLayout copy_link_layout=(LinearLayout)findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL","https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Link successfully copied",Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout friend_layout=(LinearLayout)findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout)findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);
                        LinearLayout hide_friend_layout=(LinearLayout)findViewById(R.id.hide_friend_layout);
                        hide_friend_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });

                        share_frind();
                    }
                });

                final  PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout=(LinearLayout)findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String package_name = "com.facebook.katana";
                        if(isPackageInstalled(package_name,pm))
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, share_text);
                            share.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(share, share_text));
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout=(LinearLayout)findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout=(LinearLayout)findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.instagram.android");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout=(LinearLayout)findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.facebook.orca");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout=(LinearLayout)findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("*/*");
                        share.setPackage("com.skype.raider");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout=(LinearLayout)findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("plain/text");
                        share.putExtra(Intent.EXTRA_EMAIL,new String[] {"support@mail.example"});
                        share.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        share.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(share, "Send mail..."));

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout=(LinearLayout)findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);

                            if (defaultSmsPackageName != null)//Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
                            {
                                sendIntent.setPackage(defaultSmsPackageName);
                            }
                            startActivity(sendIntent);

                        } else {
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            smsIntent.putExtra("address","5555550100");
                            smsIntent.putExtra("sms_body", share_text);
                            startActivity(smsIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });

                LinearLayout line_layout=(LinearLayout)findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String package_name = "jp.naver.line.android";
                        if(isPackageInstalled(package_name,pm))
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, share_text);
                            share.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(share, share_text));
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout=(LinearLayout)findViewById(R.id.sharemore_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        intent.setType("text/plain");
                        Intent chooser = Intent.createChooser(intent, null);
                        startActivity(chooser);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);
        layout_purchase_gift=(RelativeLayout)findViewById(R.id.layout_purchase_gift);
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/"+room_id);
        reference_public = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/"+"public");

        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_fabshow) {
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });

        sdf = new SimpleDateFormat("hh:mm a");
        Map<String, String> map1 = new HashMap<String, String>();
        final String s = sdf.format(new Date());
        map1.put("message","joined");
        map1.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        map1.put("time", s);
        map1.put("type","message_follow");
        reference1.push().setValue(map1);

        messageArea.setText("");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Boolean is_send = true;
                Integer final_coins = null ;
                if(messageType.equalsIgnoreCase("flying"))
                {
                    Integer local_coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    Integer flying_price_int = Integer.valueOf(flying_price);
                    if(local_coins_int >= flying_price_int)
                    {
                        is_send = true;
                        final_coins = local_coins_int - flying_price_int;
                    }
                    else
                    {
                        is_send = false;
                        final_coins = null;
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send flying comment, Please recharge first!",Toast.LENGTH_SHORT).show();

                    }

                }
                else if(messageType.equalsIgnoreCase("public"))
                {
                    Integer local_coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    Integer public_price_int = Integer.valueOf(public_price);
                    if(local_coins_int >= public_price_int)
                    {
                        is_send = true;
                        final_coins = local_coins_int - public_price_int;
                    }
                    else
                    {
                        is_send = false;
                        final_coins = null;
                        Toast.makeText(Subscribe_multi_nine_activity.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();

                    }

                }

                String messageText = messageArea.getText().toString();
                if(!messageText.equals("") && is_send){
                    Map<String, String> map = new HashMap<String, String>();
                    final String s = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));

                    map.put("time", s);
                    map.put("gender",SharedPreferencesHelper.getKey( getApplicationContext(),"KEY_gender"));
                    map.put("type",messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));

                    reference1.push().setValue(map);
                    messageArea.setText("");

                    if(!messageType.equalsIgnoreCase("message") && checkConnection() && !final_coins.equals(null)) {
                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins", String.valueOf(final_coins));
                        sendcoin(String.valueOf(final_coins),messageType);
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
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        reference_public.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String time = map.get("time").toString();
                String type = map.get("type").toString();

                if(type.equalsIgnoreCase("public_broadcast") && iscoin_host) {
                    message_user.setText(userName);
                    message_text.setText(message);
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                        }
                    } else {
                        Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                    }


                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(anim2);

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
                        @Override
                        public void onClick(View view) {
                            if (dataSnapshot.hasChild("room_id")) {
                                if (map.get("broad_type").toString().equalsIgnoreCase("four")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("six")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("nine")) {
                                    Intent obj = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else if (map.get("broad_type").toString().equalsIgnoreCase("audio")) {
                                    Intent obj = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                } else {
                                    Intent obj = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                    obj.putExtra("room_id", map.get("room_id").toString());
                                    obj.putExtra("name", map.get("name").toString());
                                    obj.putExtra("image", map.get("image").toString());
                                    obj.putExtra("friend_id", map.get("friend_id").toString());
                                    obj.putExtra("type", map.get("broad_type").toString());
                                    obj.putExtra("broad_id", map.get("broad_id").toString());
                                    obj.putExtra("ratio_percentage", map.get("ratio_percentage").toString());
                                    startActivity(obj);
                                    finish();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
            @Override
            public void onChildChanged(DataSnapshot arg0, String arg1) {

            }
            @Override
            public void onChildMoved(DataSnapshot arg0, String arg1) {

            }

            @Override
            public void onChildRemoved(DataSnapshot arg0) {

            }
        });

        reference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("We're done loading the initial " + snapshot.getChildrenCount() + " items");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                String type = map.get("type").toString();

                if (type.equalsIgnoreCase("join") && iscoin) {
                    String client_id = map.get("client_id").toString();

                    if (client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                        String room = map.get("room").toString();
                        pub_room = room;
                        room_number = room;

                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);

                        setclickable_false();
                        if(room.equalsIgnoreCase("one")) {
                            videoView_one.setClickable(true);
                            vidoe_bool_one = true;
                            publish(videoView_one, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.1",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("two")) {
                            videoView_two.setClickable(true);
                            vidoe_bool_two = true;
                            publish(videoView_two, (room_id+room));


                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.2",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("three")) {
                            videoView_three.setClickable(true);
                            vidoe_bool_three = true;
                            publish(videoView_three, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.3",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("four")) {
                            videoView_four.setClickable(true);
                            vidoe_bool_four = true;
                            publish(videoView_four, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.4",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("five")) {
                            videoView_five.setClickable(true);
                            vidoe_bool_five = true;
                            publish(videoView_five, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.5",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("six")) {
                            videoView_six.setClickable(true);
                            vidoe_bool_six = true;
                            publish(videoView_six, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.6",Toast.LENGTH_LONG).show();
                        }
                        else if(room.equalsIgnoreCase("seven")) {
                            videoView_seven.setClickable(true);
                            vidoe_bool_seven = true;
                            publish(videoView_seven, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.7",Toast.LENGTH_LONG).show();
                        }

                        else if(room.equalsIgnoreCase("eight")) {
                            videoView_eight.setClickable(true);
                            vidoe_bool_eight = true;
                            publish(videoView_eight, (room_id+room));
                            Toast.makeText(Subscribe_multi_nine_activity.this,"Congratulation! "+"You have been a guest of No.8",Toast.LENGTH_LONG).show();
                        }
                    }

                }
                else if(type.equalsIgnoreCase("audio")) {

                    String client_id = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String room = map.get("room").toString();
                    String client_profile = map.get("client_profile").toString();

                    Log.e("room::::::",room);

                    if (room.equalsIgnoreCase("one")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_one_full_profile_img);

                        }
                        else
                        {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }

                    }
                    else if (room.equalsIgnoreCase("two")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_two_full_profile_img);

                        }
                        else
                        {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("three")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_three_full_profile_img);

                        }
                        else
                        {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("four")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_four_full_profile_img);

                        }
                        else
                        {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("five")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_five_full_profile_img);

                        }
                        else
                        {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("six")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_six_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_six_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_six_full_profile_img);

                        }
                        else
                        {
                            room_six_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("seven")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_seven_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_seven_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_seven_full_profile_img);

                        }
                        else
                        {
                            room_seven_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("eight")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            room_eight_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(room_eight_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_eight_full_profile_img);

                        }
                        else
                        {
                            room_eight_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if (room.equalsIgnoreCase("host")) {
                        if(audio_layout.equalsIgnoreCase("true"))
                        {
                            host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(client_profile).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(client_profile).fit().centerCrop().into(room_host_full_profile);

                        }
                        else
                        {
                            host_profile_layout.setVisibility(View.GONE);
                        }
                    }

                }
                else if (type.equalsIgnoreCase("mic")) {
                    String is_mic_str = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    is_mic = Boolean.valueOf(is_mic_str);
                    Toast.makeText(Subscribe_multi_nine_activity.this, message,Toast.LENGTH_SHORT).show();
                    if(!room.equalsIgnoreCase("host")) {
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
                        } else if (room.equalsIgnoreCase("three")) {
                            if (is_mic) {
                                mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("four")) {
                            if (is_mic) {
                                mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("five")) {
                            if (is_mic) {
                                mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("six")) {
                            if (is_mic) {
                                mic_room_six.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_six.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("seven")) {
                            if (is_mic) {
                                mic_room_seven.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_seven.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        } else if (room.equalsIgnoreCase("eight")) {
                            if (is_mic) {
                                mic_room_eight.setBackgroundResource(R.drawable.mic_enable);
                                attachMic();
                            } else {
                                mic_room_eight.setBackgroundResource(R.drawable.mic_disable);
                                publish.attachMic(null);

                            }
                        }
                    }
                }
                else if (type.equalsIgnoreCase("kickout")) {
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))) {
                        finish();

                    }
                }
                else if(type.equalsIgnoreCase("block")) {
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":",message);

                    }
                }
                else if(type.equalsIgnoreCase("unblock")) {
                    Log.e("yes inside","flying:::::::::::::::::");
                    Toast.makeText(Subscribe_multi_nine_activity.this,message,Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")))
                    {
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":",message);

                    }
                }
                else if(type.equalsIgnoreCase("message_follow")) {

                    String follow_name = userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME")) ? "Me:" : userName;

                    addMessageBox_follow(follow_name, message);

                }
                else if(type.equalsIgnoreCase("flying") && iscoin) {
                    Log.e("yes inside","flying:::::::::::::::::");
                    String mic_image = map.get("gift_profile_image").toString();

                    if(map.containsKey("gender")) {
                        if (map.get("gender").toString().equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).load(mic_image).placeholder(R.drawable.girl_two).into(flying_profile_image);

                        } else {
                            Picasso.with(getApplicationContext()).load(mic_image).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    }
                    else
                    {
                        Picasso.with(getApplicationContext()).load(mic_image).into(flying_profile_image);

                    }

                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if(flying_layout.getVisibility() == View.GONE) {
                        new CountDownTimer(1*1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }

                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(animMove);
                            }
                        }.start();
                    }

                }
                else if(type.equalsIgnoreCase("public") && iscoin) {

                    message_user.setText(userName);
                    message_text.setText(message);
                    String gift_profile_image = map.get("gift_profile_image").toString();

                    if(map.containsKey("gender"))
                    {
                        message_text.setText(message);
                        if(map.get("gender").toString().equalsIgnoreCase("female"))
                        {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else
                        {
                            Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                        }
                    }
                    else
                    {
                        Picasso.with(getApplicationContext()).load(gift_profile_image).placeholder(R.drawable.man).into(public_profile_image);

                    }


                    Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(anim2);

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

                }
                else
                {
                    if(type.equalsIgnoreCase("gift"))
                    {
                        String gift_multi = map.get("gift_multi").toString();
                        final String fgift_client_image = map.get("gift_profile_image").toString();
                        final String fgift_gift_image = map.get("gift_gifts_image").toString();

                        Integer vgmulit = Integer.valueOf(gift_multi);
                        final Integer vgmulit1 = vgmulit+1;
                        Log.e("gmulit:::::",""+vgmulit+vgmulit1);

                        if(iscoin && combo_layout.getVisibility()==View.GONE) {
                            final String userName_final = userName;
                            new CountDownTimer(vgmulit1*1000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    combo_layout.setVisibility(View.VISIBLE);
                                    Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                    Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                    gift_name_txt.setText(userName_final);
                                    float remaining_time = millisUntilFinished*0.001f;
                                    int value_multi_gift = (int)(vgmulit1-remaining_time);

                                    if(value_multi_gift == 0)
                                    {
                                        gift_combo_count_txt.setText("1");
                                    }
                                    else {
                                        gift_combo_count_txt.setText(value_multi_gift + "");
                                    }
                                }
                                public void onFinish() {
                                    combo_layout.setVisibility(View.GONE);
                                    Animation animMove = AnimationUtils.loadAnimation(Subscribe_multi_nine_activity.this, R.anim.left_out);
                                    combo_layout.startAnimation(animMove);
                                }
                            }.start();

                        }
                    }

                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))) {
                        if(type.equalsIgnoreCase("gift")) {
                            String gift_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gift_image, "x" + gift_multi);
                        }
                        else {
                            addMessageBox("Me:", message);

                            if(mesage_added > 1)
                            {
                                is_chat = true;
                            }
                            if (mesage_added == 3) {
                                addGiftMessageBox("Surprise the host by sending a Gift!", "gift");
                            }
                            else if (mesage_added == 5) {
                                addGiftMessageBox("Share with friend", "share");
                            }
                            else if (mesage_added == 6) {
                                if(!is_chat) {
                                    addGiftMessageBox("Say Hi to the Broadcaster", "chat");
                                }
                            }
                            else if (mesage_added == 7) {
                                if(follow_btn_img.isEnabled()) {
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun", "follow");
                                }
                            }
                            else if (mesage_added == 8) {
                                if(fab_icon.getVisibility() == (View.VISIBLE)) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }

                        }
                    }
                    else {
                        if(type.equalsIgnoreCase("gift")) {
                            String gift_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            addGift_MessageBox(userName + ":", message, gift_image, "x" + gift_multi);
                        }
                        else {
                            if(!type.equalsIgnoreCase("join")) {
                                addMessageBox(userName + ":", message);
                            }
                            if (mesage_added == 3) {
                                addGiftMessageBox("Surprise the host by sending a Gift!", "gift");
                            }
                            else if (mesage_added == 5) {
                                addGiftMessageBox("Share with friend", "share");
                            }
                            else if (mesage_added == 6) {
                                if(!is_chat) {
                                    addGiftMessageBox("Say Hi to the Broadcaster", "chat");
                                }
                            }
                            else if (mesage_added == 7) {
                                if(follow_btn_img.isEnabled()) {
                                    addGiftMessageBox("Follow this Broadcast,\nDont miss out the fun", "follow");
                                }
                            }
                            else if (mesage_added == 8) {
                                if(fab_icon.getVisibility() == (View.VISIBLE)) {
                                    addGiftMessageBox("Join Video chat", "join");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error","child_changed");
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error","child_remove");
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error","child_moved");
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error","child_canceled");

            }
        });

        coins_total_txt=(TextView)findViewById(R.id.coins_total_txt);
        progress_bar_purchase=(ProgressBar)findViewById(R.id.progress_bar_purchase);

        recycler_items=(RecyclerView)findViewById(R.id.recycler_items);

        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");

        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount ="";
                gift_client_id ="";
                if(checkConnection()) {
                    InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(getCurrentFocus()!=null)
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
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


        Button send_btn=(Button)findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gift_client_id.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_amount.equalsIgnoreCase("")) {
                    Toast.makeText(Subscribe_multi_nine_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();

                }
                else if(gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))) {

                    Toast.makeText(Subscribe_multi_nine_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    sendgift(gift_amount);

                }

            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
                new IntentFilter("custom-message_gift_user"));

    }

}
