package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.Gift_Users_itemsListAdapter;
import app.chat.LivDat.call.Adaptor.Gift_ViewPagerAdapter;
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
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {

    SimpleDateFormat sdf;
    ApplicationController applicationController;
    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;
    BottomSheetBehavior behavior;
    // gift view pager
    private ViewPager viewPager;
    private ArrayList<String> card_item = new ArrayList<>();
    RecyclerView recycler_items, recycler_people_gift;
    Firebase reference1;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    // default multiple select
    String gift_multiple_spinner = "1";
    String broad_id;
    String gift_gifts_image;
    String local_coins, gift_client_id, gift_client_name;
    String  friend_name;
    LinearLayout layout;
    ScrollView scrollView;
    ProgressBar progress_bar_purchase;
    RelativeLayout layout_purchase_gift;
    TextView message_user, message_text;


    // for gift send user
    public void addGift_MessageBox(String useName, String message,String gift_image,String age) {
        scrollView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_gift_message, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);
        ImageView gift_image1 = (ImageView) layout1.findViewById(R.id.gift_text_img);
        TextView message_x = (TextView) layout1.findViewById(R.id.message_x_text);

        userName.setText(useName);
        textMessage.setText(message);
        Picasso.with(getApplicationContext()).load(gift_image).into(gift_image1);
        message_x.setText(age);
        this.layout.addView(layout1);


        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
    public void  sendgift(String gift_cost){
        String gift_multiple_options = this.gift_multiple_spinner;
       String result= String.valueOf(Integer.valueOf(gift_cost) * Integer.valueOf(gift_multiple_options));
        if (!result.isEmpty()) {
            Log.e("amount:::::",result);
              if (checkConnection()) {

                if( Integer.valueOf(result)>Integer.valueOf(local_coins)){
                    new AlertDialog.Builder(this)
                            .setTitle("Insufficient balance")
                            .setMessage("Please buy coins for use this gift")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    scrollView.setVisibility(View.GONE);
                                    layout_purchase_gift.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }
                            }).show();
                }else {


                if (checkConnection()) {
                    Integer amount = Integer.valueOf(result);
                    Integer coin = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins")) - amount;
                    if (coin >= 0) {
                        layout_purchase_gift.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        send_coins(coin, result, gift_multiple_options, gift_cost);


                    }
                }


                }

            } else {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Amount not fetched !", Toast.LENGTH_SHORT).show();
        }


    }

    public void setUpViewPager(List<String> images, List<String> coins, List<String> text) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        List images_null = new ArrayList<>();
        images_null.add("");
        images_null.add("");


        Gift_ViewPagerAdapter adapter = new Gift_ViewPagerAdapter(this, images, coins, text, llPagerDots);
        viewPager.setAdapter(adapter);

    }


    private void setupPagerIndidcatorDots(List<String> list_dots) {
        this.ivArrayDotsPager = new ImageView[0];
        this.ivArrayDotsPager = new ImageView[list_dots.size()];

        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {


            ivArrayDotsPager[i] = new ImageView(getApplicationContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);


            ivArrayDotsPager[i].setLayoutParams(params);

            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1f);
                }

            });
            llPagerDots.addView(ivArrayDotsPager[i]);

            llPagerDots.bringToFront();
        }

    }


    private void getfriend_gift_list() {


        Log.e("value of url::", "https://chat-service.example/apis/get_user_gift.php");
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/get_user_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray my_news_array_obj = new JSONArray(s);

                    Log.e("value of response::", s);
                    String friend_id_array[] = new String[my_news_array_obj.length()];
                    String[] friend_image_array = new String[my_news_array_obj.length()];
                    String[] friend_name_array = new String[my_news_array_obj.length()];
                    String[] personal_status = new String[my_news_array_obj.length()];

                    for (int i = 0; i < friend_id_array.length; i++) {
                        try {
                            JSONObject json_data = my_news_array_obj.getJSONObject(i);
                            friend_id_array[i] = json_data.getString("friend_client_id");
                            friend_image_array[i] = json_data.getString("client_image");
                            friend_name_array[i] = json_data.getString("client_name");
                            personal_status[i] = json_data.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recycler_people_gift = (RecyclerView) findViewById(R.id.recycler_people_gift);

                        if (!friend_id_array[i].equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"))) {
                            TextView to_txt = (TextView) findViewById(R.id.to_txt);
                            Gift_Users_itemsListAdapter adapter_obj = new Gift_Users_itemsListAdapter(card_item, friend_id_array, friend_image_array, personal_status, friend_name_array, Multi_nine_screen.this, to_txt);
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Multi_nine_screen.this, LinearLayoutManager.HORIZONTAL, false);
                            recycler_people_gift.setLayoutManager(horizontalLayoutManager);
                            recycler_people_gift.setAdapter(adapter_obj);


                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(request);

    }

    private void getfriendlist() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/show_purchase.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray my_news_array_obj = new JSONArray(s);
                    progress_bar_purchase.setVisibility(View.GONE);
                    String friend_id_array[] = new String[my_news_array_obj.length()];
                    String[] friend_image_array = new String[my_news_array_obj.length()];
                    String[] friend_name_array = new String[my_news_array_obj.length()];
                    String[] personal_status = new String[my_news_array_obj.length()];
                    List<String> images = new ArrayList<>();
                     List<String> coins = new ArrayList<>();
                     List<String> text = new ArrayList<>();
                    for (int i = 0; i < friend_image_array.length; i++) {
                        try {
                            JSONObject json_data = my_news_array_obj.getJSONObject(i);
                            images.add(json_data.getString("purchase_image"));
                            text.add(json_data.getString("purchase_name"));
                            coins.add(json_data.getString("coins_needed"));



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recycler_items = (RecyclerView) findViewById(R.id.recycler_items);


                    }
                    setUpViewPager(images, coins,text);

                } catch (JSONException e) {
                    Toast.makeText(Multi_nine_screen.this, "No Coin available!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    private void send_coins(final Integer coin, final String result, final String gift_multiple_options, final String gift_cost) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/send_gift.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.e("value of coin response:", s);
                    JSONObject reader = new JSONObject(s);
                    if (reader.has("error")) {
                        String error = reader.getString("error");
                        if (error.equalsIgnoreCase("1")) {

                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(coin));
                            checkConnection();

                            Map<String, Object> value = new HashMap<String, Object>();
                            Log.e("gift_gifts_image:::", gift_gifts_image);
                            String currentDateandTime = sdf.format(new Date());
                            value.put("message", "Sent gift to " + gift_client_name);
                            value.put("gift_profile_image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
                            value.put("gift_gifts_image", gift_gifts_image);
                            value.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
                            value.put("time", currentDateandTime);
                            value.put("type", "gift");
                            value.put("gift_multi",gift_multiple_options);
                            reference1.push().setValue(value);
                            layout_purchase_gift.setVisibility(View.GONE);
                        } else {

                            String e_msg = reader.getString("error_msg");
                            Toast.makeText(Multi_nine_screen.this, e_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("coin", String.valueOf(coin));
                params.put("amount", result);
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }
    private void sent_notify() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chat-service.example/apis/send_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::",response);

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if(mainObject.has("error")){

                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }




                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(Multi_nine_screen.this, "KEY_client_id"));
                params.put("friend_id", gift_client_id);
                params.put("message", "sent you gift");


                return params;
            }
        };
        applicationController.addToRequestQueue(postRequest);

    }
    public void addMessageBox_follow(String useName, String message) {
        scrollView.setVisibility(View.VISIBLE);

        if (useName.equalsIgnoreCase(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"))) {
            useName = "Me:";
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_message_follow, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);

        userName.setText(useName);
        textMessage.setText(message);

        this.layout.addView(layout1);


        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void addMessageBox(final String useName, String message) {
        scrollView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout1 = inflater.inflate(R.layout.send_in_message, null);

        TextView userName = (TextView) layout1.findViewById(R.id.message_user);
        TextView textMessage = (TextView) layout1.findViewById(R.id.message_text);

        userName.setText(useName);
        textMessage.setText(message);
        if (useName.equalsIgnoreCase(":")) {
            userName.setText("");
        }
        final LinearLayout layout = (LinearLayout) layout1.findViewById(R.id.text_layout);

        Log.e("value of userName:::", useName);

        if (useName.equalsIgnoreCase(":")) {
            layout.setBackgroundResource(android.R.color.transparent);
        } else {
            layout.setBackgroundResource(R.drawable.text_out_black);
        }


        this.layout.addView(layout1);


        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        chat_profile_follow();
        // tapping another user's message opens the profile bottom sheet for that user
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useName.equalsIgnoreCase("Me:") || useName.equalsIgnoreCase(":")) {
                } else {
                    if (useName.contains(":")) {
                        friend_name = useName.replace(":", "");
                    } else {
                        friend_name = useName;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                }
            }
        });

    }






}
