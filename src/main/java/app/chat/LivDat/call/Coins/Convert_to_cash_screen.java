/*
 * Shows the gift-to-cash conversion offers the server returns, keeping only those that apply to
 * the user's stored country, and shows the user's gift balance. onCreate wires the views and, only
 * when ConnectivityReceiver reports a connection, shows a blocking progress dialog and posts one
 * request. The Volley response callback parses a JSON array, filters its rows and passes three
 * index-aligned arrays to CashListAdaptor. The progress dialog is dismissed on parse success, on
 * parse failure and on network error. The balance label is re-read from SharedPreferences on every
 * resume, so changes made in other screens show up when the user returns.
 */
package app.chat.LivDat.call.Coins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.CashListAdaptor;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Profile.Faq_screen;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Convert_to_cash_screen extends BaseActivity {


    ApplicationController applicationController;
    RecyclerView recycler_list;
    LinearLayoutManager layoutManager2;
    CustomDialog progressBar;
    ImageView close_img, transaction_img, faq_cash;
    TextView gift_bal_txt;

    String[] cash_amounts = {"500", "2000", "5000", "10000"};
    String[] gift_amount = {"5000", "20000", "50000", "100000"};
    CashListAdaptor card_adapter;
    private ArrayList<String> card_item = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_convert_to_cash_screen);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        // Vertical, non-reversed list; the adapter is attached later, once the server reply
        // arrives.
        layoutManager2 = new LinearLayoutManager(Convert_to_cash_screen.this, LinearLayoutManager.VERTICAL, false);
        recycler_list.setLayoutManager(layoutManager2);
        recycler_list.setItemAnimator(new DefaultItemAnimator());

        progressBar = new CustomDialog(this, true);
        // Not cancelable, so the user cannot dismiss it while the request is in flight; only the
        // response and error callbacks close it.
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        transaction_img = (ImageView) findViewById(R.id.transaction_img);
        faq_cash = (ImageView) findViewById(R.id.faq_cash);

        gift_bal_txt = (TextView) findViewById(R.id.gift_bal_txt);
        Toast.makeText(this, "Coming soon!", Toast.LENGTH_LONG);
        faq_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Faq_screen.class);
                // Faq_screen receives the page address with a fragment appended, plus "about" and
                // "title" extras.
                i.putExtra("about", "faq");
                i.putExtra("url", "https://chatapp.example/apis/faq_web.php" + "#9-0");
                i.putExtra("title", "FAQ");
                startActivity(i);
            }
        });

        transaction_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Cash_transaction_screen.class));

            }
        });

        // Without a connection no request is sent and no progress dialog is shown, so the list
        // stays empty until the activity is recreated.
        if (checkConnection()) {

            // The guard keeps show() from being called on a dialog that is already visible.
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }

            Get_show_diamonds();

        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Logs the static connectivity flag and returns it; it reads no network state itself.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * POSTs the user's client_id and expects a JSON array whose objects carry no_of_gifts,
     * cash_amount, gift_cash_id and country.
     */
    private void Get_show_diamonds() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/show_converted_cash.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // This is reached only after the whole reply parsed as an array; a
                            // non-array reply goes to the outer catch, which dismisses the dialog
                            // instead.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // Raw parallel arrays indexed by position in the reply; rows that pass
                            // the country filter are copied into the list versions below.
                            String[] no_of_gifts = new String[jsonArray.length()];
                            String[] cash_amount = new String[jsonArray.length()];
                            String[] convert_cash_id = new String[jsonArray.length()];
                            String[] countries = new String[jsonArray.length()];
                            Boolean country_bool = false;
                            ArrayList<String> no_of_gifts_new = new ArrayList<>();
                            ArrayList<String> cash_amount_new = new ArrayList<>();
                            ArrayList<String> convert_cash_id_new = new ArrayList<>();
                            int new_array_count = 0;

                            for (int i = 0; i < no_of_gifts.length; i++) {
                                Boolean add_item = false;
                                try {
                                    // Get current json object
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    no_of_gifts[i] = jsonobject.getString("no_of_gifts");
                                    cash_amount[i] = jsonobject.getString("cash_amount");
                                    convert_cash_id[i] = jsonobject.getString("gift_cash_id");
                                    countries[i] = jsonobject.getString("country");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A row missing any of the four keys is skipped whole, so it
                                    // never reaches the filter and cannot appear in the list.
                                    continue;
                                }
                                String country_name = countries[i];


                                // An item is shown when it has no country or lists the user's country
                                if (!country_name.equalsIgnoreCase("null")) {
                                    Log.e("contry:#######", country_name);
                                    // The country field may hold a ", "-separated list. For
                                    // example "India, Nepal" splits into two names and the row is
                                    // kept if the stored KEY_country equals either one, ignoring
                                    // case. "India,Nepal" without the space is compared as a
                                    // single name.
                                    if (country_name.contains(", ")) {
                                        String[] items = country_name.split(", ");
                                        for (int j = 0; j < items.length; j++) {
                                            Log.e("separated:#######", items[j]);
                                            // If no country is stored, equalsIgnoreCase(null)
                                            // returns false, so only rows whose country is the
                                            // text "null" are shown.
                                            if (items[j].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"))) {
                                                Log.e("yes inside sep:#######", items[j]);
                                                add_item = true;

                                            }

                                        }
                                    } else {
                                        Log.e("yes contry:#######", country_name);
                                        if (country_name.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"))) {
                                            Log.e("yesinsidecontry:#######", country_name);
                                            add_item = true;

                                        }
                                    }
                                } else {
                                    Log.e("yeselsecontry##:#######", country_name);
                                    add_item = true;
                                }
                                Log.e("value of addded", String.valueOf(add_item));
                                // The three lists are appended together, so index k in each refers
                                // to the same server row.
                                if (add_item) {
                                    new_array_count += 1;
                                    no_of_gifts_new.add(no_of_gifts[i]);
                                    cash_amount_new.add(cash_amount[i]);
                                    convert_cash_id_new.add(convert_cash_id[i]);
                                }
                            }

                            // Each toArray call gets an array of exactly the list's size, so it
                            // fills and returns that array. new_array_count rises once per kept
                            // row, so it equals the list size too.
                            String[] final_cash_list = new String[cash_amount_new.size()];
                            String[] final_gift_list = new String[no_of_gifts_new.size()];
                            String[] final_amount = cash_amount_new.toArray(final_cash_list);
                            String[] final_gift = no_of_gifts_new.toArray(final_gift_list);
                            String[] final_gift_cash_id = convert_cash_id_new.toArray(new String[new_array_count]);
                            Log.e("value of newcash", "##############" + final_gift_cash_id.length);
                            // For example, a reply of three rows where one row's country does not
                            // match gives arrays of length 2.
                            card_adapter = new CashListAdaptor(Convert_to_cash_screen.this, card_item, final_amount, final_gift, final_gift_cash_id);

                            recycler_list.setAdapter(card_adapter);


                        } catch (JSONException e) {

                            // Reached when the reply is not a JSON array; the list is left without
                            // an adapter.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            Toast.makeText(Convert_to_cash_screen.this, "No Friend Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error the dialog closes with no message, and the list keeps
                // no adapter.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so client_id is read
                // from preferences at send time.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    @Override

    protected void onResume() {

        super.onResume();
        // The balance is shown exactly as stored under KEY_diamonds, with no formatting.
        gift_bal_txt = (TextView) findViewById(R.id.gift_bal_txt);
        gift_bal_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_diamonds"));

    }
}
