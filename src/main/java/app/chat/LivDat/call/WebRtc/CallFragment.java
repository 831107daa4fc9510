/*
 * Drives the on-screen controls of a WebRTC video call. The hang-up, camera, scaling and mic
 * buttons forward to the hosting activity through OnCallEvents, while a Handler loop rewrites the
 * elapsed call time into contactView once a second. Alongside the video it runs a Firebase text
 * chat with the friend named in the launching intent: each message is written to both direction
 * paths, only this side's path is rendered, and a typing flag lives in a separate tree. A gift
 * panel loads purchasable items over Volley, takes the chosen item from a local broadcast, and
 * either requests that gift through chat or pays for it on the server and then posts a gift
 * message. A popup menu reports, blocks or shares the friend, and the chat listener is attached
 * from the friend-profile request's callbacks, so the friend's gender and image are usually known
 * before chat bubbles are drawn.
 */
package app.chat.LivDat.call.WebRtc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Purchase_video_itemsListAdapter;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CopyToClipboardActivity;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererCommon;

/**
 * Must be attached to an activity that implements OnCallEvents. The button handlers call
 * callEvents with no null check, so they rely on onAttach having run before any click.
 */
public class CallFragment extends Fragment {


    private ImageButton videoScalingButton;
    private ImageButton toggleMuteButton;
    private ImageView cameraSwitchButton;
    /**
     * The capture-format text and slider are looked up in onCreateView but hidden again on every
     * onStart, so they never stay visible while the fragment is running.
     */
    private TextView captureFormatText;
    private SeekBar captureFormatSlider;

    ImageView menu_layout_img, cross_layout_edit;
    RecyclerView recycler_items;
    Button request_btn, send_gift_btn, report_btn, report_nblock;
    Boolean requested_gift = false;
    public static final String EXTRA_ROOMID = "org.appspot.apprtc.ROOMID";
    RadioButton radio_incorrect, radio_sexual, radio_harassment, radio_demands, radio_other;
    /**
     * Reason label chosen in the report dialog. It is null until a radio button is tapped, and
     * sendfriendreport refuses to send while it is null. It is a field and is not reset here, so
     * the last choice survives closing and reopening the dialog.
     */
    String value_report;
    EditText report_txt;

    /**
     * Set in onAttach by casting the host activity. Every call-control button goes through it, so
     * the activity decides what hang-up, camera switch, scaling and mic toggling actually do.
     */
    private OnCallEvents callEvents;

    /**
     * The coin balance as a string, copied from the KEY_coins preference when the gift panel opens
     * or when a gift request is paid. It is parsed with Integer.valueOf for comparison, so it has
     * to hold a plain integer.
     */
    String local_coins;
    /**
     * Recreated with the "hh:mm a" pattern before each send, which gives 12-hour times such as
     * "03:07 PM". Only the time of day goes into a message, so it carries no date.
     */
    SimpleDateFormat sdf;

    TextView coins_total_txt;

    private TextView contactView;

    LinearLayout layout, purchase_layout, chat_edit_layout;
    RelativeLayout layout_purchase_gift, layput_all;
    ImageView button_gift_chat, button_call_chat;
    EditText messageArea;
    ScrollView scrollView;
    /**
     * reference1 is messages/cid_fid and reference2 is messages/fid_cid; every outgoing message
     * goes to both, but only reference1 is listened to. reference_me and reference_friend point at
     * the matching nodes in the is_typing tree.
     */
    Firebase reference1, reference2, reference_me, reference_friend;
    ProgressBar progress_bar_purchase;
    private boolean videoCallEnabled = true;
    /**
     * Starts as SCALE_ASPECT_FILL and is flipped by the scaling button. The new value is passed to
     * the activity on each tap.
     */
    private RendererCommon.ScalingType scalingType;
    ApplicationController applicationController;

    /**
     * Page-indicator dots under the gift grid. The left and right dots are always shown, while
     * dots one to six are hidden first and revealed by the scroll listener as the item count
     * grows.
     */
    ImageView dot_left_img, dot_right_img, dot_one_img, dot_two_img, dot_three_img, dot_four_img, dot_five_img, dot_six_img;

    CircleImageView profile_pic_img;

    TextView frien_name_txt, location_txt;

    /**
     * friend_id and friend_name come from the launching intent and client_id from shared
     * preferences. friend_id is dereferenced without a null check, so the intent must carry it.
     */
    String friend_id, friend_name, friend_names, client_id;
    String roomId, Friend_image;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself.
        View controlView = inflater.inflate(R.layout.fragment_call, container, false);

        layput_all = (RelativeLayout) controlView.findViewById(R.id.layput_all);
        contactView = (TextView) controlView.findViewById(R.id.contact_name_call);

        // The flag is raised here so chat bubbles render from the start. Hang-up and onStop lower
        // it, and onStart raises it again.
        applicationController = ApplicationController.getInstance();
        is_Activity_show = true;


        ImageButton disconnectButton = (ImageButton) controlView.findViewById(R.id.button_call_disconnect);
        cameraSwitchButton = (ImageView) controlView.findViewById(R.id.button_call_switch_camera);
        videoScalingButton = (ImageButton) controlView.findViewById(R.id.button_call_scaling_mode);
        toggleMuteButton = (ImageButton) controlView.findViewById(R.id.button_call_toggle_mic);
        captureFormatText = (TextView) controlView.findViewById(R.id.capture_format_text_call);
        captureFormatSlider = (SeekBar) controlView.findViewById(R.id.capture_format_slider_call);
        button_call_chat = (ImageView) controlView.findViewById(R.id.button_call_chat);

        // Only shows the chat input row. chat_edit_layout is assigned a few lines below, which
        // works because the field is read at click time, not when the listener is created.
        button_call_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_edit_layout.setVisibility(View.VISIBLE);
                layput_all.setVisibility(View.VISIBLE);
            }
        });

        chat_edit_layout = (LinearLayout) controlView.findViewById(R.id.chat_edit_layout);

        cross_layout_edit = (ImageView) controlView.findViewById(R.id.cross_layout_edit);

        // Closing the input row keeps the overlay container visible, so the call controls stay on
        // screen.
        cross_layout_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layput_all.setVisibility(View.VISIBLE);
                chat_edit_layout.setVisibility(View.GONE);
            }
        });

        // Reads the call parameters from the hosting activity's intent, not from fragment
        // arguments. The disconnect handler also captures this local intent to check the "type"
        // extra later.
        Intent intent = getActivity().getIntent();
        friend_id = intent.getStringExtra("friend_id");
        friend_name = intent.getStringExtra("friend_name");
        roomId = intent.getStringExtra("room_id");

        // Without a "friend_gender" extra the field keeps its default "male". GetUserDetails
        // overwrites it when the profile request succeeds.
        if(intent.hasExtra("friend_gender")) {
            Friend_gender = intent.getStringExtra("friend_gender");
        }
        Friend_image = intent.getStringExtra("friend_image");

        Log.e("yes its friend_id", friend_id + "############################"+roomId);
        Log.e("yes its Friend_image", Friend_image + "############################"+roomId);
        Log.e("yes its Friend_gender", Friend_gender + "############################"+Friend_gender);

        // A "type" extra hides the timer text. The same extra makes hang-up skip SetEndDuration,
        // so no call duration is reported in that mode.
        if (intent.hasExtra("type")){
            contactView.setVisibility(View.GONE);

        }



        // Order matters. Firebase.goOffline disconnects the app's Firebase connections, then the
        // flag drops so late chat events draw nothing, then the activity hangs up. The duration
        // posted last is the timer text, for example "2:05".
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Firebase.goOffline();
                is_Activity_show = false;

                callEvents.onCallHangUp();
                if (!intent.hasExtra("type")) {
                    SetEndDuration(friend_id, contactView.getText().toString());
                }
            }
        });

        // The camera switch itself is done by the activity; this fragment only forwards the tap.
        cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEvents.onCameraSwitch();
            }
        });

        // Toggles between the two scaling modes and swaps the icon to match. Starting from FILL,
        // the first tap shows the full-screen icon and sends SCALE_ASPECT_FIT, and the next tap
        // goes back to FILL.
        videoScalingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
                    videoScalingButton.setBackgroundResource(R.drawable.ic_action_full_screen);
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                } else {
                    videoScalingButton.setBackgroundResource(R.drawable.ic_action_return_from_full_screen);
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                }
                callEvents.onVideoScalingSwitch(scalingType);
            }
        });

        // Assigned after the listener is created but before any tap can happen, so the first
        // toggle always starts from FILL.
        scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;

        // The boolean returned by onToggleMic sets the button look: alpha 0.3 when it returns
        // true, full opacity when it returns false.
        toggleMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean enabled = callEvents.onToggleMic();
                toggleMuteButton.setAlpha(enabled ? 0.3f : 1.0f);
            }
        });


        profile_pic_img = (CircleImageView) controlView.findViewById(R.id.profile_pic_img);
        frien_name_txt = (TextView) controlView.findViewById(R.id.frien_name_txt);
        location_txt = (TextView) controlView.findViewById(R.id.location_txt);

        // The profile request only runs when connected. Since firebase_layout is only called from
        // that request's callbacks, starting offline leaves the header empty and no chat messages
        // are rendered.
        if (checkConnection()){
            GetUserDetails(friend_id);
        }


        ImageView sendButton = (ImageView) controlView.findViewById(R.id.sendButton);

        messageArea = (EditText) controlView.findViewById(R.id.messageArea);
        final TextView is_typing = (TextView) controlView.findViewById(R.id.upload_text_progress);
        layout = (LinearLayout) controlView.findViewById(R.id.layout1);
        scrollView = (ScrollView) controlView.findViewById(R.id.scrollView);

        // client_id is read from shared preferences and used below to build the chat paths.
        // equalsIgnoreCase is called on it, so it must not be null.
        client_id = SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id");


        // id "1" is stored as "A" in the chat paths
        final String fid, cid;
        // The same mapping is applied to both ids. For example, friend "1" and client "42" give
        // the paths messages/42_A and messages/A_42. The server request builders map "A" back to
        // "1" before sending friend_id.
        if (friend_id.equalsIgnoreCase("1")) {
            fid = "A";
        } else {
            fid = friend_id;
        }
        if (client_id.equalsIgnoreCase("1")) {
            cid = "A";
        } else {
            cid = client_id;
        }

        // Sets the window's soft input mode so the keyboard stays hidden when the call screen
        // takes focus, until the user taps the message field.
        hideSoftKeyboard();

        ///firebase

        Firebase.setAndroidContext(getActivity());

        // Each message is stored twice, once under each ordering of the two ids. This way each
        // participant's reference1, which starts with their own id, holds the full conversation,
        // and this fragment only needs to listen on that one path.
        reference1 = new Firebase("https://your-firebase-project.firebaseio.com/messages/" + cid + "_" + fid);
        reference2 = new Firebase("https://your-firebase-project.firebaseio.com/messages/" + fid + "_" + cid);

        // With client 7 and friend 9, this side writes is_typing/7_9/9/7 and the friend writes
        // is_typing/9_7/7/9. reference_friend is is_typing/9_7, and its child "7" is a map holding
        // key "9" with the friend's flag.
        reference_me = new Firebase("https://your-firebase-project.firebaseio.com/is_typing/" + cid + "_" + fid);
        reference_friend = new Firebase("https://your-firebase-project.firebaseio.com/is_typing/" + fid + "_" + cid);


        messageArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A trimmed length of exactly 1 catches the first visible character, so "h" writes
                // true while "hi" writes nothing more. Going back to a blank field writes false
                // only if true was written before, which avoids repeated false writes.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().trim().length() == 1) {
                    typingStarted = true;

                    reference_me.child(fid).child(cid).setValue(typingStarted);
                    reference_me.push();
                } else if (s.toString().trim().length() == 0 && typingStarted) {

                    typingStarted = false;

                    reference_me.child(fid).child(cid).setValue(typingStarted);
                    reference_me.push();
                }
            }
        });

        Log.e("reference_friend::::", String.valueOf(reference_friend));
        // The listener is kept in a field so onDestroyView can detach it from reference_friend.
        typingListener = reference_friend.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the node does not exist the map is null and nothing changes, so the label
                // keeps whatever state it last had.
                Map map = dataSnapshot.getValue(Map.class);
                Log.e("message:::", String.valueOf(map));
                if (map != null) {
                    // Each child holds a map keyed by the writer's partner id. Only the entry
                    // keyed by the friend's id is read, and its value is compared as the string
                    // "true".
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Map map1 = postSnapshot.getValue(Map.class);
                        Log.e("friend_id:::", fid);
                        if (map1.containsKey(fid)) {

                            String is_typing1 = map1.get(fid).toString();
                            Log.e("is_typing::::", is_typing1);
                            if (is_typing1.equalsIgnoreCase("true")) {
                                is_typing.setVisibility(View.VISIBLE);
                                // The label uses the name that GetUserDetails put into
                                // frien_name_txt, so before that request returns it reads only "
                                // is typing....".
                                is_typing.setText(frien_name_txt.getText().toString() +" "+ "is typing....");
                            } else {
                                is_typing.setVisibility(View.GONE);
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
            @Override
            public void onClick(View view) {

                // Only the exact empty string is skipped, so a message made only of spaces is
                // still sent.
                String messageText = messageArea.getText().toString();

                if (!messageText.equals("")) {
                    // The "image" key is set to an empty string and no "type" key is added. The
                    // message listener sends such messages to the plain-text bubble path.
                    Map map = new HashMap<String, String>();
                    sdf = new SimpleDateFormat("hh:mm a");
                    String currentDateandTime = sdf.format(new Date());
                    map.put("message", messageText);
                    map.put("user", SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"));
                    map.put("time", currentDateandTime);
                    map.put("image", "");
                    // Both paths get the same map under fresh push keys. Clearing the field then
                    // fires afterTextChanged with a length of 0, which writes false to the typing
                    // flag.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    messageArea.setText("");
                }


            }
        });


        // popup
        menu_layout_img = (ImageView) controlView.findViewById(R.id.menu_layout_img);

        // The popup is rebuilt on every tap, so the block item's title always reflects the current
        // is_block value.
        menu_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });

        button_gift_chat = (ImageView) controlView.findViewById(R.id.button_gift_chat);
        // Passes the fragment root because the gift panel views are part of the same layout and
        // are looked up from it.
        button_gift_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_layout(controlView);
            }
        });

        // Starts the call timer. StartTime is the baseline, and the first tick runs right away
        // because the delay is 0.
        handler = new Handler();
        StartTime = SystemClock.uptimeMillis();
        handler.postDelayed(runnable, 0);

        return controlView;
    }

    /**
     * TimeBuff is never assigned here, so it stays 0 and UpdateTime equals the time elapsed since
     * StartTime.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;
    int Seconds, Minutes, MilliSeconds;
    Handler handler;
    ValueEventListener typingListener;
    ChildEventListener messageListener;
    Boolean typingStarted = false;
    /**
     * Gates chat rendering. Child events that arrive while it is false are skipped and not
     * replayed, because Firebase fires onChildAdded only once per child for a listener.
     */
    Boolean is_Activity_show = false;
    CountDownTimer counts;

    /**
     * Rebuilds the M:SS text from uptime. For example, an elapsed time of 125000 ms gives Seconds
     * 125, Minutes 2 and a remainder of 5, which displays as "2:05". Minutes are not wrapped, so
     * 75 minutes shows as "75:00".
     */
    public Runnable runnable = new Runnable() {

        public void run() {

            // SystemClock.uptimeMillis stops while the device is in deep sleep, so time spent
            // asleep does not count toward the call time.
            MillisecondTime = SystemClock.uptimeMillis() - StartTime;

            UpdateTime = TimeBuff + MillisecondTime;

            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;

            // Holds the seconds within the current minute, 0 to 59. The %02d format pads it, so 5
            // becomes "05".
            MilliSeconds = Seconds % 60;


            contactView.setText(Minutes + ":"
                    + String.format("%02d", MilliSeconds));

            // Reschedules itself every 1000 ms. The loop only stops when onDestroyView removes the
            // runnable from the handler.
            handler.postDelayed(this, 1000);
        }

    };

    /**
     * Posts the friend id, this client's id and the displayed call time, for example "2:05", as
     * the duration. In the response, an "error" value of "1" takes the success path and refreshes
     * the stored coin balance.
     */
    public void SetEndDuration(String F_client_id, final String time) {
        String url = "https://videochat.example/apis/set_video_duration.php";

        Log.e(" of url########::::", url + "  " + F_client_id);
        Log.w(" of url########::::", url);
        Log.d(" of url########::::", "https://videochat.example/apis/set_video_duration.php");

        applicationController = ApplicationController.getInstance();

        final String F_ID = F_client_id;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            String success = "error";
                            // Across these handlers the key "error" has to be present, and the
                            // value "1" is the branch that applies the result. For example,
                            // {"error":"1","coins":"80"} stores "80" as KEY_coins, while an empty
                            // "coins" value leaves the stored balance as it was.
                            if (mainObject.has(success)) {

                                String error = mainObject.getString("error");

                                if (error.equalsIgnoreCase("1")) {

                                    if (!mainObject.getString("coins").equalsIgnoreCase("")) {
                                        SharedPreferencesHelper.putKey(getActivity(), "KEY_coins", mainObject.getString("coins"));
                                    }

                                } else {
                                    // Any other "error" value shows the server's "error_msg". If
                                    // that key is missing, getString throws, and the exception is
                                    // caught and printed below.
                                    Toast.makeText(getActivity(), mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                                }
                            } else {

                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            // Volley calls getParams when it builds the request body, so the client id is read
            // from preferences at send time, not when the request is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("friend_id", F_ID);
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("duration", time);
                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * The default used when the intent carries no gender. It chooses the placeholder for the
     * friend's avatar in chat bubbles and in the header.
     */
    String Friend_gender = "male";

    /**
     * Attaches the chat listener to reference1. Firebase first delivers every existing message in
     * order and then each new one, and each message becomes a row appended to layout inside
     * scrollView.
     */
    public void firebase_layout() {

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        messageListener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // While the fragment is stopped or hung up, arriving messages are dropped, not
                // queued.
                if (is_Activity_show) {


                    Log.e("dataSnapshot:::", String.valueOf(dataSnapshot.getKey()));
                    String key = dataSnapshot.getKey();

                    // Every message node needs "message", "user" and "time" keys, because toString
                    // is called on each of them. "image" and "type" are checked with hasChild
                    // before use.
                    Map map = dataSnapshot.getValue(Map.class);
                    final String message = map.get("message").toString();
                    String userName = map.get("user").toString();
                    String msgTime = map.get("time").toString();
                    final String gift_image;
                    // Gift messages carry an image URL. Plain messages sent by this fragment store
                    // an empty string here.
                    if (dataSnapshot.hasChild("image")) {
                        gift_image = map.get("image").toString();
                    } else {
                        gift_image = "";
                    }
                    Log.e("value of mapneww", "#######" + map);

                    // Messages are sent to one of three renderers by type: "gift", "gift_request",
                    // or plain text for any other type and for messages with no type.
                    if (dataSnapshot.hasChild("type")) {

                        final String type = map.get("type").toString();

                        if (type.equalsIgnoreCase("gift")) {

                            View view;

                            // Own gifts are matched by comparing the sender name with
                            // KEY_USERNAME, ignoring case. Own gifts show the local profile
                            // picture, while the friend's gifts hide the avatar view.
                            if (userName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"))) {

                                view = inflater.inflate(R.layout.item_out_gift_image_new, null);
                                final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                                final ImageView image = (ImageView) view.findViewById(R.id.image);

                                CircleImageView pic = (CircleImageView) view.findViewById(R.id.profile_pic);

                                // The spinner stays visible until Picasso reports success. If
                                // loading fails, onError does nothing and the spinner keeps
                                // showing.
                                progress_bar.setVisibility(View.VISIBLE);
                                image.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(gift_image)
                                        .fit()
                                        .centerCrop()

                                        .into(image, new Callback() {
                                            @Override
                                            public void onSuccess() {


                                                // The scroll is posted so it runs after the image
                                                // has changed the row height. It also hides the
                                                // spinner on the UI thread.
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

                                // The own avatar comes from the KEY_profile preference URL, with
                                // fit and centerCrop to fill the circular view.
                                Picasso.with(getActivity())
                                        .load(SharedPreferencesHelper.getKey(getActivity(), "KEY_profile"))
                                        .fit()
                                        .centerCrop()
                                        .into(pic);

                            } else {
                                view = inflater.inflate(R.layout.item_in_gift_image_new, null);
                                final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                                final ImageView image1 = (ImageView) view.findViewById(R.id.image);
                                final CircleImageView  profile_pic = (CircleImageView) view.findViewById(R.id.friend_pic);
                                profile_pic.setVisibility(View.GONE);
                                progress_bar.setVisibility(View.VISIBLE);
                                image1.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(gift_image)
                                        .fit()
                                        .centerCrop()

                                        .into(image1, new Callback() {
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
                            }


                            // The row is appended before the posted scroll runs, so fullScroll
                            // reaches the new bottom. The second scroll after the image loads
                            // covers the change in height.
                            layout.addView(view);

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });


                        } else if (type.equalsIgnoreCase("gift_request")) {
                            // A gift request from this user shows an outgoing request bubble. A
                            // request from the friend shows a bubble whose close text lets this
                            // user pay for the requested gift.
                            View view;
                            if (userName.equals(SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"))) {
                                view = inflater.inflate(R.layout.item_video_out_message_gift_request, null);
                                ImageView gift_text_img = (ImageView) view.findViewById(R.id.gift_text_img);
                                // The diamond placeholder is shown until the gift image loads, and
                                // stays if the load fails.
                                Picasso.with(getActivity())
                                        .load(gift_image)
                                        .fit()
                                        .centerCrop()
                                        .placeholder(R.drawable.diamond)
                                        .into(gift_text_img, new Callback() {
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

                            } else {
                                view = inflater.inflate(R.layout.send_video_gift_message, null);
                                ImageView gift_text_img = (ImageView) view.findViewById(R.id.gift_text_img);
                                Picasso.with(getActivity())
                                        .load(gift_image)
                                        .fit()
                                        .centerCrop()
                                        .placeholder(R.drawable.diamond)
                                        .into(gift_text_img, new Callback() {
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
                                TextView close_txt = (TextView) view.findViewById(R.id.message_x_text);

                                // Pays for the friend's request using the amount stored in the
                                // request message. For example, amount "30" with a stored balance
                                // of "100" gives T_coins 70 and calls send_coins(70, "30", image),
                                // while amount "150" opens the insufficient-balance dialog
                                // instead.
                                close_txt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String str_amount = map.get("amount").toString();

                                        Log.e("value of amount:", str_amount);

                                        local_coins = SharedPreferencesHelper.getKey(getActivity(), "KEY_coins");

                                        Log.e("value of local_coins::", local_coins);

                                        // Both the amount and the balance are parsed with
                                        // Integer.valueOf, so each has to be a plain integer
                                        // string.
                                        if (Integer.valueOf(str_amount) > Integer.valueOf(local_coins)) {

                                            // The dialog cannot be dismissed by tapping outside
                                            // it. "Buy coins" opens the coin screen, and
                                            // AlertDialog closes itself after either button.
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle("Insufficient balance")
                                                    .setMessage("Please buy coins for use this gift")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Buy coins", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                            startActivity(new Intent(getActivity(), Coins_screen_activity.class));

                                                        }

                                                    })
                                                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        } else {

                                            // The balance is read again from preferences here. The
                                            // T_coins >= 0 check is a second guard before
                                            // charging.
                                            if (checkConnection()) {
                                                Integer coin = Integer.valueOf(str_amount);
                                                Integer T_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getActivity(), "KEY_coins")) - coin;

                                                if (T_coins >= 0) {
                                                    send_coins(T_coins, str_amount, gift_image);
                                                }
                                            }
                                        }

                                    }
                                });
                            }


                            layout.addView(view);

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });

                        } else {

                            // An unknown type is rendered as text. "You " with a trailing space is
                            // the exact label addMessageBox uses to pick the outgoing layout.
                            if (userName.equals(SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"))) {
                                addMessageBox("You ", message);
                            } else {
                                addMessageBox(friend_name, message);
                            }
                        }
                    } else {
                        if (userName.equals(SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"))) {
                            addMessageBox("You ", message);
                        } else {
                            addMessageBox(friend_name, message);
                        }
                    }
                }

            }

            // Edits, removals and moves are only logged, so a changed or deleted message stays on
            // screen as it was first drawn.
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
    }

    /**
     * Stores the selected gift's price and image from the "coins" and "gift_image" extras. Both
     * send buttons read these fields, so a gift counts as selected only after a broadcast arrives.
     */
    public BroadcastReceiver giftmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String_gift_amount = intent.getStringExtra("coins");
            String_gift_image = intent.getStringExtra("gift_image");
        }
    };

    String String_gift_amount, String_gift_image;

    private ArrayList<String> card_item = new ArrayList<String>();

    /**
     * Builds and shows the gift panel. Unregistering before registering keeps the receiver
     * registered only once, no matter how often the panel is opened.
     */
    public void gift_layout(View view) {

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftmMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftmMessageReceiver,
                new IntentFilter("custom-video-message-purchase"));

        sdf = new SimpleDateFormat("hh:mm a");

        coins_total_txt = (TextView) view.findViewById(R.id.coins_total_txt);
        progress_bar_purchase = (ProgressBar) view.findViewById(R.id.progress_bar_purchase);
        purchase_layout = (LinearLayout) view.findViewById(R.id.purchase_layout);
        layout_purchase_gift = (RelativeLayout) view.findViewById(R.id.layout_purchase_gift);
        ImageView gift_layout_background = (ImageView) view.findViewById(R.id.gift_layout_background);
        // Gives the panel a translucent dark backdrop over the video. The white cross is shown
        // because it stands out against that background.
        gift_layout_background.setBackgroundResource(R.color.transperent_blck);

        ImageView cross_img = (ImageView) view.findViewById(R.id.cross_img);
        ImageView cross_img_white = (ImageView) view.findViewById(R.id.cross_img_white);
        cross_img.setVisibility(View.GONE);
        cross_img_white.setVisibility(View.VISIBLE);

        cross_img_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cross only hides the panel. The broadcast receiver stays registered until
                // the panel is opened again or the view is destroyed.
                layout_purchase_gift.setVisibility(View.GONE);
            }
        });

        // Clears any earlier selection, so a gift has to be picked again each time the panel
        // opens.
        String_gift_amount = "";
        String_gift_image = "";
        recycler_items = (RecyclerView) view.findViewById(R.id.recycler_items);
        request_btn = (Button) view.findViewById(R.id.request_btn);
        send_gift_btn = (Button) view.findViewById(R.id.send_gift_btn);

        request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A request costs nothing. It pushes a "gift_request" message with the price and
                // image to both paths, and the friend can then pay for it from their bubble.
                if (!String_gift_amount.isEmpty()) {

                    Map map = new HashMap<String, String>();
                    sdf = new SimpleDateFormat("hh:mm a");
                    String currentDateandTime = sdf.format(new Date());
                    map.put("message", "Hey darling, I want this gift from you~");
                    map.put("user", SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"));
                    map.put("time", currentDateandTime);
                    map.put("image", String_gift_image);
                    map.put("amount", String_gift_amount);
                    map.put("type", "gift_request");
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);

                    Log.e("val String_gift_amount:", String_gift_amount + "################");

                    layout_purchase_gift.setVisibility(View.GONE);


                } else {

                    Toast.makeText(getActivity(), "Please select gift first!", Toast.LENGTH_SHORT).show();

                }

            }
        });

        send_gift_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The price is checked against local_coins as read when the panel opened, then the
                // remaining balance is recomputed from the KEY_coins preference. For example,
                // price "30" with a balance of "100" sends a new balance of 70.
                if (!String_gift_amount.isEmpty()) {

                    if (Integer.valueOf(String_gift_amount) > Integer.valueOf(local_coins)) {

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Insufficient balance")
                                .setMessage("Please buy coins for use this gift")
                                .setCancelable(false)
                                .setPositiveButton("Buy coins", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        startActivity(new Intent(getActivity(), Coins_screen_activity.class));

                                    }

                                })
                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {

                        // Payment only runs when connected. Offline, the tap does nothing visible.
                        if (checkConnection()) {


                            Integer coin = Integer.valueOf(String_gift_amount);
                            Integer T_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getActivity(), "KEY_coins")) - coin;
                            if (T_coins >= 0) {
                                send_coins(T_coins, String_gift_amount, String_gift_image);
                            }

                        }

                    }

                } else {
                    Toast.makeText(getActivity(), "Please select gift first!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Setting a click listener makes the panel clickable, so taps on it are consumed here
        // instead of reaching the views underneath.
        purchase_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The panel only opens when connected. It hides the keyboard, shows the cached balance,
        // and keeps the spinner up until getfriendlists gets a parseable reply.
        if (checkConnection()) {
            requested_gift = false;
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            local_coins = SharedPreferencesHelper.getKey(getActivity(), "KEY_coins");

            coins_total_txt.setText(local_coins);
            progress_bar_purchase.setVisibility(View.VISIBLE);
            layout_purchase_gift.setVisibility(View.VISIBLE);

            getfriendlists(view);

        }

    }

    /**
     * coins is the balance expected after paying and price is the gift's cost; both go to the
     * server. Only a confirmed response with "error" "1" updates the local balance, sends the
     * notification and posts the gift message to chat.
     */
    private void send_coins(final Integer coins, final String price, final String gift) {


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/send_gift.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            String success = "error";
                            if (mainObject.has(success)) {

                                String error = mainObject.getString("error");

                                if (error.equalsIgnoreCase("1")) {
                                    // The new balance is stored only after the server confirms. A
                                    // failed request leaves the cached balance as it was.
                                    SharedPreferencesHelper.putKey(getActivity(), "KEY_coins", String.valueOf(coins));


                                if (checkConnection())
                                    {
                                        sent_notify();
                                    }


                                    Map map = new HashMap<String, String>();
                                    sdf = new SimpleDateFormat("hh:mm a");
                                    String currentDateandTime = sdf.format(new Date());
                                    // For example, a price of "30" produces the text "SEND A GIFT
                                    // OF ¢30 coins". The "type" "gift" makes the listener draw the
                                    // image bubble for it.
                                    map.put("message", "SEND A GIFT OF \u00a2" + price + " coins");
                                    map.put("user", SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME"));
                                    map.put("time", currentDateandTime);
                                    map.put("image", gift);
                                    map.put("type", "gift");
                                    reference1.push().setValue(map);
                                    reference2.push().setValue(map);

                                } else {

                                    // Any other "error" value shows the server's "error_msg". A
                                    // response without an "error" key changes nothing and shows
                                    // nothing.
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(getActivity(), error_msg, Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));

                // Reverses the chat-path mapping, so the server receives "1" in place of "A".
                String f_id;
                if (friend_id.equalsIgnoreCase("A")) {
                    f_id = "1";
                } else {
                    f_id = friend_id;
                }
                params.put("friend_id", f_id);
                params.put("coin", String.valueOf(coins));
                params.put("amount", price);

                return params;
            }
        };

        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Sends a push request with a fixed message. The response is only parsed for logging, and its
     * result does not change any state.
     */
    private void sent_notify() {


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/send_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            mainObject.has("error");

                        } catch (JSONException e1) {

                            e1.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(),"KEY_client_id"));
                String f_id;
                if(friend_id.equalsIgnoreCase("A")) {
                    f_id = "1";}
                else {
                    f_id = friend_id;
                }
                params.put("friend_id",f_id);
                params.put("send_mes","1");
                params.put("message","sent you gift");

                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);

    }




    /**
     * Posts the client id and expects a JSON array of items, each with purchase_image,
     * coins_needed and purchase_name. It fills parallel arrays and binds them to a horizontal grid
     * with two rows.
     */
    private void getfriendlists(final View root) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/show_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray responseArray;


                        try {
                            responseArray = new JSONArray(response);


                            // The spinner is hidden only when the reply parses as an array. After
                            // a network error it stays visible, and a reply that is not an array
                            // shows the toast below.
                            progress_bar_purchase.setVisibility(View.GONE);

                            String purchase_image[] = new String[responseArray.length()];
                            String coins_needed[] = new String[responseArray.length()];
                            String purchase_name[] = new String[responseArray.length()];
                            String purchase_id[] = new String[responseArray.length()];


                            // An entry that fails to parse leaves null at that index while the
                            // other entries still fill. The adapter and layout manager are rebuilt
                            // on each pass over the same arrays, and an empty array sets no
                            // adapter at all.
                            for (int i = 0; i < coins_needed.length; i++) {
                                try {

                                    JSONObject jsonResponse = responseArray.getJSONObject(i);

                                    // set values to string arrays
                                    purchase_image[i] = jsonResponse.getString("purchase_image");
                                    coins_needed[i] = jsonResponse.getString("coins_needed");
                                    purchase_name[i] = jsonResponse.getString("purchase_name");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recycler_items = (RecyclerView) root.findViewById(R.id.recycler_items);
                                Purchase_video_itemsListAdapter dapter_all = new Purchase_video_itemsListAdapter(card_item, purchase_image, coins_needed, purchase_name, getActivity());
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                // GridLayoutManager with a span count of 2 and horizontal
                                // orientation lays items out in columns of two, scrolling
                                // sideways.
                                RecyclerView.LayoutManager recyce_manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
                                recycler_items.setLayoutManager(recyce_manager);
                                recycler_items.setAdapter(dapter_all);
                            }

                            dot_left_img = (ImageView) root.findViewById(R.id.dot_left_img);
                            dot_right_img = (ImageView) root.findViewById(R.id.dot_right_img);
                            dot_one_img = (ImageView) root.findViewById(R.id.dot_one_img);
                            dot_two_img = (ImageView) root.findViewById(R.id.dot_two_img);
                            dot_three_img = (ImageView) root.findViewById(R.id.dot_three_img);
                            dot_four_img = (ImageView) root.findViewById(R.id.dot_four_img);
                            dot_five_img = (ImageView) root.findViewById(R.id.dot_five_img);
                            dot_six_img = (ImageView) root.findViewById(R.id.dot_six_img);


                            // The six extra dots are hidden once, before the listener is added.
                            // The listener only ever makes dots visible, so the dot count reflects
                            // the largest item count seen.
                            dot_one_img.setVisibility(View.GONE);
                            dot_two_img.setVisibility(View.GONE);
                            dot_three_img.setVisibility(View.GONE);
                            dot_four_img.setVisibility(View.GONE);
                            dot_five_img.setVisibility(View.GONE);
                            dot_six_img.setVisibility(View.GONE);

                            // The cast works because GridLayoutManager extends
                            // LinearLayoutManager. The dots only update on scroll events, so none
                            // of the extra dots appear before the first scroll.
                            recycler_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);


                                    LinearLayoutManager visible_layout = (LinearLayoutManager) LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                    int lastVisible = visible_layout.findLastVisibleItemPosition();
                                    int count_items = visible_layout.getItemCount();
                                    // Dots are revealed in buckets of ten items starting at 20.
                                    // For example, 45 items show dots one to three, and 70 or more
                                    // show all six.
                                    if (count_items >= 20 && count_items < 30) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                    } else if (count_items >= 30 && count_items < 40) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                        dot_two_img.setVisibility(View.VISIBLE);
                                    } else if (count_items >= 40 && count_items < 50) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                        dot_two_img.setVisibility(View.VISIBLE);
                                        dot_three_img.setVisibility(View.VISIBLE);
                                    } else if (count_items >= 50 && count_items < 60) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                        dot_two_img.setVisibility(View.VISIBLE);
                                        dot_three_img.setVisibility(View.VISIBLE);
                                        dot_four_img.setVisibility(View.VISIBLE);
                                    } else if (count_items >= 60 && count_items < 70) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                        dot_two_img.setVisibility(View.VISIBLE);
                                        dot_three_img.setVisibility(View.VISIBLE);
                                        dot_four_img.setVisibility(View.VISIBLE);
                                        dot_five_img.setVisibility(View.VISIBLE);
                                    } else if (count_items >= 70) {
                                        dot_one_img.setVisibility(View.VISIBLE);
                                        dot_two_img.setVisibility(View.VISIBLE);
                                        dot_three_img.setVisibility(View.VISIBLE);
                                        dot_four_img.setVisibility(View.VISIBLE);
                                        dot_five_img.setVisibility(View.VISIBLE);
                                        dot_six_img.setVisibility(View.VISIBLE);
                                    }


                                    Log.e("value of lastVisibleint", String.valueOf(count_items));
                                    Log.e("value of lastVisible", String.valueOf(lastVisible));
                                    // Every dot is reset to unselected, then exactly one is marked
                                    // as selected below.
                                    dot_left_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_right_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_one_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_two_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_three_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_four_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_five_img.setImageResource(R.drawable.page_indicator_unselected);
                                    dot_six_img.setImageResource(R.drawable.page_indicator_unselected);

                                    // The selected dot follows the last visible position in steps
                                    // of ten: 0 to 9 is the left dot, 10 to 19 the right dot, and
                                    // 34, for example, selects dot_two.
                                    if (lastVisible >= 10 && lastVisible < 20) {
                                        dot_right_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 20 && lastVisible < 30) {
                                        dot_one_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 30 && lastVisible < 40) {
                                        dot_two_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 40 && lastVisible < 50) {
                                        dot_three_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 50 && lastVisible < 60) {
                                        dot_four_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 60 && lastVisible < 70) {
                                        dot_five_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else if (lastVisible >= 70) {
                                        dot_six_img.setImageResource(R.drawable.page_indicator_selected);
                                    } else {
                                        dot_left_img.setImageResource(R.drawable.page_indicator_selected);
                                    }

                                }
                            });


                        } catch (JSONException e1) {
                            Toast.makeText(getActivity(), "No Coin available!", Toast.LENGTH_SHORT).show();
                            e1.printStackTrace();
                        }
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(postRequest);


    }

    /**
     * Holds the server's "is_block" string from GetUserDetails, and addfriendstatus flips it after
     * a confirmed change. A null value counts as not blocked.
     */
    String is_block;

    /**
     * The menu items are accessed by index (0 report, 1 block, 2 share), so the menu resource must
     * keep this order.
     */
    public void showPopup(final View v) {
        Log.e("value of is_block:", String.valueOf(is_block));
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_chat_video, popup.getMenu());
        popup.show();
        final MenuItem block = popup.getMenu().getItem(1);
        final String status;

        // If the friend is currently blocked, the item offers "Unblock" and sends status
        // "Accepted"; otherwise it offers "Block" and sends status "Blocked".
        if ("true".equalsIgnoreCase(is_block)) {
            block.setTitle("Unblock");
            status = "Accepted";
        } else {
            block.setTitle("Block");
            status = "Blocked";
        }

        block.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {


                if (checkConnection()) {

                    String message;
                    // The confirmation text is chosen by the item's current title. That same title
                    // is used for the positive button and passed to addfriendstatus.
                    if (block.getTitle().toString().equalsIgnoreCase("Block")) {

                        message = "You won't receive other's message after you block them.You can unblock them in blocklist";
                    } else {
                        message = "Are you sure you You want to Recover";
                    }


                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)

                            .setCancelable(false)
                            .setPositiveButton(block.getTitle().toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The status and title are captured when the popup opens, so a
                                    // second popup opened before the server replies would still
                                    // offer the old choice.
                                    addfriendstatus(status, friend_id, block.getTitle().toString());
                                }
                            })
                            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();


                } else {
                    Toast.makeText(getActivity(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }


                return false;
            }
        });

        // The report dialog is only opened when connected. Offline, the tap does nothing.
        MenuItem report = popup.getMenu().getItem(0);
        report.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (checkConnection()) {
                    showDialog_report(getActivity());
                }

                return false;
            }
        });

        MenuItem share_profile = popup.getMenu().getItem(2);
        share_profile.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (checkConnection()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I shared " + frien_name_txt.getText().toString() + "'s personal page follow them,http://203.0.113.10/videochat/. " + "check out the LivDat app at https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en");
                    sendIntent.setType("text/plain");

                    Intent latestAppIntent = new Intent(getActivity(), CopyToClipboardActivity.class);
                    latestAppIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en"));
                    // EXTRA_INITIAL_INTENTS adds the copy-to-clipboard activity at the front of
                    // the chooser list, next to the apps that accept the plain-text share.
                    Intent chooserIntent = Intent.createChooser(sendIntent, "Share with your friends");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{latestAppIntent});
                    startActivity(chooserIntent);
                }
                return false;
            }
        });
    }

    /**
     * Resets the highlight color of all five options to grey before one of them is highlighted
     * again.
     */
    public void setgrey_radiobutton() {

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Builds the report dialog. It cannot be dismissed by tapping outside, so only the cross or
     * the two action buttons close it. The window background is made transparent so only the
     * layout's own drawing shows.
     */
    public void showDialog_report(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cros_btn = (ImageView) dialog.findViewById(R.id.cross_img);


        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);


        // Each option's handler clears all five options and then checks itself, so exactly one
        // stays checked. "Others" does not get the pink highlight that the other four set.
        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report = "Others";
            }
        });

        cros_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        radio_incorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report = "Incorrect information";
                radio_incorrect.setHighlightColor(Color.parseColor("#f90a76"));

            }
        });

        radio_sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report = "Sexual content";
                radio_sexual.setHighlightColor(Color.parseColor("#f90a76"));

            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report = "Harassment or repulsive language";
                radio_harassment.setHighlightColor(Color.parseColor("#f90a76"));

            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report = "Unreasonable demands";
                radio_demands.setHighlightColor(Color.parseColor("#f90a76"));
            }
        });


        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);


        // Both buttons send the report with the chosen reason and the typed detail. They differ
        // only in the flag passed to sendfriendreport, "0" for report and "1" for report and
        // block.
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("0");
                dialog.cancel();
            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("1");
                dialog.cancel();
            }
        });

        // Showing a dialog after the host window is gone throws BadTokenException. The exception
        // is swallowed, so the dialog simply does not appear.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);

    }

    /**
     * Returns early with a toast when no reason has been picked. Otherwise it posts the report; a
     * reply whose "error" value is not "1" shows a retry message, and success is silent.
     */
    private void sendfriendreport(final String block) {
        if (value_report == null) {
            Toast.makeText(getActivity(), "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            String block_value = mainObject.getString("error");

                            if (!block_value.equalsIgnoreCase("1")) {
                                Toast.makeText(getActivity(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e1) {

                            e1.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("friend_id", friend_id);
                params.put("report_type", value_report);
                // The detail text is read when Volley builds the body. The dialog has been
                // cancelled by then, but report_txt still refers to its EditText.
                params.put("report_detail", report_txt.getText().toString());

                // The block parameter is included only for the report-and-block button.
                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * staus is sent to the server as "status". block_stat is the menu title, which decides the new
     * is_block value and the toast wording, for example "<name> has been Block".
     */
    private void addfriendstatus(final String staus, final String friend_id, final String block_stat) {


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            String success = "error";
                            if (mainObject.has(success)) {

                                String value = mainObject.getString(success);

                                if (value.equalsIgnoreCase("1")) {

                                    // After "Unblock" succeeds, is_block becomes "false", so the
                                    // next popup offers "Block" again, and the reverse also holds.
                                    if (block_stat.equalsIgnoreCase("Unblock")) {
                                        is_block = "false";
                                    } else {
                                        is_block = "true";
                                    }
                                    Toast.makeText(getActivity(), frien_name_txt.getText().toString() + " has been " + block_stat, Toast.LENGTH_SHORT).show();

                                } else {

                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(getActivity(), error_msg, Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                String error_msg = mainObject.getString("error_msg");
                                Toast.makeText(getActivity(), error_msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                String f_id;
                if (friend_id.equalsIgnoreCase("A")) {
                    f_id = "1";
                } else {
                    f_id = friend_id;
                }

                params.put("friend_id", f_id);
                params.put("status", staus);
                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);


    }


    /**
     * Sets the window to keep the soft keyboard hidden when it gains focus. The keyboard can still
     * open when the user taps the message field.
     */
    public void hideSoftKeyboard() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * A user_name of "You " (compared ignoring case) uses the outgoing layout with the local
     * avatar. Any other name uses the incoming layout with the friend's avatar.
     */
    public void addMessageBox(final String user_name, String message) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view;
        if (user_name.equalsIgnoreCase("You ")) {
            view = inflater.inflate(R.layout.send_out_message, null);
        } else {
            view = inflater.inflate(R.layout.send_in_message, null);
        }

        // profile pic using picasso
        if (user_name.equalsIgnoreCase("You ")) {
            CircleImageView profile_pic = (CircleImageView) view.findViewById(R.id.profile_pic);
            // The local avatar placeholder depends on the KEY_gender preference. Only "female"
            // selects the girl placeholder, and any other value, including an empty one, selects
            // the man placeholder.
            if (SharedPreferencesHelper.getKey(getActivity(),"KEY_gender").equalsIgnoreCase("female")){
                Picasso.with(getActivity())
                        .load(SharedPreferencesHelper.getKey(getActivity(),"KEY_profile"))
                        .placeholder(R.drawable.girl_two)            // optional
                        .into(profile_pic);
            }else {
                Picasso.with(getActivity())
                        .load(SharedPreferencesHelper.getKey(getActivity(), "KEY_profile"))
                        .placeholder(R.drawable.man)            // optional
                        .into(profile_pic);
            }
        }else {
            ImageView friend_pic = (ImageView) view.findViewById(R.id.friend_pic);
            friend_pic.setVisibility(View.VISIBLE);
            Log.e("yes its Friend_image", Friend_image + "############"+Friend_gender + "############################"+roomId);
            // Friend_image and Friend_gender come from the intent until GetUserDetails replaces
            // them. The image name is appended to the server's images path.
            if (Friend_gender.equalsIgnoreCase("female")) {
                Picasso.with(getActivity())
                        .load("https://videochat.example/images/" + Friend_image)
                            .placeholder(R.drawable.girl_two)            // optional
                        .into(friend_pic);
            }else {
                Picasso.with(getActivity())
                        .load("https://videochat.example/images/" + Friend_image)
                            .placeholder(R.drawable.man)            // optional
                        .into(friend_pic);
                }
            }

        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);

        message_user.setText(user_name);
        message_text.setText(message);

        // Outgoing text is white and incoming text is pink, so the two sides can be told apart.
        if (user_name.equalsIgnoreCase("You ")) {
            message_text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            message_text.setTextColor(Color.parseColor("#FF4081"));
        }

        // A name of exactly ":" clears the sender label and drops the bubble background. Every
        // other name keeps the dark bubble.
        if (user_name.equalsIgnoreCase(":")) {
            message_user.setText("");
        }

        LinearLayout text_layout = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::", user_name);
        if (user_name.equalsIgnoreCase(":")) {
            text_layout.setBackgroundResource(android.R.color.transparent);
        } else {
            text_layout.setBackgroundResource(R.drawable.text_out_black);
        }


        // The row is appended, then the scroll is posted so it runs after layout has measured the
        // new row.
        layout.addView(view);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Sends friend_id without the "1"/"A" mapping. When the reply contains an "error" key it fills
     * the header, updates Friend_gender, Friend_image and is_block, and then attaches the chat
     * listener.
     */
    public void GetUserDetails(final String friend_id) {
        String url = "https://videochat.example/apis/get_history_friend.php";
        Log.e("URL history_friend::::", url + "###################################:::::" + friend_id);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("mainObject historyfrind", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            String success = "error";
                            // Only the presence of "error" is tested, not its value. If any of the
                            // five fields read below is missing, getString throws, the exception
                            // is caught, and the chat listener is not attached.
                            if (mainObject.has(success)) {

                                String friend_image = mainObject.getString("friend_image");
                                String friend_name = mainObject.getString("friend_name");
                                Friend_gender = mainObject.getString("gender");
                                String country = mainObject.getString("country");
                                String block = mainObject.getString("is_block");
                                is_block = block;
                                Friend_image = friend_image;

                                // The same gender rule as the chat bubbles: "female" selects the
                                // girl placeholder and any other value selects the man
                                // placeholder.
                                if (Friend_gender.equalsIgnoreCase("female")) {
                                    Picasso.with(getActivity())
                                            .load("https://videochat.example/images/" +friend_image)
                                            .placeholder(R.drawable.girl_two)            // optional
                                            .into(profile_pic_img);
                                }else{
                                    Picasso.with(getActivity())
                                            .load("https://videochat.example/images/" +friend_image)
                                            .placeholder(R.drawable.man)            // optional
                                            .into(profile_pic_img);
                                }

                                frien_name_txt.setText(friend_name);
                                location_txt.setText(country);

                                // The chat listener is attached only after the friend's gender and
                                // image are stored, so the avatars drawn for older messages use
                                // the server values.
                                firebase_layout();

                            } else {
                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the chat still starts, using the gender and image
                        // from the intent or the defaults.
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        firebase_layout();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("friend_client_id", friend_id);
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(),"KEY_client_id"));

                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);


    }

    /**
     * Every network action in this class is gated by this check. When offline, most actions do
     * nothing, and blocking shows a toast.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();

    }

    /**
     * Lowers the flag so chat rows are not drawn while the screen is stopped. The Firebase
     * listener stays attached, so messages arriving during this time are skipped for good.
     */
    @Override
    public void onStop() {
        super.onStop();

        Log.e("yes stoppsss", "stopedddd############");
        is_Activity_show = false;
    }

    /**
     * Stops the timer, detaches both Firebase listeners and unregisters the gift receiver.
     * LocalBroadcastManager ignores unregistering a receiver that was never registered, so this
     * holds even if the gift panel was never opened.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(runnable);
        if (typingListener != null) {
            reference_friend.removeEventListener(typingListener);
        }
        if (messageListener != null) {
            reference1.removeEventListener(messageListener);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftmMessageReceiver);
    }


    /**
     * Raises the render flag again after onStop and hides the capture-format controls each time
     * the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        is_Activity_show = true;
        captureFormatText.setVisibility(View.GONE);
        captureFormatSlider.setVisibility(View.GONE);

    }

    /**
     * The cast throws ClassCastException at attach time if the activity does not implement
     * OnCallEvents.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callEvents = (OnCallEvents) activity;
    }

    /**
     * Callbacks the host activity implements for the call controls. The boolean returned by
     * onToggleMic sets the mute button's alpha.
     */
    public interface OnCallEvents {
        void onCallHangUp();

        void onCameraSwitch();

        void onVideoScalingSwitch(RendererCommon.ScalingType scalingType);

        void onCaptureFormatChange(int width, int height, int framerate);

        boolean onToggleMic();
    }

}
