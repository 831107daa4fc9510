/*
 * Covers random partner search end to end. The tests cover matching on the connecting page, the
 * partner's side reached through a push message, and leaving before a match reply arrives. They
 * also cover the match screen, the search screen's card or its goddess-wall fallback, and the
 * match call's free preview, blur and paid minutes. Each test starts from the signed-in user set
 * up in users(), with a fixed per-minute partner charge. The coin assertions follow from these
 * numbers: 100 coins minus 15 per paid minute gives 85, then 70, then 55. Partner actions inside a
 * call are simulated by pushing messages to the call room's Firebase node.
 */
package app.chat.LivDat.call.Search.New_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.MyFirebaseMessagingService;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_new_search;
import app.chat.LivDat.call.Search.Connecting_Page_screen;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RandomSearchTest extends AppTest {

    /**
     * These are the signed-in user's id, the partner's id and the partner's display name, filled
     * anew before each test. Later assertions compare intent extras and backend records against
     * them.
     */
    String me;
    String partner;
    String partnerName;

    @Before
    public void users() throws Exception {
        // Granting camera and microphone up front means the call screens can start without a
        // permission prompt blocking their flow.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        me = signIn("ravi", 100);
        partner = Backend.addUser("neha", "female", "India", 50);
        // A charge of 15 per minute against the 100 starting coins gives the worked balances
        // asserted later: one paid minute leaves 85, two leave 70, three leave 55, and 5 coins is
        // too few for a single minute.
        Backend.set(partner, "call_charges", "15");
        partnerName = Backend.user(partner).get("username");
        // These two search filters produce the "Female · India" label checked on the connecting
        // page.
        key("KEY_choose_gender", "Female");
        key("KEY_choose_region", "India");
    }

    /**
     * Returns null when nothing was pushed to that user; otherwise it returns the most recent
     * push, which is the last element of the backend's list.
     */
    static Map<String, String> lastPush(String to) {
        List<Map<String, String>> all = Backend.pushes(to);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * Builds the same extras that the match screen is shown to pass to the call screen. The call
     * tests can therefore open a call directly for any room name without going through a search
     * first.
     */
    Intent matchCall(String room) {
        return new Intent(app, Search_CallActivity.class).putExtra("room_id", room).putExtra("friend_id", partner)
                .putExtra("friend_name", partnerName).putExtra("friend_gender", "female").putExtra("friend_image", "")
                .putExtra("is_follow", "0").putExtra("type", "search");
    }

    /**
     * Imitates the partner's side of a call by pushing one entry to the room's Firebase node. The
     * entry holds the given field and value together with the partner's name and a fixed time. The
     * call screen's reaction to is_blur or is_continue is what the tests then wait for.
     */
    void partnerWrites(String room, String field, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(field, value);
        m.put("user", partnerName);
        m.put("time", "10:00 AM");
        new Firebase("https://db.example/goddess/" + room).push().setValue(m);
    }

    @Test
    public void connectingPageMatchesAWaitingPartnerWhoGetsThePush() {
        // Puts the partner into the search queue with empty gender and country before the page
        // opens, so the page's own search finds her waiting.
        Backend.post("search", "client_id", partner, "gender", "", "country", "");
        Connecting_Page_screen page = open(Connecting_Page_screen.class);
        assertEquals("Female · India", ((TextView) page.findViewById(R.id.filter_txt)).getText().toString());
        // The started intent carries the room name that the rest of the test uses to check the
        // partner's push and the push-driven match.
        Intent match = started(page);
        assertEquals(Friend_Search_Video_screen.class.getName(), match.getComponent().getClassName());
        assertEquals(partner, match.getStringExtra("friend_id"));
        String room = match.getStringExtra("roomid");
        assertNotNull(room);
        // After a match the connecting flag is expected to read "false", which is why the test
        // sets it back to "true" before replaying the push below.
        assertEquals("false", key("KEY_is_connecting"));

        Map<String, String> push = lastPush(partner);
        assertEquals("search", push.get("activity"));
        assertEquals(room, push.get("body"));
        // From here on the same device plays the partner receiving the push, so the flag is set as
        // if it were still searching.
        key("KEY_is_connecting", "true");
        Bundle b = new Bundle();
        b.putString("activity", "search");
        b.putString("title", push.get("title"));
        b.putString("body", push.get("body"));
        b.putString("gcm.notification.title", push.get("title"));
        b.putString("gcm.notification.body", push.get("body"));
        // Delivers the push in the way the messaging service receives it: a MESSAGING_EVENT intent
        // whose extras repeat the title and body under both the plain and the gcm.notification
        // keys.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(b)).create().startCommand(0, 1);
        // The lambda cannot assign a local variable, so a one-element array carries the started
        // intent out of the wait.
        Intent[] got = new Intent[1];
        idleUntil("push match", () -> (got[0] = shadowOf((Application) app).getNextStartedActivity()) != null);
        assertEquals(Friend_Search_Video_screen.class.getName(), got[0].getComponent().getClassName());
        assertEquals(room, got[0].getStringExtra("roomid"));
        // The push-opened match screen names the searcher, the signed-in user, as the one to call;
        // this is the reverse of the connecting page, which named the partner.
        assertEquals(me, got[0].getStringExtra("id"));
        assertEquals("false", key("KEY_is_connecting"));
    }

    @Test
    public void aSearchLeftBeforeItsMatchReplyOpensNoMatch() {
        Backend.post("search", "client_id", partner, "gender", "", "country", "");
        Connecting_Page_screen page;
        // The screen is built and its cancel button is clicked while holding the Backend class
        // monitor. Any backend work that synchronizes on the same class therefore cannot reply
        // until the screen has been left. The test then checks that the late reply starts nothing.
        synchronized (Backend.class) {
            page = Robolectric.buildActivity(Connecting_Page_screen.class).setup().get();
            page.findViewById(R.id.cancel_btn).performClick();
        }
        idleUntilReplied();
        assertNull(next(page));

        // A second waiting user is added because the partner already took part in the first
        // search; the same check is then repeated on the search screen's exit button.
        Backend.post("search", "client_id", Backend.addUser("asha", "female", "India", 50), "gender", "", "country", "");
        Search_new_Screen screen;
        synchronized (Backend.class) {
            screen = Robolectric.buildActivity(Search_new_Screen.class).setup().get();
            screen.findViewById(R.id.exit_img).performClick();
        }
        idleUntilReplied();
        assertNull(next(screen));
    }

    @Test
    public void matchScreenRecordsHistoryAndOpensTheMatchCall() throws Exception {
        // A fixed room name is used so the call intent's room_id can be compared against it.
        Intent i = new Intent(app, Friend_Search_Video_screen.class).putExtra("roomid", "LivDat42").putExtra("id", partner);
        Friend_Search_Video_screen screen = open(Friend_Search_Video_screen.class, i);
        Intent call = started(screen);
        assertEquals(partnerName, ((TextView) screen.findViewById(R.id.friend_name_txt)).getText().toString());
        assertEquals(Search_CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("LivDat42", call.getStringExtra("room_id"));
        assertEquals(partner, call.getStringExtra("friend_id"));
        assertEquals(partnerName, call.getStringExtra("friend_name"));
        assertEquals("female", call.getStringExtra("friend_gender"));
        assertEquals("search", call.getStringExtra("type"));
        // Opening the match screen must also have recorded the partner in the searcher's search
        // history on the backend.
        String history = Backend.post("get_search_history", "client_id", me);
        assertTrue(history, history.contains(partnerName));
    }

    @Test
    public void aMatchDeliveredByPushIsHandedOutOnce() {
        // Both users search, so the backend pairs them and pushes the room to the signed-in user.
        // That pushed room is then consumed by opening the match screen.
        Backend.post("search", "client_id", me, "gender", "", "country", "");
        Backend.post("search", "client_id", partner, "gender", "", "country", "");
        open(Friend_Search_Video_screen.class, new Intent(app, Friend_Search_Video_screen.class)
                .putExtra("roomid", lastPush(me).get("body")).putExtra("id", partner));
        // Searching again must not hand out the same match a second time, so the screen stays in
        // its searching layout.
        Search_new_Screen again = open(Search_new_Screen.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_search).getVisibility());
    }

    @Test
    public void searchScreenShowsTheCardOrOffersTheGoddessWall() {
        Backend.post("search", "client_id", partner, "gender", "", "country", "");
        Search_new_Screen found = open(Search_new_Screen.class);
        // The partner card becomes visible only after the backend reply arrives, so the test waits
        // for it.
        idleUntil("partner card", () -> found.findViewById(R.id.layout_person).getVisibility() == View.VISIBLE);
        assertEquals(partnerName, ((TextView) found.findViewById(R.id.friend_name_txt)).getText().toString());
        Intent match = next(found);
        assertEquals(Friend_Search_Video_screen.class.getName(), match.getComponent().getClassName());
        assertEquals(partner, match.getStringExtra("friend_id"));
        // Going on to the match screen closes the search screen.
        assertTrue(found.isFinishing());

        Search_new_Screen none = open(Search_new_Screen.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_search).getVisibility());
        idleUntilReplied();
        // With no one waiting, the main looper's clock is moved 33 seconds so the screen's delayed
        // steps run. The latest dialog is then expected to offer the goddess wall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33));
        Dialog noMatch = ShadowDialog.getLatestDialog();
        noMatch.findViewById(R.id.open_godess).performClick();
        assertEquals(Goddess_wall_new_search.class.getName(), next(none).getComponent().getClassName());
    }

    @Test
    public void matchCallBlurContinueAndPaidMinute() throws Exception {
        // Opening a match call marks the user as in a call before anyone joins.
        Search_CallActivity call = open(Search_CallActivity.class, matchCall("LivDat77"));
        assertEquals("true", key("KEY_Is_inCall"));
        // A second RtcEngine joining the same channel plays the partner, and the call fragment is
        // shown once the two are connected.
        RtcEngine her = RtcEngine.create(null, "app", new IRtcEngineEventHandler() { });
        her.joinChannel(null, "LivDat77", "", 0);
        idleUntil("connected", () -> call.findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        idleUntilReplied();
        String left = ((TextView) call.findViewById(R.id.counter_thirty_txt)).getText().toString();
        // The 30-second free-preview counter reads 30, or 29 if one tick has already run by the
        // time it is read.
        assertTrue(left, left.matches("29|30"));

        partnerWrites("LivDat77", "is_blur", "true");
        idleUntil("partner blurred", () -> call.findViewById(R.id.blur_img).getVisibility() == View.VISIBLE);
        partnerWrites("LivDat77", "is_continue", "true");
        // When the partner continues, one paid minute is charged, taking 100 down to 85 both
        // locally and on the backend, and the charges label is hidden.
        idleUntil("paid minute", () -> "85".equals(key("KEY_coins")));
        assertEquals("85", Backend.user(me).get("coins"));
        assertEquals(View.GONE, call.findViewById(R.id.charges_txt).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        call.findViewById(R.id.next_person_btn).performClick();
        assertEquals(Search_new_Screen.class.getName(), next(call).getComponent().getClassName());
        // Sixty seconds into the paid call a second minute falls due, taking 85 down to 70 even
        // though the user has already moved on to the next person.
        idleUntil("second minute", () -> "70".equals(key("KEY_coins")));
        // Another 61 seconds pass after leaving, and the balance must stay at 70, so no third
        // minute is charged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntilReplied();
        assertEquals("70", Backend.user(me).get("coins"));
        her.leaveChannel();

        // The controller is kept so the test can drive this screen's lifecycle to destroy after
        // back is pressed.
        ActivityController<Search_CallActivity> back = Robolectric.buildActivity(Search_CallActivity.class, matchCall("LivDat78")).setup();
        her.joinChannel(null, "LivDat78", "", 0);
        idleUntil("connected", () -> back.get().findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        partnerWrites("LivDat78", "is_continue", "true");
        idleUntil("paid minute", () -> "55".equals(key("KEY_coins")));
        idleUntilReplied();
        back.get().onBackPressed();
        back.pause().stop().destroy();
        // After back and destroy, 61 more seconds pass and the balance stays at 55, one minute (15
        // coins) below 70.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntilReplied();
        assertEquals("55", Backend.user(me).get("coins"));
    }

    @Test
    public void freePreviewEndsAfterThirtySecondsOrWhenThePartnerLeavesAndBackEndsItForGood() throws Exception {
        Search_CallActivity call = open(Search_CallActivity.class, matchCall("LivDat88"));
        RtcEngine her = RtcEngine.create(null, "app", new IRtcEngineEventHandler() { });
        her.joinChannel(null, "LivDat88", "", 0);
        idleUntil("connected", () -> call.findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        // Thirty-one seconds lets the 30-second free preview expire with no one continuing. The
        // screen moves to search and the balance stays at its full 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Search_new_Screen.class.getName(), next(call).getComponent().getClassName());
        assertEquals("100", Backend.user(me).get("coins"));
        her.leaveChannel();

        Search_CallActivity left = open(Search_CallActivity.class, matchCall("LivDat89"));
        RtcEngine other = RtcEngine.create(null, "app", new IRtcEngineEventHandler() { });
        other.joinChannel(null, "LivDat89", "", 0);
        idleUntil("connected", () -> left.findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        // The partner leaving during the preview also ends the call and starts the search screen.
        other.leaveChannel();
        assertEquals(Search_new_Screen.class.getName(), started(left).getComponent().getClassName());

        ActivityController<Search_CallActivity> back = Robolectric.buildActivity(Search_CallActivity.class, matchCall("LivDat87")).setup();
        other.joinChannel(null, "LivDat87", "", 0);
        idleUntil("connected", () -> back.get().findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        idleUntilReplied();
        back.get().onBackPressed();
        back.pause().stop().destroy();
        // Once the call is left with back and destroyed, the preview timer's expiry must start
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(next(back.get()));
        // Even a late continue from the partner must not charge a call already left, so the
        // balance is still 100 after another minute.
        partnerWrites("LivDat87", "is_continue", "true");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntilReplied();
        assertEquals("100", Backend.user(me).get("coins"));
    }

    @Test
    public void continuingWithTooFewCoinsShowsTheServerMessage() throws Exception {
        // Five coins are set both on the backend and in the local key, fewer than the 15-coin
        // charge.
        Backend.set(me, "coins", "5");
        key("KEY_coins", "5");
        Search_CallActivity call = open(Search_CallActivity.class, matchCall("LivDat66"));
        RtcEngine her = RtcEngine.create(null, "app", new IRtcEngineEventHandler() { });
        her.joinChannel(null, "LivDat66", "", 0);
        idleUntil("connected", () -> call.findViewById(R.id.call_fragment_container).getVisibility() == View.VISIBLE);
        partnerWrites("LivDat66", "is_continue", "true");
        // The refusal text comes from the server, and neither the local nor the backend balance
        // changes.
        idleUntil("refused", () -> "Not enough coins".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("5", key("KEY_coins"));
        assertEquals("5", Backend.user(me).get("coins"));
        her.leaveChannel();
    }
}
