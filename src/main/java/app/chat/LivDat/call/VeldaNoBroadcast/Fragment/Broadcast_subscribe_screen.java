/*
 * Shows two server-backed lists and a paid feed purchase flow: a two-column grid of live
 * broadcasts and a horizontal strip of users currently on a paid feed. onCreateView wires the
 * views and loads the feed strip through feed_func and getfriendlistfeed, while onResume and
 * pull-to-refresh reload the broadcast grid through getfriendlist, each guarded by a connectivity
 * check and the one shared progress dialog. getfriendlistfeed sets the fields feed_price,
 * isInFeed, period and created_at, which the add-feed click later reads to choose a dialog and to
 * start a countdown. A purchase posts the chosen count and the new coin balance through
 * setfeedlist, which on success stores that balance and reloads the feed strip.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Boradcast_LiveListAdapter;
import app.chat.LivDat.call.Adaptor.Feed_Users_itemsListAdapter;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadCast_screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Broadcast_subscribe_screen extends Fragment {

    /**
     * Grid of live broadcasts; getfriendlist looks it up again from v each time it fills it.
     */
    RecyclerView coin_list;
    String client_id;
    ApplicationController applicationController;
    /**
     * One progress dialog shared by every request; getfriendlist is only started while it is
     * hidden, and each request callback dismisses it if it is showing.
     */
    CustomDialog progressBar;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Root view kept so the broadcast response callback can find coin_list again after
     * onCreateView has returned.
     */
    View v;
    TextView active_broad;

    private ArrayList<String> card_item = new ArrayList<>();
    LinearLayoutManager layoutManager2;
    Boradcast_LiveListAdapter card_adapter;

    CircleImageView profile_pic;
    RecyclerView recycler_list;

    private TextView days;
    private TextView hours;
    private TextView minutes;
    private TextView seconds;
    /**
     * Holds at most one countdown; showDialog_purchase cancels the old one before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimerr;
    RelativeLayout add_feed_layout;
    /**
     * Null until a feed response arrives, then the first element's feed_price, or "10" when that
     * element has no such key; both dialogs parse it with Integer.valueOf.
     */
    String feed_price;
    /**
     * Set to true when any feed entry's username matches the stored KEY_USERNAME; no code in this
     * class sets it back to false.
     */
    private boolean isInFeed = false;
    /**
     * Stays "0" until a feed entry carries a period; when several entries do, the last one read
     * wins.
     */
    String period = "0";
    RelativeLayout no_active_layout;
    /**
     * Empty until a feed entry carries created_at; an empty value fails to parse, so no countdown
     * is started for it.
     */
    String created_at="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_broadcast_subscribe_screen, container, false);

        no_active_layout = v.findViewById(R.id.no_active_layout);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);
        // The stored client id is the only identifying parameter sent by all three requests.
        client_id = SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id");
        Log.e("value of clientid::::", client_id);
        progressBar = new CustomDialog(getActivity(), true);
        // Lets the user close the progress dialog with back, which also re-enables the guarded
        // reloads below.
        progressBar.setCancelable(true);
        applicationController = ApplicationController.getInstance();
        coin_list = (RecyclerView) v.findViewById(R.id.coin_list);
        active_broad=v.findViewById(R.id.active_broad);

        active_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("clieed","clicked##############");

                Intent intent = new Intent(getActivity(), BroadCast_screen.class);
                startActivity(intent);
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only starts a load while the progress dialog is hidden, so a pull
                // during a running request adds no second request.
                if (checkConnection()) {
                    if (progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        getfriendlist();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
                // Hides the swipe spinner at once in every case; the progress dialog is what shows
                // a running load.
                pullToRefresh.setRefreshing(false);
            }
        });
        feed_func(v);
        return v;
    }

    /**
     * Binds the feed strip and avatar, requests the feed list when online, and routes the add-feed
     * click to a dialog.
     */
    public void feed_func(View v) {
        add_feed_layout = v.findViewById(R.id.add_feed_layout);
        profile_pic = (CircleImageView) v.findViewById(R.id.profile_pic);
        Log.e("value of gender###", SharedPreferencesHelper.getKey(getActivity(), "KEY_gender"));
        // The gender check ignores case and only picks the placeholder image; the same stored
        // profile URL is loaded either way.
        if (SharedPreferencesHelper.getKey(getActivity(), "KEY_gender").equalsIgnoreCase("Female")) {
            Picasso.with(getActivity()).load(SharedPreferencesHelper.getKey(getActivity(), "KEY_profile")).placeholder(R.drawable.girl_two).into(profile_pic);

        } else {
            Picasso.with(getActivity()).load(SharedPreferencesHelper.getKey(getActivity(), "KEY_profile")).placeholder(R.drawable.man).into(profile_pic);
        }
        recycler_list = (RecyclerView) v.findViewById(R.id.recycler_list);
        // Keeps the horizontal strip from taking part in nested scrolling with a scrolling parent.
        recycler_list.setNestedScrollingEnabled(false);

        // Unlike the broadcast reload, being offline here shows no toast and leaves the strip
        // empty.
        if (checkConnection()) {
            getfriendlistfeed();
        }

        add_feed_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users already found in the feed go straight to the purchase dialog; others first
                // see the daily cost dialog.
                if (isInFeed) {
                    showDialog_purchase(getActivity(), feed_price,period);
                } else {
                    showDialog_feed(getActivity(), feed_price);
                }
            }
        });

    }

    /**
     * Shows the daily cost; Get opens the purchase dialog when online, and both Get and Later
     * close this dialog.
     */
    public void showDialog_feed(Activity activity, final String coins) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the Later and Get buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_apply_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView amount_txt = dialog.findViewById(R.id.amount_txt);
        TextView later_txt = dialog.findViewById(R.id.later_txt);
        // With coins "10" this reads "Costs 10 coins/ day".
        amount_txt.setText("Costs "+coins+" coins/ day");

        later_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        Button btn_get = dialog.findViewById(R.id.get_btn);
        btn_get.setVisibility(View.VISIBLE);

        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    showDialog_purchase(getActivity(), coins,period);
                } else {
                    Toast.makeText(getActivity(), "No Internet Connections!", Toast.LENGTH_SHORT).show();
                }

                dialog.cancel();
            }
        });

        // show throws BadTokenException when the activity window is no longer valid, such as when
        // the activity is finishing; the dialog is then simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {

        }
    }

    /**
     * Purchase dialog with a count stepper: coin_txt always holds count times the unit price, and
     * Purchase checks that total against the stored balance.
     */
    public void showDialog_purchase(Activity activity, final String coins, String period) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_purchase_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView count_txt = (TextView) dialog.findViewById(R.id.count_txt);

        // These are fields, not locals, so the countdown's onTick writes into the views of the
        // most recently opened purchase dialog.
        days = dialog.findViewById(R.id.days);
        hours = dialog.findViewById(R.id.hours);
        minutes = dialog.findViewById(R.id.minutes);
        seconds = dialog.findViewById(R.id.seconds);
        ImageView cross_img = dialog.findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final TextView minus_txt = dialog.findViewById(R.id.minus_txt);
        TextView add_txt = dialog.findViewById(R.id.add_txt);
        final TextView coin_user_txt = dialog.findViewById(R.id.coin_user_txt);
        final TextView coin_txt = dialog.findViewById(R.id.coin_txt);
        // Starts at the one-unit price; the stepper handlers recompute it from the unit price in
        // coins, not from the shown total.
        coin_txt.setText(coins);

        Button purchase_btn = dialog.findViewById(R.id.purchase_btn);

        LinearLayout purchaselayout = dialog.findViewById(R.id.purchaselayout);

        coin_user_txt.setText(SharedPreferencesHelper.getKey(getActivity(), "KEY_coins"));

        minus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1; with count 3 and price 10 a tap gives count 2 and
                // total 20.
                Integer count = Integer.valueOf(count_txt.getText().toString());
                if (count > 1) {
                    count = count - 1;
                    count_txt.setText(String.valueOf(count));
                    Integer coinss = Integer.valueOf(coins);
                    coinss = coinss * count;

                    coin_txt.setText(String.valueOf(coinss));
                }

            }
        });

        add_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding has no upper limit; with count 2 and price 10 a tap gives count 3 and
                // total 30.
                Integer count = Integer.valueOf(count_txt.getText().toString());
                count = count + 1;
                count_txt.setText(String.valueOf(count));
                Integer coinss = Integer.valueOf(coins);
                coinss = coinss * count;
                coin_txt.setText(String.valueOf(coinss));
            }
        });
        // The countdown is only run for users already in the feed.
        if (isInFeed) {
            String dateStart = "";
            if (!TextUtils.isEmpty(created_at)) {
                dateStart = created_at;
            }
            // No time zone is set, so the created_at text is read in the device's default zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d1 = null;

            try {
                d1 = format.parse(dateStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Countdown from now until the time given by created_at
            if (d1 != null) {
                long diff[] = new long[1];
                diff[0] = System.currentTimeMillis();
                // Milliseconds from now to the parsed time; a time already past gives a
                // non-positive value, and CountDownTimer then calls onFinish with no ticks.
                long time = d1.getTime() - diff[0];

                // Cancelling first keeps two timers from writing into the same four fields when
                // the dialog is opened again.
                if (mCountDownTimerr != null) {
                    mCountDownTimerr.cancel();
                }
                mCountDownTimerr = new CountDownTimer(time, 1000) {
                    public void onTick(long millisUntilFinished) {

                        // Splits whole seconds into parts; 90061 seconds gives 1 day, 1 hour, 1
                        // minute and 1 second.
                        Long mSec = millisUntilFinished / 1000;
                        Long days = (long) (mSec / (24 * 60 * 60));

                        String daysdd = String.format("%d", days);
                        Broadcast_subscribe_screen.this.days.setText(daysdd + "D :");
                        Long hours = (long) ((mSec % (24 * 60 * 60)) / (3600));

                        String hour = String.format("%d", hours);
                        Broadcast_subscribe_screen.this.hours.setText(hour + "H :");
                        Long min = (long) (((mSec % (24 * 60 * 60)) % 3600) / 60);


                        String minn = String.format("%d", min);
                        Broadcast_subscribe_screen.this.minutes.setText(minn + "M :");
                        Long sec = (long) (((mSec % (24 * 60 * 60)) % 3600) % 60);

                        String secc = String.format("%d", sec);
                        Broadcast_subscribe_screen.this.seconds.setText(secc + "S");

                    }

                    // Only the days view is hidden; hours, minutes and seconds keep the values
                    // from the last tick.
                    public void onFinish() {
                        Broadcast_subscribe_screen.this.days.setVisibility(View.GONE);
                    }
                }.start();
            }
        }

        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a balance of 50 and a total of 30 this posts the count and 20; the new
                // balance is stored only after the server accepts it.
                Integer remaining_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getActivity(), "KEY_coins"));

                if (remaining_coins >= Integer.valueOf(coin_txt.getText().toString())) {

                    remaining_coins = remaining_coins - Integer.valueOf(coin_txt.getText().toString());
                    Log.e("coins total#######", "#########" + remaining_coins);
                    setfeedlist(count_txt.getText().toString(), String.valueOf(remaining_coins));
                } else {
                    Toast.makeText(getActivity(), "You don't have enough balance to purchase this.", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the balance was enough.
                dialog.dismiss();
            }
        });


        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {

        }
    }

    /**
     * Posts the purchased count and the balance left after paying; the balance is written to
     * preferences only when the response reports success.
     */
    private void setfeedlist(final String get_hours, final String coins) {
        String url = "https://api.example/apis/set_feed_people.php";
        Log.e("value of url", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response history", response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // In this API an "error" value of "1" marks success, the same
                            // convention getfriendlistfeed uses.
                            if (jsonObj.getString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getActivity(), "KEY_coins", coins);
                                Toast.makeText(getActivity(), jsonObj.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                getfriendlistfeed();
                            } else {
                                Toast.makeText(getActivity(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON only dismisses the progress
                            // dialog; the stored balance stays unchanged.
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();

                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (progressBar != null && progressBar.isShowing())
                            progressBar.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("count", get_hours);
                params.put("coin", coins);

                Log.e("value of params", params.toString());

                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Loads the feed members as a JSON array whose first element also carries the status and the
     * feed price.
     */
    private void getfriendlistfeed() {

        String url = "https://api.example/apis/get_feed_people.php";
        Log.e("value of url", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response history", response);

                        try {
                            JSONArray jsonary = new JSONArray(response);

                            // Dismissed as soon as the body parses as an array, before any field
                            // is read.
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();
                            // An empty array makes getJSONObject(0) throw, which the outer catch
                            // handles by dismissing the dialog.
                            String error_status = jsonary.getJSONObject(0).getString("error");
                            if (jsonary.getJSONObject(0).has("feed_price")) {
                                feed_price = jsonary.getJSONObject(0).getString("feed_price");
                            } else {
                                feed_price = "10";
                            }
                            if (error_status.equalsIgnoreCase("1")) {

                                // Parallel arrays indexed by entry position, handed together to
                                // the adapter.
                                String user[] = new String[jsonary.length()];
                                String pictures[] = new String[jsonary.length()];
                                String clientid[] = new String[jsonary.length()];
                                String gender[] = new String[jsonary.length()];
                                String is_online_server[] = new String[jsonary.length()];
                                String is_live[] = new String[jsonary.length()];

                                for (int i = 0; i < user.length; i++) {

                                    // A missing field stops filling that entry only, leaving its
                                    // remaining slots null, and the loop goes on with the next
                                    // entry.
                                    try {
                                        JSONObject json = jsonary.getJSONObject(i);

                                        user[i] = json.getString("username");
                                        pictures[i] = json.getString("image");
                                        clientid[i] = json.getString("client_id");
                                        gender[i] = json.getString("gender");
                                        is_online_server[i] = json.getString("is_online");

                                        // Both "NULL" and an empty name are stored as an empty
                                        // string, so the adapter sees a single form for a missing
                                        // image.
                                        if (pictures[i].equalsIgnoreCase("NULL") || pictures[i].equalsIgnoreCase("")) {
                                            pictures[i] = "";
                                        }
                                        if (json.has("is_live")) {
                                            is_live[i] = json.getString("is_live");
                                        } else {
                                            is_live[i] = "0";
                                        }

                                        // Matching ignores case; one match anywhere in the list is
                                        // enough to mark the user as in the feed.
                                        String username_store = SharedPreferencesHelper.getKey(getActivity(), "KEY_USERNAME");
                                        if (user[i].equalsIgnoreCase(username_store)) {
                                            isInFeed = true;
                                        }

                                        if (json.has("period")) {
                                            period = json.getString("period");
                                        }

                                        if (json.has("created_at")){
                                            created_at = json.getString("created_at");
                                            Log.d("TAG", "onResponse: "+created_at);
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // This runs inside the loop, so the adapter and layout manager
                                    // are replaced once per entry; the arrays are shared, so the
                                    // last adapter shows every entry.
                                    Feed_Users_itemsListAdapter mAdapter = new Feed_Users_itemsListAdapter(card_item, pictures, getActivity(), clientid, user, gender, is_online_server, "broad",is_live);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                    recycler_list.setLayoutManager(layoutManager);
                                    recycler_list.setAdapter(mAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();

                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (progressBar != null && progressBar.isShowing())
                            progressBar.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);

                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);

    }


    /**
     * Reloads the broadcast grid each time the fragment resumes, with the same guard used by
     * pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        System.out.println("on resumechat_ISchat############################" + SharedPreferencesHelper.getKey(getActivity(), "KEY_chat_ISchat"));
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
                getfriendlist();
            }
        } else {
            Toast.makeText(getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Cancelling here stops ticks from writing into dialog views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimerr != null) {
            mCountDownTimerr.cancel();
            mCountDownTimerr = null;
        }
        super.onDestroy();
    }

    /**
     * Loads live broadcasts into a two-column grid, or shows the empty layout when the server
     * answers with an error marker.
     */
    private void getfriendlist() {
        String url = "https://api.example/apis/show_broadcast.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonary = new JSONArray(response);

                            Log.e("value of response", response);
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();


                            String client_ids[] = new String[jsonary.length()];
                            String names[] = new String[jsonary.length()];
                            String counrty[] = new String[jsonary.length()];
                            String gender[] = new String[jsonary.length()];
                            String picture_name[] = new String[jsonary.length()];
                            String room_name[] = new String[jsonary.length()];
                            String type[] = new String[jsonary.length()];
                            String broad_id[] = new String[jsonary.length()];
                            String viewers[] = new String[jsonary.length()];
                            String ratio_percentage[] = new String[jsonary.length()];

                            for (int i = 0; i < client_ids.length; i++) {

                                // Only the first element is checked for an error key; any element
                                // carrying one means there are no broadcasts. An empty array skips
                                // the loop and leaves visibility as it was.
                                if (jsonary.getJSONObject(0).has("error")) {
                                    coin_list.setVisibility(View.GONE);
                                    no_active_layout.setVisibility(View.VISIBLE);
                                } else {
                                    coin_list.setVisibility(View.VISIBLE);
                                    no_active_layout.setVisibility(View.GONE);

                                    try {
                                        JSONObject json = jsonary.getJSONObject(i);
                                        client_ids[i] = json.getString("client_id");
                                        names[i] = json.getString("name");
                                        counrty[i] = json.getString("country");
                                        gender[i] = json.getString("gender");
                                        picture_name[i] = json.getString("image");
                                        room_name[i] = json.getString("room_name");
                                        broad_id[i] = json.getString("broad_id");
                                        type[i] = json.getString("type");
                                        viewers[i] = json.getString("viewers");
                                        ratio_percentage[i] = json.getString("ratio_percentage");

                                        if (picture_name[i].equalsIgnoreCase("NULL") || picture_name[i].equalsIgnoreCase("")) {
                                            picture_name[i] = "";
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    coin_list = (RecyclerView) v.findViewById(R.id.coin_list);
                                    // The vertical linear manager is replaced by a two-column grid
                                    // on the next line, so the grid is what is used.
                                    layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    layoutManager2 = new GridLayoutManager(getActivity(), 2);
                                    coin_list.setLayoutManager(layoutManager2);
                                    coin_list.setItemAnimator(new DefaultItemAnimator());

                                    // Built once per entry like the feed adapter; since the arrays
                                    // are shared, the adapter from the last pass lists every
                                    // broadcast.
                                    card_adapter = new Boradcast_LiveListAdapter(card_item, client_ids, names, counrty, gender, picture_name, room_name, type, viewers, ratio_percentage, getActivity(), broad_id);
                                    coin_list.setAdapter(card_adapter);
                                }

                            }
                        } catch (JSONException e) {
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();

                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null && progressBar.isShowing())
                            progressBar.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("client_id", client_id);

                return params;
            }

        };

        applicationController.addToRequestQueue(postRequest);
    }

    /**
     * Delegates to ConnectivityReceiver.isConnected, logging the result each time it is asked.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
