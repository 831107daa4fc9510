package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.FriendList_shareAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.event.R5ConnectionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {
    Button confirm_freind;
    RecyclerView recycler_friends;

    LinearLayoutManager layoutManager2;

    ApplicationController applicationController;
    private ArrayList<String> card_item = new ArrayList<>();
    String[] s = {"1", "2", "5", "10", "20", "50"};


    //************************************************************************//
    // GET FRIEND LIST //
    //************************************************************************//
    private void getfriendlist_share() {

        // Posts the stored client id and asks for all friends, then fills recycler_friends from
        // the JSON array reply.
        StringRequest request = new StringRequest(Request.Method.POST, "https://friends.example/apis/list_friends.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // A non-array body, or an empty array (no element 0), throws here and ends in
                    // the "No Friend Added!" toast.
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String error = jsonObject1.getString("error").toString();
                    // Rows are read only when the first element's "error" equals "1", ignoring
                    // case; any other value shows nothing and gives no toast.
                    if (error.equalsIgnoreCase("1")) {

                        // Arrays are sized to the whole response, so element 0, which carries the
                        // flag, is also read as a friend row.
                        String[] field_usernames = new String[jsonArray.length()];
                        String[] field_mobile_numbers = new String[jsonArray.length()];
                        String[] field_friend_ids = new String[jsonArray.length()];
                        String[] field_genders = new String[jsonArray.length()];
                        String[] field_countries = new String[jsonArray.length()];
                        String[] field_status = new String[jsonArray.length()];
                        String[] field_sentbys = new String[jsonArray.length()];
                        String[] field_images = new String[jsonArray.length()];
                        String[] field_is_blocks = new String[jsonArray.length()];
                        String[] field_is_onlines = new String[jsonArray.length()];
                        String[] field_is_lives = new String[jsonArray.length()];
                        String[] field_is_messages = new String[jsonArray.length()];

                        for (int i = 0; i < field_usernames.length; i++) {

                            // A row missing any key stops at that key, leaving it and the later
                            // fields of that row null, and the loop goes on to the next row.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                field_usernames[i] = jsonObject.getString("username").toString();
                                field_mobile_numbers[i] = jsonObject.getString("mobile_number");
                                field_friend_ids[i] = jsonObject.getString("friend_id");
                                field_genders[i] = jsonObject.getString("gender");
                                field_countries[i] = jsonObject.getString("country");
                                field_status[i] = jsonObject.getString("status");
                                field_sentbys[i] = jsonObject.getString("sentby");
                                field_images[i] = jsonObject.getString("image");
                                field_is_blocks[i] = jsonObject.getString("is_block");
                                field_is_onlines[i] = jsonObject.getString("is_online");
                                field_is_lives[i] = jsonObject.getString("is_live");
                                field_is_messages[i] = jsonObject.getString("count_message");

                                // Treats the text "NULL" and an empty value alike, so the adapter
                                // sees "" for every row without an image.
                                if (field_images[i].equalsIgnoreCase("NULL") || field_images[i].equalsIgnoreCase("")) {

                                    field_images[i] = "";

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs once per row, and each new adapter gets the same full arrays,
                            // so the adapter set on the last pass is the one that stays.
                            layoutManager2 = new LinearLayoutManager(getApplicationContext(),
                                    LinearLayoutManager.VERTICAL, false);
                            recycler_friends.setLayoutManager(layoutManager2);
                            recycler_friends.setItemAnimator(new DefaultItemAnimator());

                            final String key_client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
                            FriendList_shareAdapter friendListAdapter = new FriendList_shareAdapter(card_item, field_usernames,
                                    field_mobile_numbers, field_friend_ids, field_genders, field_countries,
                                    field_status, field_sentbys, key_client_id, getApplicationContext(),
                                    field_images, field_is_blocks, field_is_messages, field_is_lives, field_is_onlines,confirm_freind);
                            recycler_friends.setAdapter(friendListAdapter);
                        }
                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "No Friend Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Uses the same preference key that the adapter is given as key_client_id.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type", "All");
                return params;
            }
        };

        // Volley delivers onResponse on the main thread, so the view updates above run there.
        applicationController.addToRequestQueue(request);

    }

}
