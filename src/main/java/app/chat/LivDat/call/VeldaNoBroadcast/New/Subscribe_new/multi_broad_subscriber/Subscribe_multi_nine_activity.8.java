package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer screen that builds a scrolling feed of chat, gift, share, follow and join rows, and sends
 * gifts against the coin balance kept in shared preferences.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener{


    private ViewPager               viewPager;
    private LinearLayout            llPagerDots;
    private ImageView[]             ivArrayDotsPager;
    LinearLayout layout;
    RelativeLayout gift_count_layout;
    RelativeLayout layout_purchase_gift;
    CircleImageView profile_image;
    TextView message_user,message_text,coins_total_txt;
    ScrollView scrollView;
    EditText messageArea;
    LinearLayout chat_layout_txt,menu_layout_txt;
    LinearLayout fab_icon;
    Firebase reference1;
    String image, name,friend_id,gift_client_id;
    ImageView follow_btn_img;
    String local_coins,gift_amount,gift_client_name,broad_id,gift_client_image;
    String gift_multiple_spinner = "1";
    String Stringfriend_client_id,friend_name;
    SimpleDateFormat sdf;
    RecyclerView recycler_people_gift;
    TextView quee_txt;
    ApplicationController applicationController;
    BottomSheetBehavior behavior;
    private ArrayList<String> card_item = new ArrayList<>();

    String fab_val = "add";

    /**
     * Appends one gift row to the feed. The scroll is posted so it runs after the new row is laid
     * out; scrolling at once would stop short of it.
     */
    public void addGift_MessageBox(String u_name, String message,String gift_image,String message_count){
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_gift_message,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        ImageView gift_img = (ImageView) view.findViewById(R.id.gift_text_img);
        TextView message_text_video = (TextView) view.findViewById(R.id.message_x_text);
        message_user.setText(u_name);
        message_text.setText(message);
        Picasso.with(getApplicationContext()).load(gift_image).into(gift_img);
        message_text_video.setText(message_count);
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void sendgift(String amount_gift){
        String multi_gift = gift_multiple_spinner;
        // The gift total is the unit price times the chosen multiplier. For example, "10" times
        // "5" gives 50. Both strings must be whole numbers, or Integer.valueOf throws
        // NumberFormatException.
        int multi_gift_val= Integer.valueOf(amount_gift)* Integer.valueOf(multi_gift);
        String amount_color = String.valueOf(multi_gift_val);
        if(!amount_color.isEmpty()){
            Log.e("amount:::::",amount_color);

            if (checkConnection()) {
                // local_coins is the balance read from KEY_coins when the gift panel was opened.
                // It must be numeric here for the same reason as the price.
                if(Integer.valueOf(amount_color)>Integer.valueOf(local_coins)){
                    new AlertDialog.Builder(Subscribe_multi_nine_activity.this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("Purchase", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Set to "1" before leaving for another screen, as the share
                                    // action also does.
                                    onexit_str="1";
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // From Android O the coins screen is not started directly.
                                        // "recharge" is stored under KEY_pip_activity and the
                                        // stream shrinks into picture-in-picture.
                                        SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","recharge");
                                        Display mDisplay =getWindowManager().getDefaultDisplay();
                                        Point displaySize = new Point();
                                        mDisplay.getSize(displaySize);
                                        int mDisplayWidth = displaySize.x;
                                        int mDisplayHeight = displaySize.y;
                                        // The aspect ratio follows the screen size, so a 1080x1920
                                        // display gives 1080:1920, or 9:16. The platform rejects
                                        // picture-in-picture ratios beyond about 2.39:1 in either
                                        // direction.
                                        Rational mAspectRatio = new Rational(mDisplayWidth, mDisplayHeight);
                                        PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
                                                new PictureInPictureParams.Builder();
                                        mPictureInPictureParamsBuilder.setAspectRatio(mAspectRatio).build();
                                        Subscribe_multi_nine_activity.this.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());

                                    }else {
                                        Intent i = new Intent(getApplicationContext(), Coins_screen_activity.class);
                                        startActivity(i);
                                    }
                                }
                            })
                            .show();
                }else {
                    if (checkConnection()) {
                        Integer amnt_val = Integer.valueOf(amount_color);
                        // The balance is read again from preferences and the gift total
                        // subtracted, so 120 stored minus a 50 total leaves 70. The request goes
                        // out only when the result is zero or more, and it carries that new
                        // balance.
                        Integer sharedsnt = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins"));
                        Integer total_v = sharedsnt-amnt_val;
                        if(total_v >= 0){
                            layout_purchase_gift.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            send_coins(total_v,amount_color,multi_gift,amount_gift);
                        }
                    }
                }
            }else {
                Toast.makeText(Subscribe_multi_nine_activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(Subscribe_multi_nine_activity.this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }
    }
    String[] s = {"1", "2", "5", "10","20","50"};
    /**
     * The adapter gets the dots container, so it is the one that draws and updates the page
     * indicator.
     */
    public void setUpViewPager(List<String> nameArrayList,List<String> image_ar,List<String> amount_title) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List<String> pagesList;
        pagesList = new ArrayList<>();
        pagesList.add("");
        pagesList.add("");
        viewPager.setAdapter(new Gift_ViewPagerAdapter(Subscribe_multi_nine_activity.this, nameArrayList,image_ar,
                amount_title,llPagerDots));
    }

    String onexit_str = "0";
    /*
     * create pager dots
     */

    private void setupPagerIndidcatorDots(List<String> pagesList) {
        this.ivArrayDotsPager = new ImageView[]{};
        this.ivArrayDotsPager = new ImageView[pagesList.size()];

        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            this.ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            this.ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha((float) 1);
                }
            });

            llPagerDots.addView(this.ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }

    }

    /**
     * The type string picks both the icon and what a tap does. "gift", "share", "follow", "chat"
     * and "join" each have an action. Any other value shows the gift icon but does nothing on tap.
     */
    public void addGiftMessageBox(String u_name,final String gift_need_to_show){
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_share_gift_message,null);
        LinearLayout layout_se  = (LinearLayout)view.findViewById(R.id.layout_se);
        ImageView gift_share = (ImageView)view.findViewById(R.id.image_gift_share);
        final CircleImageView profile_image_share = (CircleImageView)view.findViewById(R.id.profile_image);
        TextView message_user= (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        TextView join_t = (TextView)view.findViewById(R.id.join_t);
        join_t.setVisibility(View.GONE);
        message_user.setText(u_name);
        profile_image_share.setVisibility(View.GONE);

        if(gift_need_to_show.equalsIgnoreCase("gift")){
            gift_share.setBackgroundResource(R.drawable.gift);
        }else if(gift_need_to_show.equalsIgnoreCase("share")){
            gift_share.setBackgroundResource(R.drawable.share_broad);
        }else if(gift_need_to_show.equalsIgnoreCase("follow")){
            gift_share.setBackgroundResource(R.drawable.add_broad);
            profile_image_share.setVisibility(View.VISIBLE);
            // The follow row shows the profile picture named by the image field, not the picture
            // of the user in the row.
            Picasso.with(getApplicationContext()).load("https://media.example/images/"+image).into(profile_image_share);
        }else if(gift_need_to_show.equalsIgnoreCase("chat")){
            gift_share.setBackgroundResource(R.drawable.chat_broad);
        }else if(gift_need_to_show.equalsIgnoreCase("join")){
            gift_share.setVisibility(View.GONE);
            join_t.setVisibility(View.VISIBLE);

        }
        else{
            gift_share.setBackgroundResource(R.drawable.gift);
        }
        layout_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             if(gift_need_to_show.equalsIgnoreCase("gift")){
                    // The previous recipient and amount are cleared so an earlier choice cannot
                    // carry over into this gift.
                    gift_count_layout.setVisibility(View.GONE);
                    gift_amount="";
                    gift_client_id="";
                    if (checkConnection()) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (getCurrentFocus() != null) {
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().
                                    getWindowToken(), 0);
                        }
                        // Reloads the coin balance that sendgift checks, so a purchase made since
                        // the last open is counted.
                        local_coins = SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_coins");
                        coins_total_txt.setText(local_coins);
                        scrollView.setVisibility(View.GONE);
                        layout_purchase_gift.setVisibility(View.VISIBLE);
                        quee_txt.setVisibility(View.GONE);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        getfriend_gift_list();
                        getfriendlist();
                    }
                }else if(gift_need_to_show.equalsIgnoreCase("share")){
                 onexit_str = "1";
                 Intent i = new Intent();
                 i.setAction(Intent.ACTION_SEND);
                 i.putExtra(Intent.EXTRA_TEXT, "I am now watching "+name+" is Live Stream, cute girls and " +
                         "boys are all over there! Come and have a look at the new world!~ Open STREAMHUB App BROADCAST > SUBSCRIBE. check out the StreamHub app at https://play.google.com/store/apps/details?id=com.example.streamhub&hl=en");
                 i.setType("text/plain");
                 startActivity(i);
                }else if(gift_need_to_show.equalsIgnoreCase("follow")){
                 // The enabled state of the follow button guards against repeats. It is turned off
                 // before the request, so later taps on this row do nothing.
                 if(follow_btn_img.isEnabled()){
                     Stringfriend_client_id =friend_id;
                     follow_btn_img.setEnabled(false);
                     sendfriendfollow("0");
                     follow_btn_img.setBackgroundResource(R.drawable.followed_heart_broadcast);
                     // The time is in 12-hour form with AM/PM, for example "03:07 PM".
                     sdf = new SimpleDateFormat("hh:mm a");

                     Map<String, String> map = new HashMap<String, String>();
                     String currentDateTimeString = sdf.format(new Date());
                     map.put("message", "News: "+SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" became a Fan. Won't miss the next LIVE.");
                     map.put("user", "");
                     map.put("time",currentDateTimeString);
                     map.put("type","message_follow");
                     // The notice goes into the shared chat as type "message_follow" with an empty
                     // user, so every viewer sees it as a news line.
                     reference1.push().setValue(map);
                 }
                }else if(gift_need_to_show.equalsIgnoreCase("join")){
                 // Joining works only while the join button is shown. When fab_val is "add" a
                 // search starts; otherwise a dialog opens.
                 if(fab_icon.getVisibility() == View.VISIBLE){
                     if(fab_val.equalsIgnoreCase("add")){
                         Random r = new Random();
                         // nextInt(3) + 1 gives 1, 2 or 3. These map to "one", "two" and "three",
                         // with 1 keeping the default.
                         int rand_num = r.nextInt(4-1) + 1;
                         String member_num = "one";
                         if(rand_num ==2){
                             member_num = "two";
                         }else if(rand_num ==3){
                             member_num = "three";
                         }
                         add_search_users(member_num,"add");
                     }else{
                         showDialog(Subscribe_multi_nine_activity.this);
                     }

                 }else{
                     Toast.makeText(Subscribe_multi_nine_activity.this, "User Already Joined!", Toast.LENGTH_SHORT).show();
                 }
                }else if(gift_need_to_show.equalsIgnoreCase("chat")){
                    if (checkConnection()) {
                        getcomment_price();
                    }
                    menu_layout_txt.setVisibility(View.GONE);
                    chat_layout_txt.setVisibility(View.VISIBLE);
                    // The chat box opens with "Hi" already typed.
                    messageArea.setText("Hi");
                }
            }
        });

        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Adds a follow notice row. Tapping the sender's name opens the bottom sheet for that user,
     * except for the user's own "Me:" rows.
     */
    public void addMessageBox_follow(final String u_name, String message){
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_message_follow,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(u_name);
        message_text.setText(message);
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        message_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!u_name.equalsIgnoreCase("Me:")){
                    if(u_name.contains(":")){
                        // replace strips every colon, so "Ann:" becomes "Ann".
                        Subscribe_multi_nine_activity.this.friend_name = u_name.replace(":","");
                    }else{
                        Subscribe_multi_nine_activity.this.friend_name = u_name;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }
int mesage_added=0;
    /**
     * A sender of just ":" marks a system line. It shows no name, has a transparent background and
     * ignores taps.
     */
    public void addMessageBox(final String u_name, String message){
        mesage_added++;
        scrollView.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.send_in_message,null);
        TextView message_user = (TextView) view.findViewById(R.id.message_user);
        TextView message_text = (TextView) view.findViewById(R.id.message_text);
        message_user.setText(u_name);
        message_text.setText(message);

        if(u_name.equalsIgnoreCase(":")){
            message_user.setText("");
        }
        LinearLayout add_media_all = (LinearLayout) view.findViewById(R.id.text_layout);
        Log.e("value of userName:::",u_name);
        if(u_name.equalsIgnoreCase(":")){
            add_media_all.setBackgroundResource(android.R.color.transparent);
        }else{
            add_media_all.setBackgroundResource(R.drawable.text_out_black);
        }
        TextView host_user = (TextView) view.findViewById(R.id.host_user);
        // The host badge appears only when the sender label equals the broadcaster's name followed
        // by a colon.
        if(u_name.equalsIgnoreCase(name+":")){
            host_user.setVisibility(View.VISIBLE);
        }else{
            host_user.setVisibility(View.GONE);
        }
        layout.addView(view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        chat_profile_follow();
        add_media_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!u_name.equalsIgnoreCase("Me:") && !u_name.equalsIgnoreCase(":")){
                    if(u_name.contains(":")){
                        Subscribe_multi_nine_activity.this.friend_name = u_name.replace(":","");
                    }else{
                        Subscribe_multi_nine_activity.this.friend_name = u_name;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // The counter counts from 1 to 8 and drops back to 0 on the ninth message.
        if(mesage_added>8){
            mesage_added = 0;
        }


    }

    /**
     * Loads the users who can receive a gift in this broadcast. The response is a JSON array of
     * objects with friend_client_id, client_image, client_name and title.
     */
    private void getfriend_gift_list(){
        String url = "https://media.example/apis/get_user_gift.php";
        Log.e("value of url::",url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray ar = new JSONArray(response);
                    Log.e("value of response::",response);
                    String[] client_id = new String[ar.length()];
                    String[] client_image = new String[ar.length()];
                    String[] client_name = new String[ar.length()];
                    String[] client_gift_title = new String[ar.length()];
                    for (int i = 0; i < client_id.length; i++) {
                        try {
                            JSONObject obj = ar.getJSONObject(i);
                            client_id[i] = obj.getString("friend_client_id");
                            client_image[i] = obj.getString("client_image");
                            client_name[i] = obj.getString("client_name");
                            client_gift_title[i] = obj.getString("title");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);
                        // Entries whose id matches the current user's client id are skipped, so
                        // the user never sees themselves as a recipient.
                        if(!client_id[i].equalsIgnoreCase(SharedPreferencesHelper.
                                getKey(getApplicationContext(),"KEY_client_id"))){
                            TextView to_txt = (TextView)findViewById(R.id.to_txt);
                            // When the array holds a single entry, that person is chosen as the
                            // recipient right away and the "to" label and list are hidden. With
                            // more entries the user picks from the list.
                            if(client_id.length==1){
                                to_txt.setVisibility(View.GONE);
                                recycler_people_gift.setVisibility(View.GONE);
                                gift_client_id = client_id[0];
                                gift_client_name = client_name[0];
                                gift_client_image = client_image[0];
                            }else{
                                to_txt.setVisibility(View.VISIBLE);
                                recycler_people_gift.setVisibility(View.VISIBLE);
                            }
                            // The adapter and layout manager are rebuilt for each entry that
                            // passes, always over the full arrays, so the last one set is the one
                            // shown.
                            Gift_Users_itemsListAdapter addImageAdapter = new Gift_Users_itemsListAdapter(
                                    card_item, client_id,client_image, client_gift_title,
                                    client_name,Subscribe_multi_nine_activity.this,to_txt);
                            LinearLayoutManager layoutManager
                                    = new LinearLayoutManager(Subscribe_multi_nine_activity.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(layoutManager);
                            recycler_people_gift.setAdapter(addImageAdapter);

                        }

                    }
                } catch (JSONException e) {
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
                // The server is told who is asking, whose broadcast it is, and which broadcast.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                // slot "A" is sent to the server as friend id "1"
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id );
                params.put("broad_id",broad_id);
                return params;
            }

        };

        applicationController.addToRequestQueue(strReq);
    }

}
