package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;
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
import android.text.Html;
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
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// This file is one section of the Multi_nine_screen class, covering the setup of room selection,
// message and gift controls, share options and the Firebase chat listeners. Members declared in
// other sections that this code uses:
// public BroadcastReceiver MessageReceiver_roomAdd
// public BroadcastReceiver gift_user_mMessageReceiver
// public BroadcastReceiver gift_coinmMessageReceiver
// private boolean isPackageInstalled(String s, PackageManager manager)
// private void share_frind()
// public void addGift_MessageBox(String s, String s1, String s2, String s3)
// public void sendgift(String s)
// private void getfriend_gift_list()
// private void getfriendlist()
// public void addMessageBox_follow(String s, String s1)
// public void addMessageBox(String userName, String s1)
// private void sendcoin(String coins, String messageType)
// private void add_search_users(String friend_id, String room_type, String room_no, String broad_ids, String name)
// private boolean checkConnection()
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {

    String publish_text;

    String local_coins,gift_amount,gift_client_id,gift_multiple_spinner = "1",messageType = "message",title_rew,public_price,flying_price,broad_price,
            broad_id,room_broad_id,room_client_id,room_name,room_room_no,room_room_type;
    Boolean gift_count_bool = false,iscoin_host = false,is_mic = true;
    Firebase reference1,reference_public;
    ImageView room_one_full_profile_img,room_two_full_profile_img,room_three_full_profile_img,mic_room_one,mic_room_two,mic_room_three,
            room_four_full_profile_img,mic_room_four,room_five_full_profile_img,room_six_full_profile_img,room_seven_full_profile_img,mic_room_five,
            room_eight_full_profile_img,room_host_full_profile,gift_price_img,share_icon;
    CircleImageView flying_profile_image,room_seven_profile_img,room_six_profile_img,room_five_profile_img,
            public_profile_image,gift_profile_image,room_four_profile_img,room_three_profile_img,room_two_profile_img,room_eight_profile_img,
            room_one_profile_img,host_profile_img;
    TextView message_user,message_text,contact_name_call,room_select_one,room_select_two,room_select_three,room_select_four,
            room_select_five,room_select_six,room_select_eight,room_select_seven,accept_name_room,gift_combo_count_txt,flying_message_txt,
            flying_name_txt,gift_name_txt,spinner_gift_txt;
    ScrollView scrollView;
    SimpleDateFormat sdf;
    LinearLayout layout,flying_layout,public_layout,combo_layout,chat_layout,room_share_friend,
            room_select,enter_combo_layout;
    RelativeLayout layout_purchase_gift,gift_count_layout,room_two_profile_layout,
            room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout,
            room_seven_profile_layout,room_eight_profile_layout,room_one_profile_layout,room_host_profile_layout;
    RecyclerView recycler_people_gift,recycler_items;
    ProgressBar progress_bar_purchase;
    EditText messageArea,enter_combo_txt;
    Button simple_b,public_broadcast,flying_b,public_b,enter_combo_btn;
    TextView item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other;

    private void onfcmmeesage() {
        accept_name_room = (TextView) findViewById(R.id.accept_name_room);
        room_select_one = (TextView) findViewById(R.id.room_select_one);
        room_select_two = (TextView) findViewById(R.id.room_select_two);
        room_select_three = (TextView) findViewById(R.id.room_select_three);
        room_select_four = (TextView) findViewById(R.id.room_select_four);
        room_select_five = (TextView) findViewById(R.id.room_select_five);
        room_select_six = (TextView) findViewById(R.id.room_select_six);
        room_select_seven = (TextView) findViewById(R.id.room_select_seven);
        room_select_eight = (TextView) findViewById(R.id.room_select_eight);
        room_select = (LinearLayout) findViewById(R.id.room_select);
        TextView cancel_room_t = (TextView) findViewById(R.id.cancel_room_t);
        cancel_room_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_select.setVisibility(View.GONE);
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(MessageReceiver_roomAdd,
                new IntentFilter("custom-add_room"));
        room_select_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"one";
                room_room_type = "one";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"two";
                room_room_type = "two";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"three";
                room_room_type = "three";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"four";
                room_room_type = "four";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"five";
                room_room_type = "five";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"six";
                room_room_type = "six";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"seven";
                room_room_type = "seven";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        room_select_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_room_no = publish_text+"eight";
                room_room_type = "eight";
                if(checkConnection()){
                    add_search_users(room_client_id,room_room_type,room_room_no,room_broad_id,room_name);
                }
            }
        });
        public_layout = (LinearLayout) findViewById(R.id.public_layout);
        message_user = (TextView) findViewById(R.id.message_user);
        message_text = (TextView) findViewById(R.id.message_text);
        public_profile_image = (CircleImageView) findViewById(R.id.public_profile_image);
        simple_b = (Button) findViewById(R.id.simple_b);
        public_broadcast = (Button) findViewById(R.id.public_broadcast);
        flying_b = (Button) findViewById(R.id.flying_b);
        public_b = (Button) findViewById(R.id.public_b);
        simple_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageType = "message";
                messageArea.setText("");
                messageArea.setHint("Type a message.");
                simple_b.setTextColor(Color.parseColor("#ffffff"));
                simple_b.setBackgroundResource(R.drawable.round_button_live_pink);
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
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
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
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
                public_broadcast.setTextColor(Color.parseColor("#000000"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_purple);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#ffffff"));
                public_b.setBackgroundResource(R.drawable.round_button_live_pink);
            }
        });
        public_broadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageType = "public_broadcast";
                messageArea.setText("");
                messageArea.setHint("Each Public broadcast "+broad_price+" coins");
                simple_b.setTextColor(Color.parseColor("#000000"));
                simple_b.setBackgroundResource(R.drawable.round_button_purple);
                public_broadcast.setTextColor(Color.parseColor("#ffffff"));
                public_broadcast.setBackgroundResource(R.drawable.round_button_live_pink);
                flying_b.setTextColor(Color.parseColor("#000000"));
                flying_b.setBackgroundResource(R.drawable.round_button_purple);
                public_b.setTextColor(Color.parseColor("#000000"));
                public_b.setBackgroundResource(R.drawable.round_button_purple);
            }
        });
        flying_layout = (LinearLayout) findViewById(R.id.flying_layout);
        flying_profile_image = (CircleImageView) findViewById(R.id.flying_profile_image);
        flying_name_txt = (TextView) findViewById(R.id.flying_name_txt);
        flying_message_txt = (TextView) findViewById(R.id.flying_message_txt);
        ImageView close_combo_layout_img = (ImageView) findViewById(R.id.close_combo_layout_img);
        close_combo_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_combo_layout.setVisibility(View.GONE);
            }
        });
        enter_combo_layout = (LinearLayout) findViewById(R.id.enter_combo_layout);
        enter_combo_txt = (EditText) findViewById(R.id.enter_combo_txt);
        enter_combo_btn = (Button) findViewById(R.id.enter_combo_btn);
        enter_combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!enter_combo_txt.getText().toString().isEmpty() && !enter_combo_txt.getText().toString().equalsIgnoreCase("") && enter_combo_txt.getText().toString().length() != 0){
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                else {
                    Toast.makeText(Multi_nine_screen.this,"Please enter amount",Toast.LENGTH_SHORT).show();
                }
            }
        });
        item_g_other = (TextView) findViewById(R.id.item_g_other);
        item_g_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                gift_count_bool = !gift_count_bool;
                if(gift_count_bool){
                    gift_count_layout.setVisibility(View.VISIBLE);
                }
                else {
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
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
        combo_layout = (LinearLayout) findViewById(R.id.combo_layout);
        gift_profile_image = (CircleImageView) findViewById(R.id.gift_profile_image);
        gift_name_txt = (TextView) findViewById(R.id.gift_name_txt);
        gift_combo_count_txt = (TextView) findViewById(R.id.gift_combo_count_txt);
        gift_price_img = (ImageView) findViewById(R.id.gift_price_img);
        final LinearLayout chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        final LinearLayout menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        ImageView chat_visi_icon_img = (ImageView) findViewById(R.id.chat_visi_icon);
        ImageView share_icon_img = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img = (ImageView) findViewById(R.id.cross_img_txt);
        chat_visi_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.GONE);
                chat_layout_txt.setVisibility(View.VISIBLE);
            }
        });
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_layout_txt.setVisibility(View.VISIBLE);
                chat_layout_txt.setVisibility(View.GONE);
            }
        });
        share_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);
                room_share.setVisibility(View.VISIBLE);
                LinearLayout hide_share_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name "+contact_name_call.getText().toString()+" is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open LIVDAT App BROADCAST > SUBSCRIBE. check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL", "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                        clipboard.setPrimaryClip(clip);;
                        Toast.makeText(Multi_nine_screen.this,"Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout sharemore_layout = (LinearLayout) findViewById(R.id.friend_layout);
                sharemore_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);
                        LinearLayout hide_friend_layout = (LinearLayout) findViewById(R.id.hide_friend_layout);
                        hide_friend_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });
                        share_frind();
                    }
                });
                final PackageManager pm = getApplicationContext().getPackageManager();
                LinearLayout facbok_layout = (LinearLayout) findViewById(R.id.facbok_layout);
                facbok_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPackageInstalled("com.facebook.katana",pm)) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            sendIntent.setPackage("com.facebook.katana");//Package name
                            startActivity(Intent.createChooser(sendIntent, share_text));
                        } else {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent instagramShare = new Intent(Intent.ACTION_SEND);
                        instagramShare.setType("text/plain");
                        instagramShare.setPackage("com.instagram.android");
                        instagramShare.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(instagramShare);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent messenger_shareIntent = new Intent(Intent.ACTION_SEND);
                        messenger_shareIntent.setType("text/plain");
                        messenger_shareIntent.setPackage("com.facebook.orca");
                        messenger_shareIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(messenger_shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("*/*");
                        share.setPackage("com.skype.raider");
                        share.putExtra(Intent.EXTRA_TEXT,share_text);
                        try {
                            startActivity(share);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ",Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("plain/text");
                        email.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{"support@app.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email.putExtra(Intent.EXTRA_TEXT,share_text);
                        startActivity(Intent.createChooser(email, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT,share_text);

                            if (defaultSmsPackageName != null) // Can be null in case that there is no default, then the user would be able to choose
                            // any app that support this intent.
                            {
                                sendIntent.setPackage(defaultSmsPackageName);
                            }
                            startActivity(sendIntent);

                        } else
                        {
                            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            smsIntent.putExtra("address", "9876543210");
                            smsIntent.putExtra("sms_body",share_text);
                            startActivity(smsIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPackageInstalled("jp.naver.line.android",pm)) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            sendIntent.setPackage("jp.naver.line.android");//Package name
                            startActivity(Intent.createChooser(sendIntent, share_text));
                        } else {
                            Toast.makeText(Multi_nine_screen.this,"Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout more_layout = (LinearLayout) findViewById(R.id.sharemore_layout);
                more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,share_text);
                        sendIntent.setType("text/plain");
                        Intent chooser_intent = Intent.createChooser(sendIntent,null);
                        startActivity(chooser_intent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });
        messageArea = (EditText)findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView)findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);
        chat_layout = (LinearLayout)findViewById(R.id.chat_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout)findViewById(R.id.layout1);
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://broadcast-chat-db.example/broadcast_chat/"+publish_text);
        reference_public = new Firebase("https://broadcast-chat-db.example/broadcast_chat/public");
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        sdf = new SimpleDateFormat("hh:mm a");
        Map ma = new HashMap();
        String time = sdf.format(new Date());
        ma.put("message", String.valueOf(Html.fromHtml(title_rew)));
        ma.put("user","");
        ma.put("time",time);
        ma.put("type","message");
        reference1.push().setValue(ma);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Integer coins = 0,amount = 0;
                Boolean flag = true;
                if(messageType.equalsIgnoreCase("flying")){
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(flying_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send flying comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(messageType.equalsIgnoreCase("public")){
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(public_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(messageType.equalsIgnoreCase("public_broadcast")){
                    coins =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                    amount =Integer.valueOf(broad_price);
                    if(coins>=amount){
                        flag =true;
                        coins =coins-amount;
                    }
                    else {
                        flag =false;
                        Toast.makeText(Multi_nine_screen.this,"Unable to send public comment, Please recharge first!",Toast.LENGTH_SHORT).show();
                    }
                }
                String messageText = messageArea.getText().toString();
                if(!messageText.equals("") && flag == true){
                    if(messageType.equalsIgnoreCase("public_broadcast")){
                        Map map = new HashMap();
                        String time = sdf.format(new Date());
                        map.put("message", messageText);
                        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("time",time);
                        map.put("type",messageType);
                        map.put("room_id",publish_text);
                        map.put("name",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        map.put("friend_id",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                        map.put("ratio_percentage",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_Broad_ratio_perc"));
                        map.put("gender",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender"));
                        map.put("broad_type","nine");
                        map.put("broad_id",broad_id);
                        map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        reference_public.push().setValue(map);
                        messageArea.setText("");
                    }
                    else {
                        Map map = new HashMap();
                        String time = sdf.format(new Date());
                        map.put("message", messageText);
                        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
                        map.put("time",time);
                        map.put("gender",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender"));
                        map.put("type",messageType);
                        map.put("gift_profile_image",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"));
                        reference1.push().setValue(map);
                        messageArea.setText("");
                    }
                    if(!messageType.equalsIgnoreCase("message")){
                        if(checkConnection() && !coins.equals(null)){
                            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_coins",String.valueOf(coins));
                            sendcoin(String.valueOf(coins),messageType);
                        }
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
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                Map map = snapshot.getValue(Map.class);
                String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                String time = map.get("time").toString();
                String type = map.get("type").toString();
                if(type.equalsIgnoreCase("public_broadcast") && iscoin_host){
                    message_user.setText(userName); message_text.setText(message);
                    String profile_url = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    final Animation animMoves = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.moves);
                    Log.e("yes its gone inside:",userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animMoves);
                    new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:",userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }
                        public void onFinish() {
                            Log.e("yes its finish inside:",userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                Map map = snapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                final String time = map.get("time").toString();
                final String type = map.get("type").toString();
                if(type.equalsIgnoreCase("gift")){
                    String gift_multi = map.get("gift_multi").toString();
                    final String fgift_client_image = map.get("gift_profile_image").toString();
                    final String fgift_gift_image = map.get("gift_gifts_image").toString();
                    final Integer gmulit = parseGiftMultiple(gift_multi);
                    final Integer vgmulit = gmulit+1;
                    Log.e("gmulit:::::",""+gmulit+vgmulit);
                    if(gmulit >= 0 && combo_layout.getVisibility() == View.GONE){
                        new CountDownTimer((gmulit+1L)*1000L, 1000) {
                        public void onTick(long millisUntilFinished) {
                            combo_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                            Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                            gift_name_txt.setText(userName);
                            if(!((int)(vgmulit-(millisUntilFinished*0.001f)) == 0)){
                                gift_combo_count_txt.setText(""+(int)(vgmulit-(millisUntilFinished*0.001f)));
                            }
                            else {
                                gift_combo_count_txt.setText("1");
                            }
                        }
                        public void onFinish() {
                            combo_layout.setVisibility(View.GONE);
                            Animation animFadeOut = AnimationUtils.loadAnimation(Multi_nine_screen.this, R.anim.left_out);
                            combo_layout.startAnimation(animFadeOut);
                        }
                    }.start();
                    }
                }
                else if(type.equalsIgnoreCase("audio")){
                    String client_id = map.get("client_id").toString();
                    String audio_layout = map.get("audio_layout").toString();
                    String url = map.get("client_profile").toString();
                    String room = map.get("room").toString();
                    if(room.equalsIgnoreCase("one")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_one_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_one_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_one_full_profile_img);
                        }
                        else {
                            room_one_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("two")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_two_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_two_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_two_full_profile_img);
                        }
                        else {
                            room_two_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("three")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_three_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_three_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_three_full_profile_img);
                        }
                        else {
                            room_three_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("four")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_four_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_four_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_four_full_profile_img);
                        }
                        else {
                            room_four_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("five")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_five_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_five_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_five_full_profile_img);
                        }
                        else {
                            room_five_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("six")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_six_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_six_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_six_full_profile_img);
                        }
                        else {
                            room_six_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("seven")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_seven_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_seven_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_seven_full_profile_img);
                        }
                        else {
                            room_seven_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("eight")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_eight_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(room_eight_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_eight_full_profile_img);
                        }
                        else {
                            room_eight_profile_layout.setVisibility(View.GONE);
                        }
                    }
                    else if(room.equalsIgnoreCase("host")){
                        if(audio_layout.equalsIgnoreCase("true")){
                            room_host_profile_layout.setVisibility(View.VISIBLE);
                            Picasso.with(getApplicationContext()).load(url).into(host_profile_img);
                            Picasso.with(getApplicationContext()).load(url).fit().centerCrop().into(room_host_full_profile);
                        }
                        else {
                            room_host_profile_layout.setVisibility(View.GONE);
                        }
                    }
                }
                else if(type.equalsIgnoreCase("flying")){
                    Log.e("yes inside","flying:::::::::::::::::");
                    String profile_url = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(flying_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(flying_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName); flying_message_txt.setText(message);
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    if(flying_layout.getVisibility() == View.GONE){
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
                }
                else if(type.equalsIgnoreCase("public")){
                    message_user.setText(userName); message_text.setText(message);
                    String profile_url = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        message_text.setText(message);
                        String latestcar = map.get("gender").toString();
                        if(latestcar.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.girl_two).into(public_profile_image);
                        }
                        else {
                            Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                        }
                    }else {
                        Picasso.with(getApplicationContext()).load(profile_url).placeholder(R.drawable.man).into(public_profile_image);
                    }
                    // Load the animation like this
                    final Animation animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.move);
                    final Animation animMoves = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.moves);
                    Log.e("yes its gone inside:",userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(animMoves);
                    new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:",userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }
                        public void onFinish() {
                            Log.e("yes its finish inside:",userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(animMove);
                        }
                    }.start();
                }
                else if(type.equalsIgnoreCase("message_follow")){
                    addMessageBox_follow(userName,message);
                }
                else if(type.equalsIgnoreCase("mic")){
                    String is_mic_s = map.get("is_mic").toString();
                    String room_m = map.get("room").toString();
                    Log.e("########## mic######",type+"  #########"+room_m+"#######"+is_mic_s);
                    is_mic = Boolean.valueOf(is_mic_s);
                    Toast.makeText(Multi_nine_screen.this,message,Toast.LENGTH_SHORT).show();
                    if(!room_m.equalsIgnoreCase("host")){
                        if(room_m.equalsIgnoreCase("one")){
                            if(is_mic){
                                mic_room_one.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_one.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("two")){
                            if(is_mic){
                                mic_room_two.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_two.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("three")){
                            if(is_mic){
                                mic_room_three.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_three.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("four")){
                            if(is_mic){
                                mic_room_four.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_four.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                        else if(room_m.equalsIgnoreCase("five")){
                            if(is_mic){
                                mic_room_five.setBackgroundResource(R.drawable.mic_enable);
                            }else {
                                mic_room_five.setBackgroundResource(R.drawable.mic_disable);
                            }
                        }
                    }
                }
                else {
                    if(type.equalsIgnoreCase("join")){
                    }
                    else if(type.equalsIgnoreCase("audio") || type.equalsIgnoreCase("flying") || type.equalsIgnoreCase("public") || type.equalsIgnoreCase("mic")){

                    }
                    else {
                        if(type.equalsIgnoreCase("gift")){
                            String gift_multi = map.get("gift_multi").toString();
                            final String fgift_client_image = map.get("gift_profile_image").toString();
                            final String fgift_gift_image = map.get("gift_gifts_image").toString();
                            final Integer gmulit = parseGiftMultiple(gift_multi);
                            final Integer vgmulit = gmulit+1;
                            Log.e("gmulit:::::",""+gmulit+vgmulit);
                            if(gmulit >= 0 && combo_layout.getVisibility() == View.GONE){
                                new CountDownTimer((gmulit+1L)*1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).load(fgift_client_image).placeholder(R.drawable.man).into(gift_profile_image);
                                        Picasso.with(getApplicationContext()).load(fgift_gift_image).into(gift_price_img);
                                        gift_name_txt.setText(userName);
                                        if(!((int)(vgmulit-(millisUntilFinished*0.001f)) == 0)){
                                            gift_combo_count_txt.setText(""+(int)(vgmulit-(millisUntilFinished*0.001f)));
                                        }
                                        else {
                                            gift_combo_count_txt.setText("1");
                                        }
                                    }
                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        Animation animFadeOut = AnimationUtils.loadAnimation(Multi_nine_screen.this, R.anim.left_out);
                                        combo_layout.startAnimation(animFadeOut);
                                    }
                                }.start();
                            }
                        }
                        if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"))){
                            if(type.equalsIgnoreCase("gift")){
                                String gift_image = map.get("gift_gifts_image").toString();
                                String gift_multi = map.get("gift_multi").toString();
                                addGift_MessageBox(userName+":",message,gift_image,"x"+gift_multi);
                            }
                            else {
                                addMessageBox("Me:",message);
                            }
                        }
                        else {
                            if(type.equalsIgnoreCase("gift")){
                                String gift_image = map.get("gift_gifts_image").toString();
                                String gift_multi = map.get("gift_multi").toString();
                                addGift_MessageBox(userName+":",message,gift_image,"x"+gift_multi);
                            }
                            else {
                                addMessageBox(userName+":",message);
                            }
                        }
                    }
                }
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error","child_changed");
            }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.e("value of error","child_remove");
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                Log.e("value of error","child_moved");
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error","child_canceled");
            }
        });
        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);
        final TextView coins_total_txt = (TextView)findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar)findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView)findViewById(R.id.recycler_items);
        ImageView cross_gift_layout = (ImageView)findViewById(R.id.cross_gift_layout);
        cross_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount = "";
                gift_client_id = "";
                if(checkConnection()){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(getCurrentFocus() != null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }
            }
        });
        Button send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gift_client_id.equalsIgnoreCase("")){
                    Toast.makeText(Multi_nine_screen.this,"Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_amount.equalsIgnoreCase("")){
                    Toast.makeText(Multi_nine_screen.this,"Please select gift to send !", Toast.LENGTH_SHORT).show();
                }
                else if(gift_client_id.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"))){
                    Toast.makeText(Multi_nine_screen.this,"You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                }
                else {
                    sendgift(gift_amount);
                }
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_coinmMessageReceiver,
                new IntentFilter("custom-message_gift_coin"));
        LocalBroadcastManager.getInstance(this).registerReceiver(gift_user_mMessageReceiver,
                new IntentFilter("custom-message_gift_user"));

    }

    private static int parseGiftMultiple(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
