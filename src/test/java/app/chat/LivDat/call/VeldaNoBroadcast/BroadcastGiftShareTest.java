/*
 * Tests a viewer of a single-host broadcast. The viewer sends a gift to the host and is offered a
 * purchase when the balance is too low. The viewer also shares the broadcast with a friend through
 * chat, and opens the host's profile while the broadcast keeps playing in picture-in-picture.
 * Every test first joins as a viewer through watch(), which waits for the backend to count one
 * viewer. Gift tests then open the gift panel and pick the first tile through firstGift().
 */
package app.chat.LivDat.call.VeldaNoBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Explore.ExploreTest;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import livdat.backend.Backend;

/** Area 13: gifts, sharing and picture-in-picture while watching a single-host broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastGiftShareTest extends BroadcastTest {

    /**
     * The controller is returned rather than the activity so a test can later pause the screen
     * itself.
     */
    private ActivityController<Subscibe_new_screen> watch(String broadId) {
        ActivityController<Subscibe_new_screen> c = Robolectric.buildActivity(Subscibe_new_screen.class, tile(Subscibe_new_screen.class, broadId)).setup();
        idleUntil("joined as viewer", () -> Backend.broadcast(broadId).get("viewers").equals("1"));
        idleUntilReplied();
        return c;
    }

    /** The first gift tile of the gift panel, once the catalogue has arrived. */
    private static View firstGift(Subscibe_new_screen s) {
        ViewPager pager = s.findViewById(R.id.view_pager);
        // RecyclerView creates child views only during layout, so the pager is measured and laid
        // out at a fixed 1080 by 800 on every check until the first page shows a tile.
        idleUntil("gift catalogue", () -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 800);
            RecyclerView page = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recycler);
            return page.getChildCount() > 0;
        });
        // The page is looked up again after the wait because the lambda's local is not visible
        // here.
        RecyclerView page = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recycler);
        return page.getChildAt(0).findViewById(R.id.image_id);
    }

    @Test
    public void sendGiftToHost() throws Exception {
        String me = signIn("vera", 5000);
        String host = Backend.addUser("hostp", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Giftshow", "single");
        Subscibe_new_screen s = watch(broad).get();
        s.findViewById(R.id.gift_image).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_purchase_gift).getVisibility());
        // With a single host, the recipient picker is hidden once the host has been chosen.
        idleUntil("host picked as recipient", () -> s.findViewById(R.id.recycler_people_gift).getVisibility() == View.GONE);
        firstGift(s).performClick();
        // Running the main looper lets the tile selection take effect before send is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.send_btn).performClick();
        // The chat row confirms the gift, and only after that are the balances compared.
        idleUntil("gift row", () -> texts(s.findViewById(R.id.layout1)).contains("Sent gift to hostp"));
        int left = Integer.parseInt(key("KEY_coins"));
        // The exact price is not fixed here. The test checks that coins went down, that the local
        // and backend balances agree, and that the host gained diamonds.
        assertTrue(left < 5000);
        assertEquals(String.valueOf(left), Backend.user(me).get("coins"));
        assertTrue(Integer.parseInt(Backend.user(host).get("diamonds")) > 0);
        assertEquals(View.GONE, s.findViewById(R.id.layout_purchase_gift).getVisibility());
    }

    @Test
    public void giftAboveBalanceOffersPurchase() throws Exception {
        String me = signIn("vera", 0);
        String broad = Backend.addBroadcast(Backend.addUser("hostq", "female", "India", 0), "Poorgift", "single");
        Subscibe_new_screen s = watch(broad).get();
        s.findViewById(R.id.gift_image).performClick();
        idleUntil("host picked as recipient", () -> s.findViewById(R.id.recycler_people_gift).getVisibility() == View.GONE);
        firstGift(s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.send_btn).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // With zero coins the send button raises this dialog, and neither balance changes.
        assertEquals("Insufficient balance", shadowOf(offer).getTitle().toString());
        assertEquals("0", Backend.user(me).get("coins"));
        assertEquals("0", key("KEY_coins"));
    }

    @Test
    public void shareBroadcastWithFriend() throws Exception {
        String me = signIn("vera", 500);
        String friend = Backend.addUser("fritz", "male", "India", 0);
        // The friend sends the request and the signed-in user accepts it, so the two are friends
        // and the share list holds exactly one entry.
        Backend.post("add_friend", "client_id", friend, "friend_id", me);
        Backend.post("request_status", "client_id", me, "friend_id", friend, "status", "Accepted");
        String broad = Backend.addBroadcast(Backend.addUser("hostr", "female", "India", 0), "Shareshow", "single");
        Subscibe_new_screen s = watch(broad).get();
        s.findViewById(R.id.share_icon).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.room_share).getVisibility());
        s.findViewById(R.id.friend_layout).performClick();
        RecyclerView friends = s.findViewById(R.id.recycler_friends);
        idleUntil("friend list", () -> friends.getChildCount() == 1);
        friends.getChildAt(0).findViewById(R.id.layout).performClick();
        idleUntilReplied();
        s.findViewById(R.id.confirm_freind).performClick();
        assertEquals("Share sent!", ShadowToast.getTextOfLatestToast());

        // The shared card is stored in the chat keyed by friend id, then the user's own id.
        Map<String, Object> card = ExploreTest.lastMessage(friend + "_" + me);
        assertEquals("I am now watching hostr is LIVE Stream", card.get("message"));
        assertEquals(broad, card.get("broad_id"));

        // Switching the stored client id and username lets the same process act as the friend
        // opening that chat.
        key("KEY_client_id", friend);
        key("KEY_USERNAME", "fritz");
        Chat chat = open(Chat.class, new Intent(app, Chat.class).putExtra("chatwith", "vera").putExtra("image", "")
                .putExtra("friend_id", me).putExtra("gender", "male").putExtra("status", "1").putExtra("is_block", "0"));
        // The card's clickable view appears only after the chat messages load.
        idleUntil("share card", () -> chat.findViewById(R.id.click_jump) != null);
        chat.findViewById(R.id.click_jump).performClick();
        Intent viewer = next(chat);
        assertEquals(Subscibe_new_screen.class.getName(), viewer.getComponent().getClassName());
        assertEquals(broad, viewer.getStringExtra("broad_id"));
        assertEquals(Backend.broadcast(broad).get("host"), viewer.getStringExtra("friend_id"));
    }

    @Test
    public void profileFromCardKeepsWatchingInPictureInPicture() throws Exception {
        signIn("vera", 500);
        String host = Backend.addUser("hosts", "female", "India", 0);
        String broad = Backend.addBroadcast(host, "Pipshow", "single");
        ActivityController<Subscibe_new_screen> c = watch(broad);
        Subscibe_new_screen s = c.get();
        s.findViewById(R.id.broadcast_layout).performClick();
        idleUntil("host card", () -> texts(s.findViewById(R.id.design_bottom_sheet)).contains("hosts"));
        s.findViewById(R.id.profile_friend_img).performClick();
        // Opening the profile from the host card records which screen follows and switches the
        // viewer into picture-in-picture.
        assertEquals("profile", key("KEY_pip_activity"));
        assertTrue(s.isInPictureInPictureMode());
        // The mode-change callback is delivered by hand, and the screen is expected to hide its
        // header and set the chat flag.
        s.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals("true", key("KEY_chat_ISchat"));
        assertEquals(View.GONE, s.findViewById(R.id.header_layout).getVisibility());
        // Pausing the screen is what leads it to start the profile of the host named in the card.
        // After that the chat flag is cleared.
        c.pause();
        idleUntil("profile opened", () -> {
            Intent profile = next(s);
            return profile != null && profile.getComponent().getClassName().equals(Show_profile_detials_screen.class.getName())
                    && host.equals(profile.getStringExtra("client_id"));
        });
        assertEquals("false", key("KEY_chat_ISchat"));
        // The viewer is still counted, since watching continues in picture-in-picture.
        assertEquals("1", Backend.broadcast(broad).get("viewers"));
    }
}
