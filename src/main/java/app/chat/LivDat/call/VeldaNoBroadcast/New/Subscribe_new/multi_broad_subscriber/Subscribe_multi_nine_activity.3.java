package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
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

/**
 * Viewer screen for a multi-guest broadcast with up to eight numbered guest rooms. It posts mic
 * and audio state to the reference1 chat reference and shows the end-of-broadcast panel.
 */
public class Subscribe_multi_nine_activity extends BaseActivity implements R5ConnectionListener {
    RecyclerView recycler_list;
    ImageView room_one_aud_vid_img,room_two_aud_vid_img,room_three_aud_vid_img,room_four_aud_vid_img,room_five_aud_vid_img;
    ImageView room_six_aud_vid_img,room_seven_aud_vid_img,room_eight_aud_vid_img;
    String status, name, image, gender, chatwith, is_block, cli_image, cli_friend_id, broad_id;
    Dialog dialog;
    FriendRequestBroadListAdapter card_adapter;
    LinearLayoutManager layoutManager2;
    SimpleDateFormat sdf;
    /**
     * follow_host is "1" once the viewer follows the host. ratio_percentage must hold a whole
     * number before the ratio dialog opens.
     */
    String room_id,follow_host = "0",ratio_percentage;
    /**
     * Holds the room word "one" to "eight" used by send_audio_layout. It starts empty, which
     * matches no room.
     */
    String room_number = "";
    Boolean bool_aud_layout = false;
    ApplicationController applicationController;
    private ArrayList<String> card_item = new ArrayList<>();
    String[] s = {"1", "2", "5", "10", "20", "50"};
    LinearLayout layout;
    Firebase reference1;
    /**
     * Shows the end panel. An empty update_coin means the duration is not known yet, so a
     * placeholder is shown and search_users is called.
     */
    public void broadcast_ends(String update_coin) {
        RelativeLayout broad_end_layout = findViewById(R.id.broad_end_layout);
        final CircleImageView profile_end_img = findViewById(R.id.profile_end_img);
        TextView end_name_txt = findViewById(R.id.end_name_txt);
        Button back_end_btn = findViewById(R.id.back_end_btn);
        final LinearLayout chat_broad_end = findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = findViewById(R.id.follow_broad_end);
        TextView end_duration_txt = (TextView) findViewById(R.id.duration_txt);
        end_duration_txt.setText(update_coin);
        // A viewer who already follows the host gets the chat button instead of the follow button.
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After following, the follow button is swapped for chat straight away, without
                // waiting for the request result.
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });
        // This default must come before the chat intent and the placeholder choice below, because
        // both read gender and equalsIgnoreCase would throw on null.
        if (gender == null) {
            gender = "Male";
        }
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Chat.class);
                i.putExtra("chatwith", chatwith);
                i.putExtra("image", cli_image);
                i.putExtra("friend_id", cli_friend_id);
                i.putExtra("gender", gender);
                i.putExtra("status", status);
                i.putExtra("is_block", is_block);
                startActivity(i);
                // Finishing means that returning from the chat screen does not land on the ended
                // broadcast.
                finish();
            }
        });
        broad_end_layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(name);
        // Only "Female" in any case picks the girl placeholder. Every other value, including the
        // "Male" default, picks the man placeholder.
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext())
                    .load("https://app.example/images/" + image)
                    .placeholder(R.drawable.girl_two)
                    .into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext())
                    .load("https://app.example/images/" + image)
                    .placeholder(R.drawable.man)
                    .into(profile_end_img);
        }
        back_end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This runs after the text was set from update_coin above, so the placeholder replaces an
        // empty value.
        if(update_coin.equalsIgnoreCase("")) {
            end_duration_txt.setText("Fetching Data...");
            search_users();
        }
    }
    /**
     * The true/false flag only picks the wording ("unmuted" for true) and is also sent as the
     * string "true" or "false" in is_mic.
     */
    public void send_mic_layout(String room_number,Boolean bool_aud_layout) {
        String current_user_status=null;
        Map<String,String> mic_map=new HashMap<>();
        if(bool_aud_layout){
            current_user_status=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has unmuted the mic. ";
        }else{
            current_user_status=SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME")+" has muted the mic. ";
        }
        String mDate = sdf.format(new Date());
        mic_map.put("message",current_user_status);
        mic_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        mic_map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        mic_map.put("time", mDate);
        mic_map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        mic_map.put("type","mic");
        mic_map.put("is_mic", String.valueOf(bool_aud_layout));
        mic_map.put("room", room_number);
        // push() adds each event under a new unique child key, so earlier mic messages are kept
        // rather than overwritten.
        reference1.push().setValue(mic_map);
    }

    public void send_audio_layout() {
        Map<String, String> audio_map=new HashMap<>();
        // The flag is flipped first, so the icon and the pushed audio_layout both carry the new
        // state. For example, false becomes true, which shows video_mute and sends "true".
        bool_aud_layout=!bool_aud_layout;
        // Room words other than "one" to "eight" change no icon, but the message below is still
        // pushed.
        if(room_number.equalsIgnoreCase("one")) {
            if(bool_aud_layout) {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("two")){
            if(bool_aud_layout) {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("three")) {
            if(bool_aud_layout) {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("four")) {
            if(bool_aud_layout) {
                room_four_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_four_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("five")) {
            if(bool_aud_layout) {
                room_five_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_five_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("six")) {
            if(bool_aud_layout) {
                room_six_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_six_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("seven")) {
            if(bool_aud_layout) {
                room_seven_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_seven_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        } else if(room_number.equalsIgnoreCase("eight")) {
            if(bool_aud_layout) {
                room_eight_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            } else {
                room_eight_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }
        // The message is sent whatever the room, with the same sender fields as send_mic_layout.
        String mDate = sdf.format(new Date());
        audio_map.put("message","audio setting "+bool_aud_layout);
        audio_map.put("client_id",SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        audio_map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        audio_map.put("time", mDate);
        audio_map.put("user",SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_USERNAME"));
        audio_map.put("type","audio");
        audio_map.put("audio_layout", String.valueOf(bool_aud_layout));
        audio_map.put("room", room_number);
        reference1.push().setValue(audio_map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of leaving. Returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void exitByBackKey() {
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(Subscribe_multi_nine_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and the viewer stays in the room.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        // applicationController must be set before getreqestlist, which queues its request through
        // it.
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The response handler uses recycler_list and dialog, so both must be set by the time the
        // response is handled.
        getreqestlist();
        ImageView close_img = dialog.findViewById(R.id.close_img);
        ImageView ratio_alert_img = dialog.findViewById(R.id.ratio_alert_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ratio_alert_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ratio dialog opens first and then this list dialog is closed. The two are
                // never shown together for the user to act on.
                showDialog_broad_ratio(activity);
                dialog.cancel();
            }
        });
        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
        Button button = (Button) dialog.findViewById(R.id.cancel_Btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through this button also calls add_search_users with an empty value and
                // "exit". The close icon above only cancels.
                add_search_users("","exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }
    public void showDialog_broad_ratio(Activity activity) {
        final Dialog dialog_ratio=new Dialog(activity);
        applicationController=ApplicationController.getInstance();
        dialog_ratio.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by tapping outside or by back. Only its two buttons close
        // it.
        dialog_ratio.setCancelable(false);
        dialog_ratio.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog_ratio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // set_percentage must parse as an int, or Integer.valueOf throws NumberFormatException
        // (also on null). For example, "60" gives host 60% and guest 40.
        final String  set_percentage=ratio_percentage;
        final TextView ratio_txt = (TextView) dialog_ratio.findViewById(R.id.ratio_txt);
        final TextView ratio_txt_details = (TextView) dialog_ratio.findViewById(R.id.ratio_txt_details);
        final ImageView dismiss_dialog_btn = (ImageView) dialog_ratio.findViewById(R.id.dismiss_dialog_btn);
        ratio_txt.setText("This broadcast has set a gift ratio of: "+set_percentage);
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives "+set_percentage+"%, Guest receives "+String.valueOf(100-Integer.valueOf(set_percentage)));
        dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ratio.dismiss();
            }
        });
        Button button = (Button) dialog_ratio.findViewById(R.id.cancel_Btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ratio.cancel();
            }
        });
        dialog_ratio.show();
    }
    private void getreqestlist() {
        StringRequest sendNotiReq = new StringRequest(Request.Method.POST, "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The list is built only when the first element's "error" is "1". An
                            // empty array makes getJSONObject(0) throw, which shows the "No User
                            // Added!" toast instead.
                            if (jsonArray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                                // The parallel arrays are indexed by row. Entry i in each array
                                // belongs to the same request row.
                                final String[] resultdegree = new String[jsonArray.length()];
                                final String[] coin = new String[jsonArray.length()];
                                final String[] groupName1 = new String[jsonArray.length()];
                                final String[] img = new String[jsonArray.length()];
                                final String[] result_gen = new String[jsonArray.length()];
                                final String[] result_broad_id = new String[jsonArray.length()];
                                final String[] result_room_no = new String[jsonArray.length()];
                                final String[] result_room_type = new String[jsonArray.length()];
                                for (int i = 0; i < resultdegree.length; i++) {
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        resultdegree[i] = object.getString("friend_client_id").toString();
                                        groupName1[i] = object.getString("username");
                                        coin[i] = object.getString("country");
                                        img[i] = object.getString("image");
                                        result_gen[i] = object.getString("gender");
                                        result_broad_id[i] = object.getString("broad_id");
                                        result_room_no[i] = object.getString("room_no");
                                        result_room_type[i] = object.getString("room_type");
                                        // A literal "NULL" or empty image is turned into "" so the
                                        // adapter gets one empty form.
                                        if(img[i].equalsIgnoreCase("NULL")||img[i].equalsIgnoreCase("")) {
                                            img[i] ="";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    layoutManager2 = new LinearLayoutManager(Subscribe_multi_nine_activity.this, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    // The adapter gets the dialog so it can act on it, and "multi"
                                    // for this screen.
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, resultdegree, groupName1, coin, img, result_gen, result_broad_id, result_room_no, result_room_type, Subscribe_multi_nine_activity.this, "0",room_id,dialog,"multi");
                                    recycler_list.setAdapter(card_adapter);
                                }
                            } else {
                                Toast.makeText(Subscribe_multi_nine_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscribe_multi_nine_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Network failures are ignored and the list stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> parms = new HashMap<String, String>();
                // The request is scoped to the current broad_id.
                parms.put("broad_id", broad_id);
                return parms;
            }
        };
        applicationController.addToRequestQueue(sendNotiReq);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
