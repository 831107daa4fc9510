/*
 * Robolectric tests that drive the nine-seat host screen against the backend, checking its views,
 * the backend broadcast record and the room's chat messages. Most tests call host(), which signs
 * the host in, long-presses go-live on the broadcast setup screen and opens the nine-seat screen
 * with the intent that started. Viewers and guests act by posting straight to the backend. poll()
 * then advances the main looper so the screen picks up those changes before the next check.
 * Results are read back through Backend.broadcast and last(), which returns the newest chat
 * message of a given type.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadcastTest;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadCast_screen;
import livdat.backend.Backend;

/** Nine-seat host, seat guests, moderation, host mic/camera and the end of a broadcast on Multi_nine_screen. */
@RunWith(RobolectricTestRunner.class)
public class MultiNineHostTest extends BroadcastTest {

    /**
     * Before each test, registers a back-facing camera with orientation 90; hostMicAndCamera later
     * expects camOrientation to be that same 90.
     */
    @Before
    public void backCamera() {
        camera(1, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
    }

    /** Long press on go_live_btn of BroadCast_screen; returns the intent of the screen it starts. */
    private Intent goLiveNine(String title) {
        Activity screen = open(BroadCast_screen.class);
        ((EditText) screen.findViewById(R.id.title_name)).setText(title);
        // Go-live is triggered by a long press here; the live screen is not started synchronously,
        // so the next line polls until the setup screen has started an activity, and next() then
        // returns that intent.
        screen.findViewById(R.id.go_live_btn).performLongClick();
        idleUntil("the live screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    /**
     * Signs the host in with a value of 100, then opens the nine-seat screen with the go-live
     * intent. Each test using it starts on a newly published room whose broad_id and publish_text
     * the test reads back.
     */
    private Multi_nine_screen host(String title) throws Exception {
        signIn("hana", 100);
        return open(Multi_nine_screen.class, goLiveNine(title));
    }

    /**
     * Advances the main looper by five seconds of fake time, so work the screen has posted with a
     * delay runs before the following check.
     */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Walks the whole chat of a room and overwrites found on every match, so the result is the
     * newest message of that type, or null if there is none. For example, after "mic" messages for
     * seat one and then seat two, it returns the seat-two one.
     */
    private static Map<String, Object> last(String room, String type) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : chat(room)) {
            if (type.equals(m.get("type"))) {
                found = m;
            }
        }
        return found;
    }

    /** Waits for the request list to hold n rows and lays them out. */
    private static void rows(String what, RecyclerView list, int n) {
        idleUntil(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // The item count can be right before any row view exists, so 100 ms more of looper time
        // lets the list lay out; the assertion then guarantees getChildAt(0) is not null for
        // callers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.getChildCount() > 0);
    }

    /**
     * Reads a TextView's text by id on an activity; the id must point to a TextView or the cast
     * fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A viewer asks for a seat as Subscribe_multi_nine_activity does. */
    private static void request(String guest, String broadId, String room, String seat) {
        // Two posts in this order: the guest first joins as a viewer, then files the seat request.
        // room_no is the room text with the seat word appended, so room "R" and seat "three" give
        // "Rthree", and room_type holds the bare seat word.
        Backend.post("start_broadcast", "client_id", guest, "broad_id", broadId, "view", "1");
        Backend.post("add_request_boardcast", "client_id", guest, "broad_id", broadId, "room_no", room + seat, "room_type", seat);
    }

    @Test
    public void goLiveAsNineSeatHost() throws Exception {
        Intent live;
        signIn("hana", 100);
        live = goLiveNine("Love Story");
        // The started intent must target the nine-seat screen. The backend record created for it
        // has type multiple_nine, and its room_name comes through as the room_id extra.
        assertEquals(Multi_nine_screen.class.getName(), live.getComponent().getClassName());
        String broadId = live.getStringExtra("broad_id");
        Map<String, String> b = Backend.broadcast(broadId);
        assertEquals("multiple_nine", b.get("type"));
        assertEquals(b.get("room_name"), live.getStringExtra("room_id"));

        Multi_nine_screen host = open(Multi_nine_screen.class, live);
        // publish_text is the room id with each space turned into a plus sign, so an id "a b"
        // becomes "a+b"; chat messages are read under that form.
        assertEquals(live.getStringExtra("room_id").replace(" ", "+"), host.publish_text);
        assertNotNull(host.publish);
        assertNotNull(host.camera);
        assertEquals(View.VISIBLE, host.findViewById(R.id.count_layout).getVisibility());
        // The room's first chat message starts with the title typed on the setup screen.
        assertTrue(String.valueOf(chat(host.publish_text).get(0).get("message")).startsWith("Love Story"));

        String viewer = Backend.addUser("vic", "female", "India", 10);
        // A viewer joining is posted directly to the backend. After poll the status text reads
        // "1", the count layout is hidden and the request badge stays hidden because no request
        // exists.
        Backend.post("start_broadcast", "client_id", viewer, "broad_id", broadId, "view", "1");
        poll();
        idleUntil("the room state", () -> text(host, R.id.status_txt).equals("1"));
        assertEquals(View.GONE, host.findViewById(R.id.count_layout).getVisibility());
        assertEquals("hana", text(host, R.id.host_name_txt));
        assertEquals(View.GONE, host.findViewById(R.id.count_text).getVisibility());
    }

    @Test
    public void seatGuestsFromJoinRequests() throws Exception {
        Multi_nine_screen host = host("Friends group");
        String broadId = host.broad_id;
        String gina = Backend.addUser("gina", "female", "Nepal", 10);
        String omar = Backend.addUser("omar", "male", "Oman", 10);
        // The two guests ask for seats three and one. The badge counts requests, not seats, so it
        // shows "2".
        request(gina, broadId, host.publish_text, "three");
        request(omar, broadId, host.publish_text, "one");
        poll();
        idleUntil("the request badge", () -> text(host, R.id.count_text).equals("2"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.count_text).getVisibility());

        host.findViewById(R.id.reqest_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_list);
        rows("the request list", list, 2);
        // The first row is the first request filed, even though it asked for seat three.
        assertEquals("gina", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.accept_request).performClick();
        idleUntil("the seat chooser", () -> host.findViewById(R.id.room_select).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.room_select).getVisibility());
        assertEquals("Accept: gina as a guest to", text(host, R.id.accept_name_room));
        // The host picks seat two in the chooser whatever seat was asked for. The backend stores
        // room_two as the room text plus "two", and a "join" chat message carries the guest id,
        // the seat word and the accept message.
        host.findViewById(R.id.room_select_two).performClick();
        idleUntil("the seat", () -> !Backend.broadcast(broadId).get("room_two").isEmpty());
        assertEquals(host.publish_text + "two", Backend.broadcast(broadId).get("room_two"));
        idleUntil("the chooser hidden", () -> host.findViewById(R.id.room_select).getVisibility() == View.GONE);
        Map<String, Object> join = last(host.publish_text, "join");
        assertEquals(gina, join.get("client_id"));
        assertEquals("two", join.get("room"));
        assertEquals("Accepted request of gina to join the room.", join.get("message"));

        // A further poll is needed before the seat-two tile becomes visible with the guest's name
        // and subscribe2 is set.
        poll();
        idleUntil("the guest tile", () -> host.findViewById(R.id.videoView_two).getVisibility() == View.VISIBLE);
        assertEquals("gina", text(host, R.id.room_two_name_txt));
        assertNotNull(host.subscribe2);

        // the same seat for the next requester is refused
        host.findViewById(R.id.reqest_layout).performClick();
        RecyclerView list2 = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        rows("the second list", list2, 1);
        // Accepting the remaining requester into the taken seat two must be refused with a toast,
        // and the backend keeps the first guest as room_two_name.
        list2.getChildAt(0).findViewById(R.id.accept_request).performClick();
        idleUntil("the seat chooser", () -> host.findViewById(R.id.room_select).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.room_select_two).performClick();
        idleUntil("the refusal", () -> "Already allocate this room to someone!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("gina", Backend.broadcast(broadId).get("room_two_name"));

        // and its request is deleted
        host.findViewById(R.id.reqest_layout).performClick();
        RecyclerView list3 = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        rows("the third list", list3, 1);
        assertEquals("omar", ((TextView) list3.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list3.getChildAt(0).findViewById(R.id.delete_request).performClick();
        // Deleting the last request brings the backend's request_user value to "0".
        idleUntil("the request dropped", () -> Backend.broadcast(broadId).get("request_user").equals("0"));
    }

    @Test
    public void giftRatioFromRequestDialog() throws Exception {
        Multi_nine_screen host = host("Ratio");
        // The expected text is built from the ratio stored on the backend. A ratio of 70 gives
        // "Host receives 70%, Guest receives 30".
        int ratio = Integer.parseInt(Backend.broadcast(host.broad_id).get("ratio_percentage"));
        host.findViewById(R.id.reqest_layout).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // With no requests a toast appears, yet the request dialog stays open and its ratio button
        // still works.
        idleUntil("no requests", () -> "No User Request to Connect".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.ratio_alert_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On failure the message lists every text in the dialog, to show what was rendered
        // instead.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                text(dialog, R.id.ratio_txt_details).endsWith("Host receives " + ratio + "%, Guest receives " + (100 - ratio)));
    }

    /**
     * Same as the activity overload, but looks the view up in a dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void moderateGuests() throws Exception {
        Multi_nine_screen host = host("Secret keeper");
        String broadId = host.broad_id;
        String gina = Backend.addUser("gina", "female", "Nepal", 10);
        String omar = Backend.addUser("omar", "male", "Oman", 10);
        for (String[] g : new String[][] {{gina, "one"}, {omar, "two"}}) {
            request(g[0], broadId, host.publish_text, g[1]);
            // Each guest both requests a seat and is placed straight into it with
            // add_board_user_broadcast, skipping the seat chooser. Seats one and two are therefore
            // filled before any moderation step.
            Backend.post("add_board_user_broadcast", "client_id", g[0], "broad_id", broadId, "room_no", host.publish_text + g[1], "room_type", g[1]);
        }
        poll();
        idleUntil("the tiles", () -> host.findViewById(R.id.videoView_one).getVisibility() == View.VISIBLE
                && host.findViewById(R.id.videoView_two).getVisibility() == View.VISIBLE);

        // Tapping seat one's video shows its hang-up layout, with the mic drawable starting as
        // enabled.
        host.findViewById(R.id.videoView_one).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.room_one_hang_layout).getVisibility());
        assertEquals(R.drawable.mic_enable, shadowOf(host.findViewById(R.id.mic_room_one).getBackground()).getCreatedFromResId());
        // A seat's mic click swaps its drawable to disabled, shows a toast and posts a "mic" chat
        // message naming the seat word with is_mic "false".
        host.findViewById(R.id.mic_room_one).performClick();
        assertEquals("Mic Disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.mic_disable, shadowOf(host.findViewById(R.id.mic_room_one).getBackground()).getCreatedFromResId());
        Map<String, Object> mic = last(host.publish_text, "mic");
        assertEquals("one", mic.get("room"));
        assertEquals("false", mic.get("is_mic"));
        // Seat two's mic button responds without its tile being tapped first.
        host.findViewById(R.id.mic_room_two).performClick();
        assertEquals("Mic Disabled", ShadowToast.getTextOfLatestToast());
        assertEquals("two", last(host.publish_text, "mic").get("room"));
        assertEquals("false", last(host.publish_text, "mic").get("is_mic"));

        // Hanging up hides seat one's tile at once, while the backend frees room_one only later,
        // hence the wait.
        host.findViewById(R.id.room_one_hang_img).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.videoView_one).getVisibility());
        idleUntil("seat one freed", () -> Backend.broadcast(broadId).get("room_one").isEmpty());

        // kick out the guest of seat two from the participant sheet
        TextView seatTwo = host.findViewById(R.id.room_two_name_txt);
        idleUntil("seat two's name", () -> "omar".contentEquals(seatTwo.getText()));
        seatTwo.performClick();
        // The participant card loads in the background, so each check first runs 100 ms of looper
        // time. It waits for friend_id to hold either guest, then asserts that it is the seat-two
        // guest that was tapped.
        idleUntil("the participant card", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return gina.equals(host.friend_id) || omar.equals(host.friend_id);
        });
        assertEquals(omar, host.friend_id);
        host.findViewById(R.id.manage_layout).performClick();
        // In the manage list, item 2 is Block and item 3, used below, frees the guest's seat.
        AlertDialog manage = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Block", manage.getListView().getAdapter().getItem(2));
        shadowOf(manage).clickOnItem(2);
        // The block is checked twice: as the backend relation from the signed-in host to the
        // guest, and as a "block" chat message carrying the guest's name.
        idleUntil("the block", () -> "Blocked".equals(Backend.relation(key("KEY_client_id"), omar)));
        idleUntil("the block notice", () -> last(host.publish_text, "block") != null);
        assertEquals("omar", last(host.publish_text, "block").get("user"));

        host.findViewById(R.id.manage_layout).performClick();
        manage = (AlertDialog) ShadowDialog.getLatestDialog();
        // The manage dialog has to be reopened for the second action. Item 3 empties room_two on
        // the backend and posts a "kickout" message naming the guest.
        shadowOf(manage).clickOnItem(3);
        idleUntil("seat two freed", () -> Backend.broadcast(broadId).get("room_two").isEmpty());
        Map<String, Object> kick = last(host.publish_text, "kickout");
        assertEquals("omar", kick.get("user"));
    }

    @Test
    public void hostMicAndCamera() throws Exception {
        Multi_nine_screen host = host("Back in action");
        // The host's own mic toggles: the first click disables it and posts a "mic" message for
        // room "host", and the second click re-enables it.
        host.findViewById(R.id.mic_admin).performClick();
        assertEquals("Mic Disabled", ShadowToast.getTextOfLatestToast());
        Map<String, Object> mic = last(host.publish_text, "mic");
        assertEquals("host", mic.get("room"));
        assertEquals("false", mic.get("is_mic"));
        host.findViewById(R.id.mic_admin).performClick();
        assertEquals("Mic Enabled", ShadowToast.getTextOfLatestToast());

        // The audio/video switch posts an "audio" message for the host with audio_layout "true".
        host.findViewById(R.id.room_host_aud_vid_img).performClick();
        Map<String, Object> audio = last(host.publish_text, "audio");
        assertEquals("true", audio.get("audio_layout"));
        assertEquals("host", audio.get("room"));

        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP touch is dispatched to the rotate control; afterwards currentCamMode
        // is 0 and camOrientation is the 90 set in backCamera.
        host.findViewById(R.id.camera_rotate).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0, host.currentCamMode);
        assertEquals(90, host.camOrientation);
    }

    @Test
    public void endBroadcastByBackKey() throws Exception {
        Multi_nine_screen host = host("Bye");
        String broadId = host.broad_id;
        // The back key raises a quit confirmation. Its positive button finishes the screen, clears
        // publish and marks the broadcast Inactive on the backend.
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit broadcasting?", shadowOf(quit).getMessage().toString());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the end", host::isFinishing);
        assertNull(host.publish);
        assertEquals("Inactive", Backend.broadcast(broadId).get("status"));
    }

    @Test
    public void anyPauseEndsTheBroadcast() throws Exception {
        signIn("hana", 100);
        Intent live = goLiveNine("Away");
        // Built with a controller so the test can pause it directly. A pause on its own ends the
        // broadcast, with a toast, a finishing screen and status Inactive.
        org.robolectric.android.controller.ActivityController<Multi_nine_screen> c =
                org.robolectric.Robolectric.buildActivity(Multi_nine_screen.class, live).setup();
        c.pause();
        assertEquals("Broadcast finished !", ShadowToast.getTextOfLatestToast());
        idleUntil("the end", () -> c.get().isFinishing());
        assertEquals("Inactive", Backend.broadcast(live.getStringExtra("broad_id")).get("status"));
    }

    @Test
    public void serverEndShowsEndScreen() throws Exception {
        Multi_nine_screen host = host("Ends");
        // A start_broadcast post from the host's own id that carries a duration makes the screen
        // show its end layout with the host's name and stop publishing. The back button there then
        // finishes the screen.
        Backend.post("start_broadcast", "client_id", key("KEY_client_id"), "broad_id", host.broad_id, "duration", "2:05");
        poll();
        idleUntil("the end screen", () -> host.findViewById(R.id.broad_end_layout).getVisibility() == View.VISIBLE);
        assertEquals("hana", text(host, R.id.end_name_txt));
        idleUntil("publish stopped", () -> host.publish == null);
        host.findViewById(R.id.back_end_btn).performClick();
        idleUntil("the end", host::isFinishing);
    }
}
