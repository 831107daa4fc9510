/*
 * Runs a one-to-one chat screen between the signed-in user and one friend. Messages and typing
 * flags live in the Firebase Realtime Database, and side effects go to the backend as Volley POST
 * requests: push notifications, blocking, reports, gifts and presence. onCreate reads the friend
 * from the launching intent and the user from SharedPreferencesHelper, and swaps the id "1" for
 * "A" in both ids. It then builds the database paths and attaches a typing listener plus a message
 * listener whose onChildAdded draws one row per stored message. Every send writes the same map
 * under both the user's and the friend's conversation path, and this side reads only its own copy.
 * A gift picked in the purchase list arrives through a local broadcast and waits in fields until
 * the request or send button uses it; the receiver and both database listeners are attached in
 * onCreate and detached in onDestroy.
 */
package app.chat.LivDat.call.Chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Purchase_itemsListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Profile_new.Profile_pic_screen;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.Profile.Support_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.RecieverManager;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields because anonymous listeners from onCreate, the popup menu and the
 * Volley callbacks read and write it later on the main thread. friend_id, client_id, is_block,
 * sentby, is_join and the two gift fields are the values whose current content changes what a
 * later tap does, so any new code that changes them affects the menu, the gift panel and the block
 * checks.
 */
public class Chat extends BaseActivity {
    /**
     * Request code for the image chooser started in showFileChooser. onActivityResult acts only on
     * results that carry this code, so it must stay distinct from any other request code this
     * activity uses.
     */
    private static final int PICK_IMAGE_REQUEST = 234;
    /**
     * Sends the typed text or uploads the picked picture, depending on is_image.
     */
    ImageView sendButton;
    /**
     * image_send previews a picked picture in place of the text box; camera_btn and video_img are
     * hidden while text is typed and shown again when the box empties.
     */
    ImageView image_send, camera_btn, close_img, video_img;
    EditText messageArea;
    /**
     * layout is the column that receives the warning card, date separators and every message row
     * in arrival order; layout_message holds the input bar and is hidden while the chat is
     * blocked.
     */
    LinearLayout layout, live_btn, purchase_layout, layout_message;
    RelativeLayout layout_2;
    ScrollView scrollView;
    /**
     * reference1 is the user's own copy of the conversation, keyed user id, underscore, friend id,
     * and it is the only copy listened to; reference2 is the friend's copy under the reversed key.
     * reference_me and reference_friend are the matching typing-flag nodes: this side writes the
     * first and reads the second.
     */
    Firebase reference1, reference2, reference_me, reference_friend;
    /**
     * Handles returned when the listeners are attached, kept so onDestroy can detach exactly these
     * listeners and stop callbacks into a finished activity.
     */
    ValueEventListener friendListener;
    ChildEventListener messagesListener;
    /**
     * After onCreate, friend_id and client_id hold "A" instead of "1", and every server request
     * maps "A" back. status is the friendship status from the intent, type is the live broadcast
     * type from the presence reply, and sentby is the id of whoever set the current block,
     * refreshed by several replies.
     */
    String username, chatwith, sent_message, image_gender, friend_id, client_id, status, type, gender, sentby;
    /**
     * Declared here but not assigned in this class.
     */
    RecieverManager recieverManager;
    /**
     * Formatter for the time stored with each outgoing message; created once in onCreate and
     * reused by every send path.
     */
    SimpleDateFormat sdf;
    /**
     * online_status doubles as the presence state: the video call check reads its text back, so
     * only Online and typing... count as reachable.
     */
    TextView online_status, coins_total_txt, recharge_txt;
    /**
     * gift_image and gift_image_new both open the gift panel; the dot images form the page
     * indicator of the gift list.
     */
    ImageView gift_image_new, gift_image, dot_one_img, dot_two_img, dot_three_img, dot_four_img, dot_five_img, dot_six_img, dot_left_img, dot_right_img;
    /**
     * Content address of the picture picked in the chooser; uploadFile does nothing while it is
     * null.
     */
    private Uri filePath;
    Button send_gift_btn;
    String is_block;
    /**
     * True only between picking a picture in onActivityResult and starting its upload. The send
     * button checks it to choose between posting the typed text and uploading the picked file.
     */
    Boolean is_image;
    LinearLayoutManager layoutManager2;
    /**
     * Shared Volley queue owner; every request built here is handed to it with addToRequestQueue.
     */
    ApplicationController applicationController;

    // friend profile dialog
    ImageView profile_image, gender_img;
    /**
     * Views of the friend profile card, assigned each time showDialog_unfollow runs and filled
     * later by the getfriendlistdata reply.
     */
    TextView client_name_txt, age_txt, country_txt, date_txt, follow_txt;
    LinearLayout gender_layout;
    /**
     * Title of the confirm button in custom_blockfunc, Block or Unblock, kept in a field so the
     * dialog click can read it.
     */
    String sta_blo;
    // report dialog
    Button report_nblock, report_btn;
    /**
     * online_img is the green dot beside the status text; image_value and image_show_layout form
     * the full-screen picture preview.
     */
    ImageView cancel_img, image_value, online_img;
    RelativeLayout image_show_layout;
    // for Radio button material
    RadioButton radio_incorrect, radio_sexual, radio_harassment, radio_demands, radio_other;
    /**
     * Label of the chosen report reason. It is kept in a field, so a reason chosen in one report
     * dialog is still set the next time the dialog opens.
     */
    String value_report;
    /**
     * Coin balance snapshot, read from preferences in onCreate and refreshed whenever the gift
     * panel opens; the gift buttons compare amounts against it.
     */
    String local_coins;
    /**
     * typingStarted remembers that a true typing flag was written, so the false flag is written
     * once when the box empties. is_join mirrors the friend-online reminder setting and drives the
     * check mark on the first popup item.
     */
    Boolean typingStarted = false, is_join = false, requested_gift = false, send_gift = false;
    EditText report_txt;
    TextView is_typing;
    /**
     * One shared progress dialog: tap handlers show it before a request, and the Volley callbacks
     * and addMessageBox dismiss it only if it is showing, so repeated show or dismiss calls do
     * nothing extra.
     */
    CustomDialog progressBar;
    RelativeLayout layout_purchase_gift;
    ProgressBar progress_bar_purchase;
    /**
     * Date of the most recent day separator drawn, in dd MMM yyyy form. It starts empty, so the
     * first message whose time parses gets a separator, and later ones get one only when the day
     * changes.
     */
    String val_time = "";
    /**
     * Amount of the gift last picked in the purchase list, written by mMessageReceiver and cleared
     * each time the gift panel opens; an empty value means nothing is selected and blocks both
     * request and send.
     */
    String String_gift_amount = "";
    /**
     * Picture of the gift last picked, stored into the gift and gift_request messages exactly as
     * received.
     */
    String String_gift_image = "";
    /**
     * Horizontal two-row grid of purchasable gifts inside the gift panel; its adapter and layout
     * manager are set in getfriendlist.
     */
    RecyclerView recycler_items;
    Button request_btn;
    /**
     * Passed into Purchase_itemsListAdapter together with the arrays parsed in getfriendlist.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    ArrayList<String> name_arr = new ArrayList<>();
    // live broadcast
    String bgender, name, image, country, viewers;
    /**
     * Live broadcast details of the friend, filled by getonline_notification_alert only when the
     * reply reports is_live "1"; the live button passes them unchanged to the viewer activity it
     * opens.
     */
    String room_name;
    TextView username_txt;
    String broad_id;
    CircleImageView friend_profile_pic;
    // receives the gift selected in the purchase list
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for action "custom-message-purchase" near the end of
            // onCreate. Each broadcast overwrites both gift fields, so only the latest pick
            // counts, and the values are read when request_btn or send_gift_btn is tapped.
            String_gift_amount = intent.getStringExtra("coins");
            String_gift_image = intent.getStringExtra("gift_image");
        }
    };
    // for getting call charges
    String call_charges = "15";
    /**
     * call_charges holds the coins per minute for a video call: it starts at 15, is replaced by
     * call_charges from the presence reply when present, and is parsed as an integer for the
     * balance check before a call. bclient_id is the broadcaster id and ratio_percentage is
     * forwarded untouched to the viewer activity.
     */
    String bclient_id, ratio_percentage;

    /**
     * Set-up order matters: views and extras come first, then the "1" to "A" id swap, and only
     * then the database references, because each path string embeds both ids. Listeners that touch
     * views such as layout_purchase_gift are attached before those views are looked up, which
     * works because they only run after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The equalizer bars start animating as soon as the screen is built.
        EqualizerView eqView = (EqualizerView) findViewById(R.id.equalizer_view);
        eqView.animateBars();
        online_status = (TextView) findViewById(R.id.online_status);
        online_img = (ImageView) findViewById(R.id.online_img);
        image_show_layout = (RelativeLayout) findViewById(R.id.image_show_layout);
        recharge_txt = (TextView) findViewById(R.id.recharge_txt);
        // The recharge link opens the coin store on top of the chat without finishing it.
        recharge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
            }
        });
        cancel_img = (ImageView) findViewById(R.id.cancel_img);
        // Closes the full-screen picture preview that picture rows open from addMessageBox.
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_show_layout.setVisibility(View.GONE);
            }
        });
        image_value = (ImageView) findViewById(R.id.image_value);
        progressBar = new CustomDialog(this, true);
        applicationController = ApplicationController.getInstance();
        is_image = false;
        sent_message = "0";
        // The extras chatwith, image, friend_id, gender, status and is_block must be present,
        // since string methods are called on them without null checks; friend_id "1" is rewritten
        // to "A" a few statements below.
        Intent intent = getIntent();
        chatwith = intent.getStringExtra("chatwith");
        image_gender = intent.getStringExtra("image");
        friend_id = intent.getStringExtra("friend_id");
        gender = intent.getStringExtra("gender");
        status = intent.getStringExtra("status");
        is_block = intent.getStringExtra("is_block");
        friend_profile_pic = (CircleImageView) findViewById(R.id.friend_profile_pic);
        // Loads the friend's picture from the image server by file name, with a placeholder chosen
        // by the friend's gender shown while it loads.
        if (gender.equalsIgnoreCase("female")) {
            Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).placeholder(R.drawable.girl_two).into(friend_profile_pic);
        } else {
            Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).placeholder(R.drawable.man).into(friend_profile_pic);
        }
        friend_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                String b_friend_id = friend_id;
                // Profile screens take the server id, so the local "A" is turned back into "1"
                // before it is passed on; the same mapping appears before every request and
                // profile launch.
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                intent.putExtra("client_id", b_friend_id);
                startActivity(intent);
            }
        });
        // KEY_coins is stored as a decimal string and parsed with Integer methods in the gift and
        // call checks.
        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        username = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
        username_txt = (TextView) findViewById(R.id.username_txt);
        // The header shows the friend's display name exactly as passed in the intent.
        username_txt.setText(chatwith);
        // Database paths use "A" in place of the id "1". For example, client_id "1" and friend_id
        // "42" give the message paths A_42 and 42_A. Every request sent to the server converts "A"
        // back to "1".
        if (client_id.equalsIgnoreCase("1")) {
            client_id = "A";
        }
        if (friend_id.equalsIgnoreCase("1")) {
            friend_id = "A";
        }
        // Pattern for the time field written with each message. onChildAdded parses stored times
        // with the same pattern, so the two must change together; otherwise older messages lose
        // their date separators and show the raw stored string.
        sdf = new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a");
        layout = (LinearLayout) findViewById(R.id.layout1);
        camera_btn = (ImageView) findViewById(R.id.camera_btn);
        sendButton = (ImageView) findViewById(R.id.sendButton);
        image_send = (ImageView) findViewById(R.id.image_send);
        messageArea = (EditText) findViewById(R.id.messageArea);
        layout_message = (LinearLayout) findViewById(R.id.layout_message);
        is_typing = (TextView) findViewById(R.id.upload_text_progress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Posted so the scroll runs after the first layout pass, when the content height is known.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        close_img = (ImageView) findViewById(R.id.close_img);
        video_img = (ImageView) findViewById(R.id.video_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the close icon finishes the activity, drops the purchase
                // receiver right away and plays the slide-out animation. onDestroy unregisters the
                // receiver again, and the try block absorbs an IllegalArgumentException from that
                // call.
                finish();
                try {
                    if (mMessageReceiver != null) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        // video call click
        video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call needs a friend name, a connection, a status line reading Online or
                // typing..., and a balance of at least call_charges coins. The icon is made
                // unclickable while the call is being placed, becomes clickable again on the
                // failure paths, and is re-enabled in onResume.
                if (!chatwith.isEmpty()) {
                    if (checkConnection()) {
                        // Presence is read back from the status text set by the typing listener
                        // and the presence reply, so any other text, such as Last seen, counts as
                        // offline.
                        if (!online_status.getText().toString().equalsIgnoreCase("Online") && !online_status.getText().toString().equalsIgnoreCase("typing...")) {
                            video_img.setClickable(true);
                            Toast.makeText(Chat.this, "This User is offline", Toast.LENGTH_SHORT).show();
                        } else {
                            video_img.setClickable(false);
                            // The balance is read fresh from preferences rather than from
                            // local_coins. With 20 stored coins and call_charges "15" the call
                            // goes ahead; with 10 the recharge dialog opens.
                            if (Integer.parseInt(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) >= Integer.valueOf(call_charges)) {
                                // nextInt(9000) yields 0 to 8999, and adding 1000 gives a
                                // four-digit number from 1000 to 9999, so the room name runs from
                                // ChatApp-1000 to ChatApp-9999.
                                Random r = new Random();
                                int min = 1000;
                                int max = 9000;
                                int i1 = r.nextInt(max) + min;
                                String friend_send = "" + i1;
                                String b_friend_id = friend_id;
                                if (friend_id.equalsIgnoreCase("A"))
                                    b_friend_id = "1";
                                // user_send_call_FCM receives the room name, the friend's server
                                // id with "A" mapped back to "1", the friend's display name and
                                // the friend's picture file name.
                                user_send_call_FCM("ChatApp-" + friend_send, b_friend_id, chatwith, image_gender);
                            } else {
                                video_img.setClickable(true);
                                // Too few coins: the button is clickable again and the recharge
                                // dialog shows the per-minute price.
                                showDialogs(Chat.this);
                            }
                        }
                    } else {
                        Toast.makeText(Chat.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Chat.this, "No Username found!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // warning notice shown at the top of the chat
        final View addView = LayoutInflater.from(this).inflate(R.layout.send_warining_message, null);
        // The warning card is added to the message column before any database listener is
        // attached. Database callbacks only arrive after onCreate returns, so the card stays the
        // first row above every message.
        TextView text = (TextView) addView.findViewById(R.id.message_text);
        // The notice is built as HTML so the closing words can be coloured differently. The whole
        // text view, not just the coloured words, opens the support screen.
        text.setText(Html.fromHtml(new StringBuilder()
                .append("<font color='#000000'>")
                .append("Please Note: Sexual or violent content and nudity display is strictly prohibited. All violator's account will be banned. For questions, please ")
                .append(" </font> <font color='#fa42ff'>Contact us</font>").toString()));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Support_screen.class);
                startActivity(intent);
            }
        });
        layout.addView(addView);
        gift_image_new = (ImageView) findViewById(R.id.gift_image_new);
        // Sets the keyboard to stay hidden when the screen opens instead of popping up for the
        // message box.
        hideSoftKeyboard();
        // using firebase for chat integration
        Firebase.setAndroidContext(this);
        // setAndroidContext just above must run before any Firebase reference is constructed.
        // reference1 and reference2 are the own and friend copies of the conversation: reads come
        // only from reference1, writes go to both.
        reference1 = new Firebase("https://chatapp-db.example/messages/" + client_id + "_" + friend_id);
        reference2 = new Firebase("https://chatapp-db.example/messages/" + friend_id + "_" + client_id);
        // Typing flags: this side writes under its own user_friend node and reads the friend's
        // flags from the reversed node.
        reference_me = new Firebase("https://chatapp-db.example/is_typing/" + client_id + "_" + friend_id);
        reference_friend = new Firebase("https://chatapp-db.example/is_typing/" + friend_id + "_" + client_id);

        // Tapping the message box hides the gift panel, so the keyboard and the panel are not
        // shown together.
        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        messageArea.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // A true flag is written when the trimmed text reaches exactly one character, and
            // false when the text becomes empty after a true was written. Typing h writes true, hi
            // writes nothing more, and deleting back to empty writes false. Pasting a whole word
            // at once skips length one and writes no flag. The camera and call icons hide while
            // text is present.
            public void afterTextChanged(Editable s) {
                // first character typed marks as typing, cleared text marks as not typing
                if (!TextUtils.isEmpty(s.toString()) && s.toString().trim().length() == 1) {
                    typingStarted = true;
                    // The flag lands at is_typing, then the own_friend node, then the friend id,
                    // then the own id. The friend's listener reads that same node as its
                    // reference_friend and looks up this user's id inside it.
                    reference_me.child(friend_id).child(client_id).setValue(typingStarted);
                    reference_me.push();
                    reference_friend.push();
                    camera_btn.setVisibility(View.GONE);
                    video_img.setVisibility(View.GONE);
                } else if (s.toString().trim().length() == 0 && typingStarted) {
                    // Also fires when code clears the box after a send, so every send that empties
                    // the box withdraws a true flag it had written.
                    typingStarted = false;
                    reference_me.child(friend_id).child(client_id).setValue(typingStarted);
                    reference_me.push();
                    reference_friend.push();
                    camera_btn.setVisibility(View.VISIBLE);
                    video_img.setVisibility(View.VISIBLE);
                }
            }
        });
        Log.e("reference_friend::::", String.valueOf(reference_friend));
        // Fires with the whole friend node on attach and on every change. Each child holds a map
        // keyed by user id, and only the entry for friend_id is read. The value "true" shows
        // typing... and hides the online dot; any other value shows Online, so a cleared flag also
        // marks the friend as online.
        friendListener = reference_friend.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map map = dataSnapshot.getValue(Map.class);
                Log.e("message:::", String.valueOf(map));
                // A missing node gives a null map, and then the status line keeps whatever the
                // presence reply set.
                if (map != null) {
                    for (DataSnapshot dataSnapshot_new : dataSnapshot.getChildren()) {
                        Map map_new = dataSnapshot_new.getValue(Map.class);
                        // checking for the typing users!
                        Log.e("friend_id:::", friend_id);
                        String friend_id_temp = friend_id;
                        if (friend_id.equalsIgnoreCase("1"))
                            friend_id_temp = "A";
                        if (map_new.containsKey(friend_id_temp)) {
                            String is_typing = map_new.get(friend_id_temp).toString();
                            Log.e("is_typing::::", is_typing);
                            if (is_typing.equalsIgnoreCase("true")) {
                                online_status.setText("typing...");
                                online_img.setVisibility(View.GONE);
                            } else {
                                online_status.setText("Online");
                                online_img.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // is_image decides the mode: false sends the typed text, true uploads the picked
                // picture.
                if (is_image.equals(false)) {
                    String messageText = messageArea.getText().toString();
                    // Empty text is ignored, but text made only of spaces is sent as it is.
                    if (!messageText.equals("")) {
                        // The push notification is attempted only when connected, while the
                        // database writes below run either way.
                        if (checkConnection()) {
                            sent_notify(messageText);
                        }
                        // adding the message to the firebase!
                        Map<String, String> map = new HashMap<String, String>();
                        // Each message is a map of message, user, time and image. user holds the
                        // sender's username, which onChildAdded compares with the stored username
                        // to pick the outgoing or incoming layout; image is empty for text.
                        String format_date = sdf.format(new Date());
                        map.put("message", messageText);
                        map.put("user", username);
                        map.put("time", format_date);
                        map.put("image", "");
                        // Two separate push calls give the two copies different keys, which is why
                        // deleting a message later removes only the user's own copy.
                        reference1.push().setValue(map);
                        reference2.push().setValue(map);
                        // Clearing the box shows the camera and call icons again and writes a
                        // false typing flag through the watcher.
                        messageArea.setText("");
                    }
                } else {
                    // Uploading requires a connection. Without one, is_image stays true, so the
                    // next tap tries the upload again.
                    if (checkConnection()) {
                        uploadFile();
                    } else {
                        Toast.makeText(Chat.this, "Unable to upload file, due to network connection error!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The camera icon only opens the chooser; the actual upload waits for the send button.
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        // onChildAdded runs once for every stored message when the listener attaches, then once
        // for each new one, in key order, so the screen is built by appending rows. Each message
        // must carry message, user and time entries; image and type are optional.
        messagesListener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.e("dataSnapshot:::", String.valueOf(dataSnapshot.getKey()));
                // The push key is kept so the copy and delete dialog can remove this exact message
                // from the own conversation.
                final String key_id = dataSnapshot.getKey();
                Map map = dataSnapshot.getValue(Map.class);
                final String message = map.get("message").toString();
                String userName = map.get("user").toString();
                String mySimpleDate = map.get("time").toString();
                Log.e("time#########:::", mySimpleDate + "#######" + String.valueOf(mySimpleDate.length()));
                // Day separators: a time of at least ten characters is parsed with the send
                // pattern and reformatted as dd MMM yyyy, and a separator row is added when the
                // result differs from val_time. If parsing fails, the date falls back to val_time,
                // so no separator is added.
                if (mySimpleDate.length() >= 10) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a");
                    Date date = null;
                    try {
                        date = dateFormat.parse(mySimpleDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String dateAsString = date != null ? simpleDateFormat.format(date) : val_time;
                    Log.e("date#########:::", dateAsString + "#######");
                    if (val_time.equalsIgnoreCase("")) {
                        if (!val_time.equalsIgnoreCase(dateAsString)) {
                            LayoutInflater inflater = LayoutInflater.from(Chat.this);
                            View view = inflater.inflate(R.layout.item_in_message_date_txt, null);
                            TextView time = (TextView) view.findViewById(R.id.message_time);
                            time.setText(dateAsString);
                            layout.addView(view);
                            val_time = dateAsString;
                        }
                    } else {
                        if (!val_time.equalsIgnoreCase(dateAsString)) {
                            LayoutInflater inflater = LayoutInflater.from(Chat.this);
                            View view = inflater.inflate(R.layout.item_in_message_date_txt, null);
                            TextView time = (TextView) view.findViewById(R.id.message_time);
                            time.setText(dateAsString);
                            layout.addView(view);
                            val_time = dateAsString;
                        }
                    }
                }
                // The same stored time is parsed again and cut down to hh:mm a for the row; for
                // example, an afternoon message at five past three shows 03:05 PM. A short or
                // unparsable time is shown as stored.
                if (mySimpleDate.length() >= 10) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a");
                    Date date = null;
                    try {
                        date = dateFormat.parse(mySimpleDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                    String dateAsString = date != null ? simpleDateFormat.format(date) : mySimpleDate;
                    mySimpleDate = dateAsString;
                }
                // The image entry is optional; a message without it is treated as text.
                final String image;
                if (dataSnapshot.hasChild("image")) {
                    image = map.get("image").toString();
                } else {
                    image = "";
                }
                Log.e("value of map", String.valueOf(map));
                // Messages with a type get special layouts for gift, broadcast_share and
                // gift_request. A type with any other value adds no row, and messages without a
                // type go to addMessageBox as plain text or a picture.
                if (dataSnapshot.hasChild("type")) {
                    String types_img = map.get("type").toString();
                    LayoutInflater inflater = LayoutInflater.from(Chat.this);
                    final View view;
                    if (types_img.equalsIgnoreCase("gift")) {
                        // Own gift: the outgoing layout with the user's profile picture from
                        // KEY_profile. The gift picture is loaded from the image value exactly as
                        // stored, without the storage address that addMessageBox builds, and the
                        // spinner is hidden only after the load succeeds.
                        if (userName.equals(username)) {
                            view = inflater.inflate(R.layout.item_out_gift_image_new, null);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            final ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            ImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_pic);
                            final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                            progress_bar.setVisibility(View.VISIBLE);
                            main_image.setVisibility(View.VISIBLE);
                            Picasso.with(Chat.this.getApplicationContext()).load(image)
                                    .fit()
                                    .centerCrop()
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // The finished picture makes the row taller, so the
                                            // view scrolls to the bottom again once it has loaded.
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                    progress_bar.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            String imageUrl = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile");
                            Picasso.with(getApplicationContext()).load(imageUrl).fit().centerCrop().into(profile_image);
                            // Long-press on the bubble opens the copy and delete dialog; returning
                            // false leaves the long-click unconsumed.
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            // click listener for profile
                            profile_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Profile_pic_screen.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Friend's gift: the incoming layout with the friend's avatar, which
                            // falls back to a drawable chosen by gender when the intent gave no
                            // picture name.
                            view = inflater.inflate(R.layout.item_in_gift_image_new, null);
                            final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                            final ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            progress_bar.setVisibility(View.VISIBLE);
                            main_image.setVisibility(View.VISIBLE);
                            Picasso.with(Chat.this.getApplicationContext()).load(image)
                                    .fit()
                                    .centerCrop()
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                    progress_bar.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            ImageView friend_img = (CircleImageView) view.findViewById(R.id.friend_pic);
                            // images for global if friend pic is empty than set it!
                            if (image_gender.equalsIgnoreCase("")) {
                                if (gender.equalsIgnoreCase("female")) {
                                    friend_img.setBackgroundResource(R.drawable.girl_two);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    friend_img.setBackgroundResource(R.drawable.boy_three);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            } else {
                                // With a picture name, the avatar comes from the image server with
                                // no placeholder.
                                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).into(friend_img);
                            }
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            // click listener for profile
                            friend_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                    String b_friend_id = friend_id;
                                    if (friend_id.equalsIgnoreCase("A"))
                                        b_friend_id = "1";
                                    intent.putExtra("client_id", b_friend_id);
                                    startActivity(intent);
                                }
                            });
                        }
                        // The row is appended and the view scrolls to the bottom after layout;
                        // picture loads scroll again when they finish.
                        layout.addView(view);
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } else if (types_img.equalsIgnoreCase("broadcast_share")) {
                        // Own broadcast share: an empty image is passed to Picasso as null, which
                        // shows only the diamond placeholder instead of starting a request.
                        if (userName.equals(username)) {
                            view = inflater.inflate(R.layout.item_out_message_new_share, null);
                            ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            ImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_pic);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            Picasso.with(Chat.this.getApplicationContext()).load(image.isEmpty() ? null : image)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.diamond)
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            String imageUrl = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile");
                            Picasso.with(getApplicationContext()).load(imageUrl).fit().centerCrop().placeholder(R.drawable.man).into(profile_image);
                            TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                            message_txt.setText(message);
                            LinearLayout click_jump = (LinearLayout) view.findViewById(R.id.click_jump);
                            final String finalImage = image;
                            // Tapping the share card joins the shared broadcast using the room
                            // data stored in the message itself. broad_type single, four, six and
                            // nine open the matching viewer, and any other value opens the audio
                            // viewer. These type names differ from the multiple_four style names
                            // the live button matches.
                            click_jump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // join the shared live broadcast
                                    String broad_type = map.get("broad_type").toString();
                                    // All six keys must exist in the message map, since toString
                                    // is called on each. friend_id here is the broadcaster from
                                    // the message and hides the field of the same name.
                                    String room_id = map.get("room_id").toString();
                                    String name = map.get("name").toString();
                                    String friend_id = map.get("friend_id").toString();
                                    String broad_id = map.get("broad_id").toString();
                                    String ratio_percentage = map.get("ratio_percentage").toString();
                                    // Every viewer receives the same seven extras, so a new
                                    // broadcast type only needs another branch naming its
                                    // activity.
                                    if (broad_type.equalsIgnoreCase("single")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("four")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("six")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("nine")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    }
                                }
                            });
                            // click listener for profile
                            profile_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Profile_pic_screen.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Friend's broadcast share: the same card and join behaviour as the
                            // own one, with the friend's avatar and profile link in place of the
                            // user's.
                            view = inflater.inflate(R.layout.item_in_message_new_share, null);
                            ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            Picasso.with(Chat.this.getApplicationContext()).load(image.isEmpty() ? null : image)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.diamond)
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            ImageView friend_img = (CircleImageView) view.findViewById(R.id.friend_pic);
                            // images for global if friend pic is empty than set it!
                            if (image_gender.equalsIgnoreCase("")) {
                                if (gender.equalsIgnoreCase("female")) {
                                    friend_img.setBackgroundResource(R.drawable.girl_two);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    friend_img.setBackgroundResource(R.drawable.boy_three);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            } else {
                                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).into(friend_img);
                            }
                            TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                            message_txt.setText(message);
                            LinearLayout click_jump = (LinearLayout) view.findViewById(R.id.click_jump);
                            final String finalImage = image;
                            click_jump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // join the shared live broadcast
                                    String broad_type = map.get("broad_type").toString();
                                    String room_id = map.get("room_id").toString();
                                    String name = map.get("name").toString();
                                    String friend_id = map.get("friend_id").toString();
                                    String broad_id = map.get("broad_id").toString();
                                    String ratio_percentage = map.get("ratio_percentage").toString();
                                    if (broad_type.equalsIgnoreCase("single")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("four")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("six")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else if (broad_type.equalsIgnoreCase("nine")) {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    } else {
                                        // open the new activity
                                        Intent subscriber_activity = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                        subscriber_activity.putExtra("room_id", room_id);
                                        subscriber_activity.putExtra("name", name);
                                        subscriber_activity.putExtra("image", finalImage);
                                        subscriber_activity.putExtra("friend_id", friend_id);
                                        subscriber_activity.putExtra("type", broad_type);
                                        subscriber_activity.putExtra("broad_id", broad_id);
                                        subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                                        startActivity(subscriber_activity);
                                    }
                                }
                            });
                            // click listener for profile
                            friend_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                    String b_friend_id = friend_id;
                                    if (friend_id.equalsIgnoreCase("A"))
                                        b_friend_id = "1";
                                    intent.putExtra("client_id", b_friend_id);
                                    startActivity(intent);
                                }
                            });
                        }
                        layout.addView(view);
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } else if (types_img.equalsIgnoreCase("gift_request")) {
                        // Own gift request: shows the requested gift and the text, with no pay
                        // action attached.
                        if (userName.equals(username)) {
                            view = inflater.inflate(R.layout.item_out_message_new_gift_request, null);
                            ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            ImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_pic);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            Picasso.with(Chat.this.getApplicationContext()).load(image)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.diamond)
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            String imageUrl = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile");
                            Picasso.with(getApplicationContext()).load(imageUrl).fit().centerCrop().placeholder(R.drawable.man).into(profile_image);
                            TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                            message_txt.setText(message);
                            // click listener for profile
                            profile_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Profile_pic_screen.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Friend's gift request: the card lets this user pay for the requested
                            // gift straight from the chat.
                            view = inflater.inflate(R.layout.item_in_message_new_gift_request, null);
                            ImageView main_image = (ImageView) view.findViewById(R.id.image);
                            final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                            send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    alert_copy_delete(message, key_id, send_layout);
                                    return false;
                                }
                            });
                            Picasso.with(Chat.this.getApplicationContext()).load(image)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.diamond)
                                    .into(main_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            scrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                            ImageView friend_img = (CircleImageView) view.findViewById(R.id.friend_pic);
                            // images for global if friend pic is empty than set it!
                            if (image_gender.equalsIgnoreCase("")) {
                                if (gender.equalsIgnoreCase("female")) {
                                    friend_img.setBackgroundResource(R.drawable.girl_two);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    friend_img.setBackgroundResource(R.drawable.boy_three);
                                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            } else {
                                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).into(friend_img);
                            }
                            TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
                            message_txt.setText(message);
                            LinearLayout click_jump = (LinearLayout) view.findViewById(R.id.click_jump);
                            final String finalImage = image;
                            click_jump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The amount comes from the request message. The first check
                                    // uses local_coins, the snapshot from onCreate or from the
                                    // last time the gift panel opened, and the confirm step checks
                                    // again against the currently stored balance.
                                    String coins_amount = map.get("amount").toString();
                                    if (Integer.valueOf(coins_amount) > Integer.valueOf(local_coins)) {
                                        new AlertDialog.Builder(Chat.this)
                                                .setTitle("Insufficient balance")
                                                .setMessage("Please buy coins for use this gift")
                                                .setCancelable(false)
                                                .setPositiveButton("Buy coins", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // Without a connection the tap ends silently, with no
                                        // dialog.
                                        if (checkConnection()) {
                                            new AlertDialog.Builder(Chat.this)
                                                    .setTitle("Send " + coins_amount + " gifts")
                                                    .setMessage("Are you sure you want to sent this gift")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (progressBar != null && !progressBar.isShowing()) {
                                                                progressBar.show();
                                                            }
                                                            // The new balance is computed before the request:
                                                            // 100 stored coins and an amount of 30 give 70. Only
                                                            // a non-negative result reaches send_coins, which
                                                            // stores that 70 after the server confirms.
                                                            Integer coins_gift = Integer.valueOf(coins_amount);
                                                            Integer total_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - coins_gift;
                                                            if (total_coins >= 0) {
                                                                send_coins(total_coins, coins_amount, finalImage);
                                                            }
                                                        }
                                                    })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                }
                            });
                            // click listener for profile
                            friend_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                                    String b_friend_id = friend_id;
                                    if (friend_id.equalsIgnoreCase("A"))
                                        b_friend_id = "1";
                                    intent.putExtra("client_id", b_friend_id);
                                    startActivity(intent);
                                }
                            });
                        }
                        layout.addView(view);
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                } else {
                    if (userName.equals(username)) {
                        // Plain messages: "1" selects the outgoing layout for the user's own
                        // messages and "2" the incoming layout for the friend's.
                        addMessageBox("You ", message, mySimpleDate, "1", image, key_id);
                    } else {
                        addMessageBox(chatwith, message, mySimpleDate, "2", image, key_id);
                    }
                }
            }

            // Edits, removals and moves made by the other side are only logged; rows already drawn
            // are not updated, and a local delete hides its own row directly.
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
        Log.e("value of name_arr.size", String.valueOf(name_arr.size()));
        // The menu icon opens the chat popup whose items are wired by position in showPopup.
        ImageView imageView = (ImageView) findViewById(R.id.menu_item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
        // Balance text, spinner and container of the gift panel; the panel is toggled by
        // visibility rather than by a separate screen.
        coins_total_txt = (TextView) findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) findViewById(R.id.progress_bar_purchase);
        purchase_layout = (LinearLayout) findViewById(R.id.purchase_layout);
        layout_purchase_gift = (RelativeLayout) findViewById(R.id.layout_purchase_gift);
        // The cross closes the gift panel; the back key and taps on the message box or the message
        // list close it too.
        ImageView cross_img = (ImageView) findViewById(R.id.cross_img);
        cross_img.setVisibility(View.VISIBLE);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });
        request_btn = (Button) findViewById(R.id.request_btn);
        send_gift_btn = (Button) findViewById(R.id.send_gift_btn);
        // Requesting a gift needs a selection. It notifies the friend when connected and posts a
        // gift_request message carrying the gift's picture and amount, which the friend's card
        // later uses to pay.
        request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!String_gift_amount.isEmpty()) {
                    if (checkConnection()) {
                        // Setting and then clearing the box runs the typing watcher, so a true
                        // flag written earlier is withdrawn by the clear.
                        messageArea.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " request you for gift");
                        sent_notify("request for gift");
                    }
                    // adding the message to the firebase!
                    Map<String, String> map = new HashMap<String, String>();
                    String format_date = sdf.format(new Date());
                    // The message text is fixed; the amount entry is what the paying side reads,
                    // and it must parse as an integer there.
                    map.put("message", "Hey darling, I want this gift from you~");
                    map.put("user", username);
                    map.put("time", format_date);
                    map.put("image", String_gift_image);
                    map.put("amount", String_gift_amount);
                    map.put("type", "gift_request");
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    messageArea.setText("");
                    // The panel closes after the request is written, whether or not the
                    // notification could be sent.
                    layout_purchase_gift.setVisibility(View.GONE);
                } else {
                    Toast.makeText(Chat.this, "Please select gift first!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sending a gift: the amount must not exceed local_coins. The new balance is then computed
        // from the stored coins and passed to send_coins, which posts the gift message once the
        // server accepts.
        send_gift_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!String_gift_amount.isEmpty()) {
                    if (Integer.valueOf(String_gift_amount) > Integer.valueOf(local_coins)) {
                        new AlertDialog.Builder(Chat.this)
                                .setTitle("Insufficient balance")
                                .setMessage("Please buy coins for use this gift")
                                .setCancelable(false)
                                .setPositiveButton("Buy coins", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        // For example, with 50 stored coins and a 20 coin gift, 30 is passed as
                        // the new balance and sent along with the amount.
                        if (checkConnection()) {
                            if (progressBar != null && !progressBar.isShowing()) {
                                progressBar.show();
                            }
                            Integer coins_gift = Integer.valueOf(String_gift_amount);
                            Integer total_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - coins_gift;
                            if (total_coins >= 0) {
                                send_coins(total_coins, String_gift_amount, String_gift_image);
                            }
                        }
                    }
                } else {
                    Toast.makeText(Chat.this, "Please select gift first!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The balance area inside the panel leads to the coin store.
        purchase_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
            }
        });
        // for purchase function!
        gift_image = (ImageView) findViewById(R.id.gift_image);
        // Opening the gift panel resets any earlier pick, hides the keyboard, shows the fresh
        // balance and a spinner, then loads the gift list; gift_image below does the same.
        gift_image_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    requested_gift = false;
                    request_btn.setVisibility(View.VISIBLE);
                    String_gift_amount = "";
                    String_gift_image = "";
                    // hide the keyboard first!
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // The balance snapshot is taken here, so a purchase made in the coin store
                    // shows up the next time the panel opens.
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    progress_bar_purchase.setVisibility(View.VISIBLE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriendlist();
                }
            }
        });
        // Same behaviour as gift_image_new, for the second gift icon.
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    requested_gift = false;
                    request_btn.setVisibility(View.VISIBLE);
                    String_gift_amount = "";
                    String_gift_image = "";
                    // hide the keyboard first!
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    progress_bar_purchase.setVisibility(View.VISIBLE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriendlist();
                }
            }
        });
        // A tap on the message list closes the gift panel.
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_purchase_gift.setVisibility(View.GONE);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
            }
        });
        // The list view is looked up here for the scroll listener and again in getfriendlist
        // before its adapter is set.
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        // for registering broadcaster
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message-purchase"));
        // Left and right end dots plus six numbered dots form the page indicator of the gift list;
        // the numbered ones start hidden just below.
        dot_left_img = (ImageView) findViewById(R.id.dot_left_img);
        dot_right_img = (ImageView) findViewById(R.id.dot_right_img);
        dot_one_img = (ImageView) findViewById(R.id.dot_one_img);
        dot_two_img = (ImageView) findViewById(R.id.dot_two_img);
        dot_three_img = (ImageView) findViewById(R.id.dot_three_img);
        dot_four_img = (ImageView) findViewById(R.id.dot_four_img);
        dot_five_img = (ImageView) findViewById(R.id.dot_five_img);
        dot_six_img = (ImageView) findViewById(R.id.dot_six_img);
        // initialise dot_image
        dot_one_img.setVisibility(View.GONE);
        dot_two_img.setVisibility(View.GONE);
        dot_three_img.setVisibility(View.GONE);
        dot_four_img.setVisibility(View.GONE);
        dot_five_img.setVisibility(View.GONE);
        dot_six_img.setVisibility(View.GONE);
        // Page dots for the gift list: the total item count decides how many numbered dots appear,
        // and the last visible position decides which dot is lit. Every image is reset to
        // unselected before one is set, so exactly one dot is lit after each scroll.
        recycler_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works for the GridLayoutManager set in getfriendlist because that class
                // extends LinearLayoutManager.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int last_element = layoutManager.getItemCount();
                // 20 to 29 items reveal dot one, each further ten reveals one more, and 70 or more
                // show all six. This listener makes dots visible but does not hide them again, so
                // a shorter list loaded later keeps the dots already shown.
                if(last_element >= 20 && last_element < 30){
                    dot_one_img.setVisibility(View.VISIBLE);
                } else if(last_element >= 30 && last_element < 40){
                    dot_one_img.setVisibility(View.VISIBLE);
                    dot_two_img.setVisibility(View.VISIBLE);
                } else if(last_element >= 40 && last_element < 50){
                    dot_one_img.setVisibility(View.VISIBLE);
                    dot_two_img.setVisibility(View.VISIBLE);
                    dot_three_img.setVisibility(View.VISIBLE);
                } else if(last_element >= 50 && last_element < 60){
                    dot_one_img.setVisibility(View.VISIBLE);
                    dot_two_img.setVisibility(View.VISIBLE);
                    dot_three_img.setVisibility(View.VISIBLE);
                    dot_four_img.setVisibility(View.VISIBLE);
                } else if(last_element >= 60 && last_element < 70){
                    dot_one_img.setVisibility(View.VISIBLE);
                    dot_two_img.setVisibility(View.VISIBLE);
                    dot_three_img.setVisibility(View.VISIBLE);
                    dot_four_img.setVisibility(View.VISIBLE);
                    dot_five_img.setVisibility(View.VISIBLE);
                } else if(last_element >= 70){
                    dot_one_img.setVisibility(View.VISIBLE);
                    dot_two_img.setVisibility(View.VISIBLE);
                    dot_three_img.setVisibility(View.VISIBLE);
                    dot_four_img.setVisibility(View.VISIBLE);
                    dot_five_img.setVisibility(View.VISIBLE);
                    dot_six_img.setVisibility(View.VISIBLE);
                }
                Log.e("value of lastVisibleint", String.valueOf(last_element));
                Log.e("value of lastVisible", String.valueOf(lastVisible));
                dot_left_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_right_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_one_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_two_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_three_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_four_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_five_img.setImageResource(R.drawable.page_indicator_unselected);
                dot_six_img.setImageResource(R.drawable.page_indicator_unselected);
                // Under 10 the left dot is lit, 10 to 19 the right dot, 20 to 29 dot one, and so
                // on up to dot six at 70. With 45 items and position 33 visible, dots one to three
                // show and dot two is lit.
                if(lastVisible >=10 && lastVisible < 20) {
                    dot_right_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >= 20 && lastVisible < 30) {
                    dot_one_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >=30 && lastVisible < 40){
                    dot_two_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >=40 && lastVisible < 50){
                    dot_three_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >=50 && lastVisible < 60){
                    dot_four_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >=60 && lastVisible < 70){
                    dot_five_img.setImageResource(R.drawable.page_indicator_selected);
                } else if(lastVisible >=70){
                    dot_six_img.setImageResource(R.drawable.page_indicator_selected);
                } else {
                    dot_left_img.setImageResource(R.drawable.page_indicator_selected);
                }
            }
        });
        // for joining live streaming!
        live_btn = (LinearLayout) findViewById(R.id.live_btn);
        // The live button is shown by the presence reply when the friend is broadcasting. It opens
        // the viewer matching type: single, multiple_four, multiple_six or multiple_nine; any
        // other type opens the audio viewer. All of them get the broadcast fields from that reply.
        live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", "clicked" + type);
                if (type.equalsIgnoreCase("single")) {
                    // open the new activity
                    Intent subscriber_activity = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                    subscriber_activity.putExtra("room_id", room_name);
                    subscriber_activity.putExtra("name", name);
                    subscriber_activity.putExtra("image", image);
                    subscriber_activity.putExtra("friend_id", bclient_id);
                    subscriber_activity.putExtra("type", type);
                    subscriber_activity.putExtra("broad_id", broad_id);
                    subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(subscriber_activity);
                } else if (type.equalsIgnoreCase("multiple_four")) {
                    // open the new activity
                    Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                    subscriber_activity.putExtra("room_id", room_name);
                    subscriber_activity.putExtra("name", name);
                    subscriber_activity.putExtra("image", image);
                    subscriber_activity.putExtra("friend_id", bclient_id);
                    subscriber_activity.putExtra("type", type);
                    subscriber_activity.putExtra("broad_id", broad_id);
                    subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(subscriber_activity);
                } else if (type.equalsIgnoreCase("multiple_six")) {
                    // open the new activity
                    Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                    subscriber_activity.putExtra("room_id", room_name);
                    subscriber_activity.putExtra("name", name);
                    subscriber_activity.putExtra("image", image);
                    subscriber_activity.putExtra("friend_id", bclient_id);
                    subscriber_activity.putExtra("type", type);
                    subscriber_activity.putExtra("broad_id", broad_id);
                    subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(subscriber_activity);
                } else if (type.equalsIgnoreCase("multiple_nine")) {
                    // open the new activity
                    Intent subscriber_activity = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                    subscriber_activity.putExtra("room_id", room_name);
                    subscriber_activity.putExtra("name", name);
                    subscriber_activity.putExtra("image", image);
                    subscriber_activity.putExtra("friend_id", bclient_id);
                    subscriber_activity.putExtra("type", type);
                    subscriber_activity.putExtra("broad_id", broad_id);
                    subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(subscriber_activity);
                } else {
                    // open the new activity
                    Intent subscriber_activity = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                    subscriber_activity.putExtra("room_id", room_name);
                    subscriber_activity.putExtra("name", name);
                    subscriber_activity.putExtra("image", image);
                    subscriber_activity.putExtra("friend_id", bclient_id);
                    subscriber_activity.putExtra("type", type);
                    subscriber_activity.putExtra("broad_id", broad_id);
                    subscriber_activity.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(subscriber_activity);
                }
            }

        });
        // for setting info of friend
        if (checkConnection()) {
            getonline_notification_alert();
            Firebase.goOnline();
        }
    }

    /**
     * Shows the low-balance dialog with the per-minute call price. It can be closed only by its
     * cross or by the recharge button, which opens the coin store first.
     */
    public void showDialogs(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel_img = (ImageView) dialog.findViewById(R.id.cross_img);
        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        // With the default price this reads 15/min; a price from the presence reply replaces it.
        amount_txt.setText(call_charges + "/min");
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // send him to the purchase screen!
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
                dialog.cancel();
            }
        });
        // show throws BadTokenException when the activity window is already gone; the dialog is
        // then not shown and nothing else happens.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Re-enables the call icon that a call attempt disabled, once the user is back on this screen.
     */
    protected void onResume() {
        super.onResume();
        video_img.setClickable(true);
    }

    /**
     * Detaches the purchase receiver and both database listeners before the activity is torn down,
     * so no later callback touches its views.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (friendListener != null) {
            reference_friend.removeEventListener(friendListener);
        }
        if (messagesListener != null) {
            reference1.removeEventListener(messagesListener);
        }
        super.onDestroy();
    }

    /**
     * Builds the chat popup each time it opens and wires its items by position: 0 friend-online
     * reminder, 1 block or unblock, 2 profile, 3 report. The menu resource must keep that order
     * and have at least four items.
     */
    public void showPopup(View v) {
        Log.e("value of is_block:", is_block);
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_chat, popup.getMenu());
        popup.show();
        final MenuItem item1 = popup.getMenu().getItem(1);

        // The block item's title and the status sent to the server follow the current state.
        // Blocked by the friend shows Blocked and refuses any action; blocked by the user shows
        // Unblock and sends Accepted; not blocked shows Block and sends Blocked. sentby is
        // compared with the raw stored client id, not the "A" form.
        final String status;
        if (sentby != null && !sentby.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && is_block.equalsIgnoreCase("true")) {
            item1.setTitle("Blocked");
            status = "Accepted";
        } else if (is_block.equalsIgnoreCase("true")) {
            item1.setTitle("Unblock");
            status = "Accepted";
        } else {
            item1.setTitle("Block");
            status = "Blocked";
        }
        // for unblocking
        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The blocked-by-friend test is repeated at tap time and ends the handler with a
                // toast; returning true marks the click as handled.
                if (sentby != null && !sentby.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && is_block.equalsIgnoreCase("true")) {
                    Toast.makeText(Chat.this, "You cant Unblock " + chatwith + " as " + chatwith + " blocks you first.", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (checkConnection()) {
                    String block_messge = "Are you sure you You want to Recover";
                    // The confirm text depends on the title: Block warns that messages stop
                    // arriving, and any other title asks to recover.
                    if (item1.getTitle().toString().equalsIgnoreCase("Block")) {
                        block_messge = "You won't receive other's message after you block them.You can unblock them in blocklist";
                    }
                    new AlertDialog.Builder(Chat.this)
                            .setMessage(block_messge)
                            .setCancelable(false)
                            .setPositiveButton(item1.getTitle().toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (progressBar != null && !progressBar.isShowing()) {
                                        progressBar.show();
                                    }
                                    // The title, Block or Unblock, is passed so that
                                    // addfriendstatus knows which local state to apply on success.
                                    addfriendstatus(status, friend_id, item1.getTitle().toString());
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(Chat.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // checked true join
        final MenuItem item = popup.getMenu().getItem(0);
        // The check mark shows is_join as last loaded. A tap flips is_join before the request, so
        // the request carries the new value.
        if (is_join) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without a connection the tap does nothing and is_join stays unchanged.
                if (checkConnection()) {
                    is_join = !is_join;
                    sendfriend_notification();
                }
                return false;
            }
        });
        // Opens the friend's profile with the server form of the id.
        final MenuItem item2 = popup.getMenu().getItem(2);
        item2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                Intent intent = new Intent(Chat.this, Show_profile_detials_screen.class);
                intent.putExtra("client_id", b_friend_id);
                startActivity(intent);
                return false;
            }
        });
        // Opens the report dialog for this friend.
        final MenuItem item3 = popup.getMenu().getItem(3);
        item3.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showDialog_report(Chat.this);
                return false;
            }
        });
    }

    private void uploadFile() {
        //if there is a file to upload
        if (filePath != null) {
            // The stored name is the username followed by the current time in whole seconds. For
            // example, user user1 at 1234567 milliseconds gives user11234.jpg. Two uploads by the
            // same user within one second get the same name.
            String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            final String image_name = username + timestamp + ".jpg";
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // The preview is hidden and is_image cleared before the upload finishes, so the box
            // shows a waiting hint and the next send tap is treated as text.
            image_send.setVisibility(View.GONE);
            messageArea.setVisibility(View.VISIBLE);
            messageArea.setHint("Sending Please wait......");
            is_image = false;
            StorageReference storageRef = storage.getReferenceFromUrl("gs://chatapp-storage.example");
            // Only after the upload succeeds is a message with that file name written to both
            // conversation copies; addMessageBox later turns the name into a download address.
            storageRef.child("images/" + image_name).putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // adding the message to the firebase!
                            Map<String, String> map = new HashMap<String, String>();
                            String format_date = sdf.format(new Date());
                            map.put("message", "");
                            map.put("user", username);
                            map.put("time", format_date);
                            // The message text is empty and only the file name is stored, which is
                            // what makes addMessageBox draw a picture row.
                            map.put("image", image_name);
                            reference1.push().setValue(map);
                            reference2.push().setValue(map);
                            messageArea.setText("");
                            image_send.setVisibility(View.GONE);
                            messageArea.setVisibility(View.VISIBLE);
                            is_image = false;
                            // Restores the normal hint that was replaced by the waiting text when
                            // the upload started.
                            messageArea.setHint("Type a message...");
                            scrollView.post(new Runnable() {
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        // On failure the exception message is shown and the screen returns to text
                        // mode; no message is written.
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                            image_send.setVisibility(View.GONE);
                            messageArea.setVisibility(View.VISIBLE);
                            is_image = false;
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            long bytesTransferred = taskSnapshot.getBytesTransferred();
                            long totalByteCount = taskSnapshot.getTotalByteCount();
                        }
                    });
        }
    }

    /**
     * Opens the system chooser for any image type; the result comes back through onActivityResult
     * with PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Accepts only a successful result that carries a content address. It decodes the picture into
     * a bitmap for the preview and swaps the text box for that preview with is_image set. If
     * decoding fails, the address is still stored but the screen keeps its earlier mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                image_send.setImageBitmap(bitmap);
                messageArea.setVisibility(View.GONE);
                image_send.setVisibility(View.VISIBLE);
                is_image = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    // for storing the images,emojies or txt on layouts

    public void addMessageBox(String person, final String message, final String mySimpleDate, String type, final String image, final String key_id) {
        // Draws one untyped message row. Type "1" is the user's own message and any other value
        // the friend's; a non-empty image means a picture row instead of text. Each row is
        // appended to the column, the view scrolls to the bottom and the shared progress dialog is
        // closed.
        Log.e("value of message:s:::", mySimpleDate);
        // The picture value is a storage file name, inserted into a fixed download address to
        // build the address Picasso loads.
        String image_url_pic = "https://firebasestorage.googleapis.com/v0/b/chatapp-storage.example/o/images%2F" + image + "?alt=media&token=YOUR_STORAGE_TOKEN";
        Log.e("image_url_pic:::", image_url_pic);
        TextView textView;
        CircleImageView friend_img;
        ImageView main_image;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(Chat.this);
        // for self!
        if (type.equalsIgnoreCase("1")) {
            // check if have images or not if have images!
            if (!image.isEmpty()) {
                // Own picture: the outgoing picture layout with a spinner that hides once the
                // picture has loaded.
                view = inflater.inflate(R.layout.item_out_message_image_new, null);
                final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                main_image = (ImageView) view.findViewById(R.id.image);
                ImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_pic);
                progress_bar.setVisibility(View.VISIBLE);
                main_image.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(image_url_pic)
                        .fit()
                        .centerCrop()
                        .into(main_image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                        progress_bar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                            }
                        });
                String imageUrl = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile");
                Picasso.with(getApplicationContext()).load(imageUrl).fit().centerCrop().into(profile_image);
                // Long-press offers copy and delete for the row, and a plain tap opens the large
                // preview overlay.
                main_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        alert_copy_delete(message, key_id, send_layout);
                        return false;
                    }
                });
                // The preview reuses image_value inside the full-screen overlay, so one picture
                // shows at a time, and cancel_img hides it.
                main_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        image_show_layout.setVisibility(View.VISIBLE);
                        Picasso.with(getApplicationContext()).load(image_url_pic)
                                .fit()
                                .centerCrop()
                                .into(image_value, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                });
            } else {
                // Own text: the outgoing text layout with the message, its short time and the
                // user's picture.
                view = inflater.inflate(R.layout.item_out_message_new, null);
                final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                textView = (TextView) view.findViewById(R.id.message_text);
                TextView time = (TextView) view.findViewById(R.id.message_time);
                friend_img = (CircleImageView) view.findViewById(R.id.profile_pic);
                // own profile picture, placeholder by gender
                String gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender");
                // The gender read just above is the user's own, from preferences, and hides the
                // field gender, which holds the friend's.
                if (gender.equalsIgnoreCase("Female")) {
                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).fit().centerCrop().into(friend_img);
                } else {
                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).fit().centerCrop().into(friend_img);
                }
                // set the text and time
                textView.setText(message);
                time.setText(mySimpleDate);
                send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        alert_copy_delete(message, key_id, send_layout);
                        return false;
                    }
                });
                // click listener for profile
                friend_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), Profile_pic_screen.class);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // check if have images or not if have images!
            if (!image.isEmpty()) {
                // Friend's picture: the incoming picture layout, with the same preview and
                // long-press behaviour as the own one.
                view = inflater.inflate(R.layout.item_in_message_image_new, null);
                final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                main_image = (ImageView) view.findViewById(R.id.image);
                final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                friend_img = (CircleImageView) view.findViewById(R.id.friend_pic);
                main_image.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(image_url_pic)
                        .fit()
                        .centerCrop()
                        .into(main_image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                        progress_bar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                            }
                        });
                main_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        alert_copy_delete(message, key_id, send_layout);
                        return false;
                    }
                });
                main_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        image_show_layout.setVisibility(View.VISIBLE);
                        Picasso.with(getApplicationContext()).load(image_url_pic)
                                .fit()
                                .centerCrop()
                                .into(image_value, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                });
            } else {
                // Friend's text: the incoming text layout; the avatar is set after this branch for
                // both incoming kinds.
                view = inflater.inflate(R.layout.item_in_message_new, null);
                friend_img = (CircleImageView) view.findViewById(R.id.friend_pic);
                final LinearLayout send_layout = (LinearLayout) view.findViewById(R.id.send_layout);
                textView = (TextView) view.findViewById(R.id.message_text);
                TextView time = (TextView) view.findViewById(R.id.message_time);
                // set the text and time
                textView.setText(message);
                time.setText(mySimpleDate);
                send_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        alert_copy_delete(message, key_id, send_layout);
                        return false;
                    }
                });
            }
            // images for global if friend pic is empty than set it!
            if (image_gender.equalsIgnoreCase("")) {
                // Without a picture name the friend avatar falls back to a drawable chosen by the
                // friend's gender; this covers both incoming layouts.
                if (gender.equalsIgnoreCase("female")) {
                    friend_img.setBackgroundResource(R.drawable.girl_two);
                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    friend_img.setBackgroundResource(R.drawable.boy);
                    friend_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + image_gender).into(friend_img);
            }
            // click listener for profile
            friend_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown and dismissed within the same tap, before the
                    // profile screen starts.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                    }
                    Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                    String b_friend_id = friend_id;
                    if (friend_id.equalsIgnoreCase("A"))
                        b_friend_id = "1";
                    intent.putExtra("client_id", b_friend_id);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    startActivity(intent);
                }
            });
        }
        // Each row goes at the end of the column, so rows keep the order in which the listener
        // delivers them.
        layout.addView(view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Copy and delete dialog for one row, opened by long-press from every row type. Copy puts the
     * given text on the clipboard. Delete removes the message by its key from the user's own
     * conversation only and hides the row; the friend's copy has its own key and is left in place.
     */
    public void alert_copy_delete(final String message, final String key_id, final LinearLayout send_layout) {
        final Dialog dialog = new Dialog(Chat.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_message_copy_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel_img = (ImageView) dialog.findViewById(R.id.cross_img);
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView copy = (TextView) dialog.findViewById(R.id.copy_txt);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_txt);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip label is a fixed app name; only the message text is the content.
                ClipData clip = ClipData.newPlainText("ChatApp", message);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(Chat.this, "Text copied!", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove the message from own conversation only
                FirebaseDatabase.getInstance().getReference("messages").child(client_id + "_" + friend_id).child(key_id).removeValue();
                // The row is hidden right away rather than waiting for a database callback, since
                // onChildRemoved only logs; the removal path uses client_id in its "A" form, as
                // reference1 does.
                send_layout.setVisibility(View.GONE);
                dialog.cancel();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Sets the window's soft input mode so the keyboard stays hidden when the screen opens, until
     * the user taps the box.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Wraps ConnectivityReceiver.isConnected and logs its result; most network actions on this
     * screen check it first.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * With the gift panel open, back only closes it. Otherwise the screen finishes, drops the
     * purchase receiver and plays the slide-out animation.
     */
    public void onBackPressed() {
        if (layout_purchase_gift.getVisibility() == View.VISIBLE) {
            layout_purchase_gift.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            try {
                if (mMessageReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Asks the backend to push a notification to the friend. The sender id goes as stored, the
     * friend id with "A" mapped back to "1", and send_mes is fixed at 1. The reply is parsed, but
     * its only effect is closing the progress dialog.
     */
    private void sent_notify(final String mesg) {
        String app_url = "https://chatapp.example/apis/send_notification.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    jsnobject.has("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Chat.this, "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                params.put("send_mes", "1");
                params.put("message", mesg);
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * Posts a new friendship status for the friend. When error is "1", which this backend uses for
     * success, block_stat decides the local state: Unblock clears is_block and shows the message
     * bar, and any other value sets is_block and hides the message bar in favour of the gift icon.
     * sentby is refreshed when the reply has it; other replies show error_msg.
     */
    private void addfriendstatus(final String staus, final String friend_id, final String block_stat) {
        String app_url = "https://chatapp.example/apis/block_user.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    if (jsnobject.has("error")) {
                        String error = jsnobject.getString("error");
                        if (error.equalsIgnoreCase("1")) {
                            if (block_stat.equalsIgnoreCase("Unblock")) {
                                is_block = "false";
                                layout_message.setVisibility(View.VISIBLE);
                                gift_image_new.setVisibility(View.GONE);
                            } else {
                                is_block = "true";
                                layout_message.setVisibility(View.GONE);
                                gift_image_new.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(Chat.this, chatwith + " has been " + block_stat.toString(), Toast.LENGTH_SHORT).show();
                            // Keeping sentby current lets the next block or unblock attempt tell
                            // who set the block.
                            if (jsnobject.has("sentby")) {
                                sentby = jsnobject.getString("sentby");
                            }
                        } else {
                            Toast.makeText(Chat.this, jsnobject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Chat.this, jsnobject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter friend_id hides the field here, but both hold the same value when
                // called from this class.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                params.put("status", staus);
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * Loads the purchasable gifts into the gift panel. The reply must be a JSON array; each
     * element gives purchase_image, coins_needed and purchase_name, placed at the same index in
     * three arrays. An empty array leaves any earlier list in place, and a reply that is not an
     * array shows No Coin available.
     */
    private void getfriendlist() {
        String app_url = "https://chatapp.example/apis/show_purchase.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray obj = new JSONArray(response);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // The panel spinner stops as soon as a parseable array arrives, even an empty
                    // one.
                    progress_bar_purchase.setVisibility(View.GONE);
                    // getting list of the purchasable gifts
                    String[] arr = new String[obj.length()];
                    // One slot per element; an element missing a field leaves null at its index
                    // and the loop carries on.
                    String[] coin_pay = new String[obj.length()];
                    String[] coins = new String[obj.length()];
                    String[] coins_name = new String[obj.length()];
                    String[] coins_id = new String[obj.length()];
                    for (int i = 0; i < coin_pay.length; i++) {
                        try {
                            JSONObject json = obj.getJSONObject(i);
                            arr[i] = json.getString("purchase_image");
                            coin_pay[i] = json.getString("coins_needed");
                            coins_name[i] = json.getString("purchase_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is rebuilt on every pass of the loop, so the adapter set on
                        // the final pass, with every element read, is the one left on screen.
                        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
                        Purchase_itemsListAdapter adapter = new Purchase_itemsListAdapter(card_item, arr, coin_pay, coins_name, Chat.this);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Chat.this, LinearLayoutManager.HORIZONTAL, false);
                        // Two rows scrolling sideways; the scroll listener from onCreate reads
                        // this manager to update the page dots.
                        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(Chat.this, 2, LinearLayoutManager.HORIZONTAL, false);
                        recycler_items.setLayoutManager(layoutManager2);
                        recycler_items.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    Toast.makeText(Chat.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * coin_txt is the balance after the gift, computed by the caller; it is sent together with
     * amount and, when the server answers error "1", stored as the new KEY_coins. The friend is
     * then notified and a gift message with the gift picture is written to both copies; for
     * example, amount 30 gives Sent 30 gift. Any other error value shows error_msg and leaves the
     * stored balance unchanged.
     */
    private void send_coins(final Integer coin_txt, final String amount, final String gift_image) {
        String app_url = "https://chatapp.example/apis/send_gift.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // A reply without an error key changes nothing beyond closing the progress
                    // dialog.
                    JSONObject jsnobject = new JSONObject(response);
                    if (jsnobject.has("error")) {
                        String error = jsnobject.getString("error");
                        if (error.equalsIgnoreCase("1")) {
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin_txt));
                            if (checkConnection()) {
                                messageArea.setText("sent you gift");
                                sent_notify("sent gift");
                            }
                            // adding the message to the firebase!
                            Map<String, String> map = new HashMap<String, String>();
                            String format_date = sdf.format(new Date());
                            // The message text embeds the amount string unchanged, while the gift
                            // layout shows only the picture.
                            map.put("message", "Sent " + amount + " gift");
                            map.put("user", username);
                            map.put("time", format_date);
                            map.put("image", gift_image);
                            map.put("type", "gift");
                            reference1.push().setValue(map);
                            reference2.push().setValue(map);
                            messageArea.setText("");
                            // Closing the panel here means a successful send also hides the gift
                            // grid.
                            layout_purchase_gift.setVisibility(View.GONE);
                        } else {
                            // Failed
                            String error_msg = jsnobject.getString("error_msg");
                            Toast.makeText(Chat.this, error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Chat.this, "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                params.put("coin", String.valueOf(coin_txt));
                params.put("amount", amount);
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * Shows the friend's profile card. The profile request is queued first; Volley delivers its
     * reply on the main thread after this method returns, by which time the card fields assigned
     * below are set. From the card the user can report, block or unblock, or close it.
     */
    public void showDialog_unfollow(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        if (checkConnection()) {
            getfriendlistdata();
        } else {
            Toast.makeText(applicationController, "Please connect your phone to Internet !", Toast.LENGTH_SHORT).show();
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This card, unlike the report and recharge dialogs, can be dismissed by tapping outside
        // it.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_friend_profile_chat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView report_img = (ImageView) dialog.findViewById(R.id.report_img);
        ImageView delete_img = (ImageView) dialog.findViewById(R.id.delete_img);
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        profile_image = (ImageView) dialog.findViewById(R.id.profile_image);
        gender_layout = (LinearLayout) dialog.findViewById(R.id.gender_layout);
        gender_img = (ImageView) dialog.findViewById(R.id.gender_img);
        follow_txt = (TextView) dialog.findViewById(R.id.follow_txt);
        client_name_txt = (TextView) dialog.findViewById(R.id.client_name_txt);
        age_txt = (TextView) dialog.findViewById(R.id.age_txt);
        country_txt = (TextView) dialog.findViewById(R.id.country_txt);
        date_txt = (TextView) dialog.findViewById(R.id.date_txt);
        Button send_message_btn = (Button) dialog.findViewById(R.id.send_message_btn);
        send_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // click for reporting user of app!
        report_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting opens its own dialog and closes the card behind it.
                showDialog_report(Chat.this);
                dialog.cancel();
            }
        });
        // click for blocking user of app!
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Block or unblock runs through custom_blockfunc, which asks for confirmation
                // first.
                custom_blockfunc();
                dialog.cancel();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Sets a grey highlight on all five report reasons; called before one of them is checked.
     */
    public void setgrey_radiobutton() {
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Report dialog. The five reasons are handled by hand rather than by a radio group: each tap
     * clears all, checks the tapped one and stores its label in value_report. The counter shows
     * the typed length out of 200. Report sends "0" and report-and-block sends "1", unless the
     * friend blocked first, and the dialog closes in every case.
     */
    public void showDialog_report(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel_img = (ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);
        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report = "Others";
            }
        });
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        radio_incorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report = "Incorrect information";
            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report = "Sexual content";
            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report = "Harassment or repulsive language";
            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report = "Unreasonable demands";
            }
        });
        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text = (TextView) dialog.findViewById(R.id.count_text);
        report_txt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The counter only shows the length, for example 57/200; it does not cut the text.
                count_text.setText(s.toString().length() + "/200");
            }
        });
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendfriendreport("0");
                dialog.cancel();
            }
        });
        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same blocked-by-friend test as the popup: when the friend set the block, only a
                // toast is shown and no report is sent.
                if (sentby != null && !sentby.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id")) && is_block.equalsIgnoreCase("true")) {
                    Toast.makeText(Chat.this, "You cant Unblock " + chatwith + " as " + chatwith + " blocks you first.", Toast.LENGTH_SHORT).show();
                } else {
                    sendfriendreport("1");
                }
                dialog.cancel();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Block or unblock from the profile card, decided from is_block as in the popup. Unblocking is
     * refused with a toast when sentby differs from the stored client id, so sentby must already
     * be set by a server reply before an unblock; blocking needs no such check. The confirm dialog
     * then passes the status and title to addfriendstatus.
     */
    public void custom_blockfunc() {
        final String status;
        if (is_block.equalsIgnoreCase("true")) {
            sta_blo = "Unblock";
            status = "Accepted";
        } else {
            sta_blo = "Block";
            status = "Blocked";
        }
        if (checkConnection()) {
            String block_messge = "Are you sure you You want to Recover";
            if (sta_blo.equalsIgnoreCase("Block")) {
                block_messge = "You won't receive other's message after you block them.You can unblock them in blocklist";
            } else {
                if (!sentby.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                    Toast.makeText(Chat.this, "You cant Unblock " + chatwith + " as " + chatwith + " blocks you first.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The dialog uses the light device theme and a Blacklist title; its positive button
            // carries the sta_blo text.
            new AlertDialog.Builder(Chat.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setMessage(block_messge)
                    .setCancelable(false)
                    .setTitle("Blacklist")
                    .setPositiveButton(sta_blo, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressBar != null && !progressBar.isShowing()) {
                                progressBar.show();
                            }
                            addfriendstatus(status, friend_id, sta_blo.toString());
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            Toast.makeText(Chat.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unchecks every reason, so only the reason checked right after stays checked.
     */
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }

    private void sendfriendreport(final String block) {
        // Files a report for the friend with the chosen reason and the typed details; without a
        // reason, only a toast is shown. On error "1", a report with block "1" also sets is_block
        // locally without changing the message bar. Network failures show nothing.
        if (value_report == null) {
            Toast.makeText(Chat.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }
        String app_url = "https://chatapp.example/apis/add_friend_report.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    String error = jsnobject.getString("error");
                    if (error.equalsIgnoreCase("1")) {
                        if (block.equalsIgnoreCase("1")) {
                            is_block = "true";
                            Toast.makeText(getApplicationContext(), "Report and blocked successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Report registered successfully!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());
                // The block parameter is added only for the report-and-block action.
                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * Fetches the friend's profile for the card. Every listed key must be in the reply, since
     * getString throws on a missing one and then nothing is filled. The card shows the chat name,
     * age, country and fans_no as the follower count; the join date is set but hidden, and gender
     * picks the sign and badge colour.
     */
    private void getfriendlistdata() {
        String app_url = "https://chatapp.example/apis/get_history_friend.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow", response);
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    String friend_uni_id = jsnobject.getString("friend_uni_id");
                    String friend_client_id = jsnobject.getString("friend_client_id");
                    String friend_no = jsnobject.getString("friend_no");
                    String foll_no = jsnobject.getString("foll_no");
                    String fans_no = jsnobject.getString("fans_no");
                    String follow = jsnobject.getString("follow");
                    String gender = jsnobject.getString("gender");
                    String status = jsnobject.getString("status");
                    String age = jsnobject.getString("age");
                    String is_blocked = jsnobject.getString("is_block");
                    if (jsnobject.has("sentby")) {
                        sentby = jsnobject.getString("sentby");
                    }
                    String country = jsnobject.getString("country");
                    String created_at = jsnobject.getString("created_at");
                    String friend_image = jsnobject.getString("friend_image");
                    // load the images with front face!
                    if (!friend_image.equalsIgnoreCase("")) {
                        // An empty picture name leaves the card's default image.
                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + friend_image).fit().centerCrop().into(profile_image);
                    }
                    client_name_txt.setText(chatwith);
                    age_txt.setText(age);
                    country_txt.setText(country);
                    date_txt.setText(created_at);
                    date_txt.setVisibility(View.GONE);
                    follow_txt.setText(fans_no);
                    // now for setting the gender!
                    if (gender.equalsIgnoreCase("Female")) {
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
                    } else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_client_id", b_friend_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    /**
     * Reads presence and related state for the friend. With error "1", is_online "1" shows Online,
     * otherwise Last seen plus time_difference. is_join becomes true only for the text true,
     * call_charges comes from the reply or resets to 15, and a live broadcast fills the broadcast
     * fields and shows the live button. Finally, an intent status of Blocked hides the message
     * bar, shows the gift icon and says who blocked whom using sentby, which must be present in
     * that case.
     */
    private void getonline_notification_alert() {
        String app_url = "https://chatapp.example/apis/get_friend_online_reminder.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    String error = jsnobject.getString("error");
                    if (error.equalsIgnoreCase("1")) {
                        String is_online = jsnobject.getString("is_online");
                        if (is_online.equalsIgnoreCase("1")) {
                            online_status.setText("Online");
                            online_img.setVisibility(View.VISIBLE);
                        } else {
                            String last_seen = jsnobject.getString("time_difference");
                            online_status.setText("Last seen " + last_seen);
                            online_img.setVisibility(View.GONE);
                        }
                        // Boolean.valueOf gives true only for the text true in any letter case;
                        // any other text, including 1, gives false.
                        is_join = Boolean.valueOf(jsnobject.getString("is_join"));
                        String is_live = jsnobject.getString("is_live");
                        if (jsnobject.has("call_charges")) {
                            call_charges = jsnobject.getString("call_charges");
                        } else {
                            call_charges = "15";
                        }
                        if (is_live.equalsIgnoreCase("1")) {
                            live_btn.setVisibility(View.VISIBLE);
                            bclient_id = jsnobject.getString("client_id");
                            name = jsnobject.getString("name");
                            country = jsnobject.getString("country");
                            bgender = jsnobject.getString("gender");
                            image = jsnobject.getString("image");
                            room_name = jsnobject.getString("room_name");
                            broad_id = jsnobject.getString("broad_id");
                            type = jsnobject.getString("type");
                            viewers = jsnobject.getString("viewers");
                            ratio_percentage = jsnobject.getString("ratio_percentage");
                            // A picture value of NULL or empty is stored as empty, so the viewer
                            // gets no file name.
                            if (image.equalsIgnoreCase("NULL") || image.equalsIgnoreCase("")) {
                                image = "";
                            }
                        } else {
                            live_btn.setVisibility(View.GONE);
                        }
                        if (jsnobject.has("sentby")) {
                            sentby = jsnobject.getString("sentby");
                        }
                        // The block state here comes from the intent status, not from this reply,
                        // so it reflects the state when the chat was opened.
                        if (status.equalsIgnoreCase("Blocked")) {
                            layout_message.setVisibility(View.GONE);
                            gift_image_new.setVisibility(View.VISIBLE);
                            if (!sentby.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                                Toast.makeText(Chat.this, chatwith + " blocked you", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Chat.this, "You blocked " + chatwith, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            layout_message.setVisibility(View.VISIBLE);
                            gift_image_new.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(Chat.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }

    // for adding the notification for friend
    private void sendfriend_notification() {
        // Saves whether the user wants an alert when the friend comes online. is_notify is sent as
        // true or false from is_join, which the menu tap has already flipped, and the reply only
        // decides which toast appears.
        String app_url = "https://chatapp.example/apis/add_friend_notification.php";
        StringRequest registerRequest = new StringRequest(Request.Method.POST, app_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    String error = jsnobject.getString("error");
                    if (error.equalsIgnoreCase("1")) {
                        Toast.makeText(Chat.this, "User reminder updated !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Chat.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                String b_friend_id = friend_id;
                if (friend_id.equalsIgnoreCase("A"))
                    b_friend_id = "1";
                params.put("friend_id", b_friend_id);
                if (is_join) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");
                }
                return params;
            }
        };
        applicationController.addToRequestQueue(registerRequest);
    }
}
