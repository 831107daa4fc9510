/*
 * Tests starting a video call from the goddess wall. Setup grants camera and microphone
 * permissions and adds one wall member with a language and a charge of 20. callFromWall opens the
 * wall, waits for her single card, lays the grid out and taps the card's video button. One test
 * checks the call screen that starts and the push she receives; the other checks that too few
 * coins or a busy status start no call and send no push.
 */
package app.chat.LivDat.call.Goddess_Wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.WebRtc.CallActivity;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoddessCallTest extends AppTest {

    String goddess;

    @Before
    public void wall() {
        // Both permissions are granted up front so the call path is not held back by a runtime
        // permission request.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        goddess = Backend.addUser("asha", "female", "India", 0);
        Backend.set(goddess, "is_goddess_wall", "1");
        Backend.set(goddess, "language", "English");
        Backend.set(goddess, "call_charges", "20");
    }

    private static RecyclerView grid(Goddess_wall_new_search screen) {
        // This is the tag FragmentPagerAdapter gives the page at position 0. The lookup is null
        // until the pager has added that page, and the result is null until the page has a view.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        return page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.coin_list);
    }

    /** Opens the wall and taps the video button of the goddess card. */
    private Goddess_wall_new_search callFromWall() {
        Goddess_wall_new_search screen = open(Goddess_wall_new_search.class);
        idleUntil("the wall", () -> grid(screen) != null);
        idleUntil("the goddess card", () -> grid(screen).getAdapter() != null && grid(screen).getAdapter().getItemCount() == 1);
        RecyclerView list = grid(screen);
        // Rows are only bound once the list has been measured and laid out; without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_img).performClick();
        return screen;
    }

    @Test
    public void callsTheGoddessFromHerCard() throws Exception {
        signIn("ravi", 100);
        Goddess_wall_new_search screen = callFromWall();
        Intent[] got = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, for the
        // assertions below.
        idleUntil("the call screen", () -> (got[0] = next(screen)) != null);
        assertEquals(CallActivity.class.getName(), got[0].getComponent().getClassName());
        // The room id is a fixed prefix plus 36 lowercase hex digits or dashes, the length of a
        // UUID's text form. The same id is sent as the push body.
        assertTrue(got[0].getStringExtra("room_id").matches("Livdat-[0-9a-f-]{36}"));
        assertEquals(goddess, got[0].getStringExtra("friend_id"));
        assertEquals("asha", got[0].getStringExtra("friend_name"));
        assertEquals("yes", got[0].getStringExtra("is_cal"));
        List<Map<String, String>> pushes = Backend.pushes(goddess);
        assertEquals("calling", pushes.get(pushes.size() - 1).get("activity"));
        assertEquals(got[0].getStringExtra("room_id"), pushes.get(pushes.size() - 1).get("body"));
        assertEquals("true", key("KEY_is_calling"));
    }

    @Test
    public void tooFewCoinsOrABusyGoddessStartsNoCall() throws Exception {
        // Five coins are below the charge of 20, so the tap brings up a recharge dialog showing
        // 20/min instead of a call screen.
        signIn("ravi", 5);
        Goddess_wall_new_search poor = callFromWall();
        Dialog[] recharge = new Dialog[1];
        // Every shown dialog is scanned for one that is still showing and has amount_txt, rather
        // than relying on the latest dialog.
        idleUntil("the recharge offer", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.amount_txt) != null) {
                    recharge[0] = d;
                }
            }
            return recharge[0] != null;
        });
        assertEquals("20/min", ((TextView) recharge[0].findViewById(R.id.amount_txt)).getText().toString());
        assertNull(next(poor));

        // With is_online set to 2, the tap only shows a busy toast: no call screen starts and her
        // push list stays empty.
        Backend.set(goddess, "is_online", "2");
        Goddess_wall_new_search busy = callFromWall();
        idleUntil("the busy toast", () -> "User busy".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        idleUntilReplied();
        assertNull(next(busy));
        assertTrue(Backend.pushes(goddess).isEmpty());
    }
}
