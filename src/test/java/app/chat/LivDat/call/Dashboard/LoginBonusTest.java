/*
 * Checks the login reward on the home screen. An account whose reward flag is reset opens the
 * screen with reward extras and collects the coins once. A second attempt to collect is turned
 * away and the balance does not change.
 */
package app.chat.LivDat.call.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginBonusTest extends AppTest {

    /** The home screen as MainActivity opens it for a new account with a login reward. */
    private Dialog openWithReward() {
        // Every extra is a string, the coin amount included, and the reward dialog must already be
        // showing when open returns.
        Intent intent = new Intent(app, Dashboard_screen.class).putExtra("is_bonus", "2").putExtra("coins", "50")
                .putExtra("from_user", "Welcome! Here is your login reward").putExtra("bonus_type", "Login Reward");
        open(Dashboard_screen.class, intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void loginRewardIsReceivedOnceOnly() throws Exception {
        // The expected balance of 80 is the 30 coins given at sign-in plus the 50 carried in the
        // reward extras.
        String me = signIn("asha", 30);
        Backend.set(me, "rewarded", "0");
        Dialog dialog = openWithReward();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("50"));
        dialog.findViewById(R.id.receive_btn).performClick();
        idleUntil("receipt", () -> "Received 50 Login Reward".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("80", Backend.user(me).get("coins"));

        // A fresh screen with the same extras shows the dialog again. The refusal comes only from
        // the reply to the receive tap, so the balance must stay at 80.
        openWithReward().findViewById(R.id.receive_btn).performClick();
        idleUntil("refusal", () -> "No bonus to collect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("80", Backend.user(me).get("coins"));
    }
}
