package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.content.res.Configuration;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscriber screen that talks to the backend through Volley requests queued on
 * applicationController. Every response handler treats an "error" field equal to "1" as success,
 * and anything else shows the same toast.
 */
public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener  {
    String friend_id;
    String chatwith;
    String cli_image;
    String cli_friend_id;
    String is_block;
    String gender;
    String status;
    String room_id;
    LinearLayout header_layout;
    LinearLayout menu_layout_txt;
    TextView livdat_id_txt;
    EditText report_txt;
    String value_report;
    String Stringfriend_client_id;
    String image;
    String friend_name;
    ImageView follow_btn_img;
    CircleImageView profile_image;
    String flying_price;
    String public_price;
    BottomSheetBehavior behavior;
    ScrollView scrollView;
    TextView host_txt_;
    TextView host_name_txt;
    Firebase reference1;
    SimpleDateFormat sdf;
    LinearLayout layout;
    ApplicationController applicationController;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    /**
     * This becomes "1" only when the server reports follow equal to "1"; nothing in this code sets
     * it back to "0".
     */
    String follow_host= "0";
    Boolean is_pipshow = false;


    /**
     * Sends a report about Stringfriend_client_id. The bottom sheet collapses on every outcome: a
     * success response, a failure response, unparsable JSON or a network error. block must not be
     * null.
     */
    private void sendfriendreport(final String block) {

        Log.e("valueresponse url::", "https://app-backend.example/apis/add_friend_report.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {


                            } else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("report_detail", report_txt.getText().toString());
                if (block.equalsIgnoreCase("1")){
                    params.put("block", "0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }
    /**
     * flying_price and public_price stay null until a response with error "1" arrives. A failure
     * response only shows a toast, and a network error leaves them unchanged.
     */
    private void getcomment_price() {
        Log.e("valueresponse url::", "https://app-backend.example/apis/get_comment_price.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                flying_price = jsonObject.getString("flying_price");
                                public_price = jsonObject.getString("public_price");
                            }
                            else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
        applicationController.addToRequestQueue(request);

    }
    /**
     * coin and type are posted unchanged. A network error produces no message to the user, and
     * only a non-"1" error field shows the toast.
     */
    private void sendcoin(final String coin, final String type) {
        Log.e("valueresponse url::", "https://app-backend.example/apis/send_coin.php" + "  " + Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("1")) {




                            }
                            else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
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
                params.put("coin", coin);
                params.put("messageType", type);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }
    /**
     * An empty is_send_broad_request skips loading the profile image. A null value throws at
     * equalsIgnoreCase, so callers must pass a non-null string.
     */
    private void getfriendlist_broaddata(final String is_send_broad_request) {
        Log.e("valueresponse url::", "https://app-backend.example/apis/get_followed_friend.php" + "  " + friend_name);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-backend.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // These fields must be present; a missing one aborts via JSONException
                            jsonObject.getString("friend_uni_id");
                            jsonObject.getString("friend_client_id");
                            jsonObject.getString("friend_no");
                            jsonObject.getString("foll_no");
                            jsonObject.getString("fans_no");
                            String follow = jsonObject.getString("follow");
                            // The local gender hides the field of the same name. Only "Female",
                            // compared case-insensitively, gets the girl placeholder; every other
                            // value gets the man placeholder.
                            if (!is_send_broad_request.equalsIgnoreCase("")) {
                                String gender = jsonObject.getString("gender");
                                if (gender.equalsIgnoreCase("Female")) {
                                    Picasso.with(getApplicationContext()).load("https://app-backend.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);

                                } else {
                                    Picasso.with(getApplicationContext()).load("https://app-backend.example/images/" + image).placeholder(R.drawable.man).into(profile_image);

                                }
                            }
                            // If any required field is missing, the JSONException lands in the
                            // catch below before this point, and the follow button keeps its
                            // previous state and listener.
                            if (follow.equalsIgnoreCase("1")) {
                                follow_host = "1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            }
                            else {
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reassigning Stringfriend_client_id here also changes
                                        // which friend any later sendfriendreport call targets.
                                        Stringfriend_client_id = friend_id;
                                        // The button is disabled before the request goes out, so
                                        // repeated taps cannot queue duplicate follows. It is
                                        // re-enabled only when getfriendlist_broaddata runs again
                                        // and the server reports follow other than "1".
                                        follow_btn_img.setEnabled(false);
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                        // This uses a 12-hour clock with an AM/PM marker in the
                                        // default locale, so 14:05 becomes "02:05 PM".
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map<String, String> map = new HashMap<String, String>();
                                        String currentTime = sdf.format(new Date());
                                        map.put("message", "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.");
                                        map.put("user", "");
                                        map.put("time", currentTime);
                                        map.put("type", "message_follow");
                                        // push() creates a new unique, time-ordered child key for
                                        // each entry, so follow notices never overwrite each
                                        // other.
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name", friend_name);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }



    /**
     * This changes the window's soft-input mode instead of dismissing the keyboard through the
     * input method manager.
     */
    public void hideSoftKeyboard() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * The connectivity state is read from ConnectivityReceiver's static check and logged on every
     * call.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering picture-in-picture stores the chat details with KEY_chat_ISchat set to "true".
        // Exiting sets only that flag back to "false" and leaves the other KEY_chat_ keys in
        // place.
        if (isInPictureInPictureMode) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // These sizes are raw pixels, not dp. For example, 420 px is 140 dp on a 3x density
            // screen.
            params.height = 420;
            params.width = 420;
            layout.setLayoutParams(params);

            is_pipshow = true;
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            livdat_id_txt.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            host_txt_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);
            // This is called with room_id on every entry into picture-in-picture, after the
            // screen's other views are hidden.
            Subscribe_host(room_id);

        }
        else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Exiting sets a fixed 1000 px height and full width. It does not restore whatever
            // size the layout had before entry.
            params.height = 1000;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            host_txt_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);
            // is_pipshow mirrors the picture-in-picture state and is set on both entry and exit.
            is_pipshow = false;
        }
    }

}
