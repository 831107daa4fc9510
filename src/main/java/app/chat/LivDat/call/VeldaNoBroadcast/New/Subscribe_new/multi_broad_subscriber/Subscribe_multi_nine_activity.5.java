package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer screen for a broadcast with a host and eight room slots, where each slot can carry its
 * own subscribed stream and the local camera can occupy one slot.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements  R5ConnectionListener {

    ApplicationController applicationController;

    CountDownTimer counts ;
    TextView livdat_id_txt;
    TextView host_name_txt,status_txt, quee_txt, join_txt;
    CircleImageView join_img;
    LinearLayout fab_icon, room_one_audio_layout, room_two_audio_layout, room_three_audio_layout, room_four_audio_layout, room_five_audio_layout,room_six_audio_layout,room_seven_audio_layout, room_eight_audio_layout ;
    String broad_id ;

    /**
     * One flag per slot. It is true from the poll that starts that slot's subscription until a
     * poll reports the slot empty, and it keeps search_users from subscribing twice.
     */
    Boolean vidoe_bool_one = false;
    Boolean vidoe_bool_two = false;
    Boolean vidoe_bool_three = false;
    Boolean vidoe_bool_four = false;
    Boolean vidoe_bool_five = false;
    Boolean vidoe_bool_six = false;
    Boolean vidoe_bool_seven = false;
    Boolean vidoe_bool_eight = false;

    /**
     * subscribe1 to subscribe8 belong to slots one to eight and are null while their slot has no
     * subscription.
     */
    protected R5Stream publish , subscribe1 , subscribe2 , subscribe3 , subscribe4 , subscribe5 , subscribe6 , subscribe7 , subscribe8 ;
    protected Camera cam ;
    R5VideoView videoView_one , videoView_two ,videoView_three, videoView_four, videoView_five, videoView_six ,videoView_seven, videoView_eight ;

    /**
     * "0" means the local camera holds no slot. Otherwise it holds the slot word that search_users
     * compares against.
     */
    String pub_room = "0";
    /**
     * Holds "add" or "delete". search_users only ever turns "delete" back into "add".
     */
    String fab_val = "add";
    TextView room_one_name_txt, room_two_name_txt, room_three_name_txt, room_four_name_txt, room_five_name_txt, room_six_name_txt,room_seven_name_txt,room_eight_name_txt ;
    RelativeLayout relative_room_one, relative_room_two, relative_room_three, relative_room_four, relative_room_five, relative_room_six, relative_room_seven,relative_room_eight ;

    RelativeLayout room_one_profile_layout, room_two_profile_layout,room_three_profile_layout,room_four_profile_layout,room_five_profile_layout,room_six_profile_layout, room_seven_profile_layout, room_eight_profile_layout ;

    String[] s = {"1", "2", "5", "10", "20", "50"};

    // Fetches the broadcast's current room state and updates the eight room slots and their streams.
    private void search_users() {
        // Volley delivers both listeners on the main thread, which is why the handlers below touch
        // views directly. The request is only queued here, and results arrive later.
        StringRequest jsonObjectReq = new StringRequest(Request.Method.POST,
                "https://streamapp.example/apis/search_user_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("value of mainObject::::", response);

                try {
                    JSONObject mainObject = new JSONObject(response);

                    // Only an "error" value equal to "1", ignoring case, applies the room state.
                    // Any other value is dropped without a message, while a response without the
                    // key shows the toast.
                    if (mainObject.has("error")) {
                        String error_code = mainObject.getString("error");
                        if (error_code.equalsIgnoreCase("1")) {

                            String livdat_id = mainObject.getString("id");

                            // The view is looked up again on every response, and the id is shown
                            // after a fixed prefix. For example, id 42 shows as "Streamapp 42".
                            livdat_id_txt = findViewById(R.id.livdat_id_txt);
                            livdat_id_txt.setText("Streamapp " + livdat_id);


                            // getString throws JSONException when a key is absent, which skips the
                            // rest of the update. The id text set above stays applied. Because
                            // "status" is read after the names are shown, a response missing only
                            // "status" updates the names but not the viewers text or any slot.
                            final String String_room_one = mainObject.getString("room_one");
                            final String String_room_two = mainObject.getString("room_two");
                            final String String_room_three = mainObject.getString("room_three");
                            final String String_room_four = mainObject.getString("room_four");
                            final String String_room_five = mainObject.getString("room_five");
                            final String String_room_six = mainObject.getString("room_six");
                            final String String_room_seven = mainObject.getString("room_seven");
                            final String String_room_eight = mainObject.getString("room_eight");
                            final String String_viewers = mainObject.getString("viewers");

                            final String String_room_host_name = mainObject.getString("room_host_name");
                            final String String_room_one_name = mainObject.getString("room_one_name");
                            final String String_room_two_name = mainObject.getString("room_two_name");
                            final String String_room_three_name = mainObject.getString("room_three_name");
                            final String String_room_four_name = mainObject.getString("room_four_name");
                            final String String_room_five_name = mainObject.getString("room_five_name");
                            final String String_room_six_name = mainObject.getString("room_six_name");
                            final String String_room_seven_name = mainObject.getString("room_seven_name");
                            final String String_room_eight_name = mainObject.getString("room_eight_name");

                            host_name_txt.setText(String_room_host_name);
                            room_one_name_txt.setText(String_room_one_name);
                            room_two_name_txt.setText(String_room_two_name);
                            room_three_name_txt.setText(String_room_three_name);
                            room_four_name_txt.setText(String_room_four_name);
                            room_five_name_txt.setText(String_room_five_name);
                            room_six_name_txt.setText(String_room_six_name);
                            room_seven_name_txt.setText(String_room_seven_name);
                            room_eight_name_txt.setText(String_room_eight_name);

                            // counts must already be assigned, or this throws
                            // NullPointerException, which the JSONException handler does not
                            // catch. Slot handling below still runs after broadcast_ends returns.
                            if (mainObject.getString("status").equalsIgnoreCase("Inactive")) {
                                counts.cancel();
                                String duration = mainObject.getString("duration");
                                broadcast_ends(duration);
                            }

                            // The secure flag is only added here, never cleared, so once a
                            // response sets it, screenshots stay blocked for this window. Any
                            // other value leaves the current flags as they are.
                            if (mainObject.has("screen_shot")) {
                                if (mainObject.getString("screen_shot").equalsIgnoreCase("1")) {
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }

                            // status_txt shows the viewers value from the response, not the
                            // broadcast status.
                            status_txt.setText(String_viewers);

                            // A slot moves through three states across polls. With the flag false
                            // and a non-empty room value, Subscribe1 is called once and the flag
                            // is set. While the flag is true, a non-empty value is ignored, so a
                            // changed stream name for this slot is not picked up until the slot
                            // has been reported empty. An empty value while the flag is true only
                            // clears the flag. The stream is stopped and the views hidden on the
                            // next poll that still reports the slot empty, so teardown takes two
                            // consecutive empty responses.
                            if (vidoe_bool_one == false) {
                                if (String_room_one.length() > 0) {
                                    // The flag is set before Subscribe1 runs, so a later poll
                                    // never starts a second subscription for the same slot while
                                    // it stays occupied.
                                    vidoe_bool_one = true;
                                    // The slot stays unclickable while its subscription is active.
                                    // It becomes clickable again only in the empty branch below.
                                    relative_room_one.setClickable(false);
                                    Subscribe1(String_room_one);
                                } else {
                                    vidoe_bool_one = false;
                                    Log.e("val yes it subscribe1::", String.valueOf(publish));
                                    // A null subscribe1 means nothing was subscribed in this slot,
                                    // so stopping the stream and hiding its views are skipped
                                    // here.
                                    if (subscribe1 != null) {
                                        subscribe1.stop();
                                        // Nulling the reference stops a later empty poll from
                                        // calling stop on the same stream a second time.
                                        subscribe1 = null;
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    // The views of this slot are hidden whenever a local camera is
                                    // held, even if the camera sits in another slot. Only the slot
                                    // whose word matches pub_room stops the preview and resets the
                                    // publish state.
                                    if (cam != null) {
                                        // pub_room holds the slot word, "one" to "eight", that the
                                        // local camera occupies. The comparison ignores case.
                                        if (pub_room.equalsIgnoreCase("one")) {
                                            cam.stopPreview();
                                            // The preview is stopped and the reference dropped.
                                            // pub_room goes back to "0" to mark that no slot holds
                                            // the local camera, and the join button is shown
                                            // again.
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            // The join button gets its default image and labels
                                            // back only when it was in the "delete" state.
                                            // Otherwise fab_val is left as is.
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_one_audio_layout.setVisibility(View.GONE);
                                        room_one_profile_layout.setVisibility(View.GONE);
                                        videoView_one.setVisibility(View.GONE);
                                        Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                    }
                                    // The slot accepts taps again only once the server reports it
                                    // empty.
                                    relative_room_one.setClickable(true);
                                }
                            } else if (String_room_one.length() == 0) {
                                // Clearing the flag here lets the next empty response reach the
                                // teardown branch above; nothing is stopped or hidden on this
                                // poll.
                                vidoe_bool_one = false;
                            }

                            // Same rules as slot one, applied to room_two, subscribe2 and the
                            // pub_room word "two".
                            if (vidoe_bool_two == false) {
                                if (String_room_two.length() > 0) {
                                    vidoe_bool_two = true;
                                    relative_room_two.setClickable(false);
                                    Subscribe2(String_room_two);
                                } else {
                                    vidoe_bool_two = false;
                                    if (subscribe2 != null) {
                                        subscribe2.stop();
                                        subscribe2 = null;
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("two")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_two_audio_layout.setVisibility(View.GONE);
                                        room_two_profile_layout.setVisibility(View.GONE);
                                        videoView_two.setVisibility(View.GONE);
                                    }
                                    relative_room_two.setClickable(true);
                                }
                            } else if (String_room_two.length() == 0) {
                                vidoe_bool_two = false;
                            }


                            // Same rules as slot one, applied to room_three, subscribe3 and the
                            // pub_room word "three".
                            if (vidoe_bool_three == false) {
                                if (String_room_three.length() > 0) {
                                    vidoe_bool_three = true;
                                    relative_room_three.setClickable(false);
                                    Subscribe3(String_room_three);
                                } else {
                                    vidoe_bool_three = false;
                                    if (subscribe3 != null) {
                                        subscribe3.stop();
                                        subscribe3 = null;
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("three")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_three_audio_layout.setVisibility(View.GONE);
                                        videoView_three.setVisibility(View.GONE);
                                        room_three_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_three.setClickable(true);
                                }
                            } else if (String_room_three.length() == 0) {
                                vidoe_bool_three = false;
                            }

                            // Same rules as slot one, applied to room_four, subscribe4 and the
                            // pub_room word "four".
                            if (vidoe_bool_four == false) {
                                if (String_room_four.length() > 0) {
                                    vidoe_bool_four = true;
                                    relative_room_four.setClickable(false);
                                    Subscribe4(String_room_four);
                                } else {
                                    vidoe_bool_four = false;
                                    if (subscribe4 != null) {
                                        subscribe4.stop();
                                        subscribe4 = null;
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("four")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_four_audio_layout.setVisibility(View.GONE);
                                        videoView_four.setVisibility(View.GONE);
                                        room_four_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_four.setClickable(true);
                                }
                            } else if (String_room_four.length() == 0) {
                                vidoe_bool_four = false;
                            }

                            // Same rules as slot one, applied to room_five, subscribe5 and the
                            // pub_room word "five".
                            if (vidoe_bool_five == false) {
                                if (String_room_five.length() > 0) {
                                    vidoe_bool_five = true;
                                    relative_room_five.setClickable(false);
                                    Subscribe5(String_room_five);
                                } else {
                                    vidoe_bool_five = false;
                                    if (subscribe5 != null) {
                                        subscribe5.stop();
                                        subscribe5 = null;
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("five")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_five_audio_layout.setVisibility(View.GONE);
                                        videoView_five.setVisibility(View.GONE);
                                        room_five_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_five.setClickable(true);
                                }
                            } else if (String_room_five.length() == 0) {
                                vidoe_bool_five = false;
                            }


                            // Same rules as slot one, applied to room_six, subscribe6 and the
                            // pub_room word "six".
                            if (vidoe_bool_six == false) {
                                if (String_room_six.length() > 0) {
                                    vidoe_bool_six = true;
                                    relative_room_six.setClickable(false);
                                    Subscribe6(String_room_six);
                                } else {
                                    vidoe_bool_six = false;
                                    if (subscribe6 != null) {
                                        subscribe6.stop();
                                        subscribe6 = null;
                                        room_six_audio_layout.setVisibility(View.GONE);
                                        videoView_six.setVisibility(View.GONE);
                                        room_six_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("six")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_six_audio_layout.setVisibility(View.GONE);
                                        videoView_six.setVisibility(View.GONE);
                                        room_six_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_six.setClickable(true);
                                }
                            } else if (String_room_six.length() == 0) {
                                vidoe_bool_six = false;
                            }

                            // Same rules as slot one, applied to room_seven, subscribe7 and the
                            // pub_room word "seven".
                            if (vidoe_bool_seven == false) {
                                if (String_room_seven.length() > 0) {
                                    vidoe_bool_seven = true;
                                    relative_room_seven.setClickable(false);
                                    Subscribe7(String_room_seven);
                                } else {
                                    vidoe_bool_seven = false;
                                    if (subscribe7 != null) {
                                        subscribe7.stop();
                                        subscribe7 = null;
                                        room_seven_audio_layout.setVisibility(View.GONE);
                                        videoView_seven.setVisibility(View.GONE);
                                        room_seven_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("seven")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_seven_audio_layout.setVisibility(View.GONE);
                                        videoView_seven.setVisibility(View.GONE);
                                        room_seven_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_seven.setClickable(true);
                                }
                            } else if (String_room_seven.length() == 0) {
                                vidoe_bool_seven = false;
                            }

                            // Same rules as slot one, applied to room_eight, subscribe8 and the
                            // pub_room word "eight".
                            if (vidoe_bool_eight == false) {
                                if (String_room_eight.length() > 0) {
                                    vidoe_bool_eight = true;
                                    relative_room_eight.setClickable(false);
                                    Subscribe8(String_room_eight);
                                } else {
                                    vidoe_bool_eight = false;
                                    if (subscribe8 != null) {
                                        subscribe8.stop();
                                        subscribe8 = null;
                                        room_eight_audio_layout.setVisibility(View.GONE);
                                        videoView_eight.setVisibility(View.GONE);
                                        room_eight_profile_layout.setVisibility(View.GONE);
                                    }
                                    if (cam != null) {
                                        if (pub_room.equalsIgnoreCase("eight")) {
                                            cam.stopPreview();
                                            cam = null;
                                            pub_room = "0";
                                            fab_icon.setVisibility(View.VISIBLE);
                                            if (fab_val.equalsIgnoreCase("delete")) {
                                                fab_val = "add";
                                                Picasso.with(getApplicationContext())
                                                        .load("https://streamapp.example/images/")
                                                        .placeholder(R.drawable.chair_white)
                                                        .into(join_img);
                                                join_txt.setText("Join");
                                                quee_txt.setText("Join Request");
                                            }
                                        }
                                        room_eight_audio_layout.setVisibility(View.GONE);
                                        videoView_eight.setVisibility(View.GONE);
                                        room_eight_profile_layout.setVisibility(View.GONE);
                                    }
                                    relative_room_eight.setClickable(true);
                                }
                            } else if (String_room_eight.length() == 0) {
                                vidoe_bool_eight = false;
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure leaves every view and flag exactly as far as the update had
                    // got before the throw.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Network and HTTP errors are ignored. Views, flags and streams keep their previous
            // values, and no retry is made here.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the POST body, so broad_id is read when the
                // request is sent, not when it is queued. Both values go out as form fields.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // broad_id must be set before the request is sent. It identifies which broadcast's
                // rooms come back.
                params.put("broad_id", broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(jsonObjectReq);
    }

}
