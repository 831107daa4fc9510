/*
 * Tests the multi-seat (four, six, nine) and audio viewers of a broadcast. The cases are swiping
 * to the next broadcast, applying for a seat, and being seated as a guest. They also cover the mic
 * and leave-seat controls, the queue dialog's gift ratio, splitting a gift between guest and host,
 * and dropping a queued request on quit. hostSeats reproduces the host's side by writing the seat
 * to the backend and then posting a join event to the room's chat node. The viewer screen is
 * expected to react to that event with a seat toast.
 */
package app.chat.LivDat.call.VeldaNoBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Next_activity_broad_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import livdat.backend.Backend;

/** Area 13 on the multi-seat and audio viewers: next broadcast, seats, guests, gift ratio. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastMultiViewerTest extends BroadcastTest {

    private <T extends Activity> T watch(Class<T> screen, String broadId) {
        T viewer = open(screen, tile(screen, broadId));
        // Unlike the single-host helper, this waits only for the backend viewer count to leave
        // zero.
        idleUntil("joined as viewer", () -> !Backend.broadcast(broadId).get("viewers").equals("0"));
        idleUntilReplied();
        return viewer;
    }

    /**
     * Moves the main looper's clock on by the given seconds, then waits for any backend replies
     * that the delayed work sent.
     */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idleUntilReplied();
    }

    /** The host seats the guest as the host's code does: the backend seat, then the join event. */
    private static void hostSeats(String broadId, String guest, String seat) {
        String room = Backend.broadcast(broadId).get("room_name");
        // The seat name is also the room suffix, so seat "two" in room R gets room_no R followed
        // by "two".
        Backend.post("add_board_user_broadcast", "client_id", guest, "broad_id", broadId, "room_type", seat, "room_no", room + seat);
        Map<String, String> join = new HashMap<>();
        join.put("message", "");
        join.put("user", "host");
        join.put("time", "10:00 AM");
        join.put("type", "join");
        join.put("client_id", guest);
        join.put("room", seat);
        // This join event names the guest and the seat, and it is what the viewer's chat listener
        // picks up to show the guest toast.
        new Firebase("https://host.firebaseio.com/broadcast_chat/" + room).push().setValue(join);
    }

    @Test
    public void swipeUpGoesToNextBroadcast() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostt", "female", "India", 0), "Swipeshow", "multiple_four");
        Subscribe_multi_four_activity f4 = watch(Subscribe_multi_four_activity.class, broad);
        View container = f4.findViewById(R.id.container);
        // The touch sequence goes down at y 1200, moves to 800 and lifts at 400 over 80 ms, so the
        // finger travels 800 pixels upward and reads as a swipe up.
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 1200, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 800, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 300, 400, 0));
        Intent nab = next(f4);
        assertEquals(Next_activity_broad_screen.class.getName(), nab.getComponent().getClassName());
        // The next-broadcast screen is handed the current room name and the viewer closes.
        assertEquals(Backend.broadcast(broad).get("room_name"), nab.getStringExtra("room_id"));
        assertTrue(f4.isFinishing());
    }

    @Test
    public void guestSeatMicAndLeaveSeat() throws Exception {
        String me = signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostu", "female", "India", 0), "Seatfour", "multiple_four");
        Subscribe_multi_four_activity f4 = watch(Subscribe_multi_four_activity.class, broad);
        f4.findViewById(R.id.fab_icon).performClick();
        // Applying for a seat changes the button label and adds a request holding the user's id
        // and the broadcast title to the backend queue.
        idleUntil("applied", () -> ((TextView) f4.findViewById(R.id.join_txt)).getText().toString().equals("Applied"));
        String queue = Backend.post("get_request_boardcast", "broad_id", broad);
        assertTrue(queue, queue.contains("\"friend_client_id\":\"" + me + "\"") && queue.contains("Seatfour"));
        // Five seconds of delayed work are run before the host seats the viewer.
        later(5);
        hostSeats(broad, me, "two");
        // Seat "two" is reported to the guest as No.2, and the apply button is hidden once seated.
        idleUntil("seat toast", () -> "Congratulation! You have been a guest of No.2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, f4.findViewById(R.id.fab_icon).getVisibility());

        f4.findViewById(R.id.mic_room_two).performClick();
        String room = Backend.broadcast(broad).get("room_name");
        // Turning the seat's mic on posts a chat message whose type is mic.
        assertTrue(chat(room).toString().contains("type=mic"));

        f4.findViewById(R.id.room_two_aud_cross_img).performClick();
        idleUntil("seat left", () -> "Disconnected !".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the seat empties it on the backend but keeps the user counted as a viewer.
        assertEquals("", Backend.broadcast(broad).get("room_two"));
        assertEquals("1", Backend.broadcast(broad).get("viewers"));
    }

    @Test
    public void audioListenerBecomesGuest() throws Exception {
        String me = signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostv", "female", "India", 0), "Audioshow", "Audio");
        Audio_subscriber_activity a = watch(Audio_subscriber_activity.class, broad);
        a.findViewById(R.id.fab_icon).performClick();
        // On the audio viewer, applying is checked through the backend's request counter rather
        // than the button label.
        idleUntil("applied", () -> Backend.broadcast(broad).get("request_user").equals("1"));
        later(5);
        hostSeats(broad, me, "three");
        idleUntil("seat toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Congratulation! You have been a guest"));
        assertEquals(View.GONE, a.findViewById(R.id.fab_icon).getVisibility());
    }

    @Test
    public void queueDialogShowsGiftRatio() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hostw", "female", "India", 0), "Ratioshow", "multiple_six");
        // The ratio is read from the backend before watching, so the dialog text can be compared
        // against it.
        String ratio = Backend.broadcast(broad).get("ratio_percentage");
        Subscribe_multi_six_activity f6 = watch(Subscribe_multi_six_activity.class, broad);
        f6.findViewById(R.id.fab_icon).performClick();
        idleUntil("applied", () -> ((TextView) f6.findViewById(R.id.join_txt)).getText().toString().equals("Applied"));
        // A second press after applying opens the queue dialog instead of applying again.
        f6.findViewById(R.id.fab_icon).performClick();
        Dialog queue = ShadowDialog.getLatestDialog();
        queue.findViewById(R.id.ratio_alert_img).performClick();
        Dialog ratioDialog = ShadowDialog.getLatestDialog();
        String details = ((TextView) ratioDialog.findViewById(R.id.ratio_txt_details)).getText().toString();
        // For a ratio of 70 the text must end with "Host receives 70%, Guest receives 30".
        assertTrue(details, details.endsWith("Host receives " + ratio + "%, Guest receives " + (100 - Integer.parseInt(ratio))));
    }

    @Test
    public void giftToGuestIsSharedWithHost() throws Exception {
        String me = signIn("vera", 5000);
        String host = Backend.addUser("hostx", "female", "India", 0);
        String guest = Backend.addUser("gina", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Ratiogift", "multiple_four");
        // The guest is seated on the backend before the viewer opens, so the recipient list shows
        // the host and the guest.
        Backend.post("add_board_user_broadcast", "client_id", guest, "broad_id", broad, "room_type", "one", "room_no", "");
        Subscribe_multi_four_activity f4 = watch(Subscribe_multi_four_activity.class, broad);
        f4.findViewById(R.id.gift_image).performClick();
        RecyclerView people = f4.findViewById(R.id.recycler_people_gift);
        // Waits until the adapter holds both recipients.
        idleUntil("recipients", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        // Scrolling to the second recipient makes sure its view holder is bound before it is
        // clicked.
        people.scrollToPosition(1);
        idleUntil("guest tile", () -> people.findViewHolderForAdapterPosition(1) != null);
        people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_layout).performClick();
        ViewPager pager = f4.findViewById(R.id.view_pager);
        // RecyclerView creates children only during layout, so the gift pager is measured and laid
        // out at 1080 by 800 on each check.
        idleUntil("gift catalogue", () -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 800);
            return ((RecyclerView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recycler)).getChildCount() > 0;
        });
        ((RecyclerView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.image_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        f4.findViewById(R.id.send_btn).performClick();
        // Waits until the stored balance differs from the 5000 signed in with, which shows the
        // gift was paid.
        idleUntil("coins spent", () -> !key("KEY_coins").equals("5000"));
        assertEquals(key("KEY_coins"), Backend.user(me).get("coins"));
        int hostShare = Integer.parseInt(Backend.user(host).get("diamonds"));
        int guestShare = Integer.parseInt(Backend.user(guest).get("diamonds"));
        int ratio = Integer.parseInt(Backend.broadcast(broad).get("ratio_percentage"));
        // The host's share is the ratio percent of the whole gift, rounded down. With a ratio of
        // 60 and diamonds split 60 and 40, (60 + 40) * 60 / 100 gives 60, the host's share.
        assertEquals((hostShare + guestShare) * ratio / 100, hostShare);
        assertTrue(guestShare > 0);
        idleUntil("gift row", () -> texts(f4.findViewById(R.id.layout1)).contains("Sent gift to gina"));
    }

    @Test
    public void leavingNineViewerDropsQueuedRequest() throws Exception {
        signIn("vera", 500);
        String broad = Backend.addBroadcast(Backend.addUser("hosty", "female", "India", 0), "Nineleave", "multiple_nine");
        Map<String, String> b = Backend.broadcast(broad);
        // The viewer is opened with extras copied from the backend's broadcast record: room, host,
        // type, id and ratio.
        ActivityController<Subscribe_multi_nine_activity> c = Robolectric.buildActivity(Subscribe_multi_nine_activity.class,
                new Intent(app, Subscribe_multi_nine_activity.class).putExtra("room_id", b.get("room_name")).putExtra("name", "hosty")
                        .putExtra("image", "").putExtra("friend_id", b.get("host")).putExtra("type", b.get("type"))
                        .putExtra("broad_id", broad).putExtra("ratio_percentage", b.get("ratio_percentage"))).setup();
        Subscribe_multi_nine_activity f9 = c.get();
        idleUntil("joined as viewer", () -> Backend.broadcast(broad).get("viewers").equals("1"));
        f9.findViewById(R.id.fab_icon).performClick();
        idleUntil("applied", () -> ((TextView) f9.findViewById(R.id.join_txt)).getText().toString().equals("Applied"));
        assertEquals("1", Backend.broadcast(broad).get("request_user"));

        // The back key on the nine-seat viewer asks for confirmation before leaving.
        f9.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit broadcasting?", shadowOf(quit).getMessage().toString());
        // Confirming and running the looper shows the left-the-room toast.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You left the room !", ShadowToast.getTextOfLatestToast());
        // The viewer count is back at zero only after the screen is paused, and the queued request
        // count is back at zero as well.
        c.pause();
        idleUntil("left the room", () -> Backend.broadcast(broad).get("viewers").equals("0"));
        assertEquals("0", Backend.broadcast(broad).get("request_user"));
    }
}
