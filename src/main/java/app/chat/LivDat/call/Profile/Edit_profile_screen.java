/*
 * Lets the user edit their profile, prefilled from values kept in shared preferences, and saves it
 * through up to three chained server requests. On save the inputs are read into fields, validated
 * in order, and the progress dialog is shown; a changed username is first checked by
 * check_username, which on success calls update_profile, while an unchanged one goes straight to
 * update_profile. update_profile stores the new values locally and, only when the about text
 * differs from the stored one, passes on to set_about_status. In each request a response whose
 * "error" field is "1" counts as success, and every failure path closes the progress dialog.
 */
package app.chat.LivDat.call.Profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_profile_screen extends BaseActivity {
    ImageView close_img;
    EditText name_edit, username_edit, about_edit, country_edit;
    TextView dob_txt;
    RadioButton male_radio, female_radio;
    Button save_btn;
    /**
     * Filled on each save tap and read later by the requests' parameter builders and success
     * handlers, so what is sent and stored is the text from the moment of the tap.
     */
    String client_id, username, client_name, about, dob, gender, country;
    CustomDialog progressBar;
    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_screen);
        applicationController = ApplicationController.getInstance();
        // Non-cancelable, so the user cannot dismiss it while a request chain is running; the save
        // handler also checks whether it is showing before starting a chain.
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        // Read once here and sent with every request this screen makes.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

        close_img = (ImageView) findViewById(R.id.close_img);
        name_edit = (EditText) findViewById(R.id.name_edit);
        username_edit = (EditText) findViewById(R.id.username_edit);
        about_edit = (EditText) findViewById(R.id.about_edit);
        country_edit = (EditText) findViewById(R.id.country_edit);
        dob_txt = (TextView) findViewById(R.id.dob_txt);
        male_radio = (RadioButton) findViewById(R.id.male_radio);
        female_radio = (RadioButton) findViewById(R.id.female_radio);
        save_btn = (Button) findViewById(R.id.save_btn);

        name_edit.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_name"));
        username_edit.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        about_edit.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_about_me"));
        country_edit.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"));
        dob_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_dob"));
        // Only a stored gender equal to "Female", ignoring case, selects female; any other value,
        // empty included, selects male.
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("Female")) {
            female_radio.setChecked(true);
        } else {
            male_radio.setChecked(true);
        }

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dob_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Sets only the picker's starting date to today minus eighteen years; the user can
                // still choose any date.
                calendar.add(Calendar.YEAR, -18);
                new DatePickerDialog(Edit_profile_screen.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the plus one; for example day 5
                        // with month index 0 is shown as 05/01 followed by the four-digit year.
                        dob_txt.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes before the space check, so a name with only outer spaces passes
                // while "bob smith" is rejected.
                username = username_edit.getText().toString().trim();
                client_name = name_edit.getText().toString().trim();
                about = about_edit.getText().toString().trim();
                // Not trimmed, since its text only comes from the stored value or from the
                // picker's fixed format.
                dob = dob_txt.getText().toString();
                country = country_edit.getText().toString().trim();
                gender = female_radio.isChecked() ? "Female" : "Male";

                // Checks run in this order and only the first failing one shows its message;
                // nothing is sent until all pass.
                if (username.isEmpty() || username.contains(" ")) {
                    Toast.makeText(Edit_profile_screen.this, "Please enter a username without spaces", Toast.LENGTH_SHORT).show();
                } else if (client_name.isEmpty()) {
                    Toast.makeText(Edit_profile_screen.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else if (dob.isEmpty()) {
                    Toast.makeText(Edit_profile_screen.this, "Please choose your date of birth", Toast.LENGTH_SHORT).show();
                } else if (country.isEmpty()) {
                    Toast.makeText(Edit_profile_screen.this, "Please enter your country", Toast.LENGTH_SHORT).show();
                } else if (checkConnection()) {
                    // A tap while the dialog is already showing does nothing, which keeps a second
                    // request chain from starting.
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        // Compared with the stored username, so keeping one's own name skips the
                        // availability check.
                        if (username.equals(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
                            update_profile();
                        } else {
                            check_username();
                        }
                    }
                } else {
                    Toast.makeText(Edit_profile_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so every failure path can call it
     * without checking first.
     */
    private void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Posts the client id and the new username; on success it chains to update_profile with the
     * dialog still showing, otherwise it shows the server's error_msg text.
     */
    private void check_username() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/check_username.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                update_profile();
                            } else {
                                dismissProgress();
                                Toast.makeText(Edit_profile_screen.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON, or lacks the expected keys, only
                            // closes the dialog, and the user sees no message.
                            dismissProgress();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors close the dialog without any message, leaving
                        // the form as it was.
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
     * Sends every edited value except the about text, which set_about_status handles on its own;
     * local storage is updated only after the server reports success.
     */
    private void update_profile() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/update_profile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                // The stored username becomes the new baseline, so a later save of
                                // the same name skips check_username.
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_USERNAME", username);
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_name", client_name);
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_dob", dob);
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_gender", gender);
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_country", country);
                                // If the about text matches the stored one the flow ends here with
                                // the dialog closed and the screen finished; otherwise
                                // set_about_status runs and the dialog stays up until it answers.
                                if (about.equals(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_about_me"))) {
                                    dismissProgress();
                                    Toast.makeText(Edit_profile_screen.this, "Profile updated", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    set_about_status();
                                }
                            } else {
                                dismissProgress();
                                Toast.makeText(Edit_profile_screen.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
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
                params.put("dob", dob);
                params.put("gender", gender);
                params.put("country", country);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Posts the client id and the about text, closing the dialog as soon as any response arrives,
     * before parsing it.
     */
    private void set_about_status() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/set_about_status.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                // The about text is stored only after the server accepts it, so if
                                // this step fails the next save compares against the old text and
                                // sends it again.
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_about_me", about);
                                Toast.makeText(Edit_profile_screen.this, "Profile updated", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Edit_profile_screen.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // By now the dialog is already closed and the other fields are already
                            // stored, so the screen just stays open after a parse failure.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The rest of the profile was already saved by update_profile, so only the
                        // about text stays unsaved here.
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("about", about);
                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);
    }
}
