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
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscriber screen whose shown code drives the friend profile bottom sheet: loading the profile,
 * follow and unfollow, join notifications and reporting.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {

    String chatwith, cli_image, cli_friend_id, gender, status, is_block, friend_name,
            friend_image, Stringfriend_client_id;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    Boolean is_follow = false, is_join_noti = false;
    CircleImageView profile_friend_img;
    TextView follow_btn_frend_txt, friends_count_txt, following_count_txt, fans_count_txt,
            friend_uni_id, friend_name_txt;
    ImageView follow_btn, cross_img, notification_alert_img;
    ApplicationController applicationController;
    RadioButton radio_incorrect, radio_sexual, radio_demands, radio_harassment, radio_other;
    String value_report;
    EditText report_txt;
    Button report_btn, report_nblock;
    String name;
    LinearLayout layout;
    BottomSheetBehavior behavior;

    /**
     * Sends the current join-notification choice for Stringfriend_client_id and updates the bell
     * icon from is_join_noti.
     */
    private void sendfriend_notification() {
        Log.e("value" + "response url::",
                "https://app.example/apis/add_friend_notification.php  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String error = jsonObject.getString("error");

                            // In this response an "error" value of "1" is treated as success. Any
                            // other value shows the generic failure toast.
                            if (error.equalsIgnoreCase("1")) {
                                if (is_join_noti) {
                                    Toast.makeText(Subscribe_multi_nine_activity.this, "Notification On!", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                } else {
                                    Toast.makeText(Subscribe_multi_nine_activity.this, "Notification Off!", Toast.LENGTH_SHORT).show();
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // The bottom sheet is collapsed on every outcome: success, failure
                            // code, unparsable JSON and network error.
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
            // Volley calls getParams when it builds the body, so is_join_noti is read then, not
            // when the request is queued. The caller must set it to the wanted state first, and
            // the success toast reports that same state.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                if (is_join_noti) {
                    params.put("is_notify", "true");
                } else {
                    params.put("is_notify", "false");
                }

                return params;
            }
        };
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);


    }

    /**
     * Loads the friend's profile by friend_name and fills the bottom-sheet views. It also stores
     * the ids, image and flags that the follow, unfollow and notification actions rely on.
     */
    private void getfriendlistdata() {

        Log.e("value" + "response url::", "https://app.example/apis/get_followed_friend.php  " + friend_name);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value" + "response follow", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            // These locals shadow fields of the same name. That is why the
                            // friend_uni_id TextView and the gender, status and is_block fields
                            // are reached through Subscribe_multi_nine_activity.this below.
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
                            Subscribe_multi_nine_activity.this.gender = gender;
                            Subscribe_multi_nine_activity.this.status = status;
                            Subscribe_multi_nine_activity.this.is_block = is_block;
                            // Later follow and notification requests send this id as friend_id, so
                            // this lookup must succeed before either is sent. Until then the field
                            // is null.
                            Stringfriend_client_id = friend_client_id;

                            if (follow.equalsIgnoreCase("1")) {
                                follow_btn.setBackgroundResource(R.drawable.follow_enable);
                                follow_btn_frend_txt.setText("Following");
                                is_follow = true;

                                notification_alert_img.setVisibility(View.VISIBLE);

                                // "is_join" is read only for followed friends. If it is missing,
                                // getString throws JSONException, which skips the rest of this
                                // update, while the views above keep their new values.
                                if (jsonObject.getString("is_join").equalsIgnoreCase("true")) {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                    is_join_noti = true;
                                } else {
                                    notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                    is_join_noti = false;
                                }


                            } else {
                                follow_btn.setBackgroundResource(R.drawable.follow_disable);
                                follow_btn_frend_txt.setText("Follow");
                                is_follow = false;
                                notification_alert_img.setVisibility(View.GONE);

                            }

                            // Clears the previous friend's picture so it is not shown while
                            // Picasso loads the new one.
                            profile_friend_img.setImageDrawable(null);
                            if (gender.equalsIgnoreCase("Female")) {
                                Picasso.with(getApplicationContext())
                                        .load("https://app.example/images/" + jsonObject.getString("friend_image"))
                                        .placeholder(R.drawable.girl_two)
                                        .into(profile_friend_img);
                            } else {
                                Picasso.with(getApplicationContext())
                                        .load("https://app.example/images/" + jsonObject.getString("friend_image"))
                                        .placeholder(R.drawable.man)
                                        .into(profile_friend_img);
                            }

                            friend_name_txt.setText(friend_name);
                            Subscribe_multi_nine_activity.this.friend_uni_id.setText("ID: " + friend_uni_id);
                            friends_count_txt.setText(friend_no);
                            following_count_txt.setText(foll_no);
                            fans_count_txt.setText(fans_no);


                            String coins = jsonObject.getString("coins");
                            String gifts = jsonObject.getString("gifts");


                            // update coins, gifts and profile details

                            TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
                            TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);
                            TextView location_txt = (TextView) findViewById(R.id.location_txt);

                            LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
                            ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
                            TextView age_txt = (TextView) findViewById(R.id.age_txt);


                            if (gender.equalsIgnoreCase("Female")) {
                                gender_img.setBackgroundResource(R.drawable.female_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);

                            } else {

                                gender_img.setBackgroundResource(R.drawable.male_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);


                            }
                            age_txt.setText(jsonObject.getString("age"));
                            location_txt.setText(jsonObject.getString("country"));
                            // "0" bypasses formatValue because log10(0) gives no valid suffix
                            // index. Any other non-numeric text makes Double.valueOf throw
                            // NumberFormatException, and only JSONException is caught here.
                            if (!"0".equals(coins)) {
                                coins = formatValue(Double.valueOf(coins));
                                coins_count_txt.setText(coins);
                            } else {
                                coins_count_txt.setText(coins);
                            }
                            if (!"0".equals(gifts)) {
                                gifts = formatValue(Double.valueOf(gifts));
                                gift_count_txt.setText(gifts);
                            } else {
                                gift_count_txt.setText(gifts);
                            }

                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }, new Response.ErrorListener() {
            // On a network failure nothing changes, and the views keep whatever they showed
            // before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", friend_name);

                return params;
            }
        };
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);

    }

    public static String formatValue(double value) {
        NumberFormat format = new DecimalFormat("#,###.#");
        // index of the suffix: ' ' below a thousand, then k, m, b, t
        int power = (int) StrictMath.log10(value) / 3;
        // DecimalFormat "#,###.#" keeps at most one decimal and rounds half-even. The index must
        // stay within 0..4 of " kmbt", so value must be positive and below 10^15. At 0, log10 is
        // negative infinity and the cast yields a negative index, so callers skip "0".
        String result = format.format(value / Math.pow(10.0, power * 3)) + " kmbt".charAt(power);
        // The length limit counts the suffix. "12.3m" (from 12,345,678) has 5 characters, so its
        // decimals are stripped to "12m". "1.5k" has 4 and is kept. "999.5 " has 6 because of the
        // trailing space, so it becomes "999 ".
        return result.length() > 4 ? result.replaceAll("\\.[0-9]+", "") : result;
    }


    /**
     * value "1" means unfollow and adds follow=0 to the request. Any other value sends no follow
     * parameter, and that request is treated as a follow.
     */
    private void sendfriendfollow(final String value) {
        Log.e("value" + "response url::", "https://app.example/apis/add_friend_follow.php  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://app.example/apis/add_friend_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String error = jsonObject.getString("error");

                            // As with the notification request, "1" in "error" is the success
                            // code.
                            if (error.equalsIgnoreCase("1")) {

                                // name must be non-null here, because equalsIgnoreCase is called
                                // on it.
                                if (name.equalsIgnoreCase(friend_name)) {
                                    getfriendlist_broaddata("");

                                }

                                if (value.equalsIgnoreCase("1")) {
                                    is_follow = false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Subscribe_multi_nine_activity.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                } else {

                                    // After a follow, the notification toggle is shown again with
                                    // the state the server returns in "is_join".
                                    notification_alert_img.setVisibility(View.VISIBLE);

                                    if (jsonObject.getString("is_join").equalsIgnoreCase("true")) {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti = true;
                                    } else {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti = false;
                                    }

                                    Toast toast = Toast.makeText(Subscribe_multi_nine_activity.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
        // add the request object to the queue to be executed
        applicationController.addToRequestQueue(request);
    }

    /**
     * Shows a confirmation for unfollowing the current friend. friend_image and friend_name come
     * from getfriendlistdata, so the profile must have loaded first.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button cancel_unfollow_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_follow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);

        TextView unfolo_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);
        // friend_image must be non-null. An empty name skips the load so that no request is made
        // for the bare images folder.
        if (!friend_image.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + friend_image).into(friend_profile_img);
        }
        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_profile_img);

        unfolo_txt.setText("Unfollow " + friend_name + " ?");
        unfollow_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // show() throws BadTokenException when the activity's window is no longer valid. The
        // exception is swallowed, so the dialog is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }


    }

    /**
     * Needs showDialog_report to have bound the radio fields first. Otherwise they are null.
     */
    public void setgrey_radiobutton() {

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }


    /**
     * Builds the report dialog. The radio buttons are re-bound to the fields each time it opens,
     * so setgrey_radiobutton and clearradio_white always act on the dialog currently shown.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);

        // Each radio handler unchecks all five and then checks its own, which keeps exactly one
        // selected without a RadioGroup. value_report holds the chosen reason text.
        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                // value_report is never reset when the dialog opens, so a reason chosen in an
                // earlier report is kept until another one is clicked.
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
            public void afterTextChanged(Editable s) {

                // Shows the typed length against 200, for example "37/200". The text itself is not
                // trimmed or limited here.
                count_text.setText(s.toString().length() + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("0");//normal report only
                dialog.cancel();
            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendreport("1");//for report and block also
                dialog.cancel();

            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

    }

    /**
     * Resets the highlight colour and unchecks every reason. It must run before the clicked button
     * is checked again.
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
