/*
 * Tests the daily lucky wheel and the box-opening draw against the in-process Backend. It steps
 * the Robolectric main looper by fixed amounts so that spin and highlight animations finish. The
 * wheel tests cover the free spin of day zero, collecting its prize, a paid 10-coin spin, the
 * records screen, and the recharge dialog shown when coins run short. The draw tests cover single
 * and tenfold openings: the local balance is charged on the click and must then match the server's
 * coins and diamonds once the result dialog shows. result() polls for a new prize dialog, and
 * rows() forces a layout so that each record row can be read.
 */
package app.chat.LivDat.call.Coins.lucky_wheel;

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
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Coins.Coins_screen_activity;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LuckyTest extends AppTest {

    /** Lets the wheel or the draw highlight run for the given time of the main looper's clock. */
    private static void run(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time, so delayed animation steps fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Looks up views through the decor view so the single View-based overload serves both
        // screens and dialogs.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Runs the draw's highlight until a new result dialog shows. */
    private static Dialog result() {
        // Taken before waiting so that a dialog already on screen from an earlier draw is not
        // mistaken for the new result.
        final Dialog before = ShadowDialog.getLatestDialog();
        idleUntil("the draw result", () -> {
            // Each poll advances the clock by 200 ms; the result dialog is recognised by holding
            // txt_file_path_new.
            run(200);
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && latest.findViewById(R.id.txt_file_path_new) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static int num(String id, String field) {
        return Integer.parseInt(Backend.user(id).get(field));
    }

    private static List<String> rows(final Lucky_draw_rewards_screen screen, final int count) {
        final RecyclerView list = screen.findViewById(R.id.recycler_list);
        idleUntil(count + " records", () -> list.getAdapter().getItemCount() == count);
        // Without a measure and layout pass the RecyclerView has no view holders and
        // findViewHolderForAdapterPosition returns null; a 1080 by 4000 pixel frame gives the rows
        // room to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each entry reads "reward type", for example "-10 charge" or "+30 coin".
            out.add(text(row, R.id.reward_txt) + " " + text(row, R.id.type_txt));
        }
        return out;
    }

    @Test
    public void freeSpinCollectThenPaidSpinAndRecords() throws Exception {
        String me = signIn("spinner", 20);
        // Day 0 with no freebie extra makes the wheel offer a free spin.
        key("KEY_wheel_day", "0");
        Intent intent = new Intent(app, Lucky_wheel_screen.class).putExtra("days", "0");
        final Lucky_wheel_screen screen = open(Lucky_wheel_screen.class, intent);
        idleUntil("the free spin", () -> "Free Spin".equals(text(screen, R.id.charge_txt)));
        // rewarded_coins starts at "0" and is replaced by the prize the server chose, which the
        // test reads back from the user's wheel_prize field.
        idleUntil("the prize", () -> !"0".equals(screen.rewarded_coins));
        final int prize = Integer.parseInt(Backend.user(me).get("wheel_prize"));
        assertEquals(String.valueOf(prize), screen.rewarded_coins);
        idleUntilReplied();

        screen.findViewById(R.id.go_btn).performClick();
        // 4500 ms of looper time lets the spin finish; the screen then shows the prize, advances
        // the day to 1, stamps the spin time and switches the price to 10 coins.
        run(4500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.get_point_layout).getVisibility());
        assertEquals(String.valueOf(prize), text(screen, R.id.text_coint_txt));
        assertEquals("1", key("KEY_wheel_day"));
        assertFalse(key("KEY_Lucky_wheel_duration").isEmpty());
        assertEquals("10 coins / Spin", text(screen, R.id.charge_txt));

        screen.findViewById(R.id.getpoint_btn).performClick();
        // The button is disabled on the click itself, before the collect reply arrives, so a
        // second tap cannot start another collect.
        assertFalse(screen.findViewById(R.id.getpoint_btn).isEnabled());
        idleUntil("the collect", () -> (prize + " points added").equals(ShadowToast.getTextOfLatestToast()));
        // With a prize of 30, for example, the balance becomes 20 + 30 = 50 coins after
        // collecting.
        assertEquals(20 + prize, num(me, "coins"));
        assertEquals(String.valueOf(20 + prize), key("KEY_coins"));
        assertEquals(View.GONE, screen.findViewById(R.id.get_point_layout).getVisibility());

        screen.findViewById(R.id.go_btn).performClick();
        run(4500);
        // The second spin is paid: with a prize of 30 the balance goes from 50 to 40, which is 10
        // + prize, and the day stays at 1.
        idleUntil("the charge", () -> num(me, "coins") == 10 + prize && key("KEY_coins").equals(String.valueOf(10 + prize)));
        assertEquals(String.valueOf(10 + prize), key("KEY_coins"));
        assertEquals(String.valueOf(10 + prize), text(screen, R.id.coin_txt));
        assertEquals("1", key("KEY_wheel_day"));

        screen.findViewById(R.id.records_view).performClick();
        Intent toRecords = next(screen);
        assertEquals("luckywheel", toRecords.getStringExtra("reward"));
        idleUntil("the charge record", () -> new JSONArray(Backend.post("get_lucky_wheel_rewards", "client_id", me)).length() == 2);
        List<String> records = rows(open(Lucky_draw_rewards_screen.class, toRecords), 2);
        // Records list the newest entry first, so the charge comes before the prize.
        assertEquals("-10 charge", records.get(0));
        assertEquals("+" + prize + " coin", records.get(1));
    }

    @Test
    public void paidSpinWithTooFewCoinsOffersRechargeAndRulesShow() throws Exception {
        String me = signIn("poorspinner", 5);
        key("KEY_wheel_day", "2");
        // With freebie "1" the spin is paid; 5 coins are below the 10-coin price, so GO opens the
        // recharge dialog instead of spinning.
        Intent intent = new Intent(app, Lucky_wheel_screen.class).putExtra("freebie", "1").putExtra("days", "2");
        final Lucky_wheel_screen screen = open(Lucky_wheel_screen.class, intent);
        idleUntil("the price", () -> "10 coins / Spin".equals(text(screen, R.id.charge_txt)));
        screen.findViewById(R.id.go_btn).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("10/Spin", text(recharge.getWindow().getDecorView(), R.id.amount_txt));
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals(Coins_screen_activity.class.getName(), next(screen).getComponent().getClassName());
        // Even after the spin time has passed, nothing was charged and no prize panel shows.
        run(4500);
        assertEquals(5, num(me, "coins"));
        assertEquals(View.GONE, screen.findViewById(R.id.get_point_layout).getVisibility());

        screen.findViewById(R.id.rules_txt).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rules_layout).getVisibility());
        idleUntil("the rules", () -> text(screen, R.id.rules_point_txt).contains("Spin the wheel once a day"));
        screen.findViewById(R.id.close_rules).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rules_layout).getVisibility());
    }

    @Test
    public void drawOnceChargesAndCreditsThePrizeLikeTheServer() throws Exception {
        String me = signIn("drawer", 100);
        final Lucky_wheel_draw_screen screen = open(Lucky_wheel_draw_screen.class);
        idleUntil("the prices", () -> "10/time".equals(text(screen, R.id.one_x_txt)));
        // Ten openings cost 90, less than ten single openings at 10 each.
        assertEquals("90/10 times", text(screen, R.id.ten_x_txt));
        idleUntil("the rules", () -> text(screen, R.id.rules_txt).contains("Open a box"));
        idleUntilReplied();
        screen.findViewById(R.id.go_one).performClick();
        // The 10 coins come off the local key on the click, 100 − 10 = 90, and GO stays disabled
        // until the result arrives.
        assertEquals("90", key("KEY_coins"));
        assertFalse(screen.findViewById(R.id.go_one).isEnabled());
        Dialog won = result();
        // The first server record is the prize just drawn; the dialog shows its reward_coin as "x"
        // followed by the amount.
        JSONObject prize = new JSONArray(Backend.post("get_lucky_draw_rewards", "client_id", me)).getJSONObject(0);
        String amount = prize.getString("reward_coin");
        assertEquals("x" + amount, text(won.getWindow().getDecorView(), R.id.txt_file_path_new));
        // The prize may be coins or diamonds, so both keys are compared with the server rather
        // than with a fixed figure.
        idleUntil("the balance agrees with the server", () -> Backend.user(me).get("coins").equals(key("KEY_coins"))
                && Backend.user(me).get("diamonds").equals(key("KEY_diamonds")));
        assertEquals("Available Coins: " + key("KEY_coins"), text(screen, R.id.coins_txt));
        assertTrue(screen.findViewById(R.id.go_one).isEnabled());

        won.findViewById(R.id.dismiss_img).performClick();
        // A draw started just before the screen finishes must show no new dialog, yet its outcome
        // still brings the server and the local keys into agreement.
        screen.findViewById(R.id.go_one).performClick();
        screen.finish();
        idleUntilReplied();
        run(4000);
        assertEquals(won, ShadowDialog.getLatestDialog());
        idleUntil("the second prize recorded", () -> Backend.user(me).get("coins").equals(key("KEY_coins"))
                && Backend.user(me).get("diamonds").equals(key("KEY_diamonds")));
    }

    @Test
    public void drawTenChargesOnceForTenOpenings() throws Exception {
        String me = signIn("tenner", 95);
        final Lucky_wheel_draw_screen screen = open(Lucky_wheel_draw_screen.class);
        idleUntil("the prices", () -> "90/10 times".equals(text(screen, R.id.ten_x_txt)));
        idleUntilReplied();
        // 95 coins cover the 90 for ten openings; each click counts the remaining openings down
        // from 9 to 0 in the button text and in KEY_Draw_10, and each result is dismissed before
        // the next click.
        for (int i = 9; i >= 0; i--) {
            screen.findViewById(R.id.go_ten).performClick();
            assertEquals("GO X" + i, text(screen, R.id.go_ten));
            assertEquals(String.valueOf(i), key("KEY_Draw_10"));
            result().findViewById(R.id.dismiss_img).performClick();
        }
        idleUntilReplied();
        assertEquals(Backend.user(me).get("coins"), key("KEY_coins"));
        assertEquals(Backend.user(me).get("diamonds"), key("KEY_diamonds"));
    }

    @Test
    public void drawWithTooFewCoinsOffersRechargeAndNoRecordsSaysSo() throws Exception {
        String me = signIn("broke", 5);
        final Lucky_wheel_draw_screen screen = open(Lucky_wheel_draw_screen.class);
        idleUntil("the prices", () -> "10/time".equals(text(screen, R.id.one_x_txt)));
        // 5 coins are below the 10-coin price, so a recharge dialog opens and the balance stays at
        // 5 both locally and on the server.
        screen.findViewById(R.id.go_one).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals(Coins_screen_activity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("5", key("KEY_coins"));
        assertEquals(5, num(me, "coins"));

        screen.findViewById(R.id.records_view).performClick();
        Intent toRecords = next(screen);
        // The records intent from the draw screen carries no "reward" extra; this user has no
        // records, so the screen answers with the empty toast.
        assertFalse(toRecords.hasExtra("reward"));
        open(Lucky_draw_rewards_screen.class, toRecords);
        idleUntil("the empty notice", () -> "No Record found!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
