package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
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
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that receives Red5 Pro connection events and holds this screen's follow, report, coin
 * and comment price requests and its picture-in-picture handling.
 */
public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {
    /**
     * Input must be positive and below 10^15, or the suffix index falls outside " kmbt" and charAt
     * throws; zero gives an int cast of -Infinity. Example: 12345 has power 4, is divided by 10^3
     * to 12.345, formats as "12.3" and gets "k".
     */
    public static String formatValue(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value / (Math.pow(10, (power/3)*3));

        String suffix = " kmbt";
        String formattedNumber = decimalFormat.format(value);
        formattedNumber = formattedNumber + suffix.charAt(power/3);
        // Results longer than four characters lose their fraction, so "12.3k" becomes "12k" while
        // "1.2k" stays. Values under 1000 keep the space suffix, as in "999 ".
        return formattedNumber.length() > 4 ?  formattedNumber.replaceAll("\\.[0-9]+", "")  : formattedNumber;
    }
    /**
     * Stringfriend_client_id is read inside getParams, which Volley calls when the request runs,
     * so it must hold the target id before sendfriendfollow or sendfriendreport is queued.
     */
    String image,friend_id,friend_image,friend_name,flying_price,public_price,value_report,gender,is_block,status,chatwith,cli_image,cli_friend_id,contactName,Stringfriend_client_id;
    ImageView cross_img,notification_alert_img,follow_btn_img;
    CircleImageView profile_image;
    RadioButton radio_incorrect,radio_sexual,radio_harassment,radio_demands,radio_other;
    EditText report_txt;
    Button report_btn,report_nblock;
    LinearLayout header_layout,menu_layout_txt, diamond_layout,layout;
    Boolean is_pipshow=false;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    Boolean is_follow=false,is_join_noti=false;
    String follow_host="0";
    ApplicationController applicationController;
    BottomSheetBehavior behavior;
    SimpleDateFormat sdf;
    Firebase reference1;

    /**
     * Follows or unfollows Stringfriend_client_id and updates the join notification icon from the
     * reply.
     */
    private void sendfriendfollow( final String follow) {
        Log.e("valueresponse url::","https://videochat.example/apis/add_friend_follow.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/add_friend_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            // Throughout these handlers an "error" value of "1" is the success
                            // branch; any other value shows the retry toast.
                            if(error.equalsIgnoreCase("1")){
                                // The host's follow data is reloaded only when the changed friend
                                // is the one named by contactName, so the follow button reflects
                                // the new state.
                                if(contactName.equalsIgnoreCase(friend_name)){

                                    getfriendlist_broaddata("");
                                }
                                if(follow.equalsIgnoreCase("1")){
                                    is_follow=false;
                                    notification_alert_img.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(Subscibe_new_screen.this, "Unfollowed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }else{
                                    notification_alert_img.setVisibility(View.VISIBLE);
                                    // If is_join is missing, getString throws after the icon has
                                    // been made visible, so the icon keeps its old drawable and no
                                    // toast shows; the catch still collapses the sheet.
                                    String is_join=jObj.getString("is_join");
                                    if(is_join.equalsIgnoreCase("true")){
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
                                        is_join_noti=true;
                                    }else{
                                        notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
                                        is_join_noti=false;
                                    }
                                    Toast toast = Toast.makeText(Subscibe_new_screen.this, "Followed", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }


                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                            // The sheet is collapsed on success, on server error, in the JSON
                            // catch and in the network error listener, so it never stays open
                            // after a request.
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } catch (JSONException e) {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                // A follow argument of "1" means unfollow and sends follow=0. "0" means follow and
                // sends no follow field at all.
                if(follow.equalsIgnoreCase("1")){
                    params.put("follow","0");
                }
                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }

    /**
     * Asks before unfollowing; the bottom sheet is collapsed first so it is not left open behind
     * the dialog.
     */
    public void showDialog_unfollow(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_unfollow_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_unfollow_btn);
        Button unfollow_btn = (Button) dialog.findViewById(R.id.unfollow_follow_btn);
        TextView unfollow_txt = (TextView) dialog.findViewById(R.id.unfolo_txt);
        CircleImageView client_profile_img=(CircleImageView)dialog.findViewById(R.id.client_profile_img);
        CircleImageView friend_profile_img=(CircleImageView) dialog.findViewById(R.id.friend_profile_img);
        // An empty image name leaves the friend's view without a Picasso load instead of
        // requesting the bare images path.
        if(!friend_image.equalsIgnoreCase("")){
        Picasso.with(getApplicationContext())
                .load("https://videochat.example/images/"+friend_image)
                .into(friend_profile_img);
        }
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                .into(client_profile_img);
        unfollow_txt.setText("Unfollow "+friend_name+" ?");

        unfollow_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses whatever Stringfriend_client_id holds at this point; this dialog does not
                // set it.
                sendfriendfollow("1");
                dialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        // show() throws BadTokenException when the activity's window is no longer valid; the
        // dialog is then silently dropped.
        try{
            dialog.show();
        }catch(WindowManager.BadTokenException e){

        }
    }

    /**
     * Resets the highlight colour of all five report options before one is selected.
     */
    public void setgrey_radiobutton(){

        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));


    }
    /**
     * Builds the report dialog; the choice goes to value_report and the detail text is read from
     * report_txt when sending.
     */
    public void showDialog_report(Activity activity) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cross_img=(ImageView) dialog.findViewById(R.id.cross_img);
        // The radio buttons are stored in fields so clearradio_white acts on this dialog's
        // buttons. Each new report dialog replaces them.
        radio_incorrect=(RadioButton) dialog.findViewById(R.id.radio_incorrect);
        radio_sexual=(RadioButton) dialog.findViewById(R.id.radio_sexual);
        radio_harassment=(RadioButton) dialog.findViewById(R.id.radio_harassment);
        radio_demands=(RadioButton) dialog.findViewById(R.id.radio_demands);
        radio_other=(RadioButton) dialog.findViewById(R.id.radio_other);
        // Each click clears all five buttons and checks only the clicked one, so at most one stays
        // checked.
        radio_other.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_other.setChecked(true);
                // These strings are sent as report_type. value_report is not cleared when the
                // dialog opens, so it keeps the last choice made on this activity, or null if
                // there was none.
                value_report="Others";
            }
        });


        cross_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        radio_incorrect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_incorrect.setChecked(true);
                value_report="Incorrect information";
            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);
                value_report="Sexual content";
            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);
                value_report="Harassment or repulsive language";
            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);
                value_report="Unreasonable demands";
            }
        });
        report_txt=(EditText) dialog.findViewById(R.id.report_txt);
        final TextView count_text=(TextView)dialog.findViewById(R.id.count_text);
        report_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the character count against 200; this watcher only displays it and limits
                // nothing.
                count_text.setText(length+"/200");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        report_btn=(Button)dialog.findViewById(R.id.report_btn);
        report_nblock=(Button)dialog.findViewById(R.id.report_nblock);
        report_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendfriendreport("0");
                dialog.cancel();
            }
        });
        report_nblock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendfriendreport("1");
                dialog.cancel();
            }
        });
        try{
            dialog.show();
        }catch(WindowManager.BadTokenException e){

        }

    }

    public void clearradio_white(){
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);
    }
    /**
     * Posts the report with its type and detail. A successful reply only collapses the sheet.
     */
    private void sendfriendreport( final String block) {
        Log.e("valueresponse url::","https://videochat.example/apis/add_friend_report.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } catch (JSONException e) {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id",Stringfriend_client_id);
                params.put("report_type",value_report);
                // report_txt is read when Volley builds the body, after the dialog has been
                // cancelled. The field still points at that dialog's EditText.
                params.put("report_detail",report_txt.getText().toString());
                // A block argument of "1" means report and block and sends block=0. "0" reports
                // only and sends no block field.
                if(block.equalsIgnoreCase("1")){
                    params.put("block","0");
                }
                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }

    private void getcomment_price() {

        Log.e("valueresponse url::","https://videochat.example/apis/get_comment_price.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/get_comment_price.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);

                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){
                                // Both prices stay null until the first successful reply; network
                                // errors leave them unchanged and show nothing.
                                flying_price=jObj.getString("flying_price");
                                public_price=jObj.getString("public_price");
                            }else{
                               Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Sends only the caller's client_id, the coin amount and messageType. Network failures are
     * ignored and nothing is shown.
     */
    private void sendcoin(final String coins, final String messageType) {
        Log.e("valueresponse url::","https://videochat.example/apis/send_coin.php  "+Stringfriend_client_id);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/send_coin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("valuerponse response::",response);
                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            String error = jObj.getString("error");
                            if(error.equalsIgnoreCase("1")){

                            }else{
                                Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("coin",coins);
                params.put("messageType",messageType);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Loads the host's follow state by friend_name and updates the follow button. A non-empty type
     * also reloads the profile image with a placeholder chosen by gender.
     */
    private void getfriendlist_broaddata( final String type) {
        Log.e("valueresponse url::","https://videochat.example/apis/get_followed_friend.php  "+friend_name);
        StringRequest request = new StringRequest(Request.Method.POST, "https://videochat.example/apis/get_followed_friend.php",
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        Log.e("valueresponse follow",response);
                        try {
                            JSONObject jObj = null;
                            jObj = new JSONObject(response);
                            // getString throws on any missing key, so one absent field skips the
                            // whole update, follow button included.
                            String friend_uni_id=jObj.getString("friend_uni_id");
                            String friend_client_id=jObj.getString("friend_client_id");
                            String friend_no=jObj.getString("friend_no");
                            String foll_no=jObj.getString("foll_no");
                            String fans_no=jObj.getString("fans_no");
                            String follow=jObj.getString("follow");
                            // An empty type skips the profile image reload; the refresh after a
                            // follow change passes "" so only the follow button state changes.
                            if(!type.equalsIgnoreCase("")){
                                // This local shadows the gender field, so the value stored on
                                // entering picture-in-picture is not updated from this response.
                                String gender=jObj.getString("gender");
                                if(gender.equalsIgnoreCase("Female")){
                                    Picasso.with(getApplicationContext())
                                            .load("https://videochat.example/images/"+ image)
                                            .placeholder(R.drawable.girl_two)
                                            .into(profile_image);
                                }else{
                                    Picasso.with(getApplicationContext())
                                            .load("https://videochat.example/images/"+ image)
                                            .placeholder(R.drawable.man)
                                            .into(profile_image);
                                }
                            }
                            // follow_host starts at "0", and the shown code only ever sets it to
                            // "1" here. A followed host gets a disabled button.
                            if(follow.equalsIgnoreCase("1")){
                                follow_host="1";
                                follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                follow_btn_img.setEnabled(false);

                            }else if(!follow.equalsIgnoreCase("1")){

                                follow_btn_img.setBackgroundResource(R.drawable.add_broad_pink);
                                follow_btn_img.setEnabled(true);
                                // The icon switches to the followed heart at once, before the
                                // server replies. A failed request leaves it showing as followed.
                                follow_btn_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Set before the request is queued because
                                        // sendfriendfollow reads this field, not friend_id, when
                                        // it builds the body.
                                        Stringfriend_client_id=friend_id;
                                        sendfriendfollow("0");
                                        follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                                        String chatString = "";

                                        // 12-hour clock with marker, so 21:05 is stored as "09:05
                                        // PM".
                                        sdf = new SimpleDateFormat("hh:mm a");

                                        Map<String, String> map = new HashMap<String, String>();
                                        String t = sdf.format(new Date());
                                        chatString= "News: "+ SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.";
                                        map.put("message", chatString);
                                        map.put("user", "");
                                        map.put("time", t);
                                        map.put("type", "message_follow");
                                        // push() adds the follow notice under a new generated
                                        // child of reference1 rather than overwriting one entry.
                                        reference1.push().setValue(map);

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_name",friend_name);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }


    public void hideSoftKeyboard() {
        // Changes the window's soft input mode so the keyboard is kept hidden; it does not target
        // a single view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Called when picture-in-picture mode is entered or left
     */
    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode, Configuration newConfig)
    {
        Log.e("value of picture:::",String.valueOf(isInPictureInPictureMode));
        if(isInPictureInPictureMode)
        {
            // On entering picture-in-picture the current chat partner values are saved under
            // KEY_chat_* with the flag set to "true". On leaving, only the flag is reset and the
            // other keys keep their values.
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "true");
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_chatwith", chatwith);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_image", cli_image);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_friend_id", cli_friend_id);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_gender", gender);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_status", status);
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_is_block", is_block);

            // The header, menu and diamond layouts are hidden for the small window and shown again
            // when picture-in-picture ends.
            header_layout.setVisibility(View.GONE);
            menu_layout_txt.setVisibility(View.GONE);
            diamond_layout.setVisibility(View.GONE);
            // is_pipshow is set before Subscribe() runs, so that call sees the picture-in-picture
            // state.
            is_pipshow=true;
            Subscribe();
        }else
            {
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
                header_layout.setVisibility(View.VISIBLE);
                menu_layout_txt.setVisibility(View.VISIBLE);
                diamond_layout.setVisibility(View.VISIBLE);
                is_pipshow=false;
            }
    }
}
