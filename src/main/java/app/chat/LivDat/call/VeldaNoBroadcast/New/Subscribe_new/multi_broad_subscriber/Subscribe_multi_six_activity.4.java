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

public class Subscribe_multi_six_activity extends BaseActivity implements R5ConnectionListener {

    protected R5Stream subscribe_host;
    protected R5Stream publish;


    protected Camera cam;
    protected R5Camera camera;
    protected int camOrientation;
    String broad_id;
    protected PublishTestListener publishTestListener;
    R5VideoView preview;
    RelativeLayout relative_room_one,relative_room_two,relative_room_three,relative_room_four,relative_room_five;
    R5VideoView videoView_one,videoView_two,videoView_three,videoView_four,videoView_five;
    String room_id,name;
    Dialog dialog;
    CountDownTimer counts;

    CircleImageView join_img;
    LinearLayout fab_icon;
    TextView quee_txt,join_txt;
    String room_number="",broadcast_join_id="";
    String fab_val="add";
    Boolean is_pipshow=false;
    Float val = Float.valueOf(String.valueOf(0.5));
    Boolean is_fabshow=false;

    ApplicationController applicationController;
    String onexit_str="0";
    String[] s = {"1", "2", "5", "10", "20", "50"};

    private void add_search_users(final String room, final String type) {
        room_number=room;
        Toast.makeText(this, "You have joined, and wait to be selected in patience",Toast.LENGTH_LONG).show();
        StringRequest strReq=new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_request_boardcast.php",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);
                try {
                    JSONObject o = new JSONObject(response);
                    if(o.has("error")){
                        // Here "1" means the join request was recorded. The returned join id is
                        // kept for the exit request, and the button switches from add to delete.
                        if (o.getString("error").equalsIgnoreCase("1"))
                        {
                            is_fabshow=true;
                            broadcast_join_id=o.getString("join_broadcasts_id");
                            fab_icon.setVisibility(View.VISIBLE);
                            // fab_val guards the toggle, so a repeated response does not reapply
                            // the same state.
                            if(fab_val.equalsIgnoreCase("add")){
                                join_txt.setText("Applied");
                                fab_val="delete";

                                if(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_gender").equalsIgnoreCase("female")){
                                    join_img.setImageDrawable(null);
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.girl_two).into(join_img);
                                }
                                else{
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                }
                                quee_txt.setVisibility(View.GONE);
                            }
                            setclickable_false();                        }
                        else if (o.getString("error").equalsIgnoreCase("2")){
                            if(fab_val.equalsIgnoreCase("delete")){
                                fab_val="add";
                                Picasso.with(getApplicationContext()).load("https://chatapp.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                join_txt.setText("Join");
                                quee_txt.setText("Join Request");
                            }
                            quee_txt.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                            setclickable_true();
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "" + "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id",broad_id);
                // room_no is room_id and room joined as strings; for example, "42" and "3" give
                // "423".
                params.put("room_no",room_id+room);
                params.put("room_type", room);
                // broadcast_join_id is only sent on exit; it comes from an earlier response with
                // error "1".
                if(type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id",broadcast_join_id);
                }

                return params;
            }
        };
        applicationController.addToRequestQueue(strReq);
    }

    public void setclickable_true(){
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        relative_room_four.setEnabled(true);
        relative_room_five.setEnabled(true);
        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
        videoView_four.setClickable(true);
        videoView_five.setClickable(true);
    }

    protected void publish(final R5VideoView view, final String streamName) {
        String packageName = getPackageName();
        final R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live",
                val);
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_redpro"));
        config.setBundleID(packageName);
        R5Connection connection = new R5Connection(config);


        publish = new R5Stream(connection);

        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // The stream must exist before the mic and camera attach to it, and attachCamera must run
        // before cam.startPreview below.
        attachMic();
        view.attachStream(publish);
        attachCamera();

        view.showDebugView(false);
        view.setVisibility(View.VISIBLE);

        // The listener is set before publish() so the first connection events reach
        // onConnectionEvent.
        publish.setListener(this);
        publish.publish(streamName, R5Stream.RecordType.Live);

        cam.startPreview();
    }

    protected void attachMic() {
        final R5Microphone mic = new R5Microphone();
        publish.attachMic(mic);
    }

    /**
     * Must run after publish is created, and it sets cam, which publish() later uses to start the
     * preview.
     */
    protected void attachCamera() {

        cam = openFrontFacingCameraGingerbread();
        // Preview orientation is a half turn from the stream orientation; for example,
        // camOrientation 180 gives (180 + 180) % 360 = 0.
        cam.setDisplayOrientation(((camOrientation+180) % 360));
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);

        publish.attachCamera(camera);
    }


    /**
     * Returns the first front camera that opens. A camera that throws on open is skipped and the
     * next one is tried. Returns null when no front camera opens.
     */
    protected Camera openFrontFacingCameraGingerbread() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    cam = Camera.open( camIdx );
                    // camOrientation is overwritten only for the camera actually opened, then
                    // corrected for device rotation.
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
        //determine the correct orientation to set the camera's state to
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // ROTATION_90 and ROTATION_270 map to the opposite quarter turn, so 90 becomes 270 and 270
        // becomes 90.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 270; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 90; break;
        }

        {
            Rect dimensions = new Rect();
            getWindowManager().getDefaultDisplay().getRectSize(dimensions);
            float widthPX = 1f * dimensions.width();
            float heightPX = 1f * dimensions.height();
            float screenRatio = widthPX / heightPX;
            // Flip by half a turn when the screen's shape and the rotation disagree
            if (screenRatio > 1 && (degrees % 180 == 0) || (screenRatio < 1 && (degrees % 180 > 0))) {
                degrees += 180;
            }

            System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);
        }

        // Worked example: sensor orientation 270, ROTATION_90 gives degrees 270. A landscape
        // screen is not flipped, so camOrientation becomes (270 + 270) % 360 = 180.
        camOrientation += degrees;
        camOrientation = camOrientation % 360;

    }

    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {
        Log.d("Publisher", ":onConnectionEvent " + event.name() + " - " + event.message);
        // Event callbacks may arrive off the main thread.
        if(event.name() == R5ConnectionEvent.LICENSE_ERROR.name()){
            // Show the error dialog on the UI thread

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_six_activity.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("License is Invalid");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });

        }
        else if(event.name() == R5ConnectionEvent.START_STREAMING.name()){
            // Nothing to do once streaming starts
        }
        else if(event.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()){
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        }
        else if(event.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                event.name() == R5ConnectionEvent.DISCONNECTED.name()){
            // The listener is cleared after the first completion, so a later flush-empty or
            // disconnect does not report twice.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                // clear...
                publishTestListener = null;
            }
        }

    }

    public void stopPublish() {
        // Polling stops before the exit request, so no further search runs after leaving.
        counts.cancel();
        exit_broadcast("exit");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // counts is created in searchjoin_user, which must have run before the first resume.
        counts.start();
        // onexit_str "1" means the subscription was torn down in onPause and must be rebuilt. It
        // is reset so that only one resume rebuilds it.
        if(onexit_str.equalsIgnoreCase("1")){
            Subscribe_host(room_id);
        }
        onexit_str="0";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In picture-in-picture the stream and polling keep running.
        if(!is_pipshow){
            if(onexit_str.equalsIgnoreCase("1")){
                // The stream is stopped and the preview detached, but the activity stays, so
                // onResume can subscribe again.
                if (subscribe_host != null) {
                    subscribe_host.stop();
                    subscribe_host = null;
                }
                if (preview != null) {
                    preview.attachStream(null);
                }
                counts.cancel();
            }
            else{
                // Any other pause leaves the broadcast: the activity finishes, polling stops and
                // the exit request is sent.
                finish();
                counts.cancel();
                exit_broadcast("exit");
            }

        }
    }



    public void searchjoin_user() {
        // A total of Long.MAX_VALUE makes this poll every 5000 ms with no practical end. onFinish
        // is effectively never reached.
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
}
