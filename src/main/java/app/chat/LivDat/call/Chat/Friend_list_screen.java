/*
 * Shows the user's friends screen: a two-tab pager of friend lists, a shortcut to the invite
 * screen, and a horizontal strip of users who paid to appear in a feed. onCreate wires the views
 * and calls feed_func, which loads the user's own picture and, when online, posts to the feed
 * endpoint through getfriendlistfeed. That response fills the shared fields feed_price, period,
 * created_at and isInFeed. The add-feed button reads them to choose between the offer dialog and
 * the purchase dialog. Buying posts the chosen day count and the new coin balance through
 * setfeedlist, whose success branch saves the balance and reloads the strip.
 */
package app.chat.LivDat.call.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import app.chat.LivDat.call.Adaptor.FriendListAdapter;
import app.chat.LivDat.call.Adaptor.Friend_chatViewPagerAdapter;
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

/**
 * The feed fields below hold server values only after getfriendlistfeed has answered, so dialogs
 * opened earlier see their defaults.
 */
public class Friend_list_screen extends BaseActivity{

    LinearLayout add_frnd_layout,livdat_layout;
    ImageView close_img;
    ViewPager viewPager;
    TabLayout tabLayout;
    RelativeLayout add_feed_layout;
    LinearLayoutManager layoutManager2;
    RecyclerView recyclerView;
    RecyclerView recycler_list;
    /**
     * Private list handed as is to every Feed_Users_itemsListAdapter built here; this class never
     * adds to it.
     */
    private ArrayList<String> card_item = new ArrayList<>();
    FriendListAdapter card_adapter;
    CircleImageView profile_pic;
    ApplicationController applicationController;

    /**
     * client_id is read once in onCreate and sent with both feed requests; feed_price stays null
     * until the first feed response sets it.
     */
    String client_id,feed_price;

    CustomDialog progressBar;
    /**
     * The timer is created each time the purchase dialog opens for a user already in the feed. Its
     * ticks write through the days/hours/minutes/seconds fields, so they land in whichever dialog
     * set those fields last.
     */
    private CountDownTimer mCountDownTimerr;
    private TextView days, hours, minutes, seconds;
    Friend_chatViewPagerAdapter viewPagerAdapter;

    /**
     * Tab titles passed to the pager adapter; their order is the tab order.
     */
    String[] name={"All","Online"};
    TextView count_admin;
    /**
     * Only ever set to true, when a feed entry's username matches the stored username; nothing in
     * this class resets it.
     */
    private boolean isInFeed=false;
    /**
     * Each feed entry that carries a period overwrites this, so the last such entry wins.
     */
    String period="0";
    /**
     * Same rule as period; the countdown in the purchase dialog runs until this time.
     */
    String created_at="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list_screen);
        client_id= SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id");
        Log.e("value of clientid::::",client_id);
        // Non-cancelable progress dialog; the request callbacks dismiss it only if it is showing.
        progressBar =new CustomDialog(Friend_list_screen.this,true);
        progressBar.setCancelable(false);

        applicationController=ApplicationController.getInstance();

        add_frnd_layout=findViewById(R.id.add_frnd_layout);

        // Opens the invite screen with a slide-in animation.
        add_frnd_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getApplicationContext(),Invite_friend_share_screen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        close_img=findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition call comes after finish so the closing animation applies to this
                // activity's exit.
                finish();
                overridePendingTransition(R.anim.slide_from_top,R.anim.slide_in_top);
            }
        });

        viewPager=findViewById(R.id.viewPager);
        // TabLayout.setupWithViewPager below takes its tab labels from this adapter's page titles,
        // so the adapter must be set first.
        viewPagerAdapter=new Friend_chatViewPagerAdapter(getSupportFragmentManager(),"Anyone",name);
        viewPager.setAdapter(viewPagerAdapter);

        tabLayout=findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        feed_func();
    }

    public void feed_func(){

        add_feed_layout=findViewById(R.id.add_feed_layout);

        profile_pic=findViewById(R.id.profile_pic);
        Log.e("value of gender###", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender"));
        // The placeholder shown while the profile picture loads depends on the stored gender:
        // girl_two for "Female" in any case, man for any other value.
        if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("Female"))
        {
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.girl_two).into(profile_pic);
        }
        else {
            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.man).into(profile_pic);
        }

        add_feed_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user already in the feed goes straight to the purchase dialog with its
                // countdown; anyone else first sees the daily price offer.
                if(isInFeed)
                    showDialog_purchase(Friend_list_screen.this, feed_price, period);
                else
                    showDialog_feed(Friend_list_screen.this, feed_price);
            }
        });


        recycler_list=findViewById(R.id.recycler_list);
        // Turns off nested scrolling so the horizontal strip does not take part in its parent's
        // scroll.
        recycler_list.setNestedScrollingEnabled(false);

        // With no connection no request is sent: the strip stays empty and feed_price stays null.
        if (checkConnection()) {
            getfriendlistfeed();
        }

    }


    /**
     * Offer dialog showing the daily price. It cannot be dismissed by back or outside taps, only
     * by the later or get buttons.
     */
    public void showDialog_feed(final Activity activity, final String coins){
        final Dialog dialog = new Dialog(activity);
        applicationController=ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_apply_dialog);
        // A transparent window background lets the layout's own shape show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView amount_txt=(TextView)dialog.findViewById(R.id.amount_txt);
        final TextView later_txt=(TextView)dialog.findViewById(R.id.later_txt);
        // With coins "10" the text reads "Costs 10 coins/ day".
        amount_txt.setText("Costs "+ coins +" coins/ day");

        later_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        Button get_btn=(Button)dialog.findViewById(R.id.get_btn);
        get_btn.setVisibility(View.VISIBLE);

        get_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkConnection())
                { showDialog_purchase(Friend_list_screen.this,coins,period);
                }else{
                    Toast.makeText(getApplicationContext(), "No Internet Connections!",
                            Toast.LENGTH_SHORT).show();
                }
                // Closing the offer does not affect the purchase dialog just opened, since that is
                // a separate Dialog.
                dialog.cancel();
            }
        });

        // If the activity's window is already gone, show throws BadTokenException, which is
        // swallowed so the dialog is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {}

    }

    /**
     * Purchase dialog: a day-count stepper with its total cost, a countdown of the remaining feed
     * time when the user is already in the feed, and a purchase button that checks the stored
     * balance before calling setfeedlist. The period parameter shadows the field.
     */
    public void showDialog_purchase(final Activity activity, final String coins, String period){
        final Dialog dialog = new Dialog(activity);
        applicationController=ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_purchase_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView count_txt=(TextView)dialog.findViewById(R.id.count_txt);
        days = (TextView)dialog.findViewById(R.id.days);
        hours = (TextView)dialog.findViewById(R.id.hours);
        minutes = (TextView)dialog.findViewById(R.id.minutes);
        seconds = (TextView)dialog.findViewById(R.id.seconds);
        ImageView cross_img=dialog.findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final TextView minus_txt=(TextView)dialog.findViewById(R.id.minus_txt);
        TextView add_txt=(TextView)dialog.findViewById(R.id.add_txt);
        final TextView coin_user_txt=(TextView)dialog.findViewById(R.id.coin_user_txt);
        final TextView coin_txt=(TextView)dialog.findViewById(R.id.coin_txt);
        // coin_txt starts at the single-day price, while count_txt keeps its layout text until a
        // stepper is tapped.
        coin_txt.setText(coins);
        final Button purchase_btn=(Button)dialog.findViewById(R.id.purchase_btn);
        LinearLayout purchaselayout=(LinearLayout)dialog.findViewById(R.id.purchaselayout);

        coin_user_txt.setText((SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins")));
        minus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while the count is above 1, so the minimum is one day. The total
                // is price times count, e.g. price 10 and count 3 becomes count 2 with total 20. A
                // non-numeric price or count throws NumberFormatException.
                Integer count =Integer.valueOf(count_txt.getText().toString());
                if(count>1) {
                    count=count -1;
                    count_txt.setText(String.valueOf(count));
                    int coin1=Integer.valueOf(coins);
                    int total=coin1*count;
                    coin_txt.setText(String.valueOf(total));
                }
            }
        });
        add_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments with no upper bound, e.g. price 10 and count 3 becomes count 4 with
                // total 40.
                Integer count =Integer.valueOf(count_txt.getText().toString());
                count=count +1;
                count_txt.setText(String.valueOf(count));
                int coin1=Integer.valueOf(coins);
                int total=coin1*count;
                coin_txt.setText(String.valueOf(total));
            }
        });

        if(isInFeed){
            String date = "";
            // An empty created_at leaves date as "", whose parse fails into the catch, so d stays
            // null and no timer starts.
            if(!TextUtils.isEmpty(created_at)){
                date = created_at;
            }
            Date d=null;
            // The pattern has no zone field, so the time is read in the device's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (d != null) {
                long finalTime[] = {System.currentTimeMillis()};
                // Remaining time is end minus now. If the end has already passed, the value is
                // zero or negative and CountDownTimer calls onFinish at once.
                long timeDiff = d.getTime() - finalTime[0];

                // Shows the remaining feed time as days, hours, minutes and seconds
                mCountDownTimerr=new  CountDownTimer(timeDiff, 1000) {

                    public void onTick(long millisUntilFinished) {
                        long timeDiff = millisUntilFinished;

                        // Splits the remaining seconds into units. For 93784000 ms: l = 93784;
                        // days 93784/86400 = 1; hours (93784/3600)%24 = 2; minutes (93784%3600)/60
                        // = 3; seconds 93784%60 = 4. That shows "1D :", "2H :", "3M :" and "4S".
                        Long l=timeDiff / 1000;
                        String format = String.format("%d", (l / 86400));
                        days.setText(format + "D :");

                        l = timeDiff / 1000;
                        String format1 = String.format("%d", (l / 3600) % 24);
                        hours.setText(format1 + "H :");

                        l = timeDiff / 1000;
                        String format2 = String.format("%d", (l % 3600) / 60);
                        minutes.setText(format2 + "M :");

                        l = timeDiff / 1000;
                        String format3 = String.format("%d", l % 60);
                        seconds.setText(format3 + "S");
                    }

                    @Override
                    public void onFinish() {
                        // Only the days view is hidden; hours, minutes and seconds keep their last
                        // tick's text.
                        days.setVisibility(View.GONE);
                    }
                }.start();
            }
        }


        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the stored balance with the total in coin_txt and sends the balance
                // that would remain, e.g. 50 and 30 sends "20". The stored balance changes only
                // when setfeedlist succeeds. The dialog closes either way.
                Integer user_coin=Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                Integer purchase_coin=Integer.valueOf(coin_txt.getText().toString());

                if (user_coin>= purchase_coin)
                {
                    Integer coins_total=user_coin-purchase_coin;
                    Log.e("coins total#######","#########"+coins_total);
                    setfeedlist(count_txt.getText().toString(),String.valueOf(coins_total));

                }else{
                    Toast.makeText(getApplicationContext(),"You don't have enough balance to purchase this.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {}

    }

    /**
     * Posts client_id, the day count and, as coin, the balance left after the purchase (not its
     * cost). A response whose "error" is "1" takes the success branch. Any other value shows a
     * generic toast. Unparseable JSON only dismisses the progress dialog.
     */
    private void setfeedlist(final String count, final String coins) {
        String url = "https://chatapp.example/apis/set_feed_people.php";
        Log.e("value of url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("of response history", response);

                try {
                    JSONObject mainObject = new JSONObject(response);
                    String error = mainObject.getString("error");
                    if (error.equalsIgnoreCase("1"))
                    {
                        // The balance is saved only on this branch, so any other outcome leaves
                        // the stored coins unchanged.
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", coins);
                        String msg = mainObject.getString("error_msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // Reloads the strip so isInFeed, period and created_at reflect the new
                        // entry.
                        getfriendlistfeed();
                    }else{
                        Toast.makeText(getApplicationContext(),"Something went wrong please try again later!",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    if(progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",client_id);
                params.put("count", count);
                params.put("coin", coins);
                Log.e("value of params", params.toString());
                return params;
            }
        };
        // Runs on the application-wide Volley queue; Volley delivers both callbacks on the main
        // thread, which the view updates rely on.
        applicationController.addToRequestQueue(request);

    }

    /**
     * Expects a JSON array of feed users. The first element also carries the "error" flag and an
     * optional feed_price.
     */
    private void getfriendlistfeed()
    {

        String url="https://chatapp.example/apis/get_feed_people.php";
        Log.e("value of url",url);
        StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("of response history",response);
                try {
                    JSONArray array=new JSONArray(response);
                    if(progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    // An empty array throws here, which lands in the catch and leaves the strip
                    // and feed fields unchanged.
                    String is_error = array.getJSONObject(0).getString("error");

                    // If the first element has no feed_price, the daily price falls back to "10".
                    if (array.getJSONObject(0).has("feed_price")){
                        feed_price = array.getJSONObject(0).getString("feed_price");
                    } else feed_price = "10";
                    // Only an "error" value of "1" fills the strip; otherwise only feed_price was
                    // updated.
                    if(is_error.equalsIgnoreCase("1"))
                    {
                        // Parallel arrays, one slot per entry: index i of each array describes the
                        // same user.
                        String[] usernames = new String[array.length()];
                        String usersimages[]= new String[array.length()];
                        String clientids[]= new String[array.length()];
                        String gender[]= new String[array.length()];
                        String isonline[]= new String[array.length()];
                        String isLive[]= new String[array.length()];

                        // If an entry lacks one of the five required keys, reading stops at that
                        // key and its later slots stay null. The catch then lets the loop go on to
                        // the next entry.
                        for(int i = 0; i<usernames.length; i++){
                            try {
                                JSONObject object=array.getJSONObject(i);
                                usernames[i] = object.getString("username");
                                usersimages[i] = object.getString("image");
                                clientids[i] = object.getString("client_id");
                                gender[i] = object.getString("gender");
                                isonline[i] = object.getString("is_online");
                                // Treats "NULL" in any case and empty strings alike, storing "" as
                                // the image value.
                                if(usersimages[i].equalsIgnoreCase("NULL") || usersimages[i].equalsIgnoreCase(""))
                                {
                                    usersimages[i] = "";
                                }
                                // Entries without is_live count as not live ("0").
                                if(object.has("is_live")){
                                    isLive[i] = object.getString("is_live");
                                } else isLive[i] = "0";

                                String username = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME");
                                // A case-insensitive match with the logged-in username marks the
                                // current user as already in the feed.
                                if (usernames[i].equalsIgnoreCase(username)){
                                    isInFeed = true;
                                }

                                if (object.has("period"))
                                    period = object.getString("period");
                                if(object.has("created_at")){
                                    created_at = object.getString("created_at");
                                    Log.d("TAG", "onResponse: "+created_at);
                                }

                            }catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A new adapter and horizontal layout manager are attached on every
                            // pass. The one from the last pass, when every slot has been read, is
                            // what stays on screen.
                            Feed_Users_itemsListAdapter customInstance=new Feed_Users_itemsListAdapter(card_item, usersimages, getApplicationContext(),clientids,usernames,gender,isonline,"friend_list",isLive);
                            LinearLayoutManager lManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);

                            recycler_list.setLayoutManager(lManager);
                            recycler_list.setAdapter(customInstance);
                        }
                    }

                }
                catch (JSONException e) {
                    if(progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar != null && progressBar.isShowing()) {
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
        applicationController.addToRequestQueue(request);
    }

    /**
     * Reports the current state kept by ConnectivityReceiver.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide-out animation used by the close icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_top,R.anim.slide_in_top);
    }
}
