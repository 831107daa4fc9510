package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {
    String Stringfriend_client_id;
    BottomSheetBehavior behavior;
    LinearLayout chat_layout_txt;
    TextView coins_total_txt;
    String contactName;
    LinearLayout fab_icon;
    ImageView follow_btn_img;
    String friend_id;
    String friend_name;
    String gift_amount;
    String gift_client_id;
    RelativeLayout gift_count_layout;
    String image;
    private ImageView[] ivArrayDotsPager;
    LinearLayout layout;
    RelativeLayout layout_purchase_gift;
    private LinearLayout llPagerDots;
    String local_coins;
    LinearLayout menu_layout_txt;
    EditText messageArea;
    TextView message_text;
    TextView message_user;
    CircleImageView profile_image;
    TextView quee_txt;
    Firebase reference1;
    ScrollView scrollView;
    SimpleDateFormat sdf;
    private ViewPager viewPager;
    String fab_val = "add";
    String onexit_str = "0";
    String gift_multiple_spinner = "1";
    int mesage_added = 0;

    public void addGift_MessageBox(final String to_client, final String message, final String msg_url, final String price) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_gift_message, null);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        ImageView giftView = (ImageView) view.findViewById(R.id.gift_text_img);
        final TextView message_x_text = (TextView) view.findViewById(R.id.message_x_text);
        userView.setText(to_client);
        messageView.setText(message);
        Picasso.with(getApplicationContext()).load(msg_url).into(giftView);
        message_x_text.setText(price);
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void sendgift(String gift_amount) {
        String amount_str = gift_amount;
        String gift_multi = this.gift_multiple_spinner;
        // The total is the base gift price times the chosen multiplier, e.g. "50" × "3" = 150.
        // Both strings must hold decimal integers or Integer.valueOf throws NumberFormatException.
        int result = Integer.valueOf(amount_str).intValue() * Integer.valueOf(gift_multi).intValue();
        amount_str = String.valueOf(result);
        if (amount_str.isEmpty()) {
            Toast.makeText(this, "Amount not fetched !", 0).show();
        } else {
            Log.e("amount:::::", amount_str);
            if (checkConnection()) {
                // local_coins is refreshed from KEY_coins each time the gift panel opens, so this
                // check uses the balance from that moment and needs a numeric string there.
                if (Integer.valueOf(amount_str).intValue() > Integer.valueOf(this.local_coins).intValue()) {
                    new AlertDialog.Builder(this).setTitle("Insufficient balance").setMessage("Please buy coins for use this gift").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            scrollView.setVisibility(View.GONE);
                            layout_purchase_gift.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    }).setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onexit_str = "1";
                            layout_purchase_gift.setVisibility(View.GONE);
                            // Picture-in-picture needs API 26. There the coins screen is not
                            // started from here, and KEY_pip_activity records "recharge" before
                            // the window shrinks.
                            if (Build.VERSION.SDK_INT >= 26) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_pip_activity", "recharge");
                                Display display = getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                int width = size.x;
                                int height = size.y;
                                // The PiP aspect ratio follows the display, e.g. 1080×1920 gives
                                // 9:16. Android rejects PiP ratios outside about 1:2.39 to 2.39:1.
                                Rational ratio = new Rational(width, height);
                                PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
                                pipBuilder.setAspectRatio(ratio).build();
                                enterPictureInPictureMode(pipBuilder.build());
                                // This return keeps API 26+ from also starting
                                // Coins_screen_activity. Older devices fall through and open it
                                // directly.
                                return;
                            }
                            startActivity(new Intent(getApplicationContext(), Coins_screen_activity.class));
                        }
                    }).show();
                } else if (checkConnection()) {
                    // The new balance is worked out again from the stored KEY_coins, e.g. 200 −
                    // 150 = 50. A negative result sends nothing and leaves the panels as they are.
                    int coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")).intValue() - Integer.valueOf(amount_str).intValue();
                    if (coins >= 0) {
                        layout_purchase_gift.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        // The arguments are the new balance, the total spent, the multiplier and
                        // the unmultiplied price, in that order.
                        send_coins(Integer.valueOf(coins), amount_str, gift_multi, gift_amount);
                    }
                }
            } else {
                Toast.makeText(this, "No Internet Connection!", 0).show();
            }
        }
    }

    public void setUpViewPager(List<String> imgid_slider, List<String> category_gift, List<String> numberArray) {
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> imgid = new ArrayList();
        imgid.add("");
        imgid.add("");
        this.viewPager.setAdapter(new Gift_ViewPagerAdapter(this, imgid_slider, category_gift, numberArray, this.llPagerDots));
    }

    private void setupPagerIndidcatorDots(List<String> imgid) {
        this.ivArrayDotsPager = new ImageView[0];
        this.ivArrayDotsPager = new ImageView[imgid.size()];
        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            this.ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            // -2 is LayoutParams.WRAP_CONTENT. The 5 is a margin in pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            this.ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setAlpha(1.0f);
                }
            });
            // Dots are appended without clearing llPagerDots, so each call adds one more dot per
            // entry in imgid.
            this.llPagerDots.addView(this.ivArrayDotsPager[i]);
            this.llPagerDots.bringToFront();
        }
    }

    /**
     * The type is matched ignoring case. An unknown type shows the gift icon but gets no click
     * action.
     */
    public void addGiftMessageBox(String serial_id, final String type) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_share_gift_message, null);
        LinearLayout layout_se = (LinearLayout) view.findViewById(R.id.layout_se);
        final ImageView imgview = (ImageView) view.findViewById(R.id.image_gift_share);
        final CircleImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        final TextView join_t = (TextView) view.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);
        userView.setText(serial_id);
        profile_image.setVisibility(View.GONE);
        imgview.setVisibility(View.VISIBLE);
        if (type.equalsIgnoreCase("gift")) {
            imgview.setBackgroundResource(R.drawable.gift);
        } else if (type.equalsIgnoreCase("share")) {
            imgview.setBackgroundResource(R.drawable.share_broad);
        } else if (type.equalsIgnoreCase("follow")) {
            imgview.setBackgroundResource(R.drawable.add_broad);
            profile_image.setVisibility(View.VISIBLE);
            // The follow row shows the profile picture of this screen's current image field, not
            // anything passed in.
            Picasso.with(getApplicationContext()).load("https://media-host.example/images/" + this.image).into(profile_image);
        } else if (type.equalsIgnoreCase("chat")) {
            imgview.setBackgroundResource(R.drawable.chat_broad);
        } else if (type.equalsIgnoreCase("join")) {
            imgview.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);
        } else {
            imgview.setBackgroundResource(R.drawable.gift);
        }
        layout_se.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (type.equalsIgnoreCase("gift")) {
                    // Opening the gift panel clears any earlier gift choice and rereads the coin
                    // balance before the lists are fetched.
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount = "";
                    gift_client_id = "";
                    if (checkConnection()) {
                        // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden
                        // only when some view holds focus.
                        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                        coins_total_txt.setText(local_coins);
                        scrollView.setVisibility(View.GONE);
                        layout_purchase_gift.setVisibility(View.VISIBLE);
                        fab_icon.setVisibility(View.GONE);
                        quee_txt.setVisibility(View.GONE);
                        Subscibe_new_screen.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();
                    }
                } else if (type.equalsIgnoreCase("share")) {
                    Subscibe_new_screen.this.onexit_str = "1";
                    Intent sendintent = new Intent();
                    sendintent.setAction("android.intent.action.SEND");
                    sendintent.putExtra("android.intent.extra.TEXT", "I am now watching " + Subscibe_new_screen.this.contactName + " is Live Stream, cute girls and boys are all over there! Come and have a look at the new world!~ Open CHATAPP App BROADCAST > SUBSCRIBE. check out the ChatApp app at https://play.google.com/store/apps/details?id=com.example.chatapp&hl=en");
                    sendintent.setType("text/plain");
                    Subscibe_new_screen.this.startActivity(sendintent);
                } else if (type.equalsIgnoreCase("follow")) {
                    // The enabled state of follow_btn_img makes the follow happen once. It is
                    // disabled before the request so a second tap does nothing.
                    if (follow_btn_img.isEnabled()) {
                        Stringfriend_client_id = friend_id;
                        follow_btn_img.setEnabled(false);
                        Subscibe_new_screen.this.sendfriendfollow("0");
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        // "hh:mm a" gives 12-hour time, e.g. "03:07 PM".
                        sdf = new SimpleDateFormat("hh:mm a");
                        Map<String, Object> map = new HashMap();
                        String message_time = Subscibe_new_screen.this.sdf.format(new Date());
                        map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                        // The empty user and the type "message_follow" mark this as a notice, not
                        // a chat line from a person.
                        map.put("user", "");
                        map.put("time", message_time);
                        map.put("type", "message_follow");
                        reference1.push().setValue(map);
                    }
                } else if (type.equalsIgnoreCase("join")) {
                    // 0 is View.VISIBLE. A hidden fab_icon is taken to mean someone has already
                    // joined.
                    if (fab_icon.getVisibility() == 0) {
                        if (fab_val.equalsIgnoreCase("add")) {
                            String number = "one";
                            // nextInt(2) + 1 is 1 or 2, so "one" and "two" are picked about
                            // equally often.
                            if (new Random().nextInt(2) + 1 == 2) {
                                number = "two";
                            }
                            add_search_users(number, "add");
                        } else {
                            Subscibe_new_screen.this.show_request_stand();
                        }
                    } else {
                        Toast.makeText(Subscibe_new_screen.this, "User Already Joined!", 0).show();
                    }
                } else if (type.equalsIgnoreCase("chat")) {
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    // The chat box opens pre-filled with "Hi".
                    messageArea.setText("Hi");
                }
            }
        });
        this.layout.addView(view);
        // Scrolling is posted so it runs after the new row has been laid out. Scrolling at once
        // would stop short of the last row.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void addMessageBox_follow(final String user_name, String message) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_message_follow, null);
        final TextView userView = (TextView) view.findViewById(R.id.message_user);
        final TextView messageView = (TextView) view.findViewById(R.id.message_text);
        userView.setText(user_name);
        messageView.setText(message);
        this.layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        userView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping your own "Me:" row does nothing. Every colon is stripped from other
                // names, e.g. "user1:" becomes "user1".
                if (!user_name.equalsIgnoreCase("Me:")) {
                    if (user_name.contains(":")) {
                        Subscibe_new_screen.this.friend_name = user_name.replace(":", "");
                    } else {
                        Subscibe_new_screen.this.friend_name = user_name;
                    }
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, which opens the sheet for
                    // friend_name.
                    Subscibe_new_screen.this.behavior.setState(3);
                }
            }
        });
    }

    /**
     * A user_name of ":" marks a line with no sender. It gets a blank name, a transparent
     * background and no tap action.
     */
    public void addMessageBox(final String user_name, final String message) {
        int i = this.mesage_added + 1;
        this.mesage_added = i;
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.send_in_message, null);
        TextView userView = (TextView) view.findViewById(R.id.message_user);
        TextView messageView = (TextView) view.findViewById(R.id.message_text);
        userView.setText(user_name);
        messageView.setText(message);
        if (user_name.equalsIgnoreCase(":")) {
            userView.setText("");
        }
        LinearLayout text_layout = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::", user_name + "  ," + this.contactName + ":");
        if (user_name.equalsIgnoreCase(":")) {
            // android.R.color.transparent
            text_layout.setBackgroundResource(17170445);
        } else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_user = (TextView) view.findViewById(R.id.host_user);
        // The host badge appears only when the name equals contactName plus ":", ignoring case.
        if (user_name.equalsIgnoreCase(this.contactName + ":")) {
            host_user.setVisibility(View.VISIBLE);
        } else {
            host_user.setVisibility(View.GONE);
        }
        this.layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        text_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!(user_name.equalsIgnoreCase("Me:") || user_name.equalsIgnoreCase(":"))) {
                    if (user_name.contains(":")) {
                        Subscibe_new_screen.this.friend_name = user_name.replace(":", "");
                    } else {
                        Subscibe_new_screen.this.friend_name = user_name;
                    }
                    Subscibe_new_screen.this.behavior.setState(3);
                }
            }
        });
        // mesage_added counts 1 to 9 across calls and goes back to 0 after the ninth message.
        if (this.mesage_added > 8) {
            this.mesage_added = 0;
        }
    }

    /**
     * This only reads the flag kept by ConnectivityReceiver. No network request is made here.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
