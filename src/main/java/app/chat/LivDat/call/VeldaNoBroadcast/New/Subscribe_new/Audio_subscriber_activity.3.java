package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.veldano.streaming.R5Stream;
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
 * Listener side of a multi-seat audio broadcast: it shows the host's end screen, the seat's mic
 * toggle, the gift panel entry and the pending seat-request list. The mic on/off state is kept in
 * is_mic and announced to the room through reference1.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {

    ScrollView scrollView;
    ApplicationController applicationController;
    Dialog dialog;
    SimpleDateFormat sdf;
    Firebase reference1;
    Boolean is_mic = true;
    String room_id;
    protected R5Stream publish;
    String chatwith, cli_image, name, gender, status, cli_friend_id, is_block, image, local_coins;

    TextView friend_name_txt;
    TextView friend_uni_id;
    TextView friends_count_txt;
    TextView following_count_txt;
    TextView fans_count_txt;
    TextView coins_total_txt;
    TextView quee_txt;
    CircleImageView profile_friend_img;
    RelativeLayout layout_purchase_gift;
    LinearLayout layout;
    ImageView mic_disabled_one_img, mic_disabled_two_img, mic_disabled_three_img, mic_disabled_four_img, mic_disabled_five_img, mic_disabled_six_img, mic_disabled_seven_img, mic_disabled_eight_img;
    String gift_amount, gift_client_id, room_number = "";
    RelativeLayout gift_count_layout;
    private ArrayList<String> card_item = new ArrayList<>();
    String broad_id;
    FriendRequestBroadListAdapter card_adapter;
    RecyclerView recycler_list;
    LinearLayoutManager layoutManager2;
    String ratio_percentage;
    String[] s = {"1", "2", "5", "10", "20", "50"};
    /**
     * Only "1" counts as already following the host; any other value leaves the follow button
     * shown on the end screen.
     */
    String follow_host = "0";

    /**
     * Shows the end-of-broadcast overlay. An empty audiance string means the figure is not known
     * yet, so a placeholder is shown and search_users() is asked to fill it.
     */
    public void broadcast_ends(String audiance) {

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
        final CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
        TextView name_txt = (TextView) findViewById(R.id.end_name_txt);
        Button Go_backBtn = (Button) findViewById(R.id.back_end_btn);
        final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);

        TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
        duration_txt.setText(audiance);
        if (follow_host.equalsIgnoreCase("1")) {
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
                chat_broad_end.setVisibility(View.VISIBLE);
            }
        });

        // Must run before the gender.equalsIgnoreCase check below and before the chat intent is
        // built, or a missing gender would throw there.
        if (gender == null) {
            gender = "Male";
        }
        chat_broad_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qq_chat_intent = new Intent(getApplicationContext(), Chat.class);
                qq_chat_intent.putExtra("chatwith", chatwith);
                qq_chat_intent.putExtra("image", cli_image);
                qq_chat_intent.putExtra("friend_id", cli_friend_id);
                qq_chat_intent.putExtra("gender", gender);
                qq_chat_intent.putExtra("status", status);
                qq_chat_intent.putExtra("is_block", is_block);
                startActivity(qq_chat_intent);
                finish();
            }
        });


        layout.setVisibility(View.VISIBLE);
        name_txt.setText(name);
        // The gender only picks the placeholder drawable; the same image URL is loaded either way.
        if (gender.equalsIgnoreCase("Female")) {
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.girl_two).into(profile_end_img);
        } else {
            Picasso.with(getApplicationContext()).load("https://api.example/images/" + image).placeholder(R.drawable.man).into(profile_end_img);
        }

        Go_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The text set above is overwritten here, so the placeholder always wins for an empty
        // value.
        if (audiance.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }

    }

    /**
     * Seat menu for the current listener. The gift state is cleared every time it opens, so a gift
     * picked earlier never carries over into a new gift flow.
     */
    public void showDialog_mic_disconnect(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_mic_disconnect_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getfriendlistdata();
        profile_friend_img = (CircleImageView) dialog.findViewById(R.id.profile_friend_img);
        friend_name_txt = (TextView) dialog.findViewById(R.id.friend_name_txt);
        friend_uni_id = (TextView) dialog.findViewById(R.id.friend_uni_id);
        friends_count_txt = (TextView) dialog.findViewById(R.id.friends_count_txt);

        following_count_txt = (TextView) dialog.findViewById(R.id.following_count_txt);
        fans_count_txt = (TextView) dialog.findViewById(R.id.fans_count_txt);

        RelativeLayout mic_img = (RelativeLayout) dialog.findViewById(R.id.mic_dialog);


        ImageView hangup_img = (ImageView) dialog.findViewById(R.id.hangup_dialog);

        ImageView mic_ena_img = (ImageView) dialog.findViewById(R.id.mic_ena_img);

        // The icon reflects is_mic as it is now; the toggle itself happens later in
        // send_audio_layout().
        if (is_mic) {
            mic_ena_img.setBackgroundResource(R.drawable.mic_enable);
        } else {
            mic_ena_img.setBackgroundResource(R.drawable.mic_disable);
        }
        gift_count_layout.setVisibility(View.GONE);
        gift_amount = "";
        gift_client_id = "";
        ImageView gift_braod_img = (ImageView) dialog.findViewById(R.id.gift_braod_img);


        gift_braod_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing and the menu stays open.
                if (checkConnection()) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // hide the keyboard only if a view has focus
                    View v = getCurrentFocus();
                    // getCurrentFocus() can be null when nothing has focus, and hiding the
                    // keyboard would then throw.
                    if (v != null)
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    local_coins = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
                    coins_total_txt.setText(local_coins);
                    scrollView.setVisibility(View.GONE);
                    quee_txt.setVisibility(View.GONE);
                    layout_purchase_gift.setVisibility(View.VISIBLE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    getfriend_gift_list();
                    getfriendlist();
                    dialog.dismiss();
                }
            }
        });

        mic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_audio_layout();
                dialog.dismiss();
            }

        });

        hangup_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_broadcast("cross");
                dialog.dismiss();
            }
        });


        LinearLayout close_dialog = (LinearLayout) dialog.findViewById(R.id.close_layout);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Flips is_mic before anything else, so every branch below reads the new state. Then it
     * updates this seat's muted overlay, switches the stream's mic and posts a "mic" message for
     * the other clients.
     */
    public void send_audio_layout() {
        is_mic = !is_mic;
        // room_number holds a seat word, "one" to "eight". Any other value, including the initial
        // "", updates no overlay, but the mic switch and the message below still happen.
        if (room_number.equalsIgnoreCase("one")) {
            if (is_mic) {
                mic_disabled_one_img.setVisibility(View.GONE);
            } else {
                mic_disabled_one_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("two")) {
            if (is_mic) {
                mic_disabled_two_img.setVisibility(View.GONE);
            } else {
                mic_disabled_two_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("three")) {
            if (is_mic) {
                mic_disabled_three_img.setVisibility(View.GONE);
            } else {
                mic_disabled_three_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("four")) {
            if (is_mic) {
                mic_disabled_four_img.setVisibility(View.GONE);
            } else {
                mic_disabled_four_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("five")) {
            if (is_mic) {
                mic_disabled_five_img.setVisibility(View.GONE);
            } else {
                mic_disabled_five_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("six")) {
            if (is_mic) {
                mic_disabled_six_img.setVisibility(View.GONE);
            } else {
                mic_disabled_six_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("seven")) {
            if (is_mic) {
                mic_disabled_seven_img.setVisibility(View.GONE);
            } else {
                mic_disabled_seven_img.setVisibility(View.VISIBLE);
            }
        } else if (room_number.equalsIgnoreCase("eight")) {
            if (is_mic) {
                mic_disabled_eight_img.setVisibility(View.GONE);
            } else {
                mic_disabled_eight_img.setVisibility(View.VISIBLE);
            }
        }


        Map<String, String> map = new HashMap<String, String>();
        String message;
        if (is_mic) {
            attachMic();
            message = "Room " + room_number + " has unmuted the mic";
        } else {
            // Passing null detaches the microphone from the stream; attachMic() re-attaches it
            // when unmuting.
            publish.attachMic(null);
            message = "Room " + room_number + " has muted the mic";
        }

        // sdf must be set before the first toggle, or this line throws.
        String currentDateTimeString = sdf.format(new Date());
        map.put("message", message);
        map.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        map.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        map.put("time", currentDateTimeString);
        map.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        map.put("type", "mic");
        // Sent as the text "true" or "false", next to the human-readable message, so receivers can
        // act on the seat state without parsing the text.
        map.put("is_mic", String.valueOf(is_mic));
        map.put("room", room_number);
        reference1.push().setValue(map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it never reaches onBackPressed(). Leaving by the back
        // key always goes through the confirmation below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity finishes only on Confirm; Cancel just closes the box.
     */
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage("Quit broadcasting?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(Audio_subscriber_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })

                .show();

    }


    /**
     * Stored in the field rather than a local because the list adapter receives this dialog and
     * may close it.
     */
    public void showDialog(Activity activity) {

        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fired before the RecyclerView is looked up below. The response arrives later on the main
        // thread, by which time recycler_list is set.
        getreqestlist();
        ImageView dismiss_dialog = (ImageView) dialog.findViewById(R.id.close_img);
        dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        final Activity activity2 = activity;
        ImageView ratio_alert = (ImageView) dialog.findViewById(R.id.ratio_alert_img);
        ratio_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ratio dialog is opened first, so it is already shown when this one is
                // cancelled.
                showDialog_broad_ratio(activity2);
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);

        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "exit" with an empty id is the request sent when the listener backs out of the
                // request list.
                add_search_users("", "exit");
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Not cancelable: it closes only through its two buttons.
     */
    public void showDialog_broad_ratio(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
        ratio_txt.setText("This broadcast has set a gift ratio of: " + ratio_percentage);
        TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
        // ratio_percentage must be a whole-number string. A null or non-numeric value makes
        // Integer.valueOf throw. Example: "30" gives "Host receives 30%, Guest receives 70".
        ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift ratio. \nHost receives " + ratio_percentage + "%, Guest receives " + String.valueOf(100 - Integer.valueOf(ratio_percentage)));


        ImageView dismiss_dialog = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
        dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Loads the pending seat requests for broad_id into the dialog's list.
     */
    private void getreqestlist() {


        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/apis/get_request_boardcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {

                            JSONArray jsonArray = new JSONArray(s);

                            // The status flag sits in the first element. "1" means there are
                            // entries; anything else is shown as no users connected.
                            JSONObject error = jsonArray.getJSONObject(0);

                            String errror_toke = error.getString("error");

                            if (errror_toke.equalsIgnoreCase("1")) {
                                // All arrays are sized to the whole response and filled by index,
                                // so the adapter gets parallel arrays of equal length.
                                String[] username = new String[jsonArray.length()];
                                String[] client_id = new String[jsonArray.length()];
                                String[] image = new String[jsonArray.length()];
                                String[] gender = new String[jsonArray.length()];
                                String[] country = new String[jsonArray.length()];
                                String[] broad_id = new String[jsonArray.length()];
                                String[] room_number = new String[jsonArray.length()];
                                String[] room_type = new String[jsonArray.length()];


                                for (int i = 0; i < client_id.length; i++) {

                                    // a broken entry is skipped, the list is still shown
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // A missing key throws into the inner catch. The remaining
                                        // fields of that index stay null, and so does any field
                                        // that comes after the failing key.
                                        client_id[i] = jsonObject.getString("friend_client_id").toString();
                                        username[i] = jsonObject.getString("username");
                                        country[i] = jsonObject.getString("country");
                                        image[i] = jsonObject.getString("image");
                                        gender[i] = jsonObject.getString("gender");
                                        broad_id[i] = jsonObject.getString("broad_id");
                                        room_number[i] = jsonObject.getString("room_no");
                                        room_type[i] = jsonObject.getString("room_type");
                                        // "NULL" and "" both become "", so the adapter sees a
                                        // single empty marker for no image.
                                        if (image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")) {
                                            image[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Each pass rebuilds the layout manager and adapter over the
                                    // same arrays; the one from the last pass stays attached.
                                    layoutManager2 = new LinearLayoutManager(Audio_subscriber_activity.this, LinearLayoutManager.VERTICAL, false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, client_id, username, country, image, gender, broad_id, room_number, room_type, Audio_subscriber_activity.this, "0", room_id, dialog, "multi");
                                    recycler_list.setAdapter(card_adapter);

                                }

                            } else {
                                Toast.makeText(Audio_subscriber_activity.this, "No User Connected", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON array, the array is empty, or
                            // the first element has no "error" key.
                            Toast.makeText(Audio_subscriber_activity.this, "No User Added!", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // broad_id must be set before the request is queued; the params are built only
                // when Volley sends it.
                params.put("broad_id", broad_id);
                return params;

            }
        };

        applicationController.addToRequestQueue(request);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
