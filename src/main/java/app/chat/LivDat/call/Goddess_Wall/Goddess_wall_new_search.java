/*
 * Shows one tab per language in a ViewPager. It starts with a single English tab and replaces it
 * with the names from show_languages.php when that list is not empty. The gender, picture-only and
 * online-only filters are read from and written back to preferences. Apply rewrites them and
 * rebuilds every tab from a new adapter that is given the gender filter. "custom-message-goddess"
 * broadcasts drive the rest: a plain tap opens a profile, while a video tap is checked for
 * connection, status and balance before it either starts a call with a new room name or shows a
 * recharge dialog.
 */
package app.chat.LivDat.call.Goddess_Wall;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.ViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Goddess wall: one tab of goddesses per language. The filters (gender, with picture only,
 * online only) are stored for the tabs to send; a goddess's video button starts a paid call.
 */
public class Goddess_wall_new_search extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout filter_layout;
    RadioButton both_radio, female_radio, male_radio;
    CheckBox profile_check, online_check;
    /**
     * Holds one tab per entry. It starts as a single English tab and is replaced only by a
     * non-empty list from the server.
     */
    String[] languages = {"English"};
    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_wall_new_search);
        applicationController = ApplicationController.getInstance();
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
        both_radio = (RadioButton) findViewById(R.id.both_radio);
        female_radio = (RadioButton) findViewById(R.id.female_radio);
        male_radio = (RadioButton) findViewById(R.id.male_radio);
        profile_check = (CheckBox) findViewById(R.id.profile_check);
        online_check = (CheckBox) findViewById(R.id.online_check);

        // The gender filter is stored under KEY_goddess_language; any value other than Female or
        // Male selects both.
        String gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_goddess_language");
        female_radio.setChecked(gender.equalsIgnoreCase("Female"));
        male_radio.setChecked(gender.equalsIgnoreCase("Male"));
        both_radio.setChecked(!gender.equalsIgnoreCase("Female") && !gender.equalsIgnoreCase("Male"));
        profile_check.setChecked(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_goddess_is_profile").equalsIgnoreCase("true"));
        online_check.setChecked(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_goddess_is_shown_friend_online").equalsIgnoreCase("true"));
        // Writing the values back at once normalizes what is stored: an unknown gender becomes "",
        // and a check value other than "true" becomes "false".
        saveFilters();

        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView search_img = (ImageView) findViewById(R.id.search_img);
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the search broadcast with no extras; this screen only sends it and does
                // not handle it.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("custom-message-search"));
            }
        });
        ImageView filter_img = (ImageView) findViewById(R.id.filter_img);
        filter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter panel toggles between shown and gone on each tap.
                filter_layout.setVisibility(filter_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        Button apply_btn = (Button) findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters are saved before setPages, so the new adapter is built with the new
                // gender value.
                saveFilters();
                filter_layout.setVisibility(View.GONE);
                setPages();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(goddessReceiver, new IntentFilter("custom-message-goddess"));
        // The single English tab is built right away, so there are pages before the language list
        // arrives.
        setPages();
        if (ConnectivityReceiver.isConnected()) {
            getlanguagelist();
        } else {
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goddessReceiver);
    }

    /**
     * KEY_goddess_language carries the gender filter ("" = both), the other two "true"/"false".
     */
    private void saveFilters() {
        // Both radios unchecked, or both selected, store "" for both genders.
        String gender = female_radio.isChecked() ? "Female" : male_radio.isChecked() ? "Male" : "";
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_goddess_language", gender);
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_goddess_is_profile", String.valueOf(profile_check.isChecked()));
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_goddess_is_shown_friend_online", String.valueOf(online_check.isChecked()));
    }

    private void setPages() {
        // The current tab index is kept so it can be restored after the rebuild.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        FragmentManager fm = getSupportFragmentManager();
        // Every fragment held by the manager is removed at once with commitNow, so none of the old
        // tabs remain when the new adapter is set.
        if (!fm.getFragments().isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                ft.remove(f);
            }
            ft.commitNow();
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_goddess_language"), languages));
        tabLayout.setupWithViewPager(viewPager);
        // The old position is restored only if it still exists. For example, index 2 with two
        // languages is not restored.
        if (current < languages.length) {
            viewPager.setCurrentItem(current);
        }
    }

    private void getlanguagelist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/show_languages.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of languages", response);
                        try {
                            JSONArray array = new JSONArray(response);
                            ArrayList<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Entries without a name are skipped rather than failing the whole
                                // list.
                                if (array.getJSONObject(i).has("name")) {
                                    names.add(array.getJSONObject(i).getString("name"));
                                }
                            }
                            // An empty result keeps the current tabs.
                            if (!names.isEmpty()) {
                                languages = names.toArray(new String[0]);
                                setPages();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * A card tap opens the goddess's profile; the video button calls her when she is online and
     * the balance covers one minute of her price ("amount" coins per minute).
     */
    public BroadcastReceiver goddessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String friend_client_id = intent.getStringExtra("friend_client_id");
            // A broadcast without friend_client_id is ignored.
            if (friend_client_id == null) {
                return;
            }
            // Any type other than "video", including none, opens the profile screen.
            if (!"video".equals(intent.getStringExtra("type"))) {
                Intent profile = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                profile.putExtra("client_id", friend_client_id);
                startActivity(profile);
                return;
            }
            String status = intent.getStringExtra("status");
            String amount = intent.getStringExtra("amount");
            if (!ConnectivityReceiver.isConnected()) {
                Toast.makeText(Goddess_wall_new_search.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(status)) {
                Toast.makeText(Goddess_wall_new_search.this, "User busy", Toast.LENGTH_SHORT).show();
            } else if (!"1".equals(status)) {
                Toast.makeText(Goddess_wall_new_search.this, "This User is unavailable now", Toast.LENGTH_SHORT).show();
            } else {
                // An amount that is missing or not an integer counts as 0, so any balance passes
                // the check.
                int price = 0;
                try {
                    price = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    price = 0;
                }
                // For example, balance 40 and price 30 start the call, while balance 20 shows the
                // recharge dialog with "30/min".
                int coins = Integer.parseInt(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                if (coins >= price) {
                    // A random UUID gives each call its own room name.
                    String room = "Livdat-" + UUID.randomUUID();
                    user_send_call_FCM(room, friend_client_id, intent.getStringExtra("username"), intent.getStringExtra("image"));
                } else {
                    showDialogs(amount);
                }
            }
        }
    };

    /**
     * Shows the per-minute price exactly as given. Recharge opens the coins screen and closes the
     * dialog; the cross only closes it.
     */
    public void showDialogs(String amount) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        amount_txt.setText(amount + "/min");
        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Coins_screen_activity.class));
                dialog.cancel();
            }
        });
        // show() throws BadTokenException when the activity's window is no longer valid; the
        // dialog is then simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
