package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener-side screen for an audio room of eight numbered seats. Each poll response fills or
 * clears the seats, subscribes to a newly taken seat once, and resets this client's own join state
 * when its seat empties.
 */
public class Audio_subscriber_activity extends BaseActivity implements R5ConnectionListener {
    /**
     * Null means this client is not publishing in a seat. When the seat named by pub_room comes
     * back empty, search_users sets it to null again.
     */
    protected Boolean cam = null;
    String broad_id;
    TextView status_txt;
    CircleImageView join_img;
    TextView join_txt;
    TextView quee_txt;
    /**
     * Holds "add" or "delete". When this client's own seat empties, "delete" is turned back to
     * "add" together with the join button and texts.
     */
    String fab_val = "add";
    CircleImageView one_add_img;
    TextView one_name_txt;
    CircleImageView two_add_img;
    TextView two_name_txt;
    CircleImageView three_add_img;
    TextView three_name_txt;
    CircleImageView four_add_img;
    TextView four_name_txt;
    CircleImageView five_add_img;
    TextView five_name_txt;
    CircleImageView six_add_img;
    TextView six_name_txt;
    CircleImageView seven_add_img;
    TextView seven_name_txt;
    CircleImageView eight_add_img;
    TextView eight_name_txt;

    /**
     * Cancelled from search_users once the server reports the broadcast as Inactive.
     */
    CountDownTimer counts;
    ApplicationController applicationController;
    LinearLayout fab_icon;
    protected R5Stream publish;

    /**
     * Posts the client id and broadcast id, then applies the reply to all eight seats in order one
     * to eight. Volley delivers the callback on the main thread, so the view updates here need no
     * extra hand-off.
     */
    private void search_users() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://broadcast.example/apis/search_user_broadcast.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the full raw response on every poll.
                        Log.e("value of mainObject::::", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only an "error" value of "1" drives the seat updates below, so here
                            // "1" is the success path. Any other value is dropped without a
                            // message. The toast further down fires only when the "error" key is
                            // missing entirely.
                            if (jsonObject.has("error")) {
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    // getString throws JSONException if any of these keys is
                                    // absent. One missing key abandons the whole update: no seat,
                                    // viewer count or id is touched for that response.
                                    String room_one = jsonObject.getString("room_one");
                                    String room_two = jsonObject.getString("room_two");
                                    String room_three = jsonObject.getString("room_three");
                                    String room_four = jsonObject.getString("room_four");
                                    String room_five = jsonObject.getString("room_five");
                                    String room_six = jsonObject.getString("room_six");
                                    String room_seven = jsonObject.getString("room_seven");
                                    String room_eight = jsonObject.getString("room_eight");
                                    String viewer = jsonObject.getString("viewers");
                                    jsonObject.getString("room_host_name");
                                    String room_one_name = jsonObject.getString("room_one_name");
                                    String room_two_name = jsonObject.getString("room_two_name");
                                    String room_three_name = jsonObject.getString("room_three_name");
                                    String room_four_name = jsonObject.getString("room_four_name");
                                    String room_five_name = jsonObject.getString("room_five_name");
                                    String room_six_name = jsonObject.getString("room_six_name");
                                    String room_seven_name = jsonObject.getString("room_seven_name");
                                    String room_eight_name = jsonObject.getString("room_eight_name");
                                    String room_one_image = jsonObject.getString("room_one_image");
                                    String room_two_image = jsonObject.getString("room_two_image");
                                    String room_three_image = jsonObject.getString("room_three_image");
                                    String room_four_image = jsonObject.getString("room_four_image");
                                    String room_five_image = jsonObject.getString("room_five_image");
                                    String room_six_image = jsonObject.getString("room_six_image");
                                    String room_seven_image = jsonObject.getString("room_seven_image");
                                    String room_eight_image = jsonObject.getString("room_eight_image");
                                    String status_user = jsonObject.getString("status");

                                    // The timer is cancelled before broadcast_ends runs. The seat
                                    // updates below still run afterwards for the same response.
                                    // "duration" is read only in this case, and its absence throws
                                    // and skips the rest.
                                    if (status_user.equalsIgnoreCase("Inactive")) {
                                        counts.cancel();
                                        String duration = jsonObject.getString("duration");
                                        broadcast_ends(duration);
                                    }

                                    //// for screen_shot
                                    if (jsonObject.has("screen_shot")) {
                                        String ScrennStatus = jsonObject.getString("screen_shot");
                                        if (ScrennStatus.equalsIgnoreCase("1")) {
                                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                        }
                                    }


                                    // The "viewers" value is shown as is, with no number parsing.
                                    status_txt.setText(viewer);
                                    String Broadcast_id = jsonObject.getString("id");
                                    TextView livdat_id = findViewById(R.id.livdat_id_txt);
                                    // The broadcast id from the response is shown with a "Chat "
                                    // prefix. For an id of 42 the text reads "Chat 42".
                                    livdat_id.setText("Chat " + Broadcast_id);
                                    // Each vidoe_bool flag records whether its seat is already
                                    // subscribed. Subscribe1 runs only on the false-to-true
                                    // change, so later polls with the seat still occupied just
                                    // refresh the name and picture. A different occupant appearing
                                    // without an empty poll in between is not resubscribed.
                                    if (vidoe_bool_one == false) {
                                        if (room_one.length() > 0) {
                                            vidoe_bool_one = true;

                                            one_name_txt.setText(room_one_name);
                                            if (jsonObject.has("room_one_gender")) {
                                                String gender = jsonObject.getString("room_one_gender");
                                                // Any gender other than "female", case-insensitive,
                                                // falls back to the man placeholder, and so does a
                                                // missing gender key.
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.girl_two).into(one_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                            }
                                            // Starts playback for seat one with the room value as
                                            // received. It runs only on the poll where the seat
                                            // turns occupied.
                                            Subscribe1(room_one);
                                        } else {
                                            vidoe_bool_one = false;
                                            Log.e("val yes it subscribe1::", String.valueOf(publish));
                                            // With cam null the empty seat is left exactly as it
                                            // is. The number label and add icon are restored only
                                            // while cam is non-null.
                                            if (cam == null) {
                                            } else {
                                                // Only the seat named by pub_room clears this
                                                // client's publishing state and restores the join
                                                // controls. Any other emptied seat only gets its
                                                // number label and add icon back.
                                                if (pub_room.equalsIgnoreCase("one")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    // The join button becomes visible again once this
                                                    // client's seat is gone.
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        // The URL ends at the images folder with no file
                                                        // name, so the placeholder is what carries the
                                                        // intended chair icon.
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                // Restores the seat number as the label of the free
                                                // seat.
                                                one_name_txt.setText("1");
                                                // Same empty-folder URL as the join image. The
                                                // add_audio placeholder marks the seat as free.
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(one_add_img);
                                                Log.e("value yes it heregone::", String.valueOf(vidoe_bool_one));
                                            }


                                        }
                                    } else {

                                        //// for room 1
                                        if (room_one.length() == 0) {
                                            vidoe_bool_one = false;
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(one_add_img);


                                        } else {
                                            // The old picture is removed first so the previous
                                            // occupant's face is not shown while the new image
                                            // loads.
                                            one_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_one_gender")) {
                                                String gender = jsonObject.getString("room_one_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.girl_two).into(one_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_one_image).placeholder(R.drawable.man).into(one_add_img);
                                                }
                                            }
                                            one_name_txt.setText(room_one_name);

                                        }

                                    }

                                    /// for room two

                                    if (vidoe_bool_two == false) {
                                        if (room_two.length() > 0) {
                                            vidoe_bool_two = true;
                                            two_name_txt.setText(room_two_name);
                                            if (jsonObject.has("room_two_gender")) {
                                                String gender = jsonObject.getString("room_two_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.girl_two).into(two_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                            }
                                            Subscribe2(room_two);
                                        } else {
                                            vidoe_bool_two = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("two")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }
                                                }
                                                two_name_txt.setText("2");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(two_add_img);
                                            }

                                        }
                                    } else {
                                        if (room_two.length() == 0) {
                                            vidoe_bool_two = false;
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(two_add_img);


                                        } else {
                                            two_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_two_gender")) {
                                                String gender = jsonObject.getString("room_two_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.girl_two).into(two_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_two_image).placeholder(R.drawable.man).into(two_add_img);
                                                }
                                            }
                                            two_name_txt.setText(room_two_name);

                                        }

                                    }

                                    ///for room three
                                    if (vidoe_bool_three == false) {
                                        if (room_three.length() > 0) {
                                            vidoe_bool_three = true;
                                            three_name_txt.setText(room_three_name);
                                            if (jsonObject.has("room_three_gender")) {
                                                String gender = jsonObject.getString("room_three_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.girl_two).into(three_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                            }
                                            Subscribe3(room_three);
                                        } else {
                                            vidoe_bool_three = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("three")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                three_name_txt.setText("3");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(three_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_three.length() == 0) {
                                            vidoe_bool_three = false;
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(three_add_img);


                                        } else {
                                            three_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_three_gender")) {
                                                String gender = jsonObject.getString("room_three_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.girl_two).into(three_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                                }
                                            } else {
                                                // Unlike some other seats, seat three reloads its
                                                // picture with the man placeholder even when no
                                                // gender key is present.
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_three_image).placeholder(R.drawable.man).into(three_add_img);
                                            }
                                            three_name_txt.setText(room_three_name);

                                        }

                                    }

                                    ///for room four
                                    if (vidoe_bool_four == false) {
                                        if (room_four.length() > 0) {
                                            vidoe_bool_four = true;
                                            four_name_txt.setText(room_four_name);
                                            if (jsonObject.has("room_four_gender")) {
                                                String gender = jsonObject.getString("room_four_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.girl_two).into(four_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                            }
                                            Subscribe4(room_four);
                                        } else {
                                            vidoe_bool_four = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("four")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                four_name_txt.setText("4");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(four_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_four.length() == 0) {
                                            vidoe_bool_four = false;
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(four_add_img);


                                        } else {
                                            four_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_four_gender")) {
                                                String gender = jsonObject.getString("room_four_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.girl_two).into(four_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_four_image).placeholder(R.drawable.man).into(four_add_img);
                                                }
                                            }
                                            four_name_txt.setText(room_four_name);

                                        }

                                    }

                                    ///for room five
                                    if (vidoe_bool_five == false) {
                                        if (room_five.length() > 0) {
                                            vidoe_bool_five = true;
                                            five_name_txt.setText(room_five_name);
                                            if (jsonObject.has("room_five_gender")) {
                                                String gender = jsonObject.getString("room_five_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.girl_two).into(five_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                            }
                                            Subscribe5(room_five);
                                        } else {
                                            vidoe_bool_five = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("five")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                five_name_txt.setText("5");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(five_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_five.length() == 0) {
                                            vidoe_bool_five = false;
                                            // Seats five to eight also restore their number label
                                            // when a subscribed seat empties.
                                            five_name_txt.setText("5");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(five_add_img);


                                        } else {
                                            five_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_five_gender")) {
                                                String gender = jsonObject.getString("room_five_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.girl_two).into(five_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_five_image).placeholder(R.drawable.man).into(five_add_img);
                                                }
                                            }
                                            five_name_txt.setText(room_five_name);

                                        }

                                    }


                                    ///for room six
                                    if (vidoe_bool_six == false) {
                                        if (room_six.length() > 0) {
                                            vidoe_bool_six = true;
                                            six_name_txt.setText(room_six_name);
                                            if (jsonObject.has("room_six_gender")) {
                                                String gender = jsonObject.getString("room_six_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.girl_two).into(six_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                            }
                                            Subscribe6(room_six);
                                        } else {
                                            vidoe_bool_six = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("six")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                six_name_txt.setText("6");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(six_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_six.length() == 0) {
                                            vidoe_bool_six = false;
                                            six_name_txt.setText("6");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(six_add_img);


                                        } else {
                                            six_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_six_gender")) {
                                                String gender = jsonObject.getString("room_six_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.girl_two).into(six_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_six_image).placeholder(R.drawable.man).into(six_add_img);
                                                }
                                            }
                                            six_name_txt.setText(room_six_name);

                                        }

                                    }


                                    ///for room seven
                                    if (vidoe_bool_seven == false) {
                                        if (room_seven.length() > 0) {
                                            vidoe_bool_seven = true;
                                            seven_name_txt.setText(room_seven_name);
                                            if (jsonObject.has("room_seven_gender")) {
                                                String gender = jsonObject.getString("room_seven_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.girl_two).into(seven_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                            }
                                            Subscribe7(room_seven);
                                        } else {
                                            vidoe_bool_seven = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("seven")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                seven_name_txt.setText("7");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(seven_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_seven.length() == 0) {
                                            vidoe_bool_seven = false;
                                            seven_name_txt.setText("7");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(seven_add_img);


                                        } else {
                                            seven_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_seven_gender")) {
                                                String gender = jsonObject.getString("room_seven_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.girl_two).into(seven_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_seven_image).placeholder(R.drawable.man).into(seven_add_img);
                                                }
                                            }
                                            seven_name_txt.setText(room_seven_name);

                                        }

                                    }


                                    ///for room eight
                                    if (vidoe_bool_eight == false) {
                                        if (room_eight.length() > 0) {
                                            vidoe_bool_eight = true;
                                            eight_name_txt.setText(room_eight_name);
                                            if (jsonObject.has("room_eight_gender")) {
                                                String gender = jsonObject.getString("room_eight_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.girl_two).into(eight_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                                }
                                            } else {
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                            }
                                            Subscribe8(room_eight);
                                        } else {
                                            vidoe_bool_eight = false;
                                            if (cam == null) {

                                            } else {
                                                if (pub_room.equalsIgnoreCase("eight")) {
                                                    cam = null;
                                                    pub_room = "0";
                                                    fab_icon.setVisibility(View.VISIBLE);
                                                    if (fab_val.equalsIgnoreCase("delete")) {
                                                        fab_val = "add";
                                                        Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.chair_white).into(join_img);
                                                        join_txt.setText("Join");
                                                        quee_txt.setText("Join Request");
                                                    }

                                                }
                                                eight_name_txt.setText("8");
                                                Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(eight_add_img);
                                            }
                                        }
                                    } else {
                                        if (room_eight.length() == 0) {
                                            vidoe_bool_eight = false;
                                            eight_name_txt.setText("8");
                                            Picasso.with(getApplicationContext()).load("https://broadcast.example/images/").placeholder(R.drawable.add_audio).into(eight_add_img);


                                        } else {
                                            eight_add_img.setImageDrawable(null);
                                            if (jsonObject.has("room_eight_gender")) {
                                                String gender = jsonObject.getString("room_eight_gender");
                                                if (gender.equalsIgnoreCase("female")) {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.girl_two).into(eight_add_img);
                                                } else {
                                                    Picasso.with(getApplicationContext()).load("https://broadcast.example/images/" + room_eight_image).placeholder(R.drawable.man).into(eight_add_img);
                                                }
                                            }
                                            eight_name_txt.setText(room_eight_name);

                                        }

                                    }


                                }

                            } else {

                                // Reached only when the response has no "error" key at all.
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A parse failure partway through only logs. Seats already updated
                            // earlier in this response keep their new state, and the rest stay as
                            // they were.
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // Network and server errors are ignored. The screen keeps whatever the last
                    // successful response showed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The client id comes from shared preferences under "KEY_client_id".
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                // Identifies the broadcast being polled. It is read when Volley builds the request
                // body, not when the request object is created.
                params.put("broad_id", broad_id);
                return params;
            }

        };
        // The request goes through the shared queue of the application controller. It must be
        // initialised before search_users is called.
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Holds "0" when this client sits in no seat, otherwise the seat word "one" to "eight". It is
     * compared case-insensitively against those words to find the seat being vacated.
     */
    String pub_room = "0";

    /**
     * These are boxed Booleans compared with "== false", which unboxes them. Each must stay
     * non-null, or the seat checks in search_users throw NullPointerException.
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
     * Fixed list of values kept in this order: 1, 2, 5, 10, 20, 50.
     */
    String s[] = {"1", "2", "5", "10", "20", "50"};


}
