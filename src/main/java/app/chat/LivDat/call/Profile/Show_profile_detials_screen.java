/*
 * Shows another user's profile, identified by the "client_id" intent extra, and lets the signed-in
 * user call, chat, follow, toggle join notifications, report, share or join that user's live
 * broadcast. Each onResume starts two independent requests when online: getfriendlistdata fills
 * name, image, online status, live-broadcast data and call rate into fields and then chains
 * getfriendlistdatafollow, which sets the chat fields and follow/notification state;
 * getfriendlist_profile fills the photo pager. Click handlers only read what the latest responses
 * left in the fields, so most actions depend on both chained responses having arrived. Server
 * replies to these requests report success with an "error" value of "1".
 */
package app.chat.LivDat.call.Profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.SlidingImage_Adapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Fan_Following.Fan_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Following_Page_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CopyToClipboardActivity;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled from three places: the layout in onCreate, the report dialog in
 * showDialog_report, and server responses. Until the first successful load after onResume, most
 * String fields are still null.
 */
public class Show_profile_detials_screen extends BaseActivity {
    ImageView profile_pic, back_img,online_img;
    TextView client_name, client_user_name, client_id_id, age_txt, location_txt, friends_count_txt, following_count_txt, fans_count_txt, coins_count_txt, gifts_count_txt,about_txt;
    LinearLayout gender_layout, chat_layout, status_layout,fan_lay,following_lay;
    ImageView gender_img, edit_img;
    ApplicationController applicationController;
    LinearLayout live_btn;
    /**
     * The broadcast fields (bclient_id, image, room_name, broad_id, type, viewers,
     * ratio_percentage) are assigned only when get_user_details reports is_live "1". They are
     * passed unchanged to whichever subscriber screen the live button picks by type.
     */
    String f_client_id, bclient_id, image, name, room_name, gender_str, broad_id, type, viewers, ratio_percentage;
    /**
     * These three are static, so every instance of this screen shares one pager reference and one
     * page index.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    ImageView follow_btn, notification_alert_img, chat_btn_frend, report_img, vidoe_call_img, share_img;
    /**
     * friend_name and friend_image come from get_user_details. cli_friend_id, cli_image, gender,
     * status and is_block are copied from the follow-state response and forwarded to Chat.
     * value_report holds the label of the chosen report reason.
     */
    String cli_friend_id, friend_name, friend_image, cli_image, status, gender, value_report, is_block;
    /**
     * The rate is kept as text because it is shown with a "/min" suffix and only parsed when
     * compared with the coin balance. "15" is also what get_user_details falls back to when its
     * reply has no call_charges key.
     */
    String call_charges = "15";
    TextView last_seen_txt, last_online_txt, online_status_txt, follow_btn_frend_txt, coins_txt;
    /**
     * is_join_noti mirrors whether join notifications for this user are on. is_follow decides
     * whether the follow button sends a follow request or opens the unfollow dialog.
     */
    Boolean is_join_noti = false, is_follow = false;
    RadioButton radio_incorrect, radio_sexual, radio_harassment, radio_demands, radio_other;
    EditText report_txt;
    Button report_btn, report_nblock;
    /**
     * chatwith is the username used for Chat and for calls. It is set only by the follow-state
     * response, which itself runs only after a successful details load.
     */
    String chatwith;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_profile_detials_screen);
        // Every Volley request in this screen goes through this controller's request queue.
        applicationController = ApplicationController.getInstance();


        EqualizerView equalizerView = (EqualizerView) findViewById(R.id.equalizer_view);
        // The bars keep animating for the life of the screen; nothing here stops them.
        equalizerView.animateBars();
        // Every request, and both fan and following screens, are keyed by this id of the viewed
        // user.
        f_client_id = getIntent().getStringExtra("client_id");
        fan_lay = (LinearLayout) findViewById(R.id.fan_lay);
        following_lay = (LinearLayout) findViewById(R.id.following_lay);
        chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
        // Fan and following lists open for the viewed user, not the signed-in one, because
        // f_client_id is forwarded as their "client_id".
        fan_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Fan_screen.class);
                intent.putExtra("client_id", f_client_id);
                startActivity(intent);
            }
        });
        following_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Following_Page_screen.class);
                intent.putExtra("client_id", f_client_id);
                startActivity(intent);
            }
        });
        report_img = (ImageView) findViewById(R.id.report_img);
        report_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_report(Show_profile_detials_screen.this);
            }
        });
        online_status_txt = (TextView) findViewById(R.id.online_status_txt);
        online_img = (ImageView) findViewById(R.id.online_img);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        last_seen_txt = (TextView) findViewById(R.id.last_seen_txt);
        last_online_txt = (TextView) findViewById(R.id.last_online_txt);
        about_txt = (TextView) findViewById(R.id.about_txt);
        coins_txt = (TextView) findViewById(R.id.coins_txt);
        profile_pic = (ImageView) findViewById(R.id.profile_pic);
        back_img = (ImageView) findViewById(R.id.back_img);
        client_name = (TextView) findViewById(R.id.client_name);
        client_user_name = (TextView) findViewById(R.id.client_user_name);
        client_id_id = (TextView) findViewById(R.id.client_id_id);
        gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
        gender_img = (ImageView) findViewById(R.id.gender_img);
        age_txt = (TextView) findViewById(R.id.age_txt);
        location_txt = (TextView) findViewById(R.id.location_txt);
        friends_count_txt = (TextView) findViewById(R.id.friends_count_txt);
        following_count_txt = (TextView) findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView) findViewById(R.id.fans_count_txt);
        coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
        gifts_count_txt = (TextView) findViewById(R.id.gifts_count_txt);

        share_img = (ImageView) findViewById(R.id.share_img);
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing only happens when connected; offline the tap does nothing and shows no
                // message.
                if (checkConnection()) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // The message uses the username text as currently displayed, so it carries the
                    // "@name" set by get_user_details once that has loaded.
                    String s = "I shared " + client_user_name.getText().toString() + "'s personal page follow them," + "http://203.0.113.10" + ". check out the LivDat app at " + "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en";
                    share.putExtra(Intent.EXTRA_TEXT, s);
                    share.setType("text/plain");

                    // This intent targets CopyToClipboardActivity and carries the store page as
                    // its data. EXTRA_INITIAL_INTENTS adds it to the chooser alongside the apps
                    // that accept plain-text ACTION_SEND.
                    Intent shareIntent2 = new Intent(getApplicationContext(), CopyToClipboardActivity.class);
                    shareIntent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.chat.LivDat.call&hl=en"));

                    Intent chooser = Intent.createChooser(share, "Share with your friends");
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{shareIntent2});
                    startActivity(chooser);

                }
            }
        });

        vidoe_call_img = (ImageView) findViewById(R.id.vidoe_call_img);
        vidoe_call_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: username known, network, status, then coins. Each
                // failure shows its own toast and stops there.
                if (chatwith != null && !chatwith.isEmpty()) {
                    if (checkConnection()) {
                        // The status is read back from the label that get_user_details sets to
                        // exactly "Online", "Busy" or "Offline". Only "Online" lets the call
                        // proceed.
                        if (online_status_txt.getText().toString().equalsIgnoreCase("Online")) {
                            // The stored coin balance under KEY_coins and the rate are both parsed
                            // as ints. For example, a balance of "20" against "15" proceeds, while
                            // "10" opens the recharge prompt instead.
                            if (Integer.parseInt(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) >= Integer.valueOf(call_charges)) {

                                String clientid = f_client_id;

                                // An id of "A" is sent as "1". sendfriendreport applies the same
                                // mapping.
                                if (clientid.equalsIgnoreCase("A")) {
                                    clientid = "1";
                                }
                                // Every call gets a fresh room name: a fixed prefix plus a random
                                // UUID, so two calls do not share a room.
                                String room = ("Livdat-" + UUID.randomUUID());

                                // Hands the room, callee id, username and raw image name to
                                // user_send_call_FCM, which is declared in a superclass.
                                user_send_call_FCM(room, clientid, chatwith, friend_image);
                            } else {
                                // Show Dialog for Coins
                                showDialogs(Show_profile_detials_screen.this);

                            }

                        } else if (online_status_txt.getText().toString().equalsIgnoreCase("Busy")) {
                            Toast.makeText(Show_profile_detials_screen.this, "User busy", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(Show_profile_detials_screen.this, "This User is unavailable now", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(Show_profile_detials_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(Show_profile_detials_screen.this, "No Username found!", Toast.LENGTH_SHORT).show();

                }


            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        follow_btn = (ImageView) findViewById(R.id.follow_btn_frend);
        follow_btn_frend_txt = (TextView) findViewById(R.id.follow_btn_frend_txt);
        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", "outside");
                // is_follow becomes true only through the follow-state response. Until that
                // arrives, a tap always sends a follow request.
                if (!is_follow) {
                    Log.e("click", "inside");
                    // "0" means follow. sendfriendfollow then sends no follow field at all.
                    sendfriendfollow("0");
                } else {
                    showDialog_unfollow(Show_profile_detials_screen.this);
                }
            }
        });
        notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
        notification_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    // The flag is flipped before sending because getParams reads it when Volley
                    // builds the body. The error listener flips it back, so after a network
                    // failure the flag matches the server again.
                    is_join_noti = !is_join_noti;
                    sendfriend_notification();

                } else {
                    Toast.makeText(Show_profile_detials_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

                }

            }
        });

        chat_btn_frend = (ImageView) findViewById(R.id.chat_btn_frend);


        chat_btn_frend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat receives the fields copied in getfriendlistdatafollow. A tap before that
                // response has arrived passes them as null.
                Intent intent = new Intent(getApplicationContext(), Chat.class);
                intent.putExtra("chatwith", chatwith);
                intent.putExtra("image", cli_image);
                intent.putExtra("friend_id", cli_friend_id);
                intent.putExtra("gender", gender);
                intent.putExtra("status", status);
                intent.putExtra("is_block", is_block);
                startActivity(intent);
            }
        });
        live_btn = (LinearLayout) findViewById(R.id.live_btn);
        live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", "clicked" + type);
                // live_btn is visible only when is_live was "1", the same response that assigns
                // type, so type is set whenever the button can be tapped. Types are compared
                // case-insensitively. "single", "multiple_four", "multiple_six" and
                // "multiple_nine" each open their own subscriber screen, and any other value opens
                // the audio subscriber.
                if (type.equalsIgnoreCase("single")) {
                    Intent intent = new Intent(getApplicationContext(), Subscibe_new_screen.class);
                    intent.putExtra("room_id", room_name);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("friend_id", bclient_id);
                    intent.putExtra("type", type);
                    intent.putExtra("broad_id", broad_id);
                    intent.putExtra("ratio_percentage", ratio_percentage);

                    startActivity(intent);
                } else if (type.equalsIgnoreCase("multiple_four")) {
                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                    intent.putExtra("room_id", room_name);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("friend_id", bclient_id);
                    intent.putExtra("type", type);
                    intent.putExtra("broad_id", broad_id);
                    intent.putExtra("ratio_percentage", ratio_percentage);

                    startActivity(intent);
                } else if (type.equalsIgnoreCase("multiple_six")) {
                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                    intent.putExtra("room_id", room_name);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("friend_id", bclient_id);
                    intent.putExtra("type", type);
                    intent.putExtra("broad_id", broad_id);
                    intent.putExtra("ratio_percentage", ratio_percentage);

                    startActivity(intent);
                } else if (type.equalsIgnoreCase("multiple_nine")) {
                    Intent intent = new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                    intent.putExtra("room_id", room_name);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("friend_id", bclient_id);
                    intent.putExtra("type", type);
                    intent.putExtra("broad_id", broad_id);
                    intent.putExtra("ratio_percentage", ratio_percentage);

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                    intent.putExtra("room_id", room_name);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("friend_id", bclient_id);
                    intent.putExtra("type", type);
                    intent.putExtra("broad_id", broad_id);
                    intent.putExtra("ratio_percentage", ratio_percentage);

                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Shows a recharge prompt that cannot be dismissed with back or an outside tap. Only the cross
     * closes it, or the recharge button, which opens the coins screen first.
     */
    public void showDialogs(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        // The rate shown is the one get_user_details last stored, or "15" before any load.
        amount_txt.setText(call_charges+"/min");

        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);


        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);
                dialog.cancel();

            }
        });
        // Showing a dialog for an activity whose window is gone throws BadTokenException. Catching
        // it means the prompt is simply skipped instead of crashing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Resets the highlight colour of all five reason buttons. It must only run after
     * showDialog_report has assigned them, because before that these fields are null.
     */
    public void setgrey_radiobutton() {

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));


    }

    /**
     * The radio buttons are handled by hand here. Each reason's click handler calls this to
     * uncheck all five before checking its own, which gives single-choice behaviour.
     */
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);


    }


    /**
     * Builds the report dialog. Each reason button sets value_report to a fixed label, and the two
     * action buttons send either a plain report or a report-and-block through sendfriendreport.
     */
    public void showDialog_report(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);

        // The radio fields are reassigned each time the dialog opens, so the helper methods always
        // act on the latest dialog's buttons.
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
                // This label text is sent to the server as report_type. Each of the five buttons
                // maps to its own fixed label.
                value_report = "Others";

            }
        });

        cross_img.setOnClickListener(new View.OnClickListener() {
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


            public void afterTextChanged(Editable s) {

                // The counter only displays the current length against 200. For example, 37 typed
                // characters show "37/200".
                int len = s.toString().length();
                count_text.setText(len + "/200");

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendfriendreport("0");
                // The dialog closes right after the call, even when no reason was picked. In that
                // case sendfriendreport only shows a toast and sends nothing.
                dialog.cancel();

            }
        });
        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "1" selects report-and-block. On success sendfriendreport marks the user as
                // blocked locally.
                sendfriendreport("1");
                dialog.cancel();

            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Sends a report for the viewed user. block "0" is a plain report and "1" is report-and-block.
     * It returns before building any request when no reason has been chosen. value_report is never
     * cleared, so a later dialog still carries the previous reason until another button is tapped.
     */
    private void sendfriendreport(final String block) {
        if (value_report == null) {
            Toast.makeText(Show_profile_detials_screen.this, "Please select a reason to report", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://api.example/apis/add_friend_report.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String error = jsonObject1.getString("error");
                            if (error.equalsIgnoreCase("1")) {


                                if (block.equalsIgnoreCase("1")) {
                                    // is_block is updated locally so that a later tap on chat
                                    // passes the blocked state to Chat without reloading.
                                    is_block = "true";
                                    Toast.makeText(getApplicationContext(), "Report and blocked successfully!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Report registered successfully!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the user sees no toast.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            // Network failures are ignored silently, with no toast and no state change.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                String clientid = f_client_id;

                if (clientid.equalsIgnoreCase("A")) {
                    clientid = "1";
                }
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", clientid);
                params.put("report_type", value_report);
                // The detail text is read when Volley builds the body. The EditText is still
                // readable after the dialog has been cancelled.
                params.put("report_detail", report_txt.getText().toString());
                // Only the report-and-block path adds a block field, carrying "0". A plain report
                // sends no block field.
                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");

                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so counts and follow state are fresh after returning
        // from the fan, chat or coins screens. While offline, nothing loads.
        if (checkConnection()) {
            // These two requests run independently, and their responses may arrive in either
            // order.
            getfriendlistdata();
            getfriendlist_profile();
        }
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        // Connectivity comes from the static ConnectivityReceiver state. The log line runs on
        // every check.
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Sends the already-toggled is_join_noti as the string "true" or "false" for the viewed user.
     */
    private void sendfriend_notification() {
        String url = "https://api.example/apis/add_friend_notification.php";
        Log.e("valueresponse url::", url + "  " + f_client_id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String error = jsonObject1.getString("error");
                            if (error.equalsIgnoreCase("1")) {

                                // The icon changes only after the server confirms. An "error"
                                // other than "1" leaves the icon as it was.
                                if (is_join_noti) {
                                    Toast.makeText(Show_profile_detials_screen.this, "Notification On", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                } else {
                                    Toast.makeText(Show_profile_detials_screen.this, "Notification Off", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                }

                            } else {

                                Toast.makeText(Show_profile_detials_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the optimistic flip made in the click handler.
                is_join_noti = !is_join_noti;
                Toast.makeText(Show_profile_detials_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", f_client_id);
                if (is_join_noti) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");

                }

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Follows the viewed user when follow is "0" and unfollows when it is "1". After any reply the
     * server reports as successful, it refreshes follow state and counts via
     * getfriendlistdatafollow.
     */
    private void sendfriendfollow(final String follow) {
        String url = "https://api.example/apis/add_friend_follow.php";
        Log.e("valueresponse url::", url + "  " + f_client_id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String error = jsonObject1.getString("error");
                            if (error.equalsIgnoreCase("1")) {

                                if (follow.equalsIgnoreCase("1")) {
                                    // On unfollow, is_follow is cleared at once and the
                                    // notification icon is hidden. The refresh below then resets
                                    // the button text and image.
                                    is_follow = false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Show_profile_detials_screen.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    // On follow, the notification icon appears with the join state
                                    // from this reply. is_follow itself becomes true only through
                                    // the refresh below.
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    String is_join = jsonObject1.getString("is_join");
                                    if (is_join.equalsIgnoreCase("true")) {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti = true;
                                    } else {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti = false;
                                    }
                                    Toast toast = Toast.makeText(Show_profile_detials_screen.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // Re-reads counts and follow state from the server, so the button
                                // and counts reflect what the server now holds.
                                getfriendlistdatafollow();
                            } else {
                                Toast.makeText(Show_profile_detials_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", f_client_id);
                // Only the unfollow path sends a follow field, with value "0". A follow request
                // omits the field.
                if (follow.equalsIgnoreCase("1")) {
                    params.put("follow", "0");

                }

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Asks the user to confirm an unfollow, showing both users' pictures. It is reachable only
     * when is_follow is true, which means get_user_details has already set friend_image and
     * friend_name.
     */
    public void showDialog_unfollow(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);

        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);
        // An empty image name skips loading, so the view keeps its layout default.
        if (!friend_image.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + friend_image).
                    into(friend_profile_img);
        }
        // The signed-in user's picture is loaded from the KEY_profile value exactly as stored,
        // without the image base path used for the friend.
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).
                into(client_profile_img);


        unfolo_txt.setText("Unfollow "+friend_name+" ?");
        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendfriendfollow("1");
                dialog.cancel();

            }
        });
        cancel_unfollow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }


    /**
     * Loads follow state, counts, coins and gifts for the viewed user. The reply has no "error"
     * check: any missing key throws JSONException before any field or view changes, leaving the
     * previous state in place.
     */
    private void getfriendlistdatafollow() {



        String url = "https://api.example/apis/get_followed_friend.php";
        Log.e("valueresponse url::", url + "  " + friend_name);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            jsonObject1.getString("friend_uni_id");
                            String friend_client_id = jsonObject1.getString("friend_client_id");
                            String friend_no = jsonObject1.getString("friend_no");
                           String foll_no = jsonObject1.getString("foll_no");
                           String fans_no = jsonObject1.getString("fans_no");
                           String follow = jsonObject1.getString("follow");
                          String gender_status = jsonObject1.getString("gender");
                          String userstatus = jsonObject1.getString("status");
                          String is_block_friend = jsonObject1.getString("is_block");
                           // Inside this block, the local coins_txt string shadows the TextView
                           // field of the same name.
                           String coins_txt = jsonObject1.getString("coins");
                            String gifts_txt = jsonObject1.getString("gifts");
                           String is_join = jsonObject1.getString("is_join");

                            // Copies the details already loaded by get_user_details and this reply
                            // into the fields that the chat and call handlers read.
                            chatwith=friend_name;
                            cli_image=friend_image;
                            cli_friend_id=friend_client_id;
                            gender=gender_status;
                            status=userstatus;
                            is_block=is_block_friend;

                            // "1" means the signed-in user follows this profile. The notification
                            // icon is then always shown, reflecting is_join.
                            if (follow.equalsIgnoreCase("1")) {
                                follow_btn_frend_txt.setText("Following");
                                follow_btn.setBackgroundResource(R.drawable.follow_enable);
                                is_follow = true;
                                notification_alert_img.setVisibility(View.VISIBLE);
                                Log.e("value of is_join::::::",is_join);
                                if (is_join.equalsIgnoreCase("true")) {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                    is_join_noti = true;
                                } else {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                    is_join_noti = false;
                                }

                            } else {
                                Log.e("value of is_join::::::",is_join);
                                // When not following, the notification icon is shown only if join
                                // notifications are already on. Otherwise it is hidden.
                                if (is_join.equalsIgnoreCase("true")) {
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                    is_join_noti = true;
                                } else {
                                    notification_alert_img.setVisibility(View.GONE);
                                }

                                follow_btn.setBackgroundResource(R.drawable.follow_disable);
                                follow_btn_frend_txt.setText("Follow");
                                is_follow = false;
                            }
                            // These counts overwrite the ones set by get_user_details moments
                            // earlier.
                            friends_count_txt.setText(friend_no);
                            following_count_txt.setText(foll_no);
                            fans_count_txt.setText(fans_no);

                            String coins = coins_txt;
                            String gifts = gifts_txt;

                            // Only strings of four or more characters whose value is at least 1000
                            // are shortened. For example, "2500" becomes "2.5k" while "999" stays
                            // as is.
                            if (coins_txt.length()>=4){
                                int num = Integer.valueOf(coins_txt);
                                Log.e("value of co::::::",String.valueOf(num));
                                if (num>=1000){
                                    coins = formatValue(num);
                                }
                            }
                         if (gifts_txt.length()>=4){
                                int num = Integer.valueOf(gifts_txt);
                                if (num>=1000){
                                    gifts = formatValue(num);
                                }
                            }

                            coins_count_txt.setText(coins);
                            gifts_count_txt.setText(gifts);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("f_client_id", f_client_id);

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    // Shortens a count to one of " kmbt" by thousands, e.g. 1500 -> "1.5k"
    public static String formatValue(double value) {
        // The pattern keeps at most one decimal digit and drops a trailing zero. For example, 1.5
        // formats as "1.5" and 12.0 as "12".
        NumberFormat formatter = new DecimalFormat("#,###.#");
        // The cast applies to the logarithm before the integer division. For example, 1500 gives
        // log10 3.18, then 3, then 1; 999999 also gives 1; 1000000 gives 6, then 2.
        int power = (int) StrictMath.log10(value) / 3;
        // The scaled value gets the suffix at index power. For example, 1500 / 10^3 = 1.5 gives
        // "1.5k" and 1234567 / 10^6 gives "1.2m". Index 0 is a space, so a value under 1000 would
        // come back with a trailing space, such as "500 ".
        String res = formatter.format(value / Math.pow(10, power * 3)) + " kmbt".charAt(power);
        // Results longer than four characters lose their decimal part. For example, 12345 gives
        // "12.3k", which becomes "12k", while "1.5k" is kept.
        if (res.length() > 4) {
            res = res.replaceAll("\\.[0-9]+", "");
        }
        return res;
    }


    /**
     * Loads the viewed user's details, fills the header views and the fields that the call, live
     * and unfollow actions read, then chains getfriendlistdatafollow. On an "error" other than "1"
     * it only shows a toast, so nothing chained runs.
     */
    private void getfriendlistdata() {

        String url = "https://api.example/apis/get_user_details.php";
        Log.e("eeee", "url" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String error = jsonObject1.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                gender_str = jsonObject1.getString("gender");
                                String age = jsonObject1.getString("age");
                                String country = jsonObject1.getString("country");
                                String friend_no = jsonObject1.getString("friend_no");
                                String foll_no = jsonObject1.getString("foll_no");
                                String fans_no = jsonObject1.getString("fans_no");
                                String time_difference = jsonObject1.getString("time_difference");
                                name = jsonObject1.getString("name");
                                String about = jsonObject1.getString("about");
                                String id = jsonObject1.getString("id");
                                String is_online = jsonObject1.getString("is_online");
                                String is_live = jsonObject1.getString("is_live");
                                String chat_visible = jsonObject1.getString("chat_visible");

                                // The chat area is shown only when chat_visible is "true",
                                // case-insensitively.
                                if (chat_visible.equalsIgnoreCase("true")){
                                    chat_layout.setVisibility(View.VISIBLE);
                                }else {
                                    chat_layout.setVisibility(View.GONE);
                                }


                                // The broadcast fields are read only while the user is live.
                                // Otherwise they keep their values from any earlier load.
                                if (is_live.equalsIgnoreCase("1")) {
                                    live_btn.setVisibility(View.VISIBLE);
                                    bclient_id = jsonObject1.getString("friend_id");
                                    name = jsonObject1.getString("name");
                                    image = jsonObject1.getString("image");
                                    room_name = jsonObject1.getString("room_name");
                                    broad_id = jsonObject1.getString("broad_id");
                                    type = jsonObject1.getString("type");
                                    viewers = jsonObject1.getString("viewers");
                                    ratio_percentage = jsonObject1.getString("ratio_percentage");
                                    // "NULL" and the empty string are both normalised to an empty
                                    // image name.
                                    if (image.equalsIgnoreCase("NULL") || image.equalsIgnoreCase("")) {
                                        image = "";
                                    }

                                } else {
                                    live_btn.setVisibility(View.GONE);
                                }

                                // is_online "1" maps to Online, "2" to Busy, and anything else to
                                // Offline. The status row is hidden only when offline, and the
                                // last-seen texts are hidden only when online.
                                if (is_online.equalsIgnoreCase("1")) {
                                    status_layout.setVisibility(View.VISIBLE);
                                    online_img.setBackgroundResource(R.drawable.online);

                                    online_status_txt.setText("Online");
                                    last_seen_txt.setVisibility(View.GONE);
                                    last_online_txt.setVisibility(View.GONE);
                                }else if(is_online.equalsIgnoreCase("2")) {
                                    status_layout.setVisibility(View.VISIBLE);
                                    online_img.setBackgroundResource(R.drawable.busy);

                                    online_status_txt.setText("Busy");
                                    last_seen_txt.setVisibility(View.VISIBLE);
                                    last_online_txt.setVisibility(View.VISIBLE);
                                }else {
                                    status_layout.setVisibility(View.GONE);
                                    online_img.setBackgroundResource(R.drawable.offline);

                                    online_status_txt.setText("Offline");
                                    last_seen_txt.setVisibility(View.VISIBLE);
                                    last_online_txt.setVisibility(View.VISIBLE);
                                }

                                 // friend_name is what getfriendlistdatafollow copies into
                                 // chatwith and what the unfollow dialog names.
                                 friend_name=name;

                                last_online_txt.setText(time_difference+" ago");

                                client_user_name.setText("@"+name);
                                // Without a call_charges key, the rate falls back to "15", so a
                                // rate left from an earlier load is not reused.
                                if(jsonObject1.has("call_charges"))
                                {
                                    call_charges = jsonObject1.getString("call_charges");
                                }else {
                                    call_charges = "15";

                                }

                                coins_txt.setText(call_charges+"/min");
                                // The raw image name is stored. The base image path is added only
                                // when loading it.
                                friend_image = jsonObject1.getString("image");
                                if (!jsonObject1.getString("image").equalsIgnoreCase("")) {
                                    Picasso.with(getApplicationContext()).load("https://api.example/images/" + jsonObject1.getString("image")).
                                            placeholder(R.drawable.boy)
                                            .fit()
                                            .centerCrop()
                                            .into(profile_pic);
                                }
                                client_name.setText(jsonObject1.getString("client_name"));
                                about_txt.setText(about);
                                client_id_id.setText("Livdat: " + id);
                                age_txt.setText(age);
                                location_txt.setText(country);
                                friends_count_txt.setText(friend_no);
                                following_count_txt.setText(foll_no);
                                fans_count_txt.setText(fans_no);


                                // Only "Female", case-insensitively, gets the female styling;
                                // every other value is styled as male.
                                if (gender_str.equalsIgnoreCase("Female")) {
                                    gender_img.setBackgroundResource(R.drawable.female_sign);
                                    gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                                } else {
                                    gender_img.setBackgroundResource(R.drawable.male_sign);
                                    gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);

                                }
                                // Chained here so that friend_name and friend_image are already
                                // set when the follow-state reply copies them.
                                getfriendlistdatafollow();


                            } else {
                                Toast.makeText(Show_profile_detials_screen.this, "No detials found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Both keys carry the viewed user's id.
                params.put("client_id", f_client_id);
                params.put("c_id", f_client_id);


                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Loads the viewed user's photos into the pager and sets up the page indicator. A parse
     * failure, including an empty array or a reply that is not an array, shows "No Profile
     * Added!".
     */
    private void getfriendlist_profile() {
        String url = "https://api.example/apis/get_profile_pic_list_array.php";
        Log.e("value of url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response history", response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The first element carries the "error" flag and the gender handed to
                            // the adapter.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String error = jsonObject1.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                // One slot per array element, filled from each element's "profile"
                                // value. A slot whose element lacks that key stays null.
                                String[] IMAGES = new String[jsonArray.length()];
                                String gender = jsonArray.getJSONObject(0).getString("gender");
                                for (int i = 0; i < IMAGES.length; i++) {
                                    try {
                                        IMAGES[i] = jsonArray.getJSONObject(i).getString("profile");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mPager = (ViewPager) findViewById(R.id.pager);
                                    mPager.setAdapter(new SlidingImage_Adapter(Show_profile_detials_screen.this, IMAGES, gender));
                                    CirclePageIndicator indicator = (CirclePageIndicator)
                                            findViewById(R.id.indicator);
                                    indicator.setViewPager(mPager);
                                    final float density = getResources().getDisplayMetrics().density;
                                    // Sets the indicator dot radius to 3 dp in pixels. For
                                    // example, at density 2.0 the radius is 6 px.
                                    indicator.setRadius(3 * density);
                                    // The page count always equals the number of array elements
                                    // returned.
                                    NUM_PAGES = IMAGES.length;
                                    final Handler handler = new Handler();
                                    final Runnable Update = new Runnable() {
                                        public void run() {
                                            if (currentPage == NUM_PAGES) {
                                                currentPage = 0;
                                            }
                                            mPager.setCurrentItem(currentPage++, true);
                                        }
                                    };
                                    // Keeps the static currentPage in step with manual swipes.
                                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i2) {
                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            currentPage = i;
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {
                                        }
                                    });

                                }

                            }
                        } catch (JSONException e) {
                            Toast.makeText(Show_profile_detials_screen.this, "No Profile Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", f_client_id);

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);

    }
}
