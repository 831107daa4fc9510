/*
 * First step of phone login: it checks that the entered number is ten characters, posts it with
 * the device's push token to login.php, and reacts to the account state in the reply. An active
 * account moves on to Otp_screen, carrying the number, code, client id, new-user flag and reward
 * value that screen reads. States "0" and "2" show a server-supplied or default warning and close
 * the screen. The progress dialog doubles as a guard, so one tap sends one request.
 */
package app.chat.LivDat.call.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Phone_screen extends BaseActivity {
    Button continue_next;
    EditText phone_no_txt;
    String refreshedToken;
    CustomDialog progressBar;

    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_screen);

        // The token may still be null this early; getParams fetches it again at send time.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        progressBar = new CustomDialog(this, true);
        // Not cancelable, so the back key cannot hide the loader while a request is pending.
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        continue_next = (Button) findViewById(R.id.continue_next);
        phone_no_txt = (EditText) findViewById(R.id.phone_no_txt);
        continue_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly ten characters are required; for example, "98765" or an eleven-character
                // entry is rejected with the toast.
                if (phone_no_txt.getText().toString().isEmpty() ||
                        phone_no_txt.getText().toString().length() != 10) {
                    Toast.makeText(Phone_screen.this, "Please enter your valid number", Toast.LENGTH_SHORT).show();
                } else {
                    // With no connection the tap has no visible effect.
                    if (checkConnection()) {
                        if (progressBar != null && !progressBar.isShowing()) {
                            progressBar.show();
                            send_phonenumber(phone_no_txt.getText().toString());

                        }
                    }
                }
            }
        });
    }

    private boolean checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        Log.e("eeee", "Eeeeeeeeeeeee" + isConnected);
        return ConnectivityReceiver.isConnected();
    }

    private void send_phonenumber(final String mobile_no) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Same reply convention as check_otp.php: "error" equal to "1" is
                            // success, and then is_active picks the path.
                            if (jObject.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }

                                String statusId = jObject.getString("error");
                                Log.e("value of error::::",statusId);
                                if (statusId.equalsIgnoreCase("1")) {

                                    String is_active = jObject.getString("is_active");

                                    // is_active "1" continues to the code screen; "0" and "2" take
                                    // identical warning paths; any other value leaves the loader
                                    // dismissed and the user on this screen.
                                    if (is_active.equalsIgnoreCase("1")) {

                                        String otp = jObject.getString("otp");
                                        String new_user = jObject.getString("new_user");
                                        String client_id = jObject.getString("client_id");
                                        String login_reward = jObject.getString("login_reward");
                                        Intent intent = new Intent(getApplicationContext(), Otp_screen.class);
                                        // The number is read again from the input field rather
                                        // than taken from the mobile_no argument.
                                        intent.putExtra("number", phone_no_txt.getText().toString());
                                        intent.putExtra("new_user", new_user);
                                        intent.putExtra("client_id", client_id);
                                        intent.putExtra("login_reward", login_reward);
                                        intent.putExtra("otp", otp);
                                        startActivity(intent);
                                        Phone_screen.this.finish();
                                    } else if (is_active.equalsIgnoreCase("0")) {
                                        // Defaults used when the reply lacks warning_title or
                                        // warning_message; the has() checks avoid the
                                        // JSONException that getString would throw.
                                        String title = "Title";
                                        String msg = "Due to maximum number of Report " +
                                                "filled againts this account.\n" +
                                                "This account is deactivated by Admin, " +
                                                "Please contact Admin for more details.";

                                        if (jObject.has("warning_title")) {
                                            title = jObject.getString("warning_title");
                                        }
                                        if (jObject.has("warning_message")) {
                                            msg = jObject.getString("warning_message");
                                        }

                                        // Runs as soon as the reply arrives, before the user taps
                                        // Ok.
                                        SharedPreferencesHelper.removeclear(getApplicationContext());
                                        // Non-cancelable dialog: the only way out is Ok, which
                                        // closes this screen.
                                        new AlertDialog.Builder(Phone_screen.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).
                                                setMessage(msg).setTitle(title).setCancelable(false).
                                                setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Phone_screen.this.finish();
                                                    }
                                                }).show();

                                    } else if (is_active.equalsIgnoreCase("2")) {
                                        String title = "Title";
                                        String msg = "Due to maximum number of Report " +
                                                "filled againts this account.\n" +
                                                "This account is deactivated by Admin, " +
                                                "Please contact Admin for more details.";

                                        if (jObject.has("warning_title")) {
                                            title = jObject.getString("warning_title");
                                        }
                                        if (jObject.has("warning_message")) {
                                            msg = jObject.getString("warning_message");
                                        }

                                        SharedPreferencesHelper.removeclear(getApplicationContext());
                                        new AlertDialog.Builder(Phone_screen.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).
                                                setMessage(msg).setTitle(title).setCancelable(false).
                                                setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Phone_screen.this.finish();
                                                    }
                                                }).show();

                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // A parse failure hides the loader without showing any message.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A Volley error only hides the loader, so the button can be pressed again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // HIDE LOADER
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number", mobile_no);
                // Retries the token fetch from onCreate; if the token is still null, an empty
                // string is sent so the map holds no null value.
                if (refreshedToken == null) {
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                }
                params.put("fcm_token", refreshedToken != null ? refreshedToken : "");
                return params;
            }

        };
        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Back leaves this screen and opens a new LoginActivity instead of returning to whatever was
     * below it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

}
