/*
 * Shows the client's search history as two linked views: a tabbed ViewPager with one page per
 * user, and a horizontal strip of user images. onCreate reads the stored client id, resets the
 * saved history position to 0 and, if online, calls getfriendlist. That method posts the id and,
 * on success, builds both adapters from the parsed fields. Swiping pages saves the selected index
 * and scrolls the strip to match. A "custom-message_history_position" broadcast moves the pager to
 * a given index, and a "custom-delete-history" broadcast with error "1" resets the position and
 * reloads. Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package app.chat.LivDat.call.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.History_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.History_ViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Invite_friend_share_screen;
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

public class History_Screen extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    History_ViewPagerAdapter viewPagerAdapter;
    CustomDialog progressBar;
    ImageView close_img;
    String client_id;
    ApplicationController applicationController;
    TextView not_available_txt;
    LinearLayoutManager layoutManager2;
    private ArrayList<String> card_item = new ArrayList<String>();
    RecyclerView recycler_items;
    History_Users_itemsListAdapter card_adapter;

    /**
     * Index of the last selected page; it is handed to the image strip adapter when that adapter
     * is built and reset to 0 before a reload.
     */
    int positionI = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history__screen);


        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        // On first load the dialog is not shown; only the delete receiver shows it before a
        // reload. Every response path dismisses it if it is showing.
        progressBar = new CustomDialog(History_Screen.this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();

        ImageView add_man_img = (ImageView) findViewById(R.id.add_man_img);
        add_man_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Invite_friend_share_screen.class));

            }
        });
        not_available_txt = (TextView) findViewById(R.id.not_available_txt);
        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition must follow finish directly for the slide animation to
                // apply to this exit.
                finish();
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);
        recycler_items.setNestedScrollingEnabled(false);
        // The index is reset so the stored value matches the pager's first page before any swipe
        // or broadcast changes it.
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_history_pic_position", String.valueOf(0));
        // Offline, nothing is fetched, and not_available_txt keeps whatever visibility the layout
        // gives it.
        if (checkConnection()) {
            getfriendlist();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e("value of selected", String.valueOf(position));

                Log.d("TAG", "onPageSelected: " + position);
                // Kept in both the field and preferences, as a string under
                // KEY_history_pic_position. The strip scrolls to the same index, which lines up
                // because both adapters are built from arrays of the same length.
                positionI = position;

                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_history_pic_position", String.valueOf(positionI));
                recycler_items.smoothScrollToPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-delete-history"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverPos,
                new IntentFilter("custom-message_history_position"));
    }

    private void getfriendlist() {
        // Fixed endpoint; the only parameter is client_id, added in getParams.
        String server_url = "https://api.chatapp.example/apis/get_search_history.php";
        Log.e("value of url", server_url);
        StringRequest r = new StringRequest(Request.Method.POST, server_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("of response history", response);
                try {
                    JSONArray jObj = new JSONArray(response);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // The first element's "error" value "1" means rows are present, so the
                    // placeholder is hidden; any other value shows it. An empty array throws here
                    // and ends in the outer catch with the toast.
                    if (jObj.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                        not_available_txt.setVisibility(View.GONE);
                        String[] user_id = new String[jObj.length()];
                        String[] layout = new String[jObj.length()];
                        String[] sub_category = new String[jObj.length()];
                        String[] mail = new String[jObj.length()];
                        String[] phone = new String[jObj.length()];
                        // Row i maps username to user_id, gender to layout, country to
                        // sub_category, image to mail and client_id to phone, all at index i.
                        for (int i = 0; i < user_id.length; i++) {


                            try {
                                JSONObject json1 = jObj.getJSONObject(i);
                                user_id[i] = json1.getString("username");
                                layout[i] = json1.getString("gender");
                                sub_category[i] = json1.getString("country");
                                mail[i] = json1.getString("image");
                                phone[i] = json1.getString("client_id");

                                // An image of "NULL", "null" or any other casing, or an empty
                                // string, is normalised to "", so the strip adapter sees one
                                // marker for a missing picture.
                                if (mail[i].equalsIgnoreCase("NULL") || mail[i].equalsIgnoreCase("")) {
                                    mail[i] = "";
                                }


                            } catch (JSONException e) {
                                // A missing field shows the placeholder, but the loop continues,
                                // so the later arrays for that row stay null and the pages are
                                // still built.
                                e.printStackTrace();
                                not_available_txt.setVisibility(View.VISIBLE);
                            }
                            // The pager and strip adapters are rebuilt on each pass; the ones set
                            // on the last pass refer to arrays by then filled for all rows. The
                            // pager gets client ids and usernames.
                            viewPager = (ViewPager) findViewById(R.id.viewPager);
                            viewPagerAdapter = new History_ViewPagerAdapter(getSupportFragmentManager(), phone, user_id);
                            viewPager.setAdapter(viewPagerAdapter);
                            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
                            // Called after the pager has its adapter so TabLayout can create one
                            // tab per page from the adapter's titles.
                            tabLayout.setupWithViewPager(viewPager);


                            // The strip receives the images, the current positionI and the
                            // genders; after a delete reload, positionI is 0 at this point.
                            card_adapter = new History_Users_itemsListAdapter(card_item, mail, positionI, History_Screen.this, layout);
                            LinearLayoutManager horizontalLayoutManager
                                    = new LinearLayoutManager(History_Screen.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_items.setLayoutManager(horizontalLayoutManager);
                            recycler_items.setAdapter(card_adapter);


                        }
                    } else {
                        not_available_txt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {

                    // A malformed body or an empty array ends here, showing the placeholder and a
                    // toast.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    not_available_txt.setVisibility(View.VISIBLE);
                    // JSON error
                    Toast.makeText(History_Screen.this, "No Friend Added!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure closes the dialog and shows the placeholder, with no
                // retry.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                not_available_txt.setVisibility(View.VISIBLE);

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);

                return params;
            }


        };
        applicationController.addToRequestQueue(r);
    }

    /**
     * Reloads only when the "error" extra equals "1" (any case) and the device is online. Both the
     * stored and the in-memory position are reset to 0 first, so the rebuilt strip adapter starts
     * at the first image.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("error");
            if (id.equalsIgnoreCase("1")) {
                if (checkConnection()) {
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_history_pic_position", String.valueOf(0));
                    positionI = 0;
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                    }
                    Log.e("yes ", "its here in delete:::::::::::::::");
                    getfriendlist();
                }
            }
        }
    };

    /**
     * Parses the "position" extra as an int and moves the pager there. The change runs 10 ms later
     * on the pager's queue rather than inside onReceive; selecting a different page fires
     * onPageSelected, which saves the index and scrolls the strip.
     */
    public BroadcastReceiver mMessageReceiverPos = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String position = intent.getStringExtra("position");

            Log.e("value of pos", position);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(Integer.parseInt(position));
                }
            }, 10);
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate so a destroyed activity no longer receives
        // either broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverPos);
        super.onDestroy();
    }

    /**
     * Reads the static connectivity state kept by ConnectivityReceiver; callers skip the network
     * request when it is false.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same slide-out animation as the close button so both exits look alike.
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
    }

}
