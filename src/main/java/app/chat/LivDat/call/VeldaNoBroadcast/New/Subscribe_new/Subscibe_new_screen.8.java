package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldano.streaming.event.R5ConnectionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// Friend profile bottom sheet: wires up the sheet's views and clicks, blocks or
// notifies about a friend, and loads the friend's details.
public class Subscibe_new_screen extends BaseActivity implements
		R5ConnectionListener {
	CircleImageView profile_friend_img;
	TextView follow_btn_frend_txt;
	String friend_name, friend_image, is_block, onexit_str = "0", status,
			gender, cli_friend_id, cli_image, chatwith, local_coins,
			Stringfriend_client_id, gift_amount, gift_client_id;
	TextView friend_uni_id, coins_total_txt, friend_name_txt, fans_count_txt,
			following_count_txt, friends_count_txt, quee_txt;
	LinearLayout follow_btn_layout, fab_icon;
	String[] s = { "1", "2", "5", "10", "20", "50" };
	ApplicationController applicationController;
	ImageView follow_btn, notification_alert_img;
	Boolean is_follow = false, is_join_noti = false;
	RelativeLayout layout_purchase_gift,gift_count_layout;
	ScrollView scrollView;
	BottomSheetBehavior behavior;
	LinearLayout layout;
	public void chat_profile_follow(){
		behavior= BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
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
					//open bottom sheet
					case BottomSheetBehavior.STATE_EXPANDED: {
						// Each time the sheet is opened fully, the friend's details are fetched
						// again if a connection is available, so counts and the follow state are
						// refreshed on every open.
						if(checkConnection()){
							getfriendlistdata("");
						}

							Log.e("STATE_EXPANDED", "1");

					}
					break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						Log.e("STATE_COLLAPSED", "1");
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
		ImageView cross_txt_top = (ImageView) findViewById(R.id.cross_bottom_layout);
		cross_txt_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		ImageView giftSendImg = (ImageView) findViewById(R.id.gift_send);
		profile_friend_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set in both branches below, before this screen gives way to PiP or to the
				// profile screen.
				onexit_str = "1";
				// Check if we're running on Android 8.0 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// From Android 8.0, no profile screen is started here; only the target
					// "profile" is saved under KEY_pip_activity before entering PiP.
					SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","profile");
					// Calculate the display size.
					Display display = getWindowManager()
							.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width = size.x;
					int height = size.y;
					// Calculate aspect ratio.
					Rational ratio = new Rational(width, height);
					// Set aspect ratio.
					PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
					pipBuilder.setAspectRatio(ratio).build();
					// Enter PiP.
					enterPictureInPictureMode(pipBuilder.build());
				} else {
					Intent intent = new Intent(
							getApplicationContext(),
							Show_profile_detials_screen.class);
					// Needs cli_friend_id, which is set only by a successful getfriendlistdata
					// response. A friend id of "A", in any case, is sent as "1".
					intent.putExtra("client_id", cli_friend_id
							.equalsIgnoreCase("A") ? "1" : cli_friend_id);
					startActivity(intent);
				}
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		giftSendImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any earlier gift choice before the purchase panel opens.
				gift_count_layout.setVisibility(View.GONE);
				gift_amount="";
				gift_client_id="";

				if(checkConnection()){
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Hide the keyboard only when a view currently has focus
					if (getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
					// The coin balance comes from the saved KEY_coins value, not from the server.
					local_coins= SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_coins");
					coins_total_txt.setText(local_coins);
					scrollView.setVisibility(View.GONE);
					layout_purchase_gift.setVisibility(View.VISIBLE);
					fab_icon.setVisibility(View.GONE);
					quee_txt.setVisibility(View.GONE);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					getfriend_gift_list();
					getfriendlist();
					// Collapsing the sheet lets the gift panel shown above take the screen.
					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

				}

			}
		});


		follow_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("click","outside");
				// is_follow reflects the last getfriendlistdata response. Unfollowing always goes
				// through a confirmation dialog; following is sent at once.
				if (!is_follow) {
					Log.e("click","inside");

					sendfriendfollow("0");

				} else {
					showDialog_unfollow(Subscibe_new_screen.this);


				}
			}
		});
		LinearLayout chat_bttn = (LinearLayout) findViewById(R.id.chat_btn_frend);
		chat_bttn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				onexit_str = "1";
				// Check if we're running on Android 8.0 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Same as the profile tap, but records "chat" as the PiP target.
					SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_pip_activity","chat");
					// Calculate the display size.
					Display display = getWindowManager()
							.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width = size.x;
					int height = size.y;
					// Calculate aspect ratio.
					Rational ratio = new Rational(width, height);
					// Set aspect ratio.
					PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
					pipBuilder.setAspectRatio(ratio).build();
					// Enter PiP.
					enterPictureInPictureMode(pipBuilder.build());
				} else {
					Intent intent_chat_open = new Intent(
							getApplicationContext(), Chat.class);
					// These extras are filled by getfriendlistdata and are null until it has
					// succeeded.
					intent_chat_open.putExtra("chatwith", chatwith);
					intent_chat_open.putExtra("image", cli_image);
					intent_chat_open.putExtra("friend_id", cli_friend_id);
					intent_chat_open.putExtra("gender", gender);
					intent_chat_open.putExtra("status", status);
					intent_chat_open.putExtra("is_block", is_block);
					startActivity(intent_chat_open);
				}
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		notification_alert_img = (ImageView) findViewById(R.id.notification_alert_img);
		notification_alert_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(checkConnection()){
					// The flag is flipped before sending because getParams reads it when the
					// request body is built. The icon changes only when the server reports
					// success.
					is_join_noti = !is_join_noti;
					sendfriend_notification();
				}
				else {
					Toast.makeText(Subscibe_new_screen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		LinearLayout manage_layout=(LinearLayout) findViewById(R.id.manage_layout);
		manage_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Initializing an AlertDialog.Builder
				AlertDialog.Builder build=new AlertDialog.Builder(Subscibe_new_screen.this);

				// Setting an title
				build.setTitle("Manage");
				// Making alert dialog cancelable
				build.setCancelable(true);
				// Set the options of the alert dialog
				final String[] option={"Profile","Report","Block","Cancel"};

				build.setItems(option, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case 0:
//open profile
								Intent intent = new Intent(
										getApplicationContext(), Show_profile_detials_screen.class);

								// The same "A" to "1" mapping as the profile tap.
								intent.putExtra("client_id", cli_friend_id
										.equalsIgnoreCase("A") ? "1" : cli_friend_id);
								startActivity(intent);
								break;
							case 1:
//show report dialog
								showDialog_report(Subscibe_new_screen.this);
								dialogInterface.dismiss();

								break;
							case 2:
								// Blocking starts immediately, with no confirmation step.
								addfriendstatus(cli_friend_id,friend_name);
								break;
							case 3:
								dialogInterface.cancel();

								break;
						}
					}
				});

				AlertDialog dialog=build.create();
				// Show the dialog
				dialog.show();
			}
		});

	}
	/**
	 * Posts a "Blocked" status for friend_id on behalf of the saved client. An "error" value of
	 * "1" means success. Any other value, or a missing "error" key, shows the server's error_msg.
	 * Network errors are ignored, and if error_msg is absent the JSONException is caught and
	 * nothing is shown.
	 */
	private void addfriendstatus(final String friend_id, final String friend_name) {
		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/block_user.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							JSONObject jj = new JSONObject(response);
							if (jj.has("error")) {
								if (jj.getString("error").equalsIgnoreCase("1")) {
									Toast.makeText(Subscibe_new_screen.this,friend_name+" has been Blocked",Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Subscibe_new_screen.this,jj.getString("error_msg"),Toast.LENGTH_SHORT).show();
								}



							}else{
								Toast.makeText(Subscibe_new_screen.this,jj.getString("error_msg"),Toast.LENGTH_SHORT).show();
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
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				// The same "A" to "1" mapping as the other friend id uses.
				parameters.put("friend_id", friend_id
						.equalsIgnoreCase("A") ? "1" : friend_id);

				parameters.put("status", "Blocked");
				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
	/**
	 * Sends the current is_join_noti as "true"/"false" for Stringfriend_client_id, which is set by
	 * getfriendlistdata. The sheet collapses on every outcome: success, server error, bad JSON or
	 * network failure.
	 */
	private void sendfriend_notification() {
		Log.e("valueresponse url::", "https://app.example/apis/add_friend_notification.php" + "  " + Stringfriend_client_id);


		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/add_friend_notification.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {


						Log.e("valuerponse response::", response);


						try {
							JSONObject jj = new JSONObject(response);
							// "1" in "error" means success here. If the key is missing, getString
							// throws and the catch below still collapses the sheet.
							if (jj.getString("error").equalsIgnoreCase("1")) {
								if (is_join_noti) {
									Toast.makeText(Subscibe_new_screen.this, "Notification On!", Toast.LENGTH_SHORT).show();
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_on);
								} else {
									Toast.makeText(Subscibe_new_screen.this, "Notification Off!", Toast.LENGTH_SHORT).show();
									notification_alert_img.setBackgroundResource(R.drawable.join_icon_off);
								}

							} else {
								Toast.makeText(Subscibe_new_screen.this, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
							}
							behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
						} catch (JSONException e) {
							behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				parameters.put("friend_id", Stringfriend_client_id);
				if (is_join_noti) {
					parameters.put("is_notify", "true");
				} else {
					parameters.put("is_notify", "false");
				}


				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
	/**
	 * Loads the friend named by friend_name and fills the fields used later by the chat, block and
	 * notification actions.
	 */
	private void getfriendlistdata(final String status) {
		
		Log.e("valueresponse url::", "https://app.example/apis/get_followed_friend.php" + "  " + friend_name);


		StringRequest srr = new StringRequest(
				Request.Method.POST, "https://app.example/apis/get_followed_friend.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {


						Log.e("valueresponse follow", response);


						try {
							JSONObject jj = new JSONObject(response);
							// Every getString here throws on a missing key, which skips all later
							// steps. Views and fields updated before the failing key keep their
							// new values.
							String uni_id = jj.getString("friend_uni_id");
							String friend_client_id = jj.getString("friend_client_id");
							String friend_no = jj.getString("friend_no");
							String friend_fol_no = jj.getString("foll_no");
							String friend_fans_no = jj.getString("fans_no");
							String follow = jj.getString("follow");
							String z = follow;
							String friend_name_two = friend_name;

							String gender = jj.getString("gender");

							String status = jj.getString("status");
							String is_block = jj.getString("is_block");

							friend_image = jj.getString("friend_image");

							// The chat partner name is the name already held by this screen, not a
							// value from the response.
							chatwith = friend_name;
							cli_image = friend_image;
							cli_friend_id = friend_client_id;
							Subscibe_new_screen.this.gender = gender;
							Subscibe_new_screen.this.status = status;
							Subscibe_new_screen.this.is_block = is_block;

							// Needed by sendfriend_notification, which sends this id rather than
							// cli_friend_id.
							Stringfriend_client_id = friend_client_id;
							// Only a "follow" value of "1" (any case) counts as following.
							// "is_join" is read only in that case, so it may be absent for friends
							// who are not followed.
							if (z.equalsIgnoreCase("1")) {
								follow_btn.setBackgroundResource(R.drawable.follow_enable);
								follow_btn_frend_txt.setText("Following");
								is_follow = true;
								// The notification toggle is visible only while following.
								notification_alert_img.setVisibility(View.VISIBLE);
								String is_add_join = jj.getString("is_join");
								if (is_add_join.equalsIgnoreCase("true")) {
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
							// The placeholder shows while the image loads or if the load fails.
							// The image URL is the images base path followed by the server's file
							// name.
							if (gender.equalsIgnoreCase("Female")) {
								Picasso.with(getApplicationContext())
										.load("https://app.example/images/"
												+ jj.getString("friend_image"))
										.placeholder(R.drawable.girl_two)
										.into(profile_friend_img);
							} else {
								Picasso.with(getApplicationContext())
										.load("https://app.example/images/"
												+ jj.getString("friend_image"))
										.placeholder(R.drawable.man)
										.into(profile_friend_img);
							}

							friend_name_txt.setText(friend_name_two);
							friend_uni_id.setText("ID: " + uni_id);
							friends_count_txt.setText(friend_no);
							following_count_txt.setText(friend_fol_no);
							fans_count_txt.setText(friend_fans_no);


							String coins = jj.getString("coins");
							String gift = jj.getString("gifts");
							TextView coins_count_txt = (TextView) findViewById(R.id.coins_count_txt);
							TextView gift_count_txt = (TextView) findViewById(R.id.gift_count_txt);

							TextView location_txt = (TextView) findViewById(R.id.location_txt);
							LinearLayout gender_layout = (LinearLayout) findViewById(R.id.gender_layout);
							ImageView gender_img = (ImageView) findViewById(R.id.gender_img);
							TextView age_txt = (TextView) findViewById(R.id.age_txt);
							// "Female", in any case, picks the female styling; every other value,
							// including an empty one, gets the male styling.
							if (gender.equalsIgnoreCase("Female")) {
								gender_img.setBackgroundResource(R.drawable.female_sign);
								gender_layout.setBackgroundResource(R.drawable.round_button_live_pink);
							} else {
								gender_img.setBackgroundResource(R.drawable.male_sign);
								gender_layout.setBackgroundResource(R.drawable.round_button_live_blue);
							}
							age_txt.setText(jj.getString("age"));
							location_txt.setText(jj.getString("country"));

							if (coins != "0") {
								coins_count_txt.setText(coins);
							} else {
								coins_count_txt.setText(coins);
							}
							if (gift != "0") {
								gift_count_txt.setText(gift);
							} else {
								gift_count_txt.setText(gift);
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
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
				parameters.put("friend_name", friend_name);
				return parameters;
			}
		};
		applicationController.addToRequestQueue(srr);
	}
}
