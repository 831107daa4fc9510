package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// This file holds one section of the audio subscriber activity class. The section sets up the
// chat, gift and share views, their click handling, and the Firebase listeners that feed chat
// messages, gifts, mic state and guest slots into the screen. Members used here but declared
// in other sections:
//   public BroadcastReceiver gift_user_mMessageReceiver
//   public BroadcastReceiver gift_coinmMessageReceiver
//   public void setclickable_false()
//   protected void publish(String s)
//   private boolean isPackageInstalled(String s, PackageManager manager)
//   private void share_frind()
//   protected void check_mic_mute(Boolean b, String s)
//   public void addGift_MessageBox(String s, String s1, String s2, String s3)
//   public void sendgift(String s)
//   public void addGiftMessageBox(String s, String type)
//   public void addMessageBox_follow(String userName, String s1)
//   public void addMessageBox(String userName, String s1)
//   private void getfriend_gift_list()
//   private void getfriendlist()
//   private void getcomment_price()
//   private void sendcoin(String coins, String messageType)
//   public void hideSoftKeyboard()
//   private boolean checkConnection()
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
    LinearLayout layout,flying_layout,public_layout,combo_layout;
    RelativeLayout layout_purchase_gift,gift_count_layout;
    ScrollView scrollView;
    EditText messageArea,enter_combo_txt;
    Button flying_b,simple_b,public_b,enter_combo_btn;
    Firebase reference1;
    Firebase reference_public;
    String room_id;
    ApplicationController applicationController;
    String name,gift_amount,gift_client_id;
    CircleImageView flying_profile_image,public_profile_image,gift_profile_image;
    TextView flying_name_txt,flying_message_txt,message_user,message_text;
    TextView gift_name_txt,gift_combo_count_txt;
    String flying_price,public_price;
    TextView quee_txt;
    LinearLayout enter_combo_layout;
    TextView coins_total_txt;
    ProgressBar progress_bar_purchase;
    RecyclerView recycler_items,recycler_people_gift;
    TextView spinner_gift_txt;
    String local_coins;
    ImageView gift_price_img;
    SimpleDateFormat sdf ;
    CircleImageView one_add_img,two_add_img,three_add_img,four_add_img,five_add_img,six_add_img,seven_add_img,eight_add_img;
    ImageView mic_disabled_one_img,
            mic_disabled_two_img,mic_disabled_three_img,
            mic_disabled_four_img,mic_disabled_five_img,
            mic_disabled_six_img,mic_disabled_seven_img,
            mic_disabled_eight_img,follow_btn_img,share_icon;
    Boolean vidoe_bool_one=false,vidoe_bool_two=false,vidoe_bool_three=false,vidoe_bool_four=false,
            vidoe_bool_five=false,vidoe_bool_six=false,vidoe_bool_seven=false,vidoe_bool_eight=false;

    protected R5Stream publish;
    String room_number = "";
    String pub_room = "0";
    Boolean is_mic= true;
    LinearLayout fab_icon,chat_layout_txt,menu_layout_txt,room_share_friend;
    Boolean is_fabshow=false;
    String onexit_str ="0";
    Boolean iscoin= false;
    String gift_multiple_spinner="1";
    Boolean gift_count_bool=false;
    String messageType="message";
    Boolean iscoin_host =false;
    int mesage_added =0;
    Boolean is_chat=false;
    TextView  item_g_one,item_g_two,item_g_three,item_g_four,item_g_five,item_g_six,item_g_other;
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
        flying_layout = (LinearLayout) findViewById(R.id.flying_layout);
        flying_profile_image = (CircleImageView) findViewById(R.id.flying_profile_image);
        flying_name_txt = (TextView) findViewById(R.id.flying_name_txt);
        flying_message_txt = (TextView) findViewById(R.id.flying_message_txt);

        //gift_combo  part
        ImageView close_combo_img = (ImageView) findViewById(R.id.close_combo_layout_img);
        close_combo_img.setOnClickListener(new View.OnClickListener() {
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
                if(enter_combo_txt.getText().toString().isEmpty()||
                        enter_combo_txt.getText().toString().equalsIgnoreCase("")
                        ||enter_combo_txt.getText().toString().length()==0){
                    Toast.makeText( Audio_subscriber_activity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                }else{
                    enter_combo_layout.setVisibility(View.GONE);
                    gift_multiple_spinner = enter_combo_txt.getText().toString();
                    spinner_gift_txt.setText(gift_multiple_spinner);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    } catch (Exception e) {
                    }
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
                }else{
                    gift_count_layout.setVisibility(View.GONE);
                }
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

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
        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);

        hideSoftKeyboard();

        //bottom menu
        chat_layout_txt = (LinearLayout) findViewById(R.id.chat_layout_txt);
        menu_layout_txt = (LinearLayout) findViewById(R.id.menu_layout_txt);
        final ImageView chat_visi_icon = (ImageView) findViewById(R.id.chat_visi_icon);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        ImageView cross_img_txt = (ImageView) findViewById(R.id.cross_img_txt);
        ImageView cross_gift_layout = (ImageView) findViewById(R.id.cross_gift_layout);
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
                if(checkConnection())getcomment_price();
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
        //share
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexit_str ="1";
                final LinearLayout room_share = (LinearLayout) findViewById(R.id.room_share);

                room_share.setVisibility(View.VISIBLE);

                LinearLayout hide_layout = (LinearLayout) findViewById(R.id.hide_share_layout);
                hide_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                    }
                });
                final String share_text = "I am now hosting with name "+name+
                        " is Live Stream," +
                        " cute girls and boys are all over there! " +
                        "Come and have a look at the new world!~ " +
                        "Open LIVDAT App BROADCAST > SUBSCRIBE." +
                        " check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";

                LinearLayout copy_link_layout = (LinearLayout) findViewById(R.id.copy_link_layout);
                copy_link_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String copy_text = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("URL",copy_text);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText( Audio_subscriber_activity.this, "Link successfully copied", Toast.LENGTH_SHORT).show();
                        room_share.setVisibility(View.GONE);

                    }
                });
                LinearLayout friend_layout = (LinearLayout) findViewById(R.id.friend_layout);
                friend_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        room_share.setVisibility(View.GONE);
                        room_share_friend = (LinearLayout) findViewById(R.id.room_share_friend);
                        room_share_friend.setVisibility(View.VISIBLE);

                        LinearLayout hide_layout_friend = (LinearLayout) findViewById(R.id.hide_friend_layout);
                        hide_layout_friend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                room_share_friend.setVisibility(View.GONE);
                            }
                        });
                        share_frind();
                    }
                });



                //get package manager
                PackageManager pm = getApplicationContext().getPackageManager();

                LinearLayout facebook_layout = (LinearLayout) findViewById(R.id.facbok_layout);

                facebook_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Facebook layout
                        String packageName = "com.facebook.katana";
                        if (isPackageInstalled(packageName, pm)) {

                            Intent facebook_intent = new Intent(Intent.ACTION_SEND);
                            facebook_intent.setType("text/plain");
                            facebook_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            facebook_intent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(facebook_intent,share_text));
                        } else {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });



                LinearLayout whatsapp_layout = (LinearLayout) findViewById(R.id.whatsapp_layout);
                whatsapp_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WhatsApp layout
                        Intent whatsapp_intent = new Intent(Intent.ACTION_SEND);
                        whatsapp_intent.setType("text/plain");
                        whatsapp_intent.setPackage("com.whatsapp");
                        whatsapp_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(whatsapp_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout instagram_layout = (LinearLayout) findViewById(R.id.instagram_layout);
                instagram_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Instagram layout
                        Intent instagram_intent = new Intent(Intent.ACTION_SEND);
                        instagram_intent.setType("text/plain");
                        instagram_intent.setPackage("com.instagram.android");
                        instagram_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(instagram_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout  messenger_layout = (LinearLayout) findViewById(R.id.messenger_layout);
                messenger_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messenger layout
                        Intent messenger_intent = new Intent(Intent.ACTION_SEND);
                        messenger_intent.setType("text/plain");
                        messenger_intent.setPackage("com.facebook.orca");
                        messenger_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        try {
                            startActivity(messenger_intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout skype_layout = (LinearLayout) findViewById(R.id.skype_layout);
                skype_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skype layout
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("*/*");
                        intent.setPackage("com.skype.raider");
                        intent.putExtra(Intent.EXTRA_TEXT, share_text);

                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
                mail_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mail layout
                        Intent email_intent = new Intent(Intent.ACTION_SEND);
                        email_intent.setType("plain/text");
                        String[] emails = {
                                "contact@mail.example"};
                        email_intent.putExtra(Intent.EXTRA_EMAIL, emails);
                        email_intent.putExtra(Intent.EXTRA_SUBJECT, "Livdat Broadcast");
                        email_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(email_intent, "Send mail..."));
                        room_share.setVisibility(View.GONE);
                    }
                });


                LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
                message_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sms layout
                        if (Build.VERSION.SDK_INT >= 19) {
                            String mypakage = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                            if (mypakage != null) {
                                sendIntent.setPackage(mypakage);
                            }
                            startActivity(sendIntent);
                        } else {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", "0000000000");
                            sendIntent.putExtra("sms_body", share_text);
                            startActivity(sendIntent);
                        }
                        room_share.setVisibility(View.GONE);
                    }
                });

                LinearLayout line_layout = (LinearLayout) findViewById(R.id.line_layout);
                line_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // line layout
                        String packageName = "jp.naver.line.android";
                        if (isPackageInstalled(packageName, pm)) {

                            Intent line_intent = new Intent(Intent.ACTION_SEND);
                            line_intent.setType("text/plain");
                            line_intent.putExtra(Intent.EXTRA_TEXT, share_text);
                            line_intent.setPackage("jp.naver.line.android");
                            startActivity(Intent.createChooser(line_intent,share_text));
                        } else {
                            Toast.makeText( Audio_subscriber_activity.this, "Please install the app first ", Toast.LENGTH_SHORT).show();
                        }

                        room_share.setVisibility(View.GONE);
                    }
                });
                LinearLayout share_more = (LinearLayout) findViewById(R.id.sharemore_layout);
                share_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // share more in room share
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        sharingIntent.setType("text/plain");
                        Intent chooserIntent = Intent.createChooser(sharingIntent, null);
                        startActivity(chooserIntent);
                        room_share.setVisibility(View.GONE);
                    }
                });
            }
        });

        final String room_id = Audio_subscriber_activity.this.room_id;

        messageArea = (EditText) findViewById(R.id.messageArea);
        ImageView sendButton = (ImageView) findViewById(R.id.sendButton);
        ImageView gift_image = (ImageView) findViewById(R.id.gift_image);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (LinearLayout) findViewById(R.id.layout1);

        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);

        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://example-project.firebaseio.example/broadcast_chat/" + room_id);
        Log.e("reference1:::", room_id);
        reference_public = new Firebase("https://example-project.firebaseio.example/broadcast_chat/" + "public");
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_fabshow){
                    fab_icon.setVisibility(View.VISIBLE);
                }
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });

        sdf = new SimpleDateFormat("hh:mm a");
        //for welcome

        final Map<String, String> map_welcome = new HashMap<String, String>();
        final String currentTime_welcome = sdf.format(new Date());
        map_welcome.put("message","joined");
        map_welcome.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME") );
        map_welcome.put("time",currentTime_welcome );
        map_welcome.put("type","message_follow");
        reference1.push().setValue(map_welcome);


        messageArea.setText("");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean bool_flag = true;Integer new_coin = null;
                if(messageType.equalsIgnoreCase("flying")){
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),
                            "KEY_coins"));
                    Integer coin_value = Integer.valueOf(flying_price);
                    if(local_coin >= coin_value){
                        new_coin = local_coin - coin_value;
                        bool_flag = true;
                    }else{
                        bool_flag=false;
                        Toast.makeText(Audio_subscriber_activity.this, "Unable to send flying comment, Please recharge first!",
                                Toast.LENGTH_SHORT).show();
                    }

                }else if(messageType.equalsIgnoreCase("public")){
                    Integer local_coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),
                            "KEY_coins"));
                    Integer coin_value = Integer.valueOf(public_price);
                    if(local_coin >= coin_value){
                        new_coin = local_coin - coin_value;
                        bool_flag = true;
                    }else{
                        bool_flag=false;
                        Toast.makeText(Audio_subscriber_activity.this, "Unable to send public comment, Please recharge first!",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                String messageText = messageArea.getText().toString();
                if(!messageText.equals("") && bool_flag == true){
                    Map<String, String> map = new HashMap<String, String>();
                    final String currentTime = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                    map.put("time", currentTime);
                    map.put("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
                    map.put("type", messageType);
                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                    reference1.push().setValue(map);

                    messageArea.setText("");
                    if((!messageType.equalsIgnoreCase("message"))){
                        if(checkConnection() && !new_coin.equals(null)) {
                            SharedPreferencesHelper.putKey(getApplicationContext(),
                                    "KEY_coins",String.valueOf(new_coin));
                            sendcoin(String.valueOf(new_coin),messageType);
                        }
                    }
                }
            }
        });
        reference_public.addListenerForSingleValueEvent(
                new ValueEventListener() {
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
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                final Map map = dataSnapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                map.get("time").toString();

                String type = map.get("type").toString();
                if(type.equalsIgnoreCase("public_broadcast")){
                    if(iscoin_host ) {
                        message_user.setText(userName);
                        message_text.setText(message);
                        String gift_profile_image = map.get("gift_profile_image").toString();
                        if (map.containsKey("gender")) {
                            String gender = map.get("gender").toString();
                            if (gender.equalsIgnoreCase("female")) {
                                Picasso.with(getApplicationContext()).
                                        load(gift_profile_image).
                                        placeholder(R.drawable.girl_two).
                                        into(public_profile_image);
                            } else {
                                Picasso.with(getApplicationContext()).
                                        load(gift_profile_image).
                                        placeholder(R.drawable.man).
                                        into(public_profile_image);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(public_profile_image);
                        }
                        final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                        final Animation myanim_from = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                        Log.e("yes its gone inside:", userName);
                        public_layout.setVisibility(View.VISIBLE);
                        public_layout.startAnimation(myanim_from);
                        new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.e("yes its tick inside:", userName);
                                public_layout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFinish() {
                                Log.e("yes its finish inside:", userName);
                                public_layout.setVisibility(View.GONE);
                                public_layout.startAnimation(myanim_to);
                            }
                        }.start();
                        public_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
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

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        reference_public.addListenerForSingleValueEvent(
                new ValueEventListener() {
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
                final String message = map.get("message").toString();
                final String userName = map.get("user").toString();
                final String type = map.get("type").toString();
                Log.e("value of map::",String.valueOf(map));
                if(type.equalsIgnoreCase("join") && iscoin){
                    if(map.get("client_id").toString().equalsIgnoreCase(SharedPreferencesHelper.getKey(
                            getApplicationContext(), "KEY_client_id"))){
                        String room = map.get("room").toString();
                        pub_room = room;
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        room_number  = room;
                        setclickable_false();
                        if (room.equalsIgnoreCase("one")){
                            one_add_img.setEnabled(true);
                            vidoe_bool_one =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.1", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("two")){
                            two_add_img.setEnabled(true);
                            vidoe_bool_two =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.2", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("three")){
                            three_add_img.setEnabled(true);
                            vidoe_bool_three = true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.3", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("four")){
                            four_add_img.setEnabled(true);
                            vidoe_bool_four =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.4", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("five")){
                            five_add_img.setEnabled(true);
                            vidoe_bool_five =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.5", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("six")){
                            six_add_img.setEnabled(true);
                            vidoe_bool_six =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.6", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("seven")){
                            seven_add_img.setEnabled(true);
                            vidoe_bool_seven =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.7", Toast.LENGTH_LONG).show();
                        }else if(room.equalsIgnoreCase("eight")){
                            eight_add_img.setEnabled(true);
                            vidoe_bool_eight =true;
                            publish(Audio_subscriber_activity.this.room_id+room);
                            Toast.makeText(Audio_subscriber_activity.this, "Congratulation! You have been a guest of No.8", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if(type.equalsIgnoreCase("mic")){
                    String ismic = map.get("is_mic").toString();
                    String room = map.get("room").toString();
                    Log.e("value of mic",ismic+"  -  "+room);
                    is_mic = Boolean.valueOf(ismic);
                    if(!room.equalsIgnoreCase("host")){
                        if(room.equalsIgnoreCase("one")){
                            if(is_mic){
                                mic_disabled_one_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_one_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("two")){
                            if(is_mic){
                                mic_disabled_two_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_two_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("three")){
                            if(is_mic){
                                mic_disabled_three_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_three_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("four")){
                            if(is_mic){
                                mic_disabled_four_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_four_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("five")){
                            if(is_mic){
                                mic_disabled_five_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_five_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("six")){
                            if(is_mic){
                                mic_disabled_six_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_six_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("seven")){
                            if(is_mic){
                                mic_disabled_seven_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_seven_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }else  if(room.equalsIgnoreCase("eight")){
                            if(is_mic){
                                mic_disabled_eight_img.setVisibility(View.GONE);
                            }else{
                                mic_disabled_eight_img.setVisibility(View.VISIBLE);
                            }
                            check_mic_mute(is_mic,room);
                            Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(type.equalsIgnoreCase("kickout")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        finish();
                    }
                }else if(type.equalsIgnoreCase("block")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();

                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.INVISIBLE);
                        chat_visi_icon.setClickable(false);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                }else if(type.equalsIgnoreCase("unblock")){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    Toast.makeText(Audio_subscriber_activity.this, message, Toast.LENGTH_SHORT).show();

                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME"))){
                        chat_layout_txt.setVisibility(View.GONE);
                        chat_visi_icon.setVisibility(View.VISIBLE);
                        chat_visi_icon.setClickable(true);
                        menu_layout_txt.setVisibility(View.VISIBLE);
                        addMessageBox(name+":", message);
                    }
                }else if(type.equalsIgnoreCase("message_follow")){
                    final String username;
                    if(userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME") ) ){
                         username= "Me:";
                    }else{
                         username= userName;
                    }
                    addMessageBox_follow(username,message);
                }else if(type.equalsIgnoreCase("flying") && iscoin){
                    Log.e("yes inside", "flying:::::::::::::::::");
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if(map.containsKey("gender")){
                        String gender = map.get("gender").toString();
                        if(gender.equalsIgnoreCase("female")){
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.girl_two).
                                    into(flying_profile_image);
                        }else{
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(flying_profile_image);
                        }
                    }else{
                        Picasso.with(getApplicationContext()).
                                load(gift_profile_image).
                                into(flying_profile_image);
                    }
                    flying_name_txt.setText(userName);
                    flying_message_txt.setText(message);
                    final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    if(flying_layout.getVisibility() == View.GONE){
                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                flying_layout.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onFinish() {
                                flying_layout.setVisibility(View.GONE);
                                flying_layout.startAnimation(myanim_to);
                            }
                        }.start();
                    }
                } else if(type.equalsIgnoreCase("public") && iscoin){
                    message_user.setText(userName);
                    message_text.setText(message);
                    String gift_profile_image = map.get("gift_profile_image").toString();
                    if (map.containsKey("gender")) {
                        String gender = map.get("gender").toString();
                        message_text.setText(message);
                        if (gender.equalsIgnoreCase("female")) {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.girl_two).
                                    into(public_profile_image);
                        } else {
                            Picasso.with(getApplicationContext()).
                                    load(gift_profile_image).
                                    placeholder(R.drawable.man).
                                    into(public_profile_image);
                        }
                    } else {
                        Picasso.with(getApplicationContext()).
                                load(gift_profile_image).
                                placeholder(R.drawable.man).
                                into(public_profile_image);
                    }
                    final Animation myanim_to = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                    final Animation myanim_from = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.moves);
                    Log.e("yes its gone inside:", userName);
                    public_layout.setVisibility(View.VISIBLE);
                    public_layout.startAnimation(myanim_from);
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Log.e("yes its tick inside:", userName);
                            public_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            Log.e("yes its finish inside:", userName);
                            public_layout.setVisibility(View.GONE);
                            public_layout.startAnimation(myanim_to);
                        }
                    }.start();
                }else{
                    if(type.equalsIgnoreCase("gift")){
                        final String gift_multi = map.get("gift_multi").toString();
                        final String gift_profile_image = map.get("gift_profile_image").toString();
                        final String gift_gifts_image = map.get("gift_gifts_image").toString();
                        Integer parsed_multi = null;
                        try {
                            parsed_multi = Integer.valueOf(gift_multi.trim());
                        } catch (NumberFormatException e) {
                            Log.e("gmulit:::::", "invalid gift_multi " + gift_multi);
                        }
                        if(iscoin && parsed_multi != null){
                            final Integer vmulit = parsed_multi;
                            final Integer vgmulit = (int) Math.min((long) vmulit + 1, Integer.MAX_VALUE);
                            Log.e("gmulit:::::",""+vmulit+""+vgmulit);
                            //combo_gift setter
                            if(combo_layout.getVisibility() == View.GONE){
                                final String new_gname = userName;
                                new CountDownTimer(Math.max(0L, (1L + vmulit) * 1000L), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        combo_layout.setVisibility(View.VISIBLE);
                                        Picasso.with(getApplicationContext()).
                                                load(gift_profile_image).
                                                placeholder(R.drawable.man).
                                                into(Audio_subscriber_activity.this.gift_profile_image);
                                        Picasso.with(getApplicationContext()).
                                                load(gift_gifts_image).
                                                into(gift_price_img);
                                        gift_name_txt.setText(new_gname);
                                        Integer vgmulit_new_tick = (int) (vgmulit - millisUntilFinished*0.001F);
                                        if(vgmulit_new_tick ==0){
                                            gift_combo_count_txt.setText("1");
                                        }else{
                                            gift_combo_count_txt.setText(""+vgmulit_new_tick);
                                        }
                                    }
                                    @Override
                                    public void onFinish() {
                                        combo_layout.setVisibility(View.GONE);
                                        final Animation myanim = AnimationUtils.loadAnimation(Audio_subscriber_activity.this, R.anim.left_out);
                                        combo_layout.startAnimation(myanim);
                                    }
                                }.start();
                            }}
                    }
                    final String name = SharedPreferencesHelper.getKey(getApplicationContext()
                            , "KEY_USERNAME");
                    if(userName.equalsIgnoreCase(name)){
                        if(type.equalsIgnoreCase("gift"))
                        {
                            String gift_gifts_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            gift_multi ="x"+gift_multi;
                            addGift_MessageBox(userName+":",message, gift_gifts_image,gift_multi);
                        }
                        else{
                            addMessageBox("Me:",message);
                            if(mesage_added > 1){
                                is_chat =true;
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
                                if(fab_icon.getVisibility() ==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }
                        }
                    }
                    else{
                        if(type.equalsIgnoreCase("gift"))
                        {
                            String gift_gifts_image = map.get("gift_gifts_image").toString();
                            String gift_multi = map.get("gift_multi").toString();
                            gift_multi ="x"+gift_multi;
                            addGift_MessageBox(userName+":",message, gift_gifts_image,gift_multi);
                        }else if(type.equalsIgnoreCase("join")){

                        }else{
                            addMessageBox(userName + ":", message);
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
                                if(fab_icon.getVisibility() ==View.VISIBLE){
                                    addGiftMessageBox("Join Video chat","join");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_changed");
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.e("value of error", "child_remove");
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Log.e("value of error", "child_moved");

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("value of error", "child_canceled");

            }
        });





        //purchase_gift_layout
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");

        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_count_layout.setVisibility(View.GONE);
                gift_amount="";
                gift_client_id =  "";
                if(checkConnection()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (Audio_subscriber_activity.this.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(Audio_subscriber_activity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    Audio_subscriber_activity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                }}
        });
        Button send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gift_client_id.equalsIgnoreCase("")){
                    Toast.makeText(Audio_subscriber_activity.this, "Please select user to send gift !", Toast.LENGTH_SHORT).show();
                }else if(gift_amount.equalsIgnoreCase("")){
                    Toast.makeText(Audio_subscriber_activity.this, "Please select gift to send !", Toast.LENGTH_SHORT).show();
                }else if(gift_client_id.equalsIgnoreCase(
                        SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")
                )){
                    Toast.makeText(Audio_subscriber_activity.this, "You cant send gift to yourself !", Toast.LENGTH_SHORT).show();
                }else{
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
