/*
 * Shows the signed-in user's profile. onCreate binds the views, fills the handle and ID from
 * shared preferences, and wires clicks that open other screens or an info dialog. Each onResume,
 * if ConnectivityReceiver reports a connection, queues two independent Volley POST requests on the
 * ApplicationController queue, so their responses may arrive in either order. One response fills
 * the detail fields and counters and writes the name and about text back to preferences. The other
 * builds the sliding picture pager and its circle indicator, and stores the main picture URL.
 */
package app.chat.LivDat.call.Profile.Profile_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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

import app.chat.LivDat.call.Adaptor.SlidingImage_Adapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Friend_list_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Fan_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Following_Page_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view reference is bound in onCreate, which runs before onResume, so the response handlers
 * started from onResume always find their views assigned.
 */
public class Profile_pic_screen extends BaseActivity {
    ImageView back_img, edit_img,profile_pic,caution_img,que_icon_new,cross_alert_details,gender_img;
    TextView client_name, client_user_name,client_id_id,last_online_txt,age_txt, location_txt,friends_count_txt,about_txt,following_count_txt,fans_count_txt;
    ApplicationController applicationController;
    /**
     * The page counters are static, so every instance of this screen shares them, and they outlast a recreated
     * activity within the same process.
     */
    private static int currentPage = 0;
    /**
     * Overwritten with the picture count each time a picture list is parsed.
     */
    private static int NUM_PAGES = 0;
    /**
     * Assigned only inside the picture-list response, so it stays null until a successful picture
     * response arrives.
     */
    private ViewPager mPager;
    /**
     * Set only from the details response and read in that same handler to pick the gender badge.
     */
    String gender_str;
    RelativeLayout details_layout;
    LinearLayout gender_layout,friend_chat,fan_layout,following_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_screen);
     // The cross icon hides this panel, and nothing in this class makes it visible again.
     details_layout  = (RelativeLayout)findViewById(R.id.details_layout);
     cross_alert_details = (ImageView)findViewById(R.id.cross_alert_details);
        cross_alert_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details_layout.setVisibility(View.GONE);
            }
        });

        // Must be set here because both requests started from onResume queue through this
        // controller.
        applicationController = ApplicationController.getInstance();

        // The friends, fans and following rows each open their own list screen and pass no extras.
        friend_chat  = (LinearLayout)findViewById(R.id.friend_chat);
        friend_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Friend_list_screen.class);
                startActivity(intent);
            }
        });

        fan_layout  = (LinearLayout)findViewById(R.id.fan_layout);
        fan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Fan_screen.class);
                startActivity(intent);
            }
        });

        following_layout  = (LinearLayout)findViewById(R.id.following_layout);
        following_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Following_Page_screen.class);
                startActivity(intent);
            }
        });
        // The caution icon and the question icon open the same info dialog.
        caution_img  =(ImageView)findViewById(R.id.caution_img);
             caution_img.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                       showDialog_alert(Profile_pic_screen.this);
                 }
             });
        que_icon_new  =(ImageView)findViewById(R.id.que_icon_new );
        que_icon_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_alert(Profile_pic_screen.this);
            }
        });
        last_online_txt  = (TextView)findViewById(R.id.last_online_txt);
       about_txt  = (TextView)findViewById(R.id.about_txt);
        profile_pic = (ImageView) findViewById(R.id.profile_pic);
        back_img = (ImageView) findViewById(R.id.back_img);
        edit_img = (ImageView) findViewById(R.id.edit_img);
        client_name = (TextView) findViewById(R.id.client_name);
        client_id_id = (TextView) findViewById(R.id.client_id_id);
        gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
        gender_img = (ImageView) findViewById(R.id.gender_img);
        age_txt = (TextView) findViewById(R.id.age_txt);
        location_txt = (TextView) findViewById(R.id.location_txt);
        friends_count_txt = (TextView) findViewById(R.id.friends_count_txt);
        following_count_txt = (TextView) findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView) findViewById(R.id.fans_count_txt);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Edit_profile_pic_screen.class);
                startActivity(intent);
            }
        });
        // Written once per creation from stored values, so the handle and ID are not refreshed on
        // resume like the other fields.
        client_name.setText("@" + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        client_id_id.setText("Livdat ID: " + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_ID"));
        // Bound last, but the details response that writes it is only queued from onResume, which
        // runs after onCreate.
        client_user_name = (TextView) findViewById(R.id.client_user_name);

    }
    /**
     * Builds a titleless dialog with a transparent window background and a fixed layout; both the
     * Ok button and the cross icon only cancel it.
     */
    public void showDialog_alert(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close the dialog. Only the cross icon or Ok cancels it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_videoalert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.cross_img);
        btn_ok.setText("Ok");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // If the activity's window is already gone, show throws BadTokenException; it is
        // swallowed, so the dialog simply does not appear.
        try{
            dialog.show();}catch (WindowManager.BadTokenException e) { }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the edit screen, so details and
        // pictures reload; when offline nothing is requested and the views keep their earlier
        // values.
        if (checkConnection()) {

        getfriendlistdata();
        getfriendlist_profile();}


    }
    /**
     * Logs the current state and returns the connectivity flag as reported by
     * ConnectivityReceiver.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return  ConnectivityReceiver.isConnected();
    }
    /**
     * Requests the user's details with client_id taken from KEY_ID and c_id taken from
     * KEY_client_id, then fills the text fields, counters, picture and gender badge.
     */
    private void getfriendlistdata() {

        Log.e("eeee", "url" + "https://api.example/apis/get_user_details.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_user_details.php",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("valueresponse follow", response);
                        try {
                            JSONObject json = new JSONObject(response);

                            // A string "error" equal to "1" (any case) marks a usable reply here;
                            // any other value only shows a toast. A missing key throws partway
                            // through, so fields set before that key keep their new values and
                            // later ones keep their old ones.
                            if (json.getString("error").equalsIgnoreCase("1")) {
                                gender_str = (json.getString("gender"));
                                String age = (json.getString("age"));
                                String country = (json.getString("country"));
                                String friendNo = (json.getString("friend_no"));
                                String follNo = (json.getString("foll_no"));
                                String fansNo = (json.getString("fans_no"));
                                String timeDifference = (json.getString("time_difference"));
                                String about = (json.getString("about"));
                                about_txt.setText(about);
                                SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_about_me",about);
                                // The server's time text is shown with a suffix, so "5 min"
                                // becomes "5 min ago".
                                last_online_txt.setText(timeDifference+" ago");
                                client_user_name.setText(json.getString("client_name"));
                                SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_name",json.getString("client_name"));
                                // An empty image name leaves profile_pic as it was. The
                                // placeholder is chosen from the stored KEY_gender, not from the
                                // gender in this reply.
                                if (!(json.getString("image").equalsIgnoreCase(""))) {
                                    if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("Female")) {
                                        Picasso.with(getApplicationContext()).load("https://api.example/images/" + json.getString("image")).placeholder(R.drawable.girl_two).fit().centerCrop().into(profile_pic);
                                    } else {
                                        Picasso.with(getApplicationContext()).load("https://api.example/images/" + json.getString("image")).placeholder(R.drawable.boy).fit().centerCrop().into(profile_pic);
                                    }
                                }

                                age_txt.setText(age);
                                location_txt.setText(country);
                                friends_count_txt.setText(friendNo);
                                following_count_txt.setText(follNo);
                                fans_count_txt.setText(fansNo);
                                // Only "Female" (any case) gets the female sign and pink
                                // background; every other value, including empty, gets the male
                                // styling.
                                if (gender_str.equalsIgnoreCase("Female")) {
                                    gender_img.setBackgroundResource(R.drawable.female_sign);
                                    gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
                                } else {
                                    gender_img.setBackgroundResource(R.drawable.male_sign);
                                    gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
                                }
                            } else {
                                Toast.makeText(Profile_pic_screen.this, "No detials found", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and views already filled keep
                            // their values.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_ID"));
                params.put("c_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;

            }


        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Requests the picture list for KEY_client_id and shows it in a sliding pager whose
     * placeholders follow the gender in the first element.
     */
    private void getfriendlist_profile() {

        Log.e("value of url", "https://api.example/apis/get_profile_pic_list_array.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_profile_pic_list_array.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("of response history",response);
                        try {
                            // The reply must be a JSON array. Any parse failure, including an
                            // empty array where getJSONObject(0) throws, goes to the catch branch
                            // below.
                            JSONArray jsonobject = new JSONArray(response);
                            // Only the first element's "error" field decides. If it is not "1",
                            // nothing is shown and no toast appears.
                            if (jsonobject.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {

                                // One slot per array element, with the first element also counted,
                                // so a three-element reply gives three pages.
                                String[] XMENArray = new String[jsonobject.length()];
                                String gender = jsonobject.getJSONObject(0).getString("gender");
                                // Stores the full URL of the main picture under KEY_profile when
                                // the first element has main_pic.
                                if (jsonobject.getJSONObject(0).has("main_pic")) {
                                    String url_image = "https://api.example/images/" + jsonobject.getJSONObject(0).getString("main_pic");
                                    Log.e("url_image:::", url_image);
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_profile", url_image);
                                }
                                for (int i = 0; i < XMENArray.length; i++) {

                                    try {
                                        // An element without "profile" leaves its slot null, and
                                        // the loop continues after logging.
                                        XMENArray[i] = jsonobject.getJSONObject(i).getString("profile");
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }

                                    // The pager, adapter and indicator are rebuilt on every loop
                                    // pass, so only the final pass leaves an adapter over the
                                    // fully filled array.
                                    mPager = (ViewPager) findViewById(R.id.pager);
                                    mPager.setAdapter(new SlidingImage_Adapter(Profile_pic_screen.this, XMENArray, gender));
                                    CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                    indicator.setViewPager(mPager);
                                    // The indicator radius scales with screen density; at density
                                    // 2.0 the radius is 6 pixels.
                                    final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
                                    indicator.setRadius(3 * density);


                                    // Set to the slot count, for example 3 for a three-element
                                    // reply.
                                    NUM_PAGES = XMENArray.length;
                                    final Handler handler = new Handler();
                                    final Runnable Update = new Runnable() {
                                        public void run() {
                                            if (currentPage == NUM_PAGES) {
                                                currentPage = 0;
                                            }
                                            mPager.setCurrentItem(currentPage++, true);
                                        }
                                    };


                                    // Pager listener over indicator
                                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Keeps the shared static counter in step with the
                                            // page the user swipes to.
                                            currentPage = position;

                                        }

                                        @Override
                                        public void onPageScrolled(int pos, float arg1, int arg2) {

                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int pos) {

                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            // Reached on any parse failure of the picture list, including a
                            // non-array reply or an empty array.
                            Log.e("value fo KEY_gender","####################"+SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender"));

                            // Loads the bare image folder URL into profile_pic with a placeholder
                            // chosen from the stored gender, then shows a toast saying no profile
                            // was added.
                            if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("Female")) {
                                Picasso.with(getApplicationContext()).load("https://api.example/images/" ).placeholder(R.drawable.girl_two).fit().centerCrop().into(profile_pic);
                            } else {
                                Picasso.with(getApplicationContext()).load("https://api.example/images/" ).placeholder(R.drawable.boy).fit().centerCrop().into(profile_pic);
                            }
                            Toast.makeText(Profile_pic_screen.this, "No Profile Added!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<String, String>();
                // Sends only client_id, filled from KEY_client_id, whereas the details request
                // fills client_id from KEY_ID.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;

            }
        };

        // Queued independently of the details request, so either response may be handled first.
        applicationController.addToRequestQueue(stringRequest);
    }

}
