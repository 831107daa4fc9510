/*
 * Robolectric tests for the social actions on another user's profile: follow and unfollow, fan and
 * following lists, reporting, blocking, and unblocking from the blacklist in settings. Each test
 * signs in, seeds users and relations straight into the backend, and opens the screens through the
 * intents their callers start. It then checks both the on-screen text and the relation the backend
 * stores.
 */
package app.chat.LivDat.call.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.Profile.Fan_Following.Fan_screen;
import app.chat.LivDat.call.Profile.Fan_Following.Following_Page_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.SocialTestBase;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FollowBlockReportTest extends SocialTestBase {

    /**
     * Waits until the follow label reads Follow or Following and the fan count is not empty,
     * meaning both the relation and the counts have arrived.
     */
    private Show_profile_detials_screen profile(String user) {
        Show_profile_detials_screen p = open(Show_profile_detials_screen.class,
                new Intent(app, Show_profile_detials_screen.class).putExtra("client_id", user));
        TextView follow = p.findViewById(R.id.follow_btn_frend_txt);
        idleUntil("profile", () -> follow.getText().toString().matches("Follow|Following")
                && !((TextView) p.findViewById(R.id.fans_count_txt)).getText().toString().isEmpty());
        return p;
    }

    /** Follow on a profile follows at once; Following asks before unfollowing. Fan count follows along. */
    @Test
    public void followAndUnfollowFromProfile() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        Show_profile_detials_screen p = profile(ann);
        TextView follow = p.findViewById(R.id.follow_btn_frend_txt);
        TextView fans = p.findViewById(R.id.fans_count_txt);
        assertEquals("Follow", follow.getText().toString());
        assertEquals("0", fans.getText().toString());

        p.findViewById(R.id.follow_btn_frend).performClick();
        idleUntil("following", () -> follow.getText().toString().equals("Following"));
        assertTrue(Backend.follows(me, ann));
        // The fan count goes from 0 to 1 with this follow.
        assertEquals("1", fans.getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.notification_alert_img).getVisibility());

        // Clicking while the label reads Following opens a confirm dialog instead of unfollowing
        // at once.
        p.findViewById(R.id.follow_btn_frend).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Unfollow ann ?", ((TextView) ask.findViewById(R.id.unfolo_txt)).getText().toString());
        // Cancelling must leave the follow in place. idleUntilReplied makes sure no request is
        // still pending before the check.
        ask.findViewById(R.id.cancel_unfollow_btn).performClick();
        idleUntilReplied();
        assertTrue(Backend.follows(me, ann));
        p.findViewById(R.id.follow_btn_frend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unfollow_follow_btn).performClick();
        idleUntil("unfollowed", () -> follow.getText().toString().equals("Follow"));
        assertFalse(Backend.follows(me, ann));
        assertEquals("0", fans.getText().toString());
    }

    /** A profile's fans / following open with that user's id and list its people; search narrows the list. */
    @Test
    public void fansAndFollowingOfAUser() throws Exception {
        signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        String bob = Backend.addUser("bob", "male", "Canada", 0);
        String cid = Backend.addUser("cid", "male", "India", 0);
        // bob and cid follow ann, and ann follows cid, so ann has two fans and follows one user.
        Backend.post("add_friend_follow", "client_id", bob, "friend_id", ann);
        Backend.post("add_friend_follow", "client_id", cid, "friend_id", ann);
        Backend.post("add_friend_follow", "client_id", ann, "friend_id", cid);
        Show_profile_detials_screen p = profile(ann);

        p.findViewById(R.id.fan_lay).performClick();
        // next(p) gives the intent the profile just started, and that intent carries ann's id.
        Intent fansIntent = next(p);
        assertEquals(ann, fansIntent.getStringExtra("client_id"));
        Fan_screen fans = open(Fan_screen.class, fansIntent);
        RecyclerView fanList = fans.findViewById(R.id.following_list);
        idleUntil("fans", () -> fanList.getAdapter() != null && fanList.getAdapter().getItemCount() == 2);
        ((EditText) fans.findViewById(R.id.edit_search)).setText("bo");
        idleUntil("fan search", () -> fanList.getAdapter().getItemCount() == 1 && texts(row(fanList, 0)).contains("bob"));
        assertFalse(row(fanList, 0).findViewById(R.id.equalizer_view).isShown());

        p.findViewById(R.id.following_lay).performClick();
        // The following list is also opened from the profile's intent, so it shows ann's one
        // followed user, cid.
        Following_Page_screen following = open(Following_Page_screen.class, next(p));
        RecyclerView followList = following.findViewById(R.id.following_list);
        idleUntil("following", () -> followList.getAdapter() != null && followList.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(followList, 0)).contains("cid"));
    }

    /** Report (reason + text) from a profile; report & block also blocks the user. */
    @Test
    public void reportAndReportBlockFromProfile() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        Show_profile_detials_screen p = profile(ann);

        p.findViewById(R.id.report_img).performClick();
        // Sending with no reason picked only shows a toast, and the dialog is then opened again
        // for the real report.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_btn).performClick();
        assertEquals("Please select a reason to report", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.report_img).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.radio_harassment).performClick();
        ((EditText) report.findViewById(R.id.report_txt)).setText("rude words");
        // The counter shows the typed length over a limit of 200, and "rude words" is 10
        // characters.
        assertEquals("10/200", ((TextView) report.findViewById(R.id.count_text)).getText().toString());
        report.findViewById(R.id.report_btn).performClick();
        // The dialog closes as soon as the report is sent, before the reply arrives.
        assertFalse(report.isShowing());
        idleUntil("reported", () -> "Report registered successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // A plain report leaves the relation empty, so the user is not blocked.
        assertEquals("", Backend.relation(me, ann));

        p.findViewById(R.id.report_img).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.radio_sexual).performClick();
        // Report and block both reports the user and sets the relation to Blocked.
        again.findViewById(R.id.report_nblock).performClick();
        idleUntil("report & block", () -> "Report and blocked successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Blocked", Backend.relation(me, ann));
    }

    /** The blacklist lists blocked users; Recover unblocks, toasts and reloads the (now empty) list. */
    @Test
    public void unblockFromBlacklist() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        // The block is written straight into the backend so the blacklist has one row to show.
        Backend.post("block_user", "client_id", me, "friend_id", ann, "status", "Blocked");
        Setting_screen settings = open(Setting_screen.class);
        settings.findViewById(R.id.blacklist_layout_id).performClick();
        // The blacklist is opened from the intent the settings screen started.
        BlackList_screen black = open(BlackList_screen.class, next(settings));
        RecyclerView rows = black.findViewById(R.id.recyclerView);
        idleUntil("blacklist", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("ann"));
        row(rows, 0).findViewById(R.id.layout).performClick();
        // idleFor(0) runs before the latest dialog is read, so the dialog posted by the row click
        // is in place.
        idleFor(0);
        AlertDialog recover = (AlertDialog) ShadowDialog.getLatestDialog();
        recover.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Recover removes the block, shows a toast naming the user, and hides the list once it is
        // empty.
        idleUntil("unblocked", () -> "".equals(Backend.relation(me, ann)));
        idleUntil("toast", () -> "ann has been Unblocked".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil("empty list", () -> rows.getVisibility() == View.GONE);
    }

    /** The area's profile-side screens open from their callers' intents. */
    @Test
    public void screensOpen() throws Exception {
        // Fan_screen and BlackList_screen open with no extras, and Following_Page_screen gets a
        // client_id. isFinishing false means none of them closed itself during startup.
        String me = signIn("dora", 100);
        assertFalse(open(Fan_screen.class).isFinishing());
        assertFalse(open(Following_Page_screen.class, new Intent(app, Following_Page_screen.class).putExtra("client_id", me)).isFinishing());
        assertFalse(open(BlackList_screen.class).isFinishing());
    }
}
