/*
 * Base activity for the app's chat screens that starts call screens, reports the user's presence
 * to the server and reopens a pending screen. onCreate must run first: it resolves preference
 * keys, opens default preferences and fetches the shared ApplicationController whose request queue
 * carries both server calls. connectToRoom and connectToSearchRoom build an intent and pass it to
 * startCallActivity, which either launches it or parks it in startCallIntent until
 * onRequestPermissionsResult replays it. onResume and onPause send presence "1" or "0" through
 * user_setoffline. onPause then reopens a profile, recharge or chat screen recorded in
 * SharedPreferencesHelper. user_send_call_FCM opens the call screen only after the server accepts
 * the call.
 */
package app.chat.LivDat.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.Search.New_search.Search_CallActivity;
import app.chat.LivDat.call.WebRtc.CallActivity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Request code passed to startActivityForResult for both call screens, including a launch
     * replayed after permissions are granted.
     */
    private static final int CONNECTION_REQUEST = 1;
    /**
     * Request code that ties the permission dialog's answer back to the deferred call launch in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_START_CALL = 101;
    /**
     * Camera and microphone must both be granted before any call screen opens.
     */
    private static final String[] PERMISSIONS_START_CALL = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Static, so it is shared by every instance of every subclass; each connect method overwrites
     * it with its loopback argument.
     */
    private static boolean commandLineRun = false;
    private SharedPreferences sharedPref;
    private String keyprefResolution;
    private String keyprefFps;
    private String keyprefVideoBitrateType;
    private String keyprefVideoBitrateValue;
    private String keyprefAudioBitrateType;
    private String keyprefAudioBitrateValue;
    private String keyprefRoomServerUrl;
    /**
     * Call intent held while the permission dialog is showing, so onRequestPermissionsResult can
     * launch it once access is granted.
     */
    private Intent startCallIntent;
    /**
     * Set in onCreate; both request methods enqueue through it, so they must not run before
     * onCreate.
     */
    ApplicationController applicationController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as any subclass screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ApplicationController application = (ApplicationController) getApplication();
        application.getDefaultTracker();
        // Preference key names are read from string resources once here, so the sharedPrefGet
        // helpers can look them up without resolving resources again.
        keyprefFps = getString(R.string.pref_fps_key);
        keyprefAudioBitrateType = getString(R.string.pref_startaudiobitrate_key);
        keyprefResolution = getString(R.string.pref_resolution_key);

        keyprefRoomServerUrl = getString(R.string.pref_room_server_url_key);
        keyprefVideoBitrateType = getString(R.string.pref_maxvideobitrate_key);
        keyprefVideoBitrateValue = getString(R.string.pref_maxvideobitratevalue_key);
        keyprefAudioBitrateValue = getString(R.string.pref_startaudiobitratevalue_key);
        // Default preferences back the non-intent path of the three sharedPrefGet helpers.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        applicationController=ApplicationController.getInstance();
    }

    /**
     * Get a value from the shared preference or from the intent, if it does not
     * exist the default is used.
     */
    private int sharedPrefGetInteger(
            int attributeId, String intentName, int defaultId, boolean tryGetIntent) {
        // The default resource must hold a parseable integer: a bad default throws here, outside
        // the try. Only a bad stored value is caught further down.
        String defaultString = getString(defaultId);
        int defaultValue = Integer.parseInt(defaultString);
        // With tryGetIntent set, preferences are never read; a missing extra yields the parsed
        // default.
        if (tryGetIntent) {
            Intent intent = getIntent();
            int value = intent.getIntExtra(intentName, defaultValue);
            return value;
        }

        String attributeName = getString(attributeId);
        // The setting is stored as text, so it is parsed. For example, a stored "abc" logs an
        // error and returns the default instead.
        String value = sharedPref.getString(attributeName, defaultString);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Wrong setting for: " + attributeName + ":" + value);
            return defaultValue;
        }
    }

    private String sharedPrefGetString(
            int attributeId, String intentName, int defaultId, boolean tryGetIntent) {
        // String variant: a null intent extra falls back to the default resource. The preferences
        // path returns the stored text without any check.
        String defaultString = getString(defaultId);
        if (tryGetIntent) {
            Intent intent = getIntent();
            String value = intent.getStringExtra(intentName);
            if (value != null) {
                return value;
            }
            return defaultString;
        }

        String attributeName = getString(attributeId);
        return sharedPref.getString(attributeName, defaultString);
    }

    private boolean sharedPrefGetBoolean(
            int attributeId, String intentName, int defaultId, boolean tryGetIntent) {
        // Boolean.parseBoolean maps any default text other than "true" (in any letter case) to
        // false.
        boolean defaultValue = Boolean.parseBoolean(getString(defaultId));
        if (tryGetIntent) {
            Intent intent = getIntent();
            return intent.getBooleanExtra(intentName, defaultValue);
        }

        String attributeName = getString(attributeId);
        return sharedPref.getBoolean(attributeName, defaultValue);
    }

    public void connectToRoom(String  roomId, boolean loopback, boolean useValuesFromIntent,
                                   boolean runTimeMs,int bitrate,String friendname,Boolean isblur,String friendimage,String friendid,boolean iscall) {
        // Only roomId, the friend fields, isblur and iscall reach the intent built below.
        commandLineRun = loopback;
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("friend_name", friendname);
        // Sent as text ("true" or "false"); a null isblur becomes the text "null", because
        // String.valueOf receives an object.
        intent.putExtra("blur_bool", String.valueOf(isblur));
        intent.putExtra("friend_image",friendimage);
        intent.putExtra("friend_id",friendid);
        // The "is_cal" extra is added only for calls marked as outgoing; otherwise the call screen
        // finds no such extra.
        if(iscall) {
            intent.putExtra("is_cal", "yes");
        }
        startCallActivity(intent);
    }
    public void connectToSearchRoom(String  roomId, boolean loopback, boolean useValuesFromIntent,
                              boolean runTimeMs,int bitrate,String friendid,String friendname,String friendimage,String fgender,String is_follow) {
        // Search variant: it adds the friend's gender, follow state and a fixed "search" type, and
        // turns off the transition animation.
        commandLineRun = loopback;
        Intent intent = new Intent(this, Search_CallActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("friend_id",friendid);
        intent.putExtra("friend_name", friendname);
        intent.putExtra("friend_gender", fgender);
        intent.putExtra("friend_image",friendimage);
        intent.putExtra("is_follow",is_follow);
        intent.putExtra("type","search");

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startCallActivity(intent);
    }

    /**
     * When any permission is missing, the intent is stored and the launch resumes in
     * onRequestPermissionsResult; otherwise the screen starts at once.
     */
    private void startCallActivity(Intent intent) {
        // Check for permissions before launching the Camera activity.
        if (!hasPermissions(this, PERMISSIONS_START_CALL)) {
            startCallIntent = intent;
            ActivityCompat.requestPermissions(
                    this, PERMISSIONS_START_CALL, PERMISSIONS_REQUEST_START_CALL);
            return;
        }
        startActivityForResult(intent, CONNECTION_REQUEST);
    }

    /**
     * Stops at the first permission not granted. A null context or null array counts as granted,
     * and so does an empty array.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-permission code is handled; other codes go no further than super.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_START_CALL:
                // Checks the live grant state rather than grantResults. If the camera is allowed
                // but the microphone is refused, this is false and the toast shows.
                if (hasPermissions(this, PERMISSIONS_START_CALL)) {
                    // All runtime permissions granted, continue starting the call.
                    if (startCallIntent != null) {
                        startActivityForResult(startCallIntent, CONNECTION_REQUEST);
                    }
                } else {
                    // Permissions denied for call, display a popup.
                    Toast.makeText(this, "Required permissions denied.", Toast.LENGTH_LONG)
                            .show();
                }
                return;
        }
    }

    /**
     * Accepts only http and https URLs. For anything else it shows a non-cancelable dialog and
     * returns false at once, without waiting for the OK tap.
     */
    private boolean validateUrl(String url) {
        if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            return true;
        }

        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.invalid_url_title))
                .setMessage(getString(R.string.invalid_url_text, url))
                .setCancelable(false)
                .setNeutralButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .create()
                .show();
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // When online and a stored username is non-empty, the user is marked present with status
        // "1".
        if (checkConnection()) {
            String authString = SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_USERNAME");
            Log.e("usernames::",authString+"resume");
            if (authString != null && !authString.isEmpty()) {
                    user_setoffline("1");}
        }
    }



    /**
     * Mirror of onResume: it sends status "0" and then checks for a screen that must be reopened.
     */
    protected void onPause() {
        super.onPause();
        Log.e("usernames::","Yes its here pause");
        if (checkConnection()) {
            String authString = SharedPreferencesHelper.getKey(getApplicationContext(),
                    "KEY_USERNAME");

            if (authString != "") {
                // Status "0" sets both is_online and is_goddess_active to zero on the server.
                user_setoffline("0");
            }
            Log.e("value of start","start##############################");


            System.out.println("value of SharedPreferencesHelper.getKey(getActivity(),Key_helper.KEY_chat_ISchat" + SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_ISchat"));
            // Posting to the main looper runs the check after onPause has returned, not during it.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs only when KEY_chat_ISchat holds "true" (in any letter case). Text such
                    // as "false" or "yes" opens nothing.
                    if (SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_ISchat") != null && SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_ISchat") != "" && SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_ISchat").equalsIgnoreCase("true")){
                        // KEY_pip_activity picks the target: "profile" opens the profile screen,
                        // "recharge" opens the coins screen, and any other value opens chat.
                        if(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_pip_activity").equalsIgnoreCase("profile")){
                            Intent i = new Intent(getApplicationContext(), Show_profile_detials_screen.class);
                            i.putExtra("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_friend_id"));
                            startActivity(i);
                        }else if(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_pip_activity").equalsIgnoreCase("recharge")){
                            Intent rec = new Intent(getApplicationContext(), Coins_screen_activity.class);
                            startActivity(rec);
                        }else {
                            // The chat screen is rebuilt entirely from the stored KEY_chat_*
                            // values.
                            Intent i = new Intent(getApplicationContext(), Chat.class);
                            i.putExtra("chatwith", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_chatwith"));
                            i.putExtra("image", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_image"));
                            i.putExtra("friend_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_friend_id"));
                            i.putExtra("gender", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_gender"));
                            i.putExtra("status", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_status"));
                            i.putExtra("is_block", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_chat_is_block"));
                            startActivity(i);
                        }
                        // Resetting the flag to "false" makes the reopen happen once; the next
                        // pause leaves the current screen alone.
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_chat_ISchat", "false");
                    }
                }
            });

        }
    }
    /**
     * Asks the server to notify the friend of a call, sending the caller id, the friend id and
     * ran_num, which later becomes the room id. The call screen opens only from the success reply.
     */
    public  void user_send_call_FCM(final String ran_num, final String friend_client_id, final String friend_name, final String friend_image){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/apis/send_fcm_call.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject:fcm",response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // A reply with no "error" field shows the generic failure toast. A
                            // reply that is not JSON is only logged.
                            if(mainObject.has("error")) {
                                // "2" means the caller blocked this friend, and "0" shows the
                                // server's error_msg. Any other value is treated as success.
                                if (mainObject.getString("error").equalsIgnoreCase("2")) {
                                    Toast.makeText(BaseActivity.this, "You blocked " + friend_name , Toast.LENGTH_SHORT).show();
                                } else if (mainObject.getString("error").equalsIgnoreCase("0")) {
                                    Toast.makeText(BaseActivity.this, mainObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The calling flag is stored before the call screen starts.
                                    SharedPreferencesHelper.putKey(getApplicationContext(),"KEY_is_calling","true");
                                    // Example: reply {"error":"1"} leads to connectToRoom with
                                    // iscall true, so CallActivity receives ran_num as room_id,
                                    // "false" as blur_bool and "yes" as is_cal.
                                    connectToRoom(ran_num, false, false, false, 0, friend_name, false, friend_image, friend_client_id,true);
                                }
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure only shows a toast; no call screen opens.
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // The caller is identified by the client id cached under KEY_client_id.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("friend_client_id", friend_client_id);
                params.put("ran_num", ran_num);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * Reports presence to the server and refreshes cached balances from the reply; the status text
     * is sent under two parameter names.
     */
    public  void  user_setoffline(final String status){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/apis/set_user_offline.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::",response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if(mainObject.has("error")) {
                                // Here "1" is the success code. getString throws for a missing
                                // field, and the catch below then skips every later field: if
                                // "coins" is absent, diamonds is stored but coins and redpro are
                                // not.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", mainObject.getString("diamonds"));
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", mainObject.getString("coins"));
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_redpro", mainObject.getString("redpro"));
                                    // withdraw is optional and is stored only when present.
                                    if(mainObject.has("withdraw")) {
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_withdraw", mainObject.getString("withdraw"));
                                    }
                                    // is_lucky is read only when is_spin is present; if is_spin
                                    // exists without is_lucky, is_spin is saved and then the
                                    // exception is caught.
                                    if(mainObject.has("is_spin")) {
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_spin", mainObject.getString("is_spin"));
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_lucky", mainObject.getString("is_lucky"));
                                    }
                                }
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Presence failures are dropped silently, so a missed update shows nothing to
                    // the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));

                params.put("is_goddess_active", status);
                params.put("is_online", status);
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    // Method to check the availability of internet
    private boolean checkConnection() {
        // The state comes from ConnectivityReceiver's static check and is logged on every call.
        Log.e("eeee", "Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }



}
