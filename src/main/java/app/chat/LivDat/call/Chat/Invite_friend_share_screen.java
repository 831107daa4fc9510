/*
 * Shows the invite screen: a link to search for friends by ID or username, and SMS and share
 * buttons that send an invite message. onCreate fires get_refer_Api at once. Its response builds
 * an app store link carrying the user's refer code into the field code, which both send paths
 * append to the message. A network failure leaves code null. A response that cannot be read as
 * expected sets the link without a referrer.
 */
package app.chat.LivDat.call.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_friend_share_screen extends BaseActivity{

    ImageView back_img;
    LinearLayout id_layout,sms_layout,app_layout;

    CustomDialog progressBar;
    ApplicationController applicationController;
    /**
     * Holds the invite link; it stays null until get_refer_Api's response sets it.
     */
    String code,text;
    /**
     * Keeps "0" until a successful response supplies a reward value.
     */
    String reward = "0";

    TextView text_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_share_screen);

        SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME");
        progressBar =new CustomDialog(Invite_friend_share_screen.this,true);
        progressBar.setCancelable(false);

        applicationController=ApplicationController.getInstance();

        text_id=findViewById(R.id.text_id);

        back_img=findViewById(R.id.back_img);

        id_layout=findViewById(R.id.id_layout);
        sms_layout=findViewById(R.id.sms_layout);
        app_layout=findViewById(R.id.app_layout);

        text_id.setText("Search Friends by Livdat ID/Username");

        // Sent before the listeners are attached, so a tap can still arrive before the response
        // has set code.
        get_refer_Api();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the friend search screen with a slide-in animation.
                Intent intent=new Intent(getApplicationContext(),Add_friend_List_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        sms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMySMS();
            }
        });
        app_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text ACTION_SEND, so the system lets the user choose the app that shares
                // the invite.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! check out the LivDat app at: "+code);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

    }

    /**
     * Opens the messaging app through an "sms:" URI with no number, with the invite prefilled in
     * the sms_body extra; the user picks the recipient.
     */
    private void sendMySMS() {
        String message = "Hey! check out the LivDat app at: "+code;
        Log.i("Send SMS", "");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("sms:"));
        smsIntent.putExtra("sms_body", message);

        startActivity(smsIntent);

    }

    /**
     * Posts the stored client_id. When "error" is "1", refer_code, amount, is_refered and reward
     * are read in that order. A missing key throws into the catch, so the fallback link is used
     * even though amount and is_refered are not kept.
     */
    private void get_refer_Api()
    {
        String url="https://chatapp.example/apis/get_user_refer.php";
        Log.e("url::::",url);
        StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::",response);
                try {
                    JSONObject mainobject=new JSONObject(response);

                    Log.e("value of mainObject::::",response);
                    // A response without "error", or with any other value, leaves code as it was.
                    if(mainobject.has("error")) {
                        String is_error = mainobject.getString("error");
                        Log.e("value of error::::", is_error);
                        if (is_error.equalsIgnoreCase("1")) {
                            String refer_code = mainobject.getString("refer_code");
                            mainobject.getString("amount");
                            mainobject.getString("is_refered");
                            reward = mainobject.getString("reward");
                            code = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&referrer=" + refer_code;
                        }
                    }

                } catch (JSONException e) {

                    // Any parse failure, including a missing key above, falls back to the store
                    // link without a referrer.
                    code = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call";
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the progress dialog is dismissed; code keeps its
                // previous value.
                if(progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(request);
    }

    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
