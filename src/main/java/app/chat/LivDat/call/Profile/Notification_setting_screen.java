/*
 * Shows and edits a user's notification and visibility preferences: five flags kept on the server
 * and one push flag kept on the device. onCreate loads the local push flag into its switch. When
 * online, it shows a blocking dialog and calls check_notify, which posts client_id and fills the
 * five cached strings and switches from the reply. After a one-second timer the dialog closes and
 * triger attaches the toggle listeners. Each toggle flips its cached string and, when online,
 * update_check_notify posts all five flags together. The push switch instead stores its state
 * locally and either sends the current FCM token through update_fcm or deletes the Firebase
 * instance id.
 */
package app.chat.LivDat.call.Profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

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
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification_setting_screen extends BaseActivity {
    ImageView close_img;
    /**
     * These flag strings are null until check_notify fills them. The toggle listeners call
     * equalsIgnoreCase on them, which is why those listeners are attached only after the load.
     */
    String client_id, str_msg, str_call, str_noti, match_visible, chat_visible;
    ApplicationController applicationController;
    CustomDialog progressBar;
    Switch switch_message, switch_call, switch_friend_online, switch_profile, switch_chat, switch_push_message;
    /**
     * Holds the token read when push is enabled; update_fcm receives it as a parameter rather than
     * reading this field.
     */
    String refreshedToken;

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_screen);
        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        applicationController = ApplicationController.getInstance();
        progressBar = new CustomDialog(Notification_setting_screen.this,true);
        // A non-cancelable dialog cannot be dismissed with the back button, so the user waits
        // until check_notify closes it.
        progressBar.setCancelable(false);
        // client_id is the only identifier sent in all three requests below.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

        switch_friend_online = (Switch) findViewById(R.id.switch_friend_online);
        switch_call = (Switch) findViewById(R.id.switch_call);
        switch_message = (Switch) findViewById(R.id.switch_message);
        switch_profile = (Switch) findViewById(R.id.switch_profile);
        switch_chat = (Switch) findViewById(R.id.switch_chat);


        switch_push_message = (Switch) findViewById(R.id.switch_push_message);
        // Apart from a stored "false" (any case), every branch turns the switch on, so push is on
        // by default.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_IS_PUSH") == "") {
            switch_push_message.setChecked(true);
        }else if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_IS_PUSH").equalsIgnoreCase("false")) {
            switch_push_message.setChecked(false);
        } else {
            switch_push_message.setChecked(true);
        }
        // This listener is attached after the initial setChecked above, so loading the saved state
        // does not fire it.
        switch_push_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("value of ischecked", "#############" + String.valueOf(switch_push_message.isChecked()));
                if (switch_push_message.isChecked()) {

                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_IS_PUSH", String.valueOf("true"));
                    // setChecked with the value the switch already has changes nothing, so the
                    // listener is not fired again.
                    switch_push_message.setChecked(true);
                    FirebaseInstanceId.getInstance().getToken();
                    // getToken can return null when no token exists yet; update_fcm still sends
                    // whatever it gets.
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    Log.e("value of firebase", "#############" + String.valueOf(switch_push_message.isChecked()));
                    Log.e("value of refreshedToken", "#############" + (refreshedToken != null));
                    update_fcm(refreshedToken);

                } else {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_IS_PUSH", String.valueOf("false"));
                    switch_push_message.setChecked(false);
                    // deleteInstanceId blocks on network I/O, so it runs off the UI thread. An
                    // IOException is only printed, and the local flag is already "false" either
                    // way.
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Starts the thread by calling the run() method in its Runnable
                    thread.start();


                    Log.e("value of firebase", "#############" + String.valueOf(switch_push_message.isChecked()));
                    Toast.makeText(Notification_setting_screen.this, "Notification Disabled!", Toast.LENGTH_SHORT).show();

                }
            }
        });


        // When offline, no dialog is shown, nothing is loaded and triger is never called, so the
        // five server-backed switches send nothing during this screen's lifetime.
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            // Clearing listeners keeps the programmatic setChecked calls in check_notify from
            // posting updates. The profile and chat switches have no listener yet at this point.
            switch_message.setOnCheckedChangeListener(null);
            switch_call.setOnCheckedChangeListener(null);
            switch_friend_online.setOnCheckedChangeListener(null);
            check_notify();
        }


    }

    /**
     * Attaches one listener per server-backed switch. Each listener ignores isChecked and derives
     * the new state by flipping its cached string, so the string and the switch move together even
     * if the listener fires again.
     */
    public void triger() {
        switch_profile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Example: match_visible is "true" and the user taps, so the switch is already
                // off. setChecked(false) changes nothing, and match_visible becomes "false".
                if (match_visible.equalsIgnoreCase("true")) {
                    switch_profile.setChecked(false);
                    match_visible = "false";
                } else {
                    switch_profile.setChecked(true);
                    match_visible = "true";
                }
                // When offline, the cached flag still flips but the server is not told. The next
                // online toggle of any switch sends all five flags, this one included.
                if (checkConnection()) {
                    update_check_notify();
                }
            }

        });


        switch_chat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (chat_visible.equalsIgnoreCase("true")) {
                    switch_chat.setChecked(false);
                    chat_visible = "false";
                } else {
                    switch_chat.setChecked(true);
                    chat_visible = "true";
                }
                if (checkConnection()) {
                    update_check_notify();
                }
            }

        });


        switch_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (str_msg.equalsIgnoreCase("true")) {
                    switch_message.setChecked(false);
                    str_msg = "false";
                } else {
                    switch_message.setChecked(true);
                    str_msg = "true";

                }
                if (checkConnection()) {
                    update_check_notify();
                }
            }

        });


        switch_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override


            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("value of str_call", str_call);

                if (str_call.equalsIgnoreCase("true")) {
                    switch_call.setChecked(false);
                    str_call = "false";

                } else {
                    switch_call.setChecked(true);
                    str_call = "true";

                }
                if (checkConnection()) {
                    update_check_notify();
                }

            }


        });


        switch_friend_online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (str_noti.equalsIgnoreCase("true")) {
                    switch_friend_online.setChecked(false);
                    str_noti = "false";
                } else {
                    switch_friend_online.setChecked(true);
                    str_noti = "true";
                }
                if (checkConnection()) {
                    update_check_notify();
                }
            }

        });


    }


    /**
     * Callers use the result only to decide whether to send a request. Offline toggles therefore
     * change local state only.
     */
    private boolean checkConnection() {

        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());

        return ConnectivityReceiver.isConnected();

    }


    /**
     * Loads the current flags for client_id. Only an "error" value of "1" is treated as a response
     * carrying settings. Any other value leaves the progress dialog up and the listeners unset. A
     * parse failure or an error response dismisses the dialog but leaves the listeners unset.
     */
    private void check_notify() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://dating-app.example/apis/notification_status.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("value of mainObject::::", response);
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {
                        String error = mainObject.getString("error");
                        Log.e("value of error::::", error);
                        if (error.equalsIgnoreCase("1")) {
                            str_msg = mainObject.getString("message_active");
                            str_call = mainObject.getString("call_active");
                            str_noti = mainObject.getString("friend_online_active");
                            match_visible = mainObject.getString("match_visible");
                            chat_visible = mainObject.getString("chat_visible");
                            // For chat and match visibility, an empty value or the literal text
                            // "null" counts as on. The value is normalised to "true" so that later
                            // toggles flip from a known value.
                            if (chat_visible.equalsIgnoreCase("") || chat_visible.equalsIgnoreCase("true") || chat_visible.equalsIgnoreCase("null")) {
                                switch_chat.setChecked(true);
                                chat_visible = "true";
                            } else {
                                switch_chat.setChecked(false);
                            }
                            if (match_visible.equalsIgnoreCase("") || match_visible.equalsIgnoreCase("true") || match_visible.equalsIgnoreCase("null")) {
                                switch_profile.setChecked(true);
                                match_visible = "true";
                            } else {
                                switch_profile.setChecked(false);
                            }

                            // Unlike the two visibility flags, message, call and friend-online
                            // treat "null" as off; only an empty value or "true" turns them on.
                            if (str_msg.equalsIgnoreCase("") || str_msg.equalsIgnoreCase("true")) {
                                switch_message.setChecked(true);
                                str_msg = "true";
                            } else {
                                switch_message.setChecked(false);
                            }

                            if (str_call.equalsIgnoreCase("") || str_call.equalsIgnoreCase("true")) {
                                switch_call.setChecked(true);
                                str_call = "true";
                            } else {
                                switch_call.setChecked(false);
                            }
                            if (str_noti.equalsIgnoreCase("") || str_noti.equalsIgnoreCase("true")) {
                                switch_friend_online.setChecked(true);
                                str_noti = "true";
                            } else {
                                switch_friend_online.setChecked(false);
                            }
                            // A single one-second countdown delays attaching the listeners until
                            // the setChecked calls above have been applied. onFinish then closes
                            // the dialog and calls triger.
                            new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    Log.e("tick", "tok:::");
                                }

                                @Override
                                public void onFinish() {
                                    if (progressBar != null && progressBar.isShowing())
                                        progressBar.dismiss();
                                    triger();
                                }
                            }.start();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply closes the dialog, but triger is not called, so the
                    // switches stay inert.
                    e.printStackTrace();
                    if (progressBar != null && progressBar.isShowing())
                        progressBar.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the dialog closes and, again, no listeners are
                // attached.
                if (progressBar != null && progressBar.isShowing())
                    progressBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);

                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }


    /**
     * Posts the current value of every cached flag, not just the one that changed. The reply is
     * only logged, so an error does not revert the switch.
     */
    private void update_check_notify() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://dating-app.example/apis/update_notification_status.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("value of mainObject::::", response);
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {
                        String error = mainObject.getString("error");
                        Log.e("value of error::::", error);
                        if (error.equalsIgnoreCase("1")) {


                        }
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
                // Example: after toggling chat off from all-"true", this sends message_active,
                // call_active, friend_online_active and match_visible as "true" and chat_visible
                // as "false".
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("message_active", str_msg);
                params.put("call_active", str_call);
                params.put("friend_online_active", str_noti);
                params.put("match_visible", match_visible);
                params.put("chat_visible", chat_visible);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }


    /**
     * Sends the push token for client_id. Only an "error" value of "1" produces the "Notification
     * Enabled!" toast; any other reply or a failure shows nothing.
     */
    private void update_fcm(String refreshedToken) {
        String refreshedToken_update;
        // getParams, which Volley calls later when the request is built, reads this local copy of
        // the parameter.
        refreshedToken_update = refreshedToken;
        StringRequest request = new StringRequest(Request.Method.POST, "https://dating-app.example/apis/update_fcm.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("value of mainObject::::", response);
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")) {
                        String error = mainObject.getString("error");
                        Log.e("value of error::::", error);
                        if (error.equalsIgnoreCase("1")) {

                            Toast.makeText(Notification_setting_screen.this, "Notification Enabled!", Toast.LENGTH_SHORT).show();
                        }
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
                params.put("client_id", client_id);
                params.put("refreshedToken", refreshedToken_update);

                return params;
            }
        };

        applicationController.addToRequestQueue(request);
    }


}
