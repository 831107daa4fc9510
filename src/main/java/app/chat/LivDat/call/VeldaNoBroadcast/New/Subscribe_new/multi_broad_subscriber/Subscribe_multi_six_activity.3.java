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
import android.util.Log;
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
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.event.R5ConnectionListener;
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

/**
 * Viewer screen for a multi-guest broadcast. It watches the host through subscribe_host, can
 * publish into one of five guest slots named "one" to "five", and posts mic and audio state
 * messages through reference1.
 */
public class Subscribe_multi_six_activity extends BaseActivity
		implements
		R5ConnectionListener {
	RelativeLayout relative_room_five, relative_room_four, relative_room_three, relative_room_two, relative_room_one;
	R5VideoView videoView_five, videoView_four, videoView_three, videoView_two, videoView_one;
	LinearLayout room_five_audio_layout, room_four_audio_layout, room_three_audio_layout, room_two_audio_layout, room_one_audio_layout;
	ImageView room_five_aud_vid_img, room_four_aud_vid_img, room_three_aud_vid_img, room_two_aud_vid_img, room_one_aud_vid_img;
	protected R5Stream subscribe_host;
	protected R5Stream publish;
	String image, name, chatwith, cli_image, cli_friend_id, gender, status, is_block;
	LinearLayout layout;
	RecyclerView recycler_list;
	ApplicationController applicationController;
	Dialog dialog;
	private ArrayList<String> card_item = new ArrayList<>();
	FriendRequestBroadListAdapter card_adapter;
	LinearLayoutManager layoutManager2;
	/**
	 * follow_host "1" makes the end screen skip the follow button.
	 */
	String room_id, broad_id, follow_host = "0";
	String ratio_percentage;
	Firebase reference1;
	SimpleDateFormat sdf;
	/**
	 * Per-slot flags. On a "cross" exit each is cleared together with hiding its slot.
	 */
	Boolean vidoe_bool_one = false, vidoe_bool_two = false, vidoe_bool_three = false, vidoe_bool_four = false, vidoe_bool_five = false;
	String[] s = {"1", "2", "5", "10", "20", "50"};

	public void broadcast_ends(String duration) {
		RelativeLayout relative_broad_end_layout = (RelativeLayout) findViewById(R.id.broad_end_layout);
		CircleImageView profile_end_img = (CircleImageView) findViewById(R.id.profile_end_img);
		TextView end_name_txt = (TextView) findViewById(R.id.end_name_txt);
		Button back_end_btn = (Button) findViewById(R.id.back_end_btn);
		final LinearLayout chat_broad_end = (LinearLayout) findViewById(R.id.chat_broad_end);
		final LinearLayout follow_broad_end = (LinearLayout) findViewById(R.id.follow_broad_end);
		TextView duration_txt = (TextView) findViewById(R.id.duration_txt);
		duration_txt.setText(duration);
		// When follow_host is "1", the screen opens in the same state as after tapping follow:
		// chat shown, follow hidden.
		if (follow_host.equalsIgnoreCase("1")) {
			follow_broad_end.setVisibility(View.GONE);
			chat_broad_end.setVisibility(View.VISIBLE);
		}
		follow_broad_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendfriendfollow("0");
				follow_broad_end.setVisibility(View.GONE);
				chat_broad_end.setVisibility(View.VISIBLE);

			}
		});
		// gender defaults to "Male" before the chat intent and the equalsIgnoreCase below use it.
		// Moving this after either can throw on null.
		if (gender == null)
			gender = "Male";
		chat_broad_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						Chat.class);
				i.putExtra("chatwith", chatwith);
				i.putExtra("image", cli_image);
				i.putExtra("friend_id", cli_friend_id);
				i.putExtra("gender", gender);
				i.putExtra("status", status);
				i.putExtra("is_block", is_block);
				startActivity(i);
				// The broadcast screen is closed so back from Chat doesn't return here.
				finish();
			}
		});
		relative_broad_end_layout.setVisibility(View.VISIBLE);
		end_name_txt.setText(name);
		if (gender.equalsIgnoreCase("Female")) {
			Picasso.with(this.getApplicationContext())
					.load("https://media-host.example/images/" + image)
					.placeholder(R.drawable.girl_two)
					.into(profile_end_img);
		} else {
			Picasso.with(this.getApplicationContext())
					.load("https://media-host.example/images/" + image)
					.placeholder(R.drawable.man)
					.into(profile_end_img);
		}

		back_end_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An empty duration is replaced by a placeholder while search_users runs.
		if (duration.equalsIgnoreCase("")) {
			duration_txt.setText("Fetching Data...");
			search_users();
		}
	}

	public void send_mic_layout(String room, Boolean mic) {
		Map<String, String> new_comment = new HashMap<String, String>();
		String message;
		if (mic)
			message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has unmuted the mic. ";
		else
			message = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME") + " has muted the mic. ";
		// sdf must be set before this runs.
		String time = sdf.format(new Date());
		new_comment.put("message", message);
		new_comment.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
		new_comment.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
		new_comment.put("time", time);
		new_comment.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
		new_comment.put("type", "mic");
		new_comment.put("is_mic", String.valueOf(mic));
		new_comment.put("room", room);
		// push() adds a new child under a generated key, so messages never overwrite each other.
		reference1.push().setValue(new_comment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the default back handling from running, so leaving goes
		// through the confirm dialog.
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
					public void onClick(DialogInterface arg0, int arg1) {
						Toast.makeText(Subscribe_multi_six_activity.this, "You left the room !", Toast.LENGTH_SHORT).show();
						// Only Confirm finishes. Cancel just closes the dialog.
						finish();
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
	 * One flag serves every slot. room_number starts empty, which matches no slot.
	 */
	Boolean bool_aud_layout = false;
	String room_number = "";

	public void send_audio_layout() {
		Map<String, String> new_comment = new HashMap<String, String>();
		// The flag is flipped first, so the icon and the posted message both carry the new state.
		// True shows video_mute. A room_number not in "one" to "five" changes no icon, but the
		// message still goes out.
		bool_aud_layout = !bool_aud_layout;
		if (room_number.equalsIgnoreCase("one")) {
			if (bool_aud_layout)
				room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("two")) {
			if (bool_aud_layout)
				room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("three")) {
			if (bool_aud_layout)
				room_three_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_three_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("four")) {
			if (bool_aud_layout)
				room_four_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_four_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		} else if (room_number.equalsIgnoreCase("five")) {
			if (bool_aud_layout)
				room_five_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
			else
				room_five_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
		}

		String time = sdf.format(new Date());
		new_comment.put("message", "audio setting " + bool_aud_layout);
		new_comment.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
		new_comment.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
		new_comment.put("time", time);
		new_comment.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
		new_comment.put("type", "audio");
		new_comment.put("audio_layout", String.valueOf(bool_aud_layout));
		new_comment.put("room", room_number);
		reference1.push().setValue(new_comment);
	}

	public void showDialog(final Activity activity) {
		dialog = new Dialog(activity);
		applicationController = ApplicationController.getInstance();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// Volley delivers the reply on the main thread after this method returns, so
		// recycler_list, assigned below, is set by the time the listener uses it.
		getreqestlist();
		ImageView ratio_alert_img = (ImageView) dialog.findViewById(R.id.ratio_alert_img);
		ratio_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ratio dialog is built before this dialog is cancelled. Both use the same
				// activity.
				showDialog_broad_ratio(activity);
				dialog.cancel();
			}
		});
		ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
		close_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);
		Button cancel_Btn = (Button) dialog.findViewById(R.id.cancel_Btn);
		cancel_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel sends an "exit" through add_search_users before closing. The close icon
				// only closes.
				add_search_users("", "exit");
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public void showDialog_broad_ratio(final Activity activity) {
		// The local dialog shadows the field, so the open list dialog stays in the field and can
		// still be cancelled.
		final Dialog dialog = new Dialog(activity);
		applicationController = ApplicationController.getInstance();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Unlike the list dialog, this one can't be dismissed by back or outside touch. It closes
		// only through its two buttons.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.custom_dialogbox_broadcast_ratio_list);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		final String ratio;
		// The ratio is copied when the dialog opens, so the text keeps that value even if
		// ratio_percentage changes later.
		ratio = ratio_percentage;
		TextView ratio_txt = (TextView) dialog.findViewById(R.id.ratio_txt);
		ratio_txt.setText("This broadcast has set a gift" +
				" ratio of: " + ratio);
		TextView ratio_txt_details = (TextView) dialog.findViewById(R.id.ratio_txt_details);
		ratio_txt_details.setText("Gift that the guests receive will be shared with the host according to the set broadcast gift " +
				"ratio. " +
				"\nHost receives " + ratio + "%" + ", Guest receives " + String.valueOf(100 - (Integer.valueOf(ratio))));
		ImageView dismiss_dialog_btn = (ImageView) dialog.findViewById(R.id.dismiss_dialog_btn);
		dismiss_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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

	private void getreqestlist() {

		StringRequest strreq = new StringRequest(Request.Method.POST,
				"https://media-host.example/apis/get_request_boardcast.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							// Only the first element's "error" decides the branch. An empty array
							// makes getJSONObject(0) throw, which ends in the "No User Added!"
							// toast.
							JSONArray jsonarra = new JSONArray(response);
							JSONObject job = jsonarra.getJSONObject(0);
							if (job.getString("error").equalsIgnoreCase("1")) {
								JSONObject objcjson;
								String[] friend_client_id = new String[jsonarra
										.length()];
								String[] username = new String[jsonarra.length()];
								String[] country = new String[jsonarra.length()];
								String[] image = new String[jsonarra.length()];
								String[] gender = new String[jsonarra.length()];
								String[] broad_id = new String[jsonarra.length()];
								String[] room_no = new String[jsonarra.length()];
								String[] room_type = new String[jsonarra.length()];

								// Arrays cover every element, including index 0, so the first
								// element is a row too. A missing field throws inside the try.
								// That row keeps null from that field on, and the loop goes on.
								for (int i = 0; i < friend_client_id.length; i++) {
									try {
										objcjson = jsonarra.getJSONObject(i);
										friend_client_id[i] = objcjson
												.getString("friend_client_id").toString();
										username[i] = objcjson.getString("username");
										country[i] = objcjson.getString("country");
										image[i] = objcjson.getString("image");
										gender[i] = objcjson.getString("gender");
										broad_id[i] = objcjson.getString("broad_id");
										room_no[i] = objcjson.getString("room_no");
										room_type[i] = objcjson.getString("room_type");
										// A literal "NULL" image becomes "", so the adapter sees a
										// single empty value.
										if (image[i].equalsIgnoreCase("NULL")
												|| image[i].equalsIgnoreCase(""))
											image[i] = "";
									} catch (JSONException e) {
										e.printStackTrace();
									}
									layoutManager2 = new LinearLayoutManager(Subscribe_multi_six_activity.this, LinearLayoutManager.VERTICAL, false);
									recycler_list.setLayoutManager(layoutManager2);
									recycler_list.setItemAnimator(new DefaultItemAnimator());
									card_adapter = new FriendRequestBroadListAdapter(card_item,
											friend_client_id,
											username,
											country,
											image,
											gender,
											broad_id,
											room_no,
											room_type,
											Subscribe_multi_six_activity.this,
											"0", room_id, dialog, "multi");
									recycler_list.setAdapter(card_adapter);


								}
							} else {
								Toast.makeText(Subscribe_multi_six_activity.this,
										"No User Connected",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(Subscribe_multi_six_activity.this,
									"No User Added!", Toast.LENGTH_SHORT)
									.show();
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// getParams runs when the request is sent, so it reads broad_id at that moment.
				params.put("broad_id", broad_id);
				return params;
			}
		};

		applicationController.addToRequestQueue(strreq);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// join: "join" registers a view, "cross" leaves the guest seat, anything else exits the broadcast
	private void exit_broadcast(final String join) {
		StringRequest strreq = new StringRequest(Request.Method.POST,
				"https://media-host.example/apis/start_broadcast.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("value of mainObject::::", response);
						try {
							JSONObject pollObject = new JSONObject(response);
							// The server marks success with "error" equal to "1". Any other value,
							// or no "error" key at all, shows "Something went wrong!".
							if (pollObject.has("error")) {
								if (pollObject.getString(
										"error")
										.equalsIgnoreCase("1")) {
									// On "cross", stop the local publish and null it so a later
									// call won't stop it twice. Then hide the slot named by
									// room_number and clear its flag. A room_number outside "one"
									// to "five" hides nothing, but the toast still shows.
									if (join.equalsIgnoreCase("cross")) {
										if (publish != null) {
											publish.stop();
											publish = null;
										}
										if (room_number.equalsIgnoreCase("one"))
										{
											vidoe_bool_one = false;
											room_one_audio_layout.setVisibility(View.GONE);
											videoView_one.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("two")){
											vidoe_bool_two = false;
											  room_two_audio_layout.setVisibility(View.GONE);
											 videoView_two.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("three")) {
											vidoe_bool_three = false;
											 room_three_audio_layout.setVisibility(View.GONE);
											 videoView_three.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("four")) {
											vidoe_bool_four = false;
											  room_four_audio_layout.setVisibility(View.GONE);
											 videoView_four.setVisibility(View.GONE);
										}else if (room_number.equalsIgnoreCase("five")) {
											vidoe_bool_five = false;
											  room_five_audio_layout.setVisibility(View.GONE);
											 videoView_five.setVisibility(View.GONE);
										}
										Toast.makeText(Subscribe_multi_six_activity.this, "Disconnected !",
												Toast.LENGTH_SHORT).show();
									} else {
										// For other exits the host stream is stopped only when the
										// reply carries "error_exit". Otherwise nothing here
										// changes.
										if (pollObject.has("error_exit")) {
											subscribe_host.stop();
										}
									}
								} else {
									Toast.makeText(
											getApplicationContext(),
											"Something went wrong!",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Something went wrong!",
										Toast.LENGTH_SHORT)
										.show();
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
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				params.put("broad_id", broad_id);
				// Parameters depend on join. "join" sends view=1. "cross" sends exit=1, not_view=1
				// and the slot. Any other value sends exit=1 and the slot.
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
		applicationController.addToRequestQueue(strreq);
	}

	/**
	 * Disables taps on all five slot layouts and their video views together.
	 */
	public void setclickable_false(){
		relative_room_one.setEnabled(false);
		relative_room_two.setEnabled(false);
		relative_room_three.setEnabled(false);
		relative_room_four.setEnabled(false);
		relative_room_five.setEnabled(false);
		videoView_one.setClickable(false);
		videoView_two.setClickable(false);
		videoView_three.setClickable(false);
		videoView_four.setClickable(false);
		videoView_five.setClickable(false);
	}
}
