package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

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
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that also listens for stream connection events. The parts here handle follow,
 * report, comment prices, coin sending and room seats, each as a form POST queued on
 * applicationController.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {


    //room button
    LinearLayout layout,room_select;

    //comment price
    String flying_price,public_price,broad_price;
    //firebase
    Firebase reference1;

    //followed details
    String Stringfriend_client_id,friend_name,friend_image;
    Boolean is_follow =  false, is_join_noti = false;

    ImageView notification_alert_img;

    TextView count_text;

    RadioButton  radio_incorrect;
   RadioButton  radio_sexual;
   RadioButton  radio_harassment;
   RadioButton  radio_demands;
   RadioButton  radio_other;

    BottomSheetBehavior behavior;

    EditText report_txt;
    //report and block
    String value_report;
    Button report_btn,report_nblock;



    ApplicationController applicationController;


    public static String formatValue(double value) {
        NumberFormat f = new DecimalFormat("#,###.#");
        // Expects a value from 1 up to below 10^15, so that power/3 stays a valid index into the
        // five characters of " kmbt". Zero makes log10 negative infinity, which gives a negative
        // index.
        int power = (int) StrictMath.log10(value);
        // Scales down to the thousands group. For example, 12345 gives power 4 and group 1, so the
        // value becomes 12.345.
        value = value/(Math.pow(10,(power/3)*3));
        // Values under 1000 stay in group 0 and get a trailing space, not a letter. The length
        // check below counts that suffix too: "12.3k" becomes "12k", "1.2k" stays, and 999.5
        // ("999.5 ") becomes "999 ".
        String formatted = f.format(value) + " kmbt".charAt(power/3);
        // drop the decimals when the text would get too long
        return formatted.length() > 4 ? formatted.replaceAll("\\.[0-9]+", "") : formatted;
    }

            //follow request
            private void sendfriendfollow(final String follow) {
                Log.e("valueresponse url::", "https://api.example/apis/add_friend_follow.php" + "  "+Stringfriend_client_id);

                StringRequest strReq = new StringRequest(Request.Method.POST,
                        "https://api.example/apis/add_friend_follow.php" , new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // On this endpoint an "error" of "1" means success; any other value
                            // gets the generic toast.
                            if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                // A follow argument of "1" means unfollow here. Only that case
                                // sends follow=0. Without the field the server receives a plain
                                // follow.
                                if (follow.equalsIgnoreCase("1")) {
                                    is_follow = false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Multi_nine_screen.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    // The join flag is read only after a follow. An unfollow
                                    // response is not expected to carry it.
                                    if (mainObject.getString("is_join").equalsIgnoreCase("true")) {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti = true;
                                    } else {
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti = false;
                                    }
                                    Toast toast = Toast.makeText(Multi_nine_screen.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(
                                         Multi_nine_screen.this,
                                        "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT)
                                        .show();
                            }

                            // The sheet collapses on every outcome, including a malformed reply
                            // and a network error, so it never stays open after the request.
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);



                        } catch (JSONException e) {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are silent apart from collapsing the sheet.
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                }) {
                    // The follow and unfollow requests differ only in the optional follow field.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // The params are read when the request body is built, so they use the
                        // current Stringfriend_client_id at that moment.
                        params.put("client_id",  SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                        params.put("friend_id", Stringfriend_client_id);
                        if (follow.equalsIgnoreCase("1")) {
                            params.put("follow", "0");
                        }
                        return params;
                    }
                };
                applicationController.addToRequestQueue(strReq);
            }



    String[] gift_multiple_options = {"1", "2", "5", "10", "20", "50"};

    public void showDialog_unfollow(Activity activity) {
        // Collapses the bottom sheet first so the dialog is not drawn over an open sheet.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);

        TextView title_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);

        CircleImageView client_img = (CircleImageView) dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_img = (CircleImageView) dialog.findViewById(R.id.friend_profile_img);

        // An empty image name skips loading and leaves the layout's default picture. friend_image
        // must not be null here.
        if (!friend_image.equalsIgnoreCase("")){
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + friend_image).into(friend_img);
        }


        Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).into(client_img);
        title_txt.setText("Unfollow " + friend_name + " ?");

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
        // Showing can fail once the activity window is gone. The dialog is then dropped.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // activity window is gone; nothing to show
        }
    }




    /**
     * Resets all five buttons to the same grey before one of them is checked again.
     */
    public void setgrey_radiobutton(){
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    public void showDialog_report(Activity activity, final String friend_name) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        // These are fields, reassigned for every report dialog. clearradio_white therefore always
        // works on the buttons of the most recent dialog.
        radio_incorrect = (RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = (RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment = (RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands = (RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other = (RadioButton) dialog.findViewById(R.id.radio_other);

        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all five and then checking one keeps the choice exclusive by hand.
                clearradio_white();
                radio_other.setChecked(true);
                // value_report is the label sent as report_type. It is a field, so if nothing is
                // picked it keeps the previous dialog's choice, or null if there was none.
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

        // This local shadows the count_text field. Only the dialog's own counter is updated.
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

                // Shows the length against 200, for example "37/200". The limit itself is not
                // enforced here.
                count_text.setText(s.toString().length() + "/" + "200");


            }
        });

        report_btn = (Button) dialog.findViewById(R.id.report_btn);
        report_nblock = (Button) dialog.findViewById(R.id.report_nblock);

        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" sends no block field, so this is a report only.
                sendfriendreport("0", friend_name);
                dialog.cancel();
            }
        });

        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" adds block=0 to the request, which reports and blocks.
                sendfriendreport("1",friend_name);
                dialog.cancel();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // activity window is gone; nothing to show
        }
    }

    //clear white
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }


    private void sendfriendreport(final String block, final String friend_name) {
        Log.e("valueresponse url::", "https://api.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/add_friend_report.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // As with follow, "1" means the report was accepted.
                    if (mainObject.getString("error").equalsIgnoreCase("1")) {
                        addfriendstatus(Stringfriend_client_id, friend_name, "Blocked");

                    } else {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                // Reads the field report_txt at send time, so it takes the text of the latest
                // report dialog.
                params.put("report_detail", report_txt.getText().toString());

                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }




    private void getcomment_price() {
        Log.e("valueresponse url::", "https://api.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/get_comment_price.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // The three prices stay null until a reply with "error" "1" arrives. A failed
                    // request leaves them unset without any message.
                    if (mainObject.getString("error").equalsIgnoreCase("1")) {
                        flying_price = mainObject.getString("flying_price");
                        public_price = mainObject.getString("public_price");
                        broad_price = mainObject.getString("broadcast_price");


                    } else {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }

    private void sendcoin(final String coins, final String messageType) {
        Log.e("valueresponse url::", "https://api.example/apis/send_coin.php" + "  " + Stringfriend_client_id);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/apis/send_coin.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("valuerponse response::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Only a failure is reported to the user; a successful send changes nothing on
                    // screen.
                    if (!mainObject.getString("error").equalsIgnoreCase("1")) {
                        Toast.makeText(Multi_nine_screen.this, "" + "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("coin", coins);
                params.put("messageType", messageType);
                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }


    private void add_search_users(final String friend_id, final String room_type, final String room_no, final String broad_ids, final String name) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/apis/add_board_user_broadcast.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // The room chooser is hidden for any reply that has an "error" key, including
                    // "2" and unknown codes. A reply without the key leaves it visible.
                    if (mainObject.has("error")) {
                        room_select.setVisibility(View.GONE);
                        if (mainObject.getString("error").equalsIgnoreCase("1")) {
                            // The Firebase context is set before the push so the client is
                            // initialised even if nothing else did it.
                            Firebase.setAndroidContext(getApplicationContext());
                            // Twelve-hour clock with marker, for example "03:07 PM".
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                            Map<String, String> insertinto = new HashMap<String, String>();
                            String currentDateandTime = sdf.format(new Date());

                            insertinto.put("message", "Accepted request of " + name + " to join the room.");
                            insertinto.put("user", "Host - " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                            insertinto.put("time", currentDateandTime);
                            insertinto.put("type", "join");
                            insertinto.put("client_id", friend_id);
                            insertinto.put("room", room_type);
                            // reference1 must already point at the room's chat node. The push adds
                            // a join message that carries the joining user's client_id and room
                            // type.
                            reference1.push().setValue(insertinto);
                        }
                        else if (mainObject.getString("error").equalsIgnoreCase("2")) {
                            Toast.makeText(getApplicationContext(), "Already allocate this room to someone!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters


                Map<String, String> params = new HashMap<String, String>();

                // client_id here is the joining user's id, not the host's own key.
                params.put("client_id", friend_id);
                params.put("broad_id", broad_ids);
                params.put("room_no", room_no);
                params.put("room_type", room_type);
                Log.e("value of params", String.valueOf(params));

                return params;
            }

        };

        applicationController.addToRequestQueue(request);

    }

    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


}
