/*
 * Second step of phone login: it shows four one-character code boxes, sends the typed code to the
 * server, and routes the user onward. onCreate copies the phone number, client id, new-user flag
 * and reward value from the launching Intent into fields that both request methods read later.
 * Pressing continue joins the four boxes and calls send_otpnumber. If the code is accepted, that
 * method stores the client id and phone, then opens MainActivity for a new user or calls
 * getuserdetails for a returning one. getuserdetails reads the client id back from preferences and
 * picks between MainActivity and the dashboard.
 */
package app.chat.LivDat.call.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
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

public class Otp_screen extends BaseActivity {
    TextView text_title;
    EditText otp_one, otp_two, otp_three, otp_four;
    Button continue_btn;
    /**
     * Most of these hold extras copied from the launching Intent in onCreate; the sotp_ fields
     * hold each box's text, captured again on every continue press.
     */
    String number, otp, sotp_one, sotp_two, sotp_three, sotp_four, new_user, client_id, login_reward;
    /**
     * One dialog instance serves both requests; the isShowing checks around it decide whether a
     * tap sends anything and keep dismiss from running on a hidden dialog.
     */
    CustomDialog progressBar;

    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);

        applicationController = ApplicationController.getInstance();

        text_title = (TextView) findViewById(R.id.text_title);
        otp_one = (EditText) findViewById(R.id.otp_one);
        otp_two = (EditText) findViewById(R.id.otp_two);
        otp_three = (EditText) findViewById(R.id.otp_three);
        otp_four = (EditText) findViewById(R.id.otp_four);
        progressBar = new CustomDialog(this, true);
        // Tapping outside cannot hide the loader while a request is pending.
        progressBar.setCanceledOnTouchOutside(false);
        Toast.makeText(getApplicationContext(), "OTP: " + otp, Toast.LENGTH_LONG);
        Intent intent = getIntent();
        // Precondition: the launcher must supply new_user, because send_otpnumber calls
        // equalsIgnoreCase on it; Phone_screen puts every extra read here.
        number = intent.getStringExtra("number");
        otp = intent.getStringExtra("otp");
        new_user = intent.getStringExtra("new_user");
        login_reward = intent.getStringExtra("login_reward");
        client_id = intent.getStringExtra("client_id");
        text_title.setText("Enter the 4-digit code sent on " + number + "your otp is:" + otp);
        // Auto-advance: once a box holds one character, focus jumps to the next box, so the user
        // can type the code straight through; the fourth box has no watcher because it is the
        // last.
        otp_one.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text rather than the change count, so focus advances
                // whenever the box ends up with exactly one character, however it got there.
                if (otp_one.getText().toString().length() == 1)     //size as per your requirement
                {
                    otp_two.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        otp_two.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otp_two.getText().toString().length() == 1)     //size as per your requirement
                {
                    otp_three.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        otp_three.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otp_three.getText().toString().length() == 1)     //size as per your requirement
                {
                    otp_four.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        continue_btn = (Button) findViewById(R.id.continue_btn);
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sotp_one = otp_one.getText().toString();
                sotp_two = otp_two.getText().toString();
                sotp_three = otp_three.getText().toString();
                sotp_four = otp_four.getText().toString();

                // Only emptiness is tested here; for example, boxes holding 4, 0, empty, 1 show
                // the toast and send no request.
                if (sotp_one.isEmpty() || sotp_two.isEmpty() ||
                        sotp_three.isEmpty() || sotp_four.isEmpty()) {
                    Toast.makeText(Otp_screen.this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Concatenated in box order, e.g. 4, 0, 7, 1 becomes "4071", which is the
                    // value posted as otp.
                    String entered_otp = sotp_one + sotp_two + sotp_three + sotp_four;
                    if (checkConnection()) {
                        // The isShowing guard works as a re-entry lock: a second tap while the
                        // loader is up sends nothing.
                        if (progressBar != null && !progressBar.isShowing()) {
                            progressBar.show();
                            send_otpnumber(entered_otp);

                        }
                    } else
                        Toast.makeText(Otp_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the number and the entered code to check_otp.php; the otp parameter shadows the field
     * of the same name, so getParams sends the typed code, not the one from the Intent.
     */
    private void send_otpnumber(final String otp) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/check_otp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Reply convention: the presence of "error" marks a recognised reply,
                            // and "error" equal to "1" means the code was accepted; any other
                            // value comes with a readable error_msg.
                            if (jObject.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                String statusId = jObject.getString("error");
                                if (statusId.equalsIgnoreCase("1")) {
                                    // Saved before branching because getuserdetails reads
                                    // KEY_client_id from preferences rather than from the field.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_client_id", client_id);
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_phone", number);
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_admin_message_count", "0");
                                    // New users go straight to MainActivity with an empty email to
                                    // finish setup; returning users need their profile fetched
                                    // first. The loader was already dismissed above, so
                                    // getuserdetails runs with no loader on screen.
                                    if (new_user.equalsIgnoreCase("1")) {
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra("mobile", number);
                                        intent.putExtra("new_user", new_user);
                                        intent.putExtra("client_id", client_id);
                                        intent.putExtra("login_reward", login_reward);
                                        intent.putExtra("email", "");
                                        startActivity(intent);
                                        Otp_screen.this.finish();
                                    } else {
                                        getuserdetails();
                                    }
                                } else {
                                    String errorMsg = jObject.getString("error_msg");
                                    Toast.makeText(Otp_screen.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }

                            } else if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // An unparseable body, or a missing error_msg (getString throws
                            // JSONException for absent keys), ends up here.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Otp_screen.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A network or HTTP failure only hides the loader; the user can press continue
                    // again to retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // HIDE LOADER
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            // Volley calls this when it builds the form body, so number is read at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number", number);
                params.put("otp", otp);

                return params;
            }

        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Fetches the stored profile for the client id saved by send_otpnumber and decides between the
     * profile-completion screen and the dashboard.
     */
    private void getuserdetails() {

        Log.e("url:", "https://api.chatapp.example/apis/get_user_details.php");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/get_user_details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response:::::", response);
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                String statusId = jObject.getString("error");
                                if (statusId.equalsIgnoreCase("1")) {

                                    // A literal "NULL" name or an empty email_id counts as an
                                    // incomplete profile, so the user goes to MainActivity with
                                    // whatever email the server returned, which may be empty.
                                    if (jObject.getString("name").equalsIgnoreCase("NULL") ||
                                            jObject.getString("email_id").equalsIgnoreCase("")) {
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra("mobile", number);
                                        intent.putExtra("client_id", client_id);
                                        intent.putExtra("new_user", new_user);
                                        intent.putExtra("login_reward", login_reward);
                                        intent.putExtra("email", jObject.getString("email_id"));

                                        startActivity(intent);
                                        Otp_screen.this.finish();
                                    } else {
                                        // Complete profile: the fields are cached in preferences
                                        // before opening the dashboard; client_name fills KEY_name
                                        // while name fills KEY_USERNAME.
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_name", jObject.getString("client_name"));

                                        // The server returns only a file name and the full URL is
                                        // built by prefix, e.g. "a.jpg" becomes the images path
                                        // followed by "a.jpg".
                                        String image_url = "https://api.chatapp.example/images/" + jObject.getString("image");
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_profile", image_url);
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_USERNAME", jObject.getString("name"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_dob", jObject.getString("dob"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_gender", jObject.getString("gender"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_country", jObject.getString("country"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", jObject.getString("coins"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", jObject.getString("diamonds"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_ID", jObject.getString("id"));
                                        // KEY_Refer_code is removed only on this existing-user
                                        // path; the new-user routes leave it in place.
                                        SharedPreferencesHelper.removeKey(getApplicationContext(), "KEY_Refer_code");
                                        Intent intent = new Intent(getApplicationContext(), Dashboard_screen.class);
                                        startActivity(intent);
                                        Otp_screen.this.finish();
                                    }
                                } else {
                                    String errorMsg = jObject.getString("error_msg");
                                    Toast.makeText(Otp_screen.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Otp_screen.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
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
                // Both names carry the same client id, read from preferences where send_otpnumber
                // wrote it before this request was queued.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("c_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }

        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Returns ConnectivityReceiver's current state; the first read is used only for the log line.
     */
    private boolean checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        Log.e("eeee", "Eeeeeeeeeeeee" + isConnected);
        return ConnectivityReceiver.isConnected();
    }

}
