/*
 * Collects profile fields for a user who arrives with a client id in the intent and checks them in
 * order. It then runs three chained POST requests: check_username, then update_profile on success,
 * then getuserdetails, which stores the returned profile in shared preferences and opens the
 * dashboard. Each step starts only from the previous step's success callback. The progress dialog
 * opened by the continue button stays up across the chain until a failure, a JSON error or the
 * final reply dismisses it. The form values are copied into fields on the tap and read later by
 * each request's getParams. The intent extras decide whether the dashboard is told to show a login
 * reward.
 */
package app.chat.LivDat.call.Login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    EditText username_edit, name_edit, email_edit, country_edit, refer_code_edit;
    TextView dob_txt;
    RadioButton male_radio, female_radio;
    Button continue_btn;
    /**
     * Extras from the starting intent. client_id is sent with every request here, email prefills
     * the email field when present, and new_user with login_reward decides the reward extras in
     * isLoginReward.
     */
    String new_user, client_id, login_reward, email;
    /**
     * Trimmed form values captured on the most recent continue tap; the getParams bodies of the
     * later requests read these fields when the requests are built.
     */
    String username, client_name, email_id, dob, gender, country;
    CustomDialog progressBar;

    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        applicationController = ApplicationController.getInstance();
        // Made non-cancelable so it cannot be dismissed while the chain runs; its showing state
        // also acts as the busy flag for the continue button.
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);

        Intent intent = getIntent();
        new_user = intent.getStringExtra("new_user");
        client_id = intent.getStringExtra("client_id");
        login_reward = intent.getStringExtra("login_reward");
        email = intent.getStringExtra("email");

        username_edit = (EditText) findViewById(R.id.username_edit);
        name_edit = (EditText) findViewById(R.id.name_edit);
        email_edit = (EditText) findViewById(R.id.email_edit);
        country_edit = (EditText) findViewById(R.id.country_edit);
        refer_code_edit = (EditText) findViewById(R.id.refer_code_edit);
        dob_txt = (TextView) findViewById(R.id.dob_txt);
        male_radio = (RadioButton) findViewById(R.id.male_radio);
        female_radio = (RadioButton) findViewById(R.id.female_radio);
        continue_btn = (Button) findViewById(R.id.continue_btn);

        if (email != null) {
            email_edit.setText(email);
        }
        // Prefills the country with the default locale's country name rendered in English; for
        // example, a default locale of de_DE gives "Germany".
        country_edit.setText(Locale.getDefault().getDisplayCountry(Locale.ENGLISH));

        dob_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date minus 18 years; nothing here limits which date
                // can be chosen.
                calendar.add(Calendar.YEAR, -18);
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence month + 1. Picking 5 March 2000
                        // yields "05/03/2000" in day/month/year order, and this string is sent as
                        // dob unchanged.
                        dob_txt.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = username_edit.getText().toString().trim();
                client_name = name_edit.getText().toString().trim();
                email_id = email_edit.getText().toString().trim();
                dob = dob_txt.getText().toString();
                country = country_edit.getText().toString().trim();
                // Female wins if both radios report checked; if neither is checked, gender stays
                // empty and the gender check below stops the submission.
                gender = female_radio.isChecked() ? "Female" : (male_radio.isChecked() ? "Male" : "");

                // The checks run in order and only the first failing one is reported; for example,
                // "john doe" stops here because of its space even if every other field is blank.
                if (username.isEmpty() || username.contains(" ")) {
                    Toast.makeText(MainActivity.this, "Please enter a username without spaces", Toast.LENGTH_SHORT).show();
                } else if (client_name.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email_id).matches()) {
                    Toast.makeText(MainActivity.this, "Please enter a valid email", Toast.LENGTH_SHORT).show();
                } else if (dob.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please choose your date of birth", Toast.LENGTH_SHORT).show();
                } else if (gender.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please choose your gender", Toast.LENGTH_SHORT).show();
                } else if (country.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter your country", Toast.LENGTH_SHORT).show();
                } else if (checkConnection()) {
                    // The isShowing test ignores repeat taps while a chain is in flight, so a
                    // second check_username is not started on top of a running one.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        check_username();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Dismisses only when the dialog is showing, so every failure path can call it without
     * checking the dialog's state first.
     */
    private void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * First step of the chain: posts client_id and username. A reply whose "error" is "1" counts
     * as success and moves on to update_profile; any other value shows error_msg and ends the
     * chain.
     */
    private void check_username() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/check_username.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // The server's "error" field means success when it equals "1",
                            // compared as a string and ignoring case.
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                update_profile();
                            } else {
                                dismissProgress();
                                Toast.makeText(MainActivity.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key ends the chain with only a stack
                            // trace and no message to the user.
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors end the chain with no message; only the dialog is
                        // closed.
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("username", username);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Second step: posts all the checked profile fields. On success it saves a non-empty referral
     * code locally and continues to getuserdetails.
     */
    private void update_profile() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/update_profile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                // The referral code is read from its field when the reply arrives,
                                // not at tap time, and is only stored in preferences; it is not
                                // part of this request.
                                String refer_code = refer_code_edit.getText().toString().trim();
                                if (!refer_code.isEmpty()) {
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Refer_code", refer_code);
                                }
                                getuserdetails();
                            } else {
                                dismissProgress();
                                Toast.makeText(MainActivity.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("username", username);
                params.put("client_name", client_name);
                params.put("email_id", email_id);
                params.put("dob", dob);
                params.put("gender", gender);
                params.put("country", country);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Final step: fetches the profile for client_id, copies its fields into shared preferences,
     * then opens Dashboard_screen and finishes this screen.
     */
    private void getuserdetails() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.chatapp.example/apis/get_user_details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Dismissed before the flag is checked, so the dialog closes on both
                            // outcomes of a reply that parses.
                            dismissProgress();
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_name", jObject.getString("client_name"));
                                // The reply carries only the image file name; the stored profile
                                // value is the images base path followed by that name.
                                String image_url = "https://api.chatapp.example/images/" + jObject.getString("image");
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_profile", image_url);
                                // KEY_USERNAME is taken from the reply's name field, while
                                // KEY_name holds client_name. Splash_sceen reads KEY_USERNAME
                                // together with KEY_client_id to decide whether to skip login.
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_USERNAME", jObject.getString("name"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_dob", jObject.getString("dob"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_gender", jObject.getString("gender"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_country", jObject.getString("country"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", jObject.getString("coins"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", jObject.getString("diamonds"));
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_ID", jObject.getString("id"));

                                Intent intent = new Intent(getApplicationContext(), Dashboard_screen.class);
                                // Reward extras are added only for a new user with a positive
                                // numeric reward; otherwise the dashboard gets a plain intent.
                                if (isLoginReward()) {
                                    intent.putExtra("is_bonus", "2");
                                    intent.putExtra("coins", login_reward);
                                    intent.putExtra("from_user", "Welcome! Here is your login reward");
                                    intent.putExtra("bonus_type", "Login Reward");
                                }
                                startActivity(intent);
                                MainActivity.this.finish();
                            } else {
                                Toast.makeText(MainActivity.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // If a key is missing partway through the success branch, the
                            // preferences already written stay written and no screen is opened.
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                // The same id is sent under two parameter names.
                params.put("c_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * True only when new_user equals "1" (any case) and login_reward parses to a positive integer.
     * For example, " 50 " gives true after trimming, while "0", "abc" or null give false.
     */
    private boolean isLoginReward() {
        if (new_user == null || !new_user.equalsIgnoreCase("1") || login_reward == null) {
            return false;
        }
        try {
            return Integer.parseInt(login_reward.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
