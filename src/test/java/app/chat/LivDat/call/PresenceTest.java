/*
 * Robolectric tests for presence and the status shown to other users. Some tests change backend
 * values after sign-in, so that a value seen locally proves the screen fetched it. Others open a
 * chat or profile screen and read its status text once the data has loaded. The last test switches
 * the online alert on and off from a profile, and checks the alert record and the pushes sent
 * between those clicks.
 */
package app.chat.LivDat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Chat.Friend_list_screen;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PresenceTest extends SocialTestBase {

    /** A screen coming to the front reports the user online and takes the server's balances; leaving it reports offline. */
    @Test
    public void onlineWhileOnScreenAndBalancesRefreshed() throws Exception {
        String me = signIn("dora", 100);
        // is_online is set to 0 first, so reading 1 later proves that opening the screen reported
        // the user online.
        Backend.set(me, "is_online", "0");
        Backend.set(me, "coins", "777");
        Backend.set(me, "diamonds", "33");
        ActivityController<Friend_list_screen> screen = Robolectric.buildActivity(Friend_list_screen.class).setup();
        idleUntil("balances", () -> key("KEY_coins").equals("777"));
        assertEquals("33", key("KEY_diamonds"));
        assertEquals("1", Backend.user(me).get("is_online"));
        // The spin, lucky and withdraw keys are filled from the same refresh as the balances.
        assertTrue(!key("KEY_is_spin").isEmpty() && !key("KEY_is_lucky").isEmpty() && !key("KEY_withdraw").isEmpty());

        // Pausing the activity alone is enough to make it report offline.
        screen.pause();
        idleUntil("offline", () -> Backend.user(me).get("is_online").equals("0"));
    }

    /** Before login (no KEY_USERNAME) a screen sends no presence. */
    @Test
    public void noPresenceWithoutLogin() throws Exception {
        String me = signIn("dora", 100);
        // Clearing the stored username makes the app look logged out, while the other stored keys
        // keep their values.
        key("KEY_USERNAME", "");
        Backend.set(me, "is_online", "0");
        Backend.set(me, "coins", "777");
        // Setup followed by pause runs the full cycle of coming to the front and leaving.
        Robolectric.buildActivity(Friend_list_screen.class).setup().pause();
        // Lets any request finish, so an unchanged is_online of 0 and the old local 100 coins show
        // that nothing was sent or fetched.
        idleUntilReplied();
        assertEquals("0", Backend.user(me).get("is_online"));
        assertEquals("100", key("KEY_coins"));
    }

    /** The chat header shows "Online" for an online friend and "Last seen ..." once the friend is offline. */
    @Test
    public void chatHeaderShowsOnlineOrLastSeen() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        // ann sends a friend request and the user accepts it, making the two Accepted friends for
        // the chat.
        Backend.post("friend_request", "client_id", ann, "friend_id", me);
        Backend.post("request_status", "client_id", me, "friend_id", ann, "status", "Accepted");
        // No offline call has been made for ann yet, so the header should read Online.
        Chat chat = open(Chat.class, chatIntent(ann));
        TextView status = chat.findViewById(R.id.online_status);
        idleUntil("online", () -> status.getText().toString().equals("Online"));

        // After ann is set offline, a second Chat is opened so the header is read again from fresh
        // data.
        Backend.post("set_user_offline", "client_id", ann, "is_online", "0", "is_goddess_active", "0");
        Chat later = open(Chat.class, chatIntent(ann));
        TextView laterStatus = later.findViewById(R.id.online_status);
        idleUntil("last seen", () -> laterStatus.getText().toString().startsWith("Last seen "));
    }

    /** A profile shows Online, Busy (in a call) or Offline with the time since last seen. */
    @Test
    public void profileShowsOnlineBusyOffline() throws Exception {
        signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        assertEquals("Online", profileStatus(ann, null));
        // An is_online value of 2 reads as Busy.
        Backend.set(ann, "is_online", "2");
        assertEquals("Busy", profileStatus(ann, null));
        // The offline call gives ann a last-seen time for the text below, and the set that follows
        // keeps is_online at 0 whatever the call stored.
        Backend.post("set_user_offline", "client_id", ann, "is_online", "0", "is_goddess_active", "0");
        Backend.set(ann, "is_online", "0");
        // A one-slot array through which profileStatus hands back the screen it opened.
        Show_profile_detials_screen[] shown = new Show_profile_detials_screen[1];
        assertEquals("Offline", profileStatus(ann, shown));
        TextView lastOnline = shown[0].findViewById(R.id.last_online_txt);
        assertEquals(View.VISIBLE, lastOnline.getVisibility());
        assertTrue(lastOnline.getText().toString().endsWith(" ago"));
    }

    /** The profile bell (shown once followed) turns the online alert on; the fan is pushed when the user comes online. */
    @Test
    public void alertWhenUserComesOnline() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        Backend.post("add_friend_follow", "client_id", me, "friend_id", ann);
        Show_profile_detials_screen p = open(Show_profile_detials_screen.class,
                new Intent(app, Show_profile_detials_screen.class).putExtra("client_id", ann));
        View bell = p.findViewById(R.id.notification_alert_img);
        // Waits for both the bell and the Following label, so the click acts on follow state that
        // has loaded.
        idleUntil("bell", () -> bell.getVisibility() == View.VISIBLE && "Following".equals(
                ((TextView) p.findViewById(R.id.follow_btn_frend_txt)).getText().toString()));
        bell.performClick();
        idleUntil("alert on", () -> "Notification On".equals(ShadowToast.getTextOfLatestToast()));
        // The reminder record for this pair now reports is_join true.
        assertTrue(Backend.post("get_friend_online_reminder", "client_id", me, "friend_id", ann).contains("\"is_join\":\"true\""));

        // ann goes offline, then comes back with is_online 1. The newest push to the user then
        // carries the activity "online".
        Backend.post("set_user_offline", "client_id", ann, "is_online", "0", "is_goddess_active", "0");
        Backend.post("set_user_offline", "client_id", ann, "is_online", "1", "is_goddess_active", "1");
        List<Map<String, String>> pushes = Backend.pushes(me);
        assertEquals("online", pushes.get(pushes.size() - 1).get("activity"));

        // A second click on the bell turns the alert off and sets is_join to false.
        bell.performClick();
        idleUntil("alert off", () -> "Notification Off".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.post("get_friend_online_reminder", "client_id", me, "friend_id", ann).contains("\"is_join\":\"false\""));
    }

    /**
     * Builds the extras Chat reads. The name and gender come from the friend's backend record, the
     * image is empty, the status is Accepted and the friend is not blocked.
     */
    private Intent chatIntent(String friend) {
        Map<String, String> f = Backend.user(friend);
        return new Intent(app, Chat.class).putExtra("chatwith", f.get("username")).putExtra("image", "")
                .putExtra("friend_id", friend).putExtra("gender", f.get("gender")).putExtra("status", "Accepted")
                .putExtra("is_block", "false");
    }

    /**
     * Opens a profile and waits until the name reads "@" plus the username, which marks the data
     * as loaded. It then returns the status text, and hands back the screen through out when out
     * is not null.
     */
    private String profileStatus(String user, Show_profile_detials_screen[] out) {
        Show_profile_detials_screen p = open(Show_profile_detials_screen.class,
                new Intent(app, Show_profile_detials_screen.class).putExtra("client_id", user));
        TextView status = p.findViewById(R.id.online_status_txt);
        TextView name = p.findViewById(R.id.client_user_name);
        idleUntil("profile", () -> name.getText().toString().equals("@" + Backend.user(user).get("username")));
        if (out != null) {
            out[0] = p;
        }
        return status.getText().toString();
    }
}
