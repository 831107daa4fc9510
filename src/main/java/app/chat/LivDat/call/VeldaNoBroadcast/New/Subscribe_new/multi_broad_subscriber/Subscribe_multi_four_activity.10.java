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

public class Subscribe_multi_four_activity extends BaseActivity implements  R5ConnectionListener{


    CircleImageView profile_friend_img;
    LinearLayout layout;
    ImageView follow_btn;

    TextView follow_btn_frend_txt;
    TextView fans_count_txt;
    TextView friend_name_txt;
    TextView following_count_txt;
    TextView friends_count_txt;
    TextView friend_uni_id;
    ImageView notification_alert_img;




    /**
     * Collapsed after every request completes and before each dialog opens.
     */
    BottomSheetBehavior behavior;


    String[] s={"1","2","5","10","20","50"};
    String is_block;
    String chatwith;
    String cli_image;
    String cli_friend_id;
    String gender;
    String status;
    String friend_image;
    String friend_name;
    String name;


    Boolean is_follow=false;
    Boolean is_join_noti=false;

    //Sends a follow or unfollow request for the friend
    private void sendfriendfollow(final String follow)
    {


        Log.e("valueresponse url::","https://chatapp.example/apis/add_friend_follow.php  "+Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/add_friend_follow.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::",response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    String error=jObj.getString("error");
                    // The code treats an error value of "1" as success.
                    if(error.equalsIgnoreCase("1")) {

                        if (name.equalsIgnoreCase(friend_name)) {

                            getfriendlist_broaddata("");
                        }

                        // The "1" branch is the unfollow path. It clears is_follow and hides the
                        // join icon. In the other branch, is_follow is not changed.
                        if (follow.equalsIgnoreCase("1")) {


                            is_follow=false;
                            notification_alert_img.setVisibility(View.GONE);

                            Toast toast = Toast.makeText(Subscribe_multi_four_activity.this, "Unfollowed", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();



                        }
                        else
                        {
                            notification_alert_img.setVisibility(View.VISIBLE);
                            if(jObj.getString("is_join").equalsIgnoreCase("true"))
                            {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                is_join_noti=true;
                            }
                            else
                            {
                                notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                is_join_noti=false;
                            }

                            Toast toast = Toast.makeText(Subscribe_multi_four_activity.this, "Followed", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }

                    }
                    else
                    {
                        Toast.makeText(Subscribe_multi_four_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();

                    }

                    // The sheet is collapsed on every outcome, including a parse failure and a
                    // network error, so it is never left open after a request.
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
                // Stringfriend_client_id is only filled in by the getfriendlistdata reply. Volley
                // calls getParams when it builds the body, so the id in effect at send time is
                // used.
                params.put("friend_id", Stringfriend_client_id);
                // A follow of "1" means unfollow and sends follow=0. Any other value sends no
                // follow field at all.
                if(follow.equalsIgnoreCase("1")) {
                    params.put("follow", "0");
                }

                return params;
            }

        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);

    }

    //Sends the join notification setting for the friend

     private  void sendfriend_notification(){

        Log.e("valueresponse url::","https://chatapp.example/apis/add_friend_notification.php"+"  "+Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/add_friend_notification.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valuerponse response::",response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    String error=jObj.getString("error");
                    if(error.equalsIgnoreCase("1")) {
                        // The icon follows the local flag that was sent, not a value from the
                        // reply.
                        if(is_join_noti) {
                            Toast.makeText(Subscribe_multi_four_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                        }
                        else
                        {
                            Toast.makeText(Subscribe_multi_four_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                        }
                    }else
                    {
                        Toast.makeText(Subscribe_multi_four_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();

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
                // is_join_noti is the value sent, so the caller must toggle it before calling.
                // After a failed reply the flag keeps the sent value and the icon is not changed.
                if(is_join_noti)
                {
                    params.put("is_notify", "true");

                }
                else
                {
                    params.put("is_notify", "false");

                }

                return params;
            }

        };
        applicationController.addToRequestQueue(strReq);



     }


    //Friend profile details
    private void getfriendlistdata()
    {

        Log.e("valueresponse url::","https://chatapp.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://chatapp.example/apis/get_followed_friend.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("valueresponse follow",response);


                try {
                    JSONObject jObj = new JSONObject(response);
                    String friend_uni_idval=jObj.getString("friend_uni_id");
                    String friend_client_id=jObj.getString("friend_client_id");
                    String friend_no=jObj.getString("friend_no");
                    String foll_no=jObj.getString("foll_no");
                    String fans_no=jObj.getString("fans_no");
                    String follow=jObj.getString("follow");
                    String genderval=jObj.getString("gender");
                    String statusval=jObj.getString("status");
                    String  is_blockval=jObj.getString("is_block");
                    friend_image=jObj.getString("friend_image");


                    // These copies are kept for later use. Stringfriend_client_id becomes the
                    // friend_id for the follow and notification requests.
                    chatwith=friend_name;
                    cli_image=friend_image;
                    cli_friend_id=friend_client_id;
                    gender=genderval;
                    status=statusval;
                    is_block=is_blockval;
                    Stringfriend_client_id=friend_client_id;


                    if(follow.equalsIgnoreCase("1"))
                    {
                        follow_btn.setBackgroundResource(R.drawable.follow_enable);
                        follow_btn_frend_txt.setText("Following");
                        is_follow=true;
                        notification_alert_img.setVisibility(View.VISIBLE);

                        // is_join is only read when the user follows the friend. Otherwise
                        // is_join_noti keeps its last value.
                        if(jObj.getString("is_join").equalsIgnoreCase("true"))
                        {

                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                            is_join_noti=true;
                        }
                        else
                        {
                            notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                            is_join_noti=false;
                        }

                    }
                    else
                    {
                        follow_btn.setBackgroundResource(R.drawable.follow_disable);
                        follow_btn_frend_txt.setText("Follow");
                        is_follow=false;
                        notification_alert_img.setVisibility(View.GONE);


                    }
                    // Clears the old picture so the previous profile does not show while Picasso
                    // loads.
                    profile_friend_img.setImageDrawable(null);

                    // Any gender other than "Female", case ignored, gets the male placeholder and
                    // styling.
                    if (genderval.equalsIgnoreCase("Female"))
                    {
                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/"+jObj.getString("friend_image")).placeholder(R.drawable.girl_two).into(profile_friend_img);



                    } else {
                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/"+jObj.getString("friend_image")).placeholder(R.drawable.man).into(profile_friend_img);

                    }

                    friend_name_txt.setText(friend_name);

                    friend_uni_id.setText("ID: "+friend_uni_idval);

                    friends_count_txt.setText(friend_no);
                    following_count_txt.setText(foll_no);
                    fans_count_txt.setText(fans_no);

                    String coins=jObj.getString("coins");
                    String gifts=jObj.getString("gifts");


                    TextView coins_count_txt=(TextView)findViewById(R.id.coins_count_txt);
                    TextView gift_count_txt=(TextView)findViewById(R.id.gift_count_txt);
                    TextView location_txt=(TextView)findViewById(R.id.location_txt);

                    LinearLayout gender_layout=(LinearLayout)findViewById(R.id.gender_layout);
                    ImageView gender_img=(ImageView)findViewById(R.id.gender_img);

                    TextView age_txt=(TextView)findViewById(R.id.age_txt);

                    if (genderval.equalsIgnoreCase("Female")) {
                        gender_img.setBackgroundResource(R.drawable.female_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                    } else {
                        gender_img.setBackgroundResource(R.drawable.male_sign);
                        gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);

                    }

                    age_txt.setText(jObj.getString("age"));
                    location_txt.setText(jObj.getString("country"));

                    // "0" is shown as is because formatValue cannot take zero. Other values must
                    // parse as doubles.
                    if (!coins.equals("0")) {
                        coins_count_txt.setText(formatValue(Double.valueOf(coins)));
                    } else
                        {
                            coins_count_txt.setText(coins);
                    }

                    if (!gifts.equals("0")) {
                        gift_count_txt.setText(formatValue(Double.valueOf(gifts)));
                    } else {
                        gift_count_txt.setText(gifts);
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name",friend_name);

                return params;
            }

        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    // Shortens a number with a thousands suffix (k, m, b, t)
    public static String formatValue(double value) {
        // Shortens a positive count using the thousands power of its base-10 log. 1234 gives power
        // 3 and 1.234, formatted as "1.2k". 123456 gives power 5, is divided by 10^3 to 123.456
        // and becomes "123.5k", which is longer than 4 characters, so the fraction is cut to
        // "123k". Values below 1000 take the space at index 0 of " kmbt", so 999 returns "999 "
        // with a trailing space. The value must be at least 1 and below 10^15: log10(0) is
        // negative infinity, and power/3 past 4 runs off the suffix string. Callers keep "0" out
        // for this reason.
        DecimalFormat format = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value/(Math.pow(10,(power/3)*3));
        String prefix = format.format(value) + " kmbt".charAt(power/3);
        if(prefix.length() > 4)
        {
            // Removes the decimal separator and its digits so the result stays short, for example
            // "123.5k" becomes "123k".
            return prefix.replaceAll("\\.[0-9]+", "");
        }
        return prefix;
    }



    ApplicationController applicationController;


    ImageView cross_img;
    /**
     * Friend client id taken from the profile reply. It is null until that reply arrives.
     */
    String Stringfriend_client_id;


    /***
     *
     * Dialog box of unfollow
     */

    public void showDialog_unfollow(Activity activity) {
        // Collapses the sheet first so the dialog is not shown over it.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        // friend_image is null until getfriendlistdata succeeds, so this dialog needs a loaded
        // profile. An empty image name skips the load, and the view keeps its layout default.
        if (!friend_image.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load("https://chatapp.example/images/" + friend_image).into(friend_profile_img);

        }

        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_profile_img);

        unfolo_txt.setText("Unfollow " + friend_name + " ?");



        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passing "1" makes sendfriendfollow send follow=0.
                sendfriendfollow("1");


                dialog.cancel();

            }
        });

        cancel_unfollow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();

            }
        });

        // show throws BadTokenException when the activity window is already gone. The exception is
        // swallowed so the dialog is simply not shown.
        try {

            dialog.show();

        } catch (WindowManager.BadTokenException e) {
        }

    }


    RadioButton radio_incorrect,radio_sexual,radio_harassment,radio_demands,radio_other;

    EditText report_txt;

    String value_report;



    public void setgrey_radiobutton()
    {
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));

    }


    /***
     *
     * Dialog box of report
     */

    Button report_btn,report_nblock;

    /**
     * Report dialog. The radio fields are reassigned each time it opens, so clearradio_white and
     * setgrey_radiobutton act on the buttons of the dialog opened most recently. value_report
     * keeps the reason from the last click and is null if none has been picked since the activity
     * started.
     */
    public void showDialog_report(Activity activity) {

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img=(ImageView)dialog.findViewById(R.id.cross_img);

        radio_incorrect=(RadioButton)dialog.findViewById(R.id.radio_incorrect);
        radio_sexual=(RadioButton)dialog.findViewById(R.id.radio_sexual);
        radio_harassment=(RadioButton)dialog.findViewById(R.id.radio_harassment);
        radio_demands=(RadioButton)dialog.findViewById(R.id.radio_demands);
        radio_other=(RadioButton)dialog.findViewById(R.id.radio_other);

        radio_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every reason button unchecks all five before checking itself, so one reason
                // stays selected and value_report matches it.
                clearradio_white();
                radio_other.setChecked(true);
                value_report="Others";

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
                value_report="Incorrect information";

            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_sexual.setChecked(true);
                value_report="Sexual content";

            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_harassment.setChecked(true);
                value_report="Harassment or repulsive language";

            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearradio_white();
                radio_demands.setChecked(true);
                value_report="Unreasonable demands";

            }
        });


        report_txt=(EditText)dialog.findViewById(R.id.report_txt);
        TextView count_text=(TextView)dialog.findViewById(R.id.count_text);

        report_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only the length is shown here. Nothing in this listener limits the text to 200
                // characters.
                count_text.setText(s.toString().length()+"/200");
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });




        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock=(Button)dialog.findViewById(R.id.report_nblock);


        report_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The plain report passes "0". The report-and-block button passes "1".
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
     * Greys the highlight colour and unchecks all five reasons. Call it only after
     * showDialog_report has assigned the buttons.
     */
    public void clearradio_white()

    {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }

}
