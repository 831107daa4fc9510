package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscibe_new_screen extends BaseActivity implements R5ConnectionListener {
    /*
     * All UI Reference which is being used in Whole Screen.
     * */
    RecyclerView recycler_items;
    private ArrayList<String> card_item = new ArrayList<>();
    ApplicationController applicationController;
    ProgressBar progress_bar_purchase;
    String friend_id, broad_id;
    String gift_client_id;
    String gift_client_image;
    String gift_client_name;
    String gift_gifts_image;
    Firebase reference1;

    String[] s = {"1", "2", "5", "10", "20", "50"};


    SimpleDateFormat sdf;
    RelativeLayout layout_purchase_gift;
    RecyclerView recycler_people_gift;

    /* Loads the users that can receive a gift in this broadcast */
    private void getfriend_gift_list() {

        String url_category = "https://chatapp.example/apis/get_user_gift.php";
        Log.e("value of url::", url_category);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainArray = new JSONArray(
                                    response);
                            Log.e("value of response::", response);

                            String[] friendlst_id = new String[mainArray.length()], friendlst_image = new String[mainArray.length()],
                                    friendlst_name = new String[mainArray.length()],
                                    title = new String[mainArray.length()];

                            // An empty array skips this loop entirely, so the visibility of the
                            // recipient list is left as it was and no adapter is attached.
                            for (int i = 0; i < friendlst_id.length; i++) {

                                JSONObject mainObject;
                                try {
                                    mainObject = mainArray.getJSONObject(i);
                                    friendlst_id[i] = mainObject.getString("friend_client_id");
                                    friendlst_image[i] = mainObject.getString("client_image");
                                    friendlst_name[i] = mainObject.getString("client_name");
                                    title[i] = mainObject.getString("title");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_people_gift = findViewById(R.id.recycler_people_gift);
                                TextView to_txt = findViewById(R.id.to_txt);

                                // With a single recipient the choice list is hidden and that recipient is preselected
                                if (friendlst_id.length == 1) {

                                    to_txt.setVisibility(View.GONE);
                                    recycler_people_gift.setVisibility(View.GONE);

                                    gift_client_id = friendlst_id[0];
                                    gift_client_name = friendlst_name[0];
                                    gift_client_image = friendlst_image[0];

                                } else {
                                    to_txt.setVisibility(View.VISIBLE);
                                    recycler_people_gift.setVisibility(View.VISIBLE);
                                }

                                // Only entries whose id differs from the signed-in client's id
                                // attach an adapter. Each such pass builds a new adapter over the
                                // full arrays, including the signed-in client's own entry, and the
                                // adapter from the last matching pass is the one that stays.
                                if (!friendlst_id[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {

                                    Gift_Users_itemsListAdapter Gift_Users_Chat_lstAdpter = new Gift_Users_itemsListAdapter(card_item, friendlst_id, friendlst_image, title,
                                            friendlst_name, Subscibe_new_screen.this, to_txt);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(Subscibe_new_screen.this, LinearLayoutManager.HORIZONTAL, false);
                                    recycler_people_gift.setLayoutManager(layoutManager);
                                    recycler_people_gift.setAdapter(Gift_Users_Chat_lstAdpter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Network errors are dropped here with no message to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // The value "A" in friend_id is sent to the server as "1"; any other value is sent
                // unchanged. Because Volley calls getParams when it builds the request body,
                // friend_id and broad_id are read at send time, not when the request is queued.
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
                params.put("broad_id", broad_id);
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /* Loads the purchasable gift items and shows them in the view pager */
    private void getfriendlist() {
        String url_category = "https://chatapp.example/apis/show_purchase.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainArray = new JSONArray(
                                    response);
                            // The progress bar is hidden only when the reply parses as a JSON
                            // array. On a parse failure the toast is shown and the bar stays
                            // visible.
                            progress_bar_purchase.setVisibility(View.GONE);
                            String[] coins_img = new String[mainArray.length()];

                            String[] purchase_image = new String[mainArray.length()], needed_coins = new String[mainArray.length()],
                                    name = new String[mainArray.length()];

                            List<String> item_image = new ArrayList<>();
                            List<String> coins_needed = new ArrayList<>();
                            List<String> name_item = new ArrayList<>();

                            // An entry that fails to parse is logged and skipped, so the lists can
                            // end up shorter than the array.
                            for (int i = 0; i < coins_img.length; i++) {

                                JSONObject mainObject;
                                try {
                                    mainObject = mainArray.getJSONObject(i);
                                    item_image.add(mainObject.getString("purchase_image"));
                                    coins_needed.add(mainObject.getString("coins_needed"));
                                    name_item.add(mainObject.getString("purchase_name"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                recycler_items = findViewById(R.id.recycler_items);

                            }
                            // This is called even when the lists are empty.
                            setUpViewPager(item_image, coins_needed, name_item);

                        } catch (JSONException e) {
                            Toast.makeText(Subscibe_new_screen.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Posts the "sent you gift" notification to gift_client_id on behalf of the signed-in client;
     * the reply is only logged.
     */
    private void sent_notify() {
        String url_category = "https://chatapp.example/apis/send_notification.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Subscibe_new_screen.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Sends a gift of the given amount to gift_client_id. On success it updates the stored coins,
     * adds a gift message to the Firebase chat and hides the purchase panel.
     */
    private void send_coins(Integer coin, String amount, String gift_multi, String check_like) {
        String url_category = "https://chatapp.example/apis/send_gift.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_category,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject;

                        try {
                            Log.e("value of coin response:", response);
                            mainObject = new JSONObject(response);

                            // A reply without an "error" key is ignored. An "error" value of "1"
                            // is the success path here; any other value shows the server's
                            // "error_msg" text.
                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                if (error.equalsIgnoreCase("1")) {
                                    // The coin argument is stored as the local "KEY_coins" value
                                    // and is also sent to the server as "coin", so callers must
                                    // pass the figure that should be kept locally after the gift.
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));

                                    checkConnection();

                                    Map<String, String> map = new HashMap<>();


                                    // sdf, reference1 and layout_purchase_gift are used without
                                    // null checks, so they must be set before a successful reply
                                    // can arrive.
                                    String chatTime = sdf.format(new Date());

                                    map.put("message", "Sent gift to " + gift_client_name);
                                    map.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                                    map.put("gift_gifts_image", gift_gifts_image);
                                    map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                                    map.put("time", chatTime);
                                    map.put("type", "gift");
                                    map.put("gift_multi", gift_multi);

                                    // push() adds a new child with a generated key, so each gift
                                    // becomes a separate entry instead of overwriting an earlier
                                    // one.
                                    reference1.push().setValue(map);
                                    layout_purchase_gift.setVisibility(View.GONE);

                                } else {
                                    String error_msg = mainObject.getString("error_msg");
                                    Toast.makeText(Subscibe_new_screen.this, error_msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // gift_client_id is read when the body is built. With a single recipient it was
                // preselected in getfriend_gift_list; otherwise it holds whatever value the field
                // has at send time.
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin));
                params.put("amount", amount);

                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

}
