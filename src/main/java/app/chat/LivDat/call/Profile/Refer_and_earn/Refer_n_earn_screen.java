/*
 * Shows the user's referral link and earned amount, and lets them share the link by a messaging
 * app, by SMS or by the system share sheet, copy it to the clipboard, or enter a friend's code.
 * onCreate wires the click listeners and, only when connected, calls get_refer_Api, which fills in
 * the link, the amount and the shared reward field. If the server says the user has not been
 * referred yet and a code is stored in preferences, get_refer_Api calls set_refer_Api itself, the
 * same call that the manual code dialog makes. When set_refer_Api succeeds it opens showDialog,
 * and its OK button writes the returned amount to preferences as the coin count.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Refer_n_earn_screen extends BaseActivity {

    ImageView back_img;
    LinearLayout message_layout, whatsapp_layout, other_btn_layout, refer_code_layout;
    /**
     * text is the body shown in refer_txt. reward holds "0" until get_refer_Api stores the server
     * value, and set_refer_Api's success message reads whatever it holds at that moment.
     */
    String text, reward = "0";
    TextView refer_txt, refer_code_txt, view_all_refer;
    ApplicationController applicationController;
    /**
     * Created as non-cancelable in onCreate. The error listeners dismiss it only if it is showing.
     */
    CustomDialog progressBar;
    private static final int REQUEST_SMS = 0;
    TextView your_earn_txt, earn_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_n_earn_screen);
        text = "Refer your friends and earn coins! \n" + "\n" + "Earn 10 coins every time from your referrals purchasing any coin packages ";
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        your_earn_txt = (TextView) findViewById(R.id.your_earn_txt);
        refer_txt = (TextView) findViewById(R.id.refer_txt);
        refer_txt.setText(text);
        refer_code_layout = (LinearLayout) findViewById(R.id.refer_code_layout);
        refer_code_txt = (TextView) findViewById(R.id.refer_code_txt);
        other_btn_layout = (LinearLayout) findViewById(R.id.other_btn_layout);
        view_all_refer = (TextView) findViewById(R.id.view_all_refer);
        earn_txt = (TextView) findViewById(R.id.earn_txt);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        whatsapp_layout = (LinearLayout) findViewById(R.id.whatspp_layout);
        whatsapp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used only to check that the target package is installed before the send intent
                // is aimed at it.
                PackageManager pm = getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // The shared text is a fixed prefix plus whatever refer_code_txt shows at
                    // click time. That is the store link once get_refer_Api has succeeded, and the
                    // layout's initial text before then.
                    String text = "Hey! check out the LivDat app at: " + refer_code_txt.getText().toString();

                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    // The chooser wraps an intent already restricted to one package, so it can
                    // only offer that app's share targets.
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(Refer_n_earn_screen.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });
        message_layout = (LinearLayout) findViewById(R.id.message_layout);
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds its own message from refer_code_txt, so it needs no state beyond the
                // displayed link.
                sendMySMS();
            }
        });
        other_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the messaging-app button, this sends no chooser and sets no package, so
                // the system decides which share targets to offer.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey! check out the LivDat app at: " + refer_code_txt.getText().toString());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });
        // The fetch starts only when connected at creation. Otherwise the screen keeps its layout
        // defaults, and nothing in this class retries later.
        if (checkConnection()) {
            get_refer_Api();
        }
        refer_code_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual code entry. It reaches set_refer_Api through the same connectivity check
                // that the automatic path uses.
                alertbox();

            }
        });
        view_all_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });
        refer_code_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies the displayed text, which is normally the full store link rather than the
                // bare code, under the clip label "Livdat".
                ClipData clip = ClipData.newPlainText("Livdat", refer_code_txt.getText().toString());

                clipboard.setPrimaryClip(clip);
                Toast.makeText(Refer_n_earn_screen.this, "Link Copied !", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a dialog around a plain EditText. With Apply, an empty entry only shows a toast, and
     * a non-empty one is sent to set_refer_Api when connected; offline, nothing visible happens.
     * Both buttons close the dialog, so a rejected entry has to be typed again.
     */
    private void alertbox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Friend Refer code");

        alert.setMessage("Enter your friend Refer Code");

        final EditText input = new EditText(this);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setHint("Enter code!");
        // Hard-codes white input text no matter what theme the dialog uses.
        input.setTextColor(Color.parseColor("#ffffff"));
        alert.setView(input);
        alert.setIcon(R.drawable.refer);
        alert.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String app_referCode = input.getText().toString();
                if (app_referCode.isEmpty()) {
                    Toast.makeText(Refer_n_earn_screen.this, "Please enter code", Toast.LENGTH_SHORT).show();
                } else if (checkConnection()) {
                    set_refer_Api(app_referCode);
                }

            }
        });

        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    /**
     * Opens the default SMS composer with no recipient and the link message prefilled through the
     * "sms_body" extra. The user picks the contact and sends.
     */
    private void sendMySMS() {
        String SMS_TEXT = "Hey! check out the LivDat app at: " + refer_code_txt.getText().toString();

        Log.i("Send SMS", "");
        // ACTION_VIEW on a bare "sms:" URI opens a compose screen instead of sending anything
        // directly.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("sms:"));
        smsIntent.putExtra("sms_body", SMS_TEXT);

        startActivity(smsIntent);
    }

    /**
     * Posts the stored client_id and expects a JSON object back. Only an "error" value of "1"
     * (compared case-insensitively) leads to the fields being read. If any of refer_code, amount,
     * is_refered or reward is missing, getString throws, the catch only logs it, and the views are
     * left as they were. Example: refer_code "AB12" is shown as the store link ending in
     * "&referrer=AB12".
     */
    private void get_refer_Api() {
        String url = "https://backend.example/apis/get_user_refer.php";
        Log.e("url::::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    Log.e("value of mainObject::::", response);
                    if (mainObject.has("error")) {
                        String error = mainObject.getString("error");
                        Log.e("value of error::::", error);
                        if (error.equalsIgnoreCase("1")) {
                            String refer_code = mainObject.getString("refer_code");
                            String amount = mainObject.getString("amount");
                            String is_refered = mainObject.getString("is_refered");
                            // Stored in the field so the later success message in set_refer_Api
                            // can quote it.
                            reward = mainObject.getString("reward");
                            String refer_link = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&referrer=" + refer_code;
                            refer_code_txt.setText(refer_link);
                            earn_txt.setText(amount);
                            text = "Refer your friends and earn coins! \n" + "\n" + "Earn 10 coins every time from your referrals purchasing any coin packages ";
                            refer_txt.setText(text);
                            // Apply a stored referral code if this user has not been referred yet
                            if (is_refered.equalsIgnoreCase("")) {
                                // The stored code is sent only when it differs from "". It is read
                                // twice from preferences, once for the check and once for the
                                // call.
                                if (!"".equals(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Refer_code"))) {
                                    if (checkConnection()) {
                                        set_refer_Api(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Refer_code"));
                                    }
                                }

                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error this only dismisses the progress dialog. No message is shown,
                // and the link and amount keep their defaults.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The server identifies the user only by this preference value. It is read fresh
                // on every request.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts client_id plus the given code. An "error" of "1" opens the success dialog with the
     * returned amount, and any other value produces no feedback. A JSON parse failure or a network
     * error shows the retry toast. app_referCode is final so getParams, which runs later on the
     * request queue, can read it.
     */
    private void set_refer_Api(final String app_referCode) {
        String url = "https://backend.example/apis/set_user_refer.php";
        Log.e("url::::", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    Log.e("value of mainObject::::", response);
                    if (mainObject.has("error")) {
                        String error = mainObject.getString("error");
                        Log.e("value of error::::", error);
                        if (error.equalsIgnoreCase("1")) {
                            // is_refered is required here because a missing key throws and routes
                            // to the failure toast, but its value is not used afterwards.
                            String is_refered = mainObject.getString("is_refered");
                            String amount = mainObject.getString("amount");
                            // The message quotes the reward field from get_refer_Api, not this
                            // response's amount. The amount only decides what gets stored when OK
                            // is pressed.
                            showDialog(Refer_n_earn_screen.this, amount, "Congratulations you earns " + reward + " coins!");


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Refer_n_earn_screen.this, "Unable to apply refer code, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                Toast.makeText(Refer_n_earn_screen.this, "Unable to apply refer code, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("refer_code", app_referCode);
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * amount must be a decimal integer string. It is parsed with Integer.valueOf before the dialog
     * is shown, and the parsed value is written back when OK is pressed. The activity parameter is
     * used only as the dialog's context.
     */
    public void showDialog(final Activity activity, final String amount, String msg) {

        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so OK is the only way to close it, and OK is also the step that stores
        // the coins.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = (TextView) dialog.findViewById(R.id.txt_file_path);
        text.setText(msg);
        final Integer coin = Integer.valueOf(amount);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces KEY_coins with the server's amount rather than adding to it. Because
                // the string goes through Integer parsing, a response amount of "025" is stored as
                // "25".
                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Returns ConnectivityReceiver's current state and logs it. Both API calls depend on it being
     * true when they are triggered.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
