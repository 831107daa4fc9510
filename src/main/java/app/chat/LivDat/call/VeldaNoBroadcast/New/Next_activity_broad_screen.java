/*
 * Resolves which broadcast to join next for a given room_id, shows that host's picture and name,
 * and then counts down for three seconds. When the countdown ends, it opens the subscriber screen
 * that matches the broadcast type and closes itself. The countdown timer is created only after a
 * successful reply. onStart and onStop share that timer to restart it and cancel it, so the
 * hand-off happens only while this screen is visible. A reply with no available broadcast, or a
 * network failure, closes the screen with a toast.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Next_activity_broad_screen extends BaseActivity {
    CircleImageView profile_pic;
    TextView name_txt,count_txt;
    ApplicationController applicationController;
    /**
     * Taken from the launching intent and sent unchanged as the only POST parameter.
     */
    String room_id;
    /**
     * Null until the server reports an available broadcast; onStart and onStop check for null
     * before touching it.
     */
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_broad_screen);

        profile_pic=(CircleImageView)findViewById(R.id.profile_pic);
        name_txt=(TextView)findViewById(R.id.name_txt);
        count_txt=(TextView)findViewById(R.id.count_txt);
        room_id=getIntent().getStringExtra("room_id");
        // When offline no request is sent, and the screen stays open with no message and no
        // countdown.
        if (checkConnection()){
            GetNextBroad(room_id);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // start() restarts the full three seconds, so returning to this screen replays the
        // countdown from the top.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        if (countDownTimer != null) {
            // Cancelling here stops onFinish from opening a subscriber screen while this activity
            // is in the background.
            countDownTimer.cancel();
        }
        super.onStop();
    }

    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Posts room_id and handles three outcomes. An available broadcast starts the countdown; an
     * unavailable one or a network failure toasts and closes; a reply missing "error" or failing
     * to parse leaves the screen open.
     */
    public void GetNextBroad(final String room_id){
        applicationController = ApplicationController.getInstance();
        StringRequest stringrequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/get_next_broad.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::",response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")){
                        // Only the presence of "error" is checked, not its value. A missing
                        // is_avail or any missing field below throws, and the catch only prints
                        // the stack trace.
                        if (mainObject.getString("is_avail").equalsIgnoreCase("1")){
                            final String image=mainObject.getString("image");
                            final String room_name=mainObject.getString("room_id");
                            final String name=mainObject.getString("name");
                            final String friend_id=mainObject.getString("friend_id");
                            final String type=mainObject.getString("type");
                            final String broad_id=mainObject.getString("broad_id");
                            final String ratio_percentage=mainObject.getString("ratio_percentage");

                            // The image field is a file name appended to the server's image path;
                            // the man drawable shows until the load succeeds.
                            Picasso.with(getApplicationContext()).load("https://broadcast-api.example/images/"+image).placeholder(R.drawable.man).
                                    fit().
                                    centerCrop().into(profile_pic);

                            name_txt.setText(name);
                            // Three seconds total with one tick per second. The tick text uses
                            // whole seconds by integer division, so 2990 ms left shows "2".
                            countDownTimer = new CountDownTimer(3000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    count_txt.setText("" + millisUntilFinished / 1000);
                                }

                                public void onFinish() {
                                    // The type is matched ignoring case against single,
                                    // multiple_four, multiple_six and multiple_nine. Any other
                                    // value, including an empty one, goes to the audio subscriber
                                    // screen, and every branch passes the same seven extras.
                                    if (type.equalsIgnoreCase("single")){
                                        Intent intent=new Intent(getApplicationContext(), Subscibe_new_screen.class);
                                        intent.putExtra("room_id",room_name);
                                        intent.putExtra("name",name);
                                        intent.putExtra("image",image);
                                        intent.putExtra("friend_id",friend_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("broad_id",broad_id);
                                        intent.putExtra("ratio_percentage",ratio_percentage);
                                        startActivity(intent); }
                                    else if (type.equalsIgnoreCase("multiple_four")){
                                        Intent intent=new Intent(getApplicationContext(), Subscribe_multi_four_activity.class);
                                        intent.putExtra("room_id",room_name);
                                        intent.putExtra("name",name);
                                        intent.putExtra("image",image);
                                        intent.putExtra("friend_id",friend_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("broad_id",broad_id);
                                        intent.putExtra("ratio_percentage",ratio_percentage);
                                        startActivity(intent);
                                    }else if (type.equalsIgnoreCase("multiple_six")){
                                        Intent intent=new Intent(getApplicationContext(), Subscribe_multi_six_activity.class);
                                        intent.putExtra("room_id",room_name);
                                        intent.putExtra("name",name);
                                        intent.putExtra("image",image);
                                        intent.putExtra("friend_id",friend_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("broad_id",broad_id);
                                        intent.putExtra("ratio_percentage",ratio_percentage);
                                        startActivity(intent);
                                    }else if (type.equalsIgnoreCase("multiple_nine")){
                                        Intent intent=new Intent(getApplicationContext(), Subscribe_multi_nine_activity.class);
                                        intent.putExtra("room_id",room_name);
                                        intent.putExtra("name",name);
                                        intent.putExtra("image",image);
                                        intent.putExtra("friend_id",friend_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("broad_id",broad_id);
                                        intent.putExtra("ratio_percentage",ratio_percentage);
                                        startActivity(intent);
                                    }
                                    else {
                                        Intent intent=new Intent(getApplicationContext(), Audio_subscriber_activity.class);
                                        intent.putExtra("room_id",room_name);
                                        intent.putExtra("name",name);
                                        intent.putExtra("image",image);
                                        intent.putExtra("friend_id",friend_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("broad_id",broad_id);
                                        intent.putExtra("ratio_percentage",ratio_percentage);
                                        startActivity(intent);
                                    }
                                    // Finishing after the hand-off keeps Back from returning to
                                    // this countdown.
                                    finish();

                                }
                            }.start();
                        }else {
                            // Any is_avail other than "1" means nothing to join, so the screen
                            // closes.
                            Toast.makeText(Next_activity_broad_screen.this,"No Active broadcast Available",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        // A reply without an "error" key leaves the screen open with no countdown.
                        Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures close the screen, unlike a parse failure.
                Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("room_id", room_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringrequest);

    }
}
