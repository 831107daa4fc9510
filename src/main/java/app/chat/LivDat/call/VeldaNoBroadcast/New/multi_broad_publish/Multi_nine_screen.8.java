package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with eight named room slots and a profile bottom sheet for a selected user. Host actions
 * on that user (block, unblock, kick out) are also pushed as notices to the chat at reference1.
 */
public class Multi_nine_screen extends BaseActivity implements R5ConnectionListener {
	String[] s = new String[]{"1", "2", "5", "10", "20", "50",};
	String status;
	String gender;
	String image;
	String friend_id;
	String friend_name;
	String chatwith;
	String room_number;
	String is_block;
	Boolean is_follow = false;
	Boolean is_join_noti = false;
	TextView friend_name_txt;
	TextView friend_uni_id;
	TextView following_count_txt;
	TextView fans_count_txt;
	TextView follow_btn_frend_txt;
	TextView friends_count_txt;
	ApplicationController applicationController;
	CustomDialog progressBar;
	CircleImageView profile_friend_img;
	String friend_image;
	LinearLayout follow_btn_layout, layout;
	BottomSheetBehavior behavior;
	ImageView follow_btn, notification_alert_img;
	SimpleDateFormat sdf;
	TextView room_eight_name_txt;
	TextView room_five_name_txt;
	TextView room_four_name_txt;
	TextView room_one_name_txt;
	TextView room_six_name_txt;
	TextView room_seven_name_txt;
	TextView room_three_name_txt;
	TextView room_two_name_txt;
	String Stringfriend_client_id;
	Firebase reference1;


	/**
	 * Wires the profile bottom sheet and its buttons. It uses findViewById, so it must run after
	 * the content view is set. BottomSheetBehavior.from throws IllegalArgumentException if
	 * design_bottom_sheet has no BottomSheetBehavior.
	 */
	public void chat_profile_follow() {
		behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {

				switch (newState) {
					case BottomSheetBehavior.STATE_DRAGGING:
						Log.e("STATE_DRAGGING", "1");
						break;
					case BottomSheetBehavior.STATE_SETTLING:
						Log.e("STATE_SETTLING", "1");
						break;
					case BottomSheetBehavior.STATE_EXPANDED: {
						// The profile reloads every time the sheet is expanded. With no connection
						// the sheet keeps showing the previous user's values.
						if (checkConnection()) {
							getfriendlistdata();
						}
						Log.e("STATE_EXPANDED", "1");
					}
					break;
					case BottomSheetBehavior.STATE_COLLAPSED: {
						Log.e("STATE_COLLAPSED", "1");
					}
					break;
					case BottomSheetBehavior.STATE_HIDDEN:
						Log.e("STATE_HIDDEN", "1");
						break;
				}

			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {

			}
		});

		profile_friend_img = (CircleImageView) findViewById(R.id.profile_friend_img);
		friend_name_txt = (TextView) findViewById(R.id.friend_name_txt);
		friend_uni_id = (TextView) findViewById(R.id.friend_uni_id);
		friends_count_txt = (TextView) findViewById(R.id.friends_count_txt);
		following_count_txt = (TextView) findViewById(R.id.following_count_txt);
		fans_count_txt = (TextView) findViewById(R.id.fans_count_txt);
		follow_btn = (ImageView) findViewById(R.id.follow_btn_frend);
		follow_btn_layout = (LinearLayout) findViewById(R.id.follow_btn_layout);
		follow_btn_frend_txt = (TextView) findViewById(R.id.follow_btn_frend_txt);

		ImageView cross_bottom_layout = (ImageView) findViewById(R.id.cross_bottom_layout);
		cross_bottom_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

			}
		});

		follow_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("click", "outside");
				// is_follow comes from the last profile load. False sends a follow request; true
				// asks for confirmation before unfollowing.
				if (is_follow == false) {
					Log.e("click", "inside");
					sendfriendfollow("0");
				} else {
					showDialog_unfollow(Multi_nine_screen.this);
				}

			}
		});

		final LinearLayout chat_btn_frend = (LinearLayout) findViewById(R.id.chat_btn_frend);

		chat_btn_frend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Chat.class);
				intent.putExtra("chatwith", chatwith);
				intent.putExtra("image", image);
				intent.putExtra("friend_id", friend_id);
				intent.putExtra("gender", gender);
				intent.putExtra("status", status);
				intent.putExtra("is_block", is_block);
				startActivity(intent);
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
		notification_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				if (checkConnection()) {
					// getParams reads is_join_noti when the request is built, so the flag is
					// flipped first. The icon changes only on a successful response.
					is_join_noti = !is_join_noti;
					sendfriend_notification();
				} else {
					Toast.makeText(Multi_nine_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
				}

			}
		});


		LinearLayout manage_layout = (LinearLayout) findViewById(R.id.manage_layout);
		manage_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Compares friend_name case-insensitively with the room labels one to eight; the
				// first match wins. No match gives "", which disables Mute and skips removal on
				// Kick out. friend_name must be non-null here.
				String room_name = friend_name.equalsIgnoreCase(room_one_name_txt.getText().toString()) ? "one" : friend_name.equalsIgnoreCase(room_two_name_txt.getText().toString()) ? "two" : friend_name.equalsIgnoreCase(room_three_name_txt.getText().toString()) ? "three" : friend_name.equalsIgnoreCase(room_four_name_txt.getText().toString()) ? "four" : friend_name.equalsIgnoreCase(room_five_name_txt.getText().toString()) ? "five" : friend_name.equalsIgnoreCase(room_six_name_txt.getText().toString()) ? "six" : friend_name.equalsIgnoreCase(room_seven_name_txt.getText().toString()) ? "seven" : friend_name.equalsIgnoreCase(room_eight_name_txt.getText().toString()) ? "eight" : "";

				AlertDialog.Builder builder = new AlertDialog.Builder(Multi_nine_screen.this);
				builder.setTitle("Manage");
				builder.setCancelable(true);
				// Index 2 reads Block when is_block equals "false" in any case, and Unblock
				// otherwise. Item positions must stay aligned with the switch cases below.
				final String[] dialog_items = is_block.equalsIgnoreCase("false") ? new String[]{"Profile", "Mute", "Block", "Kick out", "Report", "Cancel"} : new String[]{"Profile", "Mute", "Unblock", "Kick out", "Report", "Cancel"};
				final String final_room_name = room_name;
				builder.setItems(dialog_items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						// item is the position in dialog_items, so reordering the array changes
						// which action runs.
						switch (item) {
							case 0: {
								Intent intent = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
								// A friend_id of "A" is passed on as "1"; addfriendstatus applies
								// the same mapping.
								intent.putExtra("client_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
								startActivity(intent);
								break;
							}
							case 1: {


								if (!final_room_name.equalsIgnoreCase("")) {

									Toast.makeText(applicationController, "Mic disabled!", Toast.LENGTH_SHORT).show();
									send_mic_layout(final_room_name, false);
								} else {
									Toast.makeText(applicationController, "Unable to mute this person.", Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();
								break;
							}
							case 2: {


								// is_block is not changed here. It is refreshed only when the
								// profile is reloaded, so the label follows the server after the
								// next expand.
								if (is_block.equalsIgnoreCase("false")) {
									addfriendstatus(friend_id, friend_name, "Blocked");
								} else {
									addfriendstatus(friend_id, friend_name, "Accepted");
								}

								behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

								break;

							}
							case 3: {

								if (!final_room_name.equalsIgnoreCase("")) {
									room_number = final_room_name;
									exit_broadcast("remove");
								}
								// The kick-out notice is pushed even when no room matched. Its
								// time field is always empty.
								Map<String, String> map = new HashMap<String, String>();
								sdf.format(new Date());
								map.put("message", "Host just kickout " + friend_name + " from this room");
								map.put("user", friend_name);
								map.put("time", "");
								map.put("type", "kickout");


								// push() creates a child with a new unique key, so every notice is
								// a separate chat entry.
								reference1.push().setValue(map);
								dialog.dismiss();

								break;
							}
							case 4: {


								showDialog_report(Multi_nine_screen.this, friend_name);
								dialog.dismiss();


								break;
							}
							// Last case, so no break is needed.
							case 5: {
								dialog.cancel();
							}

						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();


			}
		});

	}


	/**
	 * POSTs the block status for friend_id. A type of "Blocked" blocks; any other value is treated
	 * as unblock, and the caller sends "Accepted". On success a matching "block" or "unblock"
	 * notice goes to the chat.
	 */
	private void addfriendstatus(final String friend_id, final String friend_name, final String type) {
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/block_user.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success is only an "error" value of "1". A missing key or any other value
					// shows error_msg. If error_msg is absent, getString throws and the exception
					// is only logged.
					if (jsonObject.has("error")) {
						if (jsonObject.getString("error").equalsIgnoreCase("1")) {


							if (type.equalsIgnoreCase("Blocked")) {
								Toast.makeText(Multi_nine_screen.this, friend_name +
												" has been Blocked",
										Toast.LENGTH_SHORT).show();
								Map<String, String> map1 = new HashMap<String, String>();
								sdf.format(new Date());
								map1.put("message", "Host just blocked " + friend_name);
								map1.put("user", friend_name);
								map1.put("time", "");
								map1.put("type", "block");
								reference1.push().setValue(map1);
							} else {
								Toast.makeText(Multi_nine_screen.this, friend_name +
												" has been Unblocked",
										Toast.LENGTH_SHORT).show();
								Map<String, String> map1 = new HashMap<String, String>();
								sdf.format(new Date());
								map1.put("message", "Host just unblocked " + friend_name);
								map1.put("user", friend_name);
								map1.put("time", "");
								map1.put("type", "unblock");
								reference1.push().setValue(map1);
							}


						} else {

							Toast.makeText(Multi_nine_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

						}
					} else {

						Toast.makeText(Multi_nine_screen.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {


			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
				params.put("client_id", client_id);
				params.put("friend_id", friend_id.equalsIgnoreCase("A") ? "1" : friend_id);
				params.put("status", type);
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}

	/**
	 * Sends the current is_join_noti as "true" or "false" for Stringfriend_client_id.
	 * Stringfriend_client_id is set by getfriendlistdata, so this depends on a profile having
	 * loaded.
	 */
	private void sendfriend_notification() {
		Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php  " + Stringfriend_client_id);
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/add_friend_notification.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("valuerponse response::", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Here a missing "error" key throws and lands in the catch, which still
					// collapses the sheet.
					if (jsonObject.getString("error").equalsIgnoreCase("1")) {
						if (is_join_noti) {
							Toast.makeText(Multi_nine_screen.this, "Notification On!", Toast.LENGTH_SHORT).show();
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
						} else {
							Toast.makeText(Multi_nine_screen.this, "Notification Off!", Toast.LENGTH_SHORT).show();
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
						}
					} else {
						Toast.makeText(Multi_nine_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
					}

					// The sheet collapses on every outcome: success, server failure, parse error
					// and network error.
					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

				} catch (JSONException e) {
					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(),
						"KEY_client_id");
				params.put("client_id", client_id);
				params.put("friend_id", Stringfriend_client_id);
				if (is_join_noti)
					params.put("is_notify", "true");
				else
					params.put("is_notify", "false");
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}

	/**
	 * Loads the selected user's profile by friend_name and fills both the sheet and the fields
	 * used by chat, manage and notification actions.
	 */
	private void getfriendlistdata() {
		// A new non-cancelable dialog is created on each call. Both the response and the error
		// listener dismiss it.
		progressBar = new CustomDialog(Multi_nine_screen.this, true);
		progressBar.setCancelable(false);
		if (progressBar != null && !progressBar.isShowing()) {
			progressBar.show();
		}
		Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php  " + friend_name);
		StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/apis/get_followed_friend.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (progressBar != null && progressBar.isShowing()) {
					progressBar.dismiss();
				}

				Log.e("valueresponse follow", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Every key read up to friend_image is required. A missing one jumps to the
					// catch before any field below is updated.
					String friend_uni_id = jsonObject.getString("friend_uni_id");
					String friend_client_id = jsonObject.getString("friend_client_id");
					String friend_no = jsonObject.getString("friend_no");
					String foll_no = jsonObject.getString("foll_no");
					String fans_no = jsonObject.getString("fans_no");
					String follow = jsonObject.getString("follow");
					String gender = jsonObject.getString("gender");
					String status = jsonObject.getString("status");
					String is_block = jsonObject.getString("is_block");
					friend_image = jsonObject.getString("friend_image");

					// These fields feed the chat intent, the manage dialog and later request
					// params, so they must be set before those actions are used.
					chatwith = friend_name;
					image = friend_image;
					friend_id = friend_client_id;
					Multi_nine_screen.this.gender = gender;
					Multi_nine_screen.this.status = status;
					Multi_nine_screen.this.is_block = is_block;
					Stringfriend_client_id = friend_client_id;

					if (follow.equalsIgnoreCase("1")) {
						follow_btn.setBackgroundResource(R.drawable.follow_enable);
						follow_btn_frend_txt.setText("Following");
						is_follow = true;
						notification_alert_img.setVisibility(View.VISIBLE);
						// is_join is read only when follow is "1". Otherwise the icon is hidden
						// and is_join_noti keeps its previous value.
						if (jsonObject.getString("is_join").equalsIgnoreCase("true")) {
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
							is_join_noti = true;
						} else {
							notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
							is_join_noti = false;
						}
					} else {
						follow_btn.setBackgroundResource(R.drawable.follow_disable);
						follow_btn_frend_txt.setText("Follow");
						is_follow = false;
						notification_alert_img.setVisibility(View.GONE);
					}

					// Cleared first so the previous user's photo does not stay visible while
					// Picasso loads. The placeholder depends on gender, and only "Female" in any
					// case selects the female one.
					profile_friend_img.setImageDrawable(null);
					if (gender.equalsIgnoreCase("Female")) {
						Picasso.with(getApplicationContext())
								.load("https://app.example/images/" + jsonObject.getString("friend_image"))
								.placeholder(R.drawable.girl_two)
								.into(profile_friend_img);
					} else {
						Picasso.with(getApplicationContext())
								.load("https://app.example/images/" + jsonObject.getString("friend_image"))
								.placeholder(R.drawable.man)
								.into(profile_friend_img);
					}


					friend_name_txt.setText(friend_name);
					Multi_nine_screen.this.friend_uni_id.setText("ID: " + friend_uni_id);
					friends_count_txt.setText(friend_no);
					following_count_txt.setText(foll_no);
					fans_count_txt.setText(fans_no);


					// coins and gifts are read after the header views are filled. If either key is
					// missing, the header is already updated while the rest of the sheet is not.
					String coins = jsonObject.getString("coins");
					String gifts = jsonObject.getString("gifts");

					final TextView coins_txt = (TextView) findViewById(R.id.coins_count_txt);
					final TextView gift_txt = (TextView) findViewById(R.id.gift_count_txt);
					final TextView location_txt = (TextView) findViewById(R.id.location_txt);
					final LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
					final ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
					final TextView age_txt = (TextView) findViewById(R.id.age_txt);

					if (gender.equalsIgnoreCase("Female")) {
						gender_img.setBackgroundResource(R.drawable.female_sign);
						gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
					} else {
						gender_img.setBackgroundResource(R.drawable.male_sign);
						gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
					}

					age_txt.setText(jsonObject.getString("age"));
					location_txt.setText(jsonObject.getString("country"));


					if (coins != "0") {
						coins = formatValue(Double.valueOf(coins));
						coins_txt.setText(coins);
					} else {
						coins_txt.setText(coins);
					}
					if (gifts != "0") {
						gifts = formatValue(Double.valueOf(gifts));
						gift_txt.setText(gifts);
					} else {
						gift_txt.setText(gifts);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null && progressBar.isShowing()) {
					progressBar.dismiss();
				}

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap();
				String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
				params.put("client_id", client_id);
				params.put("friend_name", friend_name);
				return params;
			}
		};
		applicationController.addToRequestQueue(request);
	}
}
