/*
 * Robolectric tests for referrals. The screen reached from the profile shows the user's link,
 * built from LINK plus the server's refer_code, and shares and copies it. It applies a friend's
 * code typed into a dialog or saved at sign-up, and lists the users who joined with one's own
 * code. Rewards are checked in both KEY_coins and the server record: starting from 30, a valid
 * friend code lifts the user to 50, and the owner of the used code goes from 0 to 50. applyCode
 * and firstEditText drive the code dialog without relying on its layout ids.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Chat.Invite_friend_share_screen;
import app.chat.LivDat.call.Profile.Profile_screen;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReferTest extends AppTest {

    /**
     * Prefix of every referral link; the user's refer_code is appended, and the share texts put a
     * fixed greeting in front.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=app.chat.LivDat.call&referrer=";

    /**
     * Clicks share_layout on the profile, checks that the started intent targets
     * ReferEarnActivity, and opens the screen with that intent.
     */
    private ReferEarnActivity openFromProfile() {
        Profile_screen profile = open(Profile_screen.class);
        profile.findViewById(R.id.share_layout).performClick();
        Intent intent = next(profile);
        assertEquals(ReferEarnActivity.class.getName(), intent.getComponent().getClassName());
        return open(ReferEarnActivity.class, intent);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void referralLinkIsSharedAndCopied() throws Exception {
        String me = signIn("asha", 30);
        String code = Backend.user(me).get("refer_code");
        final ReferEarnActivity refer = openFromProfile();
        // The link text appears only after the server reply, so wait; earn_txt reads 0 for a user
        // nobody has referred.
        idleUntil("link", () -> text(refer, R.id.refer_code_txt).equals(LINK + code));
        assertEquals("0", text(refer, R.id.earn_txt));

        refer.findViewById(R.id.other_btn_layout).performClick();
        Intent share = next(refer);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey! check out the LivDat app at: " + LINK + code, share.getStringExtra(Intent.EXTRA_TEXT));
        refer.findViewById(R.id.message_layout).performClick();
        // The SMS path carries the same text, but in the sms_body extra rather than EXTRA_TEXT.
        assertEquals("Hey! check out the LivDat app at: " + LINK + code, next(refer).getStringExtra("sms_body"));
        // Clicking the link text copies only the link, without the greeting.
        refer.findViewById(R.id.refer_code_txt).performClick();
        assertEquals("Link Copied !", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Invite_friend_share_screen must build exactly the same share text.
        final Invite_friend_share_screen invite = open(Invite_friend_share_screen.class);
        invite.findViewById(R.id.app_layout).performClick();
        assertEquals("Hey! check out the LivDat app at: " + LINK + code, next(invite).getStringExtra(Intent.EXTRA_TEXT));

        // Refer_n_earn_screen must show the same link as ReferEarnActivity.
        final Refer_n_earn_screen unstarted = open(Refer_n_earn_screen.class);
        idleUntil("same link on the unstarted screen", () -> text(unstarted, R.id.refer_code_txt).equals(LINK + code));
    }

    @Test
    public void wrongCodeEarnsNothingAndFriendsCodeEarnsTheReward() throws Exception {
        String friend = Backend.addUser("ravi", "male", "India", 0);
        String me = signIn("asha", 30);
        final ReferEarnActivity refer = openFromProfile();
        idleUntil("link", () -> text(refer, R.id.refer_code_txt).startsWith(LINK));
        // No user holds this code, so after the reply no new dialog appears: the code dialog stays
        // the latest and coins stay at 30.
        final AlertDialog wrong = applyCode(refer, "LIVNOPE");
        idleUntilReplied();
        assertEquals(wrong, ShadowDialog.getLatestDialog());
        assertEquals("30", Backend.user(me).get("coins"));
        // With the friend's real code a reward dialog replaces the code dialog, so the wait is for
        // a showing dialog other than ask.
        final AlertDialog ask = applyCode(refer, Backend.user(friend).get("refer_code"));
        idleUntil("reward dialog", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(texts(reward.getWindow().getDecorView()).contains("Congratulations you earns 20 coins!"));
        // After OK, 30 plus the 20 reward gives 50, both in KEY_coins and on the server.
        reward.findViewById(R.id.btn_ok).performClick();
        assertEquals("50", key("KEY_coins"));
        assertEquals("50", Backend.user(me).get("coins"));
    }

    @Test
    public void codeGivenAtSignUpIsAppliedOnTheFirstVisitOnly() throws Exception {
        String friend = Backend.addUser("ravi", "male", "India", 0);
        String me = signIn("asha", 30);
        // Stores the friend's code as if it had been given at sign-up; the first visit must apply
        // it without any dialog input.
        key("KEY_Refer_code", Backend.user(friend).get("refer_code"));
        openFromProfile();
        // Both accounts are credited: the new user goes from 30 to 50 and the friend from 0 to 50.
        idleUntil("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("50", Backend.user(me).get("coins"));
        assertEquals("50", Backend.user(friend).get("coins"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("50", key("KEY_coins"));

        // A second visit must not apply the stored code again, so once the replies are in, both
        // balances are still 50.
        final ReferEarnActivity again = openFromProfile();
        idleUntil("link", () -> text(again, R.id.refer_code_txt).startsWith(LINK));
        idleUntilReplied();
        assertEquals("50", Backend.user(me).get("coins"));
        assertEquals("50", Backend.user(friend).get("coins"));
    }

    @Test
    public void referredUsersAndTotalAreListed() throws Exception {
        String me = signIn("ravi", 0);
        String friend = Backend.addUser("asha", "female", "India", 0);
        Backend.post("set_user_refer", "client_id", friend, "refer_code", Backend.user(me).get("refer_code"));
        final ReferEarnActivity refer = openFromProfile();
        ((ViewPager) refer.findViewById(R.id.viewPager)).setCurrentItem(1);
        idleUntil("total", () -> texts(refer.getWindow().getDecorView()).contains("Total Amount : 50"));
        assertTrue(texts(refer.getWindow().getDecorView()).contains("asha"));

        idleUntil("link", () -> text(refer, R.id.refer_code_txt).startsWith(LINK));
        refer.findViewById(R.id.view_all_refer).performClick();
        Intent intent = next(refer);
        // The view-all screen is built from the intent that view_all_refer started.
        final View_all_Refer_screen all = open(View_all_Refer_screen.class, intent);
        final RecyclerView list = all.findViewById(R.id.recycler_list);
        // One referred user gives one row, and the total must match the one on the pager page.
        idleUntil("rows", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Total Amount : 50", text(all, R.id.total_amount_txt));
        assertTrue(texts(list).contains("asha"));
    }

    /**
     * Depth-first search, in child order, for the first EditText under view: it returns view
     * itself if it is one, and null when none exists.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the code dialog, types code into its first EditText and presses the positive button.
     * The dialog must contain an EditText, because the search result is used without a null check.
     * The dialog is returned so callers can tell whether a later dialog has replaced it.
     */
    private static AlertDialog applyCode(ReferEarnActivity refer, String code) {
        refer.findViewById(R.id.refer_code_layout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = firstEditText(ask.getWindow().getDecorView());
        input.setText(code);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return ask;
    }
}
