/*
 * Shows one friend's history profile. It loads the friend's profile and any live broadcast from
 * the server, fills the views, and offers chat, live viewing, report, block and delete actions.
 * onCreateView reads the client id and name from the arguments, wires the listeners and, when a
 * connection is reported, calls getfriendlistdata. That response fills the fields (chatwith,
 * image, friend_id, gender, status, is_block and the b-prefixed broadcast fields) that the
 * message, live and block handlers later read. Report, block and delete each queue their own
 * Volley POST through ApplicationController, and every success handler returns early once the
 * fragment has no activity.
 */
package app.chat.LivDat.call.Dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is silenced because the class has a constructor with arguments. State survives
 * recreation only because that constructor stores it in the arguments Bundle rather than in
 * fields.
 */
@SuppressLint("ValidFragment")
public class History_screen_fragment extends Fragment {
    /**
     * Bound only when the report dialog is built, and read again by sendfriendreport when the
     * request body is assembled.
     */
    EditText report_txt;
    TextView country_txt;
    /**
     * Online status string from the profile response, forwarded to the chat screen.
     */
    String status;
    ApplicationController applicationController;
    ImageView profile_image, gender_img, report_img, delete_img, status_img_point, block_img;
    View v;
    /**
     * Rebound to the newest report dialog on each showDialog_report call, so setgrey_radiobutton
     * and clearradio_white must only run after a dialog has been built, or these are still null.
     */
    RadioButton radio_incorrect, radio_sexual, radio_harassment, radio_demands, radio_other;
    TextView client_name_txt, date_txt, age_txt, follow_txt;
    /**
     * friend_id stays null until the profile response arrives; the block confirmation checks it
     * before sending. friend_name comes from the arguments and is shown as given.
     */
    String friend_id, friend_name;
    /**
     * Client id taken from the arguments; the profile, delete and report requests send it as the
     * friend's id.
     */
    String friend_client_id;
    LinearLayout gender_layout, live_btn;
    Button send_message_btn, report_btn, report_nblock;
    /**
     * Label of the chosen report reason, sent as report_type. As a field it keeps its value
     * between dialog openings, so a reopened dialog already passes the reason check although no
     * radio button is checked.
     */
    String value_report;

    /**
     * The framework recreates fragments through this no-argument constructor; the Bundle stored by
     * the other constructor is restored, which is why onCreateView reads from getArguments.
     */
    public History_screen_fragment() {
    }

    /**
     * The friend's id and display name come in as constructor arguments, kept in the arguments
     * Bundle. The name is shown as given and is not taken from the server response.
     */
    @SuppressLint("ValidFragment")
    public History_screen_fragment(String client_id, String friend_name) {
        // Both values go into the arguments rather than fields so they outlive recreation by the
        // framework.
        Bundle args = new Bundle();
        args.putString("client_id", client_id);
        args.putString("friend_name", friend_name);
        setArguments(args);
    }

    /**
     * Filled by the profile response; until then they are null and the chat screen receives null
     * extras.
     */
    String chatwith, image, gender, is_block;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_history_screen_fragment, container, false);
        // getArguments is non-null only if the two-argument constructor was used; the bare
        // constructor sets no Bundle here.
        friend_client_id = getArguments().getString("client_id");
        friend_name = getArguments().getString("friend_name");
        applicationController = ApplicationController.getInstance();
        // The equalizer starts animating as soon as the view is created, whatever the live status
        // turns out to be.
        EqualizerView equalizerView = v.findViewById(R.id.equalizer_view);
        equalizerView.animateBars();
        follow_txt = v.findViewById(R.id.follow_txt);
        client_name_txt = v.findViewById(R.id.client_name_txt);
        age_txt = v.findViewById(R.id.age_txt);
        country_txt = v.findViewById(R.id.country_txt);

        date_txt = v.findViewById(R.id.date_txt);
        status_img_point = v.findViewById(R.id.status_img_point);
        live_btn = v.findViewById(R.id.live_btn);
        // Reads type and the other broadcast fields, which are set only when the profile response
        // reports is_live as "1"; that same branch is what makes the button visible.
        live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the broadcast type on each tap, for debugging.
                Log.e("click", "clicked" + type);
                // "btype" selects the viewer screen: "single", a four, six or nine slot layout, or "Audio".
                // Every screen gets the same extras. Any other value opens nothing.
                if (type.equalsIgnoreCase("single")) {
                    Intent i = new Intent(getActivity(), Subscibe_new_screen.class);
                    i.putExtra("room_id", room_name);
                    i.putExtra("name", name);
                    i.putExtra("image", bimage);
                    i.putExtra("friend_id", bclient_id);
                    i.putExtra("type", type);
                    i.putExtra("broad_id", broad_id);
                    i.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(i);
                } else if (type.equalsIgnoreCase("multiple_four")) {
                    Intent i = new Intent(getActivity(), Subscribe_multi_four_activity.class);
                    i.putExtra("room_id", room_name);
                    i.putExtra("name", name);
                    i.putExtra("image", bimage);
                    i.putExtra("friend_id", bclient_id);
                    i.putExtra("type", type);
                    i.putExtra("broad_id", broad_id);
                    i.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(i);
                } else if (type.equalsIgnoreCase("multiple_six")) {
                    Intent i = new Intent(getActivity(), Subscribe_multi_six_activity.class);
                    i.putExtra("room_id", room_name);
                    i.putExtra("name", name);
                    i.putExtra("image", bimage);
                    i.putExtra("friend_id", bclient_id);
                    i.putExtra("type", type);
                    i.putExtra("broad_id", broad_id);
                    i.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(i);
                } else if (type.equalsIgnoreCase("multiple_nine")) {
                    Intent i = new Intent(getActivity(), Subscribe_multi_nine_activity.class);
                    i.putExtra("room_id", room_name);
                    i.putExtra("name", name);
                    i.putExtra("image", bimage);
                    i.putExtra("friend_id", bclient_id);
                    i.putExtra("type", type);
                    i.putExtra("broad_id", broad_id);
                    i.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(i);
                } else if (type.equalsIgnoreCase("Audio")) {
                    Intent i = new Intent(getActivity(), Audio_subscriber_activity.class);
                    i.putExtra("room_id", room_name);
                    i.putExtra("name", name);
                    i.putExtra("image", bimage);
                    i.putExtra("friend_id", bclient_id);
                    i.putExtra("type", type);
                    i.putExtra("broad_id", broad_id);
                    i.putExtra("ratio_percentage", ratio_percentage);
                    startActivity(i);
                }
            }
        });
        report_img = v.findViewById(R.id.report_img);
        delete_img = v.findViewById(R.id.delete_img);
        profile_image = v.findViewById(R.id.profile_image);
        send_message_btn = v.findViewById(R.id.send_message_btn);
        // Opens the chat screen with the profile values captured from the last profile response.
        send_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dashboard = new Intent(getActivity(), Chat.class);
                dashboard.putExtra("chatwith", chatwith);
                dashboard.putExtra("image", image);
                dashboard.putExtra("friend_id", friend_id);
                dashboard.putExtra("gender", gender);
                dashboard.putExtra("status", status);
                dashboard.putExtra("is_block", is_block);
                startActivity(dashboard);
            }
        });
        gender_layout = v.findViewById(R.id.gender_layout);
        gender_img = v.findViewById(R.id.gender_img);
        block_img = v.findViewById(R.id.block_img);

        // Builds a fresh report dialog on every tap, attached to the current activity.
        report_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_report(getActivity());
            }
        });
        // The block flow checks connectivity itself and shows a toast when offline.
        block_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_blockfunc();
            }
        });
        // Deletion needs confirmation; connectivity is checked only when Confirm is pressed, and
        // when offline the dialog simply closes with no request and no message.
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("Are you sure you want to delete this record?")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (checkConnection()) {
                                    deleteFriend_history();
                                }

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                        .show();
            }
        });
        // Offline at creation means no profile request, so the views keep their layout defaults
        // and the profile fields stay null until something else calls getfriendlistdata.
        if (checkConnection()) {
            getfriendlistdata();
        }
        return v;
    }

    /**
     * Shows a confirmation dialog only while connected; otherwise it shows an offline toast and
     * stops.
     */
    public void custom_blockfunc() {
        if (checkConnection()) {
            String message = "Block".equalsIgnoreCase("Block") ? "You won't receive other's message after you block them.You can unblock them in blocklist" : "Are you sure you You want to Recover";
            // Not cancelable, so only the Block or Cancel button closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle("Blacklist")
                    .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // friend_id comes from the profile response; if it has not arrived,
                            // the profile is requested again and the user is asked to retry
                            // instead of sending a null id.
                            if (friend_id == null) {
                                Toast.makeText(getActivity(), "Profile not loaded yet, please try again", Toast.LENGTH_SHORT).show();
                                getfriendlistdata();
                                return;
                            }
                            // Always sends the status "Blocked" together with the id taken from
                            // the profile response.
                            addfriendstatus("Blocked", friend_id, "Block");
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.show();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a status change for friend_id. The server's "error" value "1" is treated as success
     * and produces a "has been blocked" toast naming chatwith; any other value or a missing key
     * shows the server's error_msg.
     */
    private void addfriendstatus(final String staus, final String friend_id, final String blockValue) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/block_user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has been detached; without an
                        // activity the toasts have no context, so nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If error_msg is also absent, getString throws and the catch below
                            // swallows it, so the user sees no message.
                            if (jsonObject.has("error")) {
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    Toast.makeText(getActivity(), chatwith + " has been blocked", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same detach guard applies to network failures.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The signed-in user's id comes from shared preferences on each request body
                // build.
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
                params.put("status", staus);

                return params;
            }
        };
        // ApplicationController owns the Volley queue; the request runs off the main thread and
        // its listeners are delivered back on it.
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Gives all five reason buttons the same fixed highlight color; it depends on the radio fields
     * bound by showDialog_report.
     */
    public void setgrey_radiobutton() {
        radio_incorrect.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_sexual.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_harassment.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_demands.setHighlightColor(Color.parseColor("#bdbdbd"));
        radio_other.setHighlightColor(Color.parseColor("#bdbdbd"));
    }

    /**
     * Each call builds a new dialog and rebinds the radio fields to it. The dialog cannot be
     * dismissed by tapping outside; only the cross image or the two report buttons close it.
     */
    public void showDialog_report(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_report_friend);
        // A transparent window background lets the rounded shape of the dialog layout show instead
        // of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView cross_img = dialog.findViewById(R.id.cross_img);
        radio_incorrect = dialog.findViewById(R.id.radio_incorrect);
        radio_sexual = dialog.findViewById(R.id.radio_sexual);
        radio_harassment = dialog.findViewById(R.id.radio_harassment);

        radio_demands = dialog.findViewById(R.id.radio_demands);
        radio_other = dialog.findViewById(R.id.radio_other);
        // The five buttons are not treated as a group here, so each click handler clears all of
        // them, checks its own, and stores its label in value_report.
        radio_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio_white();
                radio_other.setChecked(true);

                value_report = "Others";
            }
        });
        // Cancelling discards the dialog but keeps value_report, so the chosen reason carries over
        // to the next dialog.
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        radio_incorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_incorrect.setChecked(true);

                value_report = "Incorrect information";
            }
        });
        radio_sexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_sexual.setChecked(true);

                value_report = "Sexual content";

            }
        });
        radio_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_harassment.setChecked(true);

                value_report = "Harassment or repulsive language";

            }
        });
        radio_demands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio_white();
                radio_demands.setChecked(true);

                value_report = "Unreasonable demands";

            }
        });

        report_txt = dialog.findViewById(R.id.report_txt);
        final TextView count_text = dialog.findViewById(R.id.count_text);
        // Only the counter is updated; the watcher does not shorten the text. For example, 12
        // typed characters show "12/200".
        report_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length_value = s.toString().length();
                count_text.setText(length_value + "/200");
            }
        });

        report_btn = dialog.findViewById(R.id.report_btn);
        report_nblock = dialog.findViewById(R.id.report_nblock);
        // Requires a reason, then sends the report with the block flag "0" and closes the dialog
        // at once, before any response arrives.
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value_report == null) {
                    Toast.makeText(getActivity(), "Please select a reason", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendfriendreport("0");
                dialog.cancel();
            }
        });


        // Same reason check as the plain report, but passes "1", which adds a block entry to the
        // request parameters.
        report_nblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value_report == null) {
                    Toast.makeText(getActivity(), "Please select a reason", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendfriendreport("1");
                dialog.cancel();
            }
        });

        // show can throw BadTokenException when the activity's window is gone; the exception is
        // swallowed and the dialog is simply not shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Resets all five reason buttons to unchecked so the caller can check exactly one.
     */
    public void clearradio_white() {
        setgrey_radiobutton();
        radio_incorrect.setChecked(false);
        radio_sexual.setChecked(false);
        radio_harassment.setChecked(false);
        radio_demands.setChecked(false);
        radio_other.setChecked(false);

    }

    /**
     * Posts the report for friend_client_id. Success is silent: only a server "error" other than
     * "1" shows a failure toast, and network errors are ignored.
     */
    private void sendfriendreport(final String block) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_friend_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The raw response is logged before the detach guard, so it is logged even
                        // when no toast can be shown.
                        Log.e("valuerponse response::", response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "error" key throws and is caught below, so no toast is
                            // shown for it.
                            if (!jsonObject.getString("error").equalsIgnoreCase("1")) {
                                Toast.makeText(getActivity(), "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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

                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("friend_id", friend_client_id);
                // Non-null here because both report buttons return early while value_report is
                // null.
                params.put("report_type", value_report);
                // Volley builds the body after the dialog has been cancelled; the EditText object
                // still holds the typed text at that point.
                params.put("report_detail", report_txt.getText().toString());
                if (block.equalsIgnoreCase("1")) {
                    params.put("block", "0");
                }

                Log.e("params::::", String.valueOf(params));
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Delegates to the static ConnectivityReceiver check and logs the result each time it is
     * called.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();

    }

    /**
     * Broadcast details used by the live button; written only when the profile reports is_live as
     * "1", otherwise left null or holding earlier values.
     */
    String name, room_name, bclient_id, bimage, broad_id, type, ratio_percentage;

    /**
     * Fetches the friend's profile for friend_client_id and, on success, fills the views and the
     * fields the action handlers read. Failures leave the screen unchanged, because the error
     * listener does nothing.
     */
    private void getfriendlistdata() {
        Log.e("eeee", "urlhttps://chatapp.example/apis/get_history_friend.php  " + friend_client_id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/get_history_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("valueresponse follow", response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Every key is read with getString, which throws JSONException when
                            // the key is absent. One missing key therefore stops the update at
                            // that point and leaves later views and fields unset.
                            String friend_uni_id = jsonObject.getString("friend_uni_id");
                            // This local shadows the field: the server's value becomes friend_id
                            // below, while the field from the arguments keeps serving the other
                            // requests.
                            String friend_client_id = jsonObject.getString("friend_client_id");
                            String friend_no = jsonObject.getString("friend_no");
                            String foll_no = jsonObject.getString("foll_no");
                            String fans_no = jsonObject.getString("fans_no");
                            String follow = jsonObject.getString("follow");
                            String gender = jsonObject.getString("gender");
                            String status_online = jsonObject.getString("status");
                            String age = jsonObject.getString("age");
                            String is_block = jsonObject.getString("is_block");
                            String country_br = jsonObject.getString("country");
                            String created_at = jsonObject.getString("created_at");
                            String is_online = jsonObject.getString("is_online");
                            // The online dot is shown only for "1"; any other value hides it.
                            if (is_online.equalsIgnoreCase("1")) {
                                status_img_point.setBackgroundResource(R.drawable.online);
                                status_img_point.setVisibility(View.VISIBLE);
                            } else {
                                status_img_point.setVisibility(View.GONE);
                            }
                            String is_live = jsonObject.getString("is_live");
                            // While live, the broadcast keys are read as well; a missing one
                            // throws and stops the rest of the update.
                            if (is_live.equalsIgnoreCase("1")) {
                                live_btn.setVisibility(View.VISIBLE);

                                bclient_id = jsonObject.getString("bclient_id");
                                name = jsonObject.getString("bname");
                                // When live, the country shown is the broadcast's country rather
                                // than the profile's.
                                country_br = jsonObject.getString("bcountry");
                                bimage = jsonObject.getString("bimage");
                                room_name = jsonObject.getString("broom_name");
                                broad_id = jsonObject.getString("bbroad_id");
                                type = jsonObject.getString("btype");
                                ratio_percentage = jsonObject.getString("bratio_percentage");
                                // The literal text "NULL" and the empty string are both normalised
                                // to an empty image value for the viewer screens.
                                if (bimage.equalsIgnoreCase("NULL") || bimage.equalsIgnoreCase("")) {
                                    bimage = "";
                                }
                            } else {
                                live_btn.setVisibility(View.GONE);
                            }
                            // The chat partner's name is the one passed in, not a value from the
                            // response.
                            chatwith = friend_name;
                            image = jsonObject.getString("friend_image");
                            friend_id = friend_client_id;
                            // Qualified with the class name because the locals above shadow these
                            // fields.
                            History_screen_fragment.this.gender = gender;
                            status = status_online;
                            History_screen_fragment.this.is_block = is_block;
                            // Only "Female", in any letter case, gets the girl placeholder; every
                            // other value, including empty, gets the boy one.
                            if (gender.equalsIgnoreCase("Female")) {
                                Picasso.with(getActivity()).load("https://chatapp.example/images/" + jsonObject.getString("friend_image")).fit().centerCrop().placeholder(R.drawable.girl).into(profile_image);
                            } else {
                                Picasso.with(getActivity()).load("https://chatapp.example/images/" + jsonObject.getString("friend_image")).fit().centerCrop().placeholder(R.drawable.boy).into(profile_image);
                            }
                            client_name_txt.setText(friend_name);

                            age_txt.setText(age);
                            country_txt.setText(country_br);
                            date_txt.setText(created_at);
                            // follow_txt displays the fans count, not the follow flag.
                            follow_txt.setText(fans_no);
                            if (gender.equalsIgnoreCase("Female")) {

                                gender_img.setBackgroundResource(R.drawable.female_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
                            } else {
                                gender_img.setBackgroundResource(R.drawable.male_sign);
                                gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
                            }
                        } catch (JSONException e) {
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
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("friend_client_id", friend_client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Deletes the history with this friend. On success it sends a local broadcast with the action
     * "custom-delete-history" and the extra error "1" to any receiver registered for that action;
     * this fragment does not close or change itself.
     */
    private void deleteFriend_history() {
        Log.e("eeee", "urlhttps://chatapp.example/apis/delete_friend_history.php  " + friend_client_id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/delete_friend_history.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("valueresponse follow", response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");

                            // As with the other endpoints, "1" in error means the deletion
                            // succeeded.
                            if (error.equalsIgnoreCase("1")) {
                                Intent intent = new Intent("custom-delete-history");
                                intent.putExtra("error", "1");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            } else {
                                Toast.makeText(getActivity(), "Something went wrong please reload the page ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a reload hint only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong please reload the page ", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(), "KEY_client_id"));
                params.put("friend_client_id", friend_client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
}
