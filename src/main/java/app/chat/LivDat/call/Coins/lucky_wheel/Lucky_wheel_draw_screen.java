/*
 * Runs a lucky-draw grid of eight prize cells that the user spins with coins. On start it fetches
 * rule text and the prize list. The list fills each cell's label and image and supplies the 1x and
 * 10x prices, which check_button uses to enable or grey the two GO buttons. A GO press deducts
 * coins locally, posts the charge and asks the server for a result. That result drives timer,
 * which steps an orange highlight around the cells, lands on the server's position and opens the
 * result dialog. The dialog records the reward, credits coins or diamonds and reruns check_button;
 * the balance is kept both in the KEY_coins preference and in coins_int, and the remaining 10x
 * spins in KEY_Draw_10 and val_10.
 */
package app.chat.LivDat.call.Coins.lucky_wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lucky_wheel_draw_screen extends BaseActivity
{

    /**
     * The eight grid cells, in order; getlayout maps index 1 to lucky_layout_one through index 8
     * to lucky_layout_eight, and setwhitbackgroung resets all eight to white.
     */
    LinearLayout lucky_layout_one, lucky_layout_two, lucky_layout_three, lucky_layout_four,
            lucky_layout_five, lucky_layout_six, lucky_layout_seven, lucky_layout_eight;
    ImageView lucky_img_one, lucky_img_two, lucky_img_three, lucky_img_four,
            lucky_img_five, lucky_img_six, lucky_img_seven, lucky_img_eight, close_img;

    /**
     * one_x_txt and ten_x_txt show the two prices from the draw list, and coins_txt shows the
     * balance read back from KEY_coins after each change.
     */
    TextView lucky_txt_one, lucky_txt_two, lucky_txt_three, lucky_txt_four,
            lucky_txt_five, lucky_txt_six, lucky_txt_seven, lucky_txt_eight, one_x_txt, ten_x_txt, coins_txt;

    Button go_one, go_ten;


    ApplicationController applicationController;
    /**
     * client_id is read once in onCreate and sent with every draw request. val_one_txt and
     * val_ten_txt hold the price strings from the draw list and stay null until get_draw_list
     * parses a row; check_button, the GO handlers and showDialogs all parse or show them.
     */
    String  client_id, val_one_txt, val_ten_txt;
    /**
     * Cached balance, first parsed from KEY_coins in onCreate. The GO handlers subtract from it
     * but write the result only to the preference, so it lags behind until timer's onFinish
     * reloads it (e.g. 500 cached, 20 spent: the preference holds 480 while coins_int stays 500
     * until the spin ends).
     */
    Integer coins_int;
    /**
     * Set true on the first tick and false in onFinish; close and back cancel countDownTimer only
     * while this is true, and countDownTimer is still null before the first spin.
     */
    boolean isRunning = false;
    CountDownTimer countDownTimer;
    /**
     * time_count is the currently lit cell, advanced once per tick and wrapped by getlayout; after
     * a spin it is set to the landing position, so the next spin starts stepping from there.
     * val_10 counts the spins left in a paid 10x pack, with 0 meaning the next 10x press buys a
     * new pack.
     */
    Integer time_count = 0, val_10=0;
    CustomDialog progressBar;
    ImageView close_layout_img, caution_img;
    LinearLayout terms_screen_layout;
    /**
     * Set by check_button when the balance is below a price; when true, that GO button opens the
     * recharge dialog instead of drawing.
     */
    Boolean isshow_one =false, isshow_ten=false;
    TextView rules_txt,records_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_draw_screen);

        rules_txt = findViewById(R.id.rules_txt);
        
        records_view = findViewById(R.id.records_view);
        // Opens the list of past draw rewards.
        records_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(), Lucky_draw_rewards_screen.class));
            }
        });

        close_layout_img = findViewById(R.id.close_layout_img);
        terms_screen_layout = findViewById(R.id.terms_screen_layout);
        // The rules panel is hidden and shown only by toggling its visibility, so its text from
        // getrules_point stays loaded.
        close_layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                terms_screen_layout.setVisibility(View.GONE);
            }
        });

        caution_img = findViewById(R.id.caution_img);
        caution_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                terms_screen_layout.setVisibility(View.VISIBLE);
            }
        });
        
        close_img = findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the timer first keeps its remaining ticks and onFinish, which credits
                // the reward and opens a dialog, from running after finish().
                if (isRunning)
                {
                    countDownTimer.cancel();
                }
                finish();
            }
        });

        //Progress Dialog......
        progressBar = new CustomDialog(Lucky_wheel_draw_screen.this, true);
        // Non-cancelable so the user can't dismiss the loader while the first requests are
        // pending; only the request callbacks dismiss it.
        progressBar.setCancelable(false);


        applicationController = ApplicationController.getInstance();

        ten_x_txt = (TextView ) findViewById(R.id.ten_x_txt);
        one_x_txt = (TextView ) findViewById(R.id.one_x_txt);

        lucky_layout_one = (LinearLayout) findViewById(R.id.lucky_layout_one);
        lucky_layout_two = (LinearLayout) findViewById(R.id.lucky_layout_two);
        lucky_layout_three = (LinearLayout) findViewById(R.id.lucky_layout_three);
        lucky_layout_four = (LinearLayout) findViewById(R.id.lucky_layout_four);
        lucky_layout_five = (LinearLayout) findViewById(R.id.lucky_layout_five);
        lucky_layout_six = (LinearLayout) findViewById(R.id.lucky_layout_six);
        lucky_layout_seven = (LinearLayout) findViewById(R.id.lucky_layout_seven);
        lucky_layout_eight = (LinearLayout) findViewById(R.id.lucky_layout_eight);

        lucky_img_one = (ImageView ) findViewById(R.id.lucky_img_one);
        lucky_img_two = (ImageView ) findViewById(R.id.lucky_img_two);
        lucky_img_three = (ImageView ) findViewById(R.id.lucky_img_three);
        lucky_img_four = (ImageView ) findViewById(R.id.lucky_img_four);
        lucky_img_five = (ImageView ) findViewById(R.id.lucky_img_five);
        lucky_img_six = (ImageView ) findViewById(R.id.lucky_img_six);
        lucky_img_seven = (ImageView ) findViewById(R.id.lucky_img_seven);
        lucky_img_eight = (ImageView ) findViewById(R.id.lucky_img_eight);

        lucky_txt_one = (TextView ) findViewById(R.id.lucky_txt_one);
        lucky_txt_two = (TextView ) findViewById(R.id.lucky_txt_two);
        lucky_txt_three = (TextView ) findViewById(R.id.lucky_txt_three);
        lucky_txt_four = (TextView ) findViewById(R.id.lucky_txt_four);
        lucky_txt_five = (TextView ) findViewById(R.id.lucky_txt_five);
        lucky_txt_six = (TextView ) findViewById(R.id.lucky_txt_six);
        lucky_txt_seven = (TextView ) findViewById(R.id.lucky_txt_seven);
        lucky_txt_eight = (TextView ) findViewById(R.id.lucky_txt_eight);

        go_one = (Button) findViewById(R.id.go_one);
        go_ten = (Button) findViewById(R.id.go_ten);

        coins_txt = (TextView) findViewById(R.id.coins_txt);
        coins_txt.setText("Available Coins: "+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        // KEY_coins must hold an integer string here; a non-numeric value makes Integer.valueOf
        // throw and stops onCreate.
        coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));


        go_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection())
                {

                    // isshow_one comes from the last check_button, so a stale flag is possible if
                    // the balance changed since then.
                    if (isshow_one)
                    {
                        showDialogs(Lucky_wheel_draw_screen.this);
                    }else
                    {
                        // Example: coins_int 500 and val_one_txt "20" give 480, which is written
                        // to KEY_coins and shown at once; coins_int is not changed here.
                        Integer total_coins= Integer.valueOf(coins_int).intValue()-Integer.valueOf(val_one_txt).intValue();

                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins",String.valueOf(total_coins));
                        coins_txt.setText("Available Coins: "+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

                        // Both buttons are locked for the length of the spin, and the check_button
                        // call in timer's onFinish unlocks them again.
                        go_one.setClickable(false);
                        go_one.setEnabled(false);
                        go_one.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);

                        go_ten.setClickable(false);
                        go_ten.setEnabled(false);
                        go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);


                        // The charge request reads KEY_coins when it is sent, so it carries the
                        // balance already reduced by the line above.
                        update_amount_charges(String.valueOf(val_one_txt));



                        // Passing "1" is what lets get_draw_win_price start the timer; any other
                        // value parses the response but starts no spin.
                        get_draw_win_price("1");

                    }
                }else {
                    Toast.makeText(Lucky_wheel_draw_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        go_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("value of val_10::", String.valueOf(val_10));
                if (checkConnection()) {

                    if (isshow_ten) {
                        showDialogs(Lucky_wheel_draw_screen.this);
                    } else {

                        // A zero counter buys a new pack. The full 10x price is deducted once, and
                        // the counter is set to 9 because this press is the first of ten.
                        // Otherwise one prepaid spin is used with no local deduction. Example:
                        // price 180 and balance 500 give 320 and "GO X9"; the next press shows "GO
                        // X8" and leaves the balance at 320.
                        if (val_10.equals(0))
                        {
                            Integer total_coins= Integer.valueOf(coins_int).intValue()-Integer.valueOf(val_ten_txt).intValue();
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins",String.valueOf(total_coins));
                            coins_txt.setText("Available Coins: "+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                            val_10=9;
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Draw_10",String.valueOf(val_10));
                            go_ten.setText("GO X"+val_10);
                        }else {

                            val_10=val_10 - 1;
                            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_Draw_10",String.valueOf(val_10));
                            go_ten.setText("GO X"+val_10);
                        }
                        // Both buttons are locked during the spin, as in the 1x handler, until
                        // timer's onFinish runs check_button.
                        go_ten.setClickable(false);
                        go_ten.setEnabled(false);
                        go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);

                        go_one.setClickable(false);
                        go_one.setEnabled(false);
                        go_one.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);

                        // Every 10x press, paid or prepaid, posts one tenth of the pack price as
                        // its amount; integer division truncates, so 180 gives 18 and 185 also
                        // gives 18.
                        int x_value= Integer.valueOf(val_ten_txt).intValue() / 10;
                        update_amount_charges(String.valueOf(x_value));

                        // The 10x draw uses a separate request whose response keys differ from the
                        // 1x one; the "10" argument is not read by that method.
                        get_draw_win_price_950("10");




                    }
                }else {
                    Toast.makeText(Lucky_wheel_draw_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (checkConnection())
        {
            // Both requests share this loader; get_draw_list's callbacks dismiss it, while
            // getrules_point never touches it.
            if (progressBar != null && !progressBar.isShowing()){
                progressBar.show();
            }
            getrules_point();
            get_draw_list();
        }else {

            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Fetches the rule text and renders it as HTML into rules_txt. A response without "result"
     * shows its error_msg as a toast, and if error_msg is missing too, getString throws and the
     * exception is only printed. Network errors are ignored, and an empty result leaves the
     * previous text.
     */
    private void getrules_point() {

        String url_mediaPost = "https://chat-app.example/apis/show_lucky_wheel_rules.php";
        Log.e("url:::", url_mediaPost);
        StringRequest sr = new StringRequest(Request.Method.POST, url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    if (json.has("result")){
                        String result = json.getString("result");
                        Log.e("result:::", result);

                        if (!result.isEmpty())
                        {
                            rules_txt.setText(Html.fromHtml(result));
                        }
                    }else {

                        String result_err = json.getString("error_msg");
                        Toast.makeText(getApplicationContext(), result_err, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The same client id is read straight from preferences here instead of using the
                // client_id field.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("type","Daily_bonus_rule");

                return params;
            }
        };

        applicationController.addToRequestQueue(sr);
    }


    /**
     * Recomputes both GO buttons from coins_int and the two prices, and is called after the draw
     * list loads, when a spin ends and after a reward is credited. Both prices must already be
     * set, since they are parsed here.
     */
    private void check_button() {

        // Balance at or above the 1x price enables the gold button. Below it, the button is only
        // greyed and isshow_one is set, and its enabled state is left as it was.
        if (coins_int.intValue()>=  Integer.valueOf(val_one_txt).intValue())
        {
            isshow_one=false;
            go_one.setClickable(true);
            go_one.setEnabled(true);
            go_one.setBackgroundResource(R.drawable.luckydraw_gradient_box4_gold);

        }else {

            isshow_one=true;
            go_one.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);
        }

        // The 10x button has three cases. If the balance covers a pack, it is enabled and shows
        // the stored spin count when that count is above zero. If the balance is short but a
        // counter is stored, prepaid spins stay usable: enabled while the counter is above 0 and
        // disabled at 0. With neither, isshow_ten routes presses to the recharge dialog.
        if (coins_int.intValue()>=  Integer.valueOf(val_ten_txt).intValue())
        {

            isshow_ten=false;
            if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Draw_10")!="")
            {
                // KEY_Draw_10 is written only by the 10x handler, always as a number from 0 to 9.
                val_10=Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Draw_10"));
                Log.e("val_10::", String.valueOf(val_10));
                if (val_10.intValue()==0)
                {
                    go_ten.setClickable(true);
                    go_ten.setEnabled(true);
                    go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box4_gold);
                }else {

                    go_ten.setText("GO X"+val_10);
                    go_ten.setClickable(true);
                    go_ten.setEnabled(true);
                    go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box4_gold);
                }

            }else {
                go_ten.setClickable(true);
                go_ten.setEnabled(true);
                go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box4_gold);
            }
        } else if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Draw_10")!="") {

            // isshow_ten stays false here, so a disabled button at 0 spins gives no recharge
            // prompt rather than the recharge dialog.
            isshow_ten=false;
            val_10 =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Draw_10"));
            if (val_10.intValue()==0)
            {
                go_ten.setClickable(false);
                go_ten.setEnabled(false);
                go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);
            }else {

                go_ten.setText("GO X"+val_10);
                go_ten.setClickable(true);
                go_ten.setEnabled(true);
                go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box4_gold);
            }

        }else {

            isshow_ten=true;
            go_ten.setBackgroundResource(R.drawable.luckydraw_gradient_box5_grey);
        }
    }


    private void timer(final String amount, final String pos, final String draw_type)
    {
        // A 3500 ms run ticking every 100 ms gives about 35 ticks. Each tick lights the next cell,
        // cycling through 1 to 8 in roughly four laps, before onFinish lands on the server's
        // position.
        countDownTimer= new CountDownTimer(3500,100) {
            @Override
            public void onTick(long milisec) {

                Log.e("value of timer::", String.valueOf(milisec));

                // Example: starting from 8, this makes 9, which getlayout turns into cell one and
                // resets time_count to 0.
                time_count=time_count+1;
                getlayout(time_count);


                isRunning=true;

            }

            @Override
            public void onFinish() {


                // This check_button runs before coins_int is reloaded, so it still sees the
                // pre-spin balance; showDialog runs check_button again once the reward is
                // credited.
                check_button();
                countDownTimer.cancel();
                isRunning=false;
                // The landing position from the server must be numeric. A value outside 1 to 8,
                // other than 9, lights cell one through getlayout's fallback branch.
                time_count= Integer.valueOf(pos);

                // This picks up the deduction made in the GO handler, so the reward in showDialog
                // is added to the current balance.
                coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));

                showDialog(Lucky_wheel_draw_screen.this,amount,"",draw_type);
                getlayout(time_count);

            }
        };
        countDownTimer.start();
    }

    /**
     * Shows the draw result. When online, it posts the reward to the server, then credits it
     * locally by type and refreshes the balance and buttons. str must be a numeric amount, because
     * Integer.valueOf(str) runs for every result, including "0".
     */
    public void showDialog(Activity activity, String str, String image, final String type)
    {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.congrats_new_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Offline, the reward is still credited locally below, but nothing is sent to the server.
        if (checkConnection())
        {
            insert_reward(str,type);
        }

        final TextView text_two = (TextView) dialog.findViewById(R.id.txt_file_path_new);
        final TextView text_too = (TextView) dialog.findViewById(R.id.text_too);
        final TextView text_one = (TextView) dialog.findViewById(R.id.tv_cong);

        // An amount of "0" shows the consolation texts; any other amount shows the win texts with
        // the amount and type.
        if (str.equals("0"))
        {
            text_too.setText("Better luck next time.");
            text_two.setText("x"+str);
            text_one.setText("Sorry!");

        }else
        {
            text_two.setText("x" + str);
            text_too.setText("Congratulations you won " + str + " " + type);
            text_one.setText("Congratulations!");
        }

        Integer coins = Integer.valueOf(str);

        // Only "coin" and "gifts" change stored values, matched ignoring case. Example: balance
        // 480 and a "coin" win of 50 store 530. A "gifts" win is added to KEY_diamonds, which must
        // already hold a number. Any other type is only displayed.
        if (type.equalsIgnoreCase("coin")) {
            Integer total_coins = Integer.valueOf(coins_int).intValue() + coins.intValue();
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", String.valueOf(total_coins));
        } else if (type.equalsIgnoreCase("gifts"))
        {
            Integer total_gifts =Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_diamonds")).intValue()+ coins.intValue();
            SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", String.valueOf(total_gifts));
        }

        coins_txt.setText("Available Coins: "+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
        coins_int = Integer.valueOf(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
        check_button();

        ((ImageView) dialog.findViewById(R.id.dismiss_img)).setOnClickListener(new View.OnClickListener()
                                                                               {
                                                                                   @Override
                                                                                   public void onClick(View v) {
                                                                                       dialog.cancel();
                                                                                   }
                                                                               }
        );
        // Showing a dialog on a finishing activity would fail, but the credit above has already
        // been applied either way.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Clears every cell, then lights the one for index. 9 wraps to 1 and resets time_count to 0 so
     * the next tick continues the cycle, and any other value outside 1 to 8 lights cell one.
     */
    private void getlayout(Integer index)
    {
        setwhitbackgroung();
        Log.e("value of timer::", String.valueOf(index));


        if (index.intValue()==9)
        {
            time_count=0;
            index=1;
        }

        if (index.intValue() == 1)
        {
            lucky_layout_one.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        } else if  ( index.intValue() == 2){

            lucky_layout_two.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        }
        else if  ( index.intValue() == 3){

            lucky_layout_three.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        }
        else if  ( index.intValue() == 4){

            lucky_layout_four.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        }
        else if  ( index.intValue() == 5){

            lucky_layout_five.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        }
        else if  ( index.intValue() == 6){

            lucky_layout_six.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);
        }
        else if  ( index.intValue() == 7){

            lucky_layout_seven.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);

        }
        else if  ( index.intValue() == 8){


            lucky_layout_eight.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);
        }
        else
        {
            lucky_layout_one.setBackgroundResource(R.drawable.luckydraw_gradient_box3_orange);
        }

    }

    private void setwhitbackgroung() {

        lucky_layout_one.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_two.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_three.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_four.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_five.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_six.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_seven.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
        lucky_layout_eight.setBackgroundResource(R.drawable.luckydraw_gradient_box3_white);
    }

    /**
     * The activity is already finishing after super, and cancelling a running timer keeps onFinish
     * from crediting and showing a dialog afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isRunning)
        {
            countDownTimer.cancel();
        }
    }

    /**
     * Records a won reward with the client id, amount and type. The response is only parsed and
     * logged, and each outcome, including parse and network failure, dismisses the loader if it is
     * showing.
     */
    private void insert_reward(final String points, final String type) {


        String url_mediaPost = "https://chat-app.example/apis/set_lucky_draw_rewards.php";
        StringRequest sr = new StringRequest(Request.Method.POST,url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("value::", response);
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                } catch (JSONException e)
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);
                params.put("reward_price", points);
                params.put("reward_type", type);


                return params;
            }
        };

        applicationController.addToRequestQueue(sr);

    }

    /**
     * Requests the 10x draw result with only the client id. It expects amount, position and
     * draw_type and passes them straight to timer. If any key is missing, getString throws and no
     * spin starts, so both buttons stay locked, because only timer's onFinish calls check_button.
     */
    private void get_draw_win_price_950(final String lucky_draw_10x) {


        String url_mediaPost = "https://chat-app.example/apis/get_random_value.php";
        StringRequest sr = new StringRequest(Request.Method.POST,url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("value::", response);
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }

                    String amount_10 = json.getString("amount");
                    String pos_10 = json.getString("position");
                    String draw_type_10 = json.getString("draw_type");

                    timer(amount_10,pos_10,draw_type_10);

                } catch (JSONException e)
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);


                return params;
            }
        };

        applicationController.addToRequestQueue(sr);

    }

    /**
     * Requests the 1x draw result. It reads amount_100, amount_100_pos and type_100 and starts the
     * spin only when the argument equals "1" ignoring case. As with the 10x request, a missing key
     * means no spin and both buttons stay locked.
     */
    private void get_draw_win_price(final String lucky_draw_10x) {


        String url_mediaPost = "https://chat-app.example/apis/get_lottery_win_price.php";
        StringRequest sr = new StringRequest(Request.Method.POST,url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("value::", response);
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }

                    String amount_100 = json.getString("amount_100");
                    String amount_100_pos = json.getString("amount_100_pos");
                    String type_100 = json.getString("type_100");

                    if (lucky_draw_10x.equalsIgnoreCase("1"))
                    {
                        timer(amount_100,amount_100_pos,type_100);

                    }


                } catch (JSONException e)
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);


                return params;
            }
        };

        applicationController.addToRequestQueue(sr);

    }




    /**
     * Loads the prize list as a JSON array of rows. Each row gives one cell's image name and coin
     * label, and also both prices, so the last parsed row's prices win. check_button runs after
     * each row, and an empty array leaves the prices unset and the buttons untouched.
     */
    private void get_draw_list() {


        String url_mediaPost = "https://chat-app.example/apis/show_lucky_draw.php";
        StringRequest sr = new StringRequest(Request.Method.POST,url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray json = new JSONArray(response);
                    Log.e("value::", response);
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }

                    // Index i of these arrays feeds cell i + 1, and a row that fails to parse
                    // leaves its later slots null.
                    String[] arr_json = new String[json.length()];
                    String[] arr_coins_earn = new String[json.length()];

                    Log.e("value::", String.valueOf(arr_json.length));
                    for(int i=0; i < arr_json.length; i++)
                    {
                        String image_name = "";
                        try
                        {
                            JSONObject jsonObject = json.getJSONObject(i);

                            image_name = jsonObject.getString("Lucky_draw_image");
                            arr_json[i] = image_name;

                            String coins_earn = jsonObject.getString("coin_earn");
                            arr_coins_earn[i] = coins_earn;

                            // Prices are re-read from every row, and the labels and button state
                            // follow whichever row came last.
                            val_one_txt = jsonObject.getString("Lucky_draw_1x");
                            val_ten_txt = jsonObject.getString("Lucky_draw_10x");

                            one_x_txt.setText(val_one_txt+"/time");
                            ten_x_txt.setText(val_ten_txt+"/10 times");

                            check_button();


                            if (!image_name.equalsIgnoreCase("null") || !image_name.equalsIgnoreCase("")) {
                                arr_json[i] = "https://chat-app.example/images/" + image_name;
                            }

                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }


                    // Cells take rows 0 to 7; rows past the eighth are ignored and missing rows
                    // get "0" and the placeholder image. Example: six rows fill cells one to six,
                    // and cells seven and eight show 0.
                    if (arr_json.length>=1)
                    {
                        lucky_txt_one.setText(arr_coins_earn[0]);
                        Picasso.with(getApplicationContext()).load(arr_json[0]).into(lucky_img_one);
                    }else {
                        lucky_txt_one.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_one);
                    }

                    if (arr_json.length>=2)
                    {
                        lucky_txt_two.setText(arr_coins_earn[1]);
                        Picasso.with(getApplicationContext()).load(arr_json[1]).into(lucky_img_two);
                    }else {
                        lucky_txt_two.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_two);
                    }

                    if (arr_json.length>=3)
                    {
                        lucky_txt_three.setText(arr_coins_earn[2]);
                        Picasso.with(getApplicationContext()).load(arr_json[2]).into(lucky_img_three);
                    }else {
                        lucky_txt_three.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_three);
                    }

                    if (arr_json.length>=4)
                    {
                        lucky_txt_four.setText(arr_coins_earn[3]);
                        Picasso.with(getApplicationContext()).load(arr_json[3]).into(lucky_img_four);
                    }else {
                        lucky_txt_four.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_four);
                    }

                    if (arr_json.length>=5)
                    {
                        lucky_txt_five.setText(arr_coins_earn[4]);
                        Picasso.with(getApplicationContext()).load(arr_json[4]).into(lucky_img_five);
                    }else {
                        lucky_txt_five.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_five);
                    }

                    if (arr_json.length>=6)
                    {
                        lucky_txt_six.setText(arr_coins_earn[5]);
                        Picasso.with(getApplicationContext()).load(arr_json[5]).into(lucky_img_six);
                    }else {
                        lucky_txt_six.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_six);
                    }

                    if (arr_json.length>=7)
                    {
                        lucky_txt_seven.setText(arr_coins_earn[6]);
                        Picasso.with(getApplicationContext()).load(arr_json[6]).into(lucky_img_seven);
                    }else {
                        lucky_txt_seven.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_seven);
                    }

                    if (arr_json.length>=8)
                    {
                        lucky_txt_eight.setText(arr_coins_earn[7]);
                        Picasso.with(getApplicationContext()).load(arr_json[7]).into(lucky_img_eight);
                    }else {
                        lucky_txt_eight.setText("0");
                        Picasso.with(getApplicationContext()).load("https://chat-app.example/images/sorry.png").into(lucky_img_eight);
                    }

                } catch (JSONException e)
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);


                return params;
            }
        };

        applicationController.addToRequestQueue(sr);

    }

    /**
     * Prompts the user to buy coins, and both GO buttons use it. It always shows the 1x price, and
     * recharge opens the coin purchase screen before closing the prompt.
     */
    public void showDialogs(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_recharge_call);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        TextView amount_txt = (TextView) dialog.findViewById(R.id.amount_txt);

        amount_txt.setText(val_one_txt+"/time");

        Button recharge_btn = (Button) dialog.findViewById(R.id.recharge_btn);

        cross_img.setOnClickListener(new View.OnClickListener()
                                     {
                                         @Override
                                         public void onClick(View v) {
                                             dialog.cancel();
                                         }
                                     }
        );


        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Coins_screen_activity.class);
                startActivity(intent);

                dialog.cancel();
            }
        });

        // A BadTokenException from a window that can no longer show dialogs is swallowed, so the
        // prompt is simply skipped.
        try
        {
            dialog.show();
        }
        catch (WindowManager.BadTokenException e) {
        }
    }
    /**
     * Posts a spin charge with the client id, the amount and the current KEY_coins. getParams
     * reads the preference when the request is built, after the GO handler has stored the reduced
     * balance. The response is only logged, and the loader is dismissed in every outcome.
     */
    private void update_amount_charges(final String amount) {


        String url_mediaPost = "https://chat-app.example/apis/update_lucky_draw_coins.php";
        Log.e("value of url::", url_mediaPost);
        StringRequest sr = new StringRequest(Request.Method.POST,url_mediaPost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("value::", response);
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }


                } catch (JSONException e)
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.dismiss();
                    }
                    e. printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", client_id);
                params.put("amount", amount);
                params.put("coins", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins"));
                Log.e("value of params::", String.valueOf(params));

                return params;
            }
        };

        applicationController.addToRequestQueue(sr);

    }
    /**
     * Every network step checks this first; it returns ConnectivityReceiver's current state and
     * logs it.
     */
    private boolean checkConnection() {

        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected() );


        return ConnectivityReceiver.isConnected();

    }

}
