/*
 * Exercises the home screen's partner filters, the search history pages, the exit prompt, and
 * blocking and reporting from a history page, using SocialTestBase helpers and the in-process
 * Backend. Gender and region choices are checked against the stored KEY_choose_gender and
 * KEY_choose_region values and against the button labels. The history tests seed entries on the
 * server, open History_Screen and use page() to find the fragment view of the current page.
 * Asynchronous loads are awaited with idleUntil, and the server state is checked after deletes,
 * blocks and reports.
 */
package app.chat.LivDat.call.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.SocialTestBase;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest extends SocialTestBase {

    /** The gender dialog loads the charges; Male fits a 15-coin balance, Female (20) is refused. */
    @Test
    public void choosePartnerGender() throws Exception {
        // A balance of 15 lies between the male charge of 10 and the female charge of 20.
        signIn("dora", 15);
        Dashboard_screen d = open(Dashboard_screen.class);
        d.findViewById(R.id.gender_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView female = dialog.findViewById(R.id.gender_female);
        idleUntil("charges", () -> female.getText().toString().equals("20"));
        assertEquals("10", ((TextView) dialog.findViewById(R.id.gender_male)).getText().toString());
        assertEquals("15", ((TextView) dialog.findViewById(R.id.balance_txt)).getText().toString());

        dialog.findViewById(R.id.radio_female).performClick();
        // The refused pick leaves the dialog open and the stored gender at Both.
        assertEquals("Insufficient Balance, Please purchase coins!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Both", key("KEY_choose_gender"));

        dialog.findViewById(R.id.radio_male).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Male", key("KEY_choose_gender"));
        assertEquals("Male", ((Button) d.findViewById(R.id.gender_btn)).getText().toString());
        // Choosing a gender does not charge anything: the server still holds 15 coins.
        assertEquals("15", Backend.user(key("KEY_client_id")).get("coins"));
    }

    /**
     * The region dialog lists the server's countries; a tapped row becomes the region, Global resets it.
     * An earlier home screen, left through my_profile (finished), must not react to the pick.
     */
    @Test
    public void choosePartnerRegion() throws Exception {
        signIn("dora", 15);
        // This home screen goes through its whole lifecycle and is destroyed; a later pick in the
        // new screen must not reach it.
        ActivityController<Dashboard_screen> left = Robolectric.buildActivity(Dashboard_screen.class).setup();
        left.pause().stop().destroy();
        Dashboard_screen d = open(Dashboard_screen.class);
        d.findViewById(R.id.global_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("India", ((TextView) dialog.findViewById(R.id.current_country)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.recycler_country);
        // Eight countries are expected, with Brazil on row 4 priced at 5 coins.
        idleUntil("countries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        View brazil = row(list, 4);
        assertTrue(texts(brazil).contains("Brazil"));
        assertTrue(texts(brazil).contains("5 Coins"));
        brazil.findViewById(R.id.layout).performClick();
        // Runs the tasks posted by the row click, after which the dialog has closed.
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals("Brazil", key("KEY_choose_region"));
        assertEquals("Brazil", ((Button) d.findViewById(R.id.global_btn)).getText().toString());

        d.findViewById(R.id.globl_img).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Tapping Global stores lower-case "global" while the button label reads "Global".
        again.findViewById(R.id.textGlobal).performClick();
        assertEquals("global", key("KEY_choose_region"));
        assertEquals("Global", ((Button) d.findViewById(R.id.global_btn)).getText().toString());

        // After a search the test expects the stored region to read "Global" and the gender to
        // stay Both.
        d.findViewById(R.id.search_btn).performClick();
        assertEquals("Global", key("KEY_choose_region"));
        assertEquals("Both", key("KEY_choose_gender"));
    }

    /** Search history pages show each partner met (live button to the room, chat button); the avatar strip moves the pager. */
    @Test
    public void browseSearchHistory() throws Exception {
        String me = signIn("dora", 15);
        // ann is added to the history first and bob second; the pager is expected to list bob as
        // page 0.
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        String bob = Backend.addUser("bob", "male", "Canada", 0);
        Backend.post("add_search_history", "client_id", me, "friend_id", ann);
        Backend.post("add_search_history", "client_id", me, "friend_id", bob);
        // Bob's broadcast is what the live button opens, and its id is expected as the broad_id
        // extra of the watch intent.
        String broadcast = Backend.addBroadcast(bob, "evening", "single");

        Dashboard_screen d = open(Dashboard_screen.class);
        d.findViewById(R.id.history_img).performClick();
        Intent started = next(d);
        assertEquals(History_Screen.class.getName(), started.getComponent().getClassName());
        History_Screen h = open(History_Screen.class, started);
        ViewPager pager = h.findViewById(R.id.viewPager);
        idleUntil("pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("bob", pager.getAdapter().getPageTitle(0));
        idleUntil("bob's page", () -> texts(pager).contains("Canada"));
        assertTrue(texts(pager).contains("bob"));
        // page() returns the view of the current page rather than any loaded page.
        View bobPage = page(h, pager);
        View live = bobPage.findViewById(R.id.live_btn);
        idleUntil("live button", () -> live.getVisibility() == View.VISIBLE);
        live.performClick();
        Intent watch = next(h);
        assertEquals(Subscibe_new_screen.class.getName(), watch.getComponent().getClassName());
        assertEquals(broadcast, watch.getStringExtra("broad_id"));
        bobPage.findViewById(R.id.send_message_btn).performClick();
        Intent chat = next(h);
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("friend_id"));
        assertEquals("bob", chat.getStringExtra("chatwith"));

        RecyclerView strip = h.findViewById(R.id.recycler_items);
        row(strip, 1).findViewById(R.id.card_layout).performClick();
        // The strip click moves the pager after a delay; 50 ms of looper time lets that run, after
        // which page 1 is shown and the stored position is "1".
        advance(50);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1", key("KEY_history_pic_position"));
        idleUntil("ann's page", () -> texts(pager).contains("Brazil"));
    }

    /** Deleting the shown entry asks first, removes it on the server and reloads the pages. */
    @Test
    public void deleteSearchHistoryEntry() throws Exception {
        String me = signIn("dora", 15);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        String bob = Backend.addUser("bob", "male", "Canada", 0);
        Backend.post("add_search_history", "client_id", me, "friend_id", ann);
        Backend.post("add_search_history", "client_id", me, "friend_id", bob);
        History_Screen h = open(History_Screen.class);
        ViewPager pager = h.findViewById(R.id.viewPager);
        idleUntil("bob's page", () -> texts(pager).contains("Canada"));

        // bob's page is current, so confirming removes bob on the server; the reload leaves only
        // ann and resets the stored position to 0.
        page(h, pager).findViewById(R.id.delete_img).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("reload", () -> pager.getAdapter().getCount() == 1);
        assertEquals("ann", pager.getAdapter().getPageTitle(0));
        assertEquals("0", key("KEY_history_pic_position"));
        assertFalse(Backend.post("get_search_history", "client_id", me).contains("bob"));

        // recreate() destroys and rebuilds the activity; the rebuilt pager must load ann's page
        // again.
        History_Screen restored = Robolectric.buildActivity(History_Screen.class).setup().recreate().get();
        ViewPager again = restored.findViewById(R.id.viewPager);
        idleUntil("ann's page again", () -> texts(again).contains("Brazil"));
    }

    /** Back asks before leaving; No keeps the home screen, Yes finishes it. */
    @Test
    public void exitApp() throws Exception {
        signIn("dora", 15);
        Dashboard_screen d = open(Dashboard_screen.class);
        // Back is sent straight to onKeyDown, which answers with the exit dialog instead of
        // closing the screen.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit application?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(d.isFinishing());
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(d.isFinishing());
    }

    /** Block and report from a history page: Block asks first and blocks the partner; report & block reports and blocks. */
    @Test
    public void blockAndReportFromHistoryPage() throws Exception {
        String me = signIn("dora", 15);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        String bob = Backend.addUser("bob", "male", "Canada", 0);
        Backend.post("add_search_history", "client_id", me, "friend_id", ann);
        Backend.post("add_search_history", "client_id", me, "friend_id", bob);
        History_Screen h = open(History_Screen.class);
        ViewPager pager = h.findViewById(R.id.viewPager);
        idleUntil("bob's page", () -> texts(pager).contains("Canada"));

        View bobPage = page(h, pager);
        bobPage.findViewById(R.id.block_img).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Blacklist", shadowOf(confirm).getTitle().toString());
        // Confirming the Blacklist dialog blocks bob on the server and shows a toast naming him.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("blocked", () -> "Blocked".equals(Backend.relation(me, bob)));
        idleUntil("toast", () -> "bob has been blocked".equals(ShadowToast.getTextOfLatestToast()));

        pager.setCurrentItem(1);
        idleUntil("ann's page", () -> texts(pager).contains("Brazil"));
        page(h, pager).findViewById(R.id.report_img).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Picking Other, entering text and pressing report & block also marks ann as Blocked.
        report.findViewById(R.id.radio_other).performClick();
        ((android.widget.EditText) report.findViewById(R.id.report_txt)).setText("spam");
        report.findViewById(R.id.report_nblock).performClick();
        idleUntil("reported and blocked", () -> "Blocked".equals(Backend.relation(me, ann)));
    }

    /** The area's screens open from their callers' intents: home (no extras) and history (no extras). */
    @Test
    public void screensOpen() throws Exception {
        signIn("dora", 15);
        // count_admin is looked up only to show that the home layout was inflated.
        assertNotNull(open(Dashboard_screen.class).findViewById(R.id.count_admin));
        History_Screen h = open(History_Screen.class);
        // With no history, the not-available text becomes visible.
        idleUntil("empty history", () -> h.findViewById(R.id.not_available_txt).getVisibility() == View.VISIBLE);
    }

    private static View page(History_Screen h, ViewPager pager) {
        // The support fragment manager can hold several History_screen_fragment views at once, so
        // the loop keeps only a fragment with a true user-visible hint whose text contains the
        // current page's title. It throws AssertionError when none matches, so a test fails at the
        // lookup instead of on a null view.
        for (android.support.v4.app.Fragment f : h.getSupportFragmentManager().getFragments()) {
            if (f instanceof History_screen_fragment && f.getUserVisibleHint() && f.getView() != null
                    && texts(f.getView()).contains(pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString())) {
                return f.getView();
            }
        }
        throw new AssertionError("no current page");
    }
}
