/*
 * Tests the viewer side of live broadcasts under Robolectric. The signed-in user browses the live
 * list, opens each kind of viewer screen from its tile, chats, asks for and gets a guest seat,
 * follows the host, leaves, and sees the end screen. The host never runs as an activity. Its
 * actions are posted straight to Backend or pushed into the broadcast chat through hostWrites.
 * later moves the main looper's clock so the screen's timed work runs. Backend.broadcast is read
 * back to check counters such as viewers and request_user.
 */
package app.chat.LivDat.call.VeldaNoBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Next_activity_broad_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import livdat.backend.Backend;

/** Area 13: a viewer browses, watches and takes part in a live broadcast; the host is another party. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastViewerTest extends BroadcastTest {

    /**
     * Calls Backend.broadcast on every use instead of keeping the record, so each check inside an
     * idleUntil condition reads it again.
     */
    private static String state(String broadId, String field) {
        return Backend.broadcast(broadId).get(field);
    }

    /** Lets the screen's timers run for this much clock time, then lets replies arrive. */
    private static void later(int seconds) {
        // idleFor advances the main looper's clock and runs the delayed tasks falling due in that
        // span, so postDelayed work on the screen fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idleUntilReplied();
    }

    /** Writes to the realtime database as the host's code would. */
    private static void hostWrites(String path, String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Pairs consecutive arguments as key and value; with an odd count the last key is dropped,
        // e.g. ("a", "1", "b") gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // push() adds a child under a generated key, so each call appends one message instead of
        // replacing what is at the path.
        new Firebase("https://host.firebaseio.com/" + path).push().setValue(map);
    }

    private Subscibe_new_screen watchSingle(String broadId) {
        Subscibe_new_screen s = open(Subscibe_new_screen.class, tile(Subscibe_new_screen.class, broadId));
        // The check is for exactly "1", so it holds only while this screen is the sole viewer of
        // the broadcast.
        idleUntil("joined as viewer", () -> state(broadId, "viewers").equals("1"));
        idleUntilReplied();
        return s;
    }

    @Test
    public void browseLiveBroadcastsAndOpenTile() throws Exception {
        signIn("vera", 500);
        // No broadcast exists yet, so the list screen is expected to show its empty-state layout.
        Subscribe_main_screen empty = open(Subscribe_main_screen.class);
        idleUntil("no live note", () -> empty.findViewById(R.id.no_active_layout).getVisibility() == View.VISIBLE);

        String host = Backend.addUser("hosta", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Morningshow", "Audio");
        // A second list screen is opened after the broadcast is added, so its load includes it.
        Subscribe_main_screen list = open(Subscribe_main_screen.class);
        RecyclerView grid = list.findViewById(R.id.coin_list);
        idleUntil("live tile", () -> grid.getChildCount() == 1);
        // The tile shows both the broadcast title and its type.
        assertTrue(texts(grid).containsAll(Arrays.asList("Morningshow", "Audio")));
        grid.getChildAt(0).findViewById(R.id.card_layout).performClick();
        Intent watch = next(list);
        // An Audio broadcast's tile launches Audio_subscriber_activity with the same extras that
        // tile() builds.
        assertEquals(Audio_subscriber_activity.class.getName(), watch.getComponent().getClassName());
        assertEquals(broad, watch.getStringExtra("broad_id"));
        assertEquals(host, watch.getStringExtra("friend_id"));
        assertEquals(Backend.broadcast(broad).get("room_name"), watch.getStringExtra("room_id"));
    }

    @Test
    public void everyViewerOpensFromItsTile() throws Exception {
        signIn("vera", 500);
        String host = Backend.addUser("hostb", "female", "India", 0);
        // Each row pairs a broadcast type string with the viewer activity expected for it; one
        // host serves all five broadcasts.
        Object[][] kinds = {{"single", Subscibe_new_screen.class}, {"multiple_four", Subscribe_multi_four_activity.class},
                {"multiple_six", Subscribe_multi_six_activity.class}, {"multiple_nine", Subscribe_multi_nine_activity.class},
                {"Audio", Audio_subscriber_activity.class}};
        for (Object[] kind : kinds) {
            String broad = Backend.addBroadcast(host, "Show" + kind[0], (String) kind[0]);
            @SuppressWarnings("unchecked") Class<Activity> screen = (Class<Activity>) kind[1];
            // Each pass creates its own broadcast, so the viewer count checked below belongs only
            // to the screen just opened.
            Activity viewer = open(screen, tile(screen, broad));
            idleUntil(kind[0] + " viewer counted", () -> state(broad, "viewers").equals("1"));
            // The host's username must appear somewhere in the screen's view tree.
            assertTrue(kind[0] + " shows the host", texts(viewer.getWindow().getDecorView()).contains("hostb"));
        }
    }

    @Test
    public void watchSingleShowsHostAndJoinedNote() throws Exception {
        signIn("vera", 500);
        String host = Backend.addUser("hostc", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Eveningshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        assertEquals("hostc", ((TextView) s.findViewById(R.id.contact_name_call)).getText().toString());
        idleUntil("joined note", () -> texts(s.findViewById(R.id.layout1)).contains("joined"));
        // A message pushed under broadcast_chat/<room_name> reaches the viewer as if the host sent
        // it; type message makes it a chat row in layout1.
        hostWrites("broadcast_chat/" + Backend.broadcast(broad).get("room_name"), "message", "Welcome all", "user", "hostc",
                "time", "10:00 AM", "type", "message", "gender", "female", "gift_profile_image", "");
        idleUntil("host's chat line", () -> texts(s.findViewById(R.id.layout1)).contains("Welcome all"));
    }

    @Test
    public void nextBroadcastOpensAfterCountdown() throws Exception {
        signIn("vera", 500);
        String first = Backend.addBroadcast(Backend.addUser("hostd", "female", "India", 0), "Firstshow", "single");
        Backend.addBroadcast(Backend.addUser("hoste", "female", "India", 0), "Secondshow", "multiple_six");
        // Only the current broadcast's room_id is passed; the screen is expected to offer another
        // live broadcast, here the one other broadcast.
        Intent swipe = new Intent(app, Next_activity_broad_screen.class)
                .putExtra("room_id", Backend.broadcast(first).get("room_name"));
        Activity nab = open(Next_activity_broad_screen.class, swipe);
        idleUntil("next host card", () -> ((TextView) nab.findViewById(R.id.name_txt)).getText().toString().equals("hoste"));
        // Four seconds of clock time let the screen's countdown run out and start the next viewer.
        later(4);
        Intent viewer = next(nab);
        assertEquals(Subscribe_multi_six_activity.class.getName(), viewer.getComponent().getClassName());
        // room_id begins with the broadcast title, whose ten characters are exactly "Secondshow".
        assertEquals("Secondshow", viewer.getStringExtra("room_id").substring(0, 10));
        assertTrue(nab.isFinishing());

        // start_broadcast with a duration is how these tests end a broadcast on the backend; with
        // the second one ended, a fresh screen finds no other broadcast and shows the toast.
        Backend.post("start_broadcast", "client_id", Backend.clientId("hoste"), "broad_id", viewer.getStringExtra("broad_id"),
                "duration", "00:01:00");
        Activity none = open(Next_activity_broad_screen.class, swipe);
        idleUntil("none left", () -> "No Active broadcast Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestGuestSeatThenCancel() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostf", "female", "India", 0), "Seatshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        TextView join = s.findViewById(R.id.join_txt);
        // The first tap on fab_icon sends the seat request, and the backend's request_user becomes
        // 1.
        s.findViewById(R.id.fab_icon).performClick();
        idleUntil("applied", () -> join.getText().toString().equals("Applied"));
        assertEquals("1", state(broad, "request_user"));

        // A second tap while the request is pending offers Quit on join_btn instead of sending
        // again.
        s.findViewById(R.id.fab_icon).performClick();
        idleUntilReplied();
        TextView quit = s.findViewById(R.id.join_btn);
        assertEquals("Quit", quit.getText().toString());
        // Quitting resets the label to Join, shows the cancel toast and brings request_user back
        // to 0.
        quit.performClick();
        idleUntil("cancelled", () -> join.getText().toString().equals("Join"));
        assertEquals("Request cancelled !", ShadowToast.getTextOfLatestToast());
        assertEquals("0", state(broad, "request_user"));
    }

    @Test
    public void acceptedGuestIsToldTheSeat() throws Exception {
        String me = signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hosth", "female", "India", 0), "Guestshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        String room = Backend.broadcast(broad).get("room_name");
        // The clock is moved five seconds before any host message, so both join messages land
        // after the screen's timed work has run.
        later(5);
        // A join for this client written by user ann leaves the fab visible; only the later join
        // written by the host, after the backend records the seat, is expected to seat the viewer.
        hostWrites("broadcast_chat/" + room, "message", "", "user", "ann", "time", "10:00 AM", "type", "join",
                "client_id", me, "room", "one");
        later(1);
        assertEquals(View.VISIBLE, s.findViewById(R.id.fab_icon).getVisibility());
        s.findViewById(R.id.fab_icon).performClick();
        idleUntil("applied", () -> ((TextView) s.findViewById(R.id.join_txt)).getText().toString().equals("Applied"));
        // Records the viewer on seat one with room number room_name + "one", the same seat naming
        // the host-side test checks.
        Backend.post("add_board_user_broadcast", "client_id", me, "broad_id", broad, "room_type", "one", "room_no", room + "one");
        hostWrites("broadcast_chat/" + room, "message", "", "user", "hosth", "time", "10:00 AM", "type", "join",
                "client_id", me, "room", "one");
        // Seat one is announced as No.1, after which the fab hides and the room_one tile shows.
        idleUntil("seat toast", () -> "Congratulation! You have been a guest of No.1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, s.findViewById(R.id.fab_icon).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.room_one_layout).getVisibility());
    }

    @Test
    public void chatPlainAndFlyingComments() throws Exception {
        String me = signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hosti", "female", "India", 0), "Chatshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        s.findViewById(R.id.chat_visi_icon).performClick();
        EditText text = s.findViewById(R.id.messageArea);
        text.setText("hello host");
        s.findViewById(R.id.sendButton).performClick();
        idleUntil("chat row", () -> texts(s.findViewById(R.id.layout1)).contains("hello host"));

        // flying_price is private, so reflection reads it; the test waits for it to be non-null
        // before choosing a flying comment.
        java.lang.reflect.Field flying = Subscibe_new_screen.class.getDeclaredField("flying_price");
        flying.setAccessible(true);
        idleUntil("prices", () -> flying.get(s) != null);
        s.findViewById(R.id.flying_b).performClick();
        // The expected cost is read from the same get_comment_price endpoint, so the check follows
        // whatever price the backend returns; e.g. a price of 20 leaves 480 of the 500 coins.
        String price = new org.json.JSONObject(Backend.post("get_comment_price", "client_id", me)).getString("flying_price");
        text.setText("flying hello");
        s.findViewById(R.id.sendButton).performClick();
        String left = String.valueOf(500 - Integer.parseInt(price));
        // KEY_coins is compared right after send, before any idling, so the local balance must
        // drop at once; the backend balance is awaited on the next line.
        assertEquals(left, key("KEY_coins"));
        idleUntil("coins spent", () -> Backend.user(me).get("coins").equals(left));
    }

    @Test
    public void flyingCommentNeedsCoins() throws Exception {
        // The viewer starts with 0 coins.
        String me = signIn("vera", 0);
        String broad = Backend.addBroadcast(Backend.addUser("hostj", "female", "India", 0), "Poorshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        s.findViewById(R.id.chat_visi_icon).performClick();
        idleUntilReplied();
        s.findViewById(R.id.flying_b).performClick();
        ((EditText) s.findViewById(R.id.messageArea)).setText("can't pay");
        s.findViewById(R.id.sendButton).performClick();
        // The refusal toast is expected synchronously on send; after replies settle, the text is
        // not in the chat and the backend balance is still 0.
        assertEquals("Unable to send flying comment, Please recharge first!", ShadowToast.getTextOfLatestToast());
        idleUntilReplied();
        assertTrue(!texts(s.findViewById(R.id.layout1)).contains("can't pay"));
        assertEquals("0", Backend.user(me).get("coins"));
    }

    @Test
    public void publicBannerOpensAdvertisedBroadcast() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostk", "female", "India", 0), "Bannershow", "single");
        String other = Backend.addBroadcast(Backend.addUser("hostl", "female", "India", 0), "Nineshow", "multiple_nine");
        Subscibe_new_screen s = watchSingle(broad);
        later(5);
        Map<String, String> o = Backend.broadcast(other);
        // The banner message goes to the shared broadcast_chat/public path, not the room's own;
        // its fields mirror a tile intent plus broad_type and broad_id, which name the target
        // screen and broadcast.
        hostWrites("broadcast_chat/public", "message", "Come to my room", "user", "hostl", "time", "10:00 AM",
                "type", "public_broadcast", "gift_profile_image", "https://api.chatapp.example/images/hostl.png", "gender", "female", "room_id", o.get("room_name"),
                "name", "hostl", "image", "", "friend_id", o.get("host"), "ratio_percentage", o.get("ratio_percentage"),
                "broad_type", "nine", "broad_id", other);
        View banner = s.findViewById(R.id.public_layout);
        idleUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Come to my room", ((TextView) banner.findViewById(R.id.message_text)).getText().toString());
        // Tapping the banner starts the nine-seat viewer for the advertised broadcast and finishes
        // the current screen.
        banner.performClick();
        Intent go = next(s);
        assertEquals(Subscribe_multi_nine_activity.class.getName(), go.getComponent().getClassName());
        assertEquals(other, go.getStringExtra("broad_id"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void hostCardAndFollowHost() throws Exception {
        String me = signIn("vera", 500);
        String host = Backend.addUser("hostm", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Followshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        // Tapping the host area expands the bottom sheet, which then shows the host's id as "ID:
        // <id>".
        s.findViewById(R.id.broadcast_layout).performClick();
        View sheet = s.findViewById(R.id.design_bottom_sheet);
        idleUntil("sheet open", () -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED);
        idleUntil("host card", () -> texts(sheet).contains("ID: " + Backend.user(host).get("id")));

        View heart = s.findViewById(R.id.follow_btn_img);
        // Waits until the heart has a click listener, the sign this test uses that the follow
        // state is in place.
        idleUntil("follow state", () -> heart.hasOnClickListeners());
        heart.performClick();
        // The follow shows up both in Backend.follows and as a News row in the chat.
        idleUntil("following host", () -> Backend.follows(me, host));
        idleUntil("news row", () -> texts(s.findViewById(R.id.layout1))
                .contains("News: vera became a Fan. Won't miss the next LIVE."));
    }

    @Test
    public void leaveBroadcastByConfirm() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostn", "female", "India", 0), "Leaveshow", "single");
        // Built through an ActivityController so the test can drive pause itself after confirming
        // the quit.
        ActivityController<Subscibe_new_screen> c = Robolectric
                .buildActivity(Subscibe_new_screen.class, tile(Subscibe_new_screen.class, broad)).setup();
        Subscibe_new_screen s = c.get();
        idleUntil("joined as viewer", () -> state(broad, "viewers").equals("1"));
        s.findViewById(R.id.cross_img).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit broadcasting?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work the confirm click posted, after which the toast and finishing state
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You left the room !", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        // The pause is driven by hand because a finishing activity in Robolectric does not get its
        // lifecycle callbacks on its own; the viewer count drop is checked after it.
        c.pause();
        idleUntil("viewer gone", () -> state(broad, "viewers").equals("0"));
    }

    @Test
    public void hostEndsBroadcastShowsEndScreen() throws Exception {
        String me = signIn("vera", 500);
        String host = Backend.addUser("hosto", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Endshow", "single");
        Subscibe_new_screen s = watchSingle(broad);
        // Ending the broadcast with a duration, then advancing six seconds, leads the viewer to
        // show its end layout with that duration as given.
        Backend.post("start_broadcast", "client_id", host, "broad_id", broad, "duration", "00:12:34");
        later(6);
        idleUntil("end screen", () -> s.findViewById(R.id.broad_end_layout).getVisibility() == View.VISIBLE);
        assertEquals("00:12:34", ((TextView) s.findViewById(R.id.duration_txt)).getText().toString());
        s.findViewById(R.id.follow_broad_end).performClick();
        idleUntil("followed from end screen", () -> Backend.follows(me, host));
        assertEquals(View.VISIBLE, s.findViewById(R.id.chat_broad_end).getVisibility());
        s.findViewById(R.id.chat_broad_end).performClick();
        // The end screen's chat button starts a screen whose friend_id is the host.
        assertEquals(host, next(s).getStringExtra("friend_id"));

        // The audio viewer has its own end screen; its chat intent carries the host's username
        // under chatwith and the host's id under friend_id.
        String audio = Backend.addBroadcast(host, "Endaudio", "Audio");
        Audio_subscriber_activity a = open(Audio_subscriber_activity.class, tile(Audio_subscriber_activity.class, audio));
        Backend.post("start_broadcast", "client_id", host, "broad_id", audio, "duration", "00:01:00");
        later(6);
        idleUntil("audio end screen", () -> a.findViewById(R.id.broad_end_layout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.chat_broad_end).performClick();
        Intent chat = next(a);
        assertEquals("hosto", chat.getStringExtra("chatwith"));
        assertEquals(host, chat.getStringExtra("friend_id"));
    }
}
