/*
 * Drives the coin screens through Robolectric against the in-process Backend. It covers buying
 * coin packs with the Billing stub answering unpaid or paid, the free-video offer, converting
 * coins to diamonds and diamonds to coins, and cashing out. The cash-out path runs from the choose
 * screen through the offer list, the gateway and account entry, and ends at the transaction
 * history. Each test signs in a user with a starting coin balance, opens a screen, clicks, and
 * waits with idleUntil for asynchronous replies. It then compares up to three copies of a balance:
 * the server's user record, the locally stored KEY_ values and the on-screen text. The static
 * Billing.answerPaid switch is shared between tests, so each path that sets it restores it.
 */
package app.chat.LivDat.call.Coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.Billing;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Profile.Choose_convert_Screem;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends AppTest {

    /**
     * Runs after every test, including failed ones, so a true answerPaid left by an aborted
     * purchase test cannot make a later test's purchase succeed.
     */
    @After
    public void unpaid() {
        Billing.answerPaid = false;
    }

    /**
     * Returns 0 while no adapter is attached, so idleUntil conditions can poll a list before its
     * data has loaded without throwing a NullPointerException.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * ShadowDialog tracks only the most recently shown dialog; callers compare it with an earlier
     * reference to tell a new dialog from the old one.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's copy of the balance, which is stored as a string; parseInt throws if the
     * field is missing or not numeric, and that fails the test.
     */
    private int coins(String id) {
        return Integer.parseInt(Backend.user(id).get("coins"));
    }

    private int diamonds(String id) {
        return Integer.parseInt(Backend.user(id).get("diamonds"));
    }

    @Test
    public void buyCoinsUnpaidChangesNothing() throws Exception {
        // The starting balance is 40; the screen is expected to list four packs, the first one
        // being 100 coins.
        String me = signIn("buyer", 40);
        final Coins_screen_activity screen = open(Coins_screen_activity.class);
        final ViewGroup packs = screen.findViewById(R.id.coins_list);
        idleUntil("coin packs", () -> packs.getChildCount() == 4);
        assertEquals("100 coins", ((TextView) packs.getChildAt(0).findViewById(R.id.coins_txt)).getText().toString());
        // answerPaid is false here, so the Billing stub refuses and the screen must show the
        // refusal toast without crediting anything.
        packs.getChildAt(0).findViewById(R.id.buy_btn).performClick();
        idleUntil("the refusal", () -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        idleUntilReplied();
        // All three copies stay at 40, and the recharge history must hold no 100-coin entry.
        assertEquals(40, coins(me));
        assertEquals("40", key("KEY_coins"));
        assertEquals("40", ((TextView) screen.findViewById(R.id.amount_txt)).getText().toString());
        JSONArray ledger = new JSONArray(Backend.post("get_history_trans_recharge", "client_id", me, "type", "Recharge"));
        assertFalse(ledger.toString(), ledger.toString().contains("\"amount\":\"100\""));
    }

    @Test
    public void buyCoinsPaidRecordsPurchaseAndRaisesBalance() throws Exception {
        String me = signIn("buyer", 40);
        final Coins_screen_activity screen = open(Coins_screen_activity.class);
        final ViewGroup packs = screen.findViewById(R.id.coins_list);
        idleUntil("coin packs", () -> packs.getChildCount() == 4);
        idleUntilReplied();
        // The stub is switched to paid only after the screen's replies have settled, and only for
        // the click below.
        Billing.answerPaid = true;
        try {
            // The second pack adds 550 coins: 40 + 550 = 590, which the local key, the server and
            // the amount text must all show.
            packs.getChildAt(1).findViewById(R.id.buy_btn).performClick();
            idleUntil("the credit", () -> "590".equals(key("KEY_coins")));
        } finally {
            Billing.answerPaid = false;
        }
        assertEquals(590, coins(me));
        assertEquals("590", ((TextView) screen.findViewById(R.id.amount_txt)).getText().toString());
        assertEquals("550 coins added", ShadowToast.getTextOfLatestToast());
        String ledger = Backend.post("get_history_trans_recharge", "client_id", me, "type", "Recharge");
        // contains("550") only checks that the amount appears somewhere in the recharge history
        // reply.
        assertTrue(ledger, ledger.contains("550"));
    }

    @Test
    public void freebieOffersVideoCoinsButNoVideoFillsHere() throws Exception {
        String me = signIn("watcher", 5);
        // The "freebie" extra is what the test pairs with a visible free-coins block; the plain
        // open below has no extra and expects the block GONE.
        Intent intent = new Intent(app, Coins_screen_activity.class).putExtra("value", "freebie");
        Coins_screen_activity screen = open(Coins_screen_activity.class, intent);
        final TextView offer = screen.findViewById(R.id.free_coins_txt);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.free_coins_layout).getVisibility());
        idleUntil("the offer", () -> offer.getText().toString().startsWith("Get "));
        // No rewarded video loads under Robolectric, so the click only shows the retry toast and
        // the balance stays at 5.
        screen.findViewById(R.id.watch_video_btn).performClick();
        assertEquals("Videos take time to load. Please retry now", ShadowToast.getTextOfLatestToast());
        assertEquals(5, coins(me));

        Coins_screen_activity plain = open(Coins_screen_activity.class);
        assertEquals(View.GONE, plain.findViewById(R.id.free_coins_layout).getVisibility());
    }

    @Test
    public void convertCoinsToDiamondsOrBeSentToRecharge() throws Exception {
        // With 150 coins the user has too few for the fourth pack but enough for the second.
        String me = signIn("converter", 150);
        Convert_to_diamond_screen screen = open(Convert_to_diamond_screen.class);
        final RecyclerView list = screen.findViewById(R.id.diamond_list);
        idleUntil("diamond packs", () -> count(list) == 4);

        // The shortfall message names 850, so the fourth pack costs 150 + 850 = 1000 coins; OK on
        // this dialog leads to the coin shop and charges nothing.
        row(list, 3).findViewById(R.id.layout).performClick();
        idleUntil("the dialog", () -> dialog().isShowing());
        Dialog ask = dialog();
        assertEquals("You dont have enough coin !", text(ask, R.id.title_txt));
        assertEquals("Need 850 more coins to convert to Diamond", text(ask, R.id.txt_file_path));
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(Coins_screen_activity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(150, coins(me));

        row(list, 1).findViewById(R.id.layout).performClick();
        // dialog() != ask makes the wait end on a new confirmation dialog, not on the
        // still-tracked shortfall dialog.
        idleUntil("the confirmation", () -> dialog() != ask && dialog().isShowing());
        Dialog confirm = dialog();
        assertEquals("You want to convert 100 coins to 50 diamonds", text(confirm, R.id.txt_file_path));
        idleUntilReplied();
        // Converting the second pack takes 100 of the 150 coins and adds 50 diamonds, so coins and
        // diamonds both end at 50 on the server and in the keys, and coins read 50 on screen.
        confirm.findViewById(R.id.btn_ok).performClick();
        idleUntil("the conversion", () -> "50".equals(key("KEY_coins")));
        assertEquals("50", key("KEY_diamonds"));
        assertEquals(50, coins(me));
        assertEquals(50, diamonds(me));
        assertEquals("50", ((TextView) screen.findViewById(R.id.amount_txt)).getText().toString());
    }

    @Test
    public void convertDiamondsToCoinsOrBeSentToBuyGifts() throws Exception {
        String me = signIn("collector", 10);
        // Diamonds are set both on the server and in the local key so the two copies agree before
        // the screen reads them.
        Backend.set(me, "diamonds", "600");
        key("KEY_diamonds", "600");
        Convert_to_coins screen = open(Convert_to_coins.class);
        final RecyclerView list = screen.findViewById(R.id.diamond_list);
        idleUntil("coin packs", () -> count(list) == 4);

        // For a 600-diamond balance the third pack is expected to raise a dialog offering Buy
        // Gifts, which opens the coins-to-diamonds screen.
        row(list, 2).findViewById(R.id.layout).performClick();
        idleUntil("the dialog", () -> dialog().isShowing());
        Dialog ask = dialog();
        assertEquals("Buy Gifts", ((TextView) ask.findViewById(R.id.btn_ok)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(Convert_to_diamond_screen.class.getName(), next(screen).getComponent().getClassName());

        row(list, 1).findViewById(R.id.layout).performClick();
        idleUntil("the confirmation", () -> dialog() != ask && dialog().isShowing());
        Dialog confirm = dialog();
        assertEquals("Convert", ((TextView) confirm.findViewById(R.id.btn_ok)).getText().toString());
        idleUntilReplied();
        // The second pack turns 500 of the 600 diamonds into 260 coins: 10 + 260 = 270 coins and
        // 600 − 500 = 100 diamonds.
        confirm.findViewById(R.id.btn_ok).performClick();
        idleUntil("the conversion", () -> "270".equals(key("KEY_coins")));
        assertEquals("100", key("KEY_diamonds"));
        assertEquals(270, coins(me));
        assertEquals(100, diamonds(me));
        assertEquals("100", ((TextView) screen.findViewById(R.id.amount_txt)).getText().toString());
    }

    @Test
    public void cashOutThroughOfferGatewayAndAccount() throws Exception {
        String me = signIn("earner", 0);
        Backend.set(me, "diamonds", "2500");
        key("KEY_diamonds", "2500");
        // With 2500 diamonds and KEY_withdraw "1", the cash option opens the cash screen.
        key("KEY_withdraw", "1");
        Choose_convert_Screem choose = open(Choose_convert_Screem.class);
        choose.findViewById(R.id.cash_layout).performClick();
        Intent toCash = next(choose);
        assertEquals(Convert_to_cash_screen.class.getName(), toCash.getComponent().getClassName());

        Convert_to_cash_screen cash = open(Convert_to_cash_screen.class, toCash);
        final RecyclerView offers = cash.findViewById(R.id.recycler_list);
        // Three offers are expected; clicking the third only toasts about the balance and starts
        // nothing, so next returns null.
        idleUntil("offers for India", () -> count(offers) == 3);
        assertEquals("2500", ((TextView) cash.findViewById(R.id.gift_bal_txt)).getText().toString());
        row(offers, 2).findViewById(R.id.layout).performClick();
        assertEquals("You dont have enough balance to convert into cash", ShadowToast.getTextOfLatestToast());
        assertNull(next(cash));
        row(offers, 1).findViewById(R.id.layout).performClick();
        Intent toGateway = next(cash);
        assertEquals(Cash_choose_gateway_scree.class.getName(), toGateway.getComponent().getClassName());
        // The second offer pays 10 in cash for 2000 diamonds; the amounts travel as string extras
        // to the gateway screen and on to the account screen.
        assertEquals("10", toGateway.getStringExtra("cash_amount"));
        assertEquals("2000", toGateway.getStringExtra("gift_amount"));

        Cash_choose_gateway_scree gateway = open(Cash_choose_gateway_scree.class, toGateway);
        final RecyclerView gateways = gateway.findViewById(R.id.recycler_list);
        idleUntil("gateways", () -> count(gateways) > 0);
        row(gateways, 0).findViewById(R.id.layout).performClick();
        Intent toAccount = next(gateway);
        assertEquals(cash_account_screen.class.getName(), toAccount.getComponent().getClassName());
        assertEquals("Paytm", toAccount.getStringExtra("payment_type"));

        cash_account_screen account = open(cash_account_screen.class, toAccount);
        EditText number = account.findViewById(R.id.account_txt);
        // A five-digit number is rejected by the Paytm check before any request is sent; the
        // ten-digit number below passes.
        number.setText("12345");
        account.findViewById(R.id.proceed_btn).performClick();
        assertEquals("Please Enter your valid Paytm Number", ShadowToast.getTextOfLatestToast());
        number.setText("9876543210");
        idleUntilReplied();
        account.findViewById(R.id.proceed_btn).performClick();
        // The request deducts the offer's 2000 diamonds, 2500 − 2000 = 500, and the account screen
        // finishes after the success toast.
        idleUntil("the request", () -> "500".equals(key("KEY_diamonds")));
        assertEquals("Request Sent!, it will take 3-4 working days", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());
        assertEquals(500, diamonds(me));

        Cash_transaction_screen history = open(Cash_transaction_screen.class);
        final RecyclerView rows = history.findViewById(R.id.recycler_list);
        idleUntil("the transaction", () -> count(rows) == 1);
        assertEquals("1", ((TextView) history.findViewById(R.id.total_trans_txt)).getText().toString());
        // The new request is the only transaction and its row shows Pending.
        assertTrue(texts(row(rows, 0)).toString(), texts(row(rows, 0)).toString().contains("Pending"));
    }

    @Test
    public void withdrawBlockedAndUpiCheckedBeforeAnyRequest() throws Exception {
        String me = signIn("blocked", 0);
        Backend.set(me, "diamonds", "1000");
        key("KEY_diamonds", "1000");
        // withdraw "0" on both the server and the key blocks the cash option: a toast appears and
        // no activity starts.
        Backend.set(me, "withdraw", "0");
        key("KEY_withdraw", "0");
        Choose_convert_Screem choose = open(Choose_convert_Screem.class);
        choose.findViewById(R.id.cash_layout).performClick();
        assertEquals("Withdraw Option Disabled for You!", ShadowToast.getTextOfLatestToast());
        assertNull(next(choose));

        Intent upi = new Intent(app, cash_account_screen.class).putExtra("cash_amount", "5").putExtra("gift_amount", "1000")
                .putExtra("payment_type", "UPI").putExtra("type", "UPI").putExtra("currency_rate", "83");
        cash_account_screen account = open(cash_account_screen.class, upi);
        // With the field empty the first check fails, and an entry not in UPI form fails the
        // second; neither sends a request, so diamonds stay at 1000 and the screen stays open.
        account.findViewById(R.id.proceed_btn).performClick();
        assertEquals("Please enter your details !", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.account_txt)).setText("not-an-upi");
        account.findViewById(R.id.proceed_btn).performClick();
        assertEquals("Please Enter your valid UPI ID", ShadowToast.getTextOfLatestToast());
        idleUntilReplied();
        assertEquals(1000, diamonds(me));
        assertFalse(account.isFinishing());

        // For this bank-transfer intent the test expects the IFSC field shown and text_inr_two
        // hidden.
        Intent bank = new Intent(app, cash_account_screen.class).putExtra("cash_amount", "5").putExtra("gift_amount", "1000")
                .putExtra("payment_type", "Bank Transfer").putExtra("type", "bank").putExtra("currency_rate", "null");
        Activity bankScreen = open(cash_account_screen.class, bank);
        assertEquals(View.VISIBLE, bankScreen.findViewById(R.id.ifsc_layout).getVisibility());
        assertEquals(View.GONE, bankScreen.findViewById(R.id.text_inr_two).getVisibility());
    }
}
