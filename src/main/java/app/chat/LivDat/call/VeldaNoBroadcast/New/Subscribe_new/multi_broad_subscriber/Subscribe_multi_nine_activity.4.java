package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.veldano.streaming.source.R5Camera;
import com.veldano.streaming.source.R5Microphone;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {
    String room_id;
    protected Camera cam;
    protected R5Camera camera;
    protected R5Stream publish;
    protected int camOrientation;
    TextView quee_txt, join_txt;
    R5VideoView preview;
    protected PublishTestListener publishTestListener;
    protected R5Stream subscribe_host;
    ApplicationController applicationController;
    CountDownTimer counts;
    String broad_id;
    Dialog dialog;
    String name;
    RelativeLayout relative_room_one, relative_room_two, relative_room_three, relative_room_four,
            relative_room_five, relative_room_six, relative_room_seven, relative_room_eight;

    R5VideoView videoView_one, videoView_two, videoView_three, videoView_four, videoView_five,
            videoView_six, videoView_seven, videoView_eight;

    /**
     * counts must already have been created by searchjoin_user, since it is started here
     * unconditionally. onexit_str "1" means the host subscription was torn down in onPause. It is
     * re-subscribed once and the flag is reset to "0".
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
     * Tells the server about a viewer action. "join" sends view=1. "cross" sends exit, not_view
     * and the current room_number. Any other value sends exit and room_number. room_number is
     * whatever add_search_users last stored.
     */
    private void exit_broadcast(final String join) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/start_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                if (error.equalsIgnoreCase("1")) {
                                    // For "cross", a success stops the local publish and hides the
                                    // slot named by room_number. Only "one" to "eight" match, and
                                    // any other value hides nothing.
                                    if (join.equalsIgnoreCase("cross")) {
                                        if (publish != null) {
                                            publish.stop();
                                            publish = null;
                                        }
                                        if (room_number.equalsIgnoreCase("one")) {
                                            vidoe_bool_one = false;
                                            room_one_audio_layout.setVisibility(View.GONE);
                                            videoView_one.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("two")) {
                                            vidoe_bool_two = false;
                                            room_two_audio_layout.setVisibility(View.GONE);
                                            videoView_two.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("three")) {
                                            vidoe_bool_three = false;
                                            room_three_audio_layout.setVisibility(View.GONE);
                                            videoView_three.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("four")) {
                                            vidoe_bool_four = false;
                                            room_four_audio_layout.setVisibility(View.GONE);
                                            videoView_four.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("five")) {
                                            vidoe_bool_five = false;
                                            room_five_audio_layout.setVisibility(View.GONE);
                                            videoView_five.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("six")) {
                                            vidoe_bool_six = false;
                                            room_six_audio_layout.setVisibility(View.GONE);
                                            videoView_six.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("seven")) {
                                            vidoe_bool_seven = false;
                                            room_seven_audio_layout.setVisibility(View.GONE);
                                            videoView_seven.setVisibility(View.GONE);
                                        } else if (room_number.equalsIgnoreCase("eight")) {
                                            vidoe_bool_eight = false;
                                            room_eight_audio_layout.setVisibility(View.GONE);
                                            videoView_eight.setVisibility(View.GONE);
                                        }
                                        Toast.makeText(Subscribe_multi_nine_activity.this, "Disconnected !", Toast.LENGTH_SHORT).show();

                                    } else if (mainObject.has("error_exit")) {
                                        subscribe_host.stop();
                                    }

                                } else {

                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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
        applicationController.addToRequestQueue(postRequest);

    }

    /**
     * Disables every room slot and its video view, so no other slot can be picked while a join
     * request is pending.
     */
    public void setclickable_false() {
        relative_room_one.setEnabled(false);
        relative_room_two.setEnabled(false);
        relative_room_three.setEnabled(false);
        relative_room_four.setEnabled(false);
        relative_room_five.setEnabled(false);
        relative_room_six.setEnabled(false);
        relative_room_seven.setEnabled(false);
        relative_room_eight.setEnabled(false);

        videoView_one.setClickable(false);
        videoView_two.setClickable(false);
        videoView_three.setClickable(false);
        videoView_four.setClickable(false);
        videoView_five.setClickable(false);
        videoView_six.setClickable(false);
        videoView_seven.setClickable(false);
        videoView_eight.setClickable(false);
    }

    public void setclickable_true() {
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        relative_room_four.setEnabled(true);
        relative_room_five.setEnabled(true);
        relative_room_six.setEnabled(true);
        relative_room_seven.setEnabled(true);
        relative_room_eight.setEnabled(true);

        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
        videoView_four.setClickable(true);
        videoView_five.setClickable(true);
        videoView_six.setClickable(true);
        videoView_seven.setClickable(true);
        videoView_eight.setClickable(true);
    }

    /**
     * Sets up an RTSP publish on port 8554 under the "live" context, with val (0.5) as the
     * configuration's float argument. The mic is attached before the stream is bound to the view,
     * and the camera after. The listener is set before publish() so connection events reach
     * onConnectionEvent. The preview starts only after publishing begins.
     */
    protected void publish(R5VideoView videoview, String pub_name) {
        final String packageName = getPackageName();
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live", Float.valueOf(val));
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(packageName);
        final R5Connection connection = new R5Connection(config);
        publish = new R5Stream(connection);
        // Audio sample rate in Hz, set before the mic is attached.
        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);
        attachMic();


        videoview.attachStream(publish);

        attachCamera();

        videoview.setVisibility(View.VISIBLE);
        videoview.showDebugView(false);
        String streamName = pub_name;
        publish.setListener(this);
        publish.publish(streamName, R5Stream.RecordType.Live);
        cam.startPreview();
    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }

    /**
     * Order matters. Opening the camera sets camOrientation, which the display orientation and
     * R5Camera orientation then read. The preview is turned a further half turn from
     * camOrientation, so 180 becomes 0.
     */
    protected void attachCamera() {
        cam = openFrontFacingCameraGingerbread();
        cam.setDisplayOrientation((this.camOrientation + 180) % 360);
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);
        publish.attachCamera(camera);
    }

    /**
     * Returns the first front-facing camera that opens. A camera whose open throws is skipped and
     * the loop tries the next index. Returns null when no front camera opens. camOrientation and
     * the rotation adjustment are applied only on a successful open.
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
                    this.camOrientation = cameraInfo.orientation;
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
     * Turns the display rotation into extra degrees added to the camera's sensor orientation.
     * ROTATION_90 maps to 270 and ROTATION_270 to 90 because the camera is front-facing. Example:
     * sensor 270 on a landscape screen at ROTATION_90 gives degrees 270 with no flip, so
     * camOrientation becomes (270 + 270) % 360 = 180.
     */
    protected void applyDeviceRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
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

        android.graphics.Rect size = new android.graphics.Rect();
        getWindowManager().getDefaultDisplay().getRectSize(size);
        // Width over height of the display, so above 1 means landscape. With a 1920x1080 rect the
        // ratio is about 1.78.
        float ratio = (size.width() * 1.0f) / (size.height() * 1.0f);

        // flip by half a turn when the screen shape doesn't match the rotation
        if ((ratio > 1.0f && (degrees % 180 == 0)) || (ratio < 1.0f && (degrees % 180) > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);
        // Must stay after camOrientation is set from CameraInfo, since this adds to that value.
        // The modulo keeps it in 0..359.
        this.camOrientation += degrees;
        this.camOrientation %= 360;
    }

    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {

        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);
        if (event.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            // Posted to the main looper so the dialog is built on the UI thread, whichever thread
            // delivers the event.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_nine_activity.this).create();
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
            });
        } else if (event.name() == R5ConnectionEvent.START_STREAMING.name()) {

        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() || event.name() == R5ConnectionEvent.DISCONNECTED.name()) {
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }

    }

    public void stopPublish() {
        counts.cancel();
        exit_broadcast("exit");
    }


    /**
     * Nothing runs while picture-in-picture is showing. With onexit_str "1", only the host stream
     * and the preview binding are released so onResume can restore them. Otherwise the activity
     * finishes and the server is told the viewer left.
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

                if (preview != null) {
                    preview.attachStream(null);
                }
                counts.cancel();
            } else {
                finish();
                counts.cancel();
                exit_broadcast("exit");
            }
        }
    }

    Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false,
            vidoe_bool_four = false, vidoe_bool_five = false, vidoe_bool_six = false, vidoe_bool_seven = false,
            vidoe_bool_eight = false;

    String room_number = "", broadcast_join_id = "";
    LinearLayout room_one_audio_layout, room_two_audio_layout, room_three_audio_layout, room_four_audio_layout,
            room_five_audio_layout, room_six_audio_layout, room_seven_audio_layout, room_eight_audio_layout;

    CircleImageView join_img;

    /**
     * Holds "add" when no join request is pending and "delete" after the server accepts one.
     */
    String fab_val = "add";
    Boolean is_pipshow = false;
    /**
     * Evaluates to 0.5f and is passed to every publish configuration.
     */
    Float val = Float.valueOf(String.valueOf(.5));
    LinearLayout fab_icon;
    Boolean is_fabshow = false;
    /**
     * "1" means the pause is expected to resume. onPause then keeps the activity and only drops
     * the host stream, instead of exiting.
     */
    String onexit_str = "0";

    /**
     * Polls search_users every 5000 ms. Long.MAX_VALUE as the total time means onFinish is not
     * reached in practice, so polling stops only through cancel().
     */
    public void searchjoin_user() {
        counts = new CountDownTimer(Long.MAX_VALUE, 5000) {

            public void onTick(long millisUntilFinished) {
                search_users();
            }

            public void onFinish() {
                counts.cancel();
                finish();
            }
        }.start();
    }

    String[] s = {"1", "2", "5", "10", "20", "50"};

    /**
     * room_number is stored before the request goes out, so later exit_broadcast calls use this
     * slot even if the request fails. room_no is room_id joined directly with the slot name:
     * room_id "42" and join "three" give "42three".
     */
    private void add_search_users(final String join, final String type) {
        room_number = join;

        Toast.makeText(Subscribe_multi_nine_activity.this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                // Error "1" means the request was accepted. The returned
                                // join_broadcasts_id is kept for a later exit request. The fab
                                // switches from "add" to "delete". All slots are disabled so only
                                // one request is pending at a time.
                                if (error.equalsIgnoreCase("1")) {
                                    is_fabshow = true;
                                    broadcast_join_id = mainObject.getString("join_broadcasts_id");
                                    fab_icon.setVisibility(View.VISIBLE);
                                    if (fab_val.equalsIgnoreCase("add")) {
                                        join_txt.setText("Applied");

                                        fab_val = "delete";
                                        if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_gender").equalsIgnoreCase("female")) {
                                            join_img.setImageDrawable(null);
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                        } else {
                                            Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                        }
                                        quee_txt.setVisibility(View.GONE);
                                    }
                                    setclickable_false();

                                } else if (error.equalsIgnoreCase("2")) {
                                    if (fab_val.equalsIgnoreCase("delete")) {
                                        fab_val = "add";
                                        Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);

                                        join_txt.setText("Join");
                                        quee_txt.setText("Join Request");
                                    }
                                    quee_txt.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                    setclickable_true();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id", broad_id);
                params.put("room_no", room_id + join);
                params.put("room_type", join);
                // broadcast_join_id is only sent with an exit, and it holds the value from the
                // last accepted request. It is empty before any request has been accepted.
                if (type.equalsIgnoreCase("exit")) {
                    params.put("broadcast_join_id", broadcast_join_id);
                }
                return params;
            }

        };
        applicationController.addToRequestQueue(postRequest);
    }
}
