/*
 * Runs the refer tab: it loads the user's referral code, earnings and reward from the server,
 * shows the code inside a store link, and offers ways to share it or enter a friend's code.
 * get_refer_Api fills the views and sets the shared reward field. If that reply marks the user as
 * not yet referred and a code was saved locally, it calls set_refer_Api with that code. The alert
 * box also calls set_refer_Api, which on success opens a dialog whose OK button stores the
 * returned amount as the coin count. Requests are queued only when ConnectivityReceiver reports a
 * connection.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ReferFragment extends Fragment{
    ImageView back_img;
    LinearLayout refer_code_layout;
    LinearLayout other_btn_layout,message_layout,whatsapp_layout;
    ApplicationController applicationController;
    CustomDialog progressBar;
    TextView your_earn_txt,refer_code_txt;
    /**
     * Starts at "0" and changes only on a successful get_refer_Api reply. set_refer_Api's
     * congratulation text reads this field, so a code applied before that reply arrives shows 0
     * coins.
     */
    String reward = "0";
    TextView earn_txt,refer_txt,view_all_refer;
    /**
     * Holds the same promo text in onCreateView and after each successful load.
     */
    String text;
    private static final int REQUEST_SMS = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refer, container, false);
        text ="Refer your friends and earn coins! \n\n"+"Earn 10 coins every time from your referrals purchasing any coin packages ";
        progressBar = new CustomDialog(getContext(),true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        your_earn_txt = v.findViewById(R.id.your_earn_txt);
        refer_txt = v.findViewById(R.id.refer_txt);
        refer_txt.setText(text);
        refer_code_layout = v.findViewById(R.id.refer_code_layout);
        refer_code_txt = v.findViewById(R.id.refer_code_txt);
        other_btn_layout = v.findViewById(R.id.other_btn_layout);
        view_all_refer = v.findViewById(R.id.view_all_refer);
        earn_txt = v.findViewById(R.id.earn_txt);
        whatsapp_layout = v.findViewById(R.id.whatspp_layout);
        // Builds a plain-text share intent aimed at a single package. getPackageInfo throws
        // NameNotFoundException when that package is absent, which skips the share and shows a
        // toast instead.
        whatsapp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm=getActivity().getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // The shared text is whatever refer_code_txt currently shows: the full store
                    // link after a successful load, or the layout's initial text before that.
                    String text = "Hey! check out the LivDat app at: " +refer_code_txt.getText().toString();

                    // This lookup must stay before setPackage and startActivity, so a missing
                    // package is caught before any launch.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        message_layout = v.findViewById(R.id.message_layout);
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMySMS();
            }
        });
        // Unlike the targeted share above, this intent names no package and has no chooser title,
        // so the system decides how to offer targets.
        other_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! check out the LivDat app at: " +refer_code_txt.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // When offline, nothing is loaded, and earn_txt and refer_code_txt keep their layout text.
        if (checkConnection()){
            get_refer_Api();
        }

        refer_code_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertbox();
            }
        });

        view_all_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), View_all_Refer_screen.class));
            }
        });
        refer_code_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // The whole displayed link is copied, not just the code, because refer_code_txt
                // holds the full URL after a load.
                ClipData clip = ClipData.newPlainText("Livdat", refer_code_txt.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(),"Link Copied !",Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }
    /**
     * Asks for a friend's code in an EditText inside an AlertDialog. Apply sends a non-empty entry
     * through set_refer_Api when online; an empty entry only shows a toast. NO cancels the dialog.
     */
    private void alertbox() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Friend Refer code");
        builder.setMessage("Enter your friend Refer Code");
        // Set up the input
        final EditText input = new EditText(getContext());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setHint("Enter code!");
        input.setTextColor(Color.parseColor("#ffffff"));
        builder.setView(input);
        builder.setIcon(R.drawable.refer);
        builder.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface m_Dialog, int which) {
                String refer_code = input.getText().toString();
                // Only emptiness is checked, so an entry such as " " counts as a code and is sent
                // as typed.
                if (refer_code.isEmpty()){
                    Toast.makeText(getContext(),"Please enter code",Toast.LENGTH_SHORT).show();
                }else {
                    if (checkConnection()){
                        set_refer_Api(refer_code);
                    }
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * Opens a messaging app through ACTION_VIEW on the "sms:" URI, with the share text in the
     * "sms_body" extra. The user sends the message from that app.
     */
    private void sendMySMS() {
        String text = "Hey! check out the LivDat app at: " +refer_code_txt.getText().toString();
        Log.i("Send SMS", "");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("sms:"));
        smsIntent.putExtra("sms_body"  , text);
        startActivity(smsIntent);
    }
    /**
     * Fetches the referral profile for the stored client id. The views change only when the reply
     * is a JSON object whose "error" equals "1", ignoring case. Any other value, a missing key or
     * unparsable text leaves them as they were.
     */
    private void get_refer_Api() {
        Log.e("url::::", "https://api.example/apis/get_user_refer.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_user_refer.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("value of mainObject::::", response);
                            if (obj.has("error")) {
                                String error = obj.getString("error");
                                Log.e("value of error::::", error);
                                if (error.equalsIgnoreCase("1")){
                                    // All four keys are read with getString before any view is
                                    // touched, and getString throws when a key is missing. The
                                    // catch then skips every update. For example, a reply lacking
                                    // "reward" leaves reward, the link and the amount unchanged.
                                    String refer_code = obj.getString("refer_code");
                                    String amount = obj.getString("amount");
                                    String is_refered = obj.getString("is_refered");
                                    reward = obj.getString("reward");
                                    // The code is appended as a referrer query parameter to the
                                    // app's store listing link. That whole link becomes the text
                                    // that sharing and copying use.
                                    String url = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&referrer="+refer_code;
                                    refer_code_txt.setText(url);
                                    earn_txt.setText(amount);
                                    text ="Refer your friends and earn coins! \n\n"+"Earn 10 coins every time from your referrals purchasing any coin packages ";
                                    refer_txt.setText(text);
                                    // The saved code is applied only when is_refered comes back
                                    // empty. The getContext check covers a fragment that has been
                                    // detached by the time the reply arrives.
                                    if (is_refered.equalsIgnoreCase("") && getContext() != null){
                                        // A stored value equal to "" is skipped, so this path does
                                        // not send an empty string as the code.
                                        if (!"".equals(SharedPreferencesHelper.getKey(getContext().getApplicationContext(), "KEY_Refer_code"))) {
                                            if (checkConnection()){
                                                set_refer_Api(SharedPreferencesHelper.getKey(getContext().getApplicationContext(), "KEY_Refer_code"));
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (JSONException j) {
                            j.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the dialog is dismissed if showing. The screen keeps its current
                // text, and no message appears.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the body, so the fragment must still have a
                // context at that point.
                params.put("client_id", SharedPreferencesHelper.getKey(getContext().getApplicationContext(), "KEY_client_id"));

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts the client id with a referral code, coming either from the alert box or from the
     * automatic path in get_refer_Api. The reward dialog appears only when "error" is "1" and both
     * "is_refered" and "amount" are present. The fragment must also still be attached to an
     * activity.
     */
    private void set_refer_Api(final String refer_code) {
        Log.e("url::::", "https://api.example/apis/set_user_refer.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/set_user_refer.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("value of mainObject::::", response);
                            if (obj.has("error")) {
                                String error = obj.getString("error");
                                Log.e("value of error::::", error);
                                if (error.equalsIgnoreCase("1")){
                                    String is_refered = obj.getString("is_refered");
                                    String amount = obj.getString("amount");
                                    is_refered.equalsIgnoreCase("");
                                    if (getActivity() != null) {
                                        // The message uses the reward field from the last load,
                                        // while this reply's amount is passed on for storage. With
                                        // reward "10" and amount "150", the text says 10 coins and
                                        // OK later stores 150.
                                        showDialog(getActivity(),amount,"Congratulations you earns "+reward+" coins!");
                                    }
                                }

                            }
                        } catch (JSONException j) {
                            j.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getContext().getApplicationContext(), "KEY_client_id"));
                // The code is sent exactly as typed or stored, with no trimming.
                params.put("refer_code",refer_code);

                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Shows a non-cancelable, untitled dialog with a transparent window background, so the OK
     * button is the only way to close it.
     */
    public void showDialog(Activity activity, String amount,String message){
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set the custom dialog components - text and button
        TextView text = (TextView) dialog.findViewById(R.id.txt_file_path);
        text.setText(message);

        // amount must be a decimal integer string such as "150". Otherwise Integer.valueOf throws
        // NumberFormatException before the dialog is shown.
        final Integer coin = Integer.valueOf(amount) ;
        Button img_send = (Button) dialog.findViewById(R.id.btn_ok);
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK writes the amount itself under KEY_coins, not a sum with any earlier count,
                // then closes the dialog. For example, a stored "20" and an amount of "150" leave
                // "150".
                SharedPreferencesHelper.putKey(getContext().getApplicationContext(),"KEY_coins", String.valueOf(coin));
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
