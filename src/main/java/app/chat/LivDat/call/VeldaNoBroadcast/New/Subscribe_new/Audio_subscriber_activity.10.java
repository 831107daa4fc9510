package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetBehavior;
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
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
     String chatwith,friend_image;
     String Stringfriend_client_id, friend_name, value_report;
     BottomSheetBehavior behavior;
     LinearLayout layout;
     TextView friend_uni_id, following_count_txt, fans_count_txt, friends_count_txt;
    String[] s = { "1", "2","5", "10","20","50" };
    Boolean is_follow=false,is_join_noti=false;

    CircleImageView profile_friend_img;
    TextView friend_name_txt,follow_btn_frend_txt;
ImageView follow_btn,notification_alert_img;
    ImageView cross_img;

    /**
     * Sends the friend's notification preference, taken from is_join_noti. The target friend is
     * Stringfriend_client_id, which getfriendlistdata sets.
     */
    private void sendfriend_notification() {
        Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_notification.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);

                    String value_string = jsonObj.getString("error");
                    // An "error" value of "1" is what this code treats as success; any other value
                    // shows the failure toast.
                    if (value_string.equalsIgnoreCase("1")) {

                        // The icon and toast follow is_join_noti as it stands when the reply
                        // arrives, not a field of the reply. The flag must already hold the
                        // requested state before the request goes out.
                        if (is_join_noti) {
                            Toast.makeText(Audio_subscriber_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                        } else {
                            Toast.makeText(Audio_subscriber_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    } else {

                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    // The sheet collapses on every outcome: success, server failure, unparsable
                    // reply (the catch below) and network error.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The viewer's own id is read from shared preferences on every request.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                // getParams runs when the queue builds the request body, so is_join_noti is read
                // at send time.
                if (is_join_noti) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");
                }
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    /**
     * Turns a count into at most a few characters with a magnitude letter. Worked values: 1234
     * gives power 1 and "1.2k", which is 4 characters and kept. 12345 gives "12.3k", which is 5
     * characters, so the decimals are dropped to give "12k". 999 gives power 0 and "999 " with a
     * trailing space from the string's first character. The power stays within 0..4, as charAt
     * needs, only for values from 1 up to below 10^15.
     */
    public static String formatValue(double value) {
        NumberFormat df = new DecimalFormat("#,###.#");
        // group of three digits: 0 = none, 1 = k, 2 = m, 3 = b, 4 = t
        int power = (int) StrictMath.log10(value) / 3;
        String text = df.format(value/Math.pow(10,power*3)) + " kmbt".charAt(power);
        // drop the decimals when the text gets too long
        return text.length() > 4 ? text.replaceAll("\\.[0-9]+", "") : text;

    }
    /**
     * Loads the friend's profile by friend_name. It stores the ids, image, gender, status and
     * block flag in fields and fills the profile sheet views.
     */
    private void getfriendlistdata() {


        Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php" + "  " + friend_name);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_followed_friend.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow", response);
                JSONObject jObj = null;
                try {
                    // getString throws JSONException on any missing key. A partial reply therefore
                    // leaves every view after that key unchanged, while the fields assigned before
                    // it keep their new values.
                    jObj = new JSONObject(response);
                    String uni_id = jObj.getString("friend_uni_id");
                    String friend_client_id = jObj.getString("friend_client_id");
                    String friend_no = jObj.getString("friend_no");
                    String foll_no = jObj.getString("foll_no");
                    String fans_no = jObj.getString("fans_no");
                    String follow = jObj.getString("follow");
                    String friend_gender = jObj.getString("gender");
                    String friend_status = jObj.getString("status");
                    String friend_is_block = jObj.getString("is_block");
                     friend_image = jObj.getString("friend_image");
                     chatwith=friend_name;
                     cli_image=friend_image;
                     cli_friend_id=friend_client_id;
                     gender=friend_gender;
                     status=friend_status;
                     is_block=friend_is_block;
                     // The follow and notification requests send this value as friend_id, so they
                     // depend on this reply having been processed.
                     Stringfriend_client_id=friend_client_id;

                    // "1" means the viewer follows this friend. is_join is read only in that case,
                    // and the notification toggle is hidden otherwise.
                    if (follow.equalsIgnoreCase("1")) {

                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow=true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        if (jObj.getString("is_join").equalsIgnoreCase("true")) {

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti=true;

                        }else{
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti=false;
                        }


                    }
                    else{
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow=false;
                        notification_alert_img.setVisibility(View.GONE);
                    }

                    // gender was just assigned from this reply, so the placeholder matches the
                    // current friend.
                    if (gender.equalsIgnoreCase("Female")) {
                        Picasso.with(getApplicationContext())
                                .load("https://app.example/images/" + jObj.getString("friend_image"))
                                .placeholder(R.drawable.girl_two)
                                .into(profile_friend_img);

                    } else {

                        Picasso.with(getApplicationContext())
                                .load("https://app.example/images/" + jObj.getString("friend_image"))
                                .placeholder(R.drawable.man)
                                .into(profile_friend_img);

                    }
                    friend_name_txt.setText(friend_name);
                    friend_uni_id.setText("ID: " + uni_id);

                    friends_count_txt.setText(  friend_no);
                    following_count_txt.setText( foll_no);
                    fans_count_txt.setText(  fans_no);

                 String coins=   jObj.getString("coins");
                    String gifts=   jObj.getString("gifts");
                    // These views are looked up on each reply rather than kept in fields.
                    TextView coins_count_txt=(TextView)findViewById(R.id.coins_count_txt);

                    TextView gift_count_txt=(TextView)findViewById(R.id.gift_count_txt);

                    TextView location_txt=(TextView)findViewById(R.id.location_txt);
                   LinearLayout gender_layout=(LinearLayout)findViewById(R.id.gender_layout);

                    ImageView gender_img=(ImageView)findViewById(R.id.gender_img);


                    TextView age_txt=(TextView)findViewById(R.id.age_txt);

                    if (gender.equalsIgnoreCase("Female")) {
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
                    } else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
                    }

                    String age=   jObj.getString("age");
                    age_txt.setText(age);

                    String country=   jObj.getString("country");
                    location_txt.setText(country);

                    // A zero count is shown as its raw text rather than passed to formatValue,
                    // where log10(0) is negative infinity and cannot give a valid letter index.
                    if(!coins.equalsIgnoreCase("0")) {
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    }else{
                        coins_count_txt.setText(coins);
                    }
                    if(!gifts.equalsIgnoreCase("0")) {
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    }else{
                        gift_count_txt.setText(gifts);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // On a network error nothing is updated and the views keep whatever they showed
            // before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", friend_name);
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

ApplicationController applicationController;
    String name,cli_image,cli_friend_id,gender,status,is_block;

    /**
     * A value of "1" is an unfollow and sends follow=0. Any other value omits the follow
     * parameter.
     */
    private void sendfriendfollow(final String value) {


        Log.e("valueresponse url::", "https://app.example/apis/add_friend_follow.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_follow.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);

                    String value_string = jsonObj.getString("error");
                    if (value_string.equalsIgnoreCase("1")) {



                        // Runs only when name matches the friend shown, ignoring case. It happens
                        // before the follow or unfollow branch below.
                        if (name.equalsIgnoreCase(friend_name)) {

                            getfriendlist_broaddata();



                        }


                        // In this branch, value "1" means the unfollow just succeeded.
                        if (value.equalsIgnoreCase("1")) {


                            is_follow = false;

                            notification_alert_img.setVisibility(View.GONE);


                            Toast toast= Toast. makeText(Audio_subscriber_activity.this,
                                    "Unfollowed", Toast. LENGTH_LONG);
                            toast. setGravity(Gravity. CENTER, 0, 0);
                            toast.show();

                        } else {
                            notification_alert_img.setVisibility(View.VISIBLE);

                            // After a follow, the notification state comes from this reply rather
                            // than from the earlier profile load.
                            if (jsonObj.getString("is_join").equalsIgnoreCase("true")) {

                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti=true;

                            }else{
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti=false;}

                        Toast toast= Toast. makeText(Audio_subscriber_activity.this,
                                "Followed", Toast. LENGTH_LONG);
                        toast. setGravity(Gravity. CENTER, 0, 0);
                        toast.show();


                        }
                    } else {

                        Toast.makeText(Audio_subscriber_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                if (value.equalsIgnoreCase("1")) {
                    params.put("follow", "0");

                }


                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);

    }

    /**
     * The bottom sheet is collapsed first so it does not sit over the dialog.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Button cancel_unfollow_btn, unfollow_follow_btn;
        TextView unfolo_txt;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside tap. Only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);


 CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);
 // friend_image is filled by getfriendlistdata's reply. When it is empty, the friend image is left
 // as the layout defines it.
 if(!friend_image.equalsIgnoreCase("")){
     Picasso.with(getApplicationContext())
             .load("https://app.example/images/" + friend_image)
             .into(friend_profile_img);

 }
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"))
                .into(client_profile_img);

        unfolo_txt.setText("Unfollow "+friend_name+" ?");

        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passing "1" makes sendfriendfollow send an unfollow. The dialog closes without
                // waiting for the reply.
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



        // If the activity's window is no longer valid, show() throws BadTokenException. The dialog
        // is then simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    RadioButton radio_sexual, radio_incorrect,radio_harassment,radio_demands,radio_other;
    EditText report_txt;
    Button  report_btn,report_nblock;


    /**
     * Sets the same grey highlight on all five report options.
     */
    public void setgrey_radiobutton() {


        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));



    }


    /**
     * Each opening rebinds the radio and button fields to the new dialog's views, so the fields
     * refer to the most recent dialog only.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

       ImageView cross_img_view = (ImageView) dialog.findViewById(R.id.cross_img);



        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);
        // Each radio listener first unchecks all five and then checks its own button. This keeps
        // exactly one selected, and it records the text stored in value_report.
        radio_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_other.setChecked(true);
                // value_report is a field that nothing here resets. If nothing is picked in this
                // dialog, a choice from an earlier dialog remains.
                value_report = "Others";
            }
        });

        cross_img_view.setOnClickListener(new View.OnClickListener() {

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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String abcd = s.toString();
                int cou =  abcd.length();
                // Shows the typed length against 200, for example "37/200". This watcher does not
                // trim or block longer input.
                count_text.setText(cou+"/"+200);

            }
        });
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        // The two report buttons differ only in the argument passed to sendfriendreport: "0" here
        // and "1" for report_nblock. Both close the dialog right away.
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
     * Called before each radio is checked. The buttons are unchecked one by one here, so
     * exclusivity comes from this method.
     */
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);



    }

}
