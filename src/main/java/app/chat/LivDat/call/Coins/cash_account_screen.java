/*
 * Collects the account details for a cash reward payout and submits the request. The launching
 * intent supplies cash_amount, payment_type, gift_amount, type and currency_rate. `type` picks the
 * visible fields, a "Paytm" payment_type then overrides the hint and input type, and currency_rate
 * drives the exchange line. The proceed button checks the entry, requires a connection, shows
 * progress and calls URL_do_payment. On success it stores the remaining gift total and closes the
 * screen.
 */
package app.chat.LivDat.call.Coins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class cash_account_screen extends BaseActivity {
    LinearLayout ifsc_layout;
    EditText account_txt, ifsc_txt;
    CustomDialog progressBar;
    TextView amount_txt, gift_amount_txt,title_text,text_inr,text_inr_two;
    /**
     * All five values come from intent extras in onCreate. type, payment_type and currency_rate
     * have methods called on them directly there, so the intent has to carry them.
     */
    String cash_amount, payment_type, gift_amount, type, currency_rate;
    ApplicationController applicationController;
    ImageView close_img;
    Button proceed_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_account_screen);
        text_inr_two = (TextView) findViewById(R.id.text_inr_two);
        text_inr = (TextView) findViewById(R.id.text_inr);
        progressBar = new CustomDialog(cash_account_screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        Intent intent = getIntent();
        cash_amount = intent.getStringExtra("cash_amount");
        payment_type = intent.getStringExtra("payment_type");
        gift_amount = intent.getStringExtra("gift_amount");
        type = intent.getStringExtra("type");
        currency_rate = intent.getStringExtra("currency_rate");
        // The rate is shown as received; "83" gives "Exchange $ 1 = 83 INR". This line is hidden
        // further down when the rate is "null" or "0".
        text_inr_two.setText("Exchange $ 1 = "+currency_rate +" INR");
        Log.e("vlaue of type:::",type);
        ifsc_layout = (LinearLayout) findViewById(R.id.ifsc_layout);
        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Touching the root layout hides the soft keyboard. Any exception, for example when no
        // view has focus, is ignored. Returning true consumes the touch.
        findViewById(R.id.relativeLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {
                }
                return true;
            }
        });
        title_text= (TextView) findViewById(R.id.title_text);
        account_txt = (EditText) findViewById(R.id.account_txt);
        ifsc_txt = (EditText) findViewById(R.id.ifsc_txt);
        gift_amount_txt = (TextView) findViewById(R.id.gift_amount_txt);
        amount_txt = (TextView) findViewById(R.id.amount_txt);
        proceed_btn = (Button) findViewById(R.id.proceed_btn);

        // "bank" shows the account field as numeric input together with the IFSC row. "UPI" and
        // every other type show only the account field, hinted with payment_type plus " ID".
        if (type.equalsIgnoreCase("bank")){
            account_txt.setVisibility(View.VISIBLE);
            ifsc_txt.setVisibility(View.VISIBLE);
            ifsc_layout.setVisibility(View.VISIBLE);
            account_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else  if (type.equalsIgnoreCase("UPI")){
            account_txt.setVisibility(View.VISIBLE);
            ifsc_txt.setVisibility(View.GONE);
            account_txt.setHint("Enter your "+payment_type+" ID");
            ifsc_layout.setVisibility(View.GONE);
        }
        else {
            account_txt.setVisibility(View.VISIBLE);
            ifsc_txt.setVisibility(View.GONE);
            account_txt.setHint("Enter your "+payment_type+" ID");
            ifsc_layout.setVisibility(View.GONE);
        }

        // Applied after the type branch, so "Paytm" overrides its hint and input type; type
        // "wallet" with "Paytm" gives the hint "Enter your Paytm Number". Both branches hide
        // text_inr and show text_inr_two.
        if (payment_type.equalsIgnoreCase("Paytm")){
            text_inr.setVisibility(View.GONE);
            account_txt.setHint("Enter your "+payment_type+" Number");
            account_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
            text_inr_two.setVisibility(View.VISIBLE);
        }

        else {
            text_inr.setVisibility(View.GONE);
            text_inr_two.setVisibility(View.VISIBLE);
        }

        // The rate is compared as text, so only the literal strings "null" or "0" hide the
        // exchange line.
        if (currency_rate.equalsIgnoreCase("null") || currency_rate.equalsIgnoreCase("0")){
            text_inr_two.setVisibility(View.GONE);
        }
        amount_txt.setText("Cash Amount : $" + cash_amount);
        gift_amount_txt.setText("Gift Amount : " + gift_amount);
        title_text.setText(payment_type);


        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty account field stops the request with a toast. Bank entries get no
                // format check, and the IFSC field may stay empty.
                if (!account_txt.getText().toString().equalsIgnoreCase("") && !account_txt.getText().toString().isEmpty()) {
                   if (type.equalsIgnoreCase("UPI") ){
                      // matches() must cover the whole input: 2 to 256 letters, digits, dots or
                      // hyphens, then '@', then 3 to 65 letters. "name.1@bank" passes; "a@bank"
                      // fails because only one character comes before '@'.
                      String  upi_pattern="[a-zA-Z0-9\\.\\-]{2,256}\\@[a-zA-Z][a-zA-Z]{2,64}";
                       if (!account_txt.getText().toString().matches(upi_pattern)){
                           Toast.makeText(cash_account_screen.this, "Please Enter your valid UPI ID", Toast.LENGTH_SHORT).show();
                           return;
                       }
                   }
                   else if (payment_type.equalsIgnoreCase("Paytm")){
                     String  paytm_pattern="[0-9]{10}";
                       if (!account_txt.getText().toString().matches(paytm_pattern)){
                           Toast.makeText(cash_account_screen.this, "Please Enter your valid Paytm Number", Toast.LENGTH_SHORT).show();
                           return;
                       }
                    }
                    if (checkConnection()) {
                        if (progressBar != null) {
                            if (!progressBar.isShowing()) {
                                progressBar.show();
                            }
                        }
                        URL_do_payment();

                    } else {
                        Toast.makeText(cash_account_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(cash_account_screen.this, "Please enter your details !", Toast.LENGTH_SHORT).show();
                }

            }

        });


    }


    /**
     * Posts the client id, account number, IFSC code, cash amount, gift amount as "diamonds", and
     * payment_type as transaction_type. The field values are read when Volley builds the body;
     * ifsc_code is sent even when its row is hidden.
     */
    private void URL_do_payment() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/do_payment.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        try {
                            final JSONObject mainObject = new JSONObject(jsonObject);
                            Log.e("value of mainObject::::", String.valueOf(jsonObject));
                            if (mainObject.has("error")) {
                                if (progressBar != null && progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                String error = mainObject.getString("error");
                                Log.e("value of error::::", String.valueOf(error));
                                // "1" means the request was accepted: remaining_gift replaces the
                                // stored KEY_diamonds value, a toast confirms, and the screen
                                // closes. Any other value shows a failure toast and leaves the
                                // form open for another try.
                                if (error.equalsIgnoreCase("1")) {
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", mainObject.getString("remaining_gift"));
                                    Toast.makeText(cash_account_screen.this, "Request Sent!, it will take 3-4 working days", Toast.LENGTH_SHORT).show();
                                    finish();

                                } else {
                                    Toast.makeText(cash_account_screen.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the progress dialog and shows the same failure toast as
                // a rejected request.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                Toast.makeText(cash_account_screen.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The client id is read from shared preferences each time the body is built, not
                // kept in a field.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("account_number", account_txt.getText().toString());
                params.put("ifsc_code", ifsc_txt.getText().toString());
                params.put("amount", cash_amount);
                params.put("diamonds", gift_amount);
                params.put("transaction_type", payment_type);
                return params;

            }
        };
        applicationController.addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Logs the connectivity state, then returns ConnectivityReceiver.isConnected(); the proceed
     * button sends nothing when this is false.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
