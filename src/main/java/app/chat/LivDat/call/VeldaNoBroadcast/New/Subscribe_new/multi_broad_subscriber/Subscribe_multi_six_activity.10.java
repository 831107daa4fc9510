package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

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
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile bottom sheet for the user named friend_name, with follow, join-notification and report
 * actions. Each action posts form fields through applicationController's request queue.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    String friend_name,name,friend_image,Stringfriend_client_id,cli_image;

    TextView friend_name_txt,friend_uni_id,friends_count_txt,following_count_txt,fans_count_txt,follow_btn_frend_txt;

    ImageView follow_btn,cross_img;

    /**
     * Boxed flags that start false. They are updated from server replies, or set by the caller
     * before a notification change.
     */
    Boolean is_follow = false,is_join_noti = false;

    CircleImageView profile_friend_img;

    ImageView notification_alert_img;

    ApplicationController applicationController;

    RadioButton radio_incorrect,radio_sexual,radio_harassment,radio_demands,radio_other;

    Button report_btn,report_nblock;

    EditText report_txt;

    String value_report,cli_friend_id;

    LinearLayout layout;

    BottomSheetBehavior behavior;

    String chatwith,status,gender,is_block;

    String[] s = new String[] {
            "1",
            "2",
            "5",
            "10",
            "20",
            "50",
    };

    private void sendfriend_notification(){
        String url = "https://api.example/apis/add_friend_notification.php";
        Log.e("valueresponse url::", url+"  "+Stringfriend_client_id);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");

                    // An "error" value of "1" is handled as success here. Any other value shows
                    // the failure toast and leaves the icon unchanged.
                    if(error.equalsIgnoreCase("1")){
                        // The toast and icon follow is_join_noti as it stands when the response
                        // arrives, so the caller must set it to the requested state before
                        // sending.
                        if(is_join_noti){
                            Toast.makeText(Subscribe_multi_six_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);

                        }else {

                            Toast.makeText(Subscribe_multi_six_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    }else {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    // The sheet is collapsed on every outcome: success, server failure,
                    // unparseable reply and network error.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    e.printStackTrace();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The client id is read from shared preferences when the request is built.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                // is_join_noti is read when the request is built for sending, not when
                // sendfriend_notification is called.
                if(is_join_noti){
                    params.put("is_notify","true");

                }else {
                    params.put("is_notify","false");

                }


                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * Looks up the profile by friend_name and fills the sheet. It also stores the friend's client
     * id, image, gender, status and block flag for the later follow, notify and unfollow calls, so
     * those need this response first.
     */
    private void getfriendlistdata(){
        String url = "https://api.example/apis/get_followed_friend.php";
        Log.e("valueresponse url::", url+"  "+friend_name);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow", response);
                // getString throws on a missing key. The catch then skips every view update after
                // that key, so the sheet can be left half filled.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String friend_uni_id = jsonObject.getString("friend_uni_id");
                    String friend_client_id = jsonObject.getString("friend_client_id");
                    String friend_no = jsonObject.getString("friend_no");
                    String foll_no = jsonObject.getString("foll_no");
                    String fans_no = jsonObject.getString("fans_no");
                    String follow = jsonObject.getString("follow");
                    String gender = jsonObject.getString("gender");
                    String status = jsonObject.getString("status");
                    String is_block = jsonObject.getString("is_block");
                    friend_image = jsonObject.getString("friend_image");
                    chatwith = friend_name;
                    cli_image = friend_image;
                    cli_friend_id = friend_client_id;

                    // The locals gender, status and is_block shadow the fields of the same name,
                    // so the fields are set through the outer instance.
                    Subscribe_multi_six_activity.this.gender = gender;
                    Subscribe_multi_six_activity.this.status = status;
                    Subscribe_multi_six_activity.this.is_block = is_block;

                    // This id is sent as friend_id by sendfriendfollow and
                    // sendfriend_notification.
                    Stringfriend_client_id = friend_client_id;
                    if(follow.equalsIgnoreCase("1")){
                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow = true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        // is_join is only read when the user is followed. When the user is not
                        // followed, is_join_noti keeps its earlier value.
                        String is_join = jsonObject.getString("is_join");
                        if(is_join.equalsIgnoreCase("true")){
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti = true;

                        }else {
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti = false;

                        }

                    }else {
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow = false;
                        notification_alert_img.setVisibility(View.GONE);

                    }
                    // The previous image is cleared first, so a slow or failed load shows the
                    // placeholder instead of the last profile viewed.
                    profile_friend_img.setImageDrawable(null);
                    if(gender.equalsIgnoreCase("Female")){
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+jsonObject.getString("friend_image")).placeholder(R.drawable.girl_two).into(profile_friend_img);
                    }else {
                        Picasso.with(getApplicationContext()).load("https://api.example/images/"+jsonObject.getString("friend_image")).placeholder(R.drawable.man).into(profile_friend_img);
                    }

                    friend_name_txt.setText(friend_name);
                    // The local String friend_uni_id shadows the TextView field, so the view is
                    // reached through the outer instance.
                    Subscribe_multi_six_activity.this.friend_uni_id.setText("ID: "+friend_uni_id);
                    friends_count_txt.setText(friend_no);
                    following_count_txt.setText(foll_no);
                    fans_count_txt.setText(fans_no);

                    String coins = jsonObject.getString("coins");
                    String gifts = jsonObject.getString("gifts");


                    TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
                    TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);
                    TextView location_txt = (TextView) findViewById(R.id.location_txt);
                    LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
                    ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
                    TextView age_txt = (TextView) findViewById(R.id.age_txt);

                    if(gender.equalsIgnoreCase("Female")){
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                    }else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);

                    }
                    age_txt.setText(jsonObject.getString("age"));
                    location_txt.setText(jsonObject.getString("country"));

                    // A count of "0" is shown as is, because log10(0) is negative infinity and
                    // formatValue's suffix index would fall outside " kmbt".
                    if(!coins.equals("0")){
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    }else {
                        coins_count_txt.setText(coins);
                    }

                    if(!gifts.equals("0")){
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    }else {
                        gift_count_txt.setText(gifts);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    // A network failure leaves whatever the sheet already shows.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_name", friend_name);



                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }

    // Shortens large numbers with a k/m/b/t suffix, e.g. 1500 -> "1.5k"
    public static String formatValue(double value) {
        DecimalFormat df = new DecimalFormat("#,###.#");
        // The int cast truncates toward zero, so power is the count of digits minus one for values
        // of 1 and up. For example, 1500 gives 3 and 12345 gives 4.
        int power = (int) StrictMath.log10(value);
        // power / 3 indexes " kmbt". Index 0 is a space, so values under 1000 come back with a
        // trailing blank: 999 gives "999 ".
        String suffix = " kmbt".charAt(power / 3) + "";
        // The value is scaled down by 1000 per suffix step. For example, 12345 / 10^3 = 12.345,
        // which formats as "12.3k", and 123456789 / 10^6 formats as "123.5m".
        String formattedNumber = df
                .format(value / Math.pow(10, (power / 3) * 3)) + suffix;
        // Results longer than four characters lose their decimal part, so "12.3k" becomes "12k"
        // and "123.5m" becomes "123m". "1.5k" is exactly four characters and keeps it.
        return (formattedNumber.length() > 4 ? formattedNumber
                .replaceAll("\\.[0-9]+", "") : formattedNumber);
    }

    /**
     * follow is the current state. "1" means the friend is followed now, and the request asks to
     * unfollow.
     */
    private void sendfriendfollow(final String follow){
        String url = "https://api.example/apis/add_friend_follow.php";

        Log.e("valueresponse url::", url+"  "+Stringfriend_client_id);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");

                    // "1" is treated as success, as in sendfriend_notification.
                    if(error.equalsIgnoreCase("1")){
                        // getfriendlist_broaddata runs only when name matches friend_name,
                        // ignoring case.
                        if(name.equalsIgnoreCase(friend_name)){
                            getfriendlist_broaddata("");

                        }
                        if(follow.equalsIgnoreCase("1")){
                            is_follow = false;
                            notification_alert_img.setVisibility(View.GONE);
                            Toast toast= Toast.makeText(Subscribe_multi_six_activity.this,"Unfollowed",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }else {
                            notification_alert_img.setVisibility(View.VISIBLE);

                            // After a follow, the reply's is_join decides the notification icon
                            // and is_join_noti.
                            String is_join = jsonObject.getString("is_join");
                            if(is_join.equalsIgnoreCase("true")){
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti = true;
                            }else {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti = false;

                            }
                            Toast toast= Toast.makeText(Subscribe_multi_six_activity.this,"Followed",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }else {
                        Toast.makeText(Subscribe_multi_six_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                    }

                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (JSONException e) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    e.printStackTrace();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                // Only an unfollow sends a follow parameter, set to "0". A follow request sends
                // just the two ids.
                if(follow.equalsIgnoreCase("1")){
                    params.put("follow","0");

                }

                return params;
            }

        };
        applicationController.addToRequestQueue(stringRequest);

    }


    /**
     * Collapses the sheet and asks for confirmation before sendfriendfollow("1"). The dialog
     * cannot be dismissed by back or an outside touch, only by its buttons.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView circleImageView_cli = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView circleImageView_frd = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        // The friend's picture loads only when friend_image is non-empty. Otherwise the dialog's
        // layout default stays.
        if(!friend_image.equalsIgnoreCase("")){
            Picasso.with(getApplicationContext()).load("https://api.example/images/"+friend_image).into(circleImageView_frd);
        }

        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).into(circleImageView_cli);
        unfolo_txt.setText("Unfollow "+friend_name+" ?");


        unfollow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendfriendfollow("1");
                dialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // show() throws BadTokenException if the activity's window is already gone. In that case
        // the dialog is simply not shown.
        try {
            dialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
    }

    public void setgrey_radiobutton(){
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Each call replaces the radio fields with the new dialog's buttons. clearradio_white and
     * setgrey_radiobutton then act on the most recently shown report dialog.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);

        // Every option clears all five radios before checking itself, so exactly one stays
        // checked. value_report holds that option's label and has no value set here until one is
        // tapped.
        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                value_report = "Others";
            }
        });


        cross_img.setOnClickListener(new View.OnClickListener() {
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


            }
        });

        radio_sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report = "Sexual content";

            }
        });

        radio_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report = "Harassment or repulsive language";

            }
        });

        radio_demands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report = "Unreasonable demands";

            }
        });


        report_txt = (EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text = (TextView) dialog.findViewById(R.id.count_text);
        report_txt.addTextChangedListener(new TextWatcher() {

            // The counter only displays the length against 200. The watcher does not trim the
            // text.
            public void afterTextChanged(Editable s) {
                count_text.setText(s.toString().length()+"/200");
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


        try {
            dialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Unchecks all five options and resets their highlight color. It needs showDialog_report to
     * have set the radio fields first.
     */
    public void clearradio_white(){
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);

    }

}
