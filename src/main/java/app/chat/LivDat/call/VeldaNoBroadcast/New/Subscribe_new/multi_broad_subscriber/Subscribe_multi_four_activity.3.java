package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.FriendRequestBroadListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe_multi_four_activity extends BaseActivity implements R5ConnectionListener {
    RecyclerView recycler_list;
    LinearLayoutManager layoutManager2;
    FriendRequestBroadListAdapter card_adapter;
    Dialog dialog;
    ApplicationController applicationController;

    SimpleDateFormat sdf;
    RelativeLayout relative_room_one, relative_room_two, relative_room_three;
    ImageView room_one_aud_vid_img, room_two_aud_vid_img, room_three_aud_vid_img;
    LinearLayout layout;
    String broad_id;
    String chatwith;
    String cli_friend_id;
    String cli_image;
    String gender;
    String image;
    String is_block;
    String name;
    String ratio_percentage;
    String room_id;
    String status;
    Boolean bool_aud_layout = false;
    /**
     * 0.5f is passed as the final R5Configuration argument in publish.
     */
    Float val = Float.valueOf(String.valueOf(0.5));
    private ArrayList<String> card_item = new ArrayList<String>();
    String[] s = {"1", "2", "5", "10", "20", "50"};
    Firebase reference1;
    String follow_host = "0";
    CountDownTimer counts;
    String room_number = "";

    /**
     * Shows the end-of-broadcast panel with the host's name, photo and duration, and wires its
     * follow, chat and back buttons.
     */
    public void broadcast_ends(String duration) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
        CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
        TextView end_name_txt = (TextView) findViewById(R.id.end_name_txt);
        Button back_end_btn = (Button) findViewById(R.id.back_end_btn);
        TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
        duration_txt.setText(duration);
        final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);
        // When follow_host is "1", the follow button is hidden and chat is offered directly.
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following sends sendfriendfollow("0") and then swaps the follow button for the
                // chat button, the same way as above.
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });
        // Defaults gender before it is used in the chat intent and for the placeholder choice. A
        // null gender would throw at equalsIgnoreCase.
        if (gender == null) {
            gender = "Male";
        }
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(getApplicationContext(), Chat.class);
                k.putExtra("chatwith", chatwith);
                k.putExtra("image", cli_image);
                k.putExtra("friend_id", cli_friend_id);
                k.putExtra("gender", gender);
                k.putExtra("status", status);
                k.putExtra("is_block", is_block);
                startActivity(k);
                // Opening the chat finishes this screen, so back from chat does not return here.
                finish();
            }
        });

        layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(name);
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext()).load("https://app.example/images/" + image).placeholder(R.drawable.man).into(profile_end_img);
        }
        back_end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty duration shows a placeholder and triggers search_users instead.
        if (duration.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }
    }


    /**
     * Pushes a "mic" event to reference1. is_mic is the string "true" or "false", and the text
     * shows the stored username muting or unmuting.
     */
    public void send_mic_layout(String room, Boolean micon) {
        Map map = new HashMap();
        String message;
        if (micon) {
            message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has unmuted the mic. ";
        } else {
            message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has muted the mic. ";
        }
        // sdf must be set before this runs, because the formatted time goes into the event.
        String msg = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", msg);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        map.put("is_mic", String.valueOf(micon));
        map.put("room", room);
        reference1.push().setValue(map);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Override Back key function to display confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key and returns true, so the confirmation dialog replaces the
            // default back handling on this path.
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitByBackKey() {

        new AlertDialog.Builder(this, 5)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(Subscribe_multi_four_activity.this, "You left the room !",
                                Toast.LENGTH_SHORT).show();
                        // Confirming only finishes the activity. Cancel leaves everything as it
                        // was.
                        finish();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Don't exit.
                    }
                })
                .show();


    }

    public void send_audio_layout() {
        Map map = new HashMap();
        String message;
        // The flag is toggled first. The icon and the pushed message both carry the new state,
        // with true showing video_mute.
        bool_aud_layout = !bool_aud_layout;
        // Only room names "one", "two" and "three" change an icon. Any other room_number still
        // pushes the message.
        if (room_number.equalsIgnoreCase("one")) {
            if (bool_aud_layout) {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if (room_number.equalsIgnoreCase("two")) {
            if (bool_aud_layout) {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if (room_number.equalsIgnoreCase("three")) {
            if (bool_aud_layout) {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }


        String msg = sdf.format(new Date());
        message = "audio setting " + bool_aud_layout;
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", msg);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "audio");
        map.put("audio_layout", String.valueOf(bool_aud_layout));
        // The event is tagged with room_number, and audio_layout is sent as the string "true" or
        // "false".
        map.put("room", room_number);
        reference1.push().setValue(map);
    }

    public void showDialog(final Activity activity) {
        dialog = new Dialog(activity);
        // getreqestlist queues its request on applicationController, so this must be set before
        // that call.
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The request is asynchronous. Its response uses recycler_list, which is assigned further
        // down before this method returns.
        getreqestlist();

        ImageView ratio_alert_img = (ImageView) dialog.findViewById(R.id.ratio_alert_img);

        ratio_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_broad_ratio(activity);
                // Opening the ratio dialog closes the request list dialog.
                dialog.cancel();
            }
        });


        ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the list sends an "exit" through add_search_users before closing the
                // dialog.
                add_search_users("", "exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void showDialog_broad_ratio(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so this dialog closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String price = ratio_percentage;
        Log.e("price:::", price);
        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of " + price);

        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        // The guest share is 100 minus the parsed ratio, e.g. a ratio of "60" gives host 60% and
        // guest 40. A ratio that is not an integer throws NumberFormatException.
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + price + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(price)));

        ImageView dismiss_dialog_btn = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /***************** get request list *******************/

    private void getreqestlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // An empty array throws here and ends in the "No User Added!" toast.
                            // Only an "error" value of "1" in the first element is treated as
                            // having data.
                            JSONObject o = array.getJSONObject(0);
                            String error = o.getString("error");
                            if (error.equalsIgnoreCase("1")) {
                                // Each array has one slot per element of the response. If an entry
                                // fails to parse, its fields from the failing key onward stay
                                // null.
                                String[] friend_client_ids = new String[array.length()], usernames = new String[array.length()], country = new String[array.length()]
                                        , image = new String[array.length()], genbers = new String[array.length()]
                                        , broad_ids = new String[array.length()]
                                        , room_numbers = new String[array.length()]
                                        , room_types = new String[array.length()];
                                for (int i = 0; i < friend_client_ids.length; i++) {

                                    try {
                                        JSONObject json2 = array.getJSONObject(i);
                                        friend_client_ids[i] = json2.getString("friend_client_id").toString();
                                        usernames[i] = json2.getString("username");
                                        country[i] = json2.getString("country");
                                        image[i] = json2.getString("image");
                                        genbers[i] = json2.getString("gender");
                                        broad_ids[i] = json2.getString("broad_id");
                                        room_numbers[i] = json2.getString("room_no");
                                        room_types[i] = json2.getString("room_type");
                                        // An image of "NULL" (any case) or empty is stored as "".
                                        if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                            image[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                    Subscribe_multi_four_activity subscribe_multi_four_activity = Subscribe_multi_four_activity.this;
                                    layoutManager2 = new LinearLayoutManager(subscribe_multi_four_activity, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, friend_client_ids, usernames, country, image, genbers, broad_ids, room_numbers, room_types, subscribe_multi_four_activity, "0", room_id, dialog, "multi");
                                    recycler_list.setAdapter(card_adapter);
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_four_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_four_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                // The request is posted with broad_id as its only parameter.
                map.put("broad_id", broad_id);
                return map;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Disables all three room layouts and video views together. setclickable_true below re-enables
     * the same set.
     */
    public void setclickable_false() {
        relative_room_one.setEnabled(false);
        relative_room_two.setEnabled(false);
        relative_room_three.setEnabled(false);
        videoView_one.setClickable(false);
        videoView_two.setClickable(false);
        videoView_three.setClickable(false);

    }

    public void setclickable_true() {
        relative_room_one.setEnabled(true);
        relative_room_two.setEnabled(true);
        relative_room_three.setEnabled(true);
        videoView_one.setClickable(true);
        videoView_two.setClickable(true);
        videoView_three.setClickable(true);
    }

    // The publisher views / streams / camera.
    R5VideoView videoView_one, videoView_two, videoView_three;
    protected R5Stream publish;

    /**
     * Order matters here. The mic and the view attach before the camera, and the listener is set
     * before publish so no connection event is missed.
     */
    protected void publish(R5VideoView view, String room) {

        String bundleID = getPackageName();
        // Build out the configuration.
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                "live", val);
        // The license key and bundle ID come from stored preferences and the package name. An
        // invalid license is reported through the LICENSE_ERROR event.
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(bundleID);

        // Pass the configuration to init a new `R5Connection`.
        R5Connection publishConnection = new R5Connection(config);

        // Init the stream with the connection.
        publish = new R5Stream(publishConnection);

        publish.audioController.sampleRate = 44100;

        publish.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        // Attach a microphone.
        attachMic();


        // Add self preview `R5VideoView` and attach `R5Stream`.
        view.attachStream(publish);

        // Attach a camera.
        attachCamera();

        view.showDebugView(false);
        view.setVisibility(View.VISIBLE);

        // Add callback hook for events (connect, start, metadata, publish FMLE, etc.)
        publish.setListener(this);

        // Finally, publish with a named stream.
        publish.publish(room, R5Stream.RecordType.Live);

        // cam is assigned in attachCamera above, so the preview can only start after that call.
        this.cam.startPreview();

    }

    protected void attachMic() {
        R5Microphone mic = new R5Microphone();

        publish.attachMic(mic);
    }

    protected R5Camera camera;
    protected Camera cam;
    protected int camOrientation;

    protected void attachCamera() {
        cam = openFrontFacingCameraGingerbread();
        // The preview is offset 180 degrees from the stream orientation and kept in 0..359. For
        // example, camOrientation 90 gives a display orientation of 270.
        cam.setDisplayOrientation((camOrientation + 180) % 360);
        camera = new R5Camera(cam, 200, 350);
        camera.setBitrate(750);
        camera.setOrientation(camOrientation);
        camera.setFramerate(24);
        publish.attachCamera(camera);
    }

    /**
     * Scans cameras in index order and returns the first front-facing one that opens, recording
     * its orientation adjusted for the current display rotation.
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
                    // Must run after camOrientation holds the sensor orientation, because it adds
                    // to that value rather than replacing it.
                    applyDeviceRotation();
                    return cam;
                } catch (RuntimeException e) {
                    // Take appropriate action here.
                    e.printStackTrace();
                }
            }
        }
        // Only the first front camera that opens is used. The result is null when there is no
        // front camera or every open attempt threw.
        return cam;
    }

    protected void applyDeviceRotation() {

        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;
        // Maps the display rotation to a counter-rotation: 90 becomes 270, 270 becomes 90, and 180
        // stays 180. Any other value is treated as 0.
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
            default:
                degrees = 0;
        }

        Rect r = new Rect();
        //Determine the available viewport size.
        getWindowManager().getDefaultDisplay().getRectSize(r);
        // Aspect ratio of the current display, e.g. 1920 by 1080 gives about 1.78, which counts as
        // landscape.
        float ratioA = (r.width() * 1f) / (r.height() * 1f);
        //If landscape determine if we need to rotate one more time.
        if ((ratioA > 1f && degrees % 180 == 0) ||
                (ratioA < 1f && degrees % 180 > 0)) {
            degrees += 180;
        }

        System.out.println("Apply Device Rotation: " + rotation + ", degrees: " + degrees);

        // Adds the offset to the sensor orientation and wraps it into 0..359. For example, a
        // sensor at 270 plus 180 gives 450, which wraps to 90.
        camOrientation += degrees;
        camOrientation %= 360;
    }

    /**
     * Publisher `R5ConnectionListener` implementation
     */

    protected PublishTestListener publishTestListener;


    @Override
    public void onConnectionEvent(R5ConnectionEvent r5ConnectionEvent) {

        Log.d("Publisher", ":onConnectionEvent " + r5ConnectionEvent.name() + " - " + r5ConnectionEvent.message);

        if (r5ConnectionEvent.name() == R5ConnectionEvent.LICENSE_ERROR.name()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subscribe_multi_four_activity.this).create();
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
            // Connection events can arrive off the UI thread, so the license dialog is built and
            // shown through the main looper.
            mainHandler.post(myRunnable);

        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.START_STREAMING.name()) {

        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.BUFFER_FLUSH_START.name()) {

            // Only notifies when a listener is set. Nothing in this class assigns one.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferStart();
            }
        } else if (r5ConnectionEvent.name() == R5ConnectionEvent.BUFFER_FLUSH_EMPTY.name() ||
                r5ConnectionEvent.name() == R5ConnectionEvent.DISCONNECTED.name()) {

            // A buffer-empty event and a disconnect both finish the flush. The listener is cleared
            // afterwards, so it is notified at most once.
            if (publishTestListener != null) {
                publishTestListener.onPublishFlushBufferComplete();
                publishTestListener = null;
            }
        }
    }


    public void stopPublish() {
        // counts must be non-null here. The timer is cancelled before the exit is sent.
        counts.cancel();
        exit_broadcast("exit");
    }

}
