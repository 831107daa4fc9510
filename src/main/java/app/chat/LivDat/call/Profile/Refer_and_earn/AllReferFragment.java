/*
 * Shows the list of referral transactions for the signed-in client. onCreateView inflates the
 * layout and reads the stored client id. If ConnectivityReceiver reports a connection, it calls
 * get_refer_Api, which posts that id and turns the JSON array reply into parallel name, amount,
 * status and date arrays for Refer_earnListAdapter. The client_id field is set in onCreateView
 * before the request is queued, and getParams reads it later when Volley builds the request body.
 * A reply that does not parse as a JSON array ends in a short toast.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Refer_earnListAdapter;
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

public class AllReferFragment extends Fragment{
    String client_id;
    /**
     * Every adapter built below receives this list, but nothing here adds to it, so it reaches the
     * adapter as the empty list it starts as.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    CustomDialog progressBar;
    ApplicationController applicationController;
    RecyclerView recycler_list;
    Refer_earnListAdapter card_adapter;
    TextView total_amount_txt;
    ImageView back_img;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_refer, container, false);
        client_id = SharedPreferencesHelper.getKey(getContext().getApplicationContext(),"KEY_client_id");
        // The callbacks dismiss this dialog only when isShowing is true, so they have no effect
        // when it is not on screen.
        progressBar = new CustomDialog(getContext(),true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();
        recycler_list = v.findViewById(R.id.recycler_list);
        total_amount_txt = v.findViewById(R.id.total_amount_txt);

        // With no connection no request is queued, and the list stays empty.
        if (checkConnection()){
            get_refer_Api(v);
        }
        return v;
    }
    /**
     * The view is passed in so the response callback can look up the RecyclerView again, since the
     * callback runs later than onCreateView.
     */
    private void get_refer_Api(final View v) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_refer_transaction.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                         // All arrays are sized to the reply length, and any slot that is not
                         // filled stays null. For example, in a 3-element reply whose objects lack
                         // "name", getString throws for each object, so every name entry stays
                         // null.
                         String[]   name=new String[jsonArray.length()];
                         String[] amount=new String[jsonArray.length()];
                         String [] is_refered=new String[jsonArray.length()];
                         String[] amountt=new String[jsonArray.length()];
                         String [] date=new String[jsonArray.length()];
                         String[] error=new String[jsonArray.length()];
                            for (int i = 0; i < amount.length; i++) {
                                try {
                                    JSONObject obj;
                                    obj = jsonArray.getJSONObject(i);
                                    error[i] = obj.getString("error");
                                    // The check reads error[0], the first element's flag, for
                                    // every row. For a reply
                                    // [{"error":"1",...},{"error":"0",...}], both rows are copied.
                                    // If the first flag is not "1", no row's fields are copied.
                                    if (error[0].equalsIgnoreCase("1")) {
                                        name[i]= obj.getString("name");
                                        amount[i] = obj.getString("amount");
                                        date[i] = obj.getString("date");
                                        is_refered[i] = "";
                                        is_refered[i] = obj.getString("status");
                                        // The label is set from each matching row that carries
                                        // this key, so the last such row decides the text.
                                        if (obj.has("total_amount")){
                                            total_amount_txt.setText("Total Amount : "+obj.getString("total_amount"));
                                        }

                                    }
                                } catch (JSONException j) {
                                    // A malformed element skips only its own fields. The loop goes
                                    // on, and the element's slots still reach the adapter as
                                    // nulls.
                                    j.printStackTrace();
                                }
                                // The layout manager, animator and adapter are built again on
                                // every pass of the loop. The list on screen comes from the final
                                // pass, when the arrays hold every parsed row.
                                recycler_list = v.findViewById(R.id.recycler_list);
                                LinearLayoutManager linearLayoutManagerVertical =
                                        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_list.setLayoutManager(linearLayoutManagerVertical);
                                recycler_list.setItemAnimator(new DefaultItemAnimator());
                                card_adapter = new Refer_earnListAdapter(card_item,name,is_refered,amount, getContext(),date);
                                recycler_list.setAdapter(card_adapter);
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array, such as an object, lands here. An
                            // empty array "[]" does not land here: the loop never runs, no adapter
                            // is set, and no toast appears.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(getContext(), "No User available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only dismiss the dialog. No message is shown, and the
                // list stays as it was.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The value is read from the field when Volley asks for the form parameters, not
                // when the request object is created.
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ ConnectivityReceiver.isConnected());
        // Both fragments use this check as the only gate before queuing their requests.
        return ConnectivityReceiver.isConnected();
    }

}
