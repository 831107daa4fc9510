package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.content.res.Configuration;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio subscriber screen for a broadcast. It sends report, price, coin and follow requests to the
 * chat service, and swaps the layout when entering or leaving picture-in-picture mode.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {

    SimpleDateFormat sdf;
    Firebase reference1;

    String image;

    String status, is_block;
    BottomSheetBehavior behavior;
    ImageView follow_btn_img, room_host_full_profile;
    LinearLayout menu_layout_txt, header_layout;
    RelativeLayout host_profile_layout;
    String public_price;
    String flying_price;
    ApplicationController applicationController;
    String cli_friend_id, cli_image;
    String friend_name, value_report, Stringfriend_client_id, gender, friend_id, chatwith;
    /**
     * Starts as "0" and becomes "1" only when get_followed_friend reports that the host is already
     * followed.
     */
    String follow_host = "0";
    EditText  report_txt;

    CircleImageView profile_image;

    CircleImageView host_profile_img;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    /**
     * Every outcome collapses the bottom sheet: success, a non-success code, an unparseable body
     * and a network error. So the sheet always closes once the request finishes.
     */
    private void sendfriendreport(final String block) {


        android.util.Log.e("valuere" +
                "sponse url::", "https://chatservice.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/add_friend_report.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    // For these endpoints an "error" value of "1" means success, so any other
                    // value shows the failure toast.
                    if (!error.equalsIgnoreCase("1")) {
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
                // Volley reads these values when it builds the request body, not when
                // sendfriendreport is called. The report text and Stringfriend_client_id are
                // whatever they hold at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());
                if(block.equalsIgnoreCase("1"))
                {
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * The prices change only when the response reports success. Otherwise flying_price and
     * public_price keep their previous values, which are null before the first successful call.
     */
    private void getcomment_price() {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/get_comment_price.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    if (error.equalsIgnoreCase("1")) {


                        flying_price = jObj.getString("flying_price");
                        public_price = jObj.getString("public_price");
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

                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * The coin amount and message type are passed through as strings. The server result only
     * affects the toast and the sheet state.
     */
    private void sendcoin(final String coins, final String messageType) {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/send_coin.php" + "  " + Stringfriend_client_id);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/send_coin.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valuerponse response::", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    if (!error.equalsIgnoreCase("1")) {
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
                params.put("coin", coins);
                params.put("messageType", messageType);
                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }
    /**
     * Loads the host's follow state by friend_name. This request has no bottom-sheet handling, and
     * its error listener does nothing, so a failure leaves the follow button unchanged.
     */
    private void getfriendlist_broaddata() {

        android.util.Log.e("valueresponse url::", "https://chatservice.example/apis/get_followed_friend.php" + "  " + friend_name);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://chatservice.example/apis/get_followed_friend.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                android.util.Log.e("valueresponse follow", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    // These calls discard their results, but getString throws JSONException when a
                    // key is missing. A response without any one of these keys skips every UI
                    // update below.
                    jObj.getString("friend_uni_id");
                    jObj.getString("friend_client_id");
                    jObj.getString("friend_no");
                    jObj.getString("foll_no");
                    jObj.getString("fans_no");
                    String follow = jObj.getString("follow");
                    gender = jObj.getString("gender");
                    // The gender match ignores case. Any value other than "Female" gets the male
                    // placeholder, and so does a gender that is missing from the response, because
                    // then an exception is thrown before this point.
                    if (gender.equalsIgnoreCase("Female")) {
                        Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);
                    } else {
                        Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).placeholder(R.drawable.man).into(profile_image);
                    }
                    // Once already followed, the button is disabled and has no click listener
                    // attached.
                    if (follow.equalsIgnoreCase("1")) {
                        follow_host = "1";
                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                        follow_btn_img.setEnabled(false);
                    } else {
                        follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                        follow_btn_img.setEnabled(true);

                        follow_btn_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Stringfriend_client_id is a shared field that sendfriendreport
                                // also sends as friend_id. Clicking follow therefore retargets any
                                // later report to friend_id.
                                Stringfriend_client_id = friend_id;
                                sendfriendfollow("0");
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);

                                // The 12-hour pattern with the default locale gives times like
                                // "03:07 PM".
                                sdf = new SimpleDateFormat("hh:mm a");
                                Map<String, String> map = new HashMap<String, String>();
                                String currentTime = sdf.format(new Date());
                                map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                                // The follow notice is pushed with an empty user and type
                                // "message_follow", so chat readers can tell it apart from normal
                                // messages.
                                map.put("user", "");
                                map.put("time", currentTime);
                                map.put("type", "message_follow");
                                reference1.push().setValue(map);
                            }
                        });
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
                params.put("friend_name", friend_name);

                return params;
            }
        };

        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);
    }

    public void hideSoftKeyboard() {

        // This changes the window's soft input mode, so it also applies to later focus changes,
        // not just the current keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();

    }
    /**
     * Tracks whether the picture-in-picture layout is showing. It is set only by
     * onPictureInPictureModeChanged.
     */
    Boolean is_pipshow=false;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        android.util.Log.e("value of picture:::", String.valueOf(isInPictureInPictureMode));

        if (isInPictureInPictureMode) {
            // The views are looked up again on every entry into picture-in-picture mode, before
            // the images are loaded into them.
            host_profile_img = (CircleImageView) findViewById(R.id.host_profile_img);
            room_host_full_profile = (ImageView) findViewById(R.id.room_host_full_profile);
            // The chat details are stored while in picture-in-picture mode so other screens can
            // read them. "KEY_chat_ISchat" holds the strings "true" or "false", not a boolean.
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);
            Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).into(host_profile_img);
            Picasso.with(getApplicationContext()).load("https://chatservice.example/images/" + image).fit().centerCrop().into(room_host_full_profile);
            // The compact layout shows only the host profile. The header and menu are hidden until
            // the mode is left.
            host_profile_layout.setVisibility(View.VISIBLE);
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            is_pipshow = true;

        } else {
            // On leaving picture-in-picture mode only the flag is reset. The other "KEY_chat_"
            // values stay stored from the last entry.
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            host_profile_layout.setVisibility(View.GONE);
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            is_pipshow = false;
        }
    }
}
