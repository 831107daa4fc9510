/*
 * Runs the incoming-call screen: it rings, vibrates once through a fixed pattern, shows a
 * front-camera preview behind the caller's details and waits for the user to answer or decline.
 * onCreate sets everything up and starts a 20-second timeout. The call ends in one of four ways:
 * answer joins the room through connectToRoom, decline or timeout posts DeclineCall, and a local
 * "custom-decline_notification_close" broadcast closes the screen. Each of these calls finish, and
 * onDestroy then cancels the timer, unregisters the receiver and releases the camera.
 * GetUserDetails fills nfriend_id and the blur toggle sets blur_bool, and the answer handler reads
 * both.
 */
package app.chat.LivDat.call.WebRtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.AudioPlayer;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Dashboard.CameraPreview;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Calling_sceen extends BaseActivity{

    /**
     * Opened in onCreate on the camera picked by findFrontFacingCamera and owned by this activity
     * until onDestroy stops the preview and releases it; nothing else opens or closes it.
     */
    private Camera mCamera ;
    private CameraPreview mPreview;
    private Context myContext;
    private LinearLayout cameraPreview;
    private AudioPlayer mAudioPlayer;
    /**
     * Timeout timer; onFinish, the decline broadcast and onDestroy all cancel it.
     */
    CountDownTimer counts_text;
    ApplicationController applicationController;
    String friend_id;
    /**
     * nfriend_id stays null until a GetUserDetails reply with every expected key arrives; country
     * is filled by the same reply.
     */
    String roomid,FRIEND_Name,nfriend_id,country;
    TextView remoteUser,country_txt;
    ImageView image_profile,gender_icon,answerButton,declineButton,blur_img;
    private Vibrator vibrate;
/**
 * Overlay toggle state: false at start, flipped by each blur_img tap and handed to connectToRoom
 * on answer.
 */
Boolean blur_bool=false;
    RelativeLayout blur_img_lay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_sceen);
        Intent intent = getIntent();
        roomid=intent.getStringExtra("roomid");
        Log.e("value"," of roomid#############insie calling:"+roomid);
        friend_id=intent.getStringExtra("friend_id");
        // A caller id of 10 or more characters is cut to its first 7, e.g. a 12-character id keeps
        // characters 0 to 6; shorter ids pass unchanged. The cut id is the one used for the
        // lookup, the decline and the answer fallback. The extra must be present, since its length
        // is read directly.
        if(friend_id.length()>=10){

            friend_id=friend_id.substring(0,7);
        }

        FRIEND_Name=intent.getStringExtra("FRIEND_Name");
        // Auto-decline after 20 s (20000 ms) without an answer; ticks every 1000 ms are ignored.
        // onDestroy cancels it, so leaving this screen by any path stops the timeout.
        counts_text = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // Ring and vibration are stopped before the server is told of the decline, then
                // the screen closes.
                counts_text.cancel();
                mAudioPlayer.stopRingtone();
                vibrate.cancel();
                DeclineCall(friend_id);
                finish();
            }
        }.start();
        blur_img_lay=(RelativeLayout)findViewById(R.id.blur_img_lay);
        ImageView room_host_full_profile= (ImageView) findViewById(R.id.room_host_full_profile);
        CircleImageView host_profile_img = (CircleImageView) findViewById(R.id.host_profile_img);
        // The local user's own picture from KEY_profile fills both the full-screen background
        // (fitted and center-cropped) and the small circle; the man drawable shows until it loads.
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"))
                .placeholder(R.drawable.man)
                .fit()
                .centerCrop()
                .into(room_host_full_profile);
        Picasso.with(getApplicationContext())
                .load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile"))
                .placeholder(R.drawable.man)
                .into(host_profile_img);
        cameraPreview = (LinearLayout) findViewById(R.id.cPreview);
        // Keeps the display on while ringing so the preview and buttons stay visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myContext = this;
        mCamera = Camera.open(findFrontFacingCamera());
        // Rotating the preview by 90 degrees matches the camera image to a portrait screen.
        mCamera.setDisplayOrientation(90);
        mPreview = new CameraPreview(myContext, mCamera);
        cameraPreview.addView(mPreview);
        //***********camera preview
        mCamera.startPreview();
        blur_img=(ImageView)findViewById(R.id.blur_img);
        blur_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the overlay: from off it shows blur_img_lay with the switch_on
                // image, from on it hides the layout with GONE, so it takes no space.
                if (blur_bool==false){
                    blur_img.setBackgroundResource(R.drawable.switch_on);
                    blur_img_lay.setVisibility(View.VISIBLE);
                    blur_bool=true;
                }
                else{
                    blur_img.setBackgroundResource(R.drawable.switch_off);
                    blur_img_lay.setVisibility(View.GONE);
                    blur_bool=false;
                }

            }
        });
        mAudioPlayer = new AudioPlayer(this);
        mAudioPlayer.playRingtone();
        vibrate=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Entries alternate wait and vibrate times in ms, starting with a 0 ms wait; the 19 values
        // sum to 5900 ms and repeat index -1 plays the pattern once, so vibration stops after
        // about 5.9 s while the ringtone keeps going.
        long[] pattern = {0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200, 1000};
        vibrate.vibrate(pattern, -1);


        applicationController = ApplicationController.getInstance();
        image_profile = (ImageView) findViewById(R.id.image_profile);
        remoteUser = (TextView) findViewById(R.id.remoteUser);
        country_txt=(TextView)findViewById(R.id.country_txt);
        gender_icon=(ImageView)findViewById(R.id.gender_icon);
        answerButton = (ImageView) findViewById(R.id.answerButton);
        declineButton = (ImageView) findViewById(R.id.declineButton);
        // User details load only when online. Otherwise nfriend_id stays null and the caller id
        // from the push is passed to connectToRoom on answer.
        if (checkConnection()) {
            GetUserDetails(friend_id);
        }

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops ring and vibration, posts the decline for the cut caller id, then closes;
                // onDestroy cancels the timer, so no second decline follows.
                mAudioPlayer.stopRingtone();
                vibrate.cancel();
                DeclineCall(friend_id);
                finish();
            }
        });
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_is_calling","false");
                // blur_bool carries the overlay toggle into the call. nfriend_id comes from the
                // GetUserDetails reply; before that reply arrives the pushed caller id is used.
                connectToRoom(roomid, false, false,false, 0,FRIEND_Name,blur_bool,"",nfriend_id != null ? nfriend_id : friend_id,false);

                mAudioPlayer.stopRingtone();
                vibrate.cancel();
                // finish() leads to onDestroy, which cancels the timeout timer, so answering
                // does not also send a decline.
                finish();
            }
        });

        // Unregistered inside its own handler once a decline arrives, or at destroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-decline_notification_close"));

    }
    @Override
    protected void onDestroy() {
        // Cleanup runs on every exit path, since answer, decline, timeout and the decline
        // broadcast all call finish. The receiver is unregistered here even when onReceive already
        // did so.
        super.onDestroy();
        if(counts_text!=null){

            counts_text.cancel();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        // The camera was opened unconditionally in onCreate, so it is stopped and released here on
        // every exit.
        mCamera.stopPreview();
        mCamera.release();
    }
    /**
     * Returns the index of the first front-facing camera, or 0, the first camera, when the device
     * has none.
     */
    private int findFrontFacingCamera() {
        int cameraId = 0;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        // With several front cameras the loop stops at the lowest index; with none, or with zero
        // cameras, cameraId keeps 0.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }
    //***************code for end call*********************
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts carrying a decline extra end the screen; other intents on this
            // action are ignored. Unlike the local decline path, no DeclineCall request is sent.
            if(intent.hasExtra("decline")){
                Log.e("value of print###","#########DECLINE");
                Toast.makeText(Calling_sceen.this, "User busy or not available",Toast.LENGTH_SHORT).show();

                counts_text.cancel();
                mAudioPlayer.stopRingtone();
                vibrate.cancel();
                finish();
                // Unregistering here keeps a second decline broadcast from acting during shutdown;
                // any IllegalArgumentException from it is only logged.
                try{
                    if(mMessageReceiver!=null){
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Posts a form with the local client_id from preferences and the given friend id. Every caller
     * finishes the activity right after queuing, so the reply is handled after finish. A reply
     * without an "error" key shows a toast, unparseable replies are only logged, and network
     * errors are ignored.
     */
    public void  DeclineCall(final String client_id){
        Log.e("value of url::::","https://calls.example/apis/decline_call_fcm.php");
        Log.e("value of friend_id::::",friend_id);
        StringRequest personalRequest= new StringRequest(Request.Method.POST, "https://calls.example/apis/decline_call_fcm.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String mainObject) {
                Log.e("value of mainObject::::",mainObject);
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(mainObject);
                    if(!jsonObject.has("error")){
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                MyData.put("friend_client_id",client_id);
                return MyData;
            }
        };
        applicationController.addToRequestQueue(personalRequest);
    }
    //******************************************CODE FOR GET USER DETAILS********************************************
    public void  GetUserDetails(final String client_id){

        // Posts the caller id and fills name, country, gender icon and photo from the reply. The
        // fields are read only when the reply has an "error" key; otherwise a toast shows. Volley
        // delivers onResponse on the main thread, so the views are set directly.
        StringRequest personalRequest= new StringRequest(Request.Method.POST, "https://calls.example/apis/get_user_details.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String mainObject) {
                Log.e("value of mainObject::::",mainObject);
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(mainObject);
                    if(jsonObject.has("error")){
                        // Keys are read in order image, name, gender, country, friend_id, and a
                        // missing key throws before any view is set; the JSONException is only
                        // logged. E.g. a reply lacking gender leaves country and nfriend_id unset,
                        // so answering falls back to the pushed id.
                        String image=jsonObject.getString("image");
                        String name=jsonObject.getString("name");
                        String gender=jsonObject.getString("gender");
                        country=jsonObject.getString("country");
                        nfriend_id = jsonObject.getString("friend_id");
                        remoteUser.setText(name);
                        country_txt.setText(country);
                        // Gender is compared without case, so "female" or "FEMALE" match; any
                        // other value, including an empty one, takes the man placeholder and the
                        // blue icon. The image name is appended to the images base path.
                        if(gender.equalsIgnoreCase("Female")){
                            Picasso.with(getApplicationContext())
                                    .load("https://calls.example/images/"+image)
                                    .placeholder(R.drawable.girl_two)

                                    .into(image_profile);
                            gender_icon.setBackgroundResource(R.drawable.female_pink);
                        }else{
                            Picasso.with(getApplicationContext())
                                    .load("https://calls.example/images/"+image)
                                    .placeholder(R.drawable.man)

                                    .into(image_profile);
                            gender_icon.setBackgroundResource(R.drawable.male_blue);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("client_id",client_id);

                return MyData;
            }
        };
        applicationController.addToRequestQueue(personalRequest);

    }
    /**
     * Read once from onCreate; coming online later does not retry the lookup.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
