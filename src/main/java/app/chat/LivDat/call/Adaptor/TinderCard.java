/*
 * Renders one matching profile as a swipeable card and turns card gestures and button taps into
 * server requests or local broadcasts. After the placeholder view library binds the @View fields,
 * onResolved fills them from the Profile and attaches click listeners. Every listener reads the
 * same mProfile, and the accept button and the follow error path both rewrite its follow value.
 * Swiping right posts a follow through addfriendlistacept and swiping left posts a rejection
 * through addrejectfriendlist; both requests go on the ApplicationController's queue. Chat, gift,
 * video, menu and heart actions are broadcast through LocalBroadcastManager for the hosting screen
 * to act on.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Matching.Profile;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One card inside a SwipePlaceHolderView, inflated from tinder_card_view; the annotated methods
 * below are called by that library on resolve and on each swipe event.
 */
@Layout(R.layout.tinder_card_view)
public class TinderCard {
    @View(R.id.profileImageView)
    private ImageView profileImageView;
    @View(R.id.nameAgeTxt)
    private TextView nameAgeTxt;
    @View(R.id.locationNameTxt)
    private TextView locationNameTxt;
    @View(R.id.rejectBtn)
    private ImageButton rejectBtn;
    @View(R.id.acceptBtn)
    private ImageButton acceptBtn;
    @View(R.id.heart_animation)
    private ImageView heart_animation;

    @View(R.id.chat_img)
    private ImageView chat_img;
    @View(R.id.gift_img)
    private ImageView gift_img;
    @View(R.id.video_call_img)
    private ImageView video_call_img;
    @View(R.id.menu_img)
    private ImageView menu_img;
    @View(R.id.gender_icon)
    private ImageView gender_icon;
    @View(R.id.online_status)
    private ImageView online_status;
    @View(R.id.sentHeart)
    private ImageView sentHeart;

    /**
     * The profile shown on this card; listeners and swipe callbacks read it when they fire, not
     * when they are attached, so changes made with setfollow are seen by later taps.
     */
    private Profile mProfile;
    private Context mContext;
    /**
     * Records the follow value chosen by the accept button's most recent tap: "1" after a follow
     * and "0" after an unfollow.
     */
    String valbol = "0";
    private SwipePlaceHolderView mSwipeView;
    CustomDialog progressBar;
    ApplicationController applicationControllers;
    int i;

    /**
     * The context is used for broadcasts, toasts, Glide and preferences, the swipe view for
     * swiping the card from a button, and the controller's queue for both POST requests.
     */
    public TinderCard(Context context, Profile profile, SwipePlaceHolderView swipeView, ApplicationController applicationController) {
        mContext = context;
        mProfile = profile;
        mSwipeView = swipeView;
        applicationControllers = applicationController;

    }

    @Resolve
    private void onResolved() {
        // Tell the matching screen which profile is now shown
        Intent intent111 = new Intent("custom-message_matching_friend_id");
        // The listener tells these card broadcasts apart by the "type" extra; here it is "name",
        // with the friend id and display name.
        intent111.putExtra("friend_id", mProfile.getFriend_id());
        intent111.putExtra("friend_name", mProfile.getName());
        intent111.putExtra("type", "name");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent111);
        // An empty image name, or the literal text NULL in any case, falls back to a gender
        // placeholder; any other value is appended to the server's image path and loaded by Glide.
        if (mProfile.getImageUrl().equalsIgnoreCase("") || mProfile.getImageUrl().equalsIgnoreCase("NULL")) {
            // Only "Female", ignoring case, selects the girl drawable; every other gender value,
            // including an empty one, gets the boy drawable.
            if(mProfile.getGender().equalsIgnoreCase("Female")){
                profileImageView.setBackgroundResource(R.drawable.girl);
                Log.e("gender ", "Female########");
            }else {
                profileImageView.setBackgroundResource(R.drawable.boy_three);
                Log.e("gender ", "male########");
            }
        }else{
            Glide.with(mContext).load("https://chatapp.example/images/"+mProfile.getImageUrl()).into(profileImageView);
        }

        // Only the exact value "1" shows the online dot; any other value hides it and removes its
        // space from the layout.
        if(mProfile.getis_online().equalsIgnoreCase("1")){
            online_status.setVisibility(android.view.View.VISIBLE);
        }else {
            online_status.setVisibility(android.view.View.GONE);
        }
        // The accept button's background shows the current follow state, "0" meaning not followed,
        // and is swapped again on each tap.
        if(mProfile.getfollow().equalsIgnoreCase("0")){
            acceptBtn.setBackgroundResource(R.drawable.accept_match_unfollow);
        }else {
            acceptBtn.setBackgroundResource(R.drawable.accept_match_follow);
        }
        // The chat icon is only ever made visible here; for any value other than "true" its
        // visibility from the layout is kept.
        if (mProfile.getchat_visible().equalsIgnoreCase("true")) {
            chat_img.setVisibility(android.view.View.VISIBLE);
        }

        gender_icon.setVisibility(android.view.View.VISIBLE);

        if(mProfile.getGender().equalsIgnoreCase("Female")){
            gender_icon.setBackgroundResource(R.drawable.female_pink);
        }else {
            gender_icon.setBackgroundResource(R.drawable.male_blue);
        }
        nameAgeTxt.setText(mProfile.getName());
        locationNameTxt.setText(mProfile.getLocation());

        // The menu broadcast also carries the current follow value, so the receiver can show a
        // follow or unfollow choice.
        menu_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent("custom-message_matching_friend_id");
                intent.putExtra("friend_id", mProfile.getFriend_id());
                intent.putExtra("type", "menu");
                intent.putExtra("follow", mProfile.getfollow());
                intent.putExtra("friend_name", mProfile.getName());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });

        video_call_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.e("friend_id#######",mProfile.getFriend_id());
                // Connectivity is checked before online status, so with no network the user sees
                // "No Internet connection!" even for an offline friend.
                if (checkConnection()) {
                    if (mProfile.getis_online().equalsIgnoreCase("1")) {
                        Intent intent = new Intent("custom-message_matching_friend_id");
                        intent.putExtra("friend_id", mProfile.getFriend_id());
                        intent.putExtra("type","video");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else {
                        Toast.makeText(mContext,"This User is unavailable now",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rejectBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The swipe out sends the reject request for this friend.
                mSwipeView.doSwipe(false);

            }
        });

        acceptBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A tap toggles follow state. Following swipes the card right, which runs
                // onSwipeIn and its follow request; unfollowing keeps the card in place and posts
                // the "0" request directly.
                if(mProfile.getfollow().equalsIgnoreCase("0")){
                    valbol = "1";
                    acceptBtn.setBackgroundResource(R.drawable.accept_match_follow);
                    mSwipeView.doSwipe(true);
                    // The profile is marked followed at once, before the server answers; the error
                    // listener only rolls back unfollows.
                    mProfile.setfollow("1");
                }else{
                    valbol = "0";
                    acceptBtn.setBackgroundResource(R.drawable.accept_match_unfollow);
                    addfriendlistacept("0",mProfile.getFriend_id());
                    // Set to "0" optimistically; if the request fails, the error listener restores
                    // "1" and the follow drawable.
                    mProfile.setfollow("0");
                }
            }
        });
        chat_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.e("value of chat click","#############################");
                Intent intent = new Intent("custom-message_matching_friend_id");
                intent.putExtra("friend_id", mProfile.getFriend_id());
                intent.putExtra("type","chat");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }
        });
        gift_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent("custom-message_matching_friend_id");
                intent.putExtra("friend_id",mProfile.getFriend_id());
                intent.putExtra("type","gift");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
        // Sending a heart spends the profile's kiss amount from the coin balance in preferences.
        // With 10 coins and a kiss amount of 3, new_amt is 7, the heart animates and "7" is
        // broadcast as amt. With 2 coins, new_amt is -1 and only the balance toast appears.
        sentHeart.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Both values must be decimal integer strings; any other text makes
                // Integer.valueOf throw NumberFormatException inside the click handler.
                Integer kissamount = Integer.valueOf(mProfile.getKiss_amnt());
                Integer amt = Integer.valueOf(SharedPreferencesHelper.getKey(mContext, "KEY_coins"));
                Integer new_amt = amt - kissamount;
                if (new_amt >= 0) {
                    heart_animation.setVisibility(android.view.View.VISIBLE);
                    animateHeart(heart_animation);
                    Intent intent = new Intent("custom-message-matching");
                    intent.putExtra("username", mProfile.getName());
                    intent.putExtra("image", "https://chatapp.example/images/Hot_1582811558.png");
                    intent.putExtra("amount", "1");
                    intent.putExtra("friend_client_id", mProfile.getFriend_id());
                    // The remaining balance is only sent in the broadcast; this class never writes
                    // it back to preferences.
                    intent.putExtra("amt", String.valueOf(new_amt));
                    Log.e("yesy its here::::", mProfile.getName());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } else {
                    Toast.makeText(mContext, "You Dont have enough balance to say HI", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Runs for a left drag and for the reject button's doSwipe(false) alike, so each rejection
     * posts exactly one request.
     */
    @SwipeOut
    private void onSwipedOut() {
        Log.e("EVENT", "onSwipedOut");
        addrejectfriendlist(mProfile.getFriend_id());
    }

    @SwipeCancelState
    private void onSwipeCancelState() {
        Log.d("EVENT", "onSwipeCancelState");
    }

    /**
     * Runs for a right drag and for the accept button's doSwipe(true), always posting a follow
     * with "1".
     */
    @SwipeIn
    private void onSwipeIn() {
        Log.e("EVENT", "onSwipedIn");
        addfriendlistacept("1", mProfile.getFriend_id());
    }

    @SwipeInState
    private void onSwipeInState() {
        Log.d("EVENT", "onSwipeInState");
    }

    @SwipeOutState
    private void onSwipeOutState() {
        Log.d("EVENT", "onSwipeOutState");
    }
    /**
     * Posts a follow or unfollow for friend_client_id on behalf of the stored client id. follows
     * decides both the request body and the success toast text.
     */
    private void addfriendlistacept(final String follows,final String friend_client_id){
        String api = "https://chatapp.example/apis/add_friend_follow.php";
        String final_url = api;
        Log.e("url addfriendlistacept", "######" + final_url + "######" + follows);
        StringRequest firebaseJobFinderLatest = new StringRequest(Request.Method.POST, final_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("url response", "######" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // In this API an "error" value of "1" means success: it shows Followed! or
                    // Unfollowed! and broadcasts custom-message_FOLLOW so the listening screen can
                    // refresh.
                    if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        if (error.equalsIgnoreCase("1")) {

                            String follow_msg = "";
                            if (follows.equalsIgnoreCase("1")){
                                follow_msg = "Followed!";
                            }else{
                                follow_msg = "Unfollowed!";
                            }
                            Toast.makeText(mContext, follow_msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent("custom-message_FOLLOW");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        } else {
                            Toast.makeText(mContext, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // If "error_msg" is also missing, getString throws JSONException, which is
                        // caught below with no toast shown.
                        Toast.makeText(mContext, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // Unparseable replies are only logged; the local follow state set by the
                    // button is left as it is.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network and HTTP failures show a toast and restore the local follow state after an
            // unfollow, with no retry.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (follows.equalsIgnoreCase("0")) {
                    mProfile.setfollow("1");
                    acceptBtn.setBackgroundResource(R.drawable.accept_match_follow);
                }
                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A follow sends only client_id and friend_id, and an unfollow adds follow=0; the
                // server tells the two apart by whether that key is present.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(mContext,"KEY_client_id"));
                params.put("friend_id", friend_client_id);
                if (follows.equalsIgnoreCase("0")){
                    params.put("follow", "0");
                }
                Log.e("eeee", "params" + params);

                return params;
            }

        };

        // The request is only queued here; both listeners run later, after the card may have been
        // swiped away.
        applicationControllers.addToRequestQueue(firebaseJobFinderLatest);
    }
    /**
     * Posts a rejection of friend_id for the stored client id and reports the outcome with toasts
     * only; no broadcast is sent and no profile state changes.
     */
    private void addrejectfriendlist(final String friend_id)
    {
        String api="https://chatapp.example/apis/reject_friend.php";
        String final_url=api;
        Log.e("url:::", api + "::::" + mProfile.getFriend_id());
        StringRequest firebaseJobFinderLatest=new StringRequest(Request.Method.POST,final_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.e("value of response",s);
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("error")) {
                                String error = jsonObject.getString("error");
                                // As with follows, "error" equal to "1" is the success case.
                                if (error.equalsIgnoreCase("1")) {
                                    Toast.makeText(mContext, "Rejected!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "Unable to reject user please try again later!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unlike the follow request, a malformed reply here also shows a
                            // toast.
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "Unable to reject user please try again later!", Toast.LENGTH_SHORT).show();
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id",SharedPreferencesHelper.getKey(mContext,"KEY_client_id"));
                params.put("friend_id",friend_id);
                return params;
            }
        };
        applicationControllers.addToRequestQueue(firebaseJobFinderLatest);
    }

    /**
     * Reads the connectivity state at call time rather than caching it, so each video tap sees the
     * current network.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
    /**
     * Grows the heart from nothing to full size around its centre while raising its opacity from 0
     * to 1 over 1000 ms; when the set ends, the view is hidden again.
     */
    public void animateHeart(final ImageView view)
    {
        // The pivot at 0.5 of the view's own width and height is its centre, so the heart grows
        // outwards evenly.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        prepareAnimation(scaleAnimation);
        // Opacity rises from 0.0 to 1.0, so this is a fade in.
        AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 1.0f);
        prepareAnimation(fadeOut);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeOut);
        animation.addAnimation(scaleAnimation);
        // The duration set on the set is passed on to both child animations.
        animation.setDuration(1000);
        // fillAfter keeps the final transform after the animation stops, but onAnimationEnd then
        // sets the view to GONE.
        animation.setFillAfter(true);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("yes its start","#################");
                view.setVisibility(android.view.View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("yes its stops","#################");
                view.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

    }
    /**
     * Gives an animation one extra run played backwards, and returns the same object so it could
     * be chained.
     */
    private Animation prepareAnimation(Animation animationToPrepare)
    {
        animationToPrepare.setRepeatCount(1);
        animationToPrepare.setRepeatMode(Animation.REVERSE);
        return animationToPrepare;
    }
}
