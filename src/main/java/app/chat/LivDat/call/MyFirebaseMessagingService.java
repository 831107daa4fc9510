/*
 * Handles incoming Firebase push messages by reading the notification title and body plus the data
 * fields activity, title, body and image_user, then reacting to the message kind.
 * onMessageReceived refreshes the stored coin and diamond balances with a POST when a client id is
 * saved, then queues work on the main looper. There, sendNotification opens call or search
 * screens, sends in-process broadcasts, updates stored counters or clears preferences, and then
 * shows a system notification that opens Splash_sceen. The fields data_title, data_body and
 * image_url carry message values from onMessageReceived into sendNotification. For that reason the
 * image runnable has to run before the notification runnable, and main-looper posting order makes
 * sure it does.
 */
package app.chat.LivDat.call;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import app.chat.LivDat.call.Login.Splash_sceen;
import app.chat.LivDat.call.Search.New_search.Friend_Search_Video_screen;
import app.chat.LivDat.call.WebRtc.Calling_sceen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Per-message values copied from the data payload; data_title and data_body keep their earlier
     * values when a message has no "title" key.
     */
    String activity,data_title,data_body;
    /**
     * Fetched on first use in sendNotification and then reused for later messages handled by this
     * instance.
     */
    private NotificationManager notifManager;
    private NotificationChannel mChannel;
    ApplicationController applicationController;
    String image;
    Bitmap imageb;
    Activity context;
    /**
     * Server file name of the sender's picture, set by the follow/calling runnable and read by
     * sendNotification, where an empty value means the bundled heart bitmap is used.
     */
    String image_url="";
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification part, so title and body stay null and are passed
        // on as null.
        final String noti_title = notification != null ? notification.getTitle() : null;
        final String noti_body = notification != null ? notification.getBody() : null;
        Log.d(TAG, "Notification Message Body: " + noti_body);
        final Map DAta = remoteMessage.getData();
         activity = (String) DAta.get("activity");
        // "body" is read only together with "title", so a message carrying only body leaves
        // data_body unchanged.
        if(DAta.containsKey("title")){
            data_title = (String) DAta.get("title");
            data_body = (String) DAta.get("body");
        }
        // Final snapshots for the runnables below, because the fields may change before the posted
        // code runs.
        final String msg_activity = activity;
        final String msg_data_title = data_title;
        final String msg_data_body = data_body;
        Log.d(TAG, "activity:::"+activity);

        applicationController = ApplicationController.getInstance();
        // Follow and calling messages that carry image_user get extra main-thread work: a toast
        // for follow only, image_url set, and on Android O and later a notification with id 0 on
        // the "Livdat" channel, which the id 0 notification from sendNotification then replaces.
        if (activity != null && (activity.equalsIgnoreCase("follow") || activity.equalsIgnoreCase("calling"))){
          if(DAta.containsKey("image_user")) {
              Handler mainHandler = new Handler(Looper.getMainLooper());
              mainHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (msg_activity.equalsIgnoreCase("follow")) {
                          Toast.makeText(getApplicationContext(), noti_title + "\n" + noti_body, Toast.LENGTH_SHORT).show();
                      }
                      // Set here because the main looper runs posts in order, so this value is in
                      // place before the runnable posted at the end of onMessageReceived calls
                      // sendNotification.
                      image_url = (String) DAta.get("image_user");
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                          NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                          // Channel name and description are taken from this message's title and
                          // body.
                          NotificationChannel notificationChannel = new NotificationChannel("Livdat", noti_title, NotificationManager.IMPORTANCE_HIGH);
                          notificationChannel.setDescription(noti_body);
                          notificationChannel.enableLights(true);
                          notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                          notificationChannel.enableVibration(true);
                          notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                          notificationManager.createNotificationChannel(notificationChannel);
                          NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Livdat")
                                  .setSmallIcon(R.drawable.heart_transparent)
                                  .setContentTitle(noti_title)
                                  .setContentText(noti_body)
                                  .setAutoCancel(true);
                          NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                          notificationManager1.notify(0, notificationBuilder.build());
                      }
                  }
              });
          }
        }
        // Balances are refreshed on a message only when a non-empty client id is stored.
        String sharedClient_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        if (sharedClient_id != null && !sharedClient_id.equals("")) {
            send_coins();
        }
        // Notification handling runs on the main thread, after the image runnable above if one was
        // posted.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable()
        {
            @Override
            public void run() {
                // Restores the snapshot so sendNotification reads this message's title and body
                // even if the fields changed in between.
                data_title = msg_data_title;
                data_body = msg_data_body;
                sendNotification(noti_title,noti_body,msg_activity);
            }
        });
    }

    /**
     * Posts the stored client id and saves coins and diamonds from the reply; it uses
     * applicationController, so it must run after onMessageReceived has assigned that field.
     */
    private void send_coins() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_user_coins.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A reply counts only when "error" is "1" in any case, e.g.
                            // {"error":"1","coins":"20","diamonds":"3"} stores "20" and "3"; any
                            // other value leaves the stored balances as they are.
                            if (jsonObj.has("error")) {
                                String status = jsonObj.getString("error");
                                if (status.equalsIgnoreCase("1")) {
                                    Log.e("value of coin::s", jsonObj.getString("coins"));
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_coins", jsonObj.getString("coins"));
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_diamonds", jsonObj.getString("diamonds"));
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON ends here, as does a missing key; a missing
                            // "diamonds" arrives here after coins were already saved.
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors are ignored and leave the stored balances
                    // unchanged.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters

                Map<String, String> params = new HashMap<String, String>();
                // Read when the request builds its body, so the id stored at send time is the one
                // posted.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id"));
                //returning parameters
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }


    /**
     * Acts on the message kind, then, for every kind except search, shows a notification with id 0
     * that opens Splash_sceen; title and body come from the notification part, while calling reads
     * the data_title and data_body fields instead.
     */
    private void sendNotification(String title, String body,String activity) {
        Intent intent = null;
            if(activity!= null){
                String Is_inCall = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_Is_inCall");
                if (activity.equalsIgnoreCase("calling")) {
                    Log.d(TAG, "title:::"+data_title);
                    // data title has the form "name-id"
                    int sep = data_title == null ? -1 : data_title.lastIndexOf('-');
                    String FRIEND_ID = sep < 0 ? "" : data_title.substring(sep + 1);
                    String FRIEND_Name = sep < 0 ? data_title : data_title.substring(0, sep);
                    Log.d(TAG, "Notification FRIEND_ID: " + FRIEND_ID);
                    Log.d(TAG, "Notification FRIEND_Name: " + FRIEND_Name);
                    intent = new Intent(this, Calling_sceen.class);
                    // The room id for a call comes from the data body.
                    intent.putExtra("roomid",data_body);
                    intent.putExtra("friend_id",FRIEND_ID);
                    intent.putExtra("FRIEND_Name",FRIEND_Name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The call screen opens only when an id was found and KEY_Is_inCall is stored
                    // as "false"; otherwise only the notification below is shown.
                    if(sep >= 0 && Is_inCall.equalsIgnoreCase("false")){
                        startActivity(intent);
                    }
                }
                else if (activity.equalsIgnoreCase("decline_close")){
                    // Tells open screens, through an in-process broadcast with extra decline "1",
                    // that the caller closed the call; the plain decline branch sends the same
                    // extra under a different action name.
                    Intent intent_close = new Intent("custom-decline_notification_close");
                    intent_close.putExtra("decline", "1");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_close);
                }
                else if (activity.equalsIgnoreCase("decline")){
                    Intent intent_decline = new Intent("custom-decline_notification");
                    intent_decline.putExtra("decline", "1");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_decline);
                }
                else  if(activity.equalsIgnoreCase("search")) {
                    // Acts only while a search is waiting, and the flag is set to "false" before
                    // launching so a later search message does not open a second screen.
                    String is_connecting = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_connecting");
                    Log.e(TAG, "KEY_is_connecting::"+is_connecting);
                    if (is_connecting.equalsIgnoreCase("true")) {
                        Log.d(TAG, "title:::"+title);
                        // Expects a title shaped like "Bob-42 found", which yields id "42": the
                        // text after the first hyphen, up to the next space; the room id comes
                        // from the notification body.
                        String FRIEND_ID = title.split("-")[1].split(" ")[0];
                        Log.d(TAG, "Notification FRIEND_ID: " + FRIEND_ID);
                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_connecting", "false");
                        intent = new Intent(this, Friend_Search_Video_screen.class);
                        intent.putExtra("roomid",body);
                        intent.putExtra("id",FRIEND_ID);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Returns early, so search messages never produce a system notification.
                    return;
                }
                else  if(activity.equalsIgnoreCase("admin_noti")) {

                    String Is_count = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_admin_message_count");
                    // An empty stored count counts as zero, so "" becomes "1" and "4" becomes "5".
                    int count_plus = (Is_count.isEmpty() ? 0 : Integer.valueOf(Is_count)) + 1;
                    String new_count = String.valueOf(count_plus);
                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_admin_message_count", new_count);
                    Intent intent_admin_count = new Intent("custom-admin_notification");
                    // Count extra "1" marks a new admin notification, and admin_chat sends "2" on
                    // the same action.
                    intent_admin_count.putExtra("count", "1");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_admin_count);

                    // On Lollipop and later this posts id 0 on "Livdat", which the general
                    // notification below then replaces.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BitmapDrawable mDrawable = (BitmapDrawable) getDrawable(R.drawable.heart);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                R.drawable.heart);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Livdat")
                                .setSmallIcon(R.drawable.heart_transparent)
                                .setLargeIcon(icon)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setAutoCancel(true);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                }

                else  if(activity.equalsIgnoreCase("admin_chat")) {
                    Intent intent_admin_count = new Intent("custom-admin_notification");
                    intent_admin_count.putExtra("count", "2");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_admin_count);
                }

                else  if(activity.equalsIgnoreCase("deactivated")) {
                    // Clears all stored preferences and restarts at the splash screen; the
                    // notification below is still shown afterwards.
                    SharedPreferencesHelper.removeclear(getApplicationContext());
                    intent = new Intent(getApplicationContext(), Splash_sceen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else  if(activity.equalsIgnoreCase("online")) {
                }
            }
        // Replaces any intent built above (those screens were already started); this one is the
        // tap target only before Android O.
        intent = new Intent(this, Splash_sceen.class);
        if (notifManager == null) {
            notifManager =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String default_channel_id = getString(R.string.default_notification_channel_id);
            Log.e("values inside oreooo", "oreaooo");
            // The channel is created only when missing, so the title of the first message that
            // created it stays as the channel name.
            if (notifManager.getNotificationChannel(default_channel_id) == null) {

                NotificationChannel mChannel = new NotificationChannel
                        (default_channel_id, title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(mChannel);
            }

            // setChannelId further down sets this same channel id, so the default channel is the
            // channel actually used.
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), default_channel_id);
           // Tap target on O and later: Splash_sceen with CLEAR_TOP and SINGLE_TOP.
           Intent action = new Intent(this, Splash_sceen.class);
            action.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bitmap icon = null;

            // The sender picture is downloaded into the large icon on the main looper; an
            // IOException or NetworkOnMainThreadException is caught and printed, and icon then
            // stays null.
            if(!image_url.equalsIgnoreCase("")) {
                Log.e("######image_url:######", image_url);
                try {
                    URL url = new URL("https://api.example/images/" + image_url);
                    icon = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                } catch (IOException e) {
                    System.out.println(e);
                } catch (NetworkOnMainThreadException e) {
                    System.out.println(e);
                }
            }
            else{
                // Without a picture name, the bundled heart bitmap is used as the large icon.
                BitmapDrawable mDrawable = (BitmapDrawable) getDrawable(R.drawable.heart);
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.heart);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, action, 0);
            builder.setContentTitle(title)
                    .setSmallIcon(R.drawable.heart_transparent)
                    .setContentText(body)
                    .setLargeIcon(icon)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(body)
                    .setChannelId(default_channel_id)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            Notification note = builder.build();

            // Id 0 replaces any earlier notification from this app that used id 0.
            notifManager.notify(0, note);
        }
        else {
                Log.e("values outside oreooo", "oreaooo");
                // Before O there is no channel; this notification plays the default notification
                // sound, and FLAG_ONE_SHOT lets its tap intent be sent only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BitmapDrawable mDrawable = (BitmapDrawable) getDrawable(R.drawable.boy);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.heart);
                Notification.Builder notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.heart_transparent)
                        .setContentTitle(title)
                        .setLargeIcon(icon)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notificationBuilder.build());
            }
    }
}
