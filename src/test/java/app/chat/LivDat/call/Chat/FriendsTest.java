/*
 * Robolectric tests of the friends area: the friends list with its All and Online tabs, search,
 * answering friend requests, finding and following users, and plain screen launches. Each test
 * seeds users and relations on the in-process Backend, then opens screens directly or by following
 * the intent the previous screen started. Before reading rows, each test waits for the
 * RecyclerView adapters to reach the expected counts. The list helper finds a tab's RecyclerView
 * by scanning the fragment manager for the All_online_fragment whose type matches, so it can only
 * succeed once that fragment's view exists.
 */
package app.chat.LivDat.call.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.SocialTestBase;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends SocialTestBase {

    /**
     * Makes other and me friends: other sends the request and me accepts it. It returns other's id
     * so the call can wrap addUser directly.
     */
    private String friends(String me, String other) {
        Backend.post("friend_request", "client_id", other, "friend_id", me);
        Backend.post("request_status", "client_id", me, "friend_id", other, "status", "Accepted");
        return other;
    }

    /** Home → friends; the All tab lists friends with last message and unread count, the Online tab only those online; a row opens the chat. */
    @Test
    public void friendsListOpensChat() throws Exception {
        String me = signIn("dora", 100);
        String ann = friends(me, Backend.addUser("ann", "female", "Brazil", 0));
        String bob = friends(me, Backend.addUser("bob", "male", "Canada", 0));
        // ann gets one message, "hi dora", so her row shows that text and a count of 1. bob is set
        // offline so that only ann appears in the Online tab.
        Backend.post("send_notification", "client_id", ann, "friend_id", me, "send_mes", "1", "message", "hi dora");
        Backend.set(bob, "is_online", "0");

        Dashboard_screen d = open(Dashboard_screen.class);
        d.findViewById(R.id.friends).performClick();
        // Opens the friends screen from the intent the dashboard started.
        Friend_list_screen screen = open(Friend_list_screen.class, next(d));
        RecyclerView all = list(screen, "All");
        idleUntil("all friends", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        View annRow = row(all, 0);
        List<String> shown = texts(annRow);
        assertTrue(shown.toString(), shown.contains("ann") && shown.contains("hi dora") && shown.contains("1"));

        RecyclerView online = list(screen, "Online");
        idleUntil("online friends", () -> online.getAdapter() != null && online.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(online, 0)).contains("ann"));

        // Tapping ann's row starts Chat with her id, her name, status Accepted and is_block false.
        annRow.findViewById(R.id.layout).performClick();
        Intent chat = next(screen);
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann, chat.getStringExtra("friend_id"));
        assertEquals("ann", chat.getStringExtra("chatwith"));
        assertEquals("Accepted", chat.getStringExtra("status"));
        assertEquals("false", chat.getStringExtra("is_block"));
    }

    /** Typing in the search box narrows the list to matching friends. */
    @Test
    public void friendsSearch() throws Exception {
        String me = signIn("dora", 100);
        friends(me, Backend.addUser("ann", "female", "Brazil", 0));
        friends(me, Backend.addUser("bob", "male", "Canada", 0));
        Friend_list_screen screen = open(Friend_list_screen.class);
        RecyclerView all = list(screen, "All");
        idleUntil("all friends", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        ((EditText) ((View) all.getParent().getParent()).getRootView().findViewById(R.id.edit_search)).setText("bo");
        idleUntil("search", () -> all.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(all, 0)).contains("bob"));
    }

    /** A request row asks Accept/Reject; Accept makes the pair friends and the reloaded row opens the chat; Reject drops the request. */
    @Test
    public void answerFriendRequests() throws Exception {
        String me = signIn("dora", 100);
        String carl = Backend.addUser("carl", "male", "India", 0);
        String eve = Backend.addUser("eve", "female", "India", 0);
        Backend.post("friend_request", "client_id", carl, "friend_id", me);
        Friend_list_screen screen = open(Friend_list_screen.class);
        RecyclerView all = list(screen, "All");
        idleUntil("request", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);
        // A pending request row opens an Accept/Reject dialog naming the requester instead of
        // opening a chat.
        row(all, 0).findViewById(R.id.layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("carl"));
        ask.findViewById(R.id.accept_btn).performClick();
        idleUntil("accepted", () -> "Accepted".equals(Backend.relation(me, carl)));
        idleUntil("toast", () -> "Friend request accepted".equals(ShadowToast.getTextOfLatestToast()));
        // After acceptance the row is reloaded, and tapping it now starts Chat.
        idleUntilReplied();
        row(all, 0).findViewById(R.id.layout).performClick();
        assertEquals(Chat.class.getName(), next(screen).getComponent().getClassName());

        Backend.post("friend_request", "client_id", eve, "friend_id", me);
        // A local broadcast with reload set to "1" makes the list fetch again, so eve's new
        // request appears as a second row.
        Intent reload = new Intent("custom-friend_reload_request").putExtra("reload", "1");
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(reload);
        idleUntil("eve's request", () -> all.getAdapter().getItemCount() == 2);
        rowWith(all, "eve").findViewById(R.id.layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reject_btn).performClick();
        // Rejecting leaves no relation on the server (an empty string) and drops eve's row from
        // the list.
        idleUntil("rejected", () -> "".equals(Backend.relation(me, eve)));
        idleUntil("list", () -> all.getAdapter().getItemCount() == 1);
        idleUntilReplied();
    }

    /** Home → find users; a search by name lists the match, the follow icon follows and unfollows. */
    @Test
    public void findAndFollowUser() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("annabel", "female", "Brazil", 0);
        Backend.addUser("bob", "male", "Canada", 0);
        Dashboard_screen d = open(Dashboard_screen.class);
        d.findViewById(R.id.search_img).performClick();
        Add_friend_List_screen find = open(Add_friend_List_screen.class, next(d));
        RecyclerView people = find.findViewById(R.id.following_list);
        ((EditText) find.findViewById(R.id.edit_search)).setText("annab");
        idleUntil("match", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1
                && texts(row(people, 0)).contains("annabel"));
        // The same icon both follows and unfollows; each press is checked by its toast and by
        // Backend.follows.
        row(people, 0).findViewById(R.id.add_user_img).performClick();
        idleUntil("followed", () -> "Follow successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.follows(me, ann));
        idleUntilReplied();
        row(people, 0).findViewById(R.id.add_user_img).performClick();
        idleUntil("unfollowed", () -> "Unfollow successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Backend.follows(me, ann));
    }

    /** The area's chat-side screens open from their callers' intents (no extras). */
    @Test
    public void screensOpen() throws Exception {
        signIn("dora", 100);
        assertFalse(open(Friend_list_screen.class).isFinishing());
        assertFalse(open(Add_friend_List_screen.class).isFinishing());
        assertFalse(open(Admin_chat_screen.class).isFinishing());

        // Recreating the screen after setup checks that the All tab still comes back with its
        // list.
        Friend_list_screen restored = Robolectric.buildActivity(Friend_list_screen.class).setup().recreate().get();
        assertTrue(list(restored, "All") != null);
        idleUntilReplied();
    }

    /**
     * Returns the first row whose texts include name, and fails the test when no row does.
     */
    private static View rowWith(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(name)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * For Online the pager moves to page 1; for All it is left where it is. The helper waits until
     * a fragment of the requested type has a view, then returns its recyclerView. found keeps only
     * the first match.
     */
    private static RecyclerView list(Friend_list_screen screen, String type) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        if (type.equals("Online")) {
            pager.setCurrentItem(1);
        }
        RecyclerView[] found = new RecyclerView[1];
        idleUntil(type + " tab", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (found[0] == null && f instanceof All_online_fragment && ((All_online_fragment) f).type.equals(type) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
