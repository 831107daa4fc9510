/*
 * Menu screen that shows the stored diamond balance and opens one of three conversion screens,
 * with the cash option gated by the stored KEY_withdraw flag. On every resume it re-reads the
 * balance, shows the non-cancelable progress dialog and posts a "Gift_rules" request. The reply's
 * HTML result, with its images loaded through HtmlImageGetter, and its title fill the two text
 * views. Either Volley listener dismisses the dialog.
 */
package app.chat.LivDat.call.Profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Convert_to_cash_screen;
import app.chat.LivDat.call.Coins.Convert_to_coins;
import app.chat.LivDat.call.Coins.Convert_to_diamond_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.HtmlImageGetter;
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

public class Choose_convert_Screem extends BaseActivity {

    LinearLayout convert_gift_layout, convert_to_coins, cash_layout;
    ImageView back_img;
    TextView gift_txt,gift_title,balance_diamond_txt;
    ApplicationController applicationController;
    CustomDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_convert__screem);
        gift_txt=findViewById(R.id.gift_txt);
        gift_title=findViewById(R.id.gift_title);
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        convert_gift_layout = findViewById(R.id.convert_gift_layout);
        convert_to_coins = findViewById(R.id.convert_to_coins);
        cash_layout = findViewById(R.id.cash_layout);
        back_img = findViewById(R.id.back_img);
        balance_diamond_txt = findViewById(R.id.balance_diamond_txt);
        // Reads the locally stored balance only; nothing on this screen asks the server for it.
        balance_diamond_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_diamonds"));

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        convert_gift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Convert_to_diamond_screen.class));
            }
        });

        convert_to_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Convert_to_coins.class));
            }
        });

        cash_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing KEY_withdraw opens the cash screen, exactly "0" (any case) blocks it
                // with a toast, and any other value opens it.
                if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_withdraw")!=null) {
                    if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_withdraw").equalsIgnoreCase("0")) {
                        Toast.makeText(Choose_convert_Screem.this, "Withdraw Option Disabled for You!", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Convert_to_cash_screen.class));
                    }
                }else {
                    startActivity(new Intent(getApplicationContext(), Convert_to_cash_screen.class));
                }
            }
        });
    }

    /**
     * Returns the coin_new drawable for every source, ignoring the tag's URL. Bounds are set to
     * its intrinsic size because a drawable with empty bounds would draw nothing in the text.
     */
    private class ImageGetter implements Html.ImageGetter {
        public Drawable getDrawable(String source) {
            Log.e("tassss",source);
            Drawable drawable = null;
            drawable = getResources().getDrawable(R.drawable.coin_new);

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            return drawable;

        }

    }

    /**
     * Posts the stored client id with type "Gift_rules". The dialog is dismissed before parsing,
     * so it closes even when the reply is not valid JSON.
     */
    private void getrules_point() {
        Log.e("url:::", "https://api.example/apis/show_lucky_wheel_rules.php");
        StringRequest jr = new StringRequest(Request.Method.POST, "https://api.example/apis/show_lucky_wheel_rules.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Without "result", the reply's error_msg is toasted. If that key is absent
                    // too, getString throws and the catch only logs the trace.
                    if (jsonObject.has("result")) {

                        String result = jsonObject.getString("result");
                        // A reply that has "result" but no "title" throws here, before either text
                        // view is changed.
                        String title = jsonObject.getString("title");

                          Log.e("result:::",result);
                        // An empty result leaves both text views showing whatever they held
                        // before.
                        if (result.isEmpty()) {

                        } else {
                            // The overload that takes flags only exists from API 24; older
                            // versions use the flagless one with the same image getter.
                            if (Build.VERSION.SDK_INT >=24){
                                gift_txt.setText(Html.fromHtml( result, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(Choose_convert_Screem.this, gift_txt), null));
                            }else {
                                gift_txt.setText(Html.fromHtml( result, new HtmlImageGetter(Choose_convert_Screem.this, gift_txt), null));
                            }
                            gift_title.setText(title);
                        }
                    }else {
                        String error_msg = jsonObject.getString("error_msg");
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type","Gift_rules");
                return params;
            }
        };
        applicationController.addToRequestQueue(jr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the balance on every resume, so returning from a screen started here shows the
        // value stored at that moment.
        balance_diamond_txt = findViewById(R.id.balance_diamond_txt);
        balance_diamond_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_diamonds"));

        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
        }
        // Runs on every resume, the first one included, so the rules are fetched again each time
        // the screen comes back into view.
        getrules_point();
    }
}
