/*
 * Exercises the explore grid. Each test signs in, adds other users to the backend and waits until
 * the grid holds the expected number of rows, with the signed-in user's own card first. The tests
 * then tap views in those rows and check the started intents, toasts, dialogs and stored coin
 * balances. They also check the last message written under a chat path in the realtime database,
 * which lastMessage reads back.
 */
package app.chat.LivDat.call.Explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends AppTest {

    /** The last message of the chat path in the realtime-database stand-in, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> lastMessage(String path) {
        // A one-element array lets the listener callback hand its result to the polling lambda,
        // which can only capture effectively final locals.
        final Object[] last = new Object[1];
        new Firebase("https://chatapp-db.example/messages/" + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The marker is set before the loop so that a path with no children still ends the
                // wait. Any child replaces it, and the loop leaves the last child iterated.
                last[0] = "none";
                for (DataSnapshot child : snapshot.getChildren()) {
                    last[0] = child.getValue(Map.class);
                }
            }

            // A cancelled read leaves the slot null, so the wait below keeps polling.
            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        idleUntil("the chat " + path, () -> last[0] != null);
        // The marker string is not a Map, so an empty chat yields null.
        return last[0] instanceof Map ? (Map<String, Object>) last[0] : null;
    }

    /**
     * rows counts every card, the user's own included, so 2 means one other user.
     */
    private Explore_screen explore(final int rows) {
        Explore_screen screen = open(Explore_screen.class);
        final RecyclerView list = screen.findViewById(R.id.explore_list);
        idleUntil("the explore grid", () -> list.getAdapter().getItemCount() == rows);
        idleUntilReplied();
        return screen;
    }

    @Test
    public void exploreRowsOpenChatAndProfileAndSayHi() throws Exception {
        String me = signIn("explorer", 3);
        String zara = Backend.addUser("zara", "female", "India", 0);
        Explore_screen screen = explore(2);
        RecyclerView list = screen.findViewById(R.id.explore_list);
        // Row 0 is the user's own card. It shows the activate control and hides the hi and chat
        // controls that another user's card shows.
        View own = row(list, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.view_layout).getVisibility());
        assertTrue(own.findViewById(R.id.activate_btn).isShown());
        assertFalse(own.findViewById(R.id.hi_icon).isShown() || own.findViewById(R.id.chat_id).isShown());
        View card = row(list, 1);
        assertEquals("zara", ((TextView) card.findViewById(R.id.name_txt)).getText().toString());
        assertTrue(card.findViewById(R.id.hi_icon).isShown());
        assertFalse(card.findViewById(R.id.activate_btn).isShown());

        card.findViewById(R.id.chat_id).performClick();
        Intent chat = next(screen);
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(zara, chat.getStringExtra("friend_id"));
        assertEquals("zara", chat.getStringExtra("chatwith"));
        card.findViewById(R.id.profile_image).performClick();
        Intent profile = next(screen);
        assertEquals(Show_profile_detials_screen.class.getName(), profile.getComponent().getClassName());
        assertEquals(zara, profile.getStringExtra("client_id"));

        // Saying hi costs one coin: the 3 given at sign-in become 2, both in preferences and on
        // the backend. The message lands under a path made of the receiver's id, an underscore and
        // the sender's id.
        card.findViewById(R.id.hi_icon).performClick();
        idleUntil("the hi", () -> "Hi sent!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", key("KEY_coins"));
        assertEquals("2", Backend.user(me).get("coins"));
        Map<String, Object> hi = lastMessage(zara + "_" + me);
        assertEquals("Hi", hi.get("message"));
        assertEquals("gift", hi.get("type"));
    }

    @Test
    public void hiWithoutCoinsOffersRecharge() throws Exception {
        // With zero coins, tapping hi opens a recharge dialog instead of sending. Its button
        // starts the coins screen, and the backend balance stays 0.
        String me = signIn("broke", 0);
        Backend.addUser("zara", "female", "India", 0);
        Explore_screen screen = explore(2);
        row((RecyclerView) screen.findViewById(R.id.explore_list), 1).findViewById(R.id.hi_icon).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals(Coins_screen_activity.class.getName(), next(screen).getComponent().getClassName());
        idleUntilReplied();
        assertEquals("0", Backend.user(me).get("coins"));
    }

    @Test
    public void ownCardBuysFeaturedDaysThenShowsThePurchaseDirectly() throws Exception {
        // Two featured days at 10 coins a day cost 20, so the 50 given at sign-in drop to 30. A
        // single tap on add_txt brings the day count to 2 and the coin total to 20.
        String me = signIn("featured", 50);
        Backend.addUser("zara", "female", "India", 0);
        Explore_screen screen = explore(2);
        RecyclerView list = screen.findViewById(R.id.explore_list);
        row(list, 0).findViewById(R.id.activate_btn).performClick();
        idleUntil("the offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.amount_txt) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Costs 10 coins/ day", ((TextView) offer.findViewById(R.id.amount_txt)).getText().toString());
        offer.findViewById(R.id.get_btn).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.add_txt).performClick();
        assertEquals("2", ((TextView) buy.findViewById(R.id.count_txt)).getText().toString());
        assertEquals("20", ((TextView) buy.findViewById(R.id.coin_txt)).getText().toString());
        buy.findViewById(R.id.purchase_btn).performClick();
        idleUntil("the feed slot", () -> "30".equals(key("KEY_coins")));
        assertEquals("30", Backend.user(me).get("coins"));
        assertEquals("You are featured for 2 days", ShadowToast.getTextOfLatestToast());
        // Once isInFeed is set, the activate control opens the purchase dialog straight away
        // instead of the offer. The check for purchase_btn on a dialog other than the earlier one
        // confirms this.
        idleUntil("the feed state", () -> screen.isInFeed);

        row(list, 0).findViewById(R.id.activate_btn).performClick();
        idleUntil("the purchase dialog", () -> ShadowDialog.getLatestDialog() != buy);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.purchase_btn) != null);
    }
}
