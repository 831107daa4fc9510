/*
 * Robolectric tests for MyFirebaseMessagingService. Each test builds a messaging event intent and
 * runs the service on it, then checks the effects on stored keys, toasts, posted notifications,
 * the home badge, the admin inbox and started activities. push sends the same title and body both
 * as notification fields and as data fields, with activity naming the kind of message.
 * dataOnlyCallPushOpensTheCallingScreen builds its own intent without the notification fields, and
 * latestNotification reads back what the service posted.
 */
package app.chat.LivDat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chat.LivDat.call.Chat.Admin_chat_screen;
import app.chat.LivDat.call.Chat.Friend_list_screen;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.Login.Splash_sceen;
import app.chat.LivDat.call.WebRtc.Calling_sceen;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends SocialTestBase {

    /** A follow push toasts its text, refreshes the balances and posts a notification that opens the splash screen. */
    @Test
    public void followPushNotifiesAndRefreshesBalances() throws Exception {
        String me = signIn("dora", 100);
        // Balances change only on the server, so seeing the new values in KEY_coins and
        // KEY_diamonds shows the push triggered a refresh.
        Backend.set(me, "coins", "250");
        Backend.set(me, "diamonds", "9");
        push("follow", "New fan", "ann started following you", "image_user", "");
        idleUntil("balances", () -> key("KEY_coins").equals("250"));
        assertEquals("9", key("KEY_diamonds"));
        // The toast joins title and body with a newline.
        idleUntil("toast", () -> "New fan\nann started following you".equals(ShadowToast.getTextOfLatestToast()));
        Notification n = latestNotification();
        assertEquals("ann started following you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent, and getSavedIntent returns the intent it would
        // start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splash_sceen.class.getName(), tap.getComponent().getClassName());
    }

    /** An admin_noti push counts up the badge on the open home screen, admin_chat marks it "*"; the inbox clears the count. */
    @Test
    public void adminNoticesBadgeAndInbox() throws Exception {
        signIn("dora", 100);
        // Seeds the stored count so the badge starts at 3 and the next notice raises it to 4.
        key("KEY_admin_message_count", "3");
        Dashboard_screen d = open(Dashboard_screen.class);
        TextView badge = d.findViewById(R.id.count_admin);
        assertEquals("3", badge.getText().toString());

        push("admin_noti", "LivDat", "A new notice");
        idleUntil("badge", () -> badge.getText().toString().equals("4"));
        assertEquals("4", key("KEY_admin_message_count"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        push("admin_chat", "LivDat", "Support replied");
        // An admin_chat push replaces the number with * instead of counting.
        idleUntil("star", () -> badge.getText().toString().equals("*"));

        Admin_chat_screen inbox = open(Admin_chat_screen.class);
        RecyclerView rows = inbox.findViewById(R.id.recyclerView);
        idleUntil("inbox", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Opening the inbox resets the stored count to 0.
        assertEquals("0", key("KEY_admin_message_count"));
    }

    /** A notice addressed to other countries is neither in the inbox nor its preview. */
    @Test
    public void inboxKeepsOnlyOwnCountryNotices() throws Exception {
        // The id from signIn is used at once to move the user to Canada on the server, and the
        // stored country is set to match.
        Backend.set(signIn("dora", 100), "country", "Canada");
        key("KEY_country", "Canada");
        String preview = texts(open(Friend_list_screen.class).getWindow().getDecorView()).toString();
        // The preview is the joined texts of the friend list; it must mention the welcome notice
        // but not the multi-guest one.
        assertTrue(preview, preview.contains("Welcome to") && !preview.contains("multi-guest"));
        Admin_chat_screen inbox = open(Admin_chat_screen.class);
        RecyclerView rows = inbox.findViewById(R.id.recyclerView);
        idleUntil("inbox", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).toString().contains("Welcome to"));
    }

    /** A deactivated push clears every preference and opens the splash screen on a new task. */
    @Test
    public void deactivatedPushLogsOut() throws Exception {
        signIn("dora", 100);
        push("deactivated", "Account blocked", "Your account was deactivated");
        // The splash screen is started from the application rather than an activity, so the
        // application's shadow is polled.
        idleUntil("splash", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Splash_sceen.class.getName(), next.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", key("KEY_client_id"));
        assertEquals("", key("KEY_USERNAME"));
    }

    /** A call push that carries only data, with no notification part, still rings the calling screen. */
    @Test
    public void dataOnlyCallPushOpensTheCallingScreen() throws Exception {
        signIn("dora", 100);
        key("KEY_Is_inCall", "false");
        // Only data extras are set here, with no gcm.notification fields.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/Livdat_Broadcasts")
                .putExtra("activity", "calling").putExtra("title", "ann-42").putExtra("body", "Livdat-room");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        idleUntil("the calling screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Calling_sceen.class.getName(), ring.getComponent().getClassName());
        assertEquals("Livdat-room", ring.getStringExtra("roomid"));
        // The title ann-42 is split at the hyphen: 42 becomes friend_id and ann becomes
        // FRIEND_Name, while the body becomes roomid.
        assertEquals("42", ring.getStringExtra("friend_id"));
        assertEquals("ann", ring.getStringExtra("FRIEND_Name"));
    }

    /** The server's "online" alert, arriving before any login, is shown as a notification with its title. */
    @Test
    public void onlineAlertShownAsNotification() throws Exception {
        // There is no signIn here, so the service runs with no stored login.
        push("online", "ann is online", "Say hello to ann");
        idleUntil("notification", () -> latestNotification() != null);
        assertEquals("ann is online", latestNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** A notice arriving after a deactivation (preferences cleared, topic still subscribed) starts the count at 1. */
    @Test
    public void adminNoticeAfterDeactivationCountsFromZero() throws Exception {
        signIn("dora", 100);
        push("deactivated", "Account blocked", "Your account was deactivated");
        // Waiting for the keys to clear before the next push means the count starts from an empty
        // value and must reach 1.
        idleUntil("cleared", () -> key("KEY_client_id").isEmpty());
        push("admin_noti", "LivDat", "A new notice");
        idleUntil("count", () -> key("KEY_admin_message_count").equals("1"));
    }

    /**
     * Builds a topic message that carries title and body both as notification fields and as data,
     * plus activity. data holds extra key and value pairs; a trailing key with no value is skipped
     * by the i + 1 bound, so a two-element data array adds one extra and a three-element one also
     * adds one.
     */
    private void push(String activity, String title, String body, String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/Livdat_Broadcasts")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body)
                .putExtra("activity", activity)
                .putExtra("title", title)
                .putExtra("body", body);
        for (int i = 0; i + 1 < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // startCommand passes the intent to the service's onStartCommand with flags 0 and start id
        // 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /**
     * Returns the most recently posted notification from the shadow NotificationManager, or null
     * when none has been posted, so a null check can serve as an idleUntil condition.
     */
    private Notification latestNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
