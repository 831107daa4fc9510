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
 * Activity for a subscribed stream that sends report, follow and coin requests and reshapes its
 * layout for picture-in-picture.
 */
public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    ApplicationController applicationController;
    Firebase reference1;
    String room_id,is_block;
    LinearLayout layout,header_layout;
    ScrollView scrollView;
    Boolean is_pipshow = false;
    SimpleDateFormat sdf;
    String cli_image,Stringfriend_client_id;
    TextView host_name_txt,livdat_id_txt,host_id_;
    String gender,status,chatwith,cli_friend_id,value_report,friend_id,image,friend_name;
    CircleImageView profile_image;
    ImageView follow_btn_img;
    /**
     * Only follow_host starts at "0". Both prices stay null until getcomment_price gets a
     * successful reply.
     */
    String public_price,flying_price,follow_host = "0";
    String[] s = {"1", "2", "5", "10", "20", "50"};
    BottomSheetBehavior behavior;
    EditText report_txt;
    LinearLayout menu_layout_txt;


    /**
     * Posts a friend report. The report type comes from value_report and the detail from
     * report_txt. The bottom sheet collapses once the request finishes.
     */
    private void sendfriendreport(final String block) {

        final String BTN = "https://app-backend.example/apis/add_friend_report.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            // The server's "error" field of "1" is treated as success. Any other
                            // value shows the generic toast. The sheet collapses on every outcome,
                            // including a parse failure or a network error.
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("friend_id", Stringfriend_client_id);
                params.put("report_type", value_report);
                params.put("report_detail", report_txt.getText().toString());

                if(block.equalsIgnoreCase("1")){
                    params.put("block", "0");
                }

                Log.e("params::::", String.valueOf(params));
                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }





    /**
     * Fetches the comment prices for the current client into flying_price and public_price.
     */
    private void getcomment_price() {
        final String BTN = "https://app-backend.example/apis/get_comment_price.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            if(error.equalsIgnoreCase("1")){
                                // A failed or unparsable reply leaves both prices at their
                                // previous values.
                                flying_price=object.getString("flying_price");
                                public_price=object.getString("public_price");
                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));

                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }

    /**
     * Posts a coin send with the given amount and message type. A success reply does nothing here
     * beyond collapsing the sheet.
     */
    private void sendcoin(final String coins,final String messageType) {

        final String BTN = "https://app-backend.example/apis/send_coin.php";
        Log.e("valueresponse url::", BTN+"  "+Stringfriend_client_id);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            String error=object.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscribe_multi_six_activity.this,"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                params.put("coin", coins);
                params.put("messageType", messageType);

                return params;
            }

        };
        applicationController.addToRequestQueue(registerReq);
    }


    /**
     * Loads the host's follow state by friend_name and sets up the follow button. It also sets the
     * avatar unless type is empty.
     */
    private void getfriendlist_broaddata(final String type) {

        final String BTN = "https://app-backend.example/apis/get_followed_friend.php";
        Log.e("valueresponse url::", BTN+"  "+friend_name);
        StringRequest registerReq = new StringRequest(Request.Method.POST, BTN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            // read to make sure the expected keys are present
                            object.getString("friend_uni_id");
                            object.getString("friend_client_id");
                            object.getString("friend_no");
                            object.getString("foll_no");
                            object.getString("fans_no");
                            String follow = object.getString("follow");

                            // When type is empty the avatar is not reloaded. Otherwise the
                            // placeholder is picked by gender, and any value other than "Female"
                            // (case-insensitive) gets the male placeholder.
                            if(type.equalsIgnoreCase("")){

                            }else{
                                if (object.getString("gender").equalsIgnoreCase("Female")) {
                                    Picasso.with(Subscribe_multi_six_activity.this.getApplicationContext()).
                                            load("https://app-backend.example/images/"+image).placeholder(R.drawable.girl_two).
                                            into(profile_image);
                                } else {
                                    Picasso.with(Subscribe_multi_six_activity.this.getApplicationContext()).
                                            load("https://app-backend.example/images/"+image).placeholder(R.drawable.man).
                                            into(profile_image);
                                }
                            }


                            // If the host is already followed, the button is disabled and gets no
                            // click listener. Otherwise a new listener is attached on each reply.
                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);
                            }else{
                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);

                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This field is shared with sendfriendreport's parameters,
                                        // so assigning it here also changes the friend_id a later
                                        // report sends.
                                        Stringfriend_client_id=friend_id;
                                        sendfriendfollow("0");
                                        // The icon switches here regardless of the follow
                                        // request's result.
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);

                                        // "hh:mm a" is a 12-hour clock with a marker in the
                                        // default locale, e.g. 14:05 becomes "02:05 PM".
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        Map<String, String> receiver = new HashMap<String, String>();
                                        String time = sdf.format(new Date());

                                        receiver.put("message", "News: "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.");
                                        receiver.put("user", "");
                                        receiver.put("time", time);
                                        receiver.put("type", "message_follow");
                                        // push() adds a new child with a unique, time-ordered key,
                                        // so each follow adds a separate chat entry.
                                        reference1.push().setValue(receiver);

                                    }
                                });
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            // A network failure leaves the avatar and the follow button untouched.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));

                params.put("friend_name", friend_name);

                return params;
            }
        };

        applicationController.addToRequestQueue(registerReq);

    }


    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }




    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode,Configuration configuration){

        if(isInPictureInPictureMode){

            LinearLayout content_main=(LinearLayout)findViewById(R.id.screen_broad);
            ViewGroup.LayoutParams params = content_main.getLayoutParams();
            // LayoutParams sizes are raw pixels, not dp, so the window's apparent size depends on
            // screen density: 420 px is 140 dp at density 3.0 but 210 dp at 2.0.
            params.height= 420;
            params.width= 420;
            content_main.setLayoutParams(params);


            is_pipshow=true;



            // The flag is stored as the string "true" or "false", not a boolean. The other chat
            // keys are written only on entry and are not cleared on exit, so they keep the last
            // values.
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_is_block", is_block);



            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);

            livdat_id_txt.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);

            host_id_.setVisibility(View.GONE);
            host_name_txt.setVisibility(View.GONE);




            Subscribe_host(room_id);

        }else{

           LinearLayout content_main=(LinearLayout)findViewById(R.id.screen_broad);

            ViewGroup.LayoutParams params = content_main.getLayoutParams();
            // Back at full size the height is fixed at 1000 px while the width follows the parent.
            params.height= 1000;
            params.width= ViewGroup.LayoutParams.MATCH_PARENT;
            content_main.setLayoutParams(params);
            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_chat_ISchat", "false");



            header_layout.setVisibility(View.VISIBLE);
            menu_layout_txt.setVisibility(View.VISIBLE);

            livdat_id_txt.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            host_id_.setVisibility(View.VISIBLE);
            host_name_txt.setVisibility(View.VISIBLE);

            is_pipshow=false;


        }

    }



}
