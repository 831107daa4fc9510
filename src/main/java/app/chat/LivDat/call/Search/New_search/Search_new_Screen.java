/*
 * Runs a timed search for a video-call partner and, beside it, a horizontal strip of featured
 * users that the current user can pay coins to join. On resume it sets the "KEY_is_connecting"
 * preference to true and starts a countdown that posts a search request on each tick. A reply with
 * error "1" fills the partner card, sets that preference to false and opens
 * Friend_Search_Video_screen with the room, friend and session ids. If the countdown runs out, a
 * dialog offers the wall screen, a retry or exit. The feed request fills feed_price, period,
 * created_at and isInFeed, and those fields decide which dialog the feed button opens and what
 * countdown the purchase dialog shows.
 */
package app.chat.LivDat.call.Search.New_search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Feed_Users_itemsListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_new_search;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AdView;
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

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class Search_new_Screen extends BaseActivity {
    CircleImageView friend_profile;
    TextView friend_name_txt, location_txt;
    Button next_person_btn;
    /**
     * Search countdown built by splash(); it stays null until a resume finds a connection, and
     * user_searching cancels it on a match or when the search ends.
     */
    CountDownTimer counts;
    LinearLayout layout_person;
    PulsatorLayout pulsator;
    RelativeLayout layout_search;
    String country, gender;
    /**
     * Number of non-matching search replies counted so far; it is set to 0 only in onCreate, so
     * the count carries over when the user picks try again.
     */
    Integer no_of_val;
    ApplicationController applicationController;
    ImageView exit_img, gender_icon;
    RecyclerView recycler_list;
    private AdView adView;
    RelativeLayout add_feed_layout;
    CircleImageView profile_pic;
    /**
     * Only ever set to true, when a featured user's username matches the stored KEY_USERNAME
     * ignoring case; it chooses the purchase dialog over the apply dialog.
     */
    private boolean isInFeed = false;
    /**
     * Passed to every feed adapter as it stands; nothing in this class adds to it, so it stays
     * empty.
     */
    private ArrayList<String> card_item = new ArrayList<String>();
    /**
     * Expiry countdown of the purchase dialog; any earlier one is cancelled before a new one
     * starts, and onDestroy cancels it too.
     */
    private CountDownTimer mCountDownTimerr;
    /**
     * Per-day price taken from the first element of the feed reply, or "10" if that element has no
     * such key; it stays null until a feed reply is parsed.
     */
    String feed_price;
    CustomProgressBar pb;
    private TextView days, hours, minutes, seconds;
    /**
     * Overwritten by each featured user that carries the key, so the value from the last such
     * element wins.
     */
    String period="0";
    /**
     * Server time that the purchase dialog counts down to; while it is empty the countdown gets a
     * zero length.
     */
    String created_at="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new__screen);
        applicationController = ApplicationController.getInstance();
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        // The pulse animation starts at once and belongs to the searching layout that onResume
        // shows.
        pulsator.start();
        // Region and gender chosen earlier are read once here and sent as the "country" and
        // "gender" filters of every search request.
        country = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_region");
        gender = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_choose_gender");
        no_of_val = 0;
        layout_person = (LinearLayout) findViewById(R.id.layout_person);
        layout_search = (RelativeLayout) findViewById(R.id.layout_search);
        friend_profile = (CircleImageView) findViewById(R.id.friend_profile);
        friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
        location_txt = (TextView) findViewById(R.id.location_txt);
        next_person_btn = (Button) findViewById(R.id.next_person_btn);
        exit_img = (ImageView) findViewById(R.id.exit_img);
        gender_icon = (ImageView) findViewById(R.id.gender_icon);
        exit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pb=(CustomProgressBar)findViewById(R.id.pb);

        // The feed loads once per creation, while the search itself starts in onResume, which runs
        // after onCreate.
        feed_func();


    }

    public void feed_func() {


        add_feed_layout = (RelativeLayout) findViewById(R.id.add_feed_layout);
        profile_pic = (CircleImageView) findViewById(R.id.profile_pic);

        // The placeholder of the user's own avatar follows the stored KEY_gender: "Female" in any
        // case gets the girl drawable and every other value gets the man drawable.
        Log.e("value of gender###", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));
        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("Female"))
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(profile_pic);
        else
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(profile_pic);
        add_feed_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A user who is already featured goes straight to the purchase dialog, which also
                // shows the time left; anyone else first sees the price prompt.
                if (isInFeed) {
                    showDialog_purchase(Search_new_Screen.this, feed_price,period);
                } else {
                    showDialog_feed(Search_new_Screen.this, feed_price);
                }
            }
        });
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        // Nested scrolling is turned off so the horizontal list does not take part in the parent's
        // nested scroll.
        recycler_list.setNestedScrollingEnabled(false);
        //adding item to recycler view from here
        if (checkConnection())
            getfriendlistfeed();


    }

    /**
     * Shows the price per day, for example coins "10" becomes "Costs 10 coins/ day". Apply opens
     * the purchase dialog only while online, and the prompt closes either way.
     */
    public void showDialog_feed(Activity activity, final String coins) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_apply_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);
        TextView later_txt = (TextView) dialog.findViewById(R.id.later_txt);

        // coins is feed_price, so if no feed reply has been parsed yet the text reads "Costs null
        // coins/ day".
        amount_txt.setText("Costs " + coins + " coins/ day");

        later_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        Button apply_btn = (Button) dialog.findViewById(R.id.get_btn);
        apply_btn.setVisibility(View.VISIBLE);
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection())
                    showDialog_purchase(Search_new_Screen.this, coins, period);
                else
                    Toast.makeText(getApplicationContext(), "No Internet Connections!", Toast.LENGTH_SHORT).show();


                dialog.cancel();
            }
        });
        // If the activity's window is already gone, show() throws BadTokenException; it is caught,
        // and the dialog is then simply not displayed.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }


    /**
     * Lets the user choose a number of days with minus and plus, shows the total cost against the
     * stored balance and, for a user already featured, counts down to created_at.
     */
    public void showDialog_purchase(Activity activity, final String coins, String expire_time) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_purchase_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final TextView count_txt = (TextView) dialog.findViewById(R.id.count_txt);
        // The countdown views are kept in fields so the timer callbacks can reach them; opening
        // the dialog again rebinds them to the new dialog's views.
        days = (TextView) dialog.findViewById(R.id.days);
        hours = (TextView) dialog.findViewById(R.id.hours);
        minutes = (TextView) dialog.findViewById(R.id.minutes);
        seconds = (TextView) dialog.findViewById(R.id.seconds);
        ImageView cross_img=(ImageView)dialog.findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        TextView minus_txt = (TextView) dialog.findViewById(R.id.minus_txt);

        TextView plus_txt = (TextView) dialog.findViewById(R.id.add_txt);
        final TextView coin_user_txt = (TextView) dialog.findViewById(R.id.coin_user_txt);
        final TextView coin_txt = (TextView) dialog.findViewById(R.id.coin_txt);
        coin_txt.setText(coins);
        Button purchase_btn = (Button) dialog.findViewById(R.id.purchase_btn);
        LinearLayout purchase_layout = (LinearLayout) dialog.findViewById(R.id.purchaselayout);

        coin_user_txt.setText(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));


        minus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1, and the total is the price times the count; for
                // example, with price "10" and count 3, minus gives count 2 and total 20.
                Integer count_val_txt = Integer.valueOf(count_txt.getText().toString());
                if (count_val_txt > 1) {

                    Integer decrement_count = count_val_txt - 1;
                    count_txt.setText(String.valueOf((decrement_count)));
                    Integer decrement_coins = Integer.valueOf(coins) * decrement_count;
                    coin_txt.setText(String.valueOf(decrement_coins));

                }
            }
        });
        plus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early until the feed price has loaded; otherwise the price must be a
                // decimal integer string, or Integer.valueOf throws NumberFormatException.
                if (coins == null)
                    return;
                Integer count_val_txt = Integer.valueOf(count_txt.getText().toString());
                Integer increment_count = count_val_txt + 1;
                count_txt.setText(String.valueOf((increment_count)));

                Integer increment_coins = Integer.valueOf(coins) * increment_count;
                coin_txt.setText(String.valueOf(increment_coins));

            }
        });
        // The countdown runs only for a user who is already featured; for anyone else the time
        // views keep their layout values.
        if (isInFeed) {
            String timetoDate = "";

            // When created_at is empty, timetoDate stays "" and fails to parse, so startDate stays
            // null and the countdown length becomes 0.
            if (TextUtils.isEmpty(created_at)) {

            } else {
                timetoDate = created_at;
            }

            // The pattern has no time zone, so created_at is read in the device's default zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date startDate = null;
            try {
                startDate = simpleDateFormat.parse(timetoDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long different;
            long[] nowTime = {System.currentTimeMillis()};
            // The countdown length is the number of milliseconds from now until created_at; a time
            // that has already passed gives a value of zero or less, and CountDownTimer then calls
            // onFinish straight after start.
            different = startDate == null ? 0 : startDate.getTime() - nowTime[0];
            if (mCountDownTimerr != null)
                mCountDownTimerr.cancel();
           mCountDownTimerr = new CountDownTimer(different, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Splits the remaining time into days, hours, minutes and seconds; for
                    // example, 90061000 ms gives 90061 s, which shows as "1D :", "1H :", "1M :"
                    // and "1S".
                    Long millis = millisUntilFinished / 1000;
                    Long daysLeft = millis / 86400;
                    String fs = String.format("%d", daysLeft);
                    days.setText(fs + "D :");
                    millis = millisUntilFinished / 1000;
                    Long hoursLeft = (millis % 86400) / 3600;
                    fs = String.format("%d", hoursLeft);
                    hours.setText(fs + "H :");
                    Long minutesLeft = ((millis % 86400) % 3600) / 60;
                    fs = String.format("%d", minutesLeft);
                    minutes.setText(fs + "M :");
                    Long secondsLeft = ((millis % 86400) % 3600) % 60;
                    fs = String.format("%d", secondsLeft);
                    seconds.setText(fs + "S");


                }


                // Only the days view is hidden when the countdown ends; the hours, minutes and
                // seconds views keep their last text.
                public void onFinish() {

                    days.setVisibility(View.GONE);
                }
            }.start();
        }
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the stored balance with the total shown in the dialog; for example, a
                // balance of 50 and a total of 20 gives 30 as the new balance sent to the server.
                // The stored balance changes only after the server confirms, and the dialog closes
                // in both branches.
                if (Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) >= Integer.valueOf(coin_txt.getText().toString())) {
                    Integer store_coins = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - Integer.valueOf(coin_txt.getText().toString());
                    Log.e("coins total#######", "#########" + store_coins);
                    setfeedlist(count_txt.getText().toString(), String.valueOf(store_coins));

                } else {
                    Toast.makeText(getApplicationContext(), "You don't have enough balance to purchase this.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Posts the client id, the number of days and the new balance under "coin". When the reply's
     * error equals "1", it stores that balance locally, shows the server's error_msg and reloads
     * the feed so that isInFeed, period and created_at are refreshed.
     */
    private void setfeedlist(final String count, final String coins) {

        String url = "https://chatapp.example/apis/set_feed_people.php";
        Log.e("value of url", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("of response history", response);

                        try {
                            JSONObject object_val = new JSONObject(response);


                            if (object_val.getString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                                Toast.makeText(getApplicationContext(), object_val.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                getfriendlistfeed();




                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the stored balance unchanged, because the deduction is
                // written only in the success branch.
                Toast.makeText(getApplicationContext(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("count", count);
                params.put("coin", coins);


                Log.e("value of params", params.toString());
                return params;
            }
        };

        applicationController.addToRequestQueue(mStringRequest);

    }

    /**
     * The reply is a JSON array of featured users; the first element's "error" and "feed_price"
     * govern the whole list, and a reply that is not an array is only logged through the catch
     * below.
     */
    private void getfriendlistfeed() {

        String url = "https://chatapp.example/apis/get_feed_people.php";
        Log.e("value of url", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("of response history", response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            String error = jsonArray.getJSONObject(0).getString("error");
                            if (jsonArray.getJSONObject(0).has("feed_price"))
                                feed_price = jsonArray.getJSONObject(0).getString("feed_price");

                            else
                                feed_price = "10";


                            if (error.equalsIgnoreCase("1")) {
                                // These are parallel arrays with one slot per element of the
                                // reply, all indexed by position and handed to the adapter
                                // together.
                                String[] uname = new String[jsonArray.length()];
                                String[] photo_req_val = new String[jsonArray.length()];
                                final String[] client_id_viewfeed = new String[jsonArray.length()];
                                String[] gender = new String[jsonArray.length()];
                                String[] isonline = new String[jsonArray.length()];
                                String[] is_live= new String[jsonArray.length()];
                                for (int i = 0; i < uname.length; i++) {
                                    try {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                                        uname[i] = jsonObject1.getString("username");

                                        photo_req_val[i] = jsonObject1.getString("image");

                                        client_id_viewfeed[i] = jsonObject1.getString("client_id");
                                        gender[i] = jsonObject1.getString("gender");
                                        isonline[i] = jsonObject1.getString("is_online");

                                        // An image value of "NULL" in any case, or an empty one,
                                        // is turned into "" so the adapter gets a single empty
                                        // marker.
                                        if (photo_req_val[i].equalsIgnoreCase("NULL") || photo_req_val[i].equalsIgnoreCase(""))
                                            photo_req_val[i] = "";

                                        // Elements without "is_live" count as "0".
                                        if(jsonObject1.has("is_live"))
                                            is_live[i]=jsonObject1.getString("is_live");
                                        else
                                            is_live[i]="0";

                                        String name_val = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
                                        if (uname[i].equalsIgnoreCase(name_val)) {

                                            isInFeed = true;
                                        }
                                        if (jsonObject1.has("period")) {
                                            period=jsonObject1.getString("period");
                                        }

                                        if (jsonObject1.has("created_at")) {
                                            created_at=jsonObject1.getString("created_at");
                                            Log.d("TAG", "onResponse: "+created_at);
                                        }





                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The adapter and a new horizontal layout manager are set on
                                    // each pass over the same arrays, so the adapter set after the
                                    // last element sees every slot that parsed.
                                    Feed_Users_itemsListAdapter listadapter = new Feed_Users_itemsListAdapter(card_item, photo_req_val, Search_new_Screen.this.getApplicationContext(), client_id_viewfeed, uname, gender, isonline, "search",is_live);
                                    final LinearLayoutManager layoutManager = new LinearLayoutManager(Search_new_Screen.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    recycler_list.setLayoutManager(layoutManager);
                                    recycler_list.setAdapter(listadapter);

                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // Network errors are ignored: the strip stays empty and feed_price stays null.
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

        applicationController.addToRequestQueue(mStringRequest);

    }


    /**
     * Cancels the purchase countdown so its callbacks stop updating dialog views, and applies the
     * left-in/right-out exit transition.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        if (adView != null) {
            adView.destroy();
        }
        if (mCountDownTimerr != null)
            mCountDownTimerr.cancel();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Leaving the screen ends it, so a search is never resumed on return; the user has to open the
     * screen again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // the search timer only exists if a connection was available on resume
        if (counts != null)
            counts.cancel();
        finish();

    }

    /**
     * Each resume shows the searching layout again and sets KEY_is_connecting to true, which the
     * timer's ticks need; without that flag the first tick would cancel the timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        layout_search.setVisibility(View.VISIBLE);
        layout_person.setVisibility(View.GONE);
        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "true");
        if (checkConnection())
            splash();
    }

    // Polls the search every 4 seconds for 32 seconds, then offers alternatives
    public void splash() {

        // Runs for 32 s with a 4 s interval, which is about eight search requests, each tick
        // sending one.
        counts = new CountDownTimer(32000, 4000) {
            public void onTick(long millisUntilFinished) {
                // This preference is the stop flag shared with user_searching, which sets it to
                // "false" on a match, so the next tick cancels the timer.
                String is_connect = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_connecting");
                Log.e("search:::", is_connect);
                if (is_connect.equalsIgnoreCase("true"))
                    user_searching();
                else
                    counts.cancel();
            }


            // Reached only if no match or other stop cancelled the timer first; it opens the
            // dialog of alternatives.
            public void onFinish() {
                counts.cancel();
                showDialogs(Search_new_Screen.this);
            }
        };
        counts.start();
    }
    /**
     * Non-cancelable dialog with three ways out: exit closes the screen, the goddess button opens
     * Goddess_wall_new_search and finishes, and try again starts a fresh 32 s search if online.
     */
    public void showDialogs(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_godess_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView exit_img= (ImageView) dialog.findViewById(R.id.cross_img);
        Button godess_btn= (Button) dialog.findViewById(R.id.open_godess);
        Button tryagain_btn= (Button) dialog.findViewById(R.id.tryagain_btn);
        exit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                dialog.cancel();
            }
        });
        godess_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openWall=new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                startActivity(openWall);
                finish();

                dialog.cancel();
            }
        });
        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, try again only closes the dialog, leaving the screen with no search
                // running.
                if (checkConnection())
                    splash();
                dialog.cancel();
            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Posts the client id with the chosen gender and country filters. A reply whose error is "1"
     * is a match; any other error value is a miss; a reply with no "error" key ends the search.
     */
    private void user_searching() {
        String url = "https://chatapp.example/apis/search.php";
        Log.e("Value of url", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", "newwwww#########" + response);
                // A reply can arrive after the screen has finished, for example from a request
                // that was already in flight when a match was found; such replies are dropped.
                if (isFinishing())
                    return;


                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Every reply that parses as a JSON object marks KEY_is_searching as "true",
                    // whatever its content.
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_searching", "true");

                    if (mainObject.has("error")) {
                        if (mainObject.getString("error").equalsIgnoreCase("1")) {
                            // Cancelling the timer and clearing the connecting flag together stop
                            // further requests, whichever of the two a later tick checks.
                            counts.cancel();
                            SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_is_connecting","false");
                            layout_person.setVisibility(View.VISIBLE);
                            layout_search.setVisibility(View.GONE);
                            // An empty image value is replaced by a fixed fallback before it is
                            // passed to Picasso; the placeholder drawable follows the partner's
                            // gender.
                            String image = mainObject.getString("image");
                            if(mainObject.getString("image").equalsIgnoreCase(""))
                                image="https://chatapp.example//";
                            Log.e("yes its here in ", "in photos" + mainObject.getString("gender"));
                            if (mainObject.getString("gender").equalsIgnoreCase("Female")) {
                                gender_icon.setBackgroundResource(R.drawable.female_pink);
                                Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.girl_two).into(friend_profile);
                            }
                            else {
                                gender_icon.setBackgroundResource(R.drawable.male_blue);
                                Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.man).into(friend_profile);
                            }

                            friend_name_txt.setText(mainObject.getString("username"));
                            location_txt.setText(mainObject.getString("location"));
                            if (mainObject.getString("gender").equalsIgnoreCase("Female"))
                                gender_icon.setBackgroundResource(R.drawable.female_pink);
                            else
                                gender_icon.setBackgroundResource(R.drawable.male_blue);

                            // The room, friend and session ids are passed on under the extras
                            // "roomid", "friend_id" and "id", which the video screen reads.
                            String room_id = mainObject.getString("room_id");
                            String friend_id = mainObject.getString("friend_id");
                            String session_id = mainObject.getString("id");

                            Intent video_intent = new Intent(getApplicationContext(), Friend_Search_Video_screen.class);
                            video_intent.putExtra("roomid", room_id);
                            video_intent.putExtra("friend_id", friend_id);
                            video_intent.putExtra("id", session_id);
                            video_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // CLEAR_TOP removes activities above an existing video screen in the
                            // task; this screen finishes right after.
                            video_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(video_intent);
                          finish();

                        } else {
                            if (checkConnection()) {
                                // Misses are counted only while online; the counter goes from 0 up
                                // to 31, so the 32nd counted miss ends the search. One 32 s run
                                // gives only about eight misses, so the limit is reached only
                                // across retries.
                                if (no_of_val <= 30) {
                                    no_of_val = no_of_val + 1;
                                } else {
                                    finish();
                                    counts.cancel();
                                    Toast.makeText(Search_new_Screen.this, "No User active right now, Please Try again after sometime. ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // A reply without an "error" key ends the search at once with the same
                        // message as running out of misses.
                        counts.cancel();
                        finish();
                        Toast.makeText(Search_new_Screen.this, "No User active right now, Please Try again after sometime. ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Failed requests are ignored; the timer keeps ticking and the next tick sends a new
            // request.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The client id is read at send time, using the activity as context.
                params.put("client_id", SharedPreferencesHelper.getKey(Search_new_Screen.this, "KEY_client_id"));
                params.put("gender", gender);
                params.put("country", country);
                Log.e("value og param search", params.toString());
                return params;
            }

        };
        // Adding request to request queue
        applicationController.addToRequestQueue(strReq);


    }

    /**
     * Delegates to ConnectivityReceiver's static check and logs the result; every network action
     * on this screen is gated on it.
     */
    private boolean checkConnection() {

        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

}
