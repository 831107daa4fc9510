package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.source.R5Microphone;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
    ApplicationController applicationController;
    protected Boolean cam = null;
    /**
     * Per-seat flags, one to eight; a "cross" exit clears the flag for the current seat.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two = false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;
    Boolean vidoe_bool_six = false;
    Boolean vidoe_bool_seven = false;
    Boolean vidoe_bool_eight = false;
    String room_id;
    String broad_id;
    CountDownTimer counts;


    LinearLayout fab_icon;
    CircleImageView join_img;
    TextView join_txt, quee_txt;
    /**
     * Stays empty until the server accepts a join request; it is sent back on exit.
     */
    String broadcast_join_id = "";
    /**
     * Toggles between "add" and "delete" to track whether a join request is outstanding.
     */
    String fab_val = "add";
    Dialog dialog;


    String name;

    CircleImageView one_add_img, two_add_img, three_add_img, four_add_img, five_add_img, six_add_img, seven_add_img, eight_add_img;
    ImageView mic_disabled_one_img, mic_disabled_two_img, mic_disabled_three_img, mic_disabled_four_img, mic_disabled_five_img, mic_disabled_six_img, mic_disabled_seven_img, mic_disabled_eight_img;
    Boolean is_pipshow = false;
    /**
     * 0.5, passed as the last R5Configuration argument in publish.
     */
    Float val = Float.valueOf(String.valueOf(0.5));



    Boolean is_fabshow = false;
    /**
     * "1" keeps the session alive across a pause; any other value makes onPause end it.
     */
    String onexit_str = "0";
    String room_number = "";

    protected R5Stream publish;
    protected R5Stream subscribe_host;
    protected PublishTestListener publishTestListener;
    String[] s = {"1", "2", "5", "10", "20", "50"};


    /**
     * Disables all eight seat images while a join request is in place. setclickable_true undoes
     * this when the request is cancelled.
     */
    public void setclickable_false() {
        one_add_img.setEnabled(false);
        two_add_img.setEnabled(false);
        three_add_img.setEnabled(false);
        four_add_img.setEnabled(false);
        five_add_img.setEnabled(false);
        six_add_img.setEnabled(false);
        seven_add_img.setEnabled(false);
        eight_add_img.setEnabled(false);
    }

    public void setclickable_true() {
        one_add_img.setEnabled(true);
        two_add_img.setEnabled(true);
        three_add_img.setEnabled(true);
        four_add_img.setEnabled(true);
        five_add_img.setEnabled(true);
        six_add_img.setEnabled(true);
        seven_add_img.setEnabled(true);
        eight_add_img.setEnabled(true);
    }




    /**
     * Builds a new RTSP connection on port 8554, context "live", for an audio-only publish. The
     * listener is set before publish() so that early events such as LICENSE_ERROR reach
     * onConnectionEvent.
     */
    protected void publish(String name) {
        String packageName = this.getPackageName();
        R5Configuration configuration = new R5Configuration(R5StreamProtocol.RTSP,
                this.getString(R.string.veldano_host),
                8554,
                "live",
                val);
        configuration.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        configuration.setBundleID(packageName);
        R5Connection connection = new R5Connection(configuration);
        publish = new R5Stream(connection);
        // The sample rate is set before the microphone is attached, so the mic starts with it.
        publish.audioController.sampleRate = 44100;
        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        attachMic();
        cam = true;
        // Set this as the listener for relevant
        // connection and status events.
        publish.setListener(this);
        publish.publish(name, R5Stream.RecordType.Live);

    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }


    /**
     * Returns the first front camera that opens and continues past one that throws on open.
     * Returns null if there is no front camera or none opens. As a side effect it sets
     * camOrientation.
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

    protected int camOrientation;

    /**
     * Turns the display rotation into a correction and adds it to camOrientation. Call it only
     * right after camOrientation is set from CameraInfo, because each call adds to the current
     * value. ROTATION_90 and ROTATION_270 map to 270 and 90 because the display turns opposite to
     * the camera.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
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

        Rect screenSize = new Rect();

        getWindowManager().getDefaultDisplay().getRectSize(screenSize);
        // Multiplying by 1.0f forces float division; integer division would make every portrait
        // aspect 0.
        float screenAspectRatio = (screenSize.width() * 1.0f) / (screenSize.height() * 1.0f);

        // Adds 180 when the screen shape disagrees with the rotation parity. One case is a device
        // whose natural orientation is landscape, at ROTATION_0. A square screen (aspect exactly
        // 1.0) never gets the extra 180.
        if ((screenAspectRatio > 1.0f && degrees % 180 == 0) || (screenAspectRatio < 1.0f && degrees % 180 > 0)) {
            degrees = degrees + 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);


        // Example: sensor orientation 270 and ROTATION_90 on a landscape screen give degrees 270,
        // so (270 + 270) % 360 = 180.
        camOrientation += degrees;
        camOrientation %= 360;

    }


    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {

        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);

        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // The license dialog is posted to the main looper because connection events may arrive
            // off the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = new AlertDialog.Builder(Audio_subscriber_activity.this).create();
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
        } else if (event.name() == R5ConnectionEvent.START_STREAMING.name()) {
            // nothing to do once streaming has started
        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {

            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }

        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                event.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }

    /**
     * Polling is cancelled first. The publish stream itself is stopped only after the server
     * confirms the exit.
     */
    public void stopPublish() {
        counts.cancel();

        exit_broadcast("exit");


    }


    /**
     * counts must already be created by searchjoin_user, since start() is called unconditionally.
     * onexit_str goes back to "0", so the next pause ends the session unless it is set to "1"
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        counts.start();
        if (onexit_str.equalsIgnoreCase("1")) {
            Subscribe_host(room_id);
        }
        onexit_str = "0";

    }

    /**
     * In picture-in-picture nothing is stopped. With onexit_str "1" only the host subscription and
     * polling are dropped, so onResume can restore them. Otherwise the activity finishes and tells
     * the server it is exiting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!is_pipshow) {
            if (onexit_str.equalsIgnoreCase("1")) {
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }
                counts.cancel();
            } else {
                finish();
                counts.cancel();

                exit_broadcast("exit");


            }
        }
    }



    public void searchjoin_user() {

        // Long.MAX_VALUE makes the timer run for the whole session, so onFinish is effectively
        // never reached. onTick polls search_users every 5000 ms, and the first tick comes as soon
        // as start() is called.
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

    /**
     * Stores the slot name in the field before sending, because getParams and a later "cross" exit
     * both read it.
     */
    private void add_search_users(final String room_number, final String type) {
        this.room_number = room_number;
        Toast.makeText(this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.has("error")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                    } else {
                        // An "error" value of "1" means the request was accepted. All slot buttons
                        // are then disabled so a second slot cannot be requested while this one is
                        // pending.
                        if (object.getString("error").equalsIgnoreCase("1")) {
                            is_fabshow = true;

                            broadcast_join_id = object.getString("join_broadcasts_id");
                            fab_icon.setVisibility(View.VISIBLE);

                            if (fab_val.equalsIgnoreCase("add")) {
                                join_txt.setText("Applied");
                                fab_val = "delete";
                                if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("female")) {
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                } else {
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                }

                                quee_txt.setVisibility(View.GONE);
                            }

                            setclickable_false();

                        } else {
                            if (object.getString("error").equalsIgnoreCase("2")
                            ) {
                                fab_val = "add";
                                if (fab_val.equalsIgnoreCase("delete")) {
                                    Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                    join_txt.setText("Join");
                                }

                                quee_txt.setVisibility(View.GONE);


                                Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();

                                setclickable_true();
                            }

                        }
                    }

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network failures are ignored and leave the UI as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                // room_no joins room_id and the slot name, e.g. "12" and "three" give "12three".
                params.put("room_no", room_id + room_number);
                params.put("room_type", room_number);


                // broadcast_join_id is only filled after an accepted request and stays "" before
                // that.
                if (type.equalsIgnoreCase("exit")) {
                    params.put("broadcast_join_id", broadcast_join_id);
                }


                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);

    }


    /**
     * The join mode picks the parameters. "join" marks a viewer, "cross" leaves the seat but keeps
     * watching (not_view), and any other value is a full exit.
     */
    private void exit_broadcast(final String join) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/start_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.has("error")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only an "error" of "1" stops and clears the local publish stream. Any
                        // other reply leaves it running.
                        if (object.getString("error").equalsIgnoreCase("1")) {

                            if (publish != null) {

                                publish.stop();
                                publish = null;
                            }

                            if (join.equalsIgnoreCase("cross")) {

                                // An unknown slot name changes no seat, but the toast is still
                                // shown.
                                if (room_number.equalsIgnoreCase("one")) {
                                    vidoe_bool_one = false;
                                    mic_disabled_one_img.setVisibility(View.GONE);
                                    one_add_img.setBackgroundResource(R.drawable.add_audio);
                                } else if (room_number.equalsIgnoreCase("two")) {
                                    vidoe_bool_two = false;
                                    mic_disabled_two_img.setVisibility(View.GONE);
                                    two_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("three")) {
                                    vidoe_bool_three = false;
                                    mic_disabled_three_img.setVisibility(View.GONE);
                                    three_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("four")) {
                                    vidoe_bool_four = false;
                                    mic_disabled_four_img.setVisibility(View.GONE);
                                    four_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("five")) {
                                    vidoe_bool_five = false;
                                    mic_disabled_five_img.setVisibility(View.GONE);
                                    five_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("six")) {
                                    vidoe_bool_six = false;
                                    mic_disabled_six_img.setVisibility(View.GONE);
                                    six_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("seven")) {
                                    vidoe_bool_seven = false;
                                    mic_disabled_seven_img.setVisibility(View.GONE);
                                    seven_add_img.setBackgroundResource(R.drawable.add_audio);

                                } else if (room_number.equalsIgnoreCase("eight")) {
                                    vidoe_bool_eight = false;
                                    mic_disabled_eight_img.setVisibility(View.GONE);
                                    eight_add_img.setBackgroundResource(R.drawable.add_audio);

                                }
                                Toast.makeText(Audio_subscriber_activity.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                            } else {
                                // Outside "cross" mode, the host subscription is stopped only when
                                // the reply carries error_exit.
                                if (object.has("error_exit")) {


                                    subscribe_host.stop();

                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (
                        JSONException e) {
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                if (join.equalsIgnoreCase("join")) {
                    params.put("view", "1");
                } else if (join.equalsIgnoreCase("cross")) {
                    params.put("exit", "1");
                    params.put("not_view", "1");
                    params.put("room_number", room_number);
                } else {
                    params.put("exit", "1");
                    params.put("room_number", room_number);
                }


                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);

    }


}
