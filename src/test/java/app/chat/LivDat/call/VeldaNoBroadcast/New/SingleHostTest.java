/*
 * Tests the host side of a single broadcast. It covers going live from BroadCast_screen, the
 * launch extras and backend record this produces, refusals, seating and hanging up a guest, mic
 * toggles with chat, and three ways the broadcast ends. goLive fills the title, taps go-live and
 * returns the started intent, which tests open as Broad_Cast_new_screen. Viewers and guests are
 * users created in Backend whose actions are posted to it directly, and poll moves the clock so
 * the host screen's timers pick them up. The host screen's publish, camera, subscribe1, ended and
 * publish_text fields are read directly to check state.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadcastTest;
import app.chat.LivDat.call.VeldaNoBroadcast.BroadCast_screen;
import livdat.backend.Backend;

/** Single host, its seat guest, host mic/camera and the end of a broadcast on Broad_Cast_new_screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleHostTest extends BroadcastTest {

    /** Goes live from BroadCast_screen (as Dashboard video_call starts it); returns the intent it starts. */
    private Intent goLive(String title, boolean longPress) {
        Activity screen = open(BroadCast_screen.class);
        ((EditText) screen.findViewById(R.id.title_name)).setText(title);
        View go = screen.findViewById(R.id.go_live_btn);
        // longPress chooses a long click on the go-live button instead of a tap.
        if (longPress) {
            go.performLongClick();
        } else {
            go.performClick();
        }
        final List<Intent> started = new ArrayList<>();
        // next(screen) is called inside the condition, so each check looks for a started activity;
        // the list carries the first intent found out of the lambda, which can only capture
        // effectively final locals.
        idleUntil("the live screen", () -> {
            Intent i = next(screen);
            if (i != null) {
                started.add(i);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private static void poll() {
        // Five seconds of main-looper time, the span these tests give the host screen's timers to
        // pick up backend changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void goLiveAsSingleHost() throws Exception {
        String me = signIn("hana", 100);
        Intent live = goLive("Join me!", false);
        assertEquals(Broad_Cast_new_screen.class.getName(), live.getComponent().getClassName());
        String broadId = live.getStringExtra("broad_id");
        Map<String, String> b = Backend.broadcast(broadId);
        assertEquals("single", b.get("type"));
        assertEquals(me, b.get("host"));
        assertEquals("Join me!", b.get("title"));
        assertEquals(b.get("room_name"), live.getStringExtra("room_id"));
        // The room id is the title followed by four digits, e.g. "Join me!0427".
        assertTrue(live.getStringExtra("room_id").matches("Join me!\\d{4}"));
        // With the camera left on, bool_aud_layout is "false".
        assertEquals("false", live.getStringExtra("bool_aud_layout"));

        Broad_Cast_new_screen host = open(Broad_Cast_new_screen.class, live);
        // publish_text is the room id with each space turned into a plus, e.g. "Friends group1234"
        // would read "Friends+group1234".
        assertEquals(live.getStringExtra("room_id").replace(" ", "+"), host.publish_text);
        assertNotNull(host.publish);
        assertNotNull(host.camera);
        assertEquals("hana", ((TextView) host.findViewById(R.id.host_name_txt)).getText().toString());
        List<String> rows = texts(host.findViewById(R.id.chat_layout));
        // The first chat row starts with the title.
        assertTrue(rows.toString(), rows.get(0).startsWith("Join me!"));
        assertEquals("0", ((TextView) host.findViewById(R.id.viewers_txt)).getText().toString());

        // Posting view=1 for another user adds one viewer; after poll, viewers_txt is expected to
        // show 1.
        Backend.post("start_broadcast", "client_id", Backend.addUser("vic", "female", "India", 10), "broad_id", broadId, "view", "1");
        poll();
        idleUntil("a viewer", () -> ((TextView) host.findViewById(R.id.viewers_txt)).getText().toString().equals("1"));
    }

    @Test
    public void tagFillsTitleAndCameraOffIsPassedOn() throws Exception {
        signIn("hana", 100);
        Activity screen = open(BroadCast_screen.class);
        me.gujun.android.taggroup.TagGroup tags = screen.findViewById(R.id.tag_group);
        ((TextView) tags.getChildAt(3)).performClick();
        EditText title = screen.findViewById(R.id.title_name);
        assertEquals("Friends group", title.getText().toString());
        // Turning the camera off here is passed on as bool_aud_layout "true".
        screen.findViewById(R.id.camera_image).performClick();
        screen.findViewById(R.id.go_live_btn).performClick();
        idleUntil("the live screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent live = next(screen);
        assertEquals("true", live.getStringExtra("bool_aud_layout"));

        Broad_Cast_new_screen host = open(Broad_Cast_new_screen.class, live);
        // Only the newest chat message is kept: the host's audio announcement for the host place.
        Map<String, Object> last = null;
        for (Map<String, Object> m : chat(host.publish_text)) {
            last = m;
        }
        assertEquals("audio", last.get("type"));
        assertEquals("true", last.get("audio_layout"));
        assertEquals("host", last.get("room"));
    }

    @Test
    public void goLiveRefusals() throws Exception {
        String me = signIn("hana", 100);
        Activity screen = open(BroadCast_screen.class);
        screen.findViewById(R.id.go_live_btn).performClick();
        // An empty title is refused with a toast, without starting anything.
        assertEquals("Please enter Title!", ShadowToast.getTextOfLatestToast());

        // With is_active set to 0 the go-live is expected to be refused: the button is disabled
        // while the request runs, re-enabled after the refusal dialog shows, and no screen starts.
        Backend.set(me, "is_active", "0");
        ((EditText) screen.findViewById(R.id.title_name)).setText("Romance");
        screen.findViewById(R.id.go_live_btn).performClick();
        assertTrue(!screen.findViewById(R.id.go_live_btn).isClickable());
        idleUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(screen));
        assertTrue(screen.findViewById(R.id.go_live_btn).isClickable());
    }

    @Test
    public void seatGuestFromRequest() throws Exception {
        signIn("hana", 100);
        Intent live = goLive("Songs", false);
        String broadId = live.getStringExtra("broad_id");
        Broad_Cast_new_screen host = open(Broad_Cast_new_screen.class, live);

        String guest = Backend.addUser("gina", "female", "Nepal", 10);
        // The guest first joins as a viewer, then asks for the seat with the host's publish_text
        // as room_no.
        Backend.post("start_broadcast", "client_id", guest, "broad_id", broadId, "view", "1");
        Backend.post("add_request_single_boardcast", "client_id", guest, "broad_id", broadId, "room_no", host.publish_text);
        poll();
        // After poll the request badge shows 1 and is visible.
        idleUntil("the request badge", () -> ((TextView) host.findViewById(R.id.request_count_txt)).getText().toString().equals("1"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.request_count_txt).getVisibility());

        host.findViewById(R.id.reqest_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_list);
        idleUntil("the request list", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("gina", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.accept_request).performClick();
        // Accepting stores the seat room publish_text + "one" in room_one, e.g. "Songs1234one".
        idleUntil("the seat", () -> !Backend.broadcast(broadId).get("room_one").isEmpty());
        assertEquals(host.publish_text + "one", Backend.broadcast(broadId).get("room_one"));

        // The first message of type join decides: the check stays false until that message names
        // the guest, seat one, the accept text and the host label.
        idleUntil("the join message", () -> {
            for (Map<String, Object> m : chat(host.publish_text)) {
                if ("join".equals(m.get("type"))) {
                    return guest.equals(m.get("client_id")) && "one".equals(m.get("room"))
                            && "Accepted request of gina to join the room.".equals(m.get("message"))
                            && "Host - hana".equals(m.get("user"));
                }
            }
            return false;
        });
        poll();
        idleUntil("the guest tile", () -> host.findViewById(R.id.room_one_layout).getVisibility() == View.VISIBLE);
        assertEquals("gina", ((TextView) host.findViewById(R.id.room_one_name_txt)).getText().toString());
        assertNotNull(host.subscribe1);

        // The host hangs the guest up
        host.findViewById(R.id.room_one_hang_img).performClick();
        // Hanging up clears room_one on the backend, hides the tile and drops subscribe1.
        idleUntil("the seat freed", () -> Backend.broadcast(broadId).get("room_one").isEmpty());
        idleUntil("the tile hidden", () -> host.findViewById(R.id.room_one_layout).getVisibility() == View.GONE);
        assertNull(host.subscribe1);
    }

    @Test
    public void hostMicAndChat() throws Exception {
        signIn("hana", 100);
        Broad_Cast_new_screen host = open(Broad_Cast_new_screen.class, goLive("Chat", false));
        // Each mic tap toggles the mic and toasts its new state; two taps end with the mic on.
        host.findViewById(R.id.mic_admin).performClick();
        assertEquals("Mic off", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.mic_admin).performClick();
        assertEquals("Mic on", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.messageArea)).setText("hello all");
        host.findViewById(R.id.sendButton).performClick();
        idleUntil("the own chat row", () -> texts(host.findViewById(R.id.chat_layout)).contains("hana: hello all"));
        List<Map<String, Object>> msgs = chat(host.publish_text);
        List<String> mics = new ArrayList<>();
        for (Map<String, Object> m : msgs) {
            if ("mic".equals(m.get("type"))) {
                mics.add(m.get("is_mic") + "/" + m.get("room"));
            }
        }
        // The taps are also published as mic messages for the host place, in order off then on.
        assertEquals("[false/host, true/host]", mics.toString());
        List<String> rows = texts(host.findViewById(R.id.chat_layout));
        assertEquals("hana: hello all", rows.get(rows.size() - 1));
        // Only two rows are shown, the title row and the own message; the mic messages add no
        // rows.
        assertEquals(2, rows.size());
    }

    @Test
    public void endBroadcast() throws Exception {
        signIn("hana", 100);
        Intent live = goLive("Bye", false);
        String broadId = live.getStringExtra("broad_id");
        // The controller keeps hold of the activity; the back key raises the quit dialog instead
        // of leaving.
        ActivityController<Broad_Cast_new_screen> c = Robolectric.buildActivity(Broad_Cast_new_screen.class, live).setup();
        Broad_Cast_new_screen host = c.get();
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        android.app.AlertDialog quit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit broadcasting?", shadowOf(quit).getMessage().toString());
        quit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming finishes the screen, clears publish and sets the backend status to Inactive.
        idleUntil("the end", host::isFinishing);
        assertNull(host.publish);
        assertEquals("Inactive", Backend.broadcast(broadId).get("status"));
    }

    @Test
    public void anyPauseEndsTheBroadcast() throws Exception {
        signIn("hana", 100);
        Intent live = goLive("Away", false);
        ActivityController<Broad_Cast_new_screen> c = Robolectric.buildActivity(Broad_Cast_new_screen.class, live).setup();
        // A pause alone ends the broadcast: the toast and the cleared publish come at once,
        // finishing and the Inactive status after.
        c.pause();
        assertEquals("Broadcast finished !", ShadowToast.getTextOfLatestToast());
        assertNull(c.get().publish);
        idleUntil("the end", () -> c.get().isFinishing());
        assertEquals("Inactive", Backend.broadcast(live.getStringExtra("broad_id")).get("status"));
    }

    @Test
    public void serverEndShowsEndScreen() throws Exception {
        String me = signIn("hana", 100);
        Intent live = goLive("Ends", false);
        String broadId = live.getStringExtra("broad_id");
        Broad_Cast_new_screen host = open(Broad_Cast_new_screen.class, live);
        // Ending with duration "3:10" and polling makes the host show its end screen, release
        // publish and set ended.
        Backend.post("start_broadcast", "client_id", me, "broad_id", broadId, "duration", "3:10");
        poll();
        idleUntil("the end screen", () -> host.findViewById(R.id.broad_end_layout).getVisibility() == View.VISIBLE);
        assertNull(host.publish);
        assertTrue(host.ended);
        // back_end_btn finishes the screen at once, with no idling needed.
        host.findViewById(R.id.back_end_btn).performClick();
        assertTrue(host.isFinishing());
    }
}
