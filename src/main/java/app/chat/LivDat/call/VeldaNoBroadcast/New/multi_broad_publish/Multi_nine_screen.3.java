package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.FriendRequestBroadListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.PublishTestListener;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.view.R5VideoView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host screen for a multi-room broadcast. It publishes this device's camera and mic as a live
 * stream, shows pending join requests, and pushes room messages to reference1. It listens to the
 * stream's own connection events.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {

    protected PublishTestListener publishTestListener;

    protected Camera cam;
    protected R5Stream publish;
    protected R5Camera camera;
    protected int currentCamMode = 1; // 0=back, 1=front;
    protected int camOrientation;
    CountDownTimer counts;

    RecyclerView recycler_list;
    FriendRequestBroadListAdapter card_adapter;
    LinearLayoutManager layoutManager2;
    Dialog dialog;
    ApplicationController applicationController;
    String broad_id;
    String publish_text;
    SimpleDateFormat sdf;


    private ArrayList<String> card_item = new ArrayList<>();

    Firebase reference1;
    LinearLayout layout;

    String[] s = {"1", "2", "5", "10", "20", "50"};

    public void showDialog(final Activity activity) {
        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The request is started before recycler_list is assigned below. Volley delivers the
        // response later on the main thread, after this method has finished and the view is set.
        getreqestlist();

        ImageView ratio_alert_img = (ImageView) dialog.findViewById(R.id.ratio_alert_img);
        ratio_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratio dialog opens first, then the request list is cancelled.
                showDialog_broad_ratio(activity);
                dialog.cancel();
            }
        });
        ImageView cancel_img = (ImageView) dialog.findViewById(R.id.close_img);
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button btn_bt = (Button) dialog.findViewById(R.id.cancel_Btn);
        btn_bt.setVisibility(View.GONE);

        dialog.show();

    }

    /**
     * This local dialog shadows the dialog field, so the request-list dialog stored there is not
     * replaced. It cannot be dismissed by back or an outside tap, only by its two buttons.
     */
    public void showDialog_broad_ratio(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String price = SharedPreferencesHelper.getKey(activity, "KEY_Broad_ratio_perc");
        Log.e("price:::", price);
        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of " + price);

        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        // The stored ratio must be a whole-number string. The guest share is 100 minus the host
        // share; for example "70" shows host 70% and guest 30.
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + price + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(price)));

        ImageView ratio_img = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        ratio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_bt = (Button) dialog.findViewById(R.id.cancel_Btn);
        btn_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();


    }


    Boolean bool_aud_layout = false;
    ImageView room_host_aud_vid_img;

    public void send_audio_layout() {
        Map<String, String> map = new HashMap<>();
        // Each call flips the state. true shows the video_mute image, and the message carries the
        // new state as "true" or "false".
        bool_aud_layout = !bool_aud_layout;
        if (bool_aud_layout) {
            room_host_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
        } else {
            room_host_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
        }

        String chat_message = sdf.format(new Date());
        map.put("message", "audio setting " + bool_aud_layout);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", chat_message);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "audio");
        map.put("audio_layout", String.valueOf(bool_aud_layout));
        map.put("room", "host");
        // push() adds a child under a new generated key, so every message is appended and none
        // overwrites an earlier one.
        reference1.push().setValue(map);
    }

    public void send_mic_layout(String id, Boolean mic) {
        Map<String, String> map = new HashMap<>();
        String chat_message;
        if (mic) {
            chat_message = "Host has unmuted the mic of room " + id;
        } else {
            chat_message = "Host has muted the mic of room " + id;
        }
        String time = sdf.format(new Date());

        map.put("message", chat_message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", time);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        map.put("is_mic", String.valueOf(mic));
        map.put("room", id);
        // The room id is sent both in the text and as its own field, and is_mic carries the new
        // state as "true" or "false".
        reference1.push().setValue(map);
    }


    private void getreqestlist() {
        String url = "https://chat-service.example/apis/get_request_boardcast.php";
        Log.e("url", url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jArray = new JSONArray(response);


                    // A value of "1" in the first element's error field, compared ignoring case,
                    // is taken to mean the list is present.
                    boolean error = jArray.getJSONObject(0).getString("error").equalsIgnoreCase("1");
                    if (error) {

                        recycler_list.setVisibility(View.VISIBLE);

                        String[] friend_client_id = new String[jArray.length()];
                        String[] user_name_list = new String[jArray.length()];
                        String[] country_list = new String[jArray.length()];
                        String[] profile_picture_list = new String[jArray.length()];
                        String[] gender_list = new String[jArray.length()];
                        String[] broad_id = new String[jArray.length()];
                        String[] room_no = new String[jArray.length()];
                        String[] room_type = new String[jArray.length()];

                        for (int i = 0; i < friend_client_id.length; i++) {
                            try {
                                // A row with a missing field keeps null entries from that field
                                // onward, and the loop continues with the next row.
                                JSONObject json_activity = jArray.getJSONObject(i);
                                friend_client_id[i] = json_activity.getString("friend_client_id").toString();
                                user_name_list[i] = json_activity.getString("username");
                                country_list[i] = json_activity.getString("country");
                                profile_picture_list[i] = json_activity.getString("image");
                                gender_list[i] = json_activity.getString("gender");
                                broad_id[i] = json_activity.getString("broad_id");
                                room_no[i] = json_activity.getString("room_no");
                                room_type[i] = json_activity.getString("room_type");

                                // The text "NULL" (any case) and an empty picture value both
                                // become "", so the adapter gets one form for no picture.
                                if (profile_picture_list[i].equalsIgnoreCase("NULL") || profile_picture_list[i].equalsIgnoreCase("")) {
                                    profile_picture_list[i] = "";
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            layoutManager2 = new LinearLayoutManager(Multi_nine_screen.this, LinearLayoutManager.VERTICAL, false);
                            recycler_list.setLayoutManager(layoutManager2);
                            recycler_list.setItemAnimator(new DefaultItemAnimator());
                            card_adapter = new FriendRequestBroadListAdapter(card_item, friend_client_id, user_name_list, country_list, profile_picture_list, gender_list, broad_id, room_no, room_type, Multi_nine_screen.this, "1", publish_text, dialog, "multi");
                            recycler_list.setAdapter(card_adapter);
                        }
                    } else {
                        //data not found
                        recycler_list.setVisibility(View.GONE);
                        String errorMsg = "No User Request to Connect";
                        Toast.makeText(Multi_nine_screen.this, errorMsg, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(Multi_nine_screen.this, "No User Added!", Toast.LENGTH_SHORT).show();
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
                // This is the activity's broad_id field, not the array of the same name in
                // onResponse. It is sent as a POST form parameter.
                params.put("broad_id", broad_id);
                return params;

            }
        };
        // Adding request to request que
        applicationController.addToRequestQueue(strReq);

    }




    public void searchjoin_user() {
        // Long.MAX_VALUE makes the countdown practically endless, so this acts as a repeating poll
        // that calls search_users about every 5000 ms until cancelled. onFinish is only reached
        // after cancel-free expiry, which in practice does not happen.
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {
                counts.cancel();
                finish();
            }
        };
        counts.start();
    }




    @Override
    protected void onResume() {
        super.onResume();
        publish();
        // counts must already have been created by searchjoin_user before the first resume.
        // Restarting the same timer begins a fresh countdown rather than resuming the old one.
        counts.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (publish != null) {
            publish.stop();
        }
        counts.cancel();
        Log.e("value of destroy", "destroy################");
        // Every pause ends the broadcast, not only the back-key confirm. Going to the background
        // stops the stream and reports an exit.
        exit_broadcast("exit");
        Toast.makeText(this, "Broadcast finished !", Toast.LENGTH_SHORT).show();
    }


    R5VideoView preview;

    Float val = Float.valueOf(String.valueOf(0.5));

    protected void publish() {
        final String PACKAGE_PLAY = getPackageName();

        Log.e("license_key::::", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        // RTSP on port 8554 with the "live" context. The fifth argument is val, which equals 0.5f.
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,//8554 for publiser
                "live", val);

        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(PACKAGE_PLAY);
        R5Connection connection = new R5Connection(configuration);
        // A new stream and connection are built on each resume; the previous stream was stopped in
        // onPause.
        publish = new R5Stream(connection);


        // The audio sample rate is set in Hz before the mic is attached.
        publish.audioController.sampleRate = 44100;
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        attachMic();
        preview.attachStream(publish);
        attachCamera();
        preview.showDebugView(false);

        publish.setListener(this);
        publish.publish(publish_text, R5Stream.RecordType.Live);

        cam.startPreview();
    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }

    protected void attachCamera() {
        int rotation = 0;
        if (currentCamMode == 1)
            rotation = 180;
        // The open method also updates camOrientation as a side effect, so the orientation used on
        // the next line belongs to the camera just opened.
        cam = currentCamMode == 1 ? openFrontFacingCameraGingerbread() : openBackFacingCameraGingerbread();

        // The front camera's preview gets an extra half turn. Example: camOrientation 270 + 180 =
        // 450, and 450 % 360 = 90.
        cam.setDisplayOrientation((camOrientation + rotation) % 360);

        // Capture size 200 x 350, bitrate 750, 24 frames per second.
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);//750
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);
        publish.attachCamera(camera);
    }


    /**
     * Camera flip on finger lift. The current camera is stopped and released before the other one
     * is opened, and currentCamMode only changes when the target camera opened. Only the front
     * camera gets the 180 display offset. Returning true consumes every touch event.
     */
    protected boolean onPublishTouch(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {

            if (publish != null) {
                R5Camera c = (R5Camera) publish.getVideoSource();
                c.getCamera().stopPreview();
                c.getCamera().release();
                Camera targetCam = null;
                int rot = 0;
                if (currentCamMode == 1) {
                    targetCam = openBackFacingCameraGingerbread();
                    if (targetCam != null) {
                        currentCamMode = 0;
                    }
                } else {
                    targetCam = openFrontFacingCameraGingerbread();
                    rot = 180;
                    if (targetCam != null) {
                        currentCamMode = 1;
                    }
                }

                if (targetCam != null) {
                    targetCam.setDisplayOrientation((camOrientation + rot) % 360);
                    c.setCamera(targetCam);
                    c.setOrientation(camOrientation);
                    targetCam.startPreview();
                }
            }
        }
        return true;
    }


    /**
     * Returns the first back-facing camera that opens. A RuntimeException from Camera.open moves
     * on to the next index, and null is returned when none opens.
     */
    protected Camera openBackFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        System.out.println("Number of cameras: " + cameraCount);
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return cam;
    }

    /**
     * Same search as the back-facing version, for front-facing cameras.
     */
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    camOrientation = cameraInfo.orientation;
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return cam;
    }

    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }

        Rect rectangle = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(rectangle);
        float aspect = (rectangle.width() * 1.0f) / (rectangle.height() * 1.0f);
        // Adds a half turn when the window shape disagrees with the reported rotation, for example
        // a landscape window (width > height) at ROTATION_0. A square window (aspect exactly 1.0)
        // never gets the extra 180.
        if ((aspect > 1.0f && degrees % 180 == 0) || (aspect < 1.0f && degrees % 180 > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // camOrientation already holds the sensor orientation set by the open method just before
        // this call. The device offset is added on top and wrapped into 0..359. Example: sensor
        // 270, ROTATION_90 gives 270, portrait window, so 270 + 270 = 540, and 540 % 360 = 180.
        camOrientation += degrees;
        camOrientation = (camOrientation % 360);
    }

    @Override
    public void onConnectionEvent(R5ConnectionEvent arg0) {
        Log.d("Publisher", ":onConnectionEvent " + arg0.name() + " - " + arg0.message);
        if (arg0.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // The alert is posted to the main looper so it is built on the UI thread, whichever
            // thread delivers the connection event.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    /* This code will always run on the UI thread, therefore is safe to modify UI elements. */

                    AlertDialog alertDialog = new AlertDialog.Builder(Multi_nine_screen.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("License is Invalid");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            };
            mainHandler.post(myRunnable);
        } else if (arg0.name() == R5ConnectionEvent.START_STREAMING.name()){
            // nothing to do once streaming starts
        } else if (arg0.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (arg0.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                arg0.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            // The listener is notified once and then cleared, so a DISCONNECTED that follows
            // BUFFER_FLUSH_EMPTY does not notify it a second time.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back shows a quit confirmation instead of the default back handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this,android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Stopping the stream, releasing the camera and nulling publish lets the
                        // later onPause skip a second stop.
                        if (publish != null) {
                            publish.stop();
                            if (publish.getVideoSource() != null) {
                                Camera cam = ((R5Camera) publish.getVideoSource()).getCamera();
                                cam.stopPreview();
                                cam.release();
                            }
                            publish = null;
                        }
                        counts.cancel();
                        exit_broadcast("exit");
                        Toast.makeText(Multi_nine_screen.this, "Broadcast finished !", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .show();
    }

    /**
     * Stores the listener and shows the same quit prompt. The listener only hears of the flush if
     * the user confirms and the stream then reports it.
     */
    public void stopPublish(PublishTestListener listener) {
        publishTestListener = listener;
        exitByBackKey();

    }


}
