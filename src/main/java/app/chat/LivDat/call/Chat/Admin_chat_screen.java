/*
 * Shows the admin notifications meant for the signed-in client as a scrolling list of dates and
 * messages. On creation the activity reads the stored client id and, if the device is online,
 * shows a blocking progress dialog and posts that id to the notification endpoint. The reply is a
 * JSON array. Entries are kept when their country field is blank or names the country saved in
 * preferences, and the kept entries are handed to the list adapter. The progress dialog is
 * dismissed by whichever network callback runs. The close icon and the back key both leave with
 * the same slide animation.
 */
package app.chat.LivDat.call.Chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Admin_FriendListAdapter;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Admin_chat_screen extends AppCompatActivity {
    String client_id;
    ImageView close_img;
    CustomDialog progressBar;
    ApplicationController applicationController;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager2;
    private ArrayList<String> card_item = new ArrayList<String>();
    Admin_FriendListAdapter card_adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat_screen);

        // Read once here and sent as the only POST parameter when getfriendlist builds its
        // request.
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::",client_id);
        // Made non-cancelable so the user cannot dismiss it by tapping. Only the response and
        // error callbacks in getfriendlist close it.
        progressBar = new CustomDialog(Admin_chat_screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        close_img=(ImageView)findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so that leaving the screen uses the slide animation
                // instead of the default one.
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
            }
        });
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        if (checkConnection())
        {
            // The request is sent only when the dialog was not already up, so each request that
            // starts here has a visible dialog for its callbacks to dismiss.
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();

                getfriendlist();
            }
        }
        else
        {
            Toast.makeText(Admin_chat_screen.this, "No Internet connection!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts client_id and expects a JSON array of objects with date, message and country keys. It
     * keeps the entries whose country passes the filter and shows their dates and messages through
     * Admin_FriendListAdapter.
     */
    private void getfriendlist() {
        final StringRequest jsObjRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://chatapp.example/apis/admin_notification.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Runs before parsing, so any response, even one that is not valid JSON,
                        // resets the stored unread admin count to "0". All_online_fragment reads
                        // this key in onResume to decide whether its badge is shown.
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_admin_message_count", "0");

                        try
                        {
                            String[] countryArr;
                            JSONArray arr = new JSONArray(response);

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            // These three arrays are filled by response index. message_store and
                            // date_store collect only the entries that pass the filter, in
                            // response order, so the same position in each list belongs to the
                            // same notification.
                            String[] ACK_Array = new String[arr.length()];
                            String[] MSG_Array = new String[arr.length()];
                            String[] country_Array = new String[arr.length()];
                            ArrayList<String> message_store= new ArrayList<String>();
                            ArrayList<String> date_store= new ArrayList<String>();

                            for (int i=0;i<ACK_Array.length;i++) {
                                Boolean addded=false;
                                try {
                                       JSONObject obj = arr.getJSONObject(i);

                                    ACK_Array[i]=obj.getString("date");
                                    MSG_Array[i]=obj.getString("message");
                                    country_Array[i]=obj.getString("country");

                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    // An object that lacks any of the three keys is skipped before
                                    // the filter, so it can never be shown.
                                    continue;
                                }
                                String country_str = country_Array[i];

                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

                                layoutManager2 = new LinearLayoutManager(Admin_chat_screen.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager2);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                // A blank country becomes "null", so the test below treats an
                                // empty value and a literal null string the same way.
                                if (country_str.equalsIgnoreCase(""))
                                {
                                    country_str="null";
                                }
                                // A notification without a country is shown to everyone
                                if (!country_str.equalsIgnoreCase("null"))
                                {
                                    Log.e("contry:#######",country_str);
                                    // Only the exact separator ", " splits the value. For "India,
                                    // Nepal" each of the two names is compared without regard to
                                    // case with KEY_country. A value without that separator is
                                    // compared as one whole name.
                                    if (country_str.contains(", "))
                                    {
                                         countryArr = country_str.split(", ");
                                        for (int j = 0; j < countryArr.length; j++) {
                                            Log.e("separated:#######", countryArr[j]);
                                            if (countryArr[j].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country"))) {
                                                Log.e("yes inside sep:#######", countryArr[j]);
                                                addded = true;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        Log.e("yes contry:#######",country_str);
                                        if (country_str.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_country")))
                                        {
                                            Log.e("yesinsidecontry:#######",country_str);
                                            addded = true;
                                        }
                                    }
                                }
                                else
                                {
                                    Log.e("yeselsecontry##:#######",country_str);
                                    addded = true;
                                }

                                Log.e("value of addded", String.valueOf(addded));
                                 // Dates and messages are appended together, which keeps the two
                                 // lists the same length and paired by index.
                                 if (addded) {
                                    message_store.add(MSG_Array[i]);
                                    date_store.add(ACK_Array[i]);

                                }
                                 // The adapter is rebuilt after every row from the entries kept so
                                 // far, so after the last row it holds all of them. For an empty
                                 // array the loop does not run, no adapter is set and the list
                                 // stays blank.
                                 String[] date = new String[date_store.size()];
                                 String[] message = new String[message_store.size()];
                                date = date_store.toArray(date);
                                message = message_store.toArray(message);
                                card_adapter = new Admin_FriendListAdapter(card_item, date, message, Admin_chat_screen.this);

                                // Set CustomAdapter as the adapter for RecyclerView.
                                recyclerView.setAdapter(card_adapter);
                            }
                        }
                        catch (JSONException e)
                        {
                            // Reached when the reply is not a JSON array. The dialog closes and
                            // the user sees the toast.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Admin_chat_screen.this, "No Notificaition added !",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only closes the dialog. The list is left as it was and
                        // no message is shown.
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);

                return params;
            }
        };

        applicationController.addToRequestQueue(jsObjRequest);
    }



    /**
     * Returns the static connectivity flag held by ConnectivityReceiver and logs it. No network
     * call is made here.
     */
    private boolean checkConnection()
    {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the explicit finish() and transition make the exit use
        // the same slide animation as the close icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
    }

}
