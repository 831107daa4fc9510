/*
 * Robolectric tests for the matching screen, which shows one person's card at a time. Each test
 * signs in a user with a known coin balance and adds other users to the backend. It opens the
 * screen and waits for the first card. Then it clicks the card's buttons and waits until the local
 * key store, the backend records and the toasts all show the result. Cards appear in the order the
 * users were added: nina, then omar, then pia.
 */
package app.chat.LivDat.call.Matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Explore.ExploreTest;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest extends AppTest {

    /**
     * Reads the name on the card now on screen, so a test can tell which person the screen has
     * moved to.
     */
    private static String top(Matching_screen screen) {
        return ((TextView) screen.findViewById(R.id.friend_name_txt)).getText().toString();
    }

    /**
     * Waits for the expected first card and for pending replies, so the clicks that follow act on
     * a fully loaded card.
     */
    private Matching_screen matching(final String first) {
        final Matching_screen screen = open(Matching_screen.class);
        idleUntil("the first card", () -> first.equals(top(screen)));
        idleUntilReplied();
        return screen;
    }

    @Test
    public void kissFollowAndRejectCards() throws Exception {
        // The user starts with 20 coins, and both checks below expect 15 after the kiss, so a kiss
        // costs 5 coins (20 - 5 = 15).
        String me = signIn("matcher", 20);
        String nina = Backend.addUser("nina", "female", "India", 0);
        String omar = Backend.addUser("omar", "male", "India", 0);
        Backend.addUser("pia", "female", "India", 0);
        final Matching_screen screen = matching("nina");

        screen.findViewById(R.id.sentHeart).performClick();
        idleUntil("the kiss", () -> "15".equals(key("KEY_coins")));
        assertEquals("15", Backend.user(me).get("coins"));
        // The kiss is stored as a message in the conversation keyed by nina's id, an underscore,
        // then the sender's id.
        Map<String, Object> kiss = ExploreTest.lastMessage(nina + "_" + me);
        assertEquals("Sent you a kiss", kiss.get("message"));

        // Following nina moves the screen on to omar's card.
        screen.findViewById(R.id.acceptBtn).performClick();
        idleUntil("the follow", () -> Backend.follows(me, nina));
        idleUntil("the next card", () -> "omar".equals(top(screen)));
        idleUntil("the follow toast", () -> "Followed!".equals(ShadowToast.getTextOfLatestToast()));

        // Rejecting omar moves the screen to pia, and the backend's matching list then has two
        // entries, none of them omar.
        screen.findViewById(R.id.rejectBtn).performClick();
        idleUntil("the reject", () -> "Rejected!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pia", top(screen));
        String left = Backend.post("get_matching_people", "client_id", me);
        assertFalse(left, left.contains("\"friend_id\":\"" + omar + "\""));
        assertEquals(2, new JSONArray(left).length());
    }

    @Test
    public void cardChatGiftAndLowBalanceCall() throws Exception {
        // The user starts with 12 coins, below the 15/min call rate, so a video call opens the
        // recharge offer instead of a call.
        String me = signIn("giver", 12);
        String nina = Backend.addUser("nina", "female", "India", 0);
        final Matching_screen screen = matching("nina");

        screen.findViewById(R.id.chat_img).performClick();
        // A one-slot array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] chat = new Intent[1];
        idleUntil("the chat", () -> (chat[0] = next(screen)) != null);
        assertEquals(Chat.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(nina, chat[0].getStringExtra("friend_id"));

        screen.findViewById(R.id.video_call_img).performClick();
        // Waits until the latest dialog is the one holding the amount field, not just any dialog.
        idleUntil("the recharge offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.amount_txt) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("15/min", ((TextView) recharge.findViewById(R.id.amount_txt)).getText().toString());
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals(Coins_screen_activity.class.getName(), next(screen).getComponent().getClassName());

        // The gift panel shows the full balance of 12, and sending with no gift selected only
        // shows a toast.
        screen.findViewById(R.id.gift_img).performClick();
        idleUntil("the gift panel", () -> screen.findViewById(R.id.layout_purchase_gift).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_purchase_gift).getVisibility());
        assertEquals("12", ((TextView) screen.findViewById(R.id.coins_total_txt)).getText().toString());
        screen.findViewById(R.id.send_gift_btn).performClick();
        assertEquals("Please select a gift", ShadowToast.getTextOfLatestToast());
        final RecyclerView gifts = screen.findViewById(R.id.recycler_items);
        idleUntil("the gifts", () -> gifts.getAdapter().getItemCount() > 0);
        // Selects the first gift, then idles the main looper so the selection is applied before
        // the send click.
        row(gifts, 0).findViewById(R.id.card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.send_gift_btn).performClick();
        idleUntil("the gift", () -> "Gift sent!".equals(ShadowToast.getTextOfLatestToast()));
        // The balance falls from 12 to 2, so the first gift costs 10 coins. The receiver gains
        // diamonds and the panel closes.
        assertEquals("2", key("KEY_coins"));
        assertEquals("2", Backend.user(me).get("coins"));
        assertTrue(Integer.parseInt(Backend.user(nina).get("diamonds")) > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_purchase_gift).getVisibility());
    }
}
