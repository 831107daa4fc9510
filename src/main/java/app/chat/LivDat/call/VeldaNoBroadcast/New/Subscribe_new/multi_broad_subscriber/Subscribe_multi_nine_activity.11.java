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
 * Viewer screen for a multi-broadcast stream, with follow, report, coin and comment-price calls to
 * the backend and picture-in-picture handling.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {
    CircleImageView profile_image;
    TextView livdat_id_txt;
    ImageView follow_btn_img;
    String status;
    String value_report;
    EditText report_txt;
    BottomSheetBehavior behavior;
    String room_id,chatwith,cli_image,cli_friend_id,gender,is_block,Stringfriend_client_id;
    TextView host_id_,host_name_txt;
    SimpleDateFormat sdf;
    Firebase reference1;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    String follow_host = "0";

    ScrollView scrollView;
    LinearLayout header_layout, menu_layout_txt, layout;

    String flying_price,public_price;

    ApplicationController applicationController;
    String friend_name,image,friend_id;


    /**
     * Posts a report about Stringfriend_client_id with the current report type and text.
     */
    private void sendfriendreport(String block) {
        Log.e("valueresponse url::","https://app.example/apis/add_friend_report.php  "+Stringfriend_client_id);
        StringRequest reportRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String suucessResponse = jsonObject.getString("error");

                            // The server signals success with "error" equal to "1"; any other
                            // value shows the generic failure toast.
                            if (suucessResponse.equalsIgnoreCase("1")) {

                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                            // The sheet collapses after every outcome: success, server error code,
                            // unparsable body, or network failure.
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
                // Volley calls getParams when it builds the request body, so the spinner choice
                // and report text are read at send time, not when this method is called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());
                // Only the argument "1" adds a "block" field, and its value is then "0"; any other
                // argument omits the field. A null argument throws here.
                if(block.equalsIgnoreCase("1"))
                    params.put("block", "0");
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(reportRequest);
    }
    /**
     * Loads the flying and public comment prices for the current client.
     */
    private void getcomment_price() {

        Log.e("valueresponse url::","https://app.example/apis/get_comment_price.php  "+Stringfriend_client_id);
        StringRequest privateRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject privateJsonObject = new JSONObject(response);
                            String suucessResponse = privateJsonObject.getString("error");

                            // Prices are replaced only on success; otherwise they keep their
                            // previous values, which are null until the first successful call.
                            if (suucessResponse.equalsIgnoreCase("1")) {
                                flying_price=privateJsonObject.getString("flying_price");
                                public_price=privateJsonObject.getString("public_price");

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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(privateRequest);
    }
    /**
     * Posts a coin amount and message type for the current client.
     */
    private void sendcoin(String coin,String messageType) {

        Log.e("valueresponse url::","https://app.example/apis/send_coin.php  "+Stringfriend_client_id);
        StringRequest coinRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject coinJsonObject = new JSONObject(response);
                            String suucessResponse = coinJsonObject.getString("error");

                            if (suucessResponse.equalsIgnoreCase("1")) {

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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin", coin);
                params.put("messageType", messageType);

                return params;
            }
        };

        applicationController.addToRequestQueue(coinRequest);
    }
    /**
     * Fetches follow data for friend_name and sets up the avatar and follow button from the reply.
     */
    private void getfriendlist_broaddata(String value_key) {

        Log.e("valueresponse url::","https://app.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest frfollow = new StringRequest(Request.Method.POST, "https://app.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow",response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // These fields are required in the response; their values are not used here
                            jsonObject.getString("friend_uni_id");
                            jsonObject.getString("friend_client_id");
                            jsonObject.getString("friend_no");
                            jsonObject.getString("foll_no");
                            jsonObject.getString("fans_no");

                            // A missing key in any getString call above throws JSONException and
                            // skips all UI updates below.
                            String follow = jsonObject.getString("follow");

                            // An empty value_key skips the avatar load; the follow state below is
                            // still applied.
                            if(!value_key.equalsIgnoreCase("")){
                                if(jsonObject.getString("gender").equalsIgnoreCase("Female")){
                                    Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_image);
                                } else {
                                    Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.man).into(profile_image);
                                }
                            }
                            // A followed host gets a disabled button, so the listener set in the
                            // else branch only exists for hosts not yet followed.
                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            } else {
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The shared Stringfriend_client_id is set to this host
                                        // before the follow request goes out.
                                        Stringfriend_client_id = friend_id;
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);

                                        // 12-hour clock with marker, e.g. 15:07 is formatted as
                                        // "03:07 PM".
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map map = new HashMap();

                                        String reply_time = sdf.format(new Date());

                                        String fans_message = "News: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " became a Fan. Won't miss the next LIVE.";


                                        map.put("message", fans_message);
                                        // An empty user and the "message_follow" type set this
                                        // system notice apart from normal chat entries in the same
                                        // node.
                                        map.put("user", "");
                                        map.put("time", reply_time);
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
            // Failures are ignored, so the follow button keeps its layout state and gets no
            // listener from this call.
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

        applicationController.addToRequestQueue(frfollow);
    }
    /**
     * This only changes the window's soft-input mode; it does not close a keyboard through the
     * input method manager.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    Boolean is_pipshow=false;
    /**
     * The status is read once and logged before it is returned.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if(isInPictureInPictureMode){

            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.screen_broad);    //Get your layout which you want to change the layout params dynamically
            ViewGroup.LayoutParams mParams = mLinearLayout.getLayoutParams();
            // Layout params are in pixels, so the video shrinks to 420 by 420 px whatever the
            // screen density.
            mParams.height = 420;
            mParams.width = 420;
            mLinearLayout.setLayoutParams(mParams);
            is_pipshow = true;
            // The chat partner's details are saved so another screen can pick the conversation up
            // while this one is in picture-in-picture.
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);
            // Every overlay is hidden so the small window shows only the stream.
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            livdat_id_txt.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            host_id_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);
            Subscribe_host(room_id);

        }else {
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.screen_broad);    //Get your layout which you want to change the layout params dynamically
            ViewGroup.LayoutParams mParams = mLinearLayout.getLayoutParams();
            // On return the video is 1000 px tall and full width; the saved chat keys stay in
            // place and only the flag is reset to "false".
            mParams.height = 1000;
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLinearLayout.setLayoutParams(mParams);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);
            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            host_id_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);

            // is_pipshow is cleared only after the layout has been restored.
            is_pipshow=false;
        }
    }
}
